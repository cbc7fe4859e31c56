/*
 * Shows the splash layout for two seconds, then opens WelcomeActivity when no users are stored;
 * otherwise it starts RegistrationIntentService and opens MainActivity. Before that, onCreate sets
 * up analytics and crash reporting and may copy the selected student's DatabaseID into the
 * session. The Timer runs the navigation on its own thread, and onDestroy cancels it so that a
 * destroyed splash does not navigate.
 */
package com.valtaren;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtaren.service.RegistrationIntentService;
import com.voicegateway.pozo.R;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.DatabaseHelper;
import unnamed.UserSession;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Kept so onDestroy can cancel the pending navigation task.
     */
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

        UserSession userSession = UserSession.getInstance(this);

        if (userSession.getUserCount() > 0) {
            String studentServerId = userSession.getSelectedStudentServerId();
            // The profile is read when no server id is stored, or when it is "0" and the local
            // student id is above 0. Example: "0" with student 5 triggers the lookup, but "0" with
            // student 0 does not.
            if (studentServerId == null ||
                    (studentServerId.equals("0") && userSession.getSelectedStudentId() > 0)) {
                DatabaseHelper db = new DatabaseHelper(SplashActivity.this);
                Cursor cursor = db.getStudentProfile("" + userSession.getSelectedStudentId());
                if (cursor != null) {
                    if (cursor.moveToFirst())
                        userSession.setDatabaseId(cursor.getString(cursor.getColumnIndex("DatabaseID")));

                    cursor.close();
                }
            }
        }

        TimerTask timerTask = new TimerTask() {
            public void run() {

                try {
                    Intent intent;
                    UserSession userSession = UserSession.getInstance(SplashActivity.this);
                    if (userSession.getUserCount() < 1) {
                        intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                    } else {
                        Intent iLocationIntent = new Intent(SplashActivity.this, RegistrationIntentService.class);
                        startService(iLocationIntent);
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                } catch (Exception ex) {

                    Crashlytics.setString(getActivityName(), "TimerTask()");

                    Crashlytics.logException(ex);
                }
                // Called after both branches and after a caught failure, so the splash closes
                // whatever happens.
                finish();
            }
        };
        timer = new Timer();
        // Fires once, 2000 ms after scheduling.
        timer.schedule(timerTask, 2000);


    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
