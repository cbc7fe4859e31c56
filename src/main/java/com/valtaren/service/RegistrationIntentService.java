package com.valtaren.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.voicegateway.pozo.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.ResponseListener;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

/**
 * This class registers to google Server for FCM and get Token after registering.
 * Token is used to notify or send push notification to this device.
 * The token is sent to the server through the PostMemberMobileInformation api.
 */

public class RegistrationIntentService extends IntentService implements ResponseListener {
    public UserSession userSession;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * The ANDROID_ID is read once and cached in the session; it stays null if reading it fails,
     * and registration is then skipped.
     */
    public final String getUuid() {
        String uuid = userSession.getUuid();
        if (uuid == null) {
            try {
                uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.e("uuid ", "uuid " + uuid);
                userSession.setUuid(uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uuid;
    }


    @Override
    public void onHandleIntent(Intent intent) {
        try {
            userSession = UserSession.getInstance(this);
            String deviceToken = userSession.getDeviceToken();
            Log.e("Registration", "deviceId " + deviceToken);
            // With no stored token one is fetched asynchronously; the listener runs after
            // onHandleIntent returns, which is why userSession is a field.
            if (deviceToken == null || deviceToken.trim().length() < 1) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("Registration", "getInstanceId failed", task.getException());
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    userSession.setDeviceToken(token);
                    registerDevice(token);
                    Log.d("Registration", token);
                });
            } else if (!userSession.isRegistered()) {
                registerDevice(deviceToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing if no student row exists for the session's student id or no uuid is available.
     */
    public final void registerDevice(String deviceId) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            Cursor cursor = databaseHelper.getStudentProfile("" + userSession.getStudentId());
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String uuid = getUuid();
                    if (uuid == null) {
                        cursor.close();
                        return;
                    }

                    String student_id = cursor.getString(cursor.getColumnIndex("StudentServer_ID"));
                    String database_id = cursor.getString(cursor.getColumnIndex("DatabaseID"));

                    /*PostMemberMobileInformation Api Values*/
                    JSONObject obj = new JSONObject();
                    obj.put("MMI_StudentID", student_id);
                    obj.put("MMI_MobileID", deviceId);
                    obj.put("DatabaseID", database_id);
                    // "AND" marks the device platform for the server.
                    obj.put("MMI_Device", "AND");
                    obj.put("MMI_UUID", uuid);
                    obj.put("AppVersion", getString(R.string.appversion));
                    obj.put("AppName", getString(R.string.app_request));
                    /*Web Service Request to request  the server for this api*/
                    new WebServiceRequest(getApplicationContext(), getString(R.string.web_service_new) + "PostMemberMobileInformation", Request.Method.POST, "PostMemberMobileInformation", obj.toString(), RegistrationIntentService.this);
                }
                cursor.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public <T> void onResult(T t, String methodName, Bundle bundle) {
        // Only a successful response marks the device registered; on error the flag stays false,
        // so the next run retries.
        userSession.setRegistered(true);
    }
}
