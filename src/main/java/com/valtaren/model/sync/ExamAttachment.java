/*
 * Holds one exam attachment row decoded by Gson, carrying the int read from the ExameID key
 * alongside the file details. All values are stored as received and the accessors only copy them
 * in and out.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamAttachment {
    @SerializedName("ExamAttachment_ActualName")
    @Expose
    public String examAttachment_ActualName;
    /**
     * File size arrives and stays as a string, so it is never added or compared as a number in
     * this class.
     */
    @SerializedName("ExamAttachment_FileSize")
    @Expose
    public String examAttachment_FileSize;
    @SerializedName("ExamAttachment_ID")
    @Expose
    public int examAttachment_ID;
    /**
     * The field named examAttachment_Name is filled from the ChangedExamFileName key, not from an
     * ExamAttachment_Name key, so JSON that uses the latter would leave it null.
     */
    @SerializedName("ChangedExamFileName")
    @Expose
    public String examAttachment_Name;
    @SerializedName("ExameID")
    @Expose
    public int exameID;

    public String getExamAttachment_ActualName() {
        return examAttachment_ActualName;
    }

    public String getExamAttachment_FileSize() {
        return examAttachment_FileSize;
    }

    public int getExamAttachment_ID() {
        return examAttachment_ID;
    }

    public String getExamAttachment_Name() {
        return examAttachment_Name;
    }

    public int getExameID() {
        return exameID;
    }

    public void setExamAttachment_ActualName(String examAttachment_ActualName) {
        this.examAttachment_ActualName = examAttachment_ActualName;
    }

    public void setExamAttachment_FileSize(String examAttachment_FileSize) {
        this.examAttachment_FileSize = examAttachment_FileSize;
    }

    public void setExamAttachment_ID(int examAttachment_ID) {
        this.examAttachment_ID = examAttachment_ID;
    }

    public void setExamAttachment_Name(String examAttachment_Name) {
        this.examAttachment_Name = examAttachment_Name;
    }

    public void setExameID(int exameID) {
        this.exameID = exameID;
    }
}
