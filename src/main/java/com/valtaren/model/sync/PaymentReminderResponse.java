/*
 * Groups one payment reminder sync reply: the reminder rows, their date rows and a list of sync
 * details. Gson fills each from the JSON key in its annotation.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentReminderResponse {

    /**
     * Two keys start in lower case and SyncDetail does not. Gson matches keys case-sensitively, so
     * each annotation must match the JSON exactly.
     */
    @SerializedName("paymentReminderDetail")
    @Expose
    public ArrayList<PaymentReminder> paymentReminder;
    @SerializedName("paymentReminderDateDetail")
    @Expose
    public ArrayList<PaymentReminderDate> paymentReminderDate;
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;

    /**
     * All three lists stay null until Gson or a setter fills them, so callers must check for null
     * before iterating.
     */
    public PaymentReminderResponse() {
    }

    public ArrayList<PaymentReminder> getPaymentReminder() {
        return paymentReminder;
    }

    public ArrayList<PaymentReminderDate> getPaymentReminderDate() {
        return paymentReminderDate;
    }

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setPaymentReminder(ArrayList<PaymentReminder> paymentReminder) {
        this.paymentReminder = paymentReminder;
    }

    public void setPaymentReminderDate(ArrayList<PaymentReminderDate> paymentReminderDate) {
        this.paymentReminderDate = paymentReminderDate;
    }

    public void setSyncDetail(ArrayList<SyncDate> syncDetail) {
        this.syncDetail = syncDetail;
    }
}
