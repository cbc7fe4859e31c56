/*
 * Holds one holiday master record parsed by Gson: a name, an id, an active flag, a from date and a
 * to date, and create and update dates with their created-by and updated-by values. Every field is
 * exposed and bound to a fixed JSON key, and all dates and by-values stay as raw strings. The
 * getters and setters only read or assign the public fields, with no checks or defaults.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HolidayMaster{

    /**
     * The four create and update keys use the prefix Holliday_ while the others use Holiday_ or
     * none; each annotation must match the incoming key exactly, or Gson leaves the field null.
     */
    @Expose
    @SerializedName("Holliday_CreateDate")
    public String holidayCreateDate;
    @Expose
    @SerializedName("Holliday_CreatedBy")
    public String holidayCreatedBy;
    /**
     * From and to dates are separate strings; nothing here checks that the from date comes first
     * or that either can be parsed as a date.
     */
    @Expose
    @SerializedName("Holiday_FromDate")
    public String holidayFromDate;
    @Expose
    @SerializedName("Holiday_HolidayName")
    public String holidayHolidayName;
    /**
     * The int id and the boolean active flag default to 0 and false when their keys are absent, so
     * an absent id cannot be told apart from 0.
     */
    @Expose
    @SerializedName("HolidayId")
    public int holidayId;
    @Expose
    @SerializedName("Holiday_IsActive")
    public boolean holidayIsActive;
    @Expose
    @SerializedName("Holiday_ToDate")
    public String holidayToDate;
    @Expose
    @SerializedName("Holliday_UpdateDate")
    public String holidayUpdateDate;
    @Expose
    @SerializedName("Holliday_UpdatedBy")
    public String holidayUpdatedBy;

    public String getHolidayCreateDate() {
        return holidayCreateDate;
    }

    public String getHolidayCreatedBy() {
        return holidayCreatedBy;
    }

    public String getHolidayFromDate() {
        return holidayFromDate;
    }

    public String getHolidayHolidayName() {
        return holidayHolidayName;
    }

    public int getHolidayId() {
        return holidayId;
    }

    public String getHolidayToDate() {
        return holidayToDate;
    }

    public String getHolidayUpdateDate() {
        return holidayUpdateDate;
    }

    public String getHolidayUpdatedBy() {
        return holidayUpdatedBy;
    }

    public boolean isHolidayIsActive() {
        return holidayIsActive;
    }

    public void setHolidayCreateDate(String holidayCreateDate) {
        this.holidayCreateDate = holidayCreateDate;
    }

    public void setHolidayCreatedBy(String holidayCreatedBy) {
        this.holidayCreatedBy = holidayCreatedBy;
    }

    public void setHolidayFromDate(String holidayFromDate) {
        this.holidayFromDate = holidayFromDate;
    }

    public void setHolidayHolidayName(String holidayHolidayName) {
        this.holidayHolidayName = holidayHolidayName;
    }

    public void setHolidayId(int holidayId) {
        this.holidayId = holidayId;
    }

    public void setHolidayIsActive(boolean holidayIsActive) {
        this.holidayIsActive = holidayIsActive;
    }

    public void setHolidayToDate(String holidayToDate) {
        this.holidayToDate = holidayToDate;
    }

    public void setHolidayUpdateDate(String holidayUpdateDate) {
        this.holidayUpdateDate = holidayUpdateDate;
    }

    public void setHolidayUpdatedBy(String holidayUpdatedBy) {
        this.holidayUpdatedBy = holidayUpdatedBy;
    }
}
