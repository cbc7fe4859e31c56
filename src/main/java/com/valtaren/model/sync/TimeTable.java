/*
 * Holds one timetable entry that Gson reads from or writes to JSON, with each field bound to a
 * fixed key by @SerializedName. TimeTableDataResponse carries a list of these in timeTableDetail,
 * next to its period, day-off and status lists. Fields are public, and each getter or setter reads
 * or writes the same field with no checks, so direct field access and accessor calls see the same
 * state. Keys absent from the JSON leave the Java defaults: 0 for int, false for boolean and null
 * for String.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeTable {


    /**
     * The class reference is a plain int, so a missing key leaves 0, and callers cannot tell that
     * apart from a real value of 0.
     */
    @SerializedName("TeacherCalander_ClassID")
    @Expose
    public int teacherCalenderClassId;
    @SerializedName("TeacherCalander_CreatedBy")
    @Expose
    public String createdBy;
    /**
     * The day is kept as a raw int; nothing in this class limits its range or maps it to a
     * weekday.
     */
    @SerializedName("TeacherCalander_Day")
    @Expose
    public int teacherCalenderDay;
    /**
     * Start and end times stay as the server's strings, and no parsing or ordering check happens
     * here, so any comparison of start against end has to parse them first.
     */
    @SerializedName("TeacherCalander_FromTime")
    @Expose
    public String teacherCalanderFromTime;
    /**
     * TimeTableDayOff reads this same JSON key into its timeTableId, so a day-off row and an entry
     * with equal values share one TeacherCalander_ID.
     */
    @SerializedName("TeacherCalander_ID")
    @Expose
    public int teacherCalenderId;
    /**
     * As a primitive boolean, an absent key reads as false, which is the same as an explicit
     * inactive value.
     */
    @SerializedName("TeacherCalander_IsActive")
    @Expose
    public boolean teacherCalanderIsActive;
    @SerializedName("TeacherCalander_PeriodID")
    @Expose
    public int teacherCalenderPeriodId;
    @SerializedName("TeacherCalander_SubjectID")
    @Expose
    public int teacherCalenderSubjectId;
    /**
     * The teacher reference is a String while the class, period and subject references are ints,
     * so it must be compared with equals rather than ==.
     */
    @SerializedName("TeacherCalander_TeacherID")
    @Expose
    public String teacherCalenderTeacherId;
    @SerializedName("TeacherCalander_ToTime")
    @Expose
    public String teacherCalanderToTime;
    /**
     * This string identifier is stored separately from the numeric teacherCalenderId, and nothing
     * here derives one from the other.
     */
    @SerializedName("TeacherCalander_UniqueId")
    @Expose
    public String uniqueId;
    /**
     * The field name and the JSON key differ: Gson fills updateDateTime from
     * TeacherCalenderStudent_IsAppNotiDate, while the getter and setter follow the field name.
     */
    @SerializedName("TeacherCalenderStudent_IsAppNotiDate")
    @Expose
    public String updateDateTime;
    /**
     * This field is separate from teacherCalanderFromTime because the two come from different
     * keys, and neither setter updates the other, so the two values can disagree.
     */
    @SerializedName("Fromtime")
    @Expose
    public String fromTime;

    /**
     * No args constructor for use in serialization
     */
    public TimeTable() {
    }

    /**
     * @return The teacherCalenderClassId
     */
    public int getTeacherCalenderClassId() {
        // The accessors only pass the field through. Gson reads and writes the fields by
        // reflection, so these methods are not called during parsing.
        return teacherCalenderClassId;
    }

    /**
     * @param teacherCalenderClassId The TeacherCalander_ClassID
     */
    public void setTeacherCalenderClassId(int teacherCalenderClassId) {
        this.teacherCalenderClassId = teacherCalenderClassId;
    }

    /**
     * @return The createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The TeacherCalander_CreatedBy
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The teacherCalenderDay
     */
    public int getTeacherCalenderDay() {
        return teacherCalenderDay;
    }

    /**
     * @param teacherCalenderDay The TeacherCalander_Day
     */
    public void setTeacherCalenderDay(int teacherCalenderDay) {
        this.teacherCalenderDay = teacherCalenderDay;
    }

    /**
     * @return The teacherCalanderFromTime
     */
    public String getTeacherCalanderFromTime() {
        return teacherCalanderFromTime;
    }

    /**
     * @param teacherCalanderFromTime The TeacherCalander_FromTime
     */
    public void setTeacherCalanderFromTime(String teacherCalanderFromTime) {
        this.teacherCalanderFromTime = teacherCalanderFromTime;
    }

    /**
     * @return The teacherCalenderId
     */
    public int getTeacherCalenderId() {
        return teacherCalenderId;
    }

    /**
     * @param teacherCalenderId The TeacherCalander_ID
     */
    public void setTeacherCalenderId(int teacherCalenderId) {
        this.teacherCalenderId = teacherCalenderId;
    }

    /**
     * @return The teacherCalanderIsActive
     */
    public boolean isTeacherCalanderIsActive() {
        return teacherCalanderIsActive;
    }

    /**
     * @param teacherCalanderIsActive The TeacherCalander_IsActive
     */
    public void setTeacherCalanderIsActive(boolean teacherCalanderIsActive) {
        this.teacherCalanderIsActive = teacherCalanderIsActive;
    }

    /**
     * @return The teacherCalenderPeriodId
     */
    public int getTeacherCalenderPeriodId() {
        return teacherCalenderPeriodId;
    }

    /**
     * @param teacherCalenderPeriodId The TeacherCalander_PeriodID
     */
    public void setTeacherCalenderPeriodId(int teacherCalenderPeriodId) {
        this.teacherCalenderPeriodId = teacherCalenderPeriodId;
    }

    /**
     * @return The teacherCalenderSubjectId
     */
    public int getTeacherCalenderSubjectId() {
        return teacherCalenderSubjectId;
    }

    /**
     * @param teacherCalenderSubjectId The TeacherCalander_SubjectID
     */
    public void setTeacherCalenderSubjectId(int teacherCalenderSubjectId) {
        this.teacherCalenderSubjectId = teacherCalenderSubjectId;
    }

    /**
     * @return The teacherCalenderTeacherId
     */
    public String getTeacherCalenderTeacherId() {
        return teacherCalenderTeacherId;
    }

    /**
     * @param teacherCalenderTeacherId The TeacherCalander_TeacherID
     */
    public void setTeacherCalenderTeacherId(String teacherCalenderTeacherId) {
        this.teacherCalenderTeacherId = teacherCalenderTeacherId;
    }

    /**
     * @return The teacherCalanderToTime
     */
    public String getTeacherCalanderToTime() {
        return teacherCalanderToTime;
    }

    /**
     * @param teacherCalanderToTime The TeacherCalander_ToTime
     */
    public void setTeacherCalanderToTime(String teacherCalanderToTime) {
        this.teacherCalanderToTime = teacherCalanderToTime;
    }

    /**
     * @return The uniqueId
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId The TeacherCalander_UniqueId
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * @return The updateDateTime
     */
    public String getUpdateDateTime() {
        return updateDateTime;
    }

    /**
     * @param updateDateTime The TeacherCalenderStudent_IsAppNotiDate
     */
    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * @return The fromTime
     */
    public String getFromTime() {
        return fromTime;
    }

    /**
     * @param fromTime The Fromtime
     */
    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

}
