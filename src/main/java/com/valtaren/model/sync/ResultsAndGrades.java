/*
 * Carries one test mark row with score, maximum, average, subject and several date strings. It has
 * no Gson annotations, so if Gson parses or writes it the JSON keys are the field names exactly as
 * written, case included, and renaming a field changes the key.
 */
package com.valtaren.model.sync;

public class ResultsAndGrades {


    /**
     * Score, OutOf and Averagemarks are all strings, so any arithmetic or comparison needs parsing
     * first and must allow for text that is not a number.
     */
    public String Score;
    public String MarksType;
    public String TestDate;
    public String SubjectName;
    public String ScheduleTestDate;
    public String TestDateForSend;
    /**
     * The only numeric field; it reads 0 until it is set.
     */
    public int Subject_ID;

    public String getAveragemarks() {
        return Averagemarks;
    }

    public void setAveragemarks(String averagemarks) {
        Averagemarks = averagemarks;
    }

    public String Averagemarks;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getMarksType() {
        return MarksType;
    }

    public void setMarksType(String marksType) {
        MarksType = marksType;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getScheduleTestDate() {
        return ScheduleTestDate;
    }

    public void setScheduleTestDate(String scheduleTestDate) {
        ScheduleTestDate = scheduleTestDate;
    }

    public String getTestDateForSend() { return TestDateForSend; }

    public void setTestDateForSend(String testDateForSend) {
        this.TestDateForSend = testDateForSend;
    }


    public String OutOf;

    public String getOutOf() {
        return OutOf;
    }
    public void setOutOf(String outOf) {
        OutOf = outOf;
    }

    public int getSubject_ID() {
        return Subject_ID;
    }

    public void setSubject_ID(int subject_ID) {
        Subject_ID = subject_ID;
    }

}
