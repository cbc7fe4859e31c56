/*
 * Holds one transport attendance record that Gson maps from JSON, with no methods, so callers use
 * the public fields directly. Coordinates stay as Strings and need parsing before any numeric use,
 * and absent keys leave null, or 0 for id.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportAttendance {

    @SerializedName("BusNumber")
    @Expose
    public String busNumber;
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("IMEI")
    @Expose
    public String imei;
    @SerializedName("Latitude")
    @Expose
    public String lat;
    @SerializedName("Longitude")
    @Expose
    public String lng;
    @SerializedName("Location")
    @Expose
    public String location;
    @SerializedName("Notes")
    @Expose
    public String notes;
    @SerializedName("Time")
    @Expose
    public String time;
    @SerializedName("Title")
    @Expose
    public String title;

}
