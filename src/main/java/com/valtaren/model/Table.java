/*
 * Describes one record of fee and payment data as mapped by Gson from JSON keys to fields. Each
 * field has a plain getter and setter with no logic, so values arrive and leave exactly as the
 * JSON gave them. Dates, statuses and paths are strings, money is Double, and most IDs are int.
 * That choice of type decides what a missing key leaves behind: null for the boxed and String
 * fields, 0 for the ints.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table {


    @SerializedName("FeeType")
    @Expose
      public String FeeType;
    @SerializedName("LeafUpdatedDate")
    @Expose
     public String LeafUpdatedDate;
    @SerializedName("ORDERID")
    @Expose
     public String ORDERID;
    @SerializedName("PDFPath")
    @Expose
     public String PDFPath;
    /**
     * PaidDate, PaidStatus and the other date fields stay strings, and nothing here parses them or
     * checks their format.
     */
    @SerializedName("PaidDate")
    @Expose
      public String PaidDate;
    @SerializedName("PaidStatus")
    @Expose
     public String PaidStatus;
    /**
     * PaymentActive is a boxed Boolean, so a missing key leaves null, and unboxing it, as in if
     * (getPaymentActive()), then throws NullPointerException.
     */
    @SerializedName("PaymentActive")
    @Expose
     public Boolean PaymentActive;
    /**
     * PostedById is a primitive int, so a missing key leaves 0, which cannot be told apart from a
     * real 0.
     */
    @SerializedName("PostedById")
    @Expose
    public int PostedById;
    @SerializedName("SchoolName")
    @Expose
     public String SchoolName;
    /**
     * The JSON key Student_Id lands in StudentId. Activity_CreatedOn, Activity_FeeAmount,
     * Activity_Notes and Branch_Id likewise lose their underscores in the Java names.
     */
    @SerializedName("Student_Id")
    @Expose
     public int StudentId;
    @SerializedName("Titles")
    @Expose
     public String Titles;
    @SerializedName("TxnId")
    @Expose
     public String TxnId;
    @SerializedName("Activity_CreatedOn")
    @Expose
    public String ActivityCreatedOn;
    /**
     * Amounts are boxed Double, so an absent key means null, not 0.0. Adding an ActivityFeeAmount
     * of 500.0 to a null ConvienceFee by unboxing throws NullPointerException instead of giving
     * 500.0.
     */
    @SerializedName("Activity_FeeAmount")
    @Expose
    public  Double ActivityFeeAmount;
    @SerializedName("ActivityFeeId")
    @Expose
    public int ActivityFeeId;
    @SerializedName("Activity_Notes")
    @Expose
    public String ActivityNotes;
    /**
     * BranchId is a String while StudentId and ActivityFeeId are ints. A branch value therefore
     * compares as text, so "07" and "7" differ.
     */
    @SerializedName("Branch_Id")
    @Expose
     public String BranchId;
    @SerializedName("BranchLogo")
    @Expose
    public String BranchLogo;
    @SerializedName("ConvienceFee")
    @Expose
    public Double ConvienceFee;
    @SerializedName("CreatedOn")
    @Expose
    public String CreatedOn;
    @SerializedName("DueDate")
    @Expose
    public String DueDate;

    public String getActivityCreatedOn() {
        return ActivityCreatedOn;
    }

    public Double getActivityFeeAmount() {
        return ActivityFeeAmount;
    }

    public int getActivityFeeId() {
        return ActivityFeeId;
    }

    public String getActivityNotes() {
        return ActivityNotes;
    }

    public String getBranchId() {
        return BranchId;
    }

    public String getBranchLogo() {
        return BranchLogo;
    }

    public Double getConvienceFee() {
        return ConvienceFee;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getFeeType() {
        return FeeType;
    }

    public String getLeafUpdatedDate() {
        return LeafUpdatedDate;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public String getPDFPath() {
        return PDFPath;
    }

    public String getPaidDate() {
        return PaidDate;
    }

    public String getPaidStatus() {
        return PaidStatus;
    }

    public Boolean getPaymentActive() {
        return PaymentActive;
    }

    public int getPostedById() {
        return PostedById;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public int getStudentId() {
        return StudentId;
    }

    public String getTitles() {
        return Titles;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setActivityCreatedOn(String activityCreatedOn) {
        ActivityCreatedOn = activityCreatedOn;
    }

    public void setActivityFeeAmount(Double activityFeeAmount) {
        ActivityFeeAmount = activityFeeAmount;
    }

    public void setActivityFeeId(int activityFeeId) {
        ActivityFeeId = activityFeeId;
    }

    public void setActivityNotes(String activityNotes) {
        ActivityNotes = activityNotes;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public void setBranchLogo(String branchLogo) {
        BranchLogo = branchLogo;
    }

    public void setConvienceFee(Double convienceFee) {
        ConvienceFee = convienceFee;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        LeafUpdatedDate = leafUpdatedDate;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setPDFPath(String PDFPath) {
        this.PDFPath = PDFPath;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }

    public void setPaidStatus(String paidStatus) {
        PaidStatus = paidStatus;
    }

    public void setPaymentActive(Boolean paymentActive) {
        PaymentActive = paymentActive;
    }

    public void setPostedById(int postedById) {
        PostedById = postedById;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }

    public void setTitles(String titles) {
        Titles = titles;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }
}
