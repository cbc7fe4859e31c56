/*
 * Holds a sync reply's response code, last sync date and Data payload, all bound by Gson from
 * their capitalised keys.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesSyncResponse {

    /**
     * Data is a String, so Gson binds it only from a JSON string, number or boolean; a nested
     * object under this key makes the parse fail.
     */
    @SerializedName("Data")
    @Expose
    public String data = null;

    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;

    @SerializedName("ResponseCode")
    @Expose
    public int responseCode;

    public String getData() {
        return data;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
