/*
 * Holds one transport record as Gson maps it from JSON. It covers the bus number and route name,
 * driver and escort names and numbers, pick-up and drop points, a from and to time, an imei string
 * and a soft-delete flag. Every field except the flag is a String, ids and times included, so
 * numbers arrive as text and nothing here parses or checks them. The getters and setters read and
 * write the public fields, and toString returns only the imei.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GpsClubData {
    @SerializedName("BusNumber")
    @Expose
    public String busNumber;
    @SerializedName("ClubMasterID")
    @Expose
    public String clubMasterID;
    @SerializedName("DriverName")
    @Expose
    public String driverName;
    @SerializedName("DriverNumber")
    @Expose
    public String driverNumber;
    @SerializedName("DropPoint")
    @Expose
    public String dropPoint;
    @SerializedName("EscortName")
    @Expose
    public String escortName;
    @SerializedName("EscortNumber")
    @Expose
    public String escortNumber;
    @SerializedName("FromTime")
    @Expose
    public String fromTime;
    /**
     * The ID is a String here, although the gallery like records use int ids. Gson reads a JSON
     * number for this key as its text, so 42 becomes "42".
     */
    @SerializedName("ID")
    @Expose
    public String id;
    @SerializedName("Imei")
    @Expose
    public String imei;
    /**
     * Defaults to false when the key is missing. Its setter is setSoftDelete while its getter is
     * isSoftDelete.
     */
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;
    @SerializedName("OtherInfo")
    @Expose
    public String otherInfo;
    /**
     * PickUp and PickUpPoint are two separate keys: pickUp maps the first, and pickupPoint, with a
     * lower-case u in the field name, maps the second.
     */
    @SerializedName("PickUp")
    @Expose
    public String pickUp;
    @SerializedName("PickUpPoint")
    @Expose
    public String pickupPoint;
    @SerializedName("RouteName")
    @Expose
    public String routeName;
    @SerializedName("ToTime")
    @Expose
    public String toTime;
    @SerializedName("TransportMode")
    @Expose
    public String transportMode;

    public String getBusNumber() {
        return busNumber;
    }

    public String getClubMasterID() {
        return clubMasterID;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public String getDropPoint() {
        return dropPoint;
    }

    public String getEscortName() {
        return escortName;
    }

    public String getEscortNumber() {
        return escortNumber;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getPickUp() {
        return pickUp;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getToTime() {
        return toTime;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public void setClubMasterID(String clubMasterID) {
        this.clubMasterID = clubMasterID;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public void setDropPoint(String dropPoint) {
        this.dropPoint = dropPoint;
    }

    public void setEscortName(String escortName) {
        this.escortName = escortName;
    }

    public void setEscortNumber(String escortNumber) {
        this.escortNumber = escortNumber;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSoftDelete(boolean isSoftDelete) {
        this.isSoftDelete = isSoftDelete;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }
    /**
     * Returns just the imei, so any code that shows this object as text, such as string
     * concatenation, shows the imei and nothing else. It returns null when imei was never set,
     * which concatenation prints as "null".
     */
    @Override
    public String toString() {
        return imei;
    }
}
