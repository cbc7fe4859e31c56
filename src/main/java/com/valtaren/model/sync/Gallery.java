/*
 * Models one gallery post. Server fields are bound by Gson through @SerializedName, and
 * unannotated fields sit beside them: like and comment counts, a read flag, a local image path and
 * a list of GalleryInfo entries. Gson reads and writes fields directly, so accessor names such as
 * getBranch_Id or getGallary_BranchID have no effect on the JSON keys. The class does no work of
 * its own; callers fill the unannotated fields and read everything back through the accessors.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtaren.model.wall.GalleryInfo;

import java.util.ArrayList;

public class Gallery {

    @SerializedName("GallaryID")
    @Expose
    public int gallaryID;

    @SerializedName("GallaryName")
    @Expose
    public String gallaryName;

    /**
     * GallaryImage from the JSON lands here. GallaryImageLocal beside it has no annotation, so
     * Gson binds it only under default settings, using its Java name as the key.
     */
    @SerializedName("GallaryImage")
    @Expose
    public String gallaryImage;
    public String GallaryImageLocal;

    /**
     * Branch_Id is text here, while Gallary_BranchID below is an int; they come from separate
     * keys, and nothing in this class keeps them in step.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String branchId;

    @SerializedName("BranchLogo")
    @Expose
    public String branchLogo;

    /**
     * The boolean field is named isActive and so is its getter, but Gson's key is still IsActive,
     * taken from the annotation.
     */
    @SerializedName("IsActive")
    @Expose
    public boolean isActive;

    @SerializedName("PostedById")
    @Expose
    public int postedById;

    @SerializedName("PostedBy")
    @Expose
    public String postedBy;

    @SerializedName("SchoolID")
    @Expose
    public int schoolID;

    @SerializedName("SchoolName")
    @Expose
    public String schoolName;

    @SerializedName("GalleryDescription")
    @Expose
    public String galleryDescription;

    /**
     * The class group, club house and branch ids stay 0 when their keys are absent or null.
     */
    @SerializedName("GallaryClass_GroupID")
    @Expose
    public int gallaryClassGroupID;

    @SerializedName("GallaryClass_ClubHouseID")
    @Expose
    public int gallaryClassClubHouseID;

    @SerializedName("Gallary_BranchID")
    @Expose
    public int gallaryBranchID;

    @SerializedName("GallaryCreatedOn")
    @Expose
    public String gallaryCreatedOn;

    @SerializedName("createdTime")
    @Expose
    public String createdTime;

    @SerializedName("LeafUpdatedDate")
    @Expose
    public String leafUpdatedDate;

    @SerializedName("createdDate")
    @Expose
    public String createdDate;

    /**
     * RootID, DatabaseID and TargetTable come straight from the JSON; nothing in this class
     * interprets them.
     */
    @SerializedName("RootID")
    @Expose
    public int rootID;

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    @SerializedName("TargetTable")
    @Expose
    public String targetTable;
    public int totalLikes;
    public int totalComments;
    public boolean isRead;
    public int galleryCount;
    public int galleryLikeID;
    /**
     * Starts false, and the ids around it start at 0, until a caller sets them.
     */
    public boolean galleryLikeIsSoftDelete;
    public int galleryCommentID;
    /**
     * Null until set; the getter returns this same list, so edits made through it change the
     * gallery.
     */
    public ArrayList<GalleryInfo> galleryImages;

    public String getBranch_Id() {
        return branchId;
    }

    public void setBranch_Id(String value) {
        this.branchId = value;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String value) {
        this.branchLogo = value;
    }


    /**
     * The getter shares its name with the field, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getPostedById() {
        return postedById;
    }

    public void setPostedById(int value) {
        this.postedById = value;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String value) {
        this.postedBy = value;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int value) {
        this.schoolID = value;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String value) {
        this.schoolName = value;
    }

    /**
     * These accessors keep the Gallary spelling of the JSON keys, while galleryDescription and the
     * unannotated fields spell it Gallery.
     */
    public String getGallaryName() {
        return gallaryName;
    }

    public void setGallaryName(String value) {
        this.gallaryName = value;
    }

    public String getGalleryDescription() {
        return galleryDescription;
    }

    public void setGalleryDescription(String value) {
        this.galleryDescription = value;
    }

    public int getGallaryID() {
        return gallaryID;
    }

    public void setGallaryID(int value) {
        this.gallaryID = value;
    }

    public String getGallaryImage() {
        return gallaryImage;
    }

    public void setGallaryImage(String value) {
        this.gallaryImage = value;
    }

    public int getGallaryClass_GroupID() {
        return gallaryClassGroupID;
    }

    public void setGallaryClass_GroupID(int value) {
        this.gallaryClassGroupID = value;
    }

    public int getGallaryClass_ClubHouseID() {
        return gallaryClassClubHouseID;
    }

    public void setGallaryClass_ClubHouseID(int value) {
        this.gallaryClassClubHouseID = value;
    }

    public int getGallary_BranchID() {
        return gallaryBranchID;
    }

    public void setGallary_BranchID(int value) {
        this.gallaryBranchID = value;
    }

    public String getGallaryCreatedOn() {
        return gallaryCreatedOn;
    }

    public void setGallaryCreatedOn(String value) {
        this.gallaryCreatedOn = value;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String value) {
        this.createdTime = value;
    }

    public String getLeafUpdatedDate() {
        return leafUpdatedDate;
    }

    public void setLeafUpdatedDate(String value) {
        this.leafUpdatedDate = value;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String value) {
        this.createdDate = value;
    }

    public int getRootID() {
        return rootID;
    }

    public void setRootID(int value) {
        this.rootID = value;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int value) {
        this.databaseID = value;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(String value) {
        this.targetTable = value;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    /**
     * Stores the value as given; the setter does not reject negative counts.
     */
    public void setTotalLikes(int value) {
        this.totalLikes = value;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int value) {
        this.totalComments = value;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Changes only the isRead field; no other field changes with it.
     */
    public void setRead(boolean value) {
        this.isRead = value;
    }

    public int getGalleryCount() {
        return galleryCount;
    }

    public void setGalleryCount(int galleryCount) {
        this.galleryCount = galleryCount;
    }

    public int getGalleryLikeID() {
        return galleryLikeID;
    }

    public void setGalleryLikeID(int galleryLikeID) {
        this.galleryLikeID = galleryLikeID;
    }

    public boolean isGalleryLikeIsSoftDelete() {
        return galleryLikeIsSoftDelete;
    }

    public void setGalleryLikeIsSoftDelete(boolean galleryLikeIsSoftDelete) {
        this.galleryLikeIsSoftDelete = galleryLikeIsSoftDelete;
    }

    public int getGalleryCommentID() {
        return galleryCommentID;
    }

    public void setGalleryCommentID(int galleryCommentID) {
        this.galleryCommentID = galleryCommentID;
    }

    public ArrayList<GalleryInfo> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(ArrayList<GalleryInfo> galleryImages) {
        this.galleryImages = galleryImages;
    }
}
