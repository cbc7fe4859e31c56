package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics crash reporting (Fabric), a service that can't be reached here.
 * There is no crash report to send, so everything it is given goes to the log under the tag
 * "Crashlytics".
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user identifier " + identifier);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "user name " + name);
    }

    public static void setUserEmail(String email) {
        Log.i(TAG, "user email " + email);
    }

    public static void log(String message) {
        Log.i(TAG, "" + message);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, "" + message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
