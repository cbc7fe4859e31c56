/*
 * Represents one fee reminder: fee name, amount, due date, notes, creator, recipients and the club
 * or group IDs it carries. Gson binds these through the keys in each annotation. The amount and
 * the dates stay as strings, so any arithmetic or date comparison needs parsing by the caller.
 * Gson fills the public fields directly, and the getters and setters serve the rest of the code.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReminder {
    @SerializedName("ClubMasterID")
    @Expose
    public String clubMasterID;
    @SerializedName("GroupMasterID")
    @Expose
    public String groupMasterID;

    /**
     * The amount is a String such as "1500.00". Summing amounts needs a parse, and a blank or
     * non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    @SerializedName("Payment_Amount")
    @Expose
    public String amount;
    @SerializedName("Payment_CreatedBy")
    @Expose
    public String createdBy;
    @SerializedName("Payment_CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("Payment_DueDate")
    @Expose
    public String dueDate;
    @SerializedName("Emp_Name")
    @Expose
    public String empName;
    @SerializedName("Payment_FeesName")
    @Expose
    public String feesName;
    /**
     * The only numeric ID in this class. It is 0 when the Payment_ID key is absent.
     */
    @SerializedName("Payment_ID")
    @Expose
    public int paymentId;
    /**
     * isActive and isSoftDelete are independent flags, both false when absent. This class does not
     * stop a row from being active and soft-deleted at the same time.
     */
    @SerializedName("Payment_IsActive")
    @Expose
    public boolean isActive;
    @SerializedName("Payment_IsSoftDelete")
    @Expose
    public boolean isSoftDelete;
    @SerializedName("Payment_Notes")
    @Expose
    public String notes;
    /**
     * sentTo is held as one string. Nothing here splits it into separate recipients.
     */
    @SerializedName("Payment_SentTo")
    @Expose
    public String sentTo;

    /**
     * This explicit no-argument constructor gives Gson a constructor to call before it assigns the
     * fields.
     */
    public PaymentReminder() {
    }

    public String getAmount() {
        return amount;
    }

    public String getClubMasterID() {
        return clubMasterID;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getEmpName() {
        return empName;
    }

    public String getFeesName() {
        return feesName;
    }

    public String getGroupMasterID() {
        return groupMasterID;
    }

    public String getNotes() {
        return notes;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public String getSentTo() {
        return sentTo;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClubMasterID(String clubMasterID) {
        this.clubMasterID = clubMasterID;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setFeesName(String feesName) {
        this.feesName = feesName;
    }

    public void setGroupMasterID(String groupMasterID) {
        this.groupMasterID = groupMasterID;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setSentTo(String sentTo) {
        this.sentTo = sentTo;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }
}
