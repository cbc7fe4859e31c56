package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Stand-in for Firebase JobDispatcher's job description (not served here): the job's tag and
 * extras.
 */
public class JobParameters {
    private final String tag;
    private final Bundle extras;

    public JobParameters(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}
