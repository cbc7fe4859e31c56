/*
 * Holds one event record as decoded by Gson from a sync payload, with each public field bound to
 * its JSON key through @SerializedName so the Java names can differ from the wire names. Every
 * value is stored as received: dates and times stay strings, identifiers stay ints, and nothing is
 * parsed, checked or derived. The getters and setters only read and write the same public fields,
 * so code can also touch the fields directly with the same effect. When a key is absent from the
 * JSON, the field keeps its Java default: null for strings, 0 for ints and false for the boolean.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {

    /**
     * Branch_Id is held as a String while the other identifiers here are ints, so it is kept as
     * text and never compared numerically in this class.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String branchId;
    @SerializedName("BranchLogo")
    @Expose
    public String branchLogo;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("createdTime")
    @Expose
    public String createdTime;
    /**
     * A missing Event_AllDay key leaves this false, which cannot be told apart from an explicit
     * false in the payload.
     */
    @SerializedName("Event_AllDay")
    @Expose
    public boolean eventAllDay;
    @SerializedName("Event_Attachment")
    @Expose
    public String eventAttachment;
    @SerializedName("Event_ClassGroupID")
    @Expose
    public int eventClassGroupID;
    /**
     * Timestamps and dates in this class are raw strings from the payload; no format is checked or
     * parsed here.
     */
    @SerializedName("Event_CreatedOn")
    @Expose
    public String eventCreatedOn;
    @SerializedName("Event_Description")
    @Expose
    public String eventDescription;
    @SerializedName("Event_HouseClubID")
    @Expose
    public int eventHouseClubID;
    @SerializedName("Event_ID")
    @Expose
    public int eventID;
    @SerializedName("Event_Title")
    @Expose
    public String eventTitle;
    @SerializedName("EventTo")
    @Expose
    public String eventTo;
    /**
     * The field mirrors the JSON key Event_UpdatededOn letter for letter, and only the annotation
     * string decides which key fills it.
     */
    @SerializedName("Event_UpdatededOn")
    @Expose
    public String eventUpdatededOn;
    /**
     * FromDate and FromDateDDMMYYYY arrive under separate keys and sit in separate fields; nothing
     * here keeps them consistent with each other.
     */
    @SerializedName("FromDate")
    @Expose
    public String fromDate;
    @SerializedName("FromDateDDMMYYYY")
    @Expose
    public String fromDateDDMMYYYY;
    @SerializedName("FromTime")
    @Expose
    public String fromTime;
    /**
     * Kept as the int sent by the server rather than a boolean, and getIsDeleted returns it
     * unchanged; a missing key reads as 0.
     */
    @SerializedName("IsDeleted")
    @Expose
    public int isDeleted;
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String leafUpdatedDate;
    @SerializedName("PostedBy")
    @Expose
    public String postedBy;
    @SerializedName("PostedById")
    @Expose
    public int postedById;
    @SerializedName("RootID")
    @Expose
    public int rootID;
    @SerializedName("SchoolID")
    @Expose
    public int schoolID;
    @SerializedName("SchoolName")
    @Expose
    public String schoolName;
    /**
     * As with the other int identifiers, an absent StudentID decodes to 0 rather than null, so a 0
     * here cannot be told apart from a missing value.
     */
    @SerializedName("StudentID")
    @Expose
    public int studentID;
    @SerializedName("TargetTable")
    @Expose
    public String targetTable;
    /**
     * ToDate and ToDateDDMMYYYY are likewise independent strings filled from separate keys.
     */
    @SerializedName("ToDate")
    @Expose
    public String toDate;
    @SerializedName("ToDateDDMMYYYY")
    @Expose
    public String toDateDDMMYYYY;
    @SerializedName("ToTime")
    @Expose
    public String toTime;

    /**
     * Gson reads and writes the fields directly, so accessor names play no part in the JSON
     * mapping, and because the fields are public these getters and setters are not the only way
     * in.
     */
    public String getBranchId() {
        return branchId;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getEventAttachment() {
        return eventAttachment;
    }

    public int getEventClassGroupID() {
        return eventClassGroupID;
    }

    public String getEventCreatedOn() {
        return eventCreatedOn;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public int getEventHouseClubID() {
        return eventHouseClubID;
    }

    public int getEventID() {
        return eventID;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventTo() {
        return eventTo;
    }

    public String getEventUpdatededOn() {
        return eventUpdatededOn;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getFromDateDDMMYYYY() {
        return fromDateDDMMYYYY;
    }

    public String getFromTime() {
        return fromTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getLeafUpdatedDate() {
        return leafUpdatedDate;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public int getPostedById() {
        return postedById;
    }

    public int getRootID() {
        return rootID;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStudentID() {
        return studentID;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public String getToDate() {
        return toDate;
    }

    public String getToDateDDMMYYYY() {
        return toDateDDMMYYYY;
    }

    public String getToTime() {
        return toTime;
    }

    /**
     * The boolean getter uses the is prefix while its setter is setEventAllDay; both touch only
     * the eventAllDay field.
     */
    public boolean isEventAllDay() {
        return eventAllDay;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setEventAllDay(boolean eventAllDay) {
        this.eventAllDay = eventAllDay;
    }

    public void setEventAttachment(String eventAttachment) {
        this.eventAttachment = eventAttachment;
    }

    public void setEventClassGroupID(int eventClassGroupID) {
        this.eventClassGroupID = eventClassGroupID;
    }

    public void setEventCreatedOn(String eventCreatedOn) {
        this.eventCreatedOn = eventCreatedOn;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventHouseClubID(int eventHouseClubID) {
        this.eventHouseClubID = eventHouseClubID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventTo(String eventTo) {
        this.eventTo = eventTo;
    }

    public void setEventUpdatededOn(String eventUpdatededOn) {
        this.eventUpdatededOn = eventUpdatededOn;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromDateDDMMYYYY(String fromDateDDMMYYYY) {
        this.fromDateDDMMYYYY = fromDateDDMMYYYY;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        this.leafUpdatedDate = leafUpdatedDate;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setPostedById(int postedById) {
        this.postedById = postedById;
    }

    public void setRootID(int rootID) {
        this.rootID = rootID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public void setTargetTable(String targetTable) {
        this.targetTable = targetTable;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDateDDMMYYYY(String toDateDDMMYYYY) {
        this.toDateDDMMYYYY = toDateDDMMYYYY;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * Prints only the ID, title, deleted flag and student ID; for eventID 12, a null title,
     * isDeleted 0 and studentID 5 it yields Event{Event_ID=12, Event_Title='null', IsDeleted=0,
     * StudentID=5}.
     */
    @Override
    public String toString() {
        return "Event{" +
                "Event_ID=" + eventID +
                ", Event_Title='" + eventTitle + '\'' +
                ", IsDeleted=" + isDeleted +
                ", StudentID=" + studentID +
                '}';
    }
}
