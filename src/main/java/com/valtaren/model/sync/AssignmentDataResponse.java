/*
 * Carries one assignment sync response as three Gson-filled lists: assignments, assignment
 * attachments and SyncDetail entries.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentDataResponse {
    /**
     * Each list starts null and remains null when its JSON key is missing, so callers must
     * null-check each one separately, while an empty array gives an empty list.
     */
    @SerializedName("assignmentDetail")
    @Expose
    public ArrayList<Assignment> assignmentDetail = null;
    @SerializedName("assignmentAttachmentDetail")
    @Expose
    public ArrayList<AssignmentAttachment> attachmentDetail = null;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail = null;

    public ArrayList<Assignment> getAssignmentDetail() {
        return assignmentDetail;
    }

    public ArrayList<AssignmentAttachment> getAttachmentDetail() {
        return attachmentDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setAssignmentDetail(ArrayList<Assignment> assignmentDetail) {
        this.assignmentDetail = assignmentDetail;
    }

    public void setAttachmentDetail(ArrayList<AssignmentAttachment> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
