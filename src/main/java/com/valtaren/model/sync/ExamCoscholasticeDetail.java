/*
 * Holds one co-scholastic grade row decoded by Gson: a grade string plus int identifiers read from
 * keys that name an activity, a pattern term, a pattern, a co-scholastic master and a result. Java
 * names are shortened from the JSON keys, so @SerializedName alone links them, and the accessors
 * only copy the fields in and out.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamCoscholasticeDetail {
    @SerializedName("ID")
    @Expose
    public int id;
    /**
     * activityId is filled from ExamPatternTermCoScholasticActivityID; renaming the Java field
     * leaves decoding intact, but changing the annotation string breaks it.
     */
    @SerializedName("ExamPatternTermCoScholasticActivityID")
    @Expose
    public int activityId;
    /**
     * Grade is a free string; nothing here limits it to a set of values, and a missing key leaves
     * it null.
     */
    @SerializedName("Grade")
    @Expose
    public String grade;
    @SerializedName("ExamPatternTermMasterID")
    @Expose
    public int patternTermMasterID;
    @SerializedName("CBSEExamCoScholasticMasterID")
    @Expose
    public int coScholasticMasterID;
    @SerializedName("ExamPatternMasterID")
    @Expose
    public int patternMasterID;
    /**
     * resultId comes from CBSEExamCoScholasticResultID; as an int, an absent key decodes to 0, not
     * null.
     */
    @SerializedName("CBSEExamCoScholasticResultID")
    @Expose
    public int resultId;
    @SerializedName("CreatedBy")
    @Expose
    public int createdBy;
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("UpdatedOn")
    @Expose
    public String updatedOn;
    /**
     * Accessors are isSoftDelete and setSoftDelete; Gson binds through the annotation, so the is
     * prefix has no effect on the JSON key.
     */
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;

    public int getActivityId() {
        return activityId;
    }

    public int getCoScholasticMasterID() {
        return coScholasticMasterID;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getPatternMasterID() {
        return patternMasterID;
    }

    public int getPatternTermMasterID() {
        return patternTermMasterID;
    }

    public int getResultId() {
        return resultId;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCoScholasticMasterID(int coScholasticMasterID) {
        this.coScholasticMasterID = coScholasticMasterID;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPatternMasterID(int patternMasterID) {
        this.patternMasterID = patternMasterID;
    }

    public void setPatternTermMasterID(int patternTermMasterID) {
        this.patternTermMasterID = patternTermMasterID;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
