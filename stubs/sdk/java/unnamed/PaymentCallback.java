package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the checksum payment gateway's transaction callback (billing; the gateway's SDK is
 * not served here). The PaymentGateway2 stand-in only ever reports a failed transaction.
 */
public interface PaymentCallback {
    void onTransactionResponse(Bundle bundle);

    void onTransactionFailed(String message, Bundle bundle);

    void onAuthenticationFailed(String message);

    void onErrorLoadingWebPage(int errorCode, String message, String failingUrl);

    void onUiError(String message);

    void onCheckStatus();

    void onCancelled();
}
