/*
 * Maps one assignment attachment record from JSON via Gson, with each @SerializedName naming the
 * exact server key. The accessors only read and write the public fields, with no validation of the
 * ID, URL or size values.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentAttachment {
    @Expose
    @SerializedName("AssignementAttachment_ID")
    public int assignementAttachmentID;
    @Expose
    @SerializedName("AssignementAttachment_AssignementID")
    public int assignementAttachmentAssignementID;
    @Expose
    @SerializedName("AssignementAttachment_ActualName")
    public String assignementAttachmentActualName;
    /**
     * The URL is stored as received, and nothing resolves relative paths or checks its format.
     */
    @Expose
    @SerializedName("AssignementAttachment_URL")
    public String assignementAttachmentUrl;
    /**
     * The file size is a String, unlike the int fileSize in Attachment, so callers needing a
     * number must parse it and handle null or non-numeric text themselves.
     */
    @Expose
    @SerializedName("AssignementAttachment_FileSize")
    public String assignementAttachmentFileSize;

    public String getAssignementAttachmentActualName() {
        return assignementAttachmentActualName;
    }

    public int getAssignementAttachmentAssignementID() {
        return assignementAttachmentAssignementID;
    }

    public String getAssignementAttachmentFileSize() {
        return assignementAttachmentFileSize;
    }

    public int getAssignementAttachmentID() {
        return assignementAttachmentID;
    }

    public String getAssignementAttachmentUrl() {
        return assignementAttachmentUrl;
    }

    public void setAssignementAttachmentActualName(String assignementAttachmentActualName) {
        this.assignementAttachmentActualName = assignementAttachmentActualName;
    }

    public void setAssignementAttachmentAssignementID(int assignementAttachmentAssignementID) {
        this.assignementAttachmentAssignementID = assignementAttachmentAssignementID;
    }

    public void setAssignementAttachmentFileSize(String assignementAttachmentFileSize) {
        this.assignementAttachmentFileSize = assignementAttachmentFileSize;
    }

    public void setAssignementAttachmentID(int assignementAttachmentID) {
        this.assignementAttachmentID = assignementAttachmentID;
    }

    public void setAssignementAttachmentUrl(String assignementAttachmentUrl) {
        this.assignementAttachmentUrl = assignementAttachmentUrl;
    }
}
