/*
 * Wraps one career sync response, with Gson filling career details, their attachments and
 * SyncDetail entries, each list null when its key is absent.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CareerDataResponse {
    /**
     * The field is named studyDetail but maps to the careerDetail key and is reached through
     * getCareerDetail and setCareerDetail, so those accessors are the names callers use.
     */
    @SerializedName("careerDetail")
    @Expose
    public ArrayList<CareerDetail> studyDetail = null;
    @SerializedName("careerAttachmentDetail")
    @Expose
    public ArrayList<CareerAttachment> attachmentDetail = null;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail = null;

    public ArrayList<CareerAttachment> getAttachmentDetail() {
        return attachmentDetail;
    }

    public ArrayList<CareerDetail> getCareerDetail() {
        return studyDetail;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setAttachmentDetail(ArrayList<CareerAttachment> attachmentDetail) {
        this.attachmentDetail = attachmentDetail;
    }

    public void setCareerDetail(ArrayList<CareerDetail> studyDetail) {
        this.studyDetail = studyDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
