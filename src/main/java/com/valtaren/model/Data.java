/*
 * Holds one fee and payment record that Gson fills from the server's JSON, tying each field to its
 * exact server key through @SerializedName. Every field also carries @Expose, so it stays in the
 * mapping even when Gson is built to skip unannotated fields. The public fields and the getter and
 * setter pairs read and write the same storage, so a change made through either route is seen by
 * the other.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Key matching is case-sensitive: "DatabaseID" fills this field, but a JSON key "databaseId"
     * would leave it at its default of 0.
     */
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("NotificationSettingID")
    @Expose
    public int notificationSettingID;
    @SerializedName("SMSSettingID")
    @Expose
    public int sMSSettingID;
    /**
     * A primitive boolean, so a missing key or a JSON null leaves it false rather than unknown.
     */
    @SerializedName("IsSMSDisabled")
    @Expose
    public boolean isSMSDisabled;
    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double (12
     * gives 12.0), a string a String, an object a map, and null stays null; check the runtime type
     * before casting.
     */
    @SerializedName("SMSBalance")
    @Expose
    public Object sMSBalance;
    /**
     * Same Object typing as SMSBalance, so its runtime type depends on the JSON value the server
     * sends.
     */
    @SerializedName("MID")
    @Expose
    public Object mID;
    /**
     * Parsed as an int: a quoted value such as "12" is accepted, but a fractional value such as
     * 3.5 makes the whole parse fail.
     */
    @SerializedName("AppVersion")
    @Expose
    public int appVersion;
    @SerializedName("ActivityFeeId")
    @Expose
    public int activityFeeId;
    /**
     * The JSON key has an underscore and differs from the field name, so renaming the field is
     * harmless but changing the annotation breaks the mapping.
     */
    @SerializedName("Student_Id")
    @Expose
    public int studentId;
    @SerializedName("FeeType")
    @Expose
    public String feeType;
    /**
     * Held as a String, so a JSON number sent here is kept as its literal text, leading zeros
     * included.
     */
    @SerializedName("ORDERID")
    @Expose
    public String oRDERID;
    @SerializedName("TxnId")
    @Expose
    public String txnId;
    @SerializedName("PDFPath")
    @Expose
    public String pDFPath;
    @SerializedName("PaidStatus")
    @Expose
    public String paidStatus;
    /**
     * Dates and timestamps in this class are raw strings in whatever format the server sends; they
     * must be parsed before any comparison or date arithmetic.
     */
    @SerializedName("PaidDate")
    @Expose
    public String paidDate;
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String leafUpdatedDate;
    @SerializedName("Activity_CreatedOn")
    @Expose
    public String activityCreatedOn;
    @SerializedName("Activity_Notes")
    @Expose
    public String activityNotes;
    /**
     * A double, so amounts carry binary rounding (0.1 + 0.2 gives 0.30000000000000004); round
     * before display or comparison.
     */
    @SerializedName("Activity_FeeAmount")
    @Expose
    public double activityFeeAmount;
    @SerializedName("DueDate")
    @Expose
    public String dueDate;
    /**
     * Unlike the int ID fields above, this branch ID is a String, so compare it with equals, not
     * ==.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String branchId;
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("BranchLogo")
    @Expose
    public String branchLogo;
    @SerializedName("SchoolName")
    @Expose
    public String schoolName;
    @SerializedName("Titles")
    @Expose
    public String titles;
    @SerializedName("PostedById")
    @Expose
    public int postedById;
    @SerializedName("FeeReconcilationID")
    @Expose
    public int feeReconcilationID;
    /**
     * Defaults to false when the key is missing, the same result as an explicit false from the
     * server.
     */
    @SerializedName("PaymentActive")
    @Expose
    public boolean paymentActive;
    /**
     * The fee is kept as text: "15.50" needs Double.parseDouble before it can be added to
     * activityFeeAmount, and null or empty text makes that call throw.
     */
    @SerializedName("ConvienceFee")
    @Expose
    public String convienceFee;

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public int getNotificationSettingID() {
        return notificationSettingID;
    }

    public void setNotificationSettingID(int notificationSettingID) {
        this.notificationSettingID = notificationSettingID;
    }

    public int getSMSSettingID() {
        return sMSSettingID;
    }

    public void setSMSSettingID(int sMSSettingID) {
        this.sMSSettingID = sMSSettingID;
    }

    public boolean isIsSMSDisabled() {
        return isSMSDisabled;
    }

    public void setIsSMSDisabled(boolean isSMSDisabled) {
        this.isSMSDisabled = isSMSDisabled;
    }

    /**
     * Returns the raw Object Gson stored; cast only after an instanceof check, since a number
     * arrives as a Double.
     */
    public Object getSMSBalance() {
        return sMSBalance;
    }

    public void setSMSBalance(Object sMSBalance) {
        this.sMSBalance = sMSBalance;
    }

    public Object getMID() {
        return mID;
    }

    public void setMID(Object mID) {
        this.mID = mID;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getActivityFeeId() {
        return activityFeeId;
    }

    public void setActivityFeeId(int activityFeeId) {
        this.activityFeeId = activityFeeId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getORDERID() {
        return oRDERID;
    }

    public void setORDERID(String oRDERID) {
        this.oRDERID = oRDERID;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getPDFPath() {
        return pDFPath;
    }

    public void setPDFPath(String pDFPath) {
        this.pDFPath = pDFPath;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getLeafUpdatedDate() {
        return leafUpdatedDate;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        this.leafUpdatedDate = leafUpdatedDate;
    }

    public String getActivityCreatedOn() {
        return activityCreatedOn;
    }

    public void setActivityCreatedOn(String activityCreatedOn) {
        this.activityCreatedOn = activityCreatedOn;
    }

    public String getActivityNotes() {
        return activityNotes;
    }

    public void setActivityNotes(String activityNotes) {
        this.activityNotes = activityNotes;
    }

    /**
     * Returns the stored double as-is, with no rounding or currency scaling applied.
     */
    public double getActivityFeeAmount() {
        return activityFeeAmount;
    }

    public void setActivityFeeAmount(double activityFeeAmount) {
        this.activityFeeAmount = activityFeeAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public int getPostedById() {
        return postedById;
    }

    public void setPostedById(int postedById) {
        this.postedById = postedById;
    }

    public int getFeeReconcilationID() {
        return feeReconcilationID;
    }

    public void setFeeReconcilationID(int feeReconcilationID) {
        this.feeReconcilationID = feeReconcilationID;
    }

    public boolean isPaymentActive() {
        return paymentActive;
    }

    public void setPaymentActive(boolean paymentActive) {
        this.paymentActive = paymentActive;
    }

    /**
     * Returns the text unparsed, possibly null when the key was absent.
     */
    public String getConvienceFee() {
        return convienceFee;
    }

    public void setConvienceFee(String convienceFee) {
        this.convienceFee = convienceFee;
    }
}
