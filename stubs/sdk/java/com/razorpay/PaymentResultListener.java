package com.razorpay;

/**
 * Stand-in for Razorpay's payment result callback (billing; the SDK is not served here). The
 * Checkout stand-in only ever calls onPaymentError.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
