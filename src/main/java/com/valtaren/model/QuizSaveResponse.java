/*
 * Top level of a quiz save reply: a Status code and Message, an untyped TotalCount, and a Result
 * list. Each Result holds QuizResult entries, and each of those holds QuizResultDetail records, so
 * reading one answer walks result, then quizResult, then quizResultDetail, and any level may be
 * null when its key is absent. The DatabaseID, NotificationSettingID, SMSSettingID, IsSMSDisabled
 * and SMSBalance keys appear again at each nested level as separate fields, so setting one here
 * leaves the nested copies unchanged.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizSaveResponse {

    /**
     * Null until Gson finds a "Result" key; an empty array gives an empty list.
     */
    @SerializedName("Result")
    @Expose
    public List<Result> result = null;
    /**
     * Typed as Object, so a JSON number arrives as a Double (5 gives 5.0), a string as a String,
     * and null as null.
     */
    @SerializedName("TotalCount")
    @Expose
    public Object totalCount;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("Status")
    @Expose
    public int status;
    /**
     * Null when the reply has no "Message" key.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    /**
     * Same Object typing as TotalCount; check its type before casting.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Returns the raw Object; cast only after an instanceof check.
     */
    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }

    public boolean isIsSMSDisabled() {
        return isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public Object getSMSBalance() {
        return sMSBalance;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }
}
