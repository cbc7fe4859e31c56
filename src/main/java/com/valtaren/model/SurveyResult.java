/*
 * Records one student's progress on a parent survey, mapped by Gson from JSON keys to fields, with
 * per-question detail in a list of ParentSurveyResultDetail. Instances appear as the elements of
 * the list in SurveySaveResult, which SurveySaveResponse in turn carries. Start, completion and
 * conflict flags sit beside the totals and the app-side start and completion times. All are kept
 * as received, with no cross-checks between them.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtaren.model.sync.ParentSurveyResultDetail;

import java.util.ArrayList;

public class SurveyResult {

    @SerializedName("ID")
    @Expose
    public int id;

    /**
     * The JSON key ParentSurveyMasterID lands in surveyMasterID, so the Java name drops the Parent
     * prefix, and the getter and setter follow the Java name.
     */
    @SerializedName("ParentSurveyMasterID")
    @Expose
    public int surveyMasterID;

    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;

    /**
     * totalQuestion and totalAttempted are independent ints, and nothing here keeps totalAttempted
     * at or below totalQuestion. A caller computing progress, such as 3 attempted of 10 for 30
     * percent, should handle a totalQuestion of 0 itself.
     */
    @SerializedName("TotalQuestion")
    @Expose
    public int totalQuestion;

    @SerializedName("TotalAttempted")
    @Expose
    public int totalAttempted;

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    /**
     * The sync and app date-times are plain strings, passed through without parsing.
     */
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;

    /**
     * Starts as null, and Gson leaves it null when the key is missing, so callers of
     * getParentSurveyResultDetail must handle null as well as an empty list.
     */
    @SerializedName("ParentSurveyResultDetail")
    @Expose
    public ArrayList<ParentSurveyResultDetail> parentSurveyResultDetail = null;

    @SerializedName("IsSurveyStarted")
    @Expose
    public boolean isStarted;

    /**
     * The key IsParentSurveyConflicted maps to isConflicted. The field and its getter share that
     * name, which Java allows because one is a field and the other a method.
     */
    @SerializedName("IsParentSurveyConflicted")
    @Expose
    public boolean isConflicted;

    @SerializedName("IsSurveyCompleted")
    @Expose
    public boolean isCompleted;

    @SerializedName("SurveyCompleteAppDateTime")
    @Expose
    public String completeAppDateTime;

    @SerializedName("SurveyStartAppDateTime")
    @Expose
    public String startAppDateTime;

    /**
     * completionType is an int code copied as received; this class gives no meaning to its values.
     */
    @SerializedName("SurveyCompletionType")
    @Expose
    public int completionType;

    public int getCompletionType() {
        return completionType;
    }

    public String getCompleteAppDateTime() {
        return completeAppDateTime;
    }

    public String getStartAppDateTime() {
        return startAppDateTime;
    }

    public boolean isConflicted() {
        return isConflicted;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public int getId() {
        return id;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public int getTotalAttempted() {
        return totalAttempted;
    }

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public ArrayList<ParentSurveyResultDetail> getParentSurveyResultDetail() {
        return parentSurveyResultDetail;
    }

    public int getSurveyMasterID() {
        return surveyMasterID;
    }

    public void setCompleteAppDateTime(String completeAppDateTime) {
        this.completeAppDateTime = completeAppDateTime;
    }

    /**
     * The setters for the boolean flags drop the "is" prefix: setCompleted, setConflicted and
     * setStarted write isCompleted, isConflicted and isStarted.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCompletionType(int completionType) {
        this.completionType = completionType;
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

    public void setParentSurveyResultDetail(ArrayList<ParentSurveyResultDetail> parentSurveyResultDetail) {
        this.parentSurveyResultDetail = parentSurveyResultDetail;
    }

    public void setStartAppDateTime(String startAppDateTime) {
        this.startAppDateTime = startAppDateTime;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

    public void setSurveyMasterID(int surveyMasterID) {
        this.surveyMasterID = surveyMasterID;
    }

    public void setTotalAttempted(int totalAttempted) {
        this.totalAttempted = totalAttempted;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }
}
