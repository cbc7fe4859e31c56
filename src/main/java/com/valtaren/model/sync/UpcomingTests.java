/*
 * Holds one upcoming test for a student, with dates and times kept as plain Strings and no parsing
 * or ordering done here. The fields carry no Gson annotations, so their names as written, such as
 * Server_StudentID, are the only names a reflective mapper would see.
 */
package com.valtaren.model.sync;

public class UpcomingTests {


    public String ScheduleTestDate;

    public int Server_StudentID;

    public String SubjectName;

    public String SystemDate;

    public String SystemTime;

    public String TestDate;

    public String getScheduleTestDate() {
        return ScheduleTestDate;
    }

    public void setScheduleTestDate(String scheduleTestDate) {
        // The parameter starts in lowercase and the field in uppercase, so the unqualified
        // assignment writes the field without needing this.
        ScheduleTestDate = scheduleTestDate;
    }

    public int getServer_StudentID() {
        return Server_StudentID;
    }

    public void setServer_StudentID(int server_StudentID) {
        Server_StudentID = server_StudentID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSystemDate() {
        return SystemDate;
    }

    public void setSystemDate(String systemDate) {
        SystemDate = systemDate;
    }

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }
}
