/*
 * Wraps one JSON response of newsletter data. The three arrays under the keys newsletterDetail,
 * newsletterAttachmentDetail and SyncDetail decode into separate lists of NewsLetter,
 * NewsLetterAttachment and SyncDate.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsletterDataResponse {

    @Expose
    @SerializedName("newsletterAttachmentDetail")
    public ArrayList<NewsLetterAttachment> attachmentDetail;
    @Expose
    @SerializedName("newsletterDetail")
    public ArrayList<NewsLetter> newsletterDetail;
    @Expose
    @SerializedName("SyncDetail")
    public ArrayList<SyncDate> syncDetail;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * response. If the key was missing, the result is null rather than an empty list.
     */
    public ArrayList<NewsLetterAttachment> getAttachmentDetail() {
        return attachmentDetail;
    }

    public void setAttachmentDetail(ArrayList<NewsLetterAttachment> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public ArrayList<NewsLetter> getNewsletterDetail() {
        return newsletterDetail;
    }

    public void setNewsletterDetail(ArrayList<NewsLetter> newsletterDetail) {
        this.newsletterDetail = newsletterDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
