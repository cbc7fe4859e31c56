/*
 * Holds attendance figures as public fields with plain accessors and no calculations between them.
 */
package com.valtaren.model.sync;

public class Attendance {
    public float Present;
    /**
     * AbsentPercent is a String while Present and AttendancePercent are floats, so arithmetic
     * combining them needs the string parsed first, and nothing here keeps the two percentages
     * consistent.
     */
    public String AbsentPercent;
    public String SelectedMonth;
    public float AttendancePercent;

    public String getAbsentPercent() {
        return AbsentPercent;
    }

    public float getAttendancePercent() {
        return AttendancePercent;
    }

    public float getPresent() {
        return Present;
    }

    public String getSelectedMonth() {
        return SelectedMonth;
    }

    public void setAbsentPercent(String absentPercent) {
        AbsentPercent = absentPercent;
    }

    public void setAttendancePercent(float attendancePercent) {
        AttendancePercent = attendancePercent;
    }

    public void setPresent(float present) {
        Present = present;
    }

    public void setSelectedMonth(String selectedMonth) {
        SelectedMonth = selectedMonth;
    }
}
