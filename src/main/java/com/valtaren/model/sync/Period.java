/*
 * Maps one JSON period record to Java fields through Gson: @SerializedName fixes each JSON key,
 * and @Expose keeps the field when Gson is built with excludeFieldsWithoutExposeAnnotation. Gson
 * reads and writes the fields directly, so the getters and setters serve only Java callers.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period {

    @Expose
    @SerializedName("Period_Id")
    public int periodId;
    @Expose
    @SerializedName("Period_Name")
    public String periodName;
    /**
     * The three flags here are ints, so the JSON must carry numbers. A JSON true or false makes
     * Gson throw, while null or an absent key leaves 0.
     */
    @Expose
    @SerializedName("Period_IsSoftDelete")
    public int Period_IsSoftDelete;
    @Expose
    @SerializedName("Period_IsActive")
    public int periodIsActive;
    @Expose
    @SerializedName("Period_IsVisible")
    public int periodIsVisible;

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getPeriodIsActive() {
        return periodIsActive;
    }

    public void setPeriodIsActive(int periodIsActive) {
        this.periodIsActive = periodIsActive;
    }

    public int getPeriodIsVisible() {
        return periodIsVisible;
    }

    public void setPeriodIsVisible(int periodIsVisible) {
        this.periodIsVisible = periodIsVisible;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public int getPeriod_IsSoftDelete() {
        return Period_IsSoftDelete;
    }

    public void setPeriod_IsSoftDelete(int period_IsSoftDelete) {
        this.Period_IsSoftDelete = period_IsSoftDelete;
    }
}
