/*
 * Models one newsletter as it arrives in JSON. Each field's Gson @SerializedName gives its exact
 * key, so the Java names can differ from the names used in the JSON. @Expose marks every field for
 * inclusion when Gson is built to honour that annotation. The accessors read and write the public
 * fields directly with no checks. NewsletterDataResponse collects these records in its
 * newsletterDetail list, next to a separate list of NewsLetterAttachment records.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsLetter {

    @Expose
    @SerializedName("Emp_Name")
    public String empName;
    /**
     * This is only an int, while the attachment details themselves arrive as separate
     * NewsLetterAttachment records. When the key is missing, Gson leaves it at 0.
     */
    @Expose
    @SerializedName("NewsLetter_Attachment")
    public int newsLetterAttachment;
    @Expose
    @SerializedName("NewsLetter_CreatedBy")
    public int newsLetterCreatedBy;
    /**
     * The timestamp stays a raw string, and no date parsing happens in this class.
     */
    @Expose
    @SerializedName("NewsLetter_CreatedOn")
    public String newsLetterCreatedOn;
    @Expose
    @SerializedName("NewsLetter_Description")
    public String newsLetterDescription;
    @Expose
    @SerializedName("NewsLetter_For")
    public String newsLetterFor;
    @Expose
    @SerializedName("NewsLetter_ID")
    public int newsLetterID;
    /**
     * When the key is missing this stays false, so a false value alone does not show that the
     * server sent one.
     */
    @Expose
    @SerializedName("NewsLetter_IsActive")
    public boolean newsLetterIsActive;
    @Expose
    @SerializedName("NewsLetter_Title")
    public String newsLetterTitle;
    /**
     * The field name drops the "d" of the key "NewsLetter_UpdatedID". Only the annotation sets the
     * key, so renaming the field leaves the JSON format unchanged, but editing the annotation
     * string changes it.
     */
    @Expose
    @SerializedName("NewsLetter_UpdatedID")
    public String newsLetterUpdateId;

    public String getNewsLetterUpdateId() {
        return newsLetterUpdateId;
    }

    public void setNewsLetterUpdateId(String newsLetterUpdateId) {
        this.newsLetterUpdateId = newsLetterUpdateId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public int getNewsLetterAttachment() {
        return newsLetterAttachment;
    }

    public void setNewsLetterAttachment(int newsLetterAttachment) {
        this.newsLetterAttachment = newsLetterAttachment;
    }

    public int getNewsLetterCreatedBy() {
        return newsLetterCreatedBy;
    }

    public void setNewsLetterCreatedBy(int newsLetterCreatedBy) {
        this.newsLetterCreatedBy = newsLetterCreatedBy;
    }

    public String getNewsLetterCreatedOn() {
        return newsLetterCreatedOn;
    }

    public void setNewsLetterCreatedOn(String newsLetterCreatedOn) {
        this.newsLetterCreatedOn = newsLetterCreatedOn;
    }

    public String getNewsLetterDescription() {
        return newsLetterDescription;
    }

    public void setNewsLetterDescription(String newsLetterDescription) {
        this.newsLetterDescription = newsLetterDescription;
    }

    public String getNewsLetterFor() {
        return newsLetterFor;
    }

    public void setNewsLetterFor(String newsLetterFor) {
        this.newsLetterFor = newsLetterFor;
    }

    public int getNewsLetterID() {
        return newsLetterID;
    }

    public void setNewsLetterID(int newsLetterID) {
        this.newsLetterID = newsLetterID;
    }

    public boolean isNewsLetterIsActive() {
        return newsLetterIsActive;
    }

    public void setNewsLetterIsActive(boolean newsLetterIsActive) {
        this.newsLetterIsActive = newsLetterIsActive;
    }

    public String getNewsLetterTitle() {
        return newsLetterTitle;
    }

    public void setNewsLetterTitle(String newsLetterTitle) {
        this.newsLetterTitle = newsLetterTitle;
    }
}
