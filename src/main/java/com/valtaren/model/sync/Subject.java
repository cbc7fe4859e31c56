/*
 * Describes one subject read by Gson from JSON, with fields filled from the keys in their
 * SerializedName annotations and plain accessors around them.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {
    @SerializedName("Subject_ID")
    @Expose
    public int subjectId;
    /**
     * The soft-delete flag is a boolean and needs a JSON true or false, while the visibility flag
     * below is an int and needs a JSON number. The getter for this boolean uses the get prefix,
     * not is.
     */
    @SerializedName("Subject_IsSoftDelete")
    @Expose
    public boolean subjectIsSoftDelete;
    @SerializedName("Subject_IsVisible")
    @Expose
    public int subjectIsVisible;
    @SerializedName("Subject_Name")
    @Expose
    public String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public boolean getSubjectIsSoftDelete() {
        return subjectIsSoftDelete;
    }

    public int getSubjectIsVisible() {
        return subjectIsVisible;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectIsSoftDelete(boolean subjectIsSoftDelete) {
        this.subjectIsSoftDelete = subjectIsSoftDelete;
    }

    public void setSubjectIsVisible(int subjectIsVisible) {
        this.subjectIsVisible = subjectIsVisible;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
