/*
 * Represents one study item read by Gson from JSON, with each field filled from the key named in
 * its SerializedName annotation. Dates, the club and group IDs and the target text are kept as
 * strings exactly as received. The attachment value, creator and ID are ints, and the active flag
 * is a boolean. The accessors only read or write the fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudyDetail {
    /**
     * ClubMasterID and GroupMasterID are Strings, so a numeric JSON value is kept as its text and
     * must be parsed before being used as a number.
     */
    @SerializedName("ClubMasterID")
    @Expose
    public String clubMasterId;
    @SerializedName("Emp_Name")
    @Expose
    public String empName;
    @SerializedName("GroupMasterID")
    @Expose
    public String groupMasterId;
    /**
     * Stored as an int. Its getter is spelled getstudyAttachment, with a lower-case s, while its
     * setter is setStudyAttachment.
     */
    @SerializedName("Study_Attachment")
    @Expose
    public int studyAttachment;
    @SerializedName("Study_CreatedBy")
    @Expose
    public int studyCreatedBy;
    /**
     * Kept as raw text with no date parsing, so its format is whatever the server sends.
     */
    @SerializedName("Study_CreatedOn")
    @Expose
    public String studyCreatedOn;
    @SerializedName("Study_Description")
    @Expose
    public String studyDescription;
    @SerializedName("Study_For")
    @Expose
    public String studyFor;
    @SerializedName("Study_ID")
    @Expose
    public int studyID;
    /**
     * Expects a JSON true or false. A numeric 0 or 1 here makes Gson fail, and a missing key
     * leaves false.
     */
    @SerializedName("Study_IsActive")
    @Expose
    public boolean studyIsActive;
    @SerializedName("Study_Title")
    @Expose
    public String studyTitle;
    /**
     * Filled from the "Study_UpdatedID" key into studyUpdateId and kept as a String, unlike the
     * int studyID.
     */
    @SerializedName("Study_UpdatedID")
    @Expose
    public String studyUpdateId;

    public String getClubMasterId() {
        return this.clubMasterId;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getGroupMasterId() {
        return this.groupMasterId;
    }

    public int getStudyCreatedBy() {
        return this.studyCreatedBy;
    }

    public String getStudyCreatedOn() {
        return this.studyCreatedOn;
    }

    public String getStudyDescription() {
        return this.studyDescription;
    }

    public String getStudyFor() {
        return this.studyFor;
    }

    public int getStudyID() {
        return this.studyID;
    }

    public String getStudyTitle() {
        return this.studyTitle;
    }

    public String getStudyUpdateId() {
        return this.studyUpdateId;
    }

    public int getstudyAttachment() {
        return this.studyAttachment;
    }

    public boolean isStudyIsActive() {
        return this.studyIsActive;
    }

    public void setClubMasterId(String clubMasterId) {
        this.clubMasterId = clubMasterId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setGroupMasterId(String groupMasterId) {
        this.groupMasterId = groupMasterId;
    }

    public void setStudyAttachment(int studyAttachment) {
        this.studyAttachment = studyAttachment;
    }

    public void setStudyCreatedBy(int studyCreatedBy) {
        this.studyCreatedBy = studyCreatedBy;
    }

    public void setStudyCreatedOn(String studyCreatedOn) {
        this.studyCreatedOn = studyCreatedOn;
    }

    public void setStudyDescription(String studyDescription) {
        this.studyDescription = studyDescription;
    }

    public void setStudyFor(String studyFor) {
        this.studyFor = studyFor;
    }

    public void setStudyID(int studyID) {
        this.studyID = studyID;
    }

    public void setStudyIsActive(boolean studyIsActive) {
        this.studyIsActive = studyIsActive;
    }

    public void setStudyTitle(String studyTitle) {
        this.studyTitle = studyTitle;
    }

    public void setStudyUpdateId(String studyUpdateId) {
        this.studyUpdateId = studyUpdateId;
    }
}
