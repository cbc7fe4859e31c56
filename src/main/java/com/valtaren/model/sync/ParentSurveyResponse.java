/*
 * Wraps one survey sync payload. Gson fills four lists of survey rows, plus the database ID, last
 * sync date, selected session and targeted date, from one JSON object. A list stays null when its
 * key is absent and is empty when the JSON array is empty, so readers must check both before
 * iterating. The getters return the stored list itself, so a change made through a returned list
 * is seen by every later reader of this object.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentSurveyResponse {

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    /**
     * Kept as an unparsed string. Comparing it with other dates depends on a format that this
     * class never checks.
     */
    @SerializedName("LastSyncDate")
    @Expose
    public String lastSyncDate;
    /**
     * Gson builds an ArrayList with one ParentSurveyDetail per array element, using the element
     * type from this generic field declaration.
     */
    @SerializedName("ParentSurveyDetail")
    @Expose
    public ArrayList<ParentSurveyDetail> parentSurveyDetail;
    @SerializedName("ParentSurveyMaster")
    @Expose
    public ArrayList<ParentSurveyMaster> parentSurveyMaster;
    @SerializedName("ParentSurveyResult")
    @Expose
    public ArrayList<ParentSurveyResult> parentSurveyResult;
    @SerializedName("ParentSurveyResultDetail")
    @Expose
    public ArrayList<ParentSurveyResultDetail> parentSurveyResultDetail;
    /**
     * Binds SelectedSessionMasterID as a String, the same key and type that ParentSurveyDetail
     * uses for its own sessionMasterID.
     */
    @SerializedName("SelectedSessionMasterID")
    @Expose
    public String sessionMasterID;
    @SerializedName("TargetedDate")
    @Expose
    public String targetedDate;

    public int getDatabaseID() {
        return databaseID;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public ArrayList<ParentSurveyDetail> getParentSurveyDetail() {
        return parentSurveyDetail;
    }

    public ArrayList<ParentSurveyMaster> getParentSurveyMaster() {
        return parentSurveyMaster;
    }

    public ArrayList<ParentSurveyResult> getParentSurveyResult() {
        return parentSurveyResult;
    }

    public ArrayList<ParentSurveyResultDetail> getParentSurveyResultDetail() {
        return parentSurveyResultDetail;
    }

    public String getSessionMasterID() {
        return sessionMasterID;
    }

    public String getTargetedDate() {
        return targetedDate;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    /**
     * Stores the given list reference without copying it. Passing null makes the matching getter
     * return null.
     */
    public void setParentSurveyDetail(ArrayList<ParentSurveyDetail> parentSurveyDetail) {
        this.parentSurveyDetail = parentSurveyDetail;
    }

    public void setParentSurveyMaster(ArrayList<ParentSurveyMaster> parentSurveyMaster) {
        this.parentSurveyMaster = parentSurveyMaster;
    }

    public void setParentSurveyResult(ArrayList<ParentSurveyResult> parentSurveyResult) {
        this.parentSurveyResult = parentSurveyResult;
    }

    public void setParentSurveyResultDetail(ArrayList<ParentSurveyResultDetail> parentSurveyResultDetail) {
        this.parentSurveyResultDetail = parentSurveyResultDetail;
    }

    public void setSessionMasterID(String sessionMasterID) {
        this.sessionMasterID = sessionMasterID;
    }

    public void setTargetedDate(String targetedDate) {
        this.targetedDate = targetedDate;
    }
}
