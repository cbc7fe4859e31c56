package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the checksum payment gateway's service (billing; the gateway's SDK and host are not
 * served here). It always answers unpaid: startPaymentTransaction reports the order back through
 * onTransactionResponse with STATUS TXN_FAILURE. It has no paid branch; only a test may make a
 * payment succeed, by code under src/test.
 */
public class PaymentGateway2 {
    private static PaymentGateway2 instance;

    private PaymentParams params;

    public static synchronized PaymentGateway2 getInstance() {
        if (instance == null) {
            instance = new PaymentGateway2();
        }
        return instance;
    }

    public void initialize(PaymentParams params, Object clientCertificate) {
        this.params = params;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        final PaymentCallback callback) {
        Map<String, String> request = params.getRequestParamMap();
        Log.i("PaymentGateway2", "transaction " + request);
        final Bundle response = new Bundle();
        response.putString("ORDERID", request.get("ORDER_ID"));
        response.putString("MID", request.get("MID"));
        response.putString("TXNAMOUNT", request.get("TXN_AMOUNT"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "The payment gateway could not be reached");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
