/*
 * Holds the metadata of one notice attachment as decoded from JSON. Each public field is bound to
 * its key by @SerializedName and marked @Expose for Gson, and the accessors pass values through
 * unchanged. NoticeDataResponse carries these records in its attachmentDetail list, apart from the
 * notices.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeAttachment {

    @Expose
    @SerializedName("NoticeAttachment_ActualName")
    public String noticeAttachmentActualName;
    /**
     * The file size is a String, so it is passed on as received and is never summed or compared as
     * a number here.
     */
    @Expose
    @SerializedName("NoticeAttachment_FileSize")
    public String noticeAttachmentFileSize;
    @Expose
    @SerializedName("NoticeAttachment_ID")
    public int noticeAttachmentID;
    /**
     * This int stays 0 when its key is missing, so 0 cannot be told apart from an unset value.
     */
    @Expose
    @SerializedName("NoticeAttachment_NoticeID")
    public int noticeAttachmentNoticeID;
    @Expose
    @SerializedName("NoticeAttachment_URL")
    public String noticeAttachmentUrl;

    public String getNoticeAttachmentActualName() {
        return noticeAttachmentActualName;
    }

    public void setNoticeAttachmentActualName(String noticeAttachmentActualName) {
        this.noticeAttachmentActualName = noticeAttachmentActualName;
    }

    public String getNoticeAttachmentFileSize() {
        return noticeAttachmentFileSize;
    }

    public void setNoticeAttachmentFileSize(String noticeAttachmentFileSize) {
        this.noticeAttachmentFileSize = noticeAttachmentFileSize;
    }

    public int getNoticeAttachmentID() {
        return noticeAttachmentID;
    }

    public void setNoticeAttachmentID(int noticeAttachmentID) {
        this.noticeAttachmentID = noticeAttachmentID;
    }

    public int getNoticeAttachmentNoticeID() {
        return noticeAttachmentNoticeID;
    }

    public void setNoticeAttachmentNoticeID(int noticeAttachmentNoticeID) {
        this.noticeAttachmentNoticeID = noticeAttachmentNoticeID;
    }

    public String getNoticeAttachmentUrl() {
        return noticeAttachmentUrl;
    }

    public void setNoticeAttachmentUrl(String noticeAttachmentUrl) {
        this.noticeAttachmentUrl = noticeAttachmentUrl;
    }
}
