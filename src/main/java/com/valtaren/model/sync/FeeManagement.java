/*
 * Carries one fee entry with its payment, order and branch details as plain public fields with
 * matching getters and setters. No field has a Gson annotation, so when Gson binds it, the JSON
 * keys must match the Java field names exactly, underscores and capitals included, such as
 * Activity_FeeAmount or ORDERID. A renamed field stops receiving its value, and Gson raises no
 * error. Amounts, dates, flags and every id except the four int fields are kept as text, so
 * callers parse them themselves.
 */
package com.valtaren.model.sync;

public class FeeManagement {


    public int ActivityFeeId;
    public String Activity_CreatedOn;
    /**
     * Kept as a String, so nothing here checks that the amount is a number; when the key is
     * absent, the field stays null.
     */
    public String Activity_FeeAmount;
    public String Activity_Notes;
    public String BranchLogo;
    public String Branch_Id;
    public String SchoolName;
    public int ClubMasterID;
    /**
     * Also held as text, so any sum with Activity_FeeAmount needs both values parsed first.
     */
    public String ConvienceFee;
    public String CreatedOn;
    public String DueDate;
    public String FeeType;
    public String LeafUpdatedDate;
    public String PaymentActive;
    public String ORDERID;
    public String PDFPath;
    public String PaidStatus;
    public int PostedById;
    public int Student_Id;
    public String Titles;
    public String TxnId;


    public int getActivityFeeId() {
        return ActivityFeeId;
    }

    public String getActivity_CreatedOn() {
        return Activity_CreatedOn;
    }

    public String getActivity_FeeAmount() {
        return Activity_FeeAmount;
    }

    public String getActivity_Notes() {
        return Activity_Notes;
    }

    public String getBranchLogo() {
        return BranchLogo;
    }

    public String getBranch_Id() {
        return Branch_Id;
    }

    public int getClubMasterID() {
        return ClubMasterID;
    }

    public String getConvienceFee() {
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

    public String getPaidStatus() {
        return PaidStatus;
    }

    public String getPaymentActive() {
        return PaymentActive;
    }

    public int getPostedById() {
        return PostedById;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public int getStudent_Id() {
        return Student_Id;
    }

    public String getTitles() {
        return Titles;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setActivityFeeId(int activityFeeId) {
        ActivityFeeId = activityFeeId;
    }

    public void setActivity_CreatedOn(String activity_CreatedOn) {
        Activity_CreatedOn = activity_CreatedOn;
    }

    public void setActivity_FeeAmount(String activity_FeeAmount) {
        Activity_FeeAmount = activity_FeeAmount;
    }

    public void setActivity_Notes(String activity_Notes) {
        Activity_Notes = activity_Notes;
    }

    public void setBranchLogo(String branchLogo) {
        BranchLogo = branchLogo;
    }

    public void setBranch_Id(String branch_Id) {
        Branch_Id = branch_Id;
    }

    public void setClubMasterID(int clubMasterID) {
        ClubMasterID = clubMasterID;
    }

    public void setConvienceFee(String convienceFee) {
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

    /**
     * Uses this. because the parameter has the same name as the field, unlike the setters above,
     * which assign to a capitalised field directly.
     */
    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setPDFPath(String PDFPath) {
        this.PDFPath = PDFPath;
    }

    public void setPaidStatus(String paidStatus) {
        PaidStatus = paidStatus;
    }

    public void setPaymentActive(String paymentActive) {
        PaymentActive = paymentActive;
    }

    public void setPostedById(int postedById) {
        PostedById = postedById;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setStudent_Id(int student_Id) {
        Student_Id = student_Id;
    }

    public void setTitles(String titles) {
        Titles = titles;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;

    }
}
