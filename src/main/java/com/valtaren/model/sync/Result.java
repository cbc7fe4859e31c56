/*
 * Holds one sync response from the server as Gson fills it: settings identifiers, a last-sync
 * timestamp string, an SMS state, a database id and four quiz lists. Gson maps each JSON key named
 * in @SerializedName onto its field by reflection, so the accessors play no part in parsing and
 * only serve callers that read or rebuild the object. @Expose only matters when the Gson instance
 * excludes fields that lack it; in that case every field here is still included.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("QuizDetail")
    @Expose
    public ArrayList<QuizDetail> quizDetail = null;
    @SerializedName("QuizMaster")
    @Expose
    public ArrayList<QuizMaster> quizMaster = null;
    @SerializedName("QuizResult")
    @Expose
    public ArrayList<QuizResult> quizResult = null;
    @SerializedName("QuizResultDetail")
    @Expose
    public ArrayList<QuizResultDetail> quizResultDetail = null;

    public int getDatabaseID() {
        return databaseID;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public ArrayList<QuizDetail> getQuizDetail() {
        return quizDetail;
    }

    public ArrayList<QuizMaster> getQuizMaster() {
        return quizMaster;
    }

    public ArrayList<QuizResult> getQuizResult() {
        return quizResult;
    }

    public ArrayList<QuizResultDetail> getQuizResultDetail() {
        return quizResultDetail;
    }

    public Object getSMSBalance() {
        return sMSBalance;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public boolean isIsSMSDisabled() {
        return isSMSDisabled;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public void setQuizDetail(ArrayList<QuizDetail> quizDetail) {
        this.quizDetail = quizDetail;
    }

    public void setQuizMaster(ArrayList<QuizMaster> quizMaster) {
        this.quizMaster = quizMaster;
    }

    public void setQuizResult(ArrayList<QuizResult> quizResult) {
        this.quizResult = quizResult;
    }

    public void setQuizResultDetail(ArrayList<QuizResultDetail> quizResultDetail) {
        this.quizResultDetail = quizResultDetail;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }
}
