/*
 * Holds one message sync response parsed by Gson: messages, their attachments, parent replies,
 * ParentMessageEmp entries, parent message attachments and the SyncDate sync entries, each list
 * bound to a fixed JSON key. Nothing here links the lists to one another, so matching an
 * attachment or reply to its message is left to the caller. Any key missing from the JSON leaves
 * its list null, and the getters hand back the stored list itself.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageDataResponse {

    /**
     * Each element is a Message, so it follows Message's rules, including the "0" default for a
     * null class-group or house-club id.
     */
    @Expose
    @SerializedName("messagesDetail")
    public ArrayList<Message> messagesDetail;
    @Expose
    @SerializedName("messageAttachmentDetail")
    public ArrayList<Attachment> messageAttachmentDetail;
    @Expose
    @SerializedName("parentMessagesDetail")
    public ArrayList<ParentReply> parentMessagesDetail;
    @Expose
    @SerializedName("parentMessagesEmpDetail")
    public ArrayList<ParentMessageEmp> parentMessagesEmpDetail;
    @Expose
    @SerializedName("parentMsgAttachDetail")
    public ArrayList<ParentMessageAttachment> parentMsgAttachDetail;
    /**
     * SyncDetail is the same key the holiday and master-data responses use for their SyncDate
     * lists.
     */
    @Expose
    @SerializedName("SyncDetail")
    public ArrayList<SyncDate> syncDetail;

    public ArrayList<Attachment> getMessageAttachmentDetail() {
        return messageAttachmentDetail;
    }

    public ArrayList<Message> getMessagesDetail() {
        return messagesDetail;
    }

    public ArrayList<ParentReply> getParentMessagesDetail() {
        return parentMessagesDetail;
    }

    public ArrayList<ParentMessageEmp> getParentMessagesEmpDetail() {
        return parentMessagesEmpDetail;
    }

    public ArrayList<ParentMessageAttachment> getParentMsgAttachDetail() {
        return parentMsgAttachDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setMessageAttachmentDetail(ArrayList<Attachment> messageAttachmentDetail) {
        this.messageAttachmentDetail = messageAttachmentDetail;
    }

    public void setMessagesDetail(ArrayList<Message> messagesDetail) {
        this.messagesDetail = messagesDetail;
    }

    public void setParentMessagesDetail(ArrayList<ParentReply> parentMessagesDetail) {
        this.parentMessagesDetail = parentMessagesDetail;
    }

    public void setParentMessagesEmpDetail(ArrayList<ParentMessageEmp> parentMessagesEmpDetail) {
        this.parentMessagesEmpDetail = parentMessagesEmpDetail;
    }

    public void setParentMsgAttachDetail(ArrayList<ParentMessageAttachment> parentMsgAttachDetail) {
        this.parentMsgAttachDetail = parentMsgAttachDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
