/*
 * Holds one attachment of a parent message as decoded from JSON. Each public field is bound to its
 * key by @SerializedName and marked @Expose for Gson, and the accessors copy values in and out
 * unchanged. Besides the file's name, size and ID, each record also carries its own branch,
 * student and message-type values.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentMessageAttachment {

    @Expose
    @SerializedName("ParentMessageAttachment_ActualName")
    public String actualName;
    @Expose
    @SerializedName("ParentMessageAttachment_ID")
    public int attachmentId;
    @Expose
    @SerializedName("ParentMessage_BranchID")
    public int branchID;
    /**
     * The key is "ChangedExamFileName", not the field name, so JSON that only has a
     * "ChangedFileName" key leaves this field null.
     */
    @Expose
    @SerializedName("ChangedExamFileName")
    public String ChangedFileName;
    @Expose
    @SerializedName("ParentMessageAttachment_FileSize")
    public String fileSize;
    @Expose
    @SerializedName("ParentMessage_MessageType")
    public String messageType;
    /**
     * The field name starts with a capital letter, so its setter assigns it without "this". The
     * lowercase parameter name is enough to keep the two apart.
     */
    @Expose
    @SerializedName("ParentMessageID")
    public int ParentMessageID;
    /**
     * Like the other int fields, this stays 0 when its key is absent.
     */
    @Expose
    @SerializedName("ParentMessage_StudentID")
    public int studentID;

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public String getChangedFileName() {
        return ChangedFileName;
    }

    public void setChangedFileName(String changedFileName) {
        ChangedFileName = changedFileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getParentMessageID() {
        return ParentMessageID;
    }

    public void setParentMessageID(int parentMessageID) {
        ParentMessageID = parentMessageID;
    }

    public int getStudentID() {
        return studentID;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }
}
