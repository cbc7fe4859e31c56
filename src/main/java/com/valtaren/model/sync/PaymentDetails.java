/*
 * Carries payment settings as nine public fields, each with a getter and setter that read or write
 * it unchanged. It has no @SerializedName or @Expose annotations, so any Gson mapping uses the
 * field names verbatim as JSON keys, for example Branch_Id or Payment_Mid.
 */
package com.valtaren.model.sync;

public class PaymentDetails {
    /**
     * Reached through getPaymentBranchID and setPaymentBranchID, whose names differ from the
     * field. Renaming the field changes the JSON key; renaming the methods does not.
     */
    public String Branch_Id;
    public String GatewayType;
    /**
     * A primitive boolean, so it reads false until a value is set or bound. Its getter uses the
     * get prefix rather than is.
     */
    public boolean PaymentActive;
    public String Payment_CHANNELID;
    public String Payment_INDUSTRYTYPE_ID;
    public String Payment_MerchantKey;
    /**
     * The field is spelled Payment_Mid, but its accessors are getPayment_MID and setPayment_MID.
     * The field spelling is what any reflection-based mapping sees.
     */
    public String Payment_Mid;
    public String Payment_Theme;
    public String Payment_WEBSITE;

    public String getGatewayType() {
        return GatewayType;
    }

    public boolean getPaymentActive() {
        return PaymentActive;
    }

    public String getPaymentBranchID() {
        return Branch_Id;
    }

    public String getPayment_CHANNELID() {
        return Payment_CHANNELID;
    }

    public String getPayment_INDUSTRYTYPE_ID() {
        return Payment_INDUSTRYTYPE_ID;
    }

    public String getPayment_MID() {
        return Payment_Mid;
    }

    public String getPayment_MerchantKey() {
        return Payment_MerchantKey;
    }

    public String getPayment_Theme() {
        return Payment_Theme;
    }

    public String getPayment_WEBSITE() {
        return Payment_WEBSITE;
    }

    public void setGatewayType(String gatewayType) {
        GatewayType = gatewayType;
    }

    public void setPaymentActive(boolean paymentActive) {
        PaymentActive = paymentActive;
    }

    public void setPaymentBranchID(String paymentBranchID) {
        Branch_Id = paymentBranchID;
    }

    public void setPayment_CHANNELID(String payment_CHANNELID) {
        Payment_CHANNELID = payment_CHANNELID;
    }

    public void setPayment_INDUSTRYTYPE_ID(String payment_INDUSTRYTYPE_ID) {
        Payment_INDUSTRYTYPE_ID = payment_INDUSTRYTYPE_ID;
    }

    public void setPayment_MID(String payment_MID) {
        Payment_Mid = payment_MID;
    }

    public void setPayment_MerchantKey(String payment_MerchantKey) {
        Payment_MerchantKey = payment_MerchantKey;
    }

    public void setPayment_Theme(String payment_Theme) {
        Payment_Theme = payment_Theme;
    }

    public void setPayment_WEBSITE(String payment_WEBSITE) {
        Payment_WEBSITE = payment_WEBSITE;
    }
}
