/*
 * Common base for the app's AppCompat screens: on create, each subclass tags crash reports with
 * its own class name, and it can add itself to the application's activity registry when asked.
 */
package com.valtaren;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

/**
 * Base activity for all appcompat activities
 *
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Not called from onCreate, so a subclass that needs registration must call it itself.
     */
    public void registerWithApplication() {
        ((MylyApplication) getApplication()).registerActivity(this);
    }

    /**
     * Runtime class name, so each subclass reports its own name rather than this base class.
     */
    public String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.setString("Fragment", getActivityName());
    }
}
