package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A day off for a timetable entry; timeTableId is read from the same "TeacherCalander_ID" key as
 * TimeTable.teacherCalenderId, and that shared id is how the two link.
 */
public class TimeTableDayOff {

    /**
     * A missing key leaves dayId at 0, which cannot be told apart from a real 0.
     */
    @SerializedName("ClassCalenderDayOffID_DayId")
    @Expose
    public int dayId;
    @SerializedName("ClassCalenderDayOffID")
    @Expose
    public int id;
    @SerializedName("TeacherCalander_ID")
    @Expose
    public int timeTableId;

    /**
     * No args constructor for use in serialization
     */
    public TimeTableDayOff() {
    }

    /**
     * @return The dayId
     */
    public int getDayId() {
        return dayId;
    }

    /**
     * @param dayId The ClassCalenderDayOffID_DayId
     */
    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The ClassCalenderDayOffID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The timeTableId
     */
    public int getTimeTableId() {
        return timeTableId;
    }

    /**
     * @param timeTableId The TeacherCalander_ID
     */
    public void setTimeTableId(int timeTableId) {
        this.timeTableId = timeTableId;
    }

}
