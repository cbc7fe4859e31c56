/*
 * Maps a JSON record that joins a club class with one student's entry in it: ClubClass-prefixed
 * keys describe the class and ClubStudent-prefixed keys describe the student row. Gson writes the
 * public fields directly by key, and the getters and setters only copy values. Boolean getters
 * here use a get prefix, unlike the is prefix in Club.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClubClass {
    @SerializedName("ClubClassID")
    @Expose
    public int clubClassID;

    /**
     * An int, while CareerDetail maps a ClubMasterID key as a String, so matching the two needs a
     * conversion.
     */
    @SerializedName("ClubClassClubMasterID")
    @Expose
    public int clubClassClubMasterID;

    @SerializedName("ClubClassIsActive")
    @Expose
    public boolean clubClassIsActive;

    /**
     * Created and updated stamps stay as raw strings for both the class and student parts; no
     * parsing or time zone handling happens here.
     */
    @SerializedName("ClubClassCreatedOn")
    @Expose
    public String clubClassCreatedOn;

    @SerializedName("ClubClassUpdatedOn")
    @Expose
    public String clubClassUpdatedOn;

    /**
     * Reads the key ClubStudentIsActive, the same key Club maps, and is false when that key is
     * absent.
     */
    @SerializedName("ClubStudentIsActive")
    @Expose
    public boolean clubStudentIsActive;

    @SerializedName("ClubStudentID")
    @Expose
    public int clubStudentID;

    /**
     * Holds the class id as seen from the student row. Nothing here checks that it equals
     * clubClassID, so the two can differ if the payload says so.
     */
    @SerializedName("ClubStudentClubClassID")
    @Expose
    public int clubStudentClubClassID;

    @SerializedName("ClubStudentCreatedOn")
    @Expose
    public String clubStudentCreatedOn;

    @SerializedName("ClubStudentUpdatedOn")
    @Expose
    public String clubStudentUpdatedOn;

    /**
     * An int, so a missing key leaves 0, which cannot be told apart from an explicit zero in the
     * payload.
     */
    @SerializedName("ClubStudentCreatedBy")
    @Expose
    public int clubStudentCreatedBy;

    public int getClubClassClubMasterID() {
        return clubClassClubMasterID;
    }

    public String getClubClassCreatedOn() {
        return clubClassCreatedOn;
    }

    public int getClubClassID() {
        return clubClassID;
    }

    public boolean getClubClassIsActive() {
        return clubClassIsActive;
    }

    public String getClubClassUpdatedOn() {
        return clubClassUpdatedOn;
    }

    public int getClubStudentClubClassID() {
        return clubStudentClubClassID;
    }

    public int getClubStudentCreatedBy() {
        return clubStudentCreatedBy;
    }

    public String getClubStudentCreatedOn() {
        return clubStudentCreatedOn;
    }

    public int getClubStudentID() {
        return clubStudentID;
    }

    public boolean getClubStudentIsActive() {
        return clubStudentIsActive;
    }

    public String getClubStudentUpdatedOn() {
        return clubStudentUpdatedOn;
    }

    public void setClubClassClubMasterID(int clubClassClubMasterID) {
        this.clubClassClubMasterID = clubClassClubMasterID;
    }

    public void setClubClassCreatedOn(String clubClassCreatedOn) {
        this.clubClassCreatedOn = clubClassCreatedOn;
    }

    public void setClubClassID(int clubClassID) {
        this.clubClassID = clubClassID;
    }

    public void setClubClassIsActive(boolean clubClassIsActive) {
        this.clubClassIsActive = clubClassIsActive;
    }

    public void setClubClassUpdatedOn(String clubClassUpdatedOn) {
        this.clubClassUpdatedOn = clubClassUpdatedOn;
    }

    public void setClubStudentClubClassID(int clubStudentClubClassID) {
        this.clubStudentClubClassID = clubStudentClubClassID;
    }

    public void setClubStudentCreatedBy(int clubStudentCreatedBy) {
        this.clubStudentCreatedBy = clubStudentCreatedBy;
    }

    public void setClubStudentCreatedOn(String clubStudentCreatedOn) {
        this.clubStudentCreatedOn = clubStudentCreatedOn;
    }

    public void setClubStudentID(int clubStudentID) {
        this.clubStudentID = clubStudentID;
    }

    public void setClubStudentIsActive(boolean clubStudentIsActive) {
        this.clubStudentIsActive = clubStudentIsActive;
    }

    public void setClubStudentUpdatedOn(String clubStudentUpdatedOn) {
        this.clubStudentUpdatedOn = clubStudentUpdatedOn;
    }
}
