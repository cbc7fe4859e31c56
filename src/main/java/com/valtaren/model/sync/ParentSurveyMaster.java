package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header record of a parent survey; ParentSurveyDetail and ParentSurveyResult point back to it
 * through their ParentSurveyMasterID. Stored in tbl_ParentSurveyMaster.
 */
public class ParentSurveyMaster {

    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("BranchMasterID")
    @Expose
    public int branchMasterID;
    @SerializedName("SelectedSessionMasterID")
    @Expose
    public String sessionMasterID;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("Description")
    @Expose
    public String description;
    @SerializedName("ExpiryDate")
    @Expose
    public String expiryDate;
    @SerializedName("FileName")
    @Expose
    public String fileName;
    @SerializedName("CreatedBy")
    @Expose
    public int createdBy;
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("UpdatedBy")
    @Expose
    public int updatedBy;
    @SerializedName("UpdatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("IsActive")
    @Expose
    public boolean isActive;

    public int getId() {
        return id;
    }

    public int getBranchMasterID() {
        return branchMasterID;
    }

    public String getSessionMasterID() {
        return sessionMasterID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isActive() {
        return isActive;
    }
}
