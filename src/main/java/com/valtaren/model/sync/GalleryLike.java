/*
 * Holds one like record tied to a gallery master id, mapped by Gson from capitalized JSON keys. It
 * has the same shape as GalleryDetailLike except that it links to galleryMasterID instead of a
 * detail id. Gson fills the public fields directly, and the getters and setters only read and
 * write them.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryLike {
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("EnrollmentNo")
    @Expose
    public String enrollmentNo;
    /**
     * A missing key leaves 0, which callers cannot tell apart from a real id of 0.
     */
    @SerializedName("GalleryMasterID")
    @Expose
    public int galleryMasterID;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * Defaults to false when the key is absent. The getter is isSoftDelete() and the setter is
     * setIsSoftDelete().
     */
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;
    @SerializedName("StudentName")
    @Expose
    public String studentName;
    /**
     * Both dates stay as the raw JSON strings, so ordering or comparing them needs parsing first.
     */
    @SerializedName("UpdatedDate")
    @Expose
    public String updatedDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public int getGalleryMasterID() {
        return galleryMasterID;
    }

    public int getID() {
        return iD;
    }

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDatabaseID(int databaseID) {
        this.databaseID = databaseID;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public void setGalleryMasterID(int galleryMasterID) {
        this.galleryMasterID = galleryMasterID;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setIsSoftDelete(boolean isSoftDelete) {
        this.isSoftDelete = isSoftDelete;
    }

    public void setStudentMasterID(int studentMasterID) {
        this.studentMasterID = studentMasterID;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
