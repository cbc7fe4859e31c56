/*
 * Describes one image entry of a gallery as Gson maps it from JSON. It holds three image strings
 * at different sizes, the ids that link it to its gallery, branch, school and poster, a
 * description, an active flag and date strings. Each @SerializedName value is the exact key
 * expected, including the spellings Gallary and Branch_Id and the lower-case createdDate and
 * createdTime, so these must stay as written for the mapping to keep working. Gson reads and
 * writes the public fields itself, not through the accessors.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryImage {
    /**
     * Kept as a String while the other ids here are ints. Gson reads a JSON number for this key as
     * its text.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String branchId;
    public String BranchLogo;
    /**
     * Uses lower-case keys unlike the rest of the class, and keeps date and time as two separate
     * raw strings with no parsing.
     */
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("createdTime")
    @Expose
    public String createdTime;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("Gallary_BranchID")
    @Expose
    public int gallaryBranchID;
    @SerializedName("GallaryDetailID")
    @Expose
    public int gallaryDetailID;
    @SerializedName("GallaryID")
    @Expose
    public int gallaryID;
    /**
     * The three image fields hold whatever strings the JSON carries, with no path or URL handling
     * here. Each one is null if its key is missing.
     */
    @SerializedName("GallaryImageCompress")
    @Expose
    public String gallaryImageCompress;
    @SerializedName("GallaryImageOriginal")
    @Expose
    public String gallaryImageOriginal;
    @SerializedName("GallaryImageThumbnail")
    @Expose
    public String gallaryImageThumbnail;
    @SerializedName("GalleryDescription")
    @Expose
    public String galleryDescription;
    /**
     * Defaults to false when the key is absent, so a missing flag reads the same as inactive.
     */
    @SerializedName("IsActive")
    @Expose
    public boolean isActive;
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String leafUpdatedDate;
    @SerializedName("PostedBy")
    @Expose
    public String postedBy;
    @SerializedName("PostedById")
    @Expose
    public int postedById;
    @SerializedName("RootID")
    @Expose
    public int rootID;
    @SerializedName("SchoolID")
    @Expose
    public int schoolID;
    @SerializedName("SchoolName")
    @Expose
    public String schoolName;
    @SerializedName("TargetTable")
    @Expose
    public String targetTable;

    public String getBranchId() {
        return branchId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public int getGallaryBranchID() {
        return gallaryBranchID;
    }

    public int getGallaryDetailID() {
        return gallaryDetailID;
    }

    public int getGallaryID() {
        return gallaryID;
    }

    public String getGallaryImageCompress() {
        return gallaryImageCompress;
    }

    public String getGallaryImageOriginal() {
        return gallaryImageOriginal;
    }

    public String getGallaryImageThumbnail() {
        return gallaryImageThumbnail;
    }

    public String getGalleryDescription() {
        return galleryDescription;
    }

    public String getLeafUpdatedDate() {
        return leafUpdatedDate;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public int getPostedById() {
        return postedById;
    }

    public int getRootID() {
        return rootID;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setGallaryBranchID(int gallaryBranchID) {
        this.gallaryBranchID = gallaryBranchID;
    }

    public void setGallaryDetailID(int gallaryDetailID) {
        this.gallaryDetailID = gallaryDetailID;
    }

    public void setGallaryID(int gallaryID) {
        this.gallaryID = gallaryID;
    }

    public void setGallaryImageCompress(String gallaryImageCompress) {
        this.gallaryImageCompress = gallaryImageCompress;
    }

    public void setGallaryImageOriginal(String gallaryImageOriginal) {
        this.gallaryImageOriginal = gallaryImageOriginal;
    }

    public void setGallaryImageThumbnail(String gallaryImageThumbnail) {
        this.gallaryImageThumbnail = gallaryImageThumbnail;
    }

    public void setGalleryDescription(String galleryDescription) {
        this.galleryDescription = galleryDescription;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        this.leafUpdatedDate = leafUpdatedDate;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setPostedById(int postedById) {
        this.postedById = postedById;
    }

    public void setRootID(int rootID) {
        this.rootID = rootID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTargetTable(String targetTable) {
        this.targetTable = targetTable;
    }

}
