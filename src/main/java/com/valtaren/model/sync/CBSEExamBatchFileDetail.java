/*
 * Maps one exam batch file record from JSON via Gson, pairing exam details with a stored file.
 * Each @SerializedName gives the exact server key, and the getters and setters only read and write
 * the public fields. The publication date stays an unparsed string.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CBSEExamBatchFileDetail {
    @Expose
    @SerializedName("SERID")
    public int serId;
    @Expose
    @SerializedName("ExamName")
    public String examName;
    /**
     * Two file names are kept, examFileName and changedExamFileName, and nothing here derives one
     * from the other, so callers read whichever their use needs and must expect either to be null.
     */
    @Expose
    @SerializedName("ExamFileName")
    public String examFileName;
    @Expose
    @SerializedName("ChangedExamFileName")
    public String changedExamFileName;
    @Expose
    @SerializedName("StudentExamNotes")
    public String studentExamNotes;
    @Expose
    @SerializedName("StudentExamCreatedBy")
    public int studentExamCreatedBy;
    /**
     * attachmentID and studentExamCreatedBy are ints, so an absent key leaves them at 0, which
     * callers cannot tell apart from a real zero.
     */
    @Expose
    @SerializedName("AttachmentID")
    public int attachmentID;
    @Expose
    @SerializedName("ExamResultPublishedOn")
    public String examResultPublishedOn;

    public int getAttachmentID() {
        return attachmentID;
    }

    public String getChangedExamFileName() {
        return changedExamFileName;
    }

    public String getExamFileName() {
        return examFileName;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamResultPublishedOn() {
        return examResultPublishedOn;
    }

    public int getSerId() {
        return serId;
    }

    public int getStudentExamCreatedBy() {
        return studentExamCreatedBy;
    }

    public String getStudentExamNotes() {
        return studentExamNotes;
    }

    public void setAttachmentID(int attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setChangedExamFileName(String changedExamFileName) {
        this.changedExamFileName = changedExamFileName;
    }

    public void setExamFileName(String examFileName) {
        this.examFileName = examFileName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamResultPublishedOn(String examResultPublishedOn) {
        this.examResultPublishedOn = examResultPublishedOn;
    }

    public void setSerId(int serId) {
        this.serId = serId;
    }

    public void setStudentExamCreatedBy(int studentExamCreatedBy) {
        this.studentExamCreatedBy = studentExamCreatedBy;
    }

    public void setStudentExamNotes(String studentExamNotes) {
        this.studentExamNotes = studentExamNotes;
    }
}
