package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Per-class timetable status row. Ints default to 0 when their keys are missing, so an absent id
 * looks like id 0.
 */
public class TimeTableMaster {


    @SerializedName("TeacherCalenderStatus_BranchID")
    @Expose
    public int branchId;
    @SerializedName("TeacherCalenderStatus_ClassID")
    @Expose
    public int classId;
    @SerializedName("TeacherCalenderStatus_ID")
    @Expose
    public int id;
    /**
     * Comes in as an int, not a boolean as in TimeTable, so JSON true/false will not map to it;
     * callers must test the number.
     */
    @SerializedName("TeacherCalenderStatus_IsActive")
    @Expose
    public int isActive;
    /**
     * The key ends in "UniqueID" with a capital D, which differs from TimeTable's "UniqueId"; each
     * annotation must match its own key exactly.
     */
    @SerializedName("TeacherCalenderStatus_UniqueID")
    @Expose
    public String uniqueId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TimeTableMaster() {
    }

    /**
     * 
     * @return
     *     The branchId
     */
    public int getBranchId() {
        return branchId;
    }

    /**
     * 
     * @param branchId
     *     The TeacherCalenderStatus_BranchID
     */
    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    /**
     * 
     * @return
     *     The classId
     */
    public int getClassId() {
        return classId;
    }

    /**
     * 
     * @param classId
     *     The TeacherCalenderStatus_ClassID
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The TeacherCalenderStatus_ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The isActive
     */
    public int getIsActive() {
        return isActive;
    }

    /**
     * 
     * @param isActive
     *     The TeacherCalenderStatus_IsActive
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * 
     * @return
     *     The uniqueId
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * 
     * @param uniqueId
     *     The TeacherCalenderStatus_UniqueID
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
