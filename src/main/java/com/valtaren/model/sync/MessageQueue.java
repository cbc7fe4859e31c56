/*
 * Holds one queued message record as plain mutable data, with a public field for each value and a
 * getter and setter that read and write it with no checks or conversion. All the dates and times,
 * such as AtDate, Att_Date, CreateDate, CreateTime, LeafUpdatedDate and Message_CreatedOn, are
 * kept as raw strings, so any parsing or ordering is left to the caller. Unlike the other sync
 * models, these fields carry no serialization annotations. A reflection-based JSON mapper such as
 * Gson would therefore match keys to these field names exactly as spelled, underscores and case
 * included.
 */
package com.valtaren.model.sync;

/**
 * The fields are public and also have accessors, so callers can skip the setters. None of the
 * setters validates anything, so skipping them loses no check.
 */
public class MessageQueue {
    public String AtDate;
    public String AttDetails_Status;
    public String Att_Date;
    public String BranchLogo;
    /**
     * Branch_Id is kept as a String while SchoolID is an int, so comparing a branch ID with a
     * school ID needs a conversion by the caller.
     */
    public String Branch_Id;
    public String CreateDate;
    public String CreateTime;
    public String LeafUpdatedDate;
    public String MessageQueue_MessageType;
    /**
     * The int fields start at 0 on a new instance and the String fields start at null. A 0 here
     * cannot be told apart from a value that was never set.
     */
    public int MessageQueue_StudentId;
    public String MessageQueue_Title;
    public String Message_CreatedOn;
    public String PostedBy;
    public int PostedById;
    public int RootID;
    public int SchoolID;
    public String SchoolName;
    public String TargetTable;

    public String getAtDate() {
        return this.AtDate;
    }

    public String getAttDetails_Status() {
        return this.AttDetails_Status;
    }

    public String getAtt_Date() {
        return this.Att_Date;
    }

    public String getBranchLogo() {
        return this.BranchLogo;
    }

    public String getBranch_Id() {
        return this.Branch_Id;
    }

    public String getCreateDate() {
        return this.CreateDate;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public String getLeafUpdatedDate() {
        return this.LeafUpdatedDate;
    }

    public String getMessageQueue_MessageType() {
        return this.MessageQueue_MessageType;
    }

    public int getMessageQueue_StudentId() {
        return this.MessageQueue_StudentId;
    }

    public String getMessageQueue_Title() {
        return this.MessageQueue_Title;
    }

    public String getMessage_CreatedOn() {
        return this.Message_CreatedOn;
    }

    public String getPostedBy() {
        return this.PostedBy;
    }

    public int getPostedById() {
        return this.PostedById;
    }

    public int getRootID() {
        return this.RootID;
    }

    public int getSchoolID() {
        return this.SchoolID;
    }

    public String getSchoolName() {
        return this.SchoolName;
    }

    public String getTargetTable() {
        return this.TargetTable;
    }

    public void setAtDate(String str) {
        this.AtDate = str;
    }

    public void setAttDetails_Status(String str) {
        this.AttDetails_Status = str;
    }

    public void setAtt_Date(String str) {
        this.Att_Date = str;
    }

    public void setBranchLogo(String str) {
        this.BranchLogo = str;
    }

    public void setBranch_Id(String str) {
        this.Branch_Id = str;
    }

    public void setCreateDate(String str) {
        this.CreateDate = str;
    }

    public void setCreateTime(String str) {
        this.CreateTime = str;
    }

    public void setLeafUpdatedDate(String str) {
        this.LeafUpdatedDate = str;
    }

    public void setMessageQueue_MessageType(String str) {
        this.MessageQueue_MessageType = str;
    }

    public void setMessageQueue_StudentId(int i) {
        this.MessageQueue_StudentId = i;
    }

    public void setMessageQueue_Title(String str) {
        this.MessageQueue_Title = str;
    }

    public void setMessage_CreatedOn(String str) {
        this.Message_CreatedOn = str;
    }

    public void setPostedBy(String str) {
        this.PostedBy = str;
    }

    public void setPostedById(int i) {
        this.PostedById = i;
    }

    public void setRootID(int i) {
        this.RootID = i;
    }

    public void setSchoolID(int i) {
        this.SchoolID = i;
    }

    public void setSchoolName(String str) {
        this.SchoolName = str;
    }

    public void setTargetTable(String str) {
        this.TargetTable = str;
    }
}
