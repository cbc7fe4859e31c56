/*
 * Builds a javascript: URL by joining the functionStart and functionEnd values from params and
 * loads it into the given WebView as soon as it is constructed.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import com.paytm.pgsdk.easypay.actions.EasypayBrowserFragment;

import java.util.Map;

public class ScriptInjector {

    public Map<String, String> params;
    public WebView webView;

    public ScriptInjector(Activity activity, WebView mwebView, EasypayBrowserFragment fragment, Map<String, String> params) {
        this.params = params;

        webView = mwebView;
        // A missing key is concatenated as the text "null".
        String javascriptOriginal = "javascript:"+this.params.get("functionStart")+this.params.get("functionEnd");
        webView.loadUrl(javascriptOriginal);
    }
}
