/*
 * Holds one attachment record keyed by MessageID as public fields with plain accessors. It has two
 * name/URL pairs, SchoolAttachment_Name with SchoolAttachment_URL and AttachmentActualName with
 * AttachmentUrl, and nothing here keeps them in step, so callers choose which pair to read.
 */
package com.valtaren.model.sync;

public class Attachment {

    public int MessageID;
    public String SchoolAttachment_Name;
    public String AttachmentActualName;
    public String AttachmentUrl;
    public String SchoolAttachment_URL;
    /**
     * An int, unlike the String file sizes in the assignment and career attachment types, so
     * comparing the two kinds needs parsing, and it is the only field here in lower camel case.
     */
    public int fileSize;

    public String getAttachmentActualName() {
        return AttachmentActualName;
    }

    public String getAttachmentUrl() {
        return AttachmentUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getMessageID() {
        return MessageID;
    }

    public String getSchoolAttachment_Name() {
        return SchoolAttachment_Name;
    }

    public String getSchoolAttachment_URL() {
        return SchoolAttachment_URL;
    }

    public void setAttachmentActualName(String attachmentActualName) {
        AttachmentActualName = attachmentActualName;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        AttachmentUrl = attachmentUrl;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public void setSchoolAttachment_Name(String schoolAttachment_Name) {
        SchoolAttachment_Name = schoolAttachment_Name;
    }

    public void setSchoolAttachment_URL(String schoolAttachment_URL) {
        SchoolAttachment_URL = schoolAttachment_URL;
    }
}
