/*
 * Gson target for a response holding the sync details and a list of TransportAttendance records; a
 * list stays null if its key is absent.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransportAttendanceResponse {

    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;
    @SerializedName("TransportAttendance")
    @Expose
    public ArrayList<TransportAttendance> transportAttendances;

}
