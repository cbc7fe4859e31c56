/*
 * Middle level of a quiz save reply: one Result holds the common header keys and a list of
 * QuizResult attempts. Gson fills each field from its annotated key. The header fields are
 * independent copies of the same keys found on QuizSaveResponse and QuizResult.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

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
     * Typed as Object, so its runtime type follows the JSON value: a Double for a number, a String
     * for text, or null.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    /**
     * Starts null and stays null if "QuizResult" is missing from the JSON, so callers should check
     * for null before iterating.
     */
    @SerializedName("QuizResult")
    @Expose
    public ArrayList<QuizResult> quizResult = null;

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

    public ArrayList<QuizResult> getQuizResult() {
        return quizResult;
    }

    /**
     * Keeps the reference passed in, so later changes to that list are seen through getQuizResult.
     */
    public void setQuizResult(ArrayList<QuizResult> quizResult) {
        this.quizResult = quizResult;
    }
}
