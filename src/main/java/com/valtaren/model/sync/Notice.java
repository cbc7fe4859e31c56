/*
 * Models one notice record from JSON. Gson binds each public field to the key named in its
 * @SerializedName and includes it under @Expose, and the accessors read and write those fields
 * with no checks. Besides the text, author and timestamp, a notice carries club and group master
 * IDs as strings, while the notice ID, the creator and the attachment value are ints.
 * NoticeDataResponse gathers these records in its noticeDetail list, next to NoticeAttachment
 * records.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notice {

    /**
     * This ID is kept as a String, so a missing key gives null rather than 0, and comparing it as
     * a number needs a conversion.
     */
    @Expose
    @SerializedName("ClubMasterID")
    public String clubMasterId;
    @Expose
    @SerializedName("Emp_Name")
    public String empName;
    @Expose
    @SerializedName("GroupMasterID")
    public String groupMasterId;
    /**
     * This is only an int value; the attachment details themselves arrive separately as
     * NoticeAttachment records.
     */
    @Expose
    @SerializedName("Notice_Attachment")
    public int noticeAttachment;
    @Expose
    @SerializedName("Notice_CreatedBy")
    public int noticeCreatedBy;
    @Expose
    @SerializedName("Notice_CreatedOn")
    public String noticeCreatedOn;
    @Expose
    @SerializedName("Notice_Description")
    public String noticeDescription;
    @Expose
    @SerializedName("Notice_For")
    public String noticeFor;
    @Expose
    @SerializedName("Notice_ID")
    public int noticeID;
    /**
     * When the key is missing this stays false, so a false value does not prove the server sent
     * one.
     */
    @Expose
    @SerializedName("Notice_IsActive")
    public boolean noticeIsActive;
    @Expose
    @SerializedName("Notice_Title")
    public String noticeTitle;
    /**
     * The Java name differs from the key "Notice_UpdatedID"; only the annotation decides the key.
     */
    @Expose
    @SerializedName("Notice_UpdatedID")
    public String noticeUpdateId;

    public String getClubMasterId() {
        return clubMasterId;
    }

    public void setClubMasterId(String clubMasterId) {
        this.clubMasterId = clubMasterId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getGroupMasterId() {
        return groupMasterId;
    }

    public void setGroupMasterId(String groupMasterId) {
        this.groupMasterId = groupMasterId;
    }

    public int getNoticeAttachment() {
        return noticeAttachment;
    }

    public void setNoticeAttachment(int noticeAttachment) {
        this.noticeAttachment = noticeAttachment;
    }

    public int getNoticeCreatedBy() {
        return noticeCreatedBy;
    }

    public void setNoticeCreatedBy(int noticeCreatedBy) {
        this.noticeCreatedBy = noticeCreatedBy;
    }

    public String getNoticeCreatedOn() {
        return noticeCreatedOn;
    }

    public void setNoticeCreatedOn(String noticeCreatedOn) {
        this.noticeCreatedOn = noticeCreatedOn;
    }

    public String getNoticeDescription() {
        return noticeDescription;
    }

    public void setNoticeDescription(String noticeDescription) {
        this.noticeDescription = noticeDescription;
    }

    public String getNoticeFor() {
        return noticeFor;
    }

    public void setNoticeFor(String noticeFor) {
        this.noticeFor = noticeFor;
    }

    public int getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(int noticeID) {
        this.noticeID = noticeID;
    }

    public boolean isNoticeIsActive() {
        return noticeIsActive;
    }

    public void setNoticeIsActive(boolean noticeIsActive) {
        this.noticeIsActive = noticeIsActive;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeUpdateId() {
        return noticeUpdateId;
    }

    public void setNoticeUpdateId(String noticeUpdateId) {
        this.noticeUpdateId = noticeUpdateId;
    }

    /**
     * This writes the same noticeFor field as setNoticeFor. With both methods present, whichever
     * call runs last decides the value.
     */
    public void setnoticeFor(String noticeFor){
        this.noticeFor = noticeFor;
    }
}
