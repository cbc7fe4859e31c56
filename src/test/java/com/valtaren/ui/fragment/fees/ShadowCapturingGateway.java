package com.valtaren.ui.fragment.fees;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.server.StubServer;
import unnamed.PaymentCallback;
import unnamed.PaymentGateway2;
import unnamed.PaymentParams;

/**
 * Tests only: the checksum gateway as it behaves when the parent's payment (a fee or a library
 * penalty) goes through. It captures the order's amount on the stand-in server (a gatewayPayments
 * row) and asks the app to check the order's status, which the app does with the school's service
 * (PostPaymentStatus / PostLibraryPaymentStatus).
 */
@Implements(PaymentGateway2.class)
public class ShadowCapturingGateway {

    public static StubServer server;

    private PaymentParams params;

    @Implementation
    protected void initialize(PaymentParams params, Object clientCertificate) {
        this.params = params;
    }

    @Implementation
    protected void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                           final PaymentCallback callback) {
        String orderId = params.getRequestParamMap().get("ORDER_ID");
        JsonObject payment = new JsonObject();
        payment.addProperty("ORDER_ID", orderId);
        payment.addProperty("PaymentID", "pay_" + orderId);
        payment.addProperty("TXNID", "TXN" + orderId.replaceAll("\\D", ""));
        payment.addProperty("TXN_AMOUNT", params.getRequestParamMap().get("TXN_AMOUNT"));
        server.store().add("gatewayPayments", payment);
        new Handler(Looper.getMainLooper()).post(callback::onCheckStatus);
    }
}
