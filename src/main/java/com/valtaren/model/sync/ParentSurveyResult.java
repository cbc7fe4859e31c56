/*
 * Tracks the progress of one survey for one StudentMasterID: started and completed flags,
 * attempted and total question counts, start and finish timestamps as strings, and a conflict
 * flag. Gson binds all of these from the keys in the annotations. Missing numbers come back as 0
 * and missing flags as false, because every numeric and flag field is a primitive. The boolean
 * accessors use the is/set pattern, so isConflicted() reads and setConflicted() writes the field
 * isConflicted.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentSurveyResult {

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("ID")
    @Expose
    public int id;
    /**
     * Binds IsParentSurveyConflicted, but the field name drops the ParentSurvey part. Search by
     * the annotation text when tracing this flag to the JSON.
     */
    @SerializedName("IsParentSurveyConflicted")
    @Expose
    public boolean isConflicted;

    @SerializedName("IsSurveyCompleted")
    @Expose
    public boolean isSurveyCompleted;
    @SerializedName("IsSurveyStarted")
    @Expose
    public boolean isSurveyStarted;
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;

    /**
     * The start and completion times are plain strings with no parsing. A null means the key was
     * absent or sent as null.
     */
    @SerializedName("SurveyCompleteAppDateTime")
    @Expose
    public String surveyCompleteAppDateTime;
    /**
     * An int code with no meanings defined in this class. It defaults to 0 when absent.
     */
    @SerializedName("SurveyCompletionType")
    @Expose
    public int surveyCompletionType;
    /**
     * The ParentSurveyMasterID key binds to an int here, whereas ParentSurveyDetail holds it as a
     * String.
     */
    @SerializedName("ParentSurveyMasterID")
    @Expose
    public int surveyMasterID;
    @SerializedName("SurveyStartAppDateTime")
    @Expose
    public String surveyStartAppDateTime;
    /**
     * totalAttempted and totalQuestion are independent ints, and nothing keeps attempted at or
     * below total. A progress ratio such as 3 of 10 (0.3) must be computed and range-checked by
     * the caller, and a totalQuestion of 0 would make that division by zero.
     */
    @SerializedName("TotalAttempted")
    @Expose
    public int totalAttempted;
    @SerializedName("TotalQuestion")
    @Expose
    public int totalQuestion;

    public int getDatabaseID() {
        return databaseID;
    }

    public int getId() {
        return id;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public String getSurveyCompleteAppDateTime() {
        return surveyCompleteAppDateTime;
    }

    public int getSurveyCompletionType() {
        return surveyCompletionType;
    }

    public int getSurveyMasterID() {
        return surveyMasterID;
    }

    public String getSurveyStartAppDateTime() {
        return surveyStartAppDateTime;
    }

    public int getTotalAttempted() {
        return totalAttempted;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public boolean isConflicted() {
        return isConflicted;
    }

    public boolean isSurveyCompleted() {
        return isSurveyCompleted;
    }

    public boolean isSurveyStarted() {
        return isSurveyStarted;
    }

    public void setConflicted(boolean conflicted) {
        isConflicted = conflicted;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

    public void setSurveyCompleteAppDateTime(String surveyCompleteAppDateTime) {
        this.surveyCompleteAppDateTime = surveyCompleteAppDateTime;
    }

    public void setSurveyCompleted(boolean surveyCompleted) {
        isSurveyCompleted = surveyCompleted;
    }

    public void setSurveyCompletionType(int surveyCompletionType) {
        this.surveyCompletionType = surveyCompletionType;
    }

    public void setSurveyMasterID(int surveyMasterID) {
        this.surveyMasterID = surveyMasterID;
    }

    public void setSurveyStartAppDateTime(String surveyStartAppDateTime) {
        this.surveyStartAppDateTime = surveyStartAppDateTime;
    }

    public void setSurveyStarted(boolean surveyStarted) {
        isSurveyStarted = surveyStarted;
    }

    public void setTotalAttempted(int totalAttempted) {
        this.totalAttempted = totalAttempted;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }
}
