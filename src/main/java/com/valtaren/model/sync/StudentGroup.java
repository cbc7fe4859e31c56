/*
 * Records one student's membership in a group as Gson reads it: the membership id, the group it
 * points to, creator and timestamps as strings, and an active flag. The JSON keys all carry the
 * GroupStudent prefix and match the field names apart from case. The accessors are plain reads and
 * writes.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentGroup {
    /**
     * The blank line between these annotations and the field does not matter; both still apply to
     * groupStudentID.
     */
    @SerializedName("GroupStudentID")
    @Expose

    public int groupStudentID;
    /**
     * Links to the group record by id; it reads 0 if the key is missing.
     */
    @SerializedName("GroupStudentGroupMasterID")
    @Expose
    public int groupStudentGroupMasterID;
    @SerializedName("GroupStudentCreatedBy")
    @Expose
    public String groupStudentCreatedBy;
    @SerializedName("GroupStudentCreatedOn")
    @Expose
    public String groupStudentCreatedOn;
    @SerializedName("GroupStudentUpdatedOn")
    @Expose
    public String groupStudentUpdatedOn;
    @SerializedName("GroupStudentIsActive")
    @Expose
    public boolean groupStudentIsActive;

    public String getGroupStudentCreatedBy() {
        return groupStudentCreatedBy;
    }

    public String getGroupStudentCreatedOn() {
        return groupStudentCreatedOn;
    }

    public int getGroupStudentGroupMasterID() {
        return groupStudentGroupMasterID;
    }

    public int getGroupStudentID() {
        return groupStudentID;
    }

    /**
     * Returns false when the key was absent, which callers cannot tell apart from an inactive
     * membership.
     */
    public boolean getGroupStudentIsActive() {
        return groupStudentIsActive;
    }

    public String getGroupStudentUpdatedOn() {
        return groupStudentUpdatedOn;
    }

    public void setGroupStudentCreatedBy(String groupStudentCreatedBy) {
        this.groupStudentCreatedBy = groupStudentCreatedBy;
    }

    public void setGroupStudentCreatedOn(String groupStudentCreatedOn) {
        this.groupStudentCreatedOn = groupStudentCreatedOn;
    }

    public void setGroupStudentGroupMasterID(int groupStudentGroupMasterID) {
        this.groupStudentGroupMasterID = groupStudentGroupMasterID;
    }

    public void setGroupStudentID(int groupStudentID) {
        this.groupStudentID = groupStudentID;
    }

    public void setGroupStudentIsActive(boolean groupStudentIsActive) {
        this.groupStudentIsActive = groupStudentIsActive;
    }

    public void setGroupStudentUpdatedOn(String groupStudentUpdatedOn) {
        this.groupStudentUpdatedOn = groupStudentUpdatedOn;
    }
}
