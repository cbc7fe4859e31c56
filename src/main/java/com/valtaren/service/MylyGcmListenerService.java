package com.valtaren.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valtaren.MainActivity;
import com.voicegateway.pozo.R;

import java.util.Map;

import android.support.v4.content.ContextCompat;
import unnamed.DatabaseHelper;
import unnamed.UserSession;

public class MylyGcmListenerService extends FirebaseMessagingService {

    /**
     * Notifications are shown only when MemberID matches a member stored locally, so pushes for
     * members not on this device are dropped silently.
     */
    public void showNotification(Bundle bundle) {

        try {
            Log.e("onMessage ", "sendNotification: <<<<---");
            String member_id = bundle.getString("MemberID");

            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            Cursor cursor = databaseHelper.getStudentProfile(member_id);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Log.e("onMessage ", "sendNotification: <<<<--- 1");
                    String CHANNEL_ID = getString(R.string.default_notification_channel_id);
                    String CHANNEL_NAME = getString(R.string.app_name);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // The current time truncated to int is the id, so each push posts a separate
                    // notification and gets its own PendingIntent request code.
                    int notificationId = (int) System.currentTimeMillis();
                    // The id is put in the bundle so MainActivity can find out which notification
                    // was opened.
                    bundle.putInt("notId", notificationId);

                    String message = bundle.getString("message");
                    if (message != null) {
                        message = message.replace("<br/>", " ");
                    } else {
                        // With no message the topic is used as the body; if both are missing the
                        // body is empty.
                        message = bundle.getString("topic");
                    }

                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pushBundle", bundle);
                    // FLAG_ONE_SHOT with a unique request code keeps one push's extras from being
                    // merged into another's pending intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);


                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(bundle.getString("topic"))
                            .setTicker(message)
                            .setAutoCancel(true)
                            .setTicker(getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setVibrate(new long[]{1000, 1000})
                            .setSound(defaultSoundUri)
                            .setLights(Color.GREEN, 300, 100)
                            .setContentIntent(pendingIntent);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
// Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        {
                            // Creating a channel that already exists does not change its
                            // importance, so IMPORTANCE_HIGH only applies the first time.
                            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                    Log.e("onMessage ", "sendNotification: <<<<--- 2   " + notificationId);
                    notificationManager.notify(notificationId, notificationBuilder.build());

                }
                // Closed only when not null; every path that opens a cursor reaches this line
                // unless an exception is thrown first.
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.e("onMessage ", "data: " + remoteMessage.getFrom());
            Log.e("onMessage ", "data: " + remoteMessage);
            remoteMessage.getFrom();
            Map data = remoteMessage.getData();

            Crashlytics.log("Bundle -> " + data.toString());
            Bundle bundle = new Bundle();
            // FCM data payloads are string to string, so every value is put in the bundle as a
            // string.
            for (Map.Entry<String, String> entry : ((Map<String, String>) data).entrySet()) {
                String string = entry.getKey();
                bundle.putString(string, entry.getValue());
            }

            showNotification(bundle);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Here we want to perform any processing when new token is generated for your app.
     * since the data might be completely wiped out of the system in certain cases,
     * you would want to re-setup any entities in your system that reference to this token.
     */
    @Override
    public void onNewToken(String token) {
        UserSession userSession = UserSession.getInstance(this);
        userSession.setDeviceToken(token);
        // A new token must be sent to the server again, so the registered flag is reset before any
        // registration attempt.
        userSession.setRegistered(false);

        // On Oreo and later, background startService can throw IllegalStateException, so the new
        // token is only registered later when RegistrationIntentService starts from elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Start IntentService to register this device with the server.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }
}
