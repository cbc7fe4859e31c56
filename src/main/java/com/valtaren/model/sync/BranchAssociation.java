/*
 * Maps one branch association record from JSON via Gson, with @SerializedName giving each server
 * key and accessors that only read and write the fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchAssociation {
    /**
     * BranchId is a String, so it is compared as text, and values such as "07" and "7" are treated
     * as different.
     */
    @Expose
    @SerializedName("BranchId")
    public String branchId;
    @Expose
    @SerializedName("ActionName")
    public String actionName;
    /**
     * The association date stays the raw string received, and nothing parses it.
     */
    @Expose
    @SerializedName("AssociationDate")
    public String associationDate;
    /**
     * IsActive is an int rather than a boolean, so the JSON value must be a number.
     */
    @Expose
    @SerializedName("IsActive")
    public int isActive;

    public String getActionName() {
        return actionName;
    }

    public String getAssociationDate() {
        return associationDate;
    }

    public String getBranchId() {
        return branchId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAssociationDate(String associationDate) {
        this.associationDate = associationDate;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
