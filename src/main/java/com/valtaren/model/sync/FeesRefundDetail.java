/*
 * Describes one fee refund record that Gson binds from JSON. Several keys map to shorter Java
 * names: FeesRefundID fills ID, StudentMasterID fills studentId and Emp_Name fills empName.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesRefundDetail {

    @SerializedName("Content")
    @Expose
    public String content;

    @SerializedName("CreatedBy")
    @Expose
    public String createdBy;

    /**
     * Dates stay as the received text, so sorting records by this field compares strings, not
     * times.
     */
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;

    @SerializedName("Emp_Name")
    @Expose
    public String empName;

    /**
     * Renaming this field does not change its JSON key, which stays FeesRefundID; a missing key
     * leaves the id at 0.
     */
    @SerializedName("FeesRefundID")
    @Expose
    public int ID;

    /**
     * Held as the received text; no URL parsing happens here.
     */
    @SerializedName("ReceiptURL")
    @Expose
    public String receiptUrl;

    @SerializedName("Remarks")
    @Expose
    public String remarks;

    /**
     * Uses the same JSON key as StudentMasterID in the gallery comment models, but is stored under
     * the name studentId here.
     */
    @SerializedName("StudentMasterID")
    @Expose
    public int studentId;

    public String getContent() {
        return content;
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

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
