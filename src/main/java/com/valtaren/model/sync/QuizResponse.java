/*
 * Wraps a quiz reply as Gson maps it: a status int, a message, a total count and a compressed
 * result string, along with the shared database, SMS and notification keys. The class only stores
 * these values; it neither checks the status nor decodes the compressed result.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResponse {

    /**
     * compressedResult is kept as the raw JSON string; nothing here decompresses it, so callers
     * must decode it before use.
     */
    @SerializedName("CompressedResult")
    @Expose
    public String compressedResult;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * status is a primitive int, so a missing key or JSON null reads as 0 and cannot be told apart
     * from a sent 0.
     */
    @SerializedName("Status")
    @Expose
    public int status;
    /**
     * totalCount is a String: a JSON number 12 arrives as "12", and it must be parsed, with care
     * for null, before any arithmetic.
     */
    @SerializedName("TotalCount")
    @Expose
    public String totalCount;

    public String getCompressedResult() {
        return compressedResult;
    }

    public void setCompressedResult(String compressedResult) {
        this.compressedResult = compressedResult;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public boolean isIsSMSDisabled() {
        return this.isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public Object getSMSBalance() {
        return sMSBalance;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
