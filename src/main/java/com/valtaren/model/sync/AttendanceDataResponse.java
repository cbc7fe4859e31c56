/*
 * Wraps an attendance sync response, with Gson filling attendanceDetail with MessageQueue elements
 * and syncDetail with SyncDate entries.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceDataResponse {

    /**
     * Elements are deserialized as MessageQueue objects, so the JSON items must fit MessageQueue's
     * fields, and the list stays null when the key is absent.
     */
    @SerializedName("attendanceDetail")
    @Expose
    public ArrayList<MessageQueue> attendanceDetail = null;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail = null;

    public ArrayList<MessageQueue> getAttendanceDetail() {
        return attendanceDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setAttendanceDetail(ArrayList<MessageQueue> attendanceDetail) {
        this.attendanceDetail = attendanceDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
