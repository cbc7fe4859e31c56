/*
 * Maps a club record from JSON with Gson, pairing each field with a fixed key. Only the ID, name,
 * active flag and transport flag have accessors; the created, updated and student-active values
 * are reachable only through the public fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Club {
    @SerializedName("ClubID")
    @Expose
    public int clubID;

    @SerializedName("ClubName")
    @Expose
    public String clubName;

    @SerializedName("ClubIsActive")
    @Expose
    public boolean clubIsActive;

    /**
     * If this key is absent from the payload, the field stays false, so a club reads as
     * non-transport by default.
     */
    @SerializedName("TransportClub")
    @Expose
    public boolean isTransportClub;

    @SerializedName("ClubCreatedOn")
    @Expose
    public String clubCreatedOn;

    @SerializedName("ClubUpdatedOn")
    @Expose
    public String clubUpdatedOn;

    @SerializedName("ClubStudentIsActive")
    @Expose
    public boolean clubStudentIsActive;


    public int getClubID() {
        return clubID;
    }

    public String getClubName() {
        return clubName;
    }

    public boolean isClubIsActive() {
        return clubIsActive;
    }

    public boolean isTransportClub() {
        return isTransportClub;
    }

    public void setClubID(int clubID) {
        this.clubID = clubID;
    }

    public void setClubIsActive(boolean clubIsActive) {
        this.clubIsActive = clubIsActive;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setTransportClub(boolean transportClub) {
        isTransportClub = transportClub;
    }
}
