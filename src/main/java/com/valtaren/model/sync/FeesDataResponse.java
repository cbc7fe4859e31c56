/*
 * Groups five lists that Gson binds from one JSON object, each under its own key: fee entries,
 * sync dates, payment transactions, refunds and reminders.
 */
package com.valtaren.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeesDataResponse {

    /**
     * A key absent from the JSON leaves its list null rather than empty, so callers check for null
     * before iterating.
     */
    @SerializedName("activityFeeDetail")
    @Expose
    public ArrayList<FeeManagement> activityFeeDetail;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<FeeManagement> getActivityFeeDetail() {
        return activityFeeDetail;
    }

    public void setActivityFeeDetail(ArrayList<FeeManagement> ac) {
        this.activityFeeDetail = ac;
    }

    /**
     * Key casing differs between the lists (SyncDetail versus feesrefundDetail) and must match the
     * JSON exactly.
     */
    @SerializedName("SyncDetail")
    @Expose
    public ArrayList<SyncDate> syncDetail;

    public ArrayList<SyncDate> getSyncDetail() {
        return syncDetail;
    }

    public void setSyncDetail(ArrayList<SyncDate> sd) {
        this.syncDetail = sd;
    }

    @SerializedName("PaymentTransactionDetail")
    @Expose
    public ArrayList<PaymentDetails> paymentDetails;

    public ArrayList<PaymentDetails> getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(ArrayList<PaymentDetails> pay) {
        this.paymentDetails = pay;
    }

    @SerializedName("feesrefundDetail")
    @Expose
    public ArrayList<FeesRefundDetail> feesrefundDetail;

    public ArrayList<FeesRefundDetail> getFeesRefundDetail() {
        return feesrefundDetail;
    }

    public void setFeesRefundDetail(ArrayList<FeesRefundDetail> fd) {
        this.feesrefundDetail = fd;
    }

    @SerializedName("feesreminderDetail")
    @Expose
    public ArrayList<FeesReminderDetail> feesreminderDetail;

    public ArrayList<FeesReminderDetail> getFeesreminderDetail() {
        return feesreminderDetail;
    }

    public void setFeesreminderDetail(ArrayList<FeesReminderDetail> feesreminderDetail) {
        this.feesreminderDetail = feesreminderDetail;
    }
}
