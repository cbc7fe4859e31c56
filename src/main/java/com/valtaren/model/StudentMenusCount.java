/*
 * Pairs a student ID with one named count, where CountFor says what is counted and CountValue
 * holds the number; a new instance holds 0, null and 0 until set.
 */
package com.valtaren.model;

public class StudentMenusCount {

    public int StudentId;

    public String CountFor;

    public int CountValue;

    public String getCountFor() {
        return CountFor;
    }

    public int getCountValue() {
        return CountValue;
    }

    public int getStudentId() {
        return StudentId;
    }

    public void setCountFor(String countFor) {
        CountFor = countFor;
    }

    public void setCountValue(int countValue) {
        CountValue = countValue;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }
}
