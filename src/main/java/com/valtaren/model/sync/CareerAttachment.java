/*
 * Maps one career attachment from JSON through Gson using the CareerAttachment_ keys. The Java
 * fields carry study-prefixed names while every getter and setter uses the Career name, so the
 * accessors are the uniform names to call. They only read and write the fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CareerAttachment {
    @Expose
    @SerializedName("CareerAttachment_ID")
    public int studyAttachmentID;
    /**
     * This key writes careerID with a lowercase career, unlike the other keys, and it must stay
     * exactly as the server sends it.
     */
    @Expose
    @SerializedName("CareerAttachment_careerID")
    public int studyAttachmentCareerID;
    @Expose
    @SerializedName("CareerAttachment_ActualName")
    public String studyAttachmentActualName;
    @Expose
    @SerializedName("CareerAttachment_URL")
    public String studyAttachmentUrl;
    /**
     * The file size arrives as a String, as in AssignmentAttachment, so callers parse it before
     * any numeric use and handle null.
     */
    @Expose
    @SerializedName("CareerAttachment_FileSize")
    public String studyAttachmentFileSize;

    public String getCareerAttachmentActualName() {
        return studyAttachmentActualName;
    }

    public int getCareerAttachmentCareerID() {
        return studyAttachmentCareerID;
    }

    public String getCareerAttachmentFileSize() {
        return studyAttachmentFileSize;
    }

    public int getCareerAttachmentID() {
        return studyAttachmentID;
    }

    public String getCareerAttachmentUrl() {
        return studyAttachmentUrl;
    }

    public void setCareerAttachmentActualName(String studyAttachmentActualName) {
        this.studyAttachmentActualName = studyAttachmentActualName;
    }

    public void setCareerAttachmentCareerID(int studyAttachmentCareerID) {
        this.studyAttachmentCareerID = studyAttachmentCareerID;
    }

    public void setCareerAttachmentFileSize(String studyAttachmentFileSize) {
        this.studyAttachmentFileSize = studyAttachmentFileSize;
    }

    public void setCareerAttachmentID(int studyAttachmentID) {
        this.studyAttachmentID = studyAttachmentID;
    }

    public void setCareerAttachmentUrl(String studyAttachmentUrl) {
        this.studyAttachmentUrl = studyAttachmentUrl;
    }
}
