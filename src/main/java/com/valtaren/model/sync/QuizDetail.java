/*
 * Carries one quiz question as Gson maps it: the question text, four option strings, an int for
 * the correct option, a sort order and IDs, plus the five SMS and notification keys that the other
 * quiz and receipt classes here also carry. Each field is public and has a plain getter and
 * setter. Gson sets fields directly, so renaming a Java field leaves its JSON key unchanged as
 * long as @SerializedName stays.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizDetail {

    /**
     * correctOption is an int held apart from option1 to option4; nothing in this class checks it
     * against them, and an absent key leaves it 0.
     */
    @SerializedName("CorrectOption")
    @Expose
    public int correctOption;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * Booleans take JSON true or false, or a string parsed by Boolean.parseBoolean, so "true"
     * gives true; a JSON number such as 1 makes Gson throw.
     */
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("Option1")
    @Expose
    public String option1;
    @SerializedName("Option2")
    @Expose
    public String option2;
    @SerializedName("Option3")
    @Expose
    public String option3;
    @SerializedName("Option4")
    @Expose
    public String option4;
    @SerializedName("Question")
    @Expose
    public String question;
    @SerializedName("QuizMasterID")
    @Expose
    public int quizMasterID;
    /**
     * Typed as Object, so Gson keeps whatever JSON arrives in generic form: a number like 20
     * becomes the Double 20.0, an object becomes a map, and null stays null.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * sortOrder is stored as received; this class does not reorder anything by it.
     */
    @SerializedName("SortOrder")
    @Expose
    public int sortOrder;

    public int getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(int correctOption) {
        this.correctOption = correctOption;
    }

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

    /**
     * isIsSMSDisabled reads the isSMSDisabled field; Gson ignores getter names, so this naming
     * does not affect the JSON key.
     */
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

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuizMasterID() {
        return quizMasterID;
    }

    public void setQuizMasterID(int quizMasterID) {
        this.quizMasterID = quizMasterID;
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

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
