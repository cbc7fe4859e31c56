/*
 * Reads a reply carrying two lists: test reminders under "testReminderDetail" and SyncDate rows
 * under "SyncDetail", the same row type SyncData reads from "Table11". If either key is missing,
 * its list stays null. Nothing links the two lists.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestReminderResponse {

    @SerializedName("testReminderDetail")
    @Expose
    public ArrayList<TestReminder> testReminders;

    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;


    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }

    public ArrayList<TestReminder> getTestReminders() {
        return testReminders;
    }

    public void setTestReminders(ArrayList<TestReminder> testReminders) {
        this.testReminders = testReminders;
    }
}
