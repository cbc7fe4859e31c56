/*
 * Holds a branch's customer id, branch id and logo string as Gson reads them from the
 * Branch_CustomerId, Branch_Id and BranchLogo keys; the accessors just read and write those
 * fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolLogo {
    @SerializedName("Branch_CustomerId")
    @Expose
    public String branchCustomerId;

    public String getBranchCustomerId() {
        return branchCustomerId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    /**
     * Writes branchCustomerId, the field that getBranchCustomerId reads.
     */
    public void setBranch_CustomerId(String branchCustomerId) {
        this.branchCustomerId = branchCustomerId;
    }

    @SerializedName("Branch_Id")
    @Expose
    public String branchId;
    @SerializedName("BranchLogo")
    @Expose
    public String branchLogo;

}
