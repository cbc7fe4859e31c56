/*
 * Top-level wrapper that Gson fills from the sync JSON: a numeric ResponseCode and the nested
 * SyncData object. SyncData is null if that key is absent, and this class does not interpret the
 * code.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamSyncResponse {

@SerializedName("ResponseCode")
@Expose
public int responseCode;

@SerializedName("SyncData")
@Expose
public ExamSyncData syncData;

public int getResponseCode() {
    return responseCode;
}

public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
}

public ExamSyncData getSyncData() {
    return syncData;
}

public void setSyncData(ExamSyncData syncData) {
    this.syncData = syncData;
}
}
