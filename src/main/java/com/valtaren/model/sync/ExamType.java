/*
 * Holds one exam type record that Gson binds from JSON, with each field tied to a capitalised key
 * through @SerializedName; the getters and setters only read and write the public fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamType {

    /**
     * A missing ExamTypeActiveStatus key leaves this false, and a missing ExamTypeID key leaves
     * the id at 0.
     */
    @SerializedName("ExamTypeActiveStatus")
    @Expose
    public boolean examTypeActiveStatus;

    @SerializedName("ExamTypeID")
    @Expose
    public int examTypeID;

    @SerializedName("ExamTypeName")
    @Expose
    public String examTypeName;

    public int getExamTypeID() {
        return examTypeID;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public boolean isExamTypeActiveStatus() {
        return examTypeActiveStatus;
    }

    public void setExamTypeActiveStatus(boolean examTypeActiveStatus) {
        this.examTypeActiveStatus = examTypeActiveStatus;
    }

    public void setExamTypeID(int examTypeID) {
        this.examTypeID = examTypeID;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }
}
