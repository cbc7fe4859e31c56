/*
 * Reads a sync reply whose "SyncData" value is a JSON string, not an object.
 * SyncUncompressResponse maps the same key to a SyncData object, and Gson throws if the JSON holds
 * the other kind. A missing ResponseCode reads as 0.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncResponse {

    @SerializedName("ResponseCode")
    @Expose
    public int ResponseCode;
    @SerializedName("SyncData")
    @Expose
    public String SyncData;

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getSyncData() {
        return SyncData;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public void setSyncData(String syncData) {
        SyncData = syncData;
    }
}
