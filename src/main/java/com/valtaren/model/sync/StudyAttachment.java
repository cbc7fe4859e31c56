/*
 * Describes one file attached to a study item, filled by Gson from the keys in its SerializedName
 * annotations. Its accessors only read or write those fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudyAttachment {
    @SerializedName("StudyAttachment_ActualName")
    @Expose
    public String studyAttachmentActualName;
    /**
     * The size arrives and stays as text, so any sum or comparison of sizes must parse it first.
     * Nothing here checks its unit or format.
     */
    @SerializedName("StudyAttachment_FileSize")
    @Expose
    public String studyAttachmentFileSize;
    @SerializedName("StudyAttachment_ID")
    @Expose
    public int studyAttachmentID;
    /**
     * The study ID carried by this attachment. StudyDataResponse returns these records in a list
     * of their own beside the study list, and nothing in these classes joins the two.
     */
    @SerializedName("StudyAttachment_StudyID")
    @Expose
    public int studyAttachmentStudyID;
    @SerializedName("StudyAttachment_URL")
    @Expose
    public String studyAttachmentUrl;

    public String getStudyAttachmentActualName() {
        return studyAttachmentActualName;
    }

    public String getStudyAttachmentFileSize() {
        return this.studyAttachmentFileSize;
    }

    public int getStudyAttachmentID() {
        return this.studyAttachmentID;
    }

    public int getStudyAttachmentStudyID() {
        return this.studyAttachmentStudyID;
    }

    public String getStudyAttachmentUrl() {
        return this.studyAttachmentUrl;
    }

    public void setStudyAttachmentActualName(String actualName) {
        studyAttachmentActualName = actualName;
    }

    public void setStudyAttachmentFileSize(String studyAttachmentFileSize) {
        this.studyAttachmentFileSize = studyAttachmentFileSize;
    }

    public void setStudyAttachmentID(int studyAttachmentID) {
        this.studyAttachmentID = studyAttachmentID;
    }

    public void setStudyAttachmentStudyID(int studyAttachmentStudyID) {
        this.studyAttachmentStudyID = studyAttachmentStudyID;
    }

    public void setStudyAttachmentUrl(String studyAttachmentUrl) {
        this.studyAttachmentUrl = studyAttachmentUrl;
    }
}
