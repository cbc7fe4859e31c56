/*
 * Describes one timetable period for a class and day, with its time range, name, ID, a visibility
 * flag and the list of TimeTableSubject entries for it. No field carries a Gson annotation, and
 * the class only stores values without checking any of them.
 */
package com.valtaren.model;

import java.util.ArrayList;

public class TimeTablePeriod {

    public String CalenderUniqueId;

    /**
     * fromTime and toTime are free text, and nothing here orders them or checks that fromTime
     * comes before toTime.
     */
    public String toTime;

    public String fromTime;

    public String periodName;

    public int periodId;

    public int clsDay;

    public int classID;

    /**
     * Null until setTimeTableSubjects or a direct assignment gives it a list. The getter returns
     * that same list object, so changes made through it show here.
     */
    public ArrayList<TimeTableSubject> timeTableSubjects;

    /**
     * A new period starts with periodIsVisible false until it is set.
     */
    public boolean periodIsVisible;

    public String getCalenderUniqueId() {
        return CalenderUniqueId;
    }

    public int getClassID() {
        return classID;
    }

    public int getClsDay() {
        return clsDay;
    }

    public String getFromTime() {
        return fromTime;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public ArrayList<TimeTableSubject> getTimeTableSubjects() {
        return timeTableSubjects;
    }

    public String getToTime() {
        return toTime;
    }

    public boolean isPeriodIsVisible() {
        return periodIsVisible;
    }

    public void setCalenderUniqueId(String calenderUniqueId) {
        CalenderUniqueId = calenderUniqueId;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setClsDay(int clsDay) {
        this.clsDay = clsDay;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setPeriodIsVisible(boolean periodIsVisible) {
        this.periodIsVisible = periodIsVisible;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setTimeTableSubjects(ArrayList<TimeTableSubject> timeTableSubjects) {
        this.timeTableSubjects = timeTableSubjects;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
