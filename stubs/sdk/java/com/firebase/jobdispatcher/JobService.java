package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase JobDispatcher's job service, which is not served here. Starting the app's
 * service with the action com.firebase.jobdispatcher.ACTION_EXECUTE (extra "tag") runs the job:
 * onStartJob, and the service stops once the job says it has no more work.
 */
public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            JobParameters job = new JobParameters(intent.getStringExtra("tag"), intent.getExtras());
            if (onStartJob(job)) {
                return START_NOT_STICKY;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
