/*
 * Holds one comment bound by Gson whose GalleryDetailID key links it to a gallery detail entry
 * rather than to a whole gallery. Apart from that key, its fields, JSON keys and accessors mirror
 * GalleryComment one for one.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryDetailComment {

    /**
     * The field is named iD with accessors getID and setID; the JSON key is ID, set by the
     * annotation.
     */
    @SerializedName("ID")
    @Expose
    public int iD;

    /**
     * A missing or null GalleryDetailID leaves this at 0, which looks the same as a real id of 0.
     */
    @SerializedName("GalleryDetailID")
    @Expose
    public int galleryDetailID;

    @SerializedName("StudentMasterID")
    @Expose
    public int studentMasterID;

    @SerializedName("StudentName")
    @Expose
    public String studentName;

    /**
     * The student name and enrollment number are values bound from the JSON, not looked up from
     * StudentMasterID.
     */
    @SerializedName("EnrollmentNo")
    @Expose
    public String enrollmentNo;

    @SerializedName("Comment")
    @Expose
    public String comment;

    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;

    @SerializedName("UpdatedDate")
    @Expose
    public String updatedDate;

    @SerializedName("DatabaseID")
    @Expose
    public int databaseID;

    public int getID() {
        return iD;
    }

    public void setID(int value) {
        this.iD = value;
    }

    public int getGalleryDetailID() {
        return galleryDetailID;
    }

    public void setGalleryDetailID(int value) {
        this.galleryDetailID = value;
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

    /**
     * Returns the DatabaseID value exactly as it was bound or last set.
     */
    public int getDatabaseID() {
        return databaseID;
    }

    public void setDatabaseID(int value) {
        this.databaseID = value;
    }
}
