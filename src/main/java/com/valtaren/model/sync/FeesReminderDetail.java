/*
 * Describes one fee reminder that Gson binds from JSON, with FeesReminderID mapped to ID and
 * Emp_Name mapped to empName; the getters and setters only read and write the public fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesReminderDetail {

    /**
     * The amount is text, not a number, so the caller shows or parses it; an absent key leaves it
     * null.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;

    @SerializedName("CreatedBy")
    @Expose
    public String createdBy;

    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;

    @SerializedName("Emp_Name")
    @Expose
    public String empName;

    /**
     * If the key is absent or null in the JSON, the id stays 0, which looks the same as a real id
     * of 0.
     */
    @SerializedName("FeesReminderID")
    @Expose
    public int ID;

    @SerializedName("Notes")
    @Expose
    public String notes;

    @SerializedName("Title")
    @Expose
    public String title;

    public String getAmount() {
        return amount;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getEmpName() {
        return empName;
    }

    public int getID() {
        return ID;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
