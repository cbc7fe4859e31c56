/*
 * Wraps one advertisement sync response, with Gson filling three independent lists from the keys
 * advtDetail, advtAttachDetail and SyncDetail.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvtDataResponse {

    /**
     * Each list starts null and stays null when its key is absent from the JSON, so callers must
     * null-check before iterating, while an empty JSON array yields an empty list.
     */
    @SerializedName("advtDetail")
    @Expose
    public ArrayList<Advertisement> advtDetail = null;
    @SerializedName("advtAttachDetail")
    @Expose
    public ArrayList<AdvertisementAttachments> advtAttachDetail = null;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail = null;

    public ArrayList<AdvertisementAttachments> getAdvtAttachDetail() {
        return advtAttachDetail;
    }

    public ArrayList<Advertisement> getAdvtDetail() {
        return advtDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setAdvtAttachDetail(ArrayList<AdvertisementAttachments> advtAttachDetail) {
        this.advtAttachDetail = advtAttachDetail;
    }

    public void setAdvtDetail(ArrayList<Advertisement> advtDetail) {
        this.advtDetail = advtDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
