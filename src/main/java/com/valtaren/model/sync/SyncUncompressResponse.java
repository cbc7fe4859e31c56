/*
 * Reads a sync reply whose "SyncData" value is a JSON object, parsed straight into SyncData,
 * alongside a response code and a "resetDate" string. The "resetDate" key starts lower-case,
 * unlike the other two, and Gson matches case exactly. An absent ResponseCode reads as 0.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * Is model for Sync Response
 */
public class SyncUncompressResponse {

  @SerializedName("ResponseCode")
  @Expose
  public int ResponseCode;
  @SerializedName("SyncData")
  @Expose
  public SyncData SyncData;
  @SerializedName("resetDate")
  @Expose
  public String resetDate;

  public String getResetDate() {
    return resetDate;
  }

  public int getResponseCode() {
    return ResponseCode;
  }

  public SyncData getSyncData() {
    return SyncData;
  }

  public void setResetDate(String resetDate) {
    this.resetDate = resetDate;
  }

  public void setResponseCode(int responseCode) {
    ResponseCode = responseCode;
  }

  public void setSyncData(SyncData syncData) {
    SyncData = syncData;
  }
}
