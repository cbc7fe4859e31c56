/*
 * Holds one holiday record parsed from or written to JSON by Gson, each field bound to a fixed key
 * by its SerializedName. Every field carries Expose, so a Gson set to use only exposed fields
 * still covers all five. The getters and setters only read and assign the public fields, with no
 * checks or defaults.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday {

    @Expose
    @SerializedName("HolidayDate")
    public String holidayDate;
    /**
     * HolidayHolidayMasterId is an int, so it reads 0 when the key is absent from the JSON; only
     * the number is stored, not any linked object.
     */
    @Expose
    @SerializedName("HolidayHolidayMasterId")
    public int holidayHolidayMasterId;
    @Expose
    @SerializedName("HolidayID")
    public int holidayID;
    @Expose
    @SerializedName("HolidayIsActive")
    public boolean holidayIsActive;
    @Expose
    @SerializedName("HolidayName")
    public String holidayName;

    public String getHolidayDate() {
        return holidayDate;
    }

    public int getHolidayHolidayMasterId() {
        return holidayHolidayMasterId;
    }

    public int getHolidayID() {
        return holidayID;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public boolean isHolidayIsActive() {
        return holidayIsActive;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public void setHolidayHolidayMasterId(int holidayHolidayMasterId) {
        this.holidayHolidayMasterId = holidayHolidayMasterId;
    }

    public void setHolidayID(int holidayID) {
        this.holidayID = holidayID;
    }

    public void setHolidayIsActive(boolean holidayIsActive) {
        this.holidayIsActive = holidayIsActive;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }
}
