/*
 * Holds one assignment entry, with its dates in both long and short text forms. Unlike the other
 * sync models, it has no SerializedName or Expose annotations, so any mapping based on field
 * names, such as Gson's default, matches JSON keys to these field names exactly, for example
 * "Assignment_Id" or "DueDateShort". The getters and setters only read or write the fields.
 */
package com.valtaren.model.sync;

public class StudyPlanner {
    /**
     * A Gson instance built to exclude fields lacking Expose would skip every field here and leave
     * each at null or 0, so this class must be read with a Gson set up without that option.
     */
    public String AssignmentCreatedBy;
    public int AssignmentDetail_StudentId;
    public String Assignment_Attachment;
    public String Assignment_Description;
    /**
     * Assignment_DueDate and DueDate are separate fields filled from separate keys, and setting
     * one never changes the other. The same holds for CreateOn and CreateOnShort.
     */
    public String Assignment_DueDate;
    public int Assignment_Id;
    /**
     * Kept as a String rather than a boolean, so a JSON string, number or boolean here is read as
     * its text.
     */
    public String Assignment_IsTemplate;
    public String Assignment_TemplateName;
    public String Assignment_Title;
    public String CreateOn;
    public String CreateOnShort;
    public String DueDate;
    public String DueDateShort;

    public String getAssignmentCreatedBy() {
        return this.AssignmentCreatedBy;
    }

    public int getAssignmentDetail_StudentId() {
        return this.AssignmentDetail_StudentId;
    }

    public String getAssignment_Attachment() {
        return this.Assignment_Attachment;
    }

    public String getAssignment_Description() {
        return this.Assignment_Description;
    }

    public String getAssignment_DueDate() {
        return this.Assignment_DueDate;
    }

    public int getAssignment_Id() {
        return this.Assignment_Id;
    }

    public String getAssignment_IsTemplate() {
        return this.Assignment_IsTemplate;
    }

    public String getAssignment_TemplateName() {
        return this.Assignment_TemplateName;
    }

    public String getAssignment_Title() {
        return this.Assignment_Title;
    }

    public String getCreateOn() {
        return this.CreateOn;
    }

    public String getCreateOnShort() {
        return this.CreateOnShort;
    }

    public String getDueDate() {
        return this.DueDate;
    }

    public String getDueDateShort() {
        return this.DueDateShort;
    }

    public void setAssignmentCreatedBy(String assignmentCreatedBy) {
        this.AssignmentCreatedBy = assignmentCreatedBy;
    }

    public void setAssignmentDetail_StudentId(int studentId) {
        this.AssignmentDetail_StudentId = studentId;
    }

    public void setAssignment_Attachment(String attachment) {
        this.Assignment_Attachment = attachment;
    }

    public void setAssignment_Description(String description) {
        this.Assignment_Description = description;
    }

    public void setAssignment_DueDate(String dueDate) {
        this.Assignment_DueDate = dueDate;
    }

    public void setAssignment_Id(int id) {
        this.Assignment_Id = id;
    }

    public void setAssignment_IsTemplate(String isTemplate) {
        this.Assignment_IsTemplate = isTemplate;
    }

    public void setAssignment_TemplateName(String templateName) {
        this.Assignment_TemplateName = templateName;
    }

    public void setAssignment_Title(String title) {
        this.Assignment_Title = title;
    }

    public void setCreateOn(String createOn) {
        this.CreateOn = createOn;
    }

    public void setCreateOnShort(String createOnShort) {
        this.CreateOnShort = createOnShort;
    }

    public void setDueDate(String dueDate) {
        this.DueDate = dueDate;
    }

    public void setDueDateShort(String dueDateShort) {
        this.DueDateShort = dueDateShort;
    }
}
