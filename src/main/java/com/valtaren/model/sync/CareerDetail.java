/*
 * Holds one career record as Gson maps it from JSON. Each field's @SerializedName fixes its JSON
 * key, so Java names can change freely while the quoted keys must match the payload exactly. Every
 * field is public and has a plain getter and setter that neither check nor convert values, so both
 * routes read and write the same state. Gson fills the fields directly and does not call the
 * setters.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CareerDetail {

    /**
     * An int, so Gson needs a JSON number here; a key absent from the payload leaves it 0.
     */
    @SerializedName("Career_Attachment")
    @Expose
    public int careerAttachment;
    @SerializedName("Career_CreatedBy")
    @Expose
    public int careerCreatedBy;
    /**
     * Kept as raw text, since no date parsing happens in this class; any format the payload sends
     * passes through unchanged.
     */
    @SerializedName("Career_CreatedOn")
    @Expose
    public String careerCreatedOn;
    @SerializedName("Career_Description")
    @Expose
    public String careerDescription;
    @SerializedName("Career_For")
    @Expose
    public String careerFor;
    @SerializedName("Career_ID")
    @Expose
    public int careerID;
    @SerializedName("Career_IsActive")
    @Expose
    public boolean careerIsActive;
    @SerializedName("Career_Title")
    @Expose
    public String careerTitle;
    /**
     * This is text, unlike the int Career_ID. The Java name says UpdateId while the key says
     * UpdatedID, and only the key matters for mapping.
     */
    @SerializedName("Career_UpdatedID")
    @Expose
    public String careerUpdateId;
    /**
     * ClubMasterID and GroupMasterID arrive as strings here, so matching them with the int
     * clubClassClubMasterID in ClubClass needs a conversion first.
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

    public int getCareerAttachment() {
        return careerAttachment;
    }

    public int getCareerCreatedBy() {
        return careerCreatedBy;
    }

    public String getCareerCreatedOn() {
        return careerCreatedOn;
    }

    public String getCareerDescription() {
        return careerDescription;
    }

    public String getCareerFor() {
        return careerFor;
    }

    public int getCareerID() {
        return careerID;
    }

    public String getCareerTitle() {
        return careerTitle;
    }

    public String getCareerUpdateId() {
        return careerUpdateId;
    }

    public String getClubMasterId() {
        return clubMasterId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getGroupMasterId() {
        return groupMasterId;
    }

    public boolean isCareerIsActive() {
        return careerIsActive;
    }

    public void setCareerAttachment(int careerAttachment) {
        this.careerAttachment = careerAttachment;
    }

    public void setCareerCreatedBy(int careerCreatedBy) {
        this.careerCreatedBy = careerCreatedBy;
    }

    public void setCareerCreatedOn(String careerCreatedOn) {
        this.careerCreatedOn = careerCreatedOn;
    }

    public void setCareerDescription(String careerDescription) {
        this.careerDescription = careerDescription;
    }

    public void setCareerFor(String careerFor) {
        this.careerFor = careerFor;
    }

    public void setCareerID(int careerID) {
        this.careerID = careerID;
    }

    public void setCareerIsActive(boolean careerIsActive) {
        this.careerIsActive = careerIsActive;
    }

    public void setCareerTitle(String careerTitle) {
        this.careerTitle = careerTitle;
    }

    public void setCareerUpdateId(String careerUpdateId) {
        this.careerUpdateId = careerUpdateId;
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
}
