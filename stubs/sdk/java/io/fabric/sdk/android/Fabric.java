package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, the starter of the Crashlytics kit. There is no service to start here; it
 * logs which kits it was given.
 */
public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "started for " + context.getPackageName() + " with " + kits.length + " kit(s)");
    }
}
