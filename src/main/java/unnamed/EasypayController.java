/*
 * Coordinates an in-app payment assist flow around a WebView. initialize stores the flags,
 * context, container id, activity, session token and merchant id, registers this object as the
 * page's JavaScript bridge and builds the helper. startAssist posts the merchant id over HTTP on a
 * background thread; when a response body arrives, checkPermissionAndStart runs on the UI thread.
 * That method may start the loader service and add the browser fragment to the container while an
 * event tracker records the launch. The page reports events back through sendEvent, which
 * rebroadcasts them within the app's own package.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.paytm.pgsdk.easypay.actions.EasypayBrowserFragment;
import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;

import java.util.HashMap;

public class EasypayController implements EasypayLoaderService.a {

    /**
     * Created lazily by getInstance and shared afterwards. The constructor is public, so separate
     * instances can still be made.
     */
    public static EasypayController instance = null;


    public static Context appContext;
    public  WebView webView = null;
    public Activity activity;
    public  EasyPayHelper easyPayHelper;
    public EventTracker tracker;
    public EasypayBrowserFragment browserFragment;
    /**
     * Static and true by default, so every instance shares these flags, and initialize overwrites
     * them for all instances.
     */
    public static boolean easyPayEnabled = true;
    public static boolean autoReadEnabled = true;
    public  Integer containerId;
    public String sessionToken;
    public String merchantId;

    public EasypayController(){
    }
    /**
     * Static accessor that the assist thread's anonymous Runnable uses to read the enclosing
     * controller's merchantId.
     */
    public static String getMerchantId(EasypayController controller){
        return controller.merchantId;
    }
    public static void setAppContext(Context appContext) {
        EasypayController.appContext = appContext;
    }

    public static void runPermissionCheck(EasypayController controller) {
        controller.checkPermissionAndStart();
    }

    public static EasypayController getInstance(){
        if (instance == null) {
            instance = new EasypayController();
        }
        return instance;
    }

    // Sends the merchant id to the assist endpoint; once a response body arrives,
    // the permission check runs on the UI thread.
    public final void enableAssist(){
        Thread thread;
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                // With no merchant id, nothing is sent and the permission check never runs.
                if(EasypayController.getMerchantId(EasypayController.this)!=null)
                    try {


                        HashMap<String, Object> tempHashMap = new HashMap<>();
                        tempHashMap.put("mid", EasypayController.getMerchantId(EasypayController.this));



                        MediaType JSON
                                = MediaType
                                .parse("application/json; charset=utf-8");

                        OkHttpClient client = new OkHttpClient();

                        // The body is the map serialized by Gson: a JSON object with the single
                        // key mid.
                        RequestBody body = RequestBody.create(JSON,new GsonBuilder().create().toJson(tempHashMap));

                        HttpRequestBuilder builder = new HttpRequestBuilder();
                        builder.url("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
                        builder.post(body);
                        // execute blocks this worker thread until the server answers, which is why
                        // the request runs off the UI thread.
                        Response response = client.newCall(builder.build()).execute();
                        if (response.body()!=null) {
                            // The permission check runs only when a body arrived and an activity
                            // is set. It is posted to the UI thread because it commits a fragment
                            // transaction.
                            if(activity!=null)
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runPermissionCheck(EasypayController.this);
                                    }
                                });
                            // Closing the body releases the connection; this happens after the
                            // post whether or not an activity existed.
                            response.body().close();
                        }
                    } catch (Exception e) {

                    }
            }
        });
        thread.start();
    }
    /**
     * Reads the activity field rather than its argument, so initialize assigns activity before
     * calling this. With no activity, no helper is built and easyPayHelper keeps its previous
     * value.
     */
    public final void initHelper(Activity activity) {
        if (this.activity!=null){
            easyPayHelper = new EasyPayHelper(this.activity);
        }
    }
    public final void setWebView(WebView webView){
        this.webView = webView;
    }
    public void setBrowserFragment(EasypayBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    public void setContainerId(Integer containerId) {
        this.containerId = containerId;
    }

    @SuppressLint("JavascriptInterface")
    public boolean initialize(final Context context, Boolean enableEasypay , Boolean autoRead , final Integer containerId, final WebView webView, Activity activity,
                              String sessionToken, String merchantId) {
        appContext = context;
        easyPayEnabled = enableEasypay;
        autoReadEnabled = autoRead;
        setWebView(webView);
        setAppContext(context);
        setContainerId(containerId);
        this.sessionToken = sessionToken;
        tracker = new EventTracker();

        this.containerId = containerId;
        this.activity = activity;
        this.merchantId = merchantId;
        // Exposes the methods marked @JavascriptInterface, such as sendEvent, to page scripts
        // under the global name Android.
        webView.addJavascriptInterface(this,"Android");
        initHelper(this.activity);
        // Always returns true; no failure is reported from here.
        return true;
    }

    public final void startLoaderService(){
        EasypayLoaderService service = new EasypayLoaderService(this);
        // Without an application context the service is not started.
        if (appContext!=null){
            Intent intent = new Intent(activity, EasypayLoaderService.class);
            // The service receives enableEasyPay as the AND of both flags, so it is true only when
            // easy pay and auto-read are both on.
            intent.putExtra("enableEasyPay",easyPayEnabled&&autoReadEnabled);
            appContext.startService(intent);
        }
        service.a(new EasypayLoaderService.a() {
        });

    }

    public EasypayBrowserFragment getBrowserFragment() {
        return browserFragment;
    }

    public EasyPayHelper getEasyPayHelper() {
        return easyPayHelper;
    }

    public WebView getWebView() {
        return webView;
    }

    public EventTracker getTracker() {
        return tracker;
    }

    public final void showBrowserFragment(){
        try
        {
            // A finishing activity gets no fragment and no launch tracking.
            if(!this.activity.isFinishing()){
                this.browserFragment = EasypayBrowserFragment.a(easyPayHelper,containerId,webView);
                setBrowserFragment(browserFragment);
                android.app.FragmentManager manager = this.activity.getFragmentManager();
                android.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this.containerId, this.browserFragment);
                // commitAllowingStateLoss lets the add proceed even after the activity has saved
                // its state, where commit would throw.
                fragmentTransaction.commitAllowingStateLoss();

                String version = "";
                try
                {
                    // If looking up the package version throws, launch tracking is skipped but the
                    // fragment stays added.
                    version = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                    tracker.setEnabled(true);
                    tracker.trackLaunch(this.activity.getPackageName(), sessionToken, version);
                    tracker.setMerchantId(merchantId);
                }
                catch (Exception exception) {}
            }

        }
        catch (Exception e)
        {}
    }

    public final void checkPermissionAndStart(){
        // The first two branches cover READ_SMS granted and not granted while autoReadEnabled is
        // true. The final branch is reached only when autoReadEnabled is false.
        if (ColorHelper.checkSelfPermission(activity,
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED && autoReadEnabled) {

            startLoaderService();
            this.tracker.setPermissionGranted(true);
            showBrowserFragment();
            try
            {

                String str1 = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                this.tracker.setEnabled(true);
                this.tracker.trackLaunch(this.activity.getPackageName(), this.sessionToken, str1);
            }
            catch (Exception exception) {}
        }else if (ColorHelper.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && autoReadEnabled){
            startLoaderService();
            this.tracker.setPermissionGranted(true);
            showBrowserFragment();
            try
            {

                String str1 = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                this.tracker.setEnabled(true);
                this.tracker.trackLaunch(this.activity.getPackageName(), this.sessionToken, str1);
            }
            catch (Exception exception) {}
        }else{
            try
            {

                String str1 = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                // Tracking is switched off before the launch is recorded, and neither the service
                // nor the fragment is started.
                this.tracker.setEnabled(false);
                this.tracker.trackLaunch(this.activity.getPackageName(), this.sessionToken, str1);
            }
            catch (Exception exception) {}
        }
    }

    public void startAssist() {
        enableAssist();
    }

    @JavascriptInterface
    public void sendEvent(String eventName, String data0 , String data1){
        Intent intent = new Intent();
        intent.setAction("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("eventName",eventName);
        intent.putExtra("data0",data0);
        intent.putExtra("data1",data1);
        activity.sendBroadcast(intent);
    }
}
