/*
 * Records one student's attempt at a quiz as Gson maps it: start and completion times, started,
 * completed and conflicted flags, a completion type, counts of questions, attempts and correct
 * answers, a percentage and the per-answer detail, together with the shared database, SMS and
 * notification keys. Every field has one getter and one setter that copy the value without checks.
 * Gson bypasses them by setting fields directly.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResult {

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * The three state flags are separate booleans, and this class enforces no relation between
     * them, so a record can be marked completed without being marked started.
     */
    @SerializedName("IsQuizCompleted")
    @Expose
    public boolean isQuizCompleted;
    @SerializedName("IsQuizConflicted")
    @Expose
    public boolean isQuizConflicted;
    @SerializedName("IsQuizStarted")
    @Expose
    public boolean isQuizStarted;
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    /**
     * percentage is stored as received. It is not derived here from totalCorrectAnswer and
     * totalQuestion, so setting one does not update the other.
     */
    @SerializedName("Percentage")
    @Expose
    public double percentage;
    /**
     * App-side timestamps are raw strings with no parsing here; lastSyncDate is likewise kept as
     * text.
     */
    @SerializedName("QuizCompleteAppDateTime")
    @Expose
    public String quizCompleteAppDateTime;
    /**
     * quizCompletionType is a bare int with no enum or range check; an absent key gives 0.
     */
    @SerializedName("QuizCompletionType")
    @Expose
    public int quizCompletionType;
    @SerializedName("QuizMasterID")
    @Expose
    public int quizMasterID;
    /**
     * quizResultDetail is typed Object rather than QuizResultDetail, so Gson leaves a JSON array
     * of detail records as a list of maps whose numbers are Doubles: SelectedOption 2 reads as
     * 2.0. Turning them into QuizResultDetail objects needs a second Gson pass, such as toJsonTree
     * followed by fromJson with a list type.
     */
    @SerializedName("QuizResultDetail")
    @Expose
    public Object quizResultDetail;
    @SerializedName("QuizStartAppDateTime")
    @Expose
    public String quizStartAppDateTime;
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;
    /**
     * The three counts are plain ints with no check that attempted or correct stay within
     * totalQuestion; a JSON null leaves each at 0.
     */
    @SerializedName("TotalAttempted")
    @Expose
    public int totalAttempted;
    @SerializedName("TotalCorrectAnswer")
    @Expose
    public int totalCorrectAnswer;
    @SerializedName("TotalQuestion")
    @Expose
    public int totalQuestion;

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
     * The boolean accessors drop one Is, as in isQuizCompleted(), while the setters keep it, as in
     * setIsQuizCompleted. This matters only to callers and tools that match accessor names, not to
     * Gson.
     */
    public boolean isQuizCompleted() {
        return isQuizCompleted;
    }

    public void setIsQuizCompleted(boolean isQuizCompleted) {
        this.isQuizCompleted = isQuizCompleted;
    }

    public boolean isQuizConflicted() {
        return isQuizConflicted;
    }

    public void setIsQuizConflicted(boolean isQuizConflicted) {
        this.isQuizConflicted = isQuizConflicted;
    }

    public boolean isQuizStarted() {
        return isQuizStarted;
    }

    public void setIsQuizStarted(boolean isQuizStarted) {
        this.isQuizStarted = isQuizStarted;
    }

    public boolean isIsSMSDisabled() {
        return this.isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getQuizCompleteAppDateTime() {
        return quizCompleteAppDateTime;
    }

    public void setQuizCompleteAppDateTime(String quizCompleteAppDateTime) {
        this.quizCompleteAppDateTime = quizCompleteAppDateTime;
    }

    public int getQuizCompletionType() {
        return quizCompletionType;
    }

    public void setQuizCompletionType(int quizCompletionType) {
        this.quizCompletionType = quizCompletionType;
    }

    public int getQuizMasterID() {
        return quizMasterID;
    }

    public void setQuizMasterID(int quizMasterID) {
        this.quizMasterID = quizMasterID;
    }

    public Object getQuizResultDetail() {
        return quizResultDetail;
    }

    public void setQuizResultDetail(Object quizResultDetail) {
        this.quizResultDetail = quizResultDetail;
    }

    public String getQuizStartAppDateTime() {
        return quizStartAppDateTime;
    }

    public void setQuizStartAppDateTime(String quizStartAppDateTime) {
        this.quizStartAppDateTime = quizStartAppDateTime;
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

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

    public int getTotalAttempted() {
        return totalAttempted;
    }

    public void setTotalAttempted(int totalAttempted) {
        this.totalAttempted = totalAttempted;
    }

    public int getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(int totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

}
