/*
 * Describes one exam entry of a scholastic result as Gson reads it: branch, class, exam and
 * pattern identifiers, the exam name, two flags on the exam kind, audit fields and a soft-delete
 * flag. Each field is filled from the JSON key in its @SerializedName, and the getters and setters
 * only read and write the fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScholasticResultMaster {
    /**
     * BranchMasterID and ExamMasterID are held as strings, while ClassMasterID and the pattern ids
     * are ints. Gson's string adapter also accepts a JSON number, so either form from the server
     * fills these two, but comparing them with int ids needs conversion.
     */
    @SerializedName("BranchMasterID")
    @Expose
    public String branchID;
    @SerializedName("ClassMasterID")
    @Expose
    public int classID;
    @SerializedName("ExamMasterID")
    @Expose
    public String examMasterID;
    @SerializedName("ExamName")
    @Expose
    public String examName;
    @SerializedName("ExamPatternMasterID")
    @Expose
    public int examPatternID;
    @SerializedName("ExamPatternTermMasterID")
    @Expose
    public int examPatternTermID;
    /**
     * IsPatternExam and IsMarks are read independently, and a missing key leaves each false.
     * Nothing here checks them against each other or against the pattern ids.
     */
    @SerializedName("IsPatternExam")
    @Expose
    public boolean isPatternExam;
    @SerializedName("IsMarks")
    @Expose
    public boolean isMarks;
    @SerializedName("UpdatedOn")
    @Expose
    public String updatedOn;
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("CreatedBy")
    @Expose
    public int createdBy;
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;

    public String getBranchID() {
        return branchID;
    }

    public int getClassID() {
        return classID;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getExamMasterID() {
        return examMasterID;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamPatternID() {
        return examPatternID;
    }

    public int getExamPatternTermID() {
        return examPatternTermID;
    }

    public int getId() {
        return id;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    /**
     * Returns the IsMarks flag. The accessor names drop the leading is of the field, so setMarks
     * writes this same field.
     */
    public boolean isMarks() {
        return isMarks;
    }

    public boolean isPatternExam() {
        return isPatternExam;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setExamMasterID(String examMasterID) {
        this.examMasterID = examMasterID;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamPatternID(int examPatternID) {
        this.examPatternID = examPatternID;
    }

    public void setExamPatternTermID(int examPatternTermID) {
        this.examPatternTermID = examPatternTermID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarks(boolean marks) {
        isMarks = marks;
    }

    public void setPatternExam(boolean patternExam) {
        isPatternExam = patternExam;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
