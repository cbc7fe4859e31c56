/*
 * Holds one answer within a quiz result as Gson maps it: the chosen option plus int links to a
 * result and a question detail, with the shared database, SMS and notification keys. The links are
 * plain IDs; nothing here looks up or checks the records they name.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResultDetail {

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int iD;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    /**
     * An absent QuizDetailID or QuizResultID leaves 0, so a 0 here may mean no link was sent
     * rather than a real ID.
     */
    @SerializedName("QuizDetailID")
    @Expose
    public int quizDetailID;
    @SerializedName("QuizResultID")
    @Expose
    public int quizResultID;
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * selectedOption is a bare int. A JSON 1.5 or a boolean makes Gson throw, while a quoted "3"
     * is accepted and read as 3.
     */
    @SerializedName("SelectedOption")
    @Expose
    public int selectedOption;

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public boolean isIsSMSDisabled() {
        return this.isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public int getQuizDetailID() {
        return quizDetailID;
    }

    public void setQuizDetailID(int quizDetailID) {
        this.quizDetailID = quizDetailID;
    }

    public int getQuizResultID() {
        return quizResultID;
    }

    public void setQuizResultID(int quizResultID) {
        this.quizResultID = quizResultID;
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

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

}
