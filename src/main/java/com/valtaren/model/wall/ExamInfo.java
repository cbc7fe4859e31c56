/*
 * Describes one exam slot for a subject, with its date, start time and end time held as Strings.
 * It implements Serializable with only String and int fields, so instances serialize whole. With
 * no serialVersionUID declared, Java derives one from the shape of the class, so adding or
 * renaming fields stops earlier serialized copies from reading back.
 */
package com.valtaren.model.wall;

import java.io.Serializable;

public class ExamInfo implements Serializable {



    public String examAttribute;

    public String examDate;

    public String examFromTime;

    public String examToTime;

    public int subjectId;

    public String subjectName;

    public String getExamAttribute() {
        return examAttribute;
    }

    public void setExamAttribute(String examAttribute) {
        this.examAttribute = examAttribute;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamFromTime() {
        return examFromTime;
    }

    public void setExamFromTime(String examFromTime) {
        this.examFromTime = examFromTime;
    }

    public String getExamToTime() {
        return examToTime;
    }

    public void setExamToTime(String examToTime) {
        this.examToTime = examToTime;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
