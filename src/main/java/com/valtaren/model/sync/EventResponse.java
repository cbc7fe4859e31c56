/*
 * Wraps one event sync reply: Gson fills eventDetail from the eventDetail array and syncDetail
 * from the SyncDetail array, and either list stays null when its key is missing from the JSON.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventResponse {
    @SerializedName("eventDetail")
    @Expose
    public ArrayList<Event> eventDetail;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;


    public ArrayList<Event> getEventDetail() {
        return eventDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setEventDetail(ArrayList<Event> eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
