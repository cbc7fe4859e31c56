/*
 * Holds one message as parsed by Gson: its ids, title, body, category, type, attachment, color,
 * author, school and branch data, dates and flags, each bound to a fixed JSON key. Ids such as
 * MessageID, MessageUpdateID, ParentMessageID and RootID are ints, so a missing key leaves 0.
 * Getters and setters read and assign the public fields directly, with one difference in behavior:
 * the class-group and house-club id getters turn a null into the string "0", so callers never get
 * null from those two.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    /**
     * The field is BranchId, but its accessors are getBranch_Id and setBranch_Id, after the JSON
     * key Branch_Id.
     */
    @SerializedName("Branch_Id")
    @Expose
    public String BranchId;
    @SerializedName("BranchLogo")
    @Expose
    public String BranchLogo;
    @SerializedName("CreateDate")
    @Expose
    public String CreateDate;
    @SerializedName("CreateTime")
    @Expose
    public String CreateTime;
    @SerializedName("IsAdmin")
    @Expose
    public boolean IsAdmin;
    /**
     * IsIndividual is held as a String, so whatever the JSON gives is kept as text, and no boolean
     * is derived from it here.
     */
    @SerializedName("Message_IsIndividual")
    @Expose
    public String IsIndividual;
    @SerializedName("LeafUpdatedDate")
    @Expose
    public String LeafUpdatedDate;
    /**
     * messageClassGroupID and messageHouseClubID are Strings that may be null after parsing; their
     * getters map that null to "0".
     */
    @SerializedName("Message_ClassGroupID")
    @Expose
    public String messageClassGroupID;
    @Expose
    @SerializedName("MessageColor")
    public String MessageColor;
    @Expose
    @SerializedName("MessageCreatedBy")
    public String MessageCreatedBy;
    @Expose
    @SerializedName("Message_HouseClubID")
    public String  messageHouseClubID;
    /**
     * Int ids default to 0 when their keys are missing, so 0 cannot be told apart from an absent
     * id here.
     */
    @Expose
    @SerializedName("MessageID")
    public int MessageID;
    @Expose
    @SerializedName("MessageUpdateID")
    public int MessageUpdateID;
    @Expose
    @SerializedName("Message_Attachment")
    public String MessageAttachment;
    @Expose
    @SerializedName("Message_Body")
    public String MessageBody;
    @Expose
    @SerializedName("Message_Category")
    public String MessageCategory;
    @Expose
    @SerializedName("Message_CreatedOn")
    public String MessageCreatedOn;
    @Expose
    @SerializedName("Message_For")
    public String MessageFor;
    @Expose
    @SerializedName("Message_IsCritical")
    public boolean MessageIsCritical;
    @Expose
    @SerializedName("Message_Title")
    public String MessageTitle;
    @Expose
    @SerializedName("Message_Type")
    public String MessageType;
    @Expose
    @SerializedName("ParentMessageID")
    public int ParentMessageID;
    @Expose
    @SerializedName("PostedBy")
    public String PostedBy;
    @Expose
    @SerializedName("PostedById")
    public int PostedById;
    @Expose
    @SerializedName("RootID")
    public int RootID;
    @SerializedName("SchoolID")
    @Expose
    public int SchoolID;
    @SerializedName("SchoolName")
    @Expose
    public String SchoolName;
    @SerializedName("TargetTable")
    @Expose
    public String TargetTable;
    @SerializedName("Message_MessageUniqueID")
    @Expose
    public String MessageUniqueID;
    /**
     * The field name isReplyBlocked matches its getter's name; Java keeps fields and methods in
     * separate namespaces, so both compile. Its key is IsReplyBlocked and its setter is
     * setReplyBlocked.
     */
    @SerializedName("IsReplyBlocked")
    @Expose
    public boolean isReplyBlocked;


    public String getBranchLogo() {
        return BranchLogo;
    }

    public String getBranch_Id() {
        return BranchId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * Returns the raw text of Message_IsIndividual, or null if absent; unlike the two id getters
     * it applies no default.
     */
    public String getIsIndividual() {
        return IsIndividual;
    }

    public String getLeafUpdatedDate() {
        return LeafUpdatedDate;
    }

    /**
     * Returns "0" in place of null, so the result is never null: a message whose JSON omits
     * Message_ClassGroupID gives "0", one with "14" gives "14". Any non-null value, whatever its
     * text, is returned unchanged.
     */
    public String getMessageClassGroupID() {
        if(messageClassGroupID==null)
            return "0";
        return messageClassGroupID;
    }

    public String getMessageColor() {
        return MessageColor;
    }

    public String getMessageCreatedBy() {
        return MessageCreatedBy;
    }

    /**
     * Same null-to-"0" rule as getMessageClassGroupID; after setMessageHouseClubID(null) this
     * still returns "0".
     */
    public String getMessageHouseClubID() {
        if(messageHouseClubID==null)
         return "0";
        return messageHouseClubID;
    }

    public int getMessageID() {
        return MessageID;
    }

    public String getMessageUniqueID() {
        return MessageUniqueID;
    }

    public int getMessageUpdateID() {
        return MessageUpdateID;
    }

    /**
     * Getters named with an underscore, such as getMessage_Attachment, return the field without
     * it, here MessageAttachment; the underscore follows the JSON key.
     */
    public String getMessage_Attachment() {
        return MessageAttachment;
    }

    public String getMessage_Body() {
        return MessageBody;
    }

    public String getMessage_Category() {
        return MessageCategory;
    }

    public String getMessage_CreatedOn() {
        return MessageCreatedOn;
    }

    public String getMessage_For() {
        return MessageFor;
    }

    public String getMessage_Title() {
        return MessageTitle;
    }

    public String getMessage_Type() {
        return MessageType;
    }

    public int getParentMessageID() {
        return ParentMessageID;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public int getPostedById() {
        return PostedById;
    }

    public int getRootID() {
        return RootID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getTargetTable() {
        return TargetTable;
    }

    public boolean isAdmin() {
        return IsAdmin;
    }

    /**
     * Reads MessageIsCritical, bound to the key Message_IsCritical; false when the key is absent.
     */
    public boolean isMessage_IsCritical() {
        return MessageIsCritical;
    }

    public boolean isReplyBlocked() {
        return isReplyBlocked;
    }

    public void setBranchLogo(String branchLogo) {
        BranchLogo = branchLogo;
    }

    public void setBranch_Id(String branchId) {
        BranchId = branchId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setIsAdmin(boolean isAdmin) {
        IsAdmin = isAdmin;
    }

    public void setIsIndividual(String isIndividual) {
        IsIndividual = isIndividual;
    }

    public void setLeafUpdatedDate(String leafUpdatedDate) {
        LeafUpdatedDate = leafUpdatedDate;
    }

    /**
     * Stores the value as given, including null, which getMessageClassGroupID later reports as
     * "0".
     */
    public void setMessageClassGroupID(String messageClassGroupID) {
        this.messageClassGroupID = messageClassGroupID;
    }

    public void setMessageColor(String messageColor) {
        MessageColor = messageColor;
    }

    public void setMessageCreatedBy(String messageCreatedBy) {
        MessageCreatedBy = messageCreatedBy;
    }

    public void setMessageHouseClubID(String messageHouseClubID) {
        this.messageHouseClubID = messageHouseClubID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public void setMessageUniqueID(String messageUniqueID) {
        MessageUniqueID = messageUniqueID;
    }

    public void setMessageUpdateID(int messageUpdateID) {
        MessageUpdateID = messageUpdateID;
    }

    public void setMessage_Attachment(String messageAttachment) {
        MessageAttachment = messageAttachment;
    }

    public void setMessage_Body(String messageBody) {
        MessageBody = messageBody;
    }

    public void setMessage_Category(String messageCategory) {
        MessageCategory = messageCategory;
    }

    public void setMessage_CreatedOn(String messageCreatedOn) {
        MessageCreatedOn = messageCreatedOn;
    }

    public void setMessage_For(String messageFor) {
        MessageFor = messageFor;
    }

    public void setMessage_IsCritical(boolean messageIsCritical) {
        MessageIsCritical = messageIsCritical;
    }

    public void setMessage_Title(String messageTitle) {
        MessageTitle = messageTitle;
    }

    public void setMessage_Type(String messageType) {
        MessageType = messageType;
    }

    public void setParentMessageID(int parentMessageID) {
        ParentMessageID = parentMessageID;
    }

    public void setPostedBy(String postedBy) {
        PostedBy = postedBy;
    }

    public void setPostedById(int postedById) {
        PostedById = postedById;
    }

    /**
     * Sets the field isReplyBlocked; the setter name drops the is prefix, so it pairs with the
     * getter isReplyBlocked as a bean property.
     */
    public void setReplyBlocked(boolean replyBlocked) {
        isReplyBlocked = replyBlocked;
    }

    public void setRootID(int rootID) {
        RootID = rootID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setTargetTable(String targetTable) {
        TargetTable = targetTable;
    }
}
