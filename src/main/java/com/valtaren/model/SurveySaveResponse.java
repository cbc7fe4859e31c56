/*
 * Wraps the reply to a survey save: a status, a message and a database ID around a list of
 * SurveySaveResult, each of which holds SurveyResult records.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveySaveResponse {

    /**
     * Null until set or filled from the Result key; an absent key keeps it null rather than giving
     * an empty list.
     */
    @SerializedName("Result")
    @Expose
    public List<SurveySaveResult> result = null;
    /**
     * Typed as Object, so its runtime type follows whatever JSON value arrives, and callers must
     * check that type before casting.
     */
    @SerializedName("TotalCount")
    @Expose
    public Object totalCount;
    @SerializedName("Status")
    @Expose
    public int status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    public int getDatabaseID() {
        return databaseID;
    }

    public String getMessage() {
        return message;
    }

    public List<SurveySaveResult> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<SurveySaveResult> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }
}
