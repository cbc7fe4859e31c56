/*
 * Wraps one JSON response of notice data. The arrays under noticeDetail, noticeAttachmentDetail
 * and SyncDetail decode into three independent lists of Notice, NoticeAttachment and SyncDate.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoticeDataResponse {
    @Expose
    @SerializedName("noticeAttachmentDetail")
    public ArrayList<NoticeAttachment> attachmentDetail;
    @Expose
    @SerializedName("noticeDetail")
    public ArrayList<Notice> noticeDetail;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;

    /**
     * Hands back the stored list rather than a copy. The result is null when the response lacked
     * that array.
     */
    public ArrayList<NoticeAttachment> getAttachmentDetail() {
        return attachmentDetail;
    }

    public void setAttachmentDetail(ArrayList<NoticeAttachment> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public ArrayList<Notice> getNoticeDetail() {
        return noticeDetail;
    }

    public void setNoticeDetail(ArrayList<Notice> noticeDetail) {
        this.noticeDetail = noticeDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }

}
