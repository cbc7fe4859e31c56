package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' task factory (part of the push stand-in).
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
