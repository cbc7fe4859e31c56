/*
 * Groups the SurveyResult records returned for one database ID, read from the ParentSurveyResult
 * and DatabaseID keys. The list stays null when its key is absent.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurveySaveResult {
    @SerializedName("ParentSurveyResult")
    @Expose
    public ArrayList<SurveyResult> surveyResult = null;
    /**
     * DatabaseID also appears one level up in SurveySaveResponse, and the two are separate fields.
     */
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    public int getDatabaseID() {
        return databaseID;
    }

    public ArrayList<SurveyResult> getSurveyResult() {
        return surveyResult;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setSurveyResult(ArrayList<SurveyResult> surveyResult) {
        this.surveyResult = surveyResult;
    }
}
