/*
 * Maps one subject's mark row of a scholastic result as Gson reads it: the student, subject, group
 * and attribute it belongs to, the marks and grade, audit fields and a soft-delete flag. Several
 * Java names differ from their JSON keys; for example, subjectID is filled from SubjectMasterID.
 * So the @SerializedName value, not the field name, is what must match the server. The accessors
 * are plain reads and writes of these fields.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScholasticResultDetail {
    @SerializedName("ID")
    @Expose
    public int id;
    @SerializedName("SubjectMasterID")
    @Expose
    public int subjectID;
    /**
     * MaxMarks, AvgScore and Marks are strings, so comparing or summing them needs parsing and a
     * rule for text that is not a number.
     */
    @SerializedName("MaxMarks")
    @Expose
    public String maxMarks;
    @SerializedName("AvgScore")
    @Expose
    public String avgScore;
    @SerializedName("MaxScoreGrade")
    @Expose
    public String maxScoreGrade;
    @SerializedName("Marks")
    @Expose
    public String Marks;
    @SerializedName("GroupMasterID")
    @Expose
    public int groupID;
    @SerializedName("AttributeMasterID")
    @Expose
    public int attributeID;
    @SerializedName("UpdatedOn")
    @Expose
    public String updatedOn;
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("CreatedBy")
    @Expose
    public int createdBy;
    @SerializedName("StudentMasterID")
    @Expose
    public int studentID;
    /**
     * A missing key leaves false, so a row without the flag counts as not deleted for any caller
     * that filters on it.
     */
    @SerializedName("IsSoftDelete")
    @Expose
    public boolean isSoftDelete;
    /**
     * Filled from CBSEExamScholasticResultID. Like the other int ids, it reads 0 when the key is
     * absent, which callers cannot tell apart from a real 0.
     */
    @SerializedName("CBSEExamScholasticResultID")
    @Expose
    public int resultID;

    public int getAttributeID() {
        return attributeID;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getId() {
        return id;
    }

    public String getMarks() {
        return Marks;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMaxScoreGrade() {
        return maxScoreGrade;
    }

    public int getResultID() {
        return resultID;
    }

    public int getStudentID() {
        return studentID;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public boolean isSoftDelete() {
        return isSoftDelete;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public void setMaxScoreGrade(String maxScoreGrade) {
        this.maxScoreGrade = maxScoreGrade;
    }

    public void setResultID(int resultID) {
        this.resultID = resultID;
    }

    public void setSoftDelete(boolean softDelete) {
        isSoftDelete = softDelete;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
