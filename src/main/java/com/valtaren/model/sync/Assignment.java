/*
 * Maps one assignment record from JSON through Gson. Each @SerializedName gives the exact server
 * key, the Java names are camel-cased forms of those keys, and @Expose marks the field for Gson
 * instances built to handle only exposed fields. Getters and setters only read and write the
 * public fields, with no checks or conversion. Dates such as the creation and due dates stay as
 * raw strings, so parsing and time-zone handling fall to callers.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assignment {
    @Expose
    @SerializedName("Assignement_ID")
    public int assignementID;
    @Expose
    @SerializedName("Assignement_Title")
    public String assignementTitle;
    @Expose
    @SerializedName("Assignement_Description")
    public String assignementDescription;
    /**
     * Declared as an int, so a JSON number is expected here, and Gson fails on a value it cannot
     * read as an int, such as text that is not a number.
     */
    @Expose
    @SerializedName("Assignement_Attachment")
    public int assignementAttachment;
    @Expose
    @SerializedName("Assignement_CreatedBy")
    public int assignementCreatedBy;
    @Expose
    @SerializedName("Assignement_CreatedOn")
    public String assignementCreatedOn;
    @Expose
    @SerializedName("Assignement_UpdatedID")
    public int assignementUpdatedID;
    /**
     * A boolean, unlike the int active flags in other records of this package, so the server must
     * send true or false, and a JSON number such as 1 is not accepted.
     */
    @Expose
    @SerializedName("Assignement_IsActive")
    public boolean assignementIsActive;
    @Expose
    @SerializedName("Assignement_For")
    public String assignementFor;
    @Expose
    @SerializedName("Assignement_DueDate")
    public String assignementDueDate;
    /**
     * This key is spelled Assignment while the others use Assignement; each string must match the
     * server key exactly, so Java fields can be renamed freely, but these strings must stay as the
     * server sends them.
     */
    @Expose
    @SerializedName("Assignment_WorkType")
    public int assignmentWorkType;
    /**
     * Emp_Name is the only key here without the assignment prefix, and the field is null if the
     * server omits it.
     */
    @Expose
    @SerializedName("Emp_Name")
    public String empName;

    public int getAssignementAttachment() {
        return assignementAttachment;
    }

    public int getAssignementCreatedBy() {
        return assignementCreatedBy;
    }

    public String getAssignementCreatedOn() {
        return assignementCreatedOn;
    }

    public String getAssignementDescription() {
        return assignementDescription;
    }

    /**
     * Returns the due date exactly as received, so sorting by this string matches date order only
     * if the server's format sorts that way.
     */
    public String getAssignementDueDate() {
        return assignementDueDate;
    }

    public String getAssignementFor() {
        return assignementFor;
    }

    public int getAssignementID() {
        return assignementID;
    }

    public String getAssignementTitle() {
        return assignementTitle;
    }

    public int getAssignementUpdatedID() {
        return assignementUpdatedID;
    }

    public int getAssignmentWorkType() {
        return assignmentWorkType;
    }

    public String getEmpName() {
        return empName;
    }

    public boolean isAssignementIsActive() {
        return assignementIsActive;
    }

    public void setAssignementAttachment(int assignementAttachment) {
        this.assignementAttachment = assignementAttachment;
    }

    public void setAssignementCreatedBy(int assignementCreatedBy) {
        this.assignementCreatedBy = assignementCreatedBy;
    }

    public void setAssignementCreatedOn(String assignementCreatedOn) {
        this.assignementCreatedOn = assignementCreatedOn;
    }

    public void setAssignementDescription(String assignementDescription) {
        this.assignementDescription = assignementDescription;
    }

    public void setAssignementDueDate(String assignementDueDate) {
        this.assignementDueDate = assignementDueDate;
    }

    public void setAssignementFor(String assignementFor) {
        this.assignementFor = assignementFor;
    }

    public void setAssignementID(int assignementID) {
        this.assignementID = assignementID;
    }

    public void setAssignementIsActive(boolean assignementIsActive) {
        this.assignementIsActive = assignementIsActive;
    }

    public void setAssignementTitle(String assignementTitle) {
        this.assignementTitle = assignementTitle;
    }

    public void setAssignementUpdatedID(int assignementUpdatedID) {
        this.assignementUpdatedID = assignementUpdatedID;
    }

    public void setAssignmentWorkType(int assignmentWorkType) {
        this.assignmentWorkType = assignmentWorkType;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
