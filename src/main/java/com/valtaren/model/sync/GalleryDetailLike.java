/*
 * Holds one like record that Gson reads from or writes to JSON. Each public field is bound to a
 * capitalized key through @SerializedName, and the getters and setters only read and write those
 * same fields. Gson works on the fields directly, so the accessors serve app code only. A key
 * missing from the JSON leaves the Java default: 0 for the ints, false for the flag and null for
 * the strings.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryDetailLike {
    /**
     * The JSON key text, not the Java field name, is what has to match, so renaming a field is
     * harmless but changing this string breaks the mapping. Both dates stay as the raw strings
     * sent in the JSON, with no parsing or format check.
     */
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;
    @SerializedName("EnrollmentNo")
    @Expose
    public String enrollmentNo;
    @SerializedName("GalleryDetailID")
    @Expose
    public int galleryDetailID;
    @SerializedName("ID")
    @Expose
    public int iD;
    /**
     * The getter for this flag is isSoftDelete() and the setter is setIsSoftDelete(), so code
     * looking for an accessor by name has to use these exact spellings.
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

    public int getGalleryDetailID() {
        return galleryDetailID;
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

    public void setGalleryDetailID(int galleryDetailID) {
        this.galleryDetailID = galleryDetailID;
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
