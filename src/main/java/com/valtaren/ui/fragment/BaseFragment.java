/*
 * Base class for the app's screen fragments: it records lifecycle events to Crashlytics, keeps the
 * host activity, and loads the user's id and session token from UserSession into shared fields.
 * reloadData sits between the host and each subclass: a pending due-fee notice shows a dialog
 * instead of calling the subclass's refresh. It also offers guarded helpers for the progress
 * dialog, action bar title, sync start and the due-fee screen, plus no-op hooks that subclasses
 * override.
 */
package com.valtaren.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.service.SyncIntentService;

import unnamed.DatabaseHelper;
import unnamed.LoadingDialog;
import unnamed.PermissionCallback;
import unnamed.UiUtils;
import unnamed.UserSession;

public abstract class BaseFragment extends Fragment {

    /**
     * Filled by loadSessionData from the session's user id; databaseId takes the session token.
     */
    public String studentId;
    public String databaseId;
    public Activity activity;
    public LoadingDialog progressHelper;
    public String sessionStartDate;
    public String sessionEndDate;
    /**
     * Stays "0" until loadSelectedRecord finds a row.
     */
    public String sessionMasterId = "0";

    public abstract void refresh();

    public abstract String getFragmentName();

    public abstract String getTitle();

    /**
     * Default 0 for subclasses that supply no menu or header.
     */
    public int getMenuResId() {
        return 0;
    }

    public int getHeaderResId() {
        return 0;
    }

    public void onMessage(String message) {
    }

    /**
     * Re-reads the session ids and then the session record that depends on them; skipped when the
     * fragment is detached or its activity is finishing.
     */
    public void onReload() {
        if (isAdded() && !activity.isFinishing()) {
            loadSessionData();
            loadSelectedRecord();
        }
    }

    public void onRetry() {
    }

    // Called by the host activities on the fragment they show: its list size for the search box,
    // its unread count and mark-all-read for the mark-read icon, and the search text.
    public int getItemCount() {
        return 0;
    }

    public int getUnreadCount() {
        return 0;
    }

    public void markAllRead() {
    }

    public void search(String query) {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context is taken to be an Activity; session fields are loaded here, before
        // onCreate.
        activity = (Activity) context;
        progressHelper = new LoadingDialog(activity);
        loadSessionData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags later crash reports with the fragment's name; the lifecycle messages are logged at
        // error level.
        Crashlytics.setString("Fragment", getFragmentName());
        Crashlytics.log(Log.ERROR, "Fragment", getFragmentName() + " onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        Crashlytics.log(Log.ERROR, "Fragment", getFragmentName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.log(Log.ERROR, "Fragment", getFragmentName() + " onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Crashlytics.log(Log.ERROR, "Fragment", getFragmentName() + " onStart");

        // Fallback for a start that happens without onAttach having set the activity.
        if (activity == null) {
            activity = getActivity();
            progressHelper = new LoadingDialog(activity);
        }

        updateActionBarTitle();
    }

    @Override
    public void onStop() {
        super.onStop();
        Crashlytics.log(Log.ERROR, "Fragment", getFragmentName() + " onStop");
    }

    public void reloadData() {
        UserSession session = UserSession.getInstance(activity);
        // Any fragment except one named "DueFeeListFragment", compared without case, is blocked by
        // the due-fee dialog while fees are owed.
        if (session.hasDueFees() && !getFragmentName().equalsIgnoreCase("DueFeeListFragment")) {
            showDueFeesDialog(session.getDueFeesMessage());
        } else {
            refresh();
        }
    }

    public void showProgress(final boolean shouldShow) {
        // Does nothing when the activity is finishing or the fragment is detached; any exception
        // is printed, not thrown.
        try {
            if (!activity.isFinishing() && isAdded()) {
                if (shouldShow) {
                    progressHelper.show();
                } else {
                    if (progressHelper.isShowing()) {
                        progressHelper.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDueFeesDialog(String message) {
        Log.e(getClass().getName(), "Base -> showDueFeesListDialog");
        // One callback opens the due-fee list and the other leaves the current screen through the
        // back action.
        UiUtils.showDialog(activity, "Pay Now", "Cancel",
                message, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        openDueFeeList();
                    }

                    @Override
                    public void onLoadFinish() {
                        activity.onBackPressed();
                    }
                });
    }

    public void startSync(String userId) {
        if (activity != null && !activity.isFinishing()) {
            SyncIntentService.startSyncForStudent(activity, "" + userId);
        }
    }

    public void updateActionBarTitle() {
        try {
            if (activity != null) {
                // Throws if the activity is not an AppCompatActivity; that exception is caught and
                // sent to Crashlytics.
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(getTitle());
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    public final void loadSessionData() {
        final UserSession session = UserSession.getInstance(activity);
        studentId = session.getUserId() + "";
        databaseId = session.getSessionToken();
    }

    public final void loadSelectedRecord() {
        final DatabaseHelper dbHelper = new DatabaseHelper(activity);
        // Looks up the session record for the current student id and session token, so
        // loadSessionData must run first.
        final Cursor cursor = dbHelper.querySessionDates(studentId, databaseId);
        if (cursor != null) {
            // When there is no row, the previous values stay, and sessionMasterId keeps its "0"
            // default.
            if (cursor.moveToFirst()) {
                sessionMasterId = cursor.getString(cursor.getColumnIndex("ID"));
                sessionStartDate = cursor.getString(cursor.getColumnIndex("StartDate"));
                sessionEndDate = cursor.getString(cursor.getColumnIndex("EndDate"));
            }
            cursor.close();
        }
    }

    public final void openDueFeeList() {
        // Leaves the current screen before starting the due-fee list, sent with id "-1" and an
        // amount of 0.0.
        activity.onBackPressed();
        Intent intent = new Intent(activity, OptionsDetialActivity.class);
        intent.putExtra("OptionType", "DueFeeList");
        intent.putExtra("MessageServerID", "-1");
        intent.putExtra("feeAmount", Double.valueOf(0.0));
        startActivity(intent);
    }

}
