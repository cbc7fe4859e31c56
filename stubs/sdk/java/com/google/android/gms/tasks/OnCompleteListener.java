package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' task listener (part of the push stand-in).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
