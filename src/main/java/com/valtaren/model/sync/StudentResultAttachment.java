/*
 * Holds one attachment record for a student's result as read from JSON by Gson, with each public
 * field filled from the key named in its SerializedName annotation. The getters and setters only
 * read or write those same fields, so setting a field directly and setting it through its setter
 * have the same effect.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentResultAttachment {
    @SerializedName("AttachmentID")
    @Expose
    public int attachmentID;
    /**
     * The JSON key is "BranchID" but the field and its accessors use examBranchID, so renaming the
     * field keeps parsing working only while the annotation still names that key.
     */
    @SerializedName("BranchID")
    @Expose
    public int examBranchID;
    @SerializedName("ChangedExamFileName")
    @Expose
    public String changedExamFileName;
    @SerializedName("ExamFileName")
    @Expose
    public String examFileName;
    @SerializedName("ExamFileURL")
    @Expose
    public String examFileURL;
    /**
     * Filled from the "SERID" key. Like the other int fields, it stays 0 when the key is absent,
     * so a 0 cannot be told apart from a missing value.
     */
    @SerializedName("SERID")
    @Expose
    public int resultId;
    @SerializedName("StudentID")
    @Expose
    public int studentID;

    public int getAttachmentID() {
        return this.attachmentID;
    }

    public String getChangedExamFileName() {
        return this.changedExamFileName;
    }

    public int getExamBranchID() {
        return this.examBranchID;
    }

    public String getExamFileName() {
        return this.examFileName;
    }

    public String getExamFileURL() {
        return this.examFileURL;
    }

    public int getResultId() {
        return this.resultId;
    }

    public int getStudentID() {
        return this.studentID;
    }

    public void setAttachmentID(int attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setChangedExamFileName(String changedExamFileName) {
        this.changedExamFileName = changedExamFileName;
    }

    public void setExamBranchID(int examBranchID) {
        this.examBranchID = examBranchID;
    }

    public void setExamFileName(String examFileName) {
        this.examFileName = examFileName;
    }

    public void setExamFileURL(String examFileURL) {
        this.examFileURL = examFileURL;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }
}
