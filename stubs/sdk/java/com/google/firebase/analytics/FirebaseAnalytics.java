package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, a service that can't be reached here. It logs the app it is
 * started for.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.i("FirebaseAnalytics", "started for " + context.getPackageName());
        }
        return instance;
    }
}
