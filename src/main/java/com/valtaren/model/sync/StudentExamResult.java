/*
 * Holds one published exam result for a student as Gson reads it: an id from SERID, the exam name,
 * publish date, creator and notes. All fields but the id are strings, so createdBy here is text
 * rather than a numeric id.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentExamResult {

    @SerializedName("SERID")
    @Expose
    public int resultId;

    @SerializedName("ExamName")
    @Expose
    public String examName;
    @SerializedName("ExamResultPublishedOn")
    @Expose
    public String resultPublishedOn;
    @SerializedName("StudentExamCreatedBy")
    @Expose
    public String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamNotes() {
        return examNotes;
    }

    public int getResultId() {
        return resultId;
    }

    public String getResultPublishedOn() {
        return resultPublishedOn;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamNotes(String examNotes) {
        this.examNotes = examNotes;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public void setResultPublishedOn(String resultPublishedOn) {
        this.resultPublishedOn = resultPublishedOn;
    }

    /**
     * Declared after the accessors, which Java allows. It is filled from StudentExamNotes like the
     * other fields and stays null when the key is absent.
     */
    @SerializedName("StudentExamNotes")
    @Expose
    public String examNotes;
}
