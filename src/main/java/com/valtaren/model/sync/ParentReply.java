/*
 * Holds one reply record that Gson binds from JSON, using the @SerializedName key on each public
 * field. Gson reads and writes the fields directly, and the getters and setters give other code
 * the same values. Dates and times stay as raw strings and are never parsed here, and the
 * flag-like values are plain ints. toString prints only the title, the two message IDs, the body
 * and the message type.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentReply {

    /**
     * CreateDate and CreateTime arrive as two separate strings. Nothing here combines, parses or
     * checks them, so any format handling is left to the code that reads them.
     */
    @SerializedName("CreateDate")
    @Expose
    public String CreateDate;
    @SerializedName("CreateTime")
    @Expose
    public String CreateTime;
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String LeafUpdatedDate;
    @SerializedName("ParentMessageCreateOn")
    @Expose
    public String ParentMessageCreateOn;
    /**
     * Stays 0 when the key is missing, because Gson leaves a primitive int at its default. A
     * reader cannot tell a missing ID from a real 0.
     */
    @SerializedName("ParentMessageID")
    @Expose
    public int ParentMessageID;


    /**
     * The JSON key has an underscore (ParentMessage_IsIndividual) and the field name does not.
     * Renaming the field keeps the binding, but editing the annotation text breaks it.
     */
    @SerializedName("ParentMessage_IsIndividual")
    @Expose
    public int ParentMessageIsIndividual;
    /**
     * The lower-case field name is referenced by this getter and setter. A rename must update
     * both, and the annotation keeps the JSON key unchanged.
     */
    @SerializedName("ParentMessageReason")
    @Expose
    public String parentMessageReason;

    @SerializedName("ParentMessage_MessageUniqueID")
    @Expose
    public String ParentMessageUniqueID;
    @SerializedName("ParentMessage_Body")
    @Expose
    public String ParentMessageBody;
    /**
     * Separate from ParentMessageID because it binds ParentMessage_MessageID. The two ints can
     * carry different values from the same JSON object.
     */
    @SerializedName("ParentMessage_MessageID")
    @Expose
    public int ParentMessageMessageID;
    @SerializedName("ParentMessage_MessageType")
    @Expose
    public String ParentMessageMessageType;
    @SerializedName("ParentMessage_Title")
    @Expose
    public String ParentMessageTitle;
    @SerializedName("ParentMessages_FromDate")
    @Expose
    public String parentMessagesFromDate;
    /**
     * An int status, not a boolean. It is 0 when the key is absent, and the class gives no meaning
     * to other values.
     */
    @SerializedName("ParentMessages_IsLeaveStatus")
    @Expose
    public int ParentMessagesIsLeaveStatus;
    @SerializedName("ParentMessages_LeaveActionDate")
    @Expose
    public String parentMessagesLeaveActionDate;
    @SerializedName("ParentMessages_ToDate")
    @Expose
    public String parentMessagesToDate;
    /**
     * RootID also defaults to 0 when absent, the same as the other int fields here.
     */
    @SerializedName("RootID")
    @Expose
    public int RootID;
    /**
     * TargetTable is stored as sent. Nothing in this class checks it against a fixed set of
     * values.
     */
    @SerializedName("TargetTable")
    @Expose
    public String TargetTable;

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getLeafUpdatedDate() {
        return LeafUpdatedDate;
    }

    public String getParentMessageCreateOn() {
        return ParentMessageCreateOn;
    }

    public int getParentMessageID() {
        return ParentMessageID;
    }

    public int getParentMessageIsIndividual() {
        return ParentMessageIsIndividual;
    }

    public String getParentMessageReason() {
        return parentMessageReason;
    }

    public String getParentMessageUniqueID() {
        return ParentMessageUniqueID;
    }

    /**
     * These getter names keep the JSON key's underscore even though the field drops it. Gson
     * ignores these methods, so the JSON mapping depends only on the annotation above the field.
     */
    public String getParentMessage_Body() {
        return ParentMessageBody;
    }

    public int getParentMessage_MessageID() {
        return ParentMessageMessageID;
    }

    public String getParentMessage_MessageType() {
        return ParentMessageMessageType;
    }

    public String getParentMessage_Title() {
        return ParentMessageTitle;
    }

    public String getParentMessagesFromDate() {
        return parentMessagesFromDate;
    }

    public int getParentMessagesIsLeaveStatus() {
        return ParentMessagesIsLeaveStatus;
    }

    public String getParentMessagesLeaveActionDate() {
        return parentMessagesLeaveActionDate;
    }

    public String getParentMessagesToDate() {
        return parentMessagesToDate;
    }

    public int getRootID() {
        return RootID;
    }

    public String getTargetTable() {
        return TargetTable;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        LeafUpdatedDate = leafUpdatedDate;
    }

    public void setParentMessageCreateOn(String parentMessageCreateOn) {
        ParentMessageCreateOn = parentMessageCreateOn;
    }

    public void setParentMessageID(int parentMessageID) {
        ParentMessageID = parentMessageID;
    }

    public void setParentMessageIsIndividual(int parentMessageIsIndividual) {
        ParentMessageIsIndividual = parentMessageIsIndividual;
    }

    public void setParentMessageReason(String parentMessageReason) {
        this.parentMessageReason = parentMessageReason;
    }

    public void setParentMessageUniqueID(String parentMessageUniqueID) {
        ParentMessageUniqueID = parentMessageUniqueID;
    }

    public void setParentMessage_Body(String parentMessageBody) {
        ParentMessageBody = parentMessageBody;
    }

    public void setParentMessage_MessageID(int parentMessageMessageID) {
        ParentMessageMessageID = parentMessageMessageID;
    }

    public void setParentMessage_MessageType(String parentMessageMessageType) {
        ParentMessageMessageType = parentMessageMessageType;
    }

    public void setParentMessage_Title(String parentMessageTitle) {
        ParentMessageTitle = parentMessageTitle;
    }

    public void setParentMessagesFromDate(String parentMessagesFromDate) {
        this.parentMessagesFromDate = parentMessagesFromDate;
    }

    public void setParentMessagesIsLeaveStatus(int parentMessagesIsLeaveStatus) {
        ParentMessagesIsLeaveStatus = parentMessagesIsLeaveStatus;
    }

    public void setParentMessagesLeaveActionDate(String parentMessagesLeaveActionDate) {
        this.parentMessagesLeaveActionDate = parentMessagesLeaveActionDate;
    }

    public void setParentMessagesToDate(String parentMessagesToDate) {
        this.parentMessagesToDate = parentMessagesToDate;
    }

    public void setRootID(int rootID) {
        RootID = rootID;
    }

    public void setTargetTable(String targetTable) {
        TargetTable = targetTable;
    }

    /**
     * Leaves out the dates, RootID, TargetTable and the leave fields, so a log line built from it
     * shows only message identity and content. A null String field prints as the text null.
     */
    @Override
    public String toString() {
        return "ParentReply{" +
                "ParentMessage_Title='" + ParentMessageTitle + '\'' +
                ", ParentMessageID=" + ParentMessageID +
                ", ParentMessage_Body='" + ParentMessageBody + '\'' +
                ", ParentMessage_MessageID=" + ParentMessageMessageID +
                ", ParentMessage_MessageType='" + ParentMessageMessageType + '\'' +
                '}';
    }
}
