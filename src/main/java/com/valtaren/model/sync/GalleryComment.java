/*
 * Holds one comment on a gallery, bound by Gson. GalleryMasterID links the comment to the gallery
 * and StudentMasterID to the student who wrote it, and the student's name and enrollment number
 * are carried alongside. The fields are public, so the accessors add no checks.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryComment {

    /**
     * The field is named iD but its accessors are getID and setID; Gson still reads the JSON key
     * ID, taken from the annotation.
     */
    @SerializedName("ID")
    @Expose
    public int iD;

    @SerializedName("GalleryMasterID")
    @Expose
    public int galleryMasterID;

    /**
     * Comes from the StudentMasterID key; a missing key leaves it at 0.
     */
    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;

    @SerializedName("StudentName")
    @Expose
    public String studentName;

    @SerializedName("EnrollmentNo")
    @Expose
    public String enrollmentNo;

    @SerializedName("Comment")
    @Expose
    public String comment;

    /**
     * The created and updated dates stay as the received text, so comparing them compares strings,
     * not times.
     */
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;

    @SerializedName("UpdatedDate")
    @Expose
    public String updatedDate;

    /**
     * DatabaseID is bound from the JSON like the other fields and is not derived here.
     */
    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    public int getID() {
        return iD;
    }

    public void setID(int value) {
        this.iD = value;
    }

    public int getGalleryMasterID() {
        return galleryMasterID;
    }

    public void setGalleryMasterID(int value) {
        this.galleryMasterID = value;
    }

    public int getStudentMasterID() {
        return studentMasterID;
    }

    public void setStudentMasterID(int value) {
        this.studentMasterID = value;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String value) {
        this.studentName = value;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String value) {
        this.enrollmentNo = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String value) {
        this.createdDate = value;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String value) {
        this.updatedDate = value;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int value) {
        this.databaseID = value;
    }
}
