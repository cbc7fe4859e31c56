/*
 * Application object that starts Crashlytics, creates a download folder and a notification
 * channel, and runs the app-version check. Screens register themselves as currentActivity; after a
 * sync, onSyncFinished runs checkAppVersion on that screen unless the static isVersionChecked flag
 * is set. The version service returns a priority: 1 shows a non-skippable update dialog, 2 shows
 * skippable prompts until a stored maximum count is reached and then forces, and other values show
 * a skippable prompt. The stored priority and prompt count are kept in UserSession across
 * launches.
 */
package com.valtaren;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.voicegateway.pozo.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResponseListener;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

public class MylyApplication extends MultiDexApplication {

    /**
     * Set through setVersionChecked by callers; while true, onSyncFinished skips the check.
     * Nothing here resets it.
     */
    public static boolean isVersionChecked = false;

    /**
     * Assigned in onCreate so the static onSyncFinished can reach the instance; it is null before
     * that.
     */
    public static MylyApplication application;

    /** The screen that last registered itself; the update dialogs after a sync open on it. */
    public Activity currentActivity;

    /**
     * Holds a reference to the activity after it ends; onSyncFinished guards only with
     * isFinishing.
     */
    public void registerActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Called when a sync has finished: checks the app version on the registered screen, unless
     * this sync was marked as not needing the check (manual refresh, push, posted form).
     */
    public static void onSyncFinished() {
        // Runs only when the flag is false, the application exists, and the registered screen
        // exists and is not finishing, because the dialogs need a live window.
        if (!isVersionChecked && application != null && application.currentActivity != null
                && !application.currentActivity.isFinishing()) {
            application.checkAppVersion(application.currentActivity);
        }
    }

    public static void setVersionChecked(boolean versionChecked) {
        isVersionChecked = versionChecked;
    }

    public static boolean isVersionChecked() {
        return isVersionChecked;
    }

