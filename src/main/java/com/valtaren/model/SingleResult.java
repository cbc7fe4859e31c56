/*
 * Holds the payload of a vehicle-location reply. Gson fills its three fields from the JSON keys
 * named in @SerializedName, and VehicleLocationResponse nests one instance under its SingleResult
 * key.
 */
package com.valtaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleResult {

    @SerializedName("ConflictedRouteIDs")
    @Expose
    public ArrayList<Integer> conflictedRouteIDs;

    @SerializedName("ResponseCode")
    @Expose
    public int responseCode;

    @SerializedName("VehicleLocationResponseData")
    @Expose
    public VehicleLocation responseData;

    public ArrayList<Integer> getConflictedRouteIDs() {
        return conflictedRouteIDs;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Reads the field filled from the VehicleLocationResponseData key. The accessor names differ
     * from the field name, so renaming either side leaves the JSON mapping unchanged.
     */
    public VehicleLocation getVehicleLocation() {
        return responseData;
    }

    public void setConflictedRouteIDs(ArrayList<Integer> conflictedRouteIDs) {
        this.conflictedRouteIDs = conflictedRouteIDs;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setVehicleLocation(VehicleLocation vehicleLocation) {
        responseData = vehicleLocation;
    }
}
