/*
 * Wraps one JSON reply holding three separate arrays (attachments, study entries and sync
 * details), each mapped by Gson from the key in its annotation.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudyDataResponse {
    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers must check
     * before iterating. The getters return the stored list itself, so changes made through it
     * affect this object.
     */
    @SerializedName("studyAttachmentDetail")
    @Expose
    public ArrayList<StudyAttachment> attachmentDetail;
    @SerializedName("studyDetail")
    @Expose
    public ArrayList<StudyDetail> studyDetail;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;

    public ArrayList<StudyAttachment> getAttachmentDetail() {
        return this.attachmentDetail;
    }

    public ArrayList<StudyDetail> getStudyDetail() {
        return this.studyDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return this.syncDetail;
    }

    public void setAttachmentDetail(ArrayList<StudyAttachment> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public void setStudyDetail(ArrayList<StudyDetail> studyDetail) {
        this.studyDetail = studyDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
