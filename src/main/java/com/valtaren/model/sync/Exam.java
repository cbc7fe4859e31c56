/*
 * Holds one exam record decoded by Gson, mapping each JSON key to a public field through
 * @SerializedName. Values are kept as received: dates are strings, identifiers and the active
 * status are ints, and the accessors only copy the fields in and out.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exam {
    /**
     * Kept as a raw string; null when the key is absent, and no date format is checked here.
     */
    @SerializedName("CancelDate")
    @Expose
    public String cancelDate;
    /**
     * Stored as an int, not a boolean; isExamActiveStatus returns it unchanged, so any truth test
     * on it is left to the caller, and a missing key reads as 0.
     */
    @SerializedName("ExamActiveStatus")
    @Expose
    public int examActiveStatus;
    @SerializedName("ExamBranchID")
    @Expose
    public int examBranchID;
    @SerializedName("ExamCreatedBy")
    @Expose
    public int examCreatedBy;
    @SerializedName("ExamCreatedOn")
    @Expose
    public String examCreatedOn;
    /**
     * Bound to the JSON key ExameID, which differs from the field name; ExamAttachment binds its
     * exameID field to the same key.
     */
    @SerializedName("ExameID")
    @Expose
    public int examId;
    @SerializedName("ExamName")
    @Expose
    public String examName;
    @SerializedName("ExamTypeID")
    @Expose
    public int examTypeID;
    @SerializedName("ExamTypeName")
    @Expose
    public String examTypeName;
    @SerializedName("ExamUpdatedOn")
    @Expose
    public String examUpdatedOn;

    public String getCancelDate() {
        return cancelDate;
    }

    public int getExamBranchID() {
        return examBranchID;
    }

    public int getExamCreatedBy() {
        return examCreatedBy;
    }

    public String getExamCreatedOn() {
        return examCreatedOn;
    }

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamTypeID() {
        return examTypeID;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public String getExamUpdatedOn() {
        return examUpdatedOn;
    }

    public int isExamActiveStatus() {
        return examActiveStatus;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setExamActiveStatus(int examActiveStatus) {
        this.examActiveStatus = examActiveStatus;
    }

    public void setExamBranchID(int examBranchID) {
        this.examBranchID = examBranchID;
    }

    public void setExamCreatedBy(int examCreatedBy) {
        this.examCreatedBy = examCreatedBy;
    }

    public void setExamCreatedOn(String examCreatedOn) {
        this.examCreatedOn = examCreatedOn;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamTypeID(int examTypeID) {
        this.examTypeID = examTypeID;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public void setExamUpdatedOn(String examUpdatedOn) {
        this.examUpdatedOn = examUpdatedOn;
    }
}
