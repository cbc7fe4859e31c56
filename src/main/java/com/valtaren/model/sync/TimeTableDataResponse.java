package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wrapper for one timetable sync reply. Each list stays null, not empty, when its key is absent
 * from the JSON, so callers must check for null before iterating.
 */
public class TimeTableDataResponse {

@SerializedName("periodDetail")
@Expose
public ArrayList<Period> periodDetail;
/**
 * The JSON key starts with a capital letter, unlike its siblings; the annotation has to match that
 * case exactly.
 */
@SerializedName("SyncDetail")
@Expose
public ArrayList<SyncDate> syncDetail;
@SerializedName("timeTableDayOffDetail")
@Expose
public ArrayList<TimeTableDayOff> timeTableDayOffDetail;
@SerializedName("timeTableDetail")
@Expose
public ArrayList<TimeTable> timeTableDetail;
@SerializedName("timeTableStatusDetail")
@Expose
public ArrayList<TimeTableMaster> timeTableStatusDetail;

/**
* No args constructor for use in serialization
* 
*/
public TimeTableDataResponse() {
}

/**
* 
* @return
* The periodDetail
*/
public ArrayList<Period> getPeriodDetail() {
return periodDetail;
}

/**
* 
* @param periodDetail
* The periodDetail
*/
public void setPeriodDetail(ArrayList<Period> periodDetail) {
// The caller's list is stored directly, so later changes made through either reference are seen by
// both.
this.periodDetail = periodDetail;
}

/**
* 
* @return
* The syncDetail
*/
public ArrayList<SyncDate> getSyncDetail() {
return syncDetail;
}

/**
* 
* @param syncDetail
* The SyncDetail
*/
public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
this.syncDetail = syncDetail;
}

/**
* 
* @return
* The timeTableDayOffDetail
*/
public ArrayList<TimeTableDayOff> getTimeTableDayOffDetail() {
return timeTableDayOffDetail;
}

/**
* 
* @param timeTableDayOffDetail
* The timeTableDayOffDetail
*/
public void setTimeTableDayOffDetail(ArrayList<TimeTableDayOff> timeTableDayOffDetail) {
this.timeTableDayOffDetail = timeTableDayOffDetail;
}

/**
* 
* @return
* The timeTableDetail
*/
public ArrayList<TimeTable> getTimeTableDetail() {
return timeTableDetail;
}

/**
* 
* @param timeTableDetail
* The timeTableDetail
*/
public void setTimeTableDetail(ArrayList<TimeTable> timeTableDetail) {
this.timeTableDetail = timeTableDetail;
}

/**
* 
* @return
* The timeTableStatusDetail
*/
public ArrayList<TimeTableMaster> getTimeTableStatusDetail() {
return timeTableStatusDetail;
}

/**
* 
* @param timeTableStatusDetail
* The timeTableStatusDetail
*/
public void setTimeTableStatusDetail(ArrayList<TimeTableMaster> timeTableStatusDetail) {
this.timeTableStatusDetail = timeTableStatusDetail;
}

}
