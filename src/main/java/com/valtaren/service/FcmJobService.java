package com.valtaren.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Does no work; returning false from both methods marks the job finished at once and never asks
 * for a reschedule.
 */
public class FcmJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("FcmJobService", "Performing long running task in scheduled job");

        // Return true if there is more work to be done, false otherwise
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
