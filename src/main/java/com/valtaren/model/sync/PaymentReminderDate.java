/*
 * Holds one scheduled reminder date with its branch, school, status and PaymentReminderID values.
 * Gson binds them from the keys prefixed with PaymentReminderDate_, and the accessors read and
 * write the same public fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReminderDate {
    @SerializedName("PaymentReminderDate_BranchID")
    @Expose
    public String branchID;
    @SerializedName("PaymentReminderDate_SchoolID")
    @Expose
    public String schoolID;
    /**
     * Status is free text, and this class defines no fixed set of values for it.
     */
    @SerializedName("PaymentReminderDate_Status")
    @Expose
    public String status;

    /**
     * id is an int but paymentReminderID is a String, so matching it against an int ID needs a
     * conversion. For example, String.valueOf(42) gives "42".
     */
    @SerializedName("PaymentReminderDate_ID")
    @Expose
    public int id;
    @SerializedName("PaymentReminderDate_IsActive")
    @Expose
    public boolean isActive;
    @SerializedName("PaymentReminderDate_PaymentReminderID")
    @Expose
    public String paymentReminderID;
    /**
     * The reminder date stays an unparsed string, so ordering dates correctly depends on the
     * format that was sent.
     */
    @SerializedName("PaymentReminderDate_ReminderDate")
    @Expose
    public String reminderDate;

    public PaymentReminderDate() {
    }

    public String getBranchID() {
        return branchID;
    }

    public int getId() {
        return id;
    }

    public String getPaymentReminderID() {
        return paymentReminderID;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentReminderID(String paymentReminderID) {
        this.paymentReminderID = paymentReminderID;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
