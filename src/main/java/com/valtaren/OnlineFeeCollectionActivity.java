/*
 * Shows the online fee payment page in a WebView with JavaScript, zoom controls and a page-fitting
 * wide viewport.
 */
package com.valtaren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.voicegateway.pozo.R;

public class OnlineFeeCollectionActivity extends BaseAppCompatActivity {

    public WebView feeWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_fee_collection);
        feeWebView = findViewById(R.id.fee_collection_webview);
        // JavaScript is switched on here and again with the other settings below.
        feeWebView.getSettings().setJavaScriptEnabled(true);
        feeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {

            }
        });
        feeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
            }
        });

        WebSettings webViewSettings = feeWebView.getSettings();
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        String url = "https://fees.example/paymentgateway/payment.php";
        // Loaded last so JavaScript, zoom and viewport settings apply to the first page.
        feeWebView.loadUrl(url);
    }
}
