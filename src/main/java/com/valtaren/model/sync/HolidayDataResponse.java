/*
 * Wraps a Gson-parsed response that carries a list of HolidayMaster records and a list of SyncDate
 * entries; either list stays null if its key is missing.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolidayDataResponse {


    /**
     * The annotation value holidayMastertDetail must match the incoming key exactly, or Gson
     * leaves this list null.
     */
    @SerializedName("holidayMastertDetail")
    @Expose
    public ArrayList<HolidayMaster> holidayDetail;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;


    public ArrayList<HolidayMaster> getHolidayDetail() {
        return holidayDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setHolidayDetail(ArrayList<HolidayMaster> holidayDetail) {
        this.holidayDetail = holidayDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }




}
