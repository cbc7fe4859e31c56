/*
 * Holds one student's quiz attempt as Gson maps it from the server: ids for the record, quiz and
 * student, start and completion timestamps as text, started, completed and conflicted flags, and
 * the totals with a percentage. The per-question records sit in the quizResultDetail list. The
 * first five fields repeat the header keys also found on Result and QuizSaveResponse, and each
 * level keeps its own copy.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtaren.model.sync.QuizResultDetail;

import java.util.ArrayList;

public class QuizResult {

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
     * Typed as Object, so Gson stores a JSON number as a Double, a string as a String and null as
     * null.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    /**
     * Raw server text; no date parsing is done here.
     */
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * Start and completion times are kept as strings exactly as sent, so working out a duration
     * means parsing both first.
     */
    @SerializedName("QuizCompleteAppDateTime")
    @Expose
    public String quizCompleteAppDateTime;
    /**
     * An int code stored as received; this class attaches no meaning to its values.
     */
    @SerializedName("QuizCompletionType")
    @Expose
    public int quizCompletionType;
    @SerializedName("QuizMasterID")
    @Expose
    public int quizMasterID;
    @SerializedName("QuizStartAppDateTime")
    @Expose
    public String quizStartAppDateTime;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;
    /**
     * Primitive flags default to false when their keys are absent, so missing data reads as not
     * completed and not started.
     */
    @SerializedName("IsQuizCompleted")
    @Expose
    public boolean isQuizCompleted;
    @SerializedName("IsQuizStarted")
    @Expose
    public boolean isQuizStarted;
    /**
     * Stored as sent, not computed here: nothing in this class ties it to TotalCorrectAnswer or
     * TotalQuestion, so 8 of 10 correct need not come with 80.0.
     */
    @SerializedName("Percentage")
    @Expose
    public double percentage;
    /**
     * Counts default to 0 when absent; a total of 0 questions with 0 attempted also reads as 0, so
     * guard any division by it.
     */
    @SerializedName("TotalAttempted")
    @Expose
    public int totalAttempted;
    @SerializedName("TotalQuestion")
    @Expose
    public int totalQuestion;
    @SerializedName("TotalCorrectAnswer")
    @Expose
    public int totalCorrectAnswer;
    /**
     * Gson fills this only from the "IsQuizConflicted" key; this class sets no flag on its own.
     */
    @SerializedName("IsQuizConflicted")
    @Expose
    public boolean isQuizConflicted;
    /**
     * Initialised to null and left null when the key is missing; an empty JSON array yields an
     * empty list.
     */
    @SerializedName("QuizResultDetail")
    @Expose
    public ArrayList<QuizResultDetail> quizResultDetail = null;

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

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    /**
     * The getter reads the field iD, whose JSON key is "ID".
     */
    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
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

    public String getQuizStartAppDateTime() {
        return quizStartAppDateTime;
    }

    public void setQuizStartAppDateTime(String quizStartAppDateTime) {
        this.quizStartAppDateTime = quizStartAppDateTime;
    }

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

    public boolean isQuizCompleted() {
        return isQuizCompleted;
    }

    /**
     * The setter drops the "is" prefix yet writes the isQuizCompleted field.
     */
    public void setQuizCompleted(boolean isQuizCompleted) {
        this.isQuizCompleted = isQuizCompleted;
    }

    public boolean isQuizStarted() {
        return isQuizStarted;
    }

    public void setQuizStarted(boolean isQuizStarted) {
        this.isQuizStarted = isQuizStarted;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public int getTotalAttempted() {
        return totalAttempted;
    }

    public void setTotalAttempted(int totalAttempted) {
        this.totalAttempted = totalAttempted;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public int getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(int totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    public boolean isQuizConflicted() {
        return isQuizConflicted;
    }

    public void setQuizConflicted(boolean isQuizConflicted) {
        this.isQuizConflicted = isQuizConflicted;
    }

    public ArrayList<QuizResultDetail> getQuizResultDetail() {
        return quizResultDetail;
    }

    /**
     * Stores the list reference passed in, not a copy.
     */
    public void setQuizResultDetail(ArrayList<QuizResultDetail> quizResultDetail) {
        this.quizResultDetail = quizResultDetail;
    }
}
