/*
 * Bundles a school, a message and a branch into one flat record. It holds the school id and name;
 * the message id, title, body, type, category, creator and creation time; the poster's id; the
 * branch id and logo; and separate create date, create time and updated date. It carries no Gson
 * annotations, so any JSON mapping uses the field names exactly as written, underscores and
 * capitals included, and renaming a field changes its key.
 */
package com.valtaren.model.sync;

public class StudentMigration {

    /**
     * SchoolID, MessageID and PostedById are the only ints and read 0 until set; every other field
     * is a string and starts null.
     */
    public int SchoolID;
    public String SchoolName;
    public int MessageID;
    public String Message_Title;
    public String Message_Body;
    public String Message_Type;
    public String Message_Category;
    public String MessageCreatedBy;
    public String Message_CreatedOn;
    public int PostedById;
    public String Branch_Id;
    public String BranchLogo;
    /**
     * CreateDate and CreateTime hold a date and a time as two separate strings, apart from
     * Message_CreatedOn. Combining or sorting them needs parsing in a format not defined here.
     */
    public String CreateDate;
    public String CreateTime;
    public String LeafUpdatedDate;

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public int getMessageID() {
        return MessageID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public String getMessage_Title() {
        return Message_Title;
    }

    public void setMessage_Title(String message_Title) {
        Message_Title = message_Title;
    }

    public String getMessage_Body() {
        return Message_Body;
    }

    public void setMessage_Body(String message_Body) {
        Message_Body = message_Body;
    }

    public String getMessage_Type() {
        return Message_Type;
    }

    public void setMessage_Type(String message_Type) {
        Message_Type = message_Type;
    }

    public String getMessage_Category() {
        return Message_Category;
    }

    public void setMessage_Category(String message_Category) {
        Message_Category = message_Category;
    }

    public String getMessageCreatedBy() {
        return MessageCreatedBy;
    }

    public void setMessageCreatedBy(String messageCreatedBy) {
        MessageCreatedBy = messageCreatedBy;
    }

    public String getMessage_CreatedOn() {
        return Message_CreatedOn;
    }

    public void setMessage_CreatedOn(String message_CreatedOn) {
        Message_CreatedOn = message_CreatedOn;
    }

    public int getPostedById() {
        return PostedById;
    }

    public void setPostedById(int postedById) {
        PostedById = postedById;
    }

    public String getBranch_Id() {
        return Branch_Id;
    }

    public void setBranch_Id(String branch_Id) {
        Branch_Id = branch_Id;
    }

    public String getBranchLogo() {
        return BranchLogo;
    }

    /**
     * Each setter assigns straight to the field with no checks, so an empty or null value passes
     * through unchanged.
     */
    public void setBranchLogo(String branchLogo) {
        BranchLogo = branchLogo;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLeafUpdatedDate() {
        return LeafUpdatedDate;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        LeafUpdatedDate = leafUpdatedDate;
    }
}