    /**
     * Posts the app name, installed versionCode, session database id, the versionappversion string
     * and device type AND to GetAppVerionsDetail. context must be an activity so the resulting
     * AlertDialog can be shown. Failures while building the request are logged; network errors
     * reach the empty onError and show nothing.
     */
    public void checkAppVersion(final Context context) {
        try {
            final UserSession userSession = UserSession.getInstance(context);
            String packageName = context.getPackageName();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AppName", getString(R.string.app_request));
            jsonObject.put("AppVersion", getPackageManager().getPackageInfo(packageName, 0).versionCode);
            jsonObject.put("DatabaseID", userSession.getDatabaseId());
            jsonObject.put("IntVersion", getString(R.string.appversion));
            jsonObject.put("DeviceType", "AND");
            WebServiceRequest webServiceRequest = new WebServiceRequest(context, getString(R.string.web_service_new) + "GetAppVerionsDetail", Request.Method.POST, "GetAppVerionsDetail", jsonObject.toString(), new ResponseListener() {

                @Override
                public void onError(VolleyError volleyError) {

                }

                @Override
                public <T> void onResult(T response, String action, Bundle b) {
                    try {
                        if (response != null) {
                            JSONObject jsonObject1 = new JSONObject(response.toString());
                            JSONArray array = jsonObject1.getJSONArray("Result");
                            // Only the first element of the Result array is read; an empty array
                            // throws and is logged below.
                            JSONObject jsonObject = (JSONObject) array.get(0);
                            final int updatePriority = jsonObject.getInt("Priority");
                            int storedPriority = userSession.getStoredPriority();
                            // A stored value of 0 means no priority recorded yet, so the first
                            // reply's priority is saved.
                            if (storedPriority == 0) {
                                userSession.setStoredPriority(updatePriority);
                            }
                            String packageName = context.getPackageName();

                            switch (updatePriority) {
                                case 1:
                                     /* Priority 1: Forced Update */
                                    userSession.setStoredPriority(updatePriority);
                                    showForceUpdateDialog(context, packageName);
                                    break;
                                // Worked case with maximum 3 and count 0: prompts are shown at
                                // counts 0, 1 and 2 and the count rises to 3; the next priority-2
                                // reply forces the update. showOptionalUpdateDialog also writes
                                // count+1 when the stored priority is 2, but the later
                                // setUpdateCount(++times) writes the same value, so each prompt
                                // adds one.
                                case 2:
                                     /* Priority 2: prompt until the maximum prompt count is reached, then force update. */
                                    /* Compare each new update priority with previous update priority. */
                                    if (storedPriority > updatePriority) {
                                        userSession.setStoredPriority(updatePriority);
                                    }
                                    int times = userSession.getUpdateCount();
                                    if (times >= userSession.getMaxUpdateCount()) {
                                        showForceUpdateDialog(context, packageName);
                                    } else {
                                        showOptionalUpdateDialog(context, packageName, updatePriority);
                                        userSession.setUpdateCount(++times);
                                    }
                                    break;
                                default:
                                     /* Other priorities: optional update */
                                     /* Allow users to skip the update. */
                                    showOptionalUpdateDialog(context, packageName, updatePriority);
                                    break;
                            }
                            userSession.setUpdateChecked(true);
                        }
                    } catch (Exception e) {
                        Crashlytics.setString("Application", "showVersionUpdateMsg()");
                        Crashlytics.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Crashlytics.setString("Application", "getVersionDetail()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds a non-cancelable dialog with only an UPDATE button, which opens the store page for
     * this package. Errors when showing the dialog, for example on a non-activity context, are
     * logged.
     */
    public void showForceUpdateDialog(final Context context, final String packageName) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(com.razorpay.R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        String updateMsg = getString(R.string.new_version_block_msg);
        alertDialogBuilder.setMessage(updateMsg);
        alertDialogBuilder.setPositiveButton("UPDATE", new
                DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity here runs on
                        // the Application context, not an activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent starts only if some app can open the market URI, so a device
                        // without a store does nothing rather than throwing.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Crashlytics.setString("Application", "blockUser()");
                        Crashlytics.logException(anfe);
                    } catch (Exception w) {
                        Crashlytics.setString("Application", "blockUser()");
                        Crashlytics.logException(w);
                        w.printStackTrace();
                    }
                }
            });
        try {
            alertDialogBuilder.show();
        } catch (Exception e) {
            Crashlytics.setString("Application", "blockUser()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows the skippable prompt, with the medium-priority text when the priority is 2. UPDATE
     * opens the store page, and SKIP just dismisses.
     */
    public final void showOptionalUpdateDialog(final Context context, final String packageName, int updatePriority) {
        UserSession userSession = UserSession.getInstance(context);
        String updateMsg;
        if (updatePriority == 2) {
            updateMsg = getString(R.string.new_version_msg_medium_priority);
        } else {
            updateMsg = getString(R.string.new_version_msg);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(com.razorpay.R.string.app_name);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(updateMsg);
        alertDialogBuilder.setPositiveButton("UPDATE", new
                DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException anfe) {
                        Crashlytics.setString("Application", "showVersionUpdateMsg()");
                        Crashlytics.logException(anfe);
                    } catch (Exception e) {
                        Crashlytics.setString("Application", "showVersionUpdateMsg()");
                        Crashlytics.logException(e);
                    }
                }
            });
        alertDialogBuilder.setNegativeButton("SKIP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            alertDialogBuilder.show();
        } catch (Exception e) {
            Crashlytics.setString("Application", "showVersionUpdateMsg()");
            Crashlytics.logException(e);
        }
        // Counts the prompt only when the stored priority is 2; the caller's priority-2 branch
        // also writes the count.
        if (userSession.getStoredPriority() == 2) {
            userSession.setUpdateCount(userSession.getUpdateCount() + 1);
        }
    }

    /**
     * Sets the static instance first so onSyncFinished can find it, then starts Crashlytics.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Fabric.with(this, new Crashlytics());
        // mkdir creates only the last directory, so the app-named folder is made only if Downloads
        // already exists.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(com.razorpay.R.string.app_name) + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Notification channels exist only from Android O, so older versions skip this. The
        // channel id comes from a string resource and has high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelId = getString(R.string.default_notification_channel_id);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NotificationManager.class);
            // Create notification channel
            String channelName = getString(com.razorpay.R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
