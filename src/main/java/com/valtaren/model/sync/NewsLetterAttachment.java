/*
 * Holds the metadata of one newsletter attachment as decoded from JSON. Each field is bound to its
 * key by @SerializedName and flagged by @Expose for Gson, and the accessors pass values straight
 * through. These records arrive in NewsletterDataResponse's attachmentDetail list, apart from the
 * newsletter records, so matching an attachment to its newsletter is left to the caller.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsLetterAttachment {

    @Expose
    @SerializedName("NewsLetterAttachment_ActualName")
    public String newsLetterAttachmentActualName;
    /**
     * The size is a String, not a number, so any formatting or arithmetic on it is up to the code
     * that reads it.
     */
    @Expose
    @SerializedName("NewsLetterAttachment_FileSize")
    public String newsLetterAttachmentFileSize;
    @Expose
    @SerializedName("NewsLetterAttachment_ID")
    public int newsLetterAttachmentID;
    /**
     * This int stays 0 when its key is absent, so 0 cannot be told apart from a missing link.
     */
    @Expose
    @SerializedName("NewsLetterAttachment_NewsLetterID")
    public int newsLetterAttachmentNewsLetterID;
    /**
     * The URL is held exactly as received, and nothing here checks its form.
     */
    @Expose
    @SerializedName("NewsLetterAttachment_URL")
    public String newsLetterAttachmentUrl;

    public String getNewsLetterAttachmentActualName() {
        return newsLetterAttachmentActualName;
    }

    public void setNewsLetterAttachmentActualName(String newsLetterAttachmentActualName) {
        this.newsLetterAttachmentActualName = newsLetterAttachmentActualName;
    }

    public String getNewsLetterAttachmentFileSize() {
        return newsLetterAttachmentFileSize;
    }

    public void setNewsLetterAttachmentFileSize(String newsLetterAttachmentFileSize) {
        this.newsLetterAttachmentFileSize = newsLetterAttachmentFileSize;
    }

    public int getNewsLetterAttachmentID() {
        return newsLetterAttachmentID;
    }

    public void setNewsLetterAttachmentID(int newsLetterAttachmentID) {
        this.newsLetterAttachmentID = newsLetterAttachmentID;
    }

    public int getNewsLetterAttachmentNewsLetterID() {
        return newsLetterAttachmentNewsLetterID;
    }

    public void setNewsLetterAttachmentNewsLetterID(int newsLetterAttachmentNewsLetterID) {
        this.newsLetterAttachmentNewsLetterID = newsLetterAttachmentNewsLetterID;
    }

    public String getNewsLetterAttachmentUrl() {
        return newsLetterAttachmentUrl;
    }

    public void setNewsLetterAttachmentUrl(String newsLetterAttachmentUrl) {
        this.newsLetterAttachmentUrl = newsLetterAttachmentUrl;
    }
}
