package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's Checkout (billing; the SDK and its gateway are not served here). It
 * always answers unpaid: open posts onPaymentError to the activity, INVALID_OPTIONS when the key
 * or the amount is missing, else NETWORK_ERROR because no gateway can be reached. It has no paid
 * branch; only a test may make a payment succeed, by code under src/test.
 */
public class Checkout {
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    private String keyId;

    public static void preload(Context context) {
        Log.i("Checkout", "preload for " + context.getPackageName());
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(final Activity activity, JSONObject options) {
        Log.i("Checkout", "open with key " + keyId + ": " + options);
        final int code;
        final String description;
        if (keyId == null || keyId.trim().isEmpty() || !options.has("amount")) {
            code = INVALID_OPTIONS;
            description = "Payment failed: invalid checkout options";
        } else {
            code = NETWORK_ERROR;
            description = "Payment failed: the payment gateway could not be reached";
        }
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((PaymentResultListener) activity).onPaymentError(code, description);
                }
            });
        }
    }
}
