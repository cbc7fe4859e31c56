package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for "VehicleLocationResponseData" in SingleResult: the vehicle (tracker IMEI) whose
 * location the map then follows.
 */
public class VehicleLocation {

    @SerializedName("Imei")
    @Expose
    public String imei;

    public String getImei() {
        return imei;
    }
}
