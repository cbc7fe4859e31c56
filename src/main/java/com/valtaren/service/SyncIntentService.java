package com.valtaren.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.razorpay.R;
import com.valtaren.MainActivity;
import com.valtaren.model.LoginResponse;
import com.valtaren.model.QuizSaveResponse;
import com.valtaren.model.StudentDetails;
import com.valtaren.model.SurveyResult;
import com.valtaren.model.SurveySaveResponse;
import com.valtaren.model.SurveySaveResult;
import com.valtaren.model.order.Order;
import com.valtaren.model.seller.PaymentGateway;
import com.valtaren.model.seller.Product;
import com.valtaren.model.seller.Seller;
import com.valtaren.model.seller.SellerResponse;
import com.valtaren.model.sync.Advertisement;
import com.valtaren.model.sync.AssesmentDataResponse;
import com.valtaren.model.sync.AssessmentResult;
import com.valtaren.model.sync.Assignment;
import com.valtaren.model.sync.AssignmentDataResponse;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.sync.AttendanceDataResponse;
import com.valtaren.model.sync.CareerDataResponse;
import com.valtaren.model.sync.CareerDetail;
import com.valtaren.model.sync.Event;
import com.valtaren.model.sync.EventResponse;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.ExamDataResponse;
import com.valtaren.model.sync.ExamOtherResultDetail;
import com.valtaren.model.sync.ExamResult;
import com.valtaren.model.sync.ExamSyncData;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.FeesDataResponse;
import com.valtaren.model.sync.FeesRefundDetail;
import com.valtaren.model.sync.FeesReminderDetail;
import com.valtaren.model.sync.FeesSyncResponse;
import com.valtaren.model.sync.Gallery;
import com.valtaren.model.sync.GallerySyncResponse;
import com.valtaren.model.sync.GallerySyncResult;
import com.valtaren.model.sync.GpsSettingResponse;
import com.valtaren.model.sync.HolidayDataResponse;
import com.valtaren.model.sync.HolidayMaster;
import com.valtaren.model.sync.LibraryItem;
import com.valtaren.model.sync.LibraryReceipt;
import com.valtaren.model.sync.LibraryResponse;
import com.valtaren.model.sync.MasterDataResponse;
import com.valtaren.model.sync.Message;
import com.valtaren.model.sync.MessageDataResponse;
import com.valtaren.model.sync.MessageQueue;
import com.valtaren.model.sync.NewsLetter;
import com.valtaren.model.sync.NewsletterDataResponse;
import com.valtaren.model.sync.Notice;
import com.valtaren.model.sync.NoticeDataResponse;
import com.valtaren.model.sync.ParentSurveyDetail;
import com.valtaren.model.sync.ParentSurveyMaster;
import com.valtaren.model.sync.ParentSurveyResponse;
import com.valtaren.model.sync.ParentSurveyResult;
import com.valtaren.model.sync.ParentSurveyResultDetail;
import com.valtaren.model.sync.PaymentDetails;
import com.valtaren.model.sync.PaymentReminder;
import com.valtaren.model.sync.PaymentReminderDate;
import com.valtaren.model.sync.PaymentReminderResponse;
import com.valtaren.model.sync.QuizDetail;
import com.valtaren.model.sync.QuizMaster;
import com.valtaren.model.sync.QuizResponse;
import com.valtaren.model.sync.QuizResult;
import com.valtaren.model.sync.QuizResultDetail;
import com.valtaren.model.sync.ReceiptData;
import com.valtaren.model.sync.Result;
import com.valtaren.model.sync.StudentMigration;
import com.valtaren.model.sync.StudentSettings;
import com.valtaren.model.sync.StudyDataResponse;
import com.valtaren.model.sync.StudyDetail;
import com.valtaren.model.sync.SyncData;
import com.valtaren.model.sync.SyncDate;
import com.valtaren.model.sync.SyncResponse;
import com.valtaren.model.sync.SyncUncompressResponse;
import com.valtaren.model.sync.TestReminder;
import com.valtaren.model.sync.TestReminderResponse;
import com.valtaren.model.sync.TimeTable;
import com.valtaren.model.sync.TimeTableDataResponse;
import com.valtaren.model.sync.TransportAttendanceResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CompressionUtils;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.SchoolDataAccess;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

/**
 * Started, not bound, since onBind returns null. Android keeps one instance while it runs, so the
 * public fields below are shared by every start request and by every worker thread spawned from
 * runModuleSync; they are plain fields without locking. The menu-driven flags and hasNewData are
 * only ever set to true in this class, so a later start sees values left by an earlier one.
 */
public class SyncIntentService extends Service {
    /**
     * Mirrors UserSession.isForceSync(), copied in by runModuleSync before any download. When
     * false, runModuleSync wipes tables and sync dates first, and syncMasterData and
     * processSyncResponse adopt a database id sent by the server. It starts as true, so those
     * checks read true until the first copy.
     */
    public boolean forceSync = true;
    /**
     * Static, so it is shared across instances rather than held per service object. This class
     * only ever sets it to false, on the path where the parent login is refused.
     */
    public static boolean running;
    /**
     * Set by download handlers when an insert count for selected tables is above zero.
     * runModuleSync reads it after joining the worker threads and then puts the new-message string
     * into the status Bundle.
     */
    public boolean hasNewData = false;
    /**
     * Set by processSyncResponse when a server reset date forces a restart of the whole run. The
     * joined caller in runModuleSync then returns without broadcasting, leaving the status
     * broadcast to the restarted run.
     */
    public boolean dataReset = false;
    /**
     * These module flags gate full syncs: with syncAll or message type All, most modules are
     * fetched only when their flag is true, while a matching push message type fetches them
     * regardless. loadMenuFlags sets every flag in this group except sellerEnabled from stored
     * menu rows; sellerEnabled comes from the master-data config.
     */
    public boolean attendanceEnabled = false;
    public boolean newsletterEnabled = false;
    public boolean assignmentEnabled = false;
    public boolean resultEnabled = false;
    public boolean timetableEnabled = false;
    public boolean eventEnabled = false;
    public boolean sellerEnabled = false;
    public boolean feesEnabled = false;
    public boolean quizEnabled = false;
    public boolean noticeEnabled = false;
    public boolean studyEnabled = false;
    public boolean careerEnabled = false;
    public boolean surveyEnabled = false;
    public boolean assessmentEnabled = false;
    public boolean libraryEnabled = false;
    public boolean transportEnabled = false;
    public boolean holidayEnabled = false;
    public boolean testReminderEnabled = false;
    public boolean paymentReminderEnabled = false;

    /**
     * Walks the menu rows stored for the member and switches on the flag tied to each MenuID; IDs
     * not listed leave the flags alone. Several IDs can share one flag, for example 10, 60 or 76
     * each set resultEnabled, and 47 or 87 set transportEnabled. Flags are never cleared here, so
     * a flag stays on for the life of this instance. It has to run after master data saves the
     * menus, which is why runModuleSync calls it through refreshMenuFlags after syncMasterData.
     */
    public final void loadMenuFlags(String memberId) {
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        // A null cursor is skipped without error, leaving the flags at their current values.
        Cursor menuData = dh.queryMenus(memberId);
        if (menuData != null) {
            if (menuData.moveToFirst()) {
                do {
                    int menuId = menuData.getInt(menuData.getColumnIndex("MenuID"));
                    if (menuId == 1) {
                        attendanceEnabled = true;
                    } else if (menuId == 5) {
                        newsletterEnabled = true;
                    } else if (menuId == 8) {
                        assignmentEnabled = true;
                    } else if (menuId == 10 || menuId == 60 || menuId == 76) {
                        resultEnabled = true;
                    } else if (menuId == 15) {
                        timetableEnabled = true;
                    } else if (menuId == 4) {
                        eventEnabled = true;
                    } else if (menuId == 14 || menuId == 75) {
                        feesEnabled = true;
                    } else if (menuId == 47 || menuId == 87) {
                        transportEnabled = true;
                    } else if (menuId == 49) {
                        quizEnabled = true;
                    } else if (menuId == 72) {
                        noticeEnabled = true;
                    } else if (menuId == 80) {
                        studyEnabled = true;
                    } else if (menuId == 82) {
                        careerEnabled = true;
                    } else if (menuId == 79) {
                        surveyEnabled = true;
                    } else if (menuId == 97) {
                        assessmentEnabled = true;
                    } else if (menuId == 98) {
                        libraryEnabled = true;
                    } else if (menuId == 39) {
                        holidayEnabled = true;
                    } else if (menuId == 88) {
                        testReminderEnabled = true;
                    } else if (menuId == 86) {
                        paymentReminderEnabled = true;
                    }
                }
                while (menuData.moveToNext());
            }
            // Closed inside the null check after the loop, so a cursor with no rows is closed as
            // well.
            menuData.close();
        }
    }

    /**
     * Starts a full sync for a student. Because no extras Bundle is attached, onStartCommand
     * treats the request as message type All and looks up the database id and last sync date
     * itself.
     */
    public static void startSyncForStudent(Context context, String studentId) {
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("com.valtaren.service.extra.StudentId", studentId);
        context.startService(intent);
    }

    /**
     * Starts a sync for one push message. The caller's Bundle is changed in place to carry the
     * database id and is then attached as the extras that onStartCommand reads, so it must not be
     * null. Its MessageType string picks the modules, and a database id of "0" makes
     * onStartCommand look the ids up as for a full sync.
     */
    public static void startSyncWithData(Context context, String studentId, String databaseId, Bundle extras) {
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("com.valtaren.service.extra.StudentId", studentId);
        extras.putString("com.valtaren.service.extra.DataId", databaseId);
        intent.putExtra("extras", extras);
        context.startService(intent);
    }

    /**
     * Normalises a start request into the Bundle that the worker thread reads, then hands off.
     * Every path returns START_STICKY, so after the process is killed Android may recreate the
     * service and call this again with a null Intent, which the first check absorbs. Exceptions
     * are printed, not rethrown, so a bad request ends with no sync and no status broadcast.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_STICKY;
        try {
            final String studentId = intent.getStringExtra("com.valtaren.service.extra.StudentId");
            Bundle bundle = intent.getBundleExtra("extras");
            String messageType;
            // Without a student id nothing can be synced, so the service stops itself at once.
            if (studentId == null) {
                stopSelf();
                return START_STICKY;
            }
            // A bundle-less start, as from startSyncForStudent, means a full sync. A supplied
            // bundle without MessageType reads as an empty type, which matches no module.
            if (bundle == null) {
                bundle = new Bundle();
                messageType = "All";
            } else {
                messageType = bundle.getString("MessageType", "");
            }
            // Copied into the Bundle because the worker thread and processSyncResponse read the
            // student id from the Bundle, not from the Intent.
            bundle.putString("com.valtaren.service.extra.StudentId", studentId);
            String lastSyncDate, databaseId;
            databaseId = bundle.getString("com.valtaren.service.extra.DataId");
            // When the database id is missing or "0", both the last sync date and the database id
            // come from local storage, and a null stored id becomes "0". With an explicit id, the
            // combined sync starts from an empty date, which makes processSyncResponse skip its
            // reset check because that check needs a non-empty date.
            if (databaseId == null || databaseId.equalsIgnoreCase("0")) {
                String[] data = getLastSyncAndDatabaseIds(studentId);
                lastSyncDate = data[0];
                databaseId = data[1];
                if (databaseId == null) databaseId = "0";
            } else {
                lastSyncDate = "";
            }

            UserSession session = UserSession.getInstance(getApplicationContext());
            String currentId = "" + session.getStudentId();
            // syncAll is true when the requested student differs from the session's student, and
            // it then behaves like message type All in every module check. The "" + turns the
            // session id into a String, so a session id of 42 and a request of "42" compare equal.
            boolean syncAll = !studentId.equals(currentId);
            bundle.putBoolean("com.valtaren.service.extra.SyncAll", syncAll);
            bundle.putString("com.valtaren.service.extra.DataId", databaseId);
            bundle.putString("com.valtaren.service.extra.LastSyncDate", lastSyncDate);
            // Returns at once; the work runs on a new thread, so this method finishes before any
            // network call is made.
            runModuleSync(messageType, bundle, lastSyncDate, studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /**
     * Runs one sync on a new plain Thread, so two start requests can run two syncs at the same
     * time over the same fields. It resolves the session row, logs the parent in again or wipes
     * data as needed, uploads pending results, then takes one of two download paths chosen by the
     * app name string. It is also called again from syncMasterData and processSyncResponse after a
     * server reset, with an empty last sync date.
     */
    public final void runModuleSync(final String messageType, Bundle extras, String lastSyncDate, String studentId) {
        final Bundle finalBundle = extras;
        final String finalLastSyncDate = lastSyncDate;
        final String finalStudentId = studentId;
        new Thread() {
            @Override
            public void run() {
                super.run();

                String studentId = finalStudentId;
                String lastSyncDate = finalLastSyncDate;
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());

                UserSession session = UserSession.getInstance(getApplicationContext());

                // The session row for this student and the session's database id supplies
                // parentId, which the download and upload requests below send as
                // SelectedSessionMasterID. No row, or a null cursor, leaves it at "0".
                Cursor parentData = dh.querySessionDates(finalStudentId, session.getDatabaseId());

                String parentId = "0";
                if (parentData != null) {
                    if (parentData.moveToFirst()) {
                        parentId = parentData.getString(parentData.getColumnIndex("ID"));
                    }
                    parentData.close();
                }
                // When the session says the parent is not logged in, local tables are cleared and
                // the session flags are set before the login request, so they stay set even if the
                // login fails. The returned id may be a different student or "-1", and
                // lastSyncDate is emptied because the cleared tables no longer match the old date.
                boolean isParentLoggedIn = session.isParentLoggedIn();
                if (!isParentLoggedIn) {
                    dh.clearTables(false);
                    session.setParentLoggedIn(true);
                    session.setRefreshRequired(true);
                    studentId = loginParentAndSelectStudent(dh, studentId, finalBundle, parentId);
                    lastSyncDate = "";
                }

                // Copies the session's force-sync setting into the field read by getForceSync,
                // syncMasterData and processSyncResponse. This must happen before the check below
                // and before any download reads forceSync.
                setForceSync(SyncIntentService.this, session.isForceSync());

                // With forceSync false, all tables and stored sync dates are reset so every module
                // downloads again from an empty date. This is separate from the server reset date
                // handled in syncMasterData and processSyncResponse.
                if (!getForceSync(SyncIntentService.this)) {
                    dh.clearTables(false);
                    dh.resetSyncDateTime();
                    session.setRefreshRequired(true);
                    lastSyncDate = "";
                }

                // "-1" comes from loginParentAndSelectStudent when the login was refused and the
                // device was unregistered. The run then ends with a status 100 broadcast and no
                // downloads.
                if (studentId.equalsIgnoreCase("-1")) {
                    notifyStatus(SyncIntentService.this, 100, finalBundle);
                    running = false;
                    stopSelf();
                    return;
                }

                // Pending quiz and survey results are uploaded on this thread before any download
                // thread is created. It uses the Bundle's database id, which
                // loginParentAndSelectStudent may have replaced with the id of another student.
                runSyncAll(SyncIntentService.this, finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);

                // Compares the app_request string with a fixed name to pick a path. A match runs
                // the combined PostSyncDataWithDate download plus five fixed side threads with no
                // message-type or flag checks; other values run master data first and then
                // per-module threads chosen by messageType.
                String appName = getString(com.voicegateway.pozo.R.string.app_request);
                if (appName.equalsIgnoreCase("eSchoolPlus")) {
                    // All six threads are created up front and then joined below, so the status
                    // broadcast on this path waits for every one of them.
                    Thread studentSync = createStudentSyncThread(finalBundle.getString("com.valtaren.service.extra.DataId"), lastSyncDate, studentId, finalBundle, parentId);
                    studentSync.start();
                    Thread quizThread = createQuizThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                    Thread assesmentThread = createAssessmentThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                    Thread galleryThread = createGalleryThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                    Thread feeReceiptThread = createFeeReceiptThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                    Thread examThread = createExamThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                    quizThread.start();
                    assesmentThread.start();
                    galleryThread.start();
                    feeReceiptThread.start();
                    examThread.start();
                    try {
                        // join() waits for each thread in turn; an InterruptedException stops the
                        // waiting part way, and the code then goes on to the checks below.
                        studentSync.join();

                        if (quizThread != null) {
                            quizThread.join();
                        }
                        if (galleryThread != null) {
                            galleryThread.join();
                        }
                        if (feeReceiptThread != null) {
                            feeReceiptThread.join();
                        }

                        if (examThread != null) {
                            examThread.join();
                        }

                        if (assesmentThread != null) {
                            assesmentThread.join();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // processSyncResponse set dataReset and started a fresh runModuleSync; that
                    // run sends its own status broadcast, so this one returns without one.
                    if (getDataReset(SyncIntentService.this)) {
                        return;
                    }
                    // hasNewData is shared, so a new row reported by any thread adds the
                    // new-message text under MESSAGE_COUNT, which sendSyncBroadcast copies into
                    // the broadcast.
                    if (getHasNewData(SyncIntentService.this)) {
                        String message = getString(com.voicegateway.pozo.R.string.new_message);
                        finalBundle.putString("com.valtaren.MESSAGE_COUNT", message);
                    }
                } else {
                    // Master data runs first on this thread, before any module thread, because it
                    // can log the device out, restart the run after a reset, change the session's
                    // database id and store the menu rows that refreshMenuFlags reads. It returns
                    // true on the logout and restart paths; failures return false, so module
                    // downloads still run.
                    boolean syncSuccess = syncMasterData(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, finalLastSyncDate, messageType, finalBundle, parentId);
                    boolean syncAll = finalBundle.getBoolean("com.valtaren.service.extra.SyncAll");
                    // true means the device was unregistered or a new run was started, so this run
                    // stops here without a status broadcast.
                    if (syncSuccess) return;

                    // Sent once master data is stored and before any module thread starts.
                    broadcastBaseDataUpdated(SyncIntentService.this);
                    // Re-reads the menu rows just stored, so the flags checked below include menus
                    // added by this sync; flags turned on earlier stay on.
                    refreshMenuFlags(SyncIntentService.this, studentId);

                    // One thread runs the message, event, fees and other module downloads in
                    // sequence, while the quiz, gallery, fee receipt, exam and assessment
                    // downloads below get their own threads and run beside it.
                    Thread moduleSync = createModuleSyncThread(messageType, finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId, syncAll);

                    moduleSync.start();

                    Thread quizThread = null;
                    Thread galleryThread = null;
                    Thread feeReceiptThread = null;
                    Thread examThread = null;
                    // Java evaluates && before ||, so this reads as (full sync and quizEnabled) or
                    // QuizCreate or QuizResultConflict. A quiz push therefore fetches quizzes even
                    // when the quiz flag is off: messageType QuizResultConflict with quizEnabled
                    // false still starts the thread. QuizResultConflict is the same type string
                    // that handleQuizSaveResponse puts on its conflict notification.
                    if ((syncAll || messageType.equalsIgnoreCase("All")) && getQuizEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("QuizCreate") || messageType.equalsIgnoreCase("QuizResultConflict")) {
                        quizThread = createQuizThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                        quizThread.start();
                    }
                    // Gallery has no module flag: a full sync, or any type whose lower-case form
                    // contains "gallaryupdaion", starts it.
                    if (syncAll || messageType.equalsIgnoreCase("All") || messageType.toLowerCase().contains("gallaryupdaion")) {
                        galleryThread = createGalleryThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                        galleryThread.start();
                    }

                    // FeesCancel and FeesReceipt are compared with case-sensitive equals, unlike
                    // the case-insensitive checks around them.
                    if ((syncAll || messageType.equalsIgnoreCase("All")) && getFeesEnabled(SyncIntentService.this) || messageType.equals("FeesCancel") || messageType.equals("FeesReceipt")) {
                        feeReceiptThread = createFeeReceiptThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                        feeReceiptThread.start();
                    }
                    // The exam thread shares the result flag. The contains("resultpublish") test
                    // on the lower-case type already covers resultpublishV2, coresultpublishV2 and
                    // batchresultpublish; the exam create, update, cancel and reminder types are
                    // matched exactly, ignoring case.
                    if ((syncAll || messageType.equalsIgnoreCase("All")) && getResultEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("resultpublishV2") || messageType.equalsIgnoreCase("coresultpublishV2")
                            || messageType.equalsIgnoreCase("batchresultpublish") || messageType.toLowerCase().contains("resultpublish") || messageType.equalsIgnoreCase("Examcreate") || messageType.equalsIgnoreCase("ExamUpdate") || messageType.equalsIgnoreCase("examcancelled")
                            || messageType.equalsIgnoreCase("ExamcreateV2") || messageType.equalsIgnoreCase("ExamUpdateV2") || messageType.equalsIgnoreCase("examcancelledV2") || messageType.equalsIgnoreCase("examreminderV2")) {
                        examThread = createExamThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId);
                        examThread.start();
                    }
                    // An Assessment or assessmentresult push fetches assessments even when the
                    // assessment flag is off.
                    if ((syncAll || messageType.equalsIgnoreCase("All")) && getAssessmentEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("Assessment") || messageType.equalsIgnoreCase("assessmentresult")) {
                        createAssessmentThread(finalBundle.getString("com.valtaren.service.extra.DataId"), studentId, parentId).start();
                    }

                    try {
                        // Waits for the module thread and for each side thread that was started;
                        // threads left null for this message type are skipped.
                        moduleSync.join();

                        if (quizThread != null) {
                            quizThread.join();
                        }
                        if (galleryThread != null) {
                            galleryThread.join();
                        }
                        if (feeReceiptThread != null) {
                            feeReceiptThread.join();
                        }

                        if (examThread != null) {
                            examThread.join();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (syncSuccess) return;
                    if (getHasNewData(SyncIntentService.this)) {
                        String message = getString(com.voicegateway.pozo.R.string.new_message);
                        finalBundle.putString("com.valtaren.MESSAGE_COUNT", message);
                    }
                }

                // Reached after either path; sendSyncBroadcast broadcasts status 100 with the
                // Bundle and then calls stopSelf().
                notifyStatus(SyncIntentService.this, 100, finalBundle);
            }

        }.start();
    }

    /**
     * Builds, but does not start, the assessment download thread. Its sync date lives under
     * "PostSyncDataWithDateAssesmentData", the key syncAssessmentData writes after a successful
     * save, so each request asks for changes since the last stored save. The branch id is read
     * from the student's stored record.
     */
    public Thread createAssessmentThread(final String databaseId, final String studentId, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                super.run();
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                // If the stored date is null, JSONObject.put removes the key, so the request then
                // carries no LastSyncDate field at all.
                String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, "PostSyncDataWithDateAssesmentData");
                int branchId = dh.getStudentBranchId(studentId);
                JSONObject param = new JSONObject();
                try {
                    param.put("StudentMasterID", studentId);
                    param.put("LastSyncDate", lastSyncDate);
                    param.put("DatabaseID", databaseId);
                    param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
                    param.put("SelectedSessionMasterID", parentId);
                    param.put("BranchMasterID", branchId);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));

                    WebServiceRequest wr = new WebServiceRequest();
                    // The web service base URL comes from a string resource and the endpoint name
                    // is appended to it. A null result is ignored by syncAssessmentData.
                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "PostSyncDataWithDateAssesmentData", param.toString());
                    syncAssessmentData(json, studentId, databaseId, parentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the gallery download thread. Its sync date is kept under the key "GetStudentGalleryCompressed".
     */
    public Thread createGalleryThread(final String databaseId, final String studentId, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                super.run();
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                // As in the assessment thread, a null stored date drops the LastSyncDate key from
                // the request.
                String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, "GetStudentGalleryCompressed");

                JSONObject param = new JSONObject();
                try {
                    param.put("StudentMasterID", studentId);
                    param.put("LastSyncDate", lastSyncDate);
                    param.put("DatabaseID", databaseId);
                    param.put("SelectedSessionMasterID", parentId);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    Log.e("Gallery ", "param  " + param);
                    WebServiceRequest wr = new WebServiceRequest();
                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "GetStudentGalleryCompressed", param.toString());
                    // Parsed and stored on this same thread, including the image downloads, so the
                    // thread lasts until every new gallery image has been fetched.
                    processGalleryResponse(json, studentId, databaseId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the quiz download thread. Its sync date is kept under the key "GetStudentQuizCompressed", the same key
     * that handleQuizSaveResponse updates after an upload.
     */
    public Thread createQuizThread(final String databaseId, final String studentId, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                super.run();
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                // Read when the thread runs, not when it is built, so a date written by the upload
                // in runSyncAll earlier in the run is already visible here.
                String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, "GetStudentQuizCompressed");

                JSONObject param = new JSONObject();
                try {
                    param.put("StudentMasterID", studentId);
                    param.put("LastSyncDate", lastSyncDate);
                    param.put("DatabaseID", databaseId);
                    param.put("SelectedSessionMasterID", parentId);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    WebServiceRequest wr = new WebServiceRequest();
                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "GetStudentQuizCompressed", param.toString());
                    // processQuizResponse parses this body directly, not as a JSON string holding
                    // JSON as the exam and fee receipt paths do.
                    processQuizResponse(json, studentId, databaseId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stores the reply of SyncExamDataCompressed. The body is a JSON string whose text is itself
     * JSON, so it is parsed, unwrapped with getAsString and parsed again into SyncResponse, and
     * only response code 1 is stored. Each non-empty list goes to its own DatabaseHelper call and
     * is then cleared. The new sync date is written last, so an exception in any save skips it and
     * the next run asks again from the old date.
     */
    public void processExamResponse(String json, String studentId, String databaseId) {
        if (json != null) {
            try {

                Gson gson = new GsonBuilder().create();
                SyncResponse data = null;
                try {

                    JsonElement result = new JsonParser().parse(json);
                    // A body that is not a JSON string makes getAsString throw; the inner catch
                    // leaves data null, so nothing is saved and the date stays as it was.
                    data = gson.fromJson(result.getAsString().toString(), SyncResponse.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data != null && data.getResponseCode() == 1) {
                    // CompressionUtils.decompress turns the SyncData field into a Reader that Gson
                    // reads straight into ExamSyncData.
                    Reader reader = CompressionUtils.decompress(data.getSyncData());
                    SchoolDataAccess sda = new DatabaseHelper(getApplicationContext());
                    ExamSyncData result = gson.fromJson(reader, ExamSyncData.class);

                    ArrayList<Exam> exams = result.getExams();
                    if (exams != null && !exams.isEmpty()) {

                        // Only new exams raise hasNewData; the other exam lists below are saved
                        // and logged without touching it.
                        int c = sda.insertNewExams(exams, studentId, databaseId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        Log.e("Sync ", "Exam new count " + c);
                        exams.clear();
                    }

                    ArrayList examSubjects = result.getExamSubjects();
                    if (examSubjects != null && !examSubjects.isEmpty()) {
                        Log.e("Sync ", "Exam Subject NEW count " + sda.saveExamSubjectsWithAttributes(examSubjects, studentId, databaseId));
                        examSubjects.clear();
                    }

                    ArrayList attributeMasters = result.getAttributeMaster();
                    if (attributeMasters != null && !attributeMasters.isEmpty()) {
                        Log.e("Sync ", "ExamAttributeMaster count " + sda.insertExamAttributeMasters(attributeMasters, studentId, databaseId));
                        attributeMasters.clear();
                    }

                    ArrayList coScholasticMasters = result.getCoScholasticMaster();
                    if (coScholasticMasters != null && !coScholasticMasters.isEmpty()) {
                        Log.e("Sync ", "Exam CoScholasticMaster count " + sda.saveCoScholasticMasters(coScholasticMasters, studentId, databaseId));
                        coScholasticMasters.clear();
                    }

                    ArrayList activityMasters = result.getActivityMaster();
                    if (activityMasters != null && !activityMasters.isEmpty()) {
                        Log.e("Sync ", "ExamActivityMaster count " + sda.insertExamActivities(activityMasters, studentId, databaseId));
                        activityMasters.clear();
                    }

                    ArrayList examCoscholasticeDetails = result.getExamCoscholasticeDetail();
                    if (examCoscholasticeDetails != null && !examCoscholasticeDetails.isEmpty()) {
                        Log.e("Sync ", "ExamCoscholasticeDetail count " + sda.insertCoScholasticDetails(examCoscholasticeDetails, studentId, databaseId));
                        examCoscholasticeDetails.clear();
                    }

                    ArrayList examTermMasterArrayList = result.getExamTermMasterArrayList();
                    if (examTermMasterArrayList != null && !examTermMasterArrayList.isEmpty()) {
                        Log.e("Sync ", "resultMasterArrayList count " + sda.saveExamTermMasters(examTermMasterArrayList, studentId, databaseId));
                        examTermMasterArrayList.clear();
                    }

                    ArrayList resultMasterArrayList = result.getResultMasterArrayList();
                    if (resultMasterArrayList != null && !resultMasterArrayList.isEmpty()) {
                        Log.e("Sync ", "resultMasterArrayList count " + sda.insertScholasticResultMasters(resultMasterArrayList, studentId, databaseId));
                        resultMasterArrayList.clear();
                    }

                    ArrayList resultDetailArrayList = result.getResultDetailArrayList();
                    if (resultDetailArrayList != null && !resultDetailArrayList.isEmpty()) {
                        Log.e("Sync ", "resultMasterArrayList count " + sda.insertScholasticResultDetails(resultDetailArrayList, studentId, databaseId));
                        resultDetailArrayList.clear();
                    }

                    ArrayList examAttachmentArrayList = result.getExamAttachmentArrayList();
                    if (examAttachmentArrayList != null && !examAttachmentArrayList.isEmpty()) {
                        Log.e("Sync ", "ExamAttachment " + sda.insertExamAttachments(examAttachmentArrayList, studentId, databaseId));
                        examAttachmentArrayList.clear();
                    }

                    ArrayList examBatchFileDetailArrayList = result.getExamBatchFileDetailArrayList();
                    if (examBatchFileDetailArrayList != null && !examBatchFileDetailArrayList.isEmpty()) {
                        Log.e("Sync ", "ExamAttachment " + sda.insertCbseExamBatchFiles(examBatchFileDetailArrayList, studentId, databaseId));
                        examBatchFileDetailArrayList.clear();
                    }
                    // Uses the date from the decompressed payload, under the same key
                    // createExamThread reads at its next run.
                    sda.saveSyncDateTime(result.getLastSyncDate(), "SyncExamDataCompressed", studentId, "" + databaseId);

                    Log.e("Sync ", "ExamData Done");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds the exam download thread. Its sync date is kept under the key "SyncExamDataCompressed", which
     * processExamResponse updates.
     */
    public Thread createExamThread(final String databaseId, final String studentId, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, "SyncExamDataCompressed");
                int branchId = dh.getStudentBranchId(studentId);
                JSONObject param = new JSONObject();
                try {
                    // This endpoint takes StudentID and LastSyncdate with a lower-case d, while
                    // the gallery, quiz, fee receipt and assessment requests use StudentMasterID
                    // and LastSyncDate; the spellings differ per endpoint and must stay as
                    // written.
                    param.put("StudentID", studentId);
                    param.put("LastSyncdate", lastSyncDate);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    param.put("MMI_UUID", UserSession.getInstance(getApplicationContext()).getMobileId());
                    param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
                    param.put("DatabaseID", databaseId);
                    param.put("BranchMasterID", branchId);
                    param.put("SelectedSessionMasterID", parentId);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    WebServiceRequest wr = new WebServiceRequest();
                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "SyncExamDataCompressed", param.toString());
                    // Any exception, including one from the post or the parse, is printed and the
                    // thread ends with the stored exam date unchanged.
                    processExamResponse(json, studentId, databaseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the combined-download thread used on the named-app path. Unlike the other threads it
     * takes lastSyncDate from the caller, which is the date onStartCommand found, or empty after a
     * re-login or wipe. It also carries the advertisement view and click counts. The reply and the
     * Bundle go to processSyncResponse, which reads the student id and last sync date from the
     * Bundle.
     */
    public Thread createStudentSyncThread(final String databaseId, final String lastSyncDate, final String studentId, final Bundle bundle, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                super.run();

                JSONObject param = new JSONObject();
                try {
                    UserSession session = UserSession.getInstance(getApplicationContext());
                    param.put("StudentID", studentId);
                    param.put("LastSyncdate", lastSyncDate);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    param.put("MMI_UUID", session.getMobileId());
                    param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
                    param.put("DatabaseID", databaseId);
                    param.put("SelectedSessionMasterID", parentId);
                    // getAdvtStatistics returns a JSONArray, so AdvtXML is sent as a JSON array of
                    // counter objects, not as text.
                    param.put("AdvtXML", getAdvtStatistics(SyncIntentService.this, studentId));
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));

                    WebServiceRequest wr = new WebServiceRequest();

                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "PostSyncDataWithDate", param.toString());
                    processSyncResponse(json, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the fee receipt download thread. Its sync date is kept under the key "GetFeeReceiptsCompressed".
     */
    public Thread createFeeReceiptThread(final String databaseId, final String studentId, final String parentId) {
        return new Thread() {
            @Override
            public void run() {
                // Read at run time; processFeesReceiptResponse writes the same key back after a
                // stored reply.
                DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, "GetFeeReceiptsCompressed");

                JSONObject param = new JSONObject();
                try {
                    param.put("StudentMasterID", studentId);
                    param.put("LastSyncDate", lastSyncDate);
                    param.put("DatabaseID", databaseId);
                    param.put("SelectedSessionMasterID", parentId);
                    param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    WebServiceRequest wr = new WebServiceRequest();
                    String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "GetFeeReceiptsCompressed", param.toString());
                    // Any exception is printed and the stored receipt date stays as it was.
                    processFeesReceiptResponse(json, studentId, databaseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stores fee receipts from GetFeeReceiptsCompressed. As in the exam path, the body is
     * unwrapped as a JSON string before Gson reads FeesSyncResponse, and the payload is a
     * compressed JSON array of ReceiptData. The sync date comes from the outer response, not from
     * the payload, and is written even when the receipt list is empty.
     */
    public void processFeesReceiptResponse(String json, String studentId, String databaseId) {
        if (json != null) {
            try {
                Gson gson = new GsonBuilder().create();
                FeesSyncResponse data = null;
                try {

                    JsonElement result = new JsonParser().parse(json);
                    data = gson.fromJson(result.getAsString().toString(), FeesSyncResponse.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data != null && data.getResponseCode() == 1) {
                    SchoolDataAccess dh = new DatabaseHelper(getApplicationContext());
                    Reader reader = CompressionUtils.decompress(data.getData());
                    Type listType;
                    List<ReceiptData> result;
                    // The anonymous TypeToken subclass keeps the generic List<ReceiptData> type,
                    // which Gson needs to build ReceiptData elements instead of plain maps.
                    listType = new TypeToken<List<ReceiptData>>() {
                    }.getType();
                    result = gson.fromJson(reader, listType);
                    if (result != null && !result.isEmpty()) {

                        int c = dh.insertReceipts(result, studentId, databaseId);
                        Log.e("Sync ", "FeeReceipt count " + c);

                        result.clear();
                    }
                    // Written after the receipts, so if the insert throws, the catch below leaves
                    // the old date in place.
                    dh.saveSyncDateTime(data.getLastSyncDate(), "GetFeeReceiptsCompressed", studentId, "" + databaseId);

                    Log.e("Sync ", "FeeReceipt Done");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the parent in again with the credentials in the first stored parent row and settles
     * which student is current. It returns the requested id if that student is still linked, the
     * first returned student's id if not, or "-1" after a refused or unreadable reply. The
     * requested id comes back unchanged when no parent row exists, the post returns null or an
     * exception is caught. Side effects land in UserSession, the student tables and the Bundle's
     * DataId.
     */
    public String loginParentAndSelectStudent(DatabaseHelper dh, String studentId, Bundle bundle, String parentId) {
        Cursor pData = dh.queryParents();
        String sId = studentId;
        if (pData != null && pData.moveToFirst()) {
            // The column names must match the parent table's columns exactly, spelling included.
            String loginName = pData.getString(pData.getColumnIndex("Pareent_LoginID"));
            String pass = pData.getString(pData.getColumnIndex("Pareent_Password"));
            int lastParentId = pData.getInt(pData.getColumnIndex("Parent_ID"));

            JSONObject param = new JSONObject();
            UserSession session = UserSession.getInstance(this);
            try {

                param.put("UserName", loginName);
                param.put("Password", pass);
                param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
                param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                // parentId here is the selected session id that runModuleSync read from the
                // session row.
                param.put("SelectedSessionMasterID", parentId);

                WebServiceRequest wr = new WebServiceRequest();

                String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "PostParentLogin", param.toString());

                if (json != null) {

                    // The login reply is also a JSON string wrapping JSON; if it is not a string,
                    // getAsString throws and the outer catch returns the requested id.
                    JsonElement result = new JsonParser().parse(json);

                    String jsonResponse = result.getAsString();
                    LoginResponse data = null;

                    Gson gson = new GsonBuilder().create();

                    try {
                        data = gson.fromJson(jsonResponse, LoginResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A null data object, from a parse failure, falls to the else branch just like
                    // a code other than 1, so an unreadable reply also unregisters the device.
                    if (data != null && data.getResponseCode() == 1) {
                        Crashlytics.setUserName(loginName);
                        session.setRefreshRequired(true);
                        // The session time stored here is what syncMasterData and
                        // processSyncResponse later compare with the server's logout time; a
                        // negative DateUtils.compare of this time against that logout time
                        // unregisters the device.
                        String date = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                        session.setSessionTime(date);
                        ArrayList<StudentDetails> sData = data.getStudentDetails();

                        boolean isCurrentStudentIdUpdated = false;
                        // Every returned student is saved; only the one matching the requested id
                        // is saved with the current flag set and written into the session.
                        for (StudentDetails details : sData) {

                            Log.e("studentDetail", "--->>> " + details.getStudent_ID() + " <<<--- ");

                            // Compared as text ignoring case, so a numeric Student_ID of 42
                            // matches a request of "42".
                            if (studentId.equalsIgnoreCase("" + details.getStudent_ID())) {
                                session.setStudentId(details.getStudent_ID());
                                session.setDatabaseId("" + details.getDatabaseID());
                                session.setParentId(lastParentId);
                                dh.saveStudentDetails(details, true, lastParentId);
                                isCurrentStudentIdUpdated = true;
                            } else {
                                dh.saveStudentDetails(details, false, lastParentId);
                            }
                        }
                        // The requested student is no longer linked to this parent, so fall back to the first one.
                        if (!isCurrentStudentIdUpdated) {
                            // This assumes the login returned at least one student. An empty list
                            // throws IndexOutOfBoundsException, which is caught by the handler
                            // below, and the requested id is kept.
                            StudentDetails details = sData.get(0);

                            // The first student was already saved as not current inside the loop
                            // and is now saved again as current.
                            session.setStudentId(details.getStudent_ID());
                            session.setDatabaseId("" + details.getDatabaseID());
                            session.setParentId(lastParentId);
                            // The Bundle's DataId is replaced, so runSyncAll and the download
                            // threads later in this run use the new student's database id.
                            bundle.putString("com.valtaren.service.extra.DataId", "" + details.getDatabaseID());
                            dh.saveStudentDetails(details, true, lastParentId);
                            // Becomes the return value and so the studentId used for the rest of
                            // the run.
                            sId = details.getStudent_ID() + "";
                        }

                        // Clears the list held by the login response once every student is saved.
                        sData.clear();

                    } else {
                        // "-1" tells runModuleSync to broadcast and stop; unregisterDevice has
                        // already cleared the session and sent the logout broadcast.
                        sId = "-1";
                        unregisterDevice(session);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closed whenever a cursor was returned, including when moveToFirst found no row.
        if (pData != null) pData.close();

        return sId;

    }

    /**
     * Tells the server to drop this device, then clears the local session and broadcasts Logout,
     * which also stops the service. The server reply is not read, so the session is cleared
     * whatever the post returns; a JSONException while building the request skips the clearing.
     */
    public void unregisterDevice(UserSession session) {
        JSONObject param = new JSONObject();
        try {
            param.put("MMI_MobileID", session.getMobileId());
            param.put("MMI_UUID", session.getUuid());
            param.put("DatabaseID", session.getDatabaseId());
            param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
            param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
            WebServiceRequest wr = new WebServiceRequest();

            wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + "PostUnRegisterMemberMobileInformation", param.toString());

            session.clearSession();
            sendLogoutBroadcast();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns what getLastSyncInfo stores for the student; onStartCommand reads index 0 as the
     * last sync date and index 1 as the database id.
     */
    public final String[] getLastSyncAndDatabaseIds(String studentId) {
        DatabaseHelper dh = new DatabaseHelper(this);
        String[] data = dh.getLastSyncInfo(studentId);
        return data;
    }

    /**
     * Uploads pending results on the caller's thread in a fixed order, quizzes and then surveys.
     * Each upload catches its own exceptions, so a failed quiz upload does not stop the survey
     * upload.
     */
    public final void runSyncAll(String databaseId, String studentId, String parentId) {
        syncQuizResults(databaseId, studentId, parentId);
        syncParentSurveyResults(databaseId, studentId, parentId);
    }

    /**
     * Posts every locally unsynced quiz result in one request to PostSaveUpdateQuizResult and
     * applies the reply. Each row becomes one QuizResult object with its answer rows nested under
     * QuizResultDetail, and with no unsynced rows no request is made. The sessionId parameter is
     * the value sent as SelectedSessionMasterID.
     */
    public void syncQuizResults(String databaseId, String studentId, String sessionId) {
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        // The cursor is closed inside the try after the upload, so the reply is handled while it
        // is still open.
        Cursor quizResultData = dh.getUnsyncedQuizResults(studentId, databaseId);
        try {

            if (quizResultData != null) {
                if (quizResultData.moveToFirst()) {
                    JSONObject quizResultParam = new JSONObject();
                    JSONArray quizResultArray = new JSONArray();
                    JSONArray quizResultDetailArray = new JSONArray();

                    do {

                        JSONObject quizResultItem = new JSONObject();
                        // The local result key used to fetch this result's answers; the server
                        // receives the quiz master id instead.
                        long quizResultServerId = quizResultData.getLong(quizResultData.getColumnIndex("QuizResultServerId"));

                        int quizMasterServerID = quizResultData.getInt(quizResultData.getColumnIndex("QuizMasterID"));

                        quizResultItem.put("QuizMasterID", quizMasterServerID);
                        quizResultItem.put("StudentMasterID", studentId);
                        quizResultItem.put("SelectedSessionMasterID", sessionId);
                        quizResultItem.put("IsQuizStarted", quizResultData.getInt(quizResultData.getColumnIndex("IsQuizStarted")));
                        quizResultItem.put("QuizStartAppDateTime", quizResultData.getString(quizResultData.getColumnIndex("QuizStartAppDateTime")));

                        quizResultItem.put("IsQuizCompleted", quizResultData.getInt(quizResultData.getColumnIndex("IsQuizCompleted")));
                        quizResultItem.put("QuizCompleteAppDateTime", quizResultData.getString(quizResultData.getColumnIndex("QuizCompleteAppDateTime")));
                        quizResultItem.put("QuizCompletionType", quizResultData.getInt(quizResultData.getColumnIndex("QuizCompletionType")));
                        quizResultItem.put("TotalQuestion", quizResultData.getInt(quizResultData.getColumnIndex("TotalQuestion")));
                        quizResultItem.put("TotalAttempted", quizResultData.getInt(quizResultData.getColumnIndex("TotalAttempted")));
                        quizResultItem.put("TotalCorrectAnswer", quizResultData.getInt(quizResultData.getColumnIndex("TotalCorrectAnswer")));
                        quizResultItem.put("Percentage", quizResultData.getString(quizResultData.getColumnIndex("Percentage")));
                        // The answers are looked up by quizResultServerId, the key read from this
                        // row.
                        quizResultItem.put("QuizResultDetail", getQuizResultDetailsJson(dh, quizMasterServerID + "", quizResultServerId));

                        quizResultArray.put(quizResultItem);
                    }
                    while (quizResultData.moveToNext());
                    // All pending results go in one array, so a large backlog is sent as one large
                    // request.
                    quizResultParam.put("QuizResult", quizResultArray);
                    quizResultParam.put("DatabaseID", databaseId);
                    quizResultParam.put("SelectedSessionMasterID", sessionId);
                    quizResultParam.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    WebServiceRequest wsr = new WebServiceRequest();

                    String postUrl = getString(com.voicegateway.pozo.R.string.web_service_new) + "PostSaveUpdateQuizResult";

                    String quizResultResponsedata = wsr.post(postUrl, quizResultParam.toString());

                    // The database id is passed in the parameter named parentId, so
                    // handleQuizSaveResponse keys its saves on the database id.
                    handleQuizSaveResponse(dh, quizResultResponsedata, studentId, databaseId);
                }
                quizResultData.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same upload pattern as syncQuizResults, for parent surveys: unuploaded rows become
     * ParentSurveyResult objects with their answers under ParentSurveyResultDetail, posted once to
     * PostSaveUpdateParentSurveyResult. Unlike quiz results, no completion percentage or
     * correct-answer total is sent.
     */
    public final void syncParentSurveyResults(String databaseId, String studentId, String sessionId) {

        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        Cursor surveyResultData = dh.getUnuploadedSurveys(studentId, databaseId);
        try {

            if (surveyResultData != null) {
                if (surveyResultData.moveToFirst()) {
                    JSONObject surveyResultParam = new JSONObject();
                    JSONArray surveyResultArray = new JSONArray();
                    JSONArray surveyResultDetailArray = new JSONArray();

                    do {

                        JSONObject surveyResultItem = new JSONObject();
                        // ResultServerId keys the answer lookup in getParentSurveyDetailsJson.
                        long serverId = surveyResultData.getLong(surveyResultData.getColumnIndex("ResultServerId"));

                        int parentSurveyMasterId = surveyResultData.getInt(surveyResultData.getColumnIndex("ParentSurveyId"));

                        surveyResultItem.put("ParentSurveyMasterID", parentSurveyMasterId);
                        surveyResultItem.put("StudentMasterID", studentId);
                        surveyResultItem.put("SelectedSessionMasterID", sessionId);
                        surveyResultItem.put("IsSurveyStarted", surveyResultData.getInt(surveyResultData.getColumnIndex("IsSurveyStarted")));
                        surveyResultItem.put("SurveyStartAppDateTime", surveyResultData.getString(surveyResultData.getColumnIndex("SurveyStartAppDateTime")));

                        surveyResultItem.put("IsSurveyCompleted", surveyResultData.getInt(surveyResultData.getColumnIndex("IsSurveyCompleted")));
                        surveyResultItem.put("SurveyCompleteAppDateTime", surveyResultData.getString(surveyResultData.getColumnIndex("SurveyCompleteAppDateTime")));
                        surveyResultItem.put("SurveyCompletionType", surveyResultData.getInt(surveyResultData.getColumnIndex("SurveyCompletionType")));
                        surveyResultItem.put("TotalQuestion", surveyResultData.getInt(surveyResultData.getColumnIndex("TotalQuestion")));
                        surveyResultItem.put("TotalAttempted", surveyResultData.getInt(surveyResultData.getColumnIndex("TotalAttempted")));

                        surveyResultItem.put("ParentSurveyResultDetail", getParentSurveyDetailsJson(dh, parentSurveyMasterId + "", serverId));

                        surveyResultArray.put(surveyResultItem);
                    }
                    while (surveyResultData.moveToNext());
                    surveyResultParam.put("ParentSurveyResult", surveyResultArray);
                    surveyResultParam.put("DatabaseID", databaseId);
                    surveyResultParam.put("SelectedSessionMasterID", sessionId);
                    surveyResultParam.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
                    WebServiceRequest wsr = new WebServiceRequest();

                    String postUrl = getString(com.voicegateway.pozo.R.string.web_service_new) + "PostSaveUpdateParentSurveyResult";

                    String quizResultResponsedata = wsr.post(postUrl, surveyResultParam.toString());

                    // As with quizzes, the database id travels in the parameter named parentId.
                    handleSurveySaveResponse(dh, quizResultResponsedata, studentId, databaseId);
                }
                surveyResultData.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the server's reply to a quiz upload. Unlike the download paths, the body is parsed
     * straight into QuizSaveResponse with no string unwrapping. For status 1, each returned result
     * is either a conflict, where the server's copy is saved over the local one and a notification
     * is shown, or an accepted upload, where the local row is marked synced with the server id and
     * the quiz sync date moves on. Any other status or an unreadable body marks nothing as synced.
     */
    public void handleQuizSaveResponse(DatabaseHelper dh, String result, String studentId, String parentId) {
        if (result != null) {

            try {

                Gson gson = new GsonBuilder().create();
                QuizSaveResponse data = null;
                try {
                    data = gson.fromJson(result.toString(), QuizSaveResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.getStatus() == 1) {
                    // Reads only the first Result in the reply; an empty result list throws, and
                    // the catch below ends the handling.
                    ArrayList<com.valtaren.model.QuizResult> quizResultArray = ((com.valtaren.model.Result) data.getResult().get(0)).getQuizResult();
                    Bundle extras;
                    if (quizResultArray != null && !quizResultArray.isEmpty()) {
                        for (com.valtaren.model.QuizResult quizItem : quizResultArray) {
                            // For a result flagged as conflicted, the server's result and answer
                            // rows are saved over the local ones with the server's last sync date.
                            if (quizItem.isQuizConflicted()) {

                                dh.saveQuizResult(quizItem, studentId, parentId, quizItem.getLastSyncDate());
                                dh.saveQuizResultDetails(quizItem.getQuizResultDetail(), studentId);
                                // The quiz title is read only to word the notification; if no row
                                // is found the topic reads "Duplicate submission in " with nothing
                                // after it.
                                Cursor mData = dh.queryQuizDetail(studentId, "" + quizItem.getQuizMasterID(), parentId);
                                String title = "";
                                if (mData != null) {

                                    if (mData.moveToFirst()) {
                                        title = mData.getString(mData.getColumnIndex("Message_Title"));
                                    }

                                    mData.close();
                                }
                                extras = new Bundle();
                                extras.putString("MemberID", studentId);
                                extras.putString("topic", "Duplicate submission in " + title);

                                // QuizResultConflict is also a message type that runModuleSync
                                // matches to start the quiz download.
                                extras.putString("MessageType", "QuizResultConflict");

                                extras.putString("serverID", "" + quizItem.getQuizMasterID());

                                showNotification(extras);
                            } else {
                                // Marks the local result as synced with the server's ID, then
                                // rereads the row and calls updateQuizResultId with its stored
                                // QuizResultServerId and that ID.
                                dh.updateQuizResultSync("" + quizItem.getQuizMasterID(), studentId, parentId, quizItem.getID(), quizItem.getLastSyncDate());
                                Cursor qrData = dh.queryQuizResults("" + quizItem.getQuizMasterID(), studentId, parentId);
                                if (qrData != null) {

                                    if (qrData.moveToFirst()) {
                                        dh.updateQuizResultId("" + qrData.getString(qrData.getColumnIndex("QuizResultServerId")), quizItem.getID());
                                    }

                                    qrData.close();
                                }
                                // Each accepted result moves the GetStudentQuizCompressed date to
                                // its own date, so with several results the last one in the reply
                                // decides the stored value.
                                dh.saveSyncDateTime(quizItem.getLastSyncDate(), "GetStudentQuizCompressed", studentId, parentId);
                            }
                        }
                        quizResultArray.clear();
                    }
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Survey counterpart of handleQuizSaveResponse: conflicts overwrite the local survey result
     * and raise a SurveyResultConflict notification, and accepted results are marked uploaded. No
     * survey sync date is written here, so GetStudentParentSurveyCompressed moves only when
     * syncSurveyData downloads.
     */
    public void handleSurveySaveResponse(DatabaseHelper dh, String result, String studentId, String parentId) {
        if (result != null) {

            try {

                Gson gson = new GsonBuilder().create();
                SurveySaveResponse data = null;
                try {
                    data = gson.fromJson(result.toString(), SurveySaveResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null && data.getStatus() == 1) {
                    ArrayList<SurveyResult> quizResultArray = ((SurveySaveResult) data.getResult().get(0)).getSurveyResult();
                    Bundle extras;
                    if (quizResultArray != null && !quizResultArray.isEmpty()) {
                        for (SurveyResult quizItem : quizResultArray) {
                            if (quizItem.isConflicted()) {

                                dh.saveSurveyResult(quizItem, studentId, parentId, quizItem.getLastSyncDate());
                                dh.saveParentSurveyResultDetails(quizItem.getParentSurveyResultDetail(), studentId);
                                Cursor mData = dh.getSurveyDetail(studentId, "" + quizItem.getSurveyMasterID(), parentId);
                                String title = "";
                                if (mData != null) {

                                    if (mData.moveToFirst()) {
                                        title = mData.getString(mData.getColumnIndex("Message_Title"));
                                    }

                                    mData.close();
                                }
                                extras = new Bundle();
                                extras.putString("MemberID", studentId);
                                extras.putString("topic", "Duplicate submission in " + title);

                                // SurveyResultConflict is matched by createModuleSyncThread to run
                                // syncSurveyData.
                                extras.putString("MessageType", "SurveyResultConflict");

                                extras.putString("serverID", "" + quizItem.getSurveyMasterID());

                                showNotification(extras);
                            } else {
                                dh.markSurveyUploaded("" + quizItem.getSurveyMasterID(), studentId, parentId, quizItem.getId(), quizItem.getLastSyncDate());
                                Cursor qrData = dh.getParentSurveyStatus("" + quizItem.getSurveyMasterID(), studentId, parentId);
                                if (qrData != null) {

                                    if (qrData.moveToFirst()) {
                                        dh.updateQuizResultId("" + qrData.getString(qrData.getColumnIndex("ResultServerId")), quizItem.getId());
                                    }

                                    qrData.close();
                                }
                            }
                        }
                        quizResultArray.clear();
                    }
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Turns the stored answers of one quiz result into the QuizResultDetail array. Each answer
     * carries its question id and chosen option, and a positive server id is added as ID, so
     * answers with an id of 0 or less go without one. For example a row with server id 0, question
     * 12 and option 3 becomes {"QuizDetailID":12,"SelectedOption":3}. An exception returns the
     * rows built so far.
     */
    public JSONArray getQuizResultDetailsJson(DatabaseHelper dh, String quizId, long questResultId) {
        JSONArray resultArray = new JSONArray();
        try {

            Cursor qData = dh.getQuizResultDetails("" + questResultId);
            if (qData != null) {
                if (qData.moveToFirst()) {
                    do {
                        JSONObject quizResultDetailItem = new JSONObject();
                        int tempInt = qData.getInt(qData.getColumnIndex("QuisResultDetailServerId"));
                        if (tempInt > 0)
                            quizResultDetailItem.put("ID", tempInt);
                        quizResultDetailItem.put("QuizDetailID", qData.getInt(qData.getColumnIndex("QuizDetailID")));
                        quizResultDetailItem.put("SelectedOption", qData.getInt(qData.getColumnIndex("SelectedOption")));
                        resultArray.put(quizResultDetailItem);
                    }
                    while (qData.moveToNext());
                }
                qData.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArray;
    }

    /**
     * Survey counterpart of getQuizResultDetailsJson with the same rule for ID;
     * ParentSurveyDetailID comes from SurveyDetailId, and the option is read from the lower-case
     * selectedOption column.
     */
    public JSONArray getParentSurveyDetailsJson(DatabaseHelper dh, String parentSurveyId, long questResultId) {
        JSONArray resultArray = new JSONArray();
        try {

            Cursor qData = dh.getSurveyResultDetails("" + questResultId);
            if (qData != null) {
                if (qData.moveToFirst()) {
                    do {
                        JSONObject quizResultDetailItem = new JSONObject();
                        int tempInt = qData.getInt(qData.getColumnIndex("ResultDetailServerId"));
                        if (tempInt > 0)
                            quizResultDetailItem.put("ID", tempInt);
                        quizResultDetailItem.put("ParentSurveyDetailID", qData.getInt(qData.getColumnIndex("SurveyDetailId")));
                        quizResultDetailItem.put("SelectedOption", qData.getInt(qData.getColumnIndex("selectedOption")));
                        resultArray.put(quizResultDetailItem);
                    }
                    while (qData.moveToNext());
                }
                qData.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArray;
    }

    /**
     * Stores the reply of GetStudentQuizCompressed. The body is read directly as QuizResponse; for
     * status 1 the compressed result is a JSON list of Result objects, of which only the first is
     * used. Quiz masters, questions, results and answer rows are saved in that order, and the sync
     * date from that Result is written last. Only new masters or questions raise hasNewData, and
     * an empty or null list returns without touching the date.
     */
    public void processQuizResponse(String json, String studentId, String databaseId) {
        if (json != null) {
            try {

                QuizResponse data = new Gson().fromJson(json, QuizResponse.class);
                if (data != null && data.getStatus() == 1) {
                    Reader reader = CompressionUtils.decompress(data.getCompressedResult());

                    Type listType = new TypeToken<List<Result>>() {
                    }.getType();

                    List<Result> result = new Gson().fromJson(reader, listType);

                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    // Later elements of the list are ignored.
                    Result dSet = result.get(0);
                    if (dSet == null) return;
                    DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                    String lastSyncDate = dSet.getLastSyncDate();
                    ArrayList<QuizMaster> quizMasterArray = dSet.getQuizMaster();
                    if (quizMasterArray != null && !quizMasterArray.isEmpty()) {

                        int c = dh.saveQuizMasters(quizMasterArray, studentId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        quizMasterArray.clear();
                    }
                    Log.e("Sync ", "QuizMaster Done");

                    ArrayList<QuizDetail> quizDetailArray = dSet.getQuizDetail();
                    if (quizDetailArray != null && !quizDetailArray.isEmpty()) {

                        int c = dh.saveQuizDetails(quizDetailArray, studentId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        quizDetailArray.clear();
                    }
                    Log.e("Sync ", "QuizDetail Done");

                    ArrayList<QuizResult> quizResultArray = dSet.getQuizResult();
                    if (quizResultArray != null && !quizResultArray.isEmpty()) {
                        dh.insertQuizResults(quizResultArray, studentId, lastSyncDate);
                        quizResultArray.clear();
                    }
                    Log.e("Sync ", "QuizResult Done");

                    ArrayList<QuizResultDetail> quizResultDetailArray = dSet.getQuizResultDetail();
                    if (quizResultDetailArray != null && !quizResultDetailArray.isEmpty()) {
                        dh.saveQuizResultDetails(quizResultDetailArray, studentId);
                        quizResultDetailArray.clear();
                    }

                    // The same key that handleQuizSaveResponse writes after an upload and
                    // createQuizThread reads before a download.
                    dh.saveSyncDateTime(lastSyncDate, "GetStudentQuizCompressed", studentId, "" + databaseId);

                    Log.e("Sync ", "QuizResult Done");
                }
            } catch (Exception e) {
                // Failures are also sent to Crashlytics as a log line before the stack trace is
                // printed.
                Crashlytics.log("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the reply of GetStudentGalleryCompressed and fetches the gallery cover images. The
     * body is read directly as GallerySyncResponse; for code 1 the payload is a JSON list whose
     * first element holds the gallery masters, their images, likes and comments. Images are
     * downloaded one after another on the calling thread before the other lists are saved, so slow
     * downloads delay the rest. The sync date is written last.
     */
    public void processGalleryResponse(String json, String studentId, String databaseId) {
        if (json != null) {
            try {

                GallerySyncResponse data = new Gson().fromJson(json, GallerySyncResponse.class);
                if (data != null && data.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(data.getData());

                    Type listType = new TypeToken<List<GallerySyncResult>>() {
                    }.getType();
                    List<GallerySyncResult> results = new Gson().fromJson(reader, listType);
                    if (results == null || results.isEmpty()) return;
                    DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
                    GallerySyncResult dSet = results.get(0);

                    String lastSyncDate = dSet.getLastSyncDate();
                    ArrayList<Gallery> galleryArray = dSet.getGalleryMaster();

                    // Files go into a folder named after the app_name string inside the public
                    // Downloads directory; mkdir creates only that last level.
                    String outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/";
                    File dir = new File(outputPath);
                    if (!dir.exists()) dir.mkdir();

                    if (galleryArray != null && !galleryArray.isEmpty()) {
                        int c = dh.insertGalleries(galleryArray, studentId, databaseId);

                        Log.e("Sync ", "Gallery count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }

                        for (Gallery g : galleryArray) {
                            // The file name is everything after the last slash of the image URL,
                            // so ".../photos/a.jpg" becomes "a.jpg", and two galleries using the
                            // same file name share one local file because downloadFile skips names
                            // that already exist. A null image URL throws here, and the outer
                            // catch then skips the remaining lists and the sync date.
                            downloadFile(outputPath, g.getGallaryImage(), g.getGallaryImage().substring(g.getGallaryImage().lastIndexOf("/") + 1, g.getGallaryImage().length()), dh, g.getGallaryID(), studentId);
                        }
                        galleryArray.clear();
                    }
                    ArrayList detailArray = dSet.getGalleryDetail();
                    if (detailArray != null && !detailArray.isEmpty()) {
                        int c = dh.insertGalleryImages(detailArray, studentId, databaseId);
                        Log.e("Sync ", "GalleryImage count " + c);

                        detailArray.clear();
                    }

                    ArrayList likeArray = dSet.getGalleryMasterLikes();
                    if (likeArray != null && !likeArray.isEmpty()) {
                        // Likes and comments are saved by database id only, without the student
                        // id.
                        int c = dh.saveGalleryLikes(likeArray, databaseId);
                        Log.e("Sync ", "Gallery Like count " + c);

                        likeArray.clear();
                    }

                    ArrayList commentArray = dSet.getGalleryMasterComments();
                    if (commentArray != null && !commentArray.isEmpty()) {
                        int c = dh.insertGalleryComments(commentArray, databaseId);
                        Log.e("Sync ", "Gallery Comment count " + c);
                        commentArray.clear();
                    }

                    ArrayList likeCommentArray = dSet.getMasterLikeComments();
                    if (likeCommentArray != null && !likeCommentArray.isEmpty()) {
                        int c = dh.saveGalleryComments(likeCommentArray, databaseId);
                        Log.e("Sync ", "Gallery Like Comment count " + c);
                        likeCommentArray.clear();
                    }

                    ArrayList detailLikeArray = dSet.getGalleryDetailLikes();
                    if (detailLikeArray != null && !detailLikeArray.isEmpty()) {
                        int c = dh.insertGalleryDetailLikes(detailLikeArray, databaseId);
                        Log.e("Sync ", "Gallery Detail Like count " + c);

                        detailLikeArray.clear();
                    }

                    ArrayList detailCommentArray = dSet.getGalleryDetailComments();
                    if (detailCommentArray != null && !detailCommentArray.isEmpty()) {
                        int c = dh.insertGalleryDetailComments(detailCommentArray, databaseId);
                        Log.e("Sync ", "Gallery Detail Comment count " + c);

                        detailCommentArray.clear();
                    }

                    ArrayList detailLikeCommentArray = dSet.getDetailLikeComments();
                    if (detailLikeCommentArray != null && !detailLikeCommentArray.isEmpty()) {
                        int c = dh.saveGalleryDetailLikes(detailLikeCommentArray, databaseId);
                        Log.e("Sync ", "Gallery Detail LikeComment count " + c);

                        detailLikeCommentArray.clear();
                    }

                    // Written only after every list above was saved without an exception.
                    dh.saveSyncDateTime(lastSyncDate, "GetStudentGalleryCompressed", studentId, "" + databaseId);

                    Log.e("Sync ", "Gallery Done");

                    results.clear();
                }
            } catch (Exception e) {
                Crashlytics.log("" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one gallery image into outputPath + fileName and records that path on the gallery
     * row. An existing file is not fetched again, but its path is still recorded. A failed or
     * partial download is deleted in the finally block and the row gets no local path.
     */
    public final void downloadFile(String outputPath, String fileUrl, String fileName, DatabaseHelper dh, int galleryId, String studentId) {
        if (!new File(outputPath + fileName).exists()) {
            InputStream bis = null;
            FileOutputStream fos = null;
            boolean complete = false;
            try {
                URL url = new URL(fileUrl);
                // Rebuilding the URL through URI escapes characters such as spaces in the path.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                url = uri.toURL();
                // connect() opens a first connection; openStream() below opens another for the
                // actual read.
                url.openConnection().connect();
                bis = new BufferedInputStream(url.openStream());
                fos = new FileOutputStream(outputPath + fileName);

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte b[] = new byte[1024];
                int len = 0;

                while ((len = bis.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
                fos.flush();

                fos.close();
                bis.close();
                // complete is set before the database update, so the file is kept even if
                // recording its path throws.
                complete = true;
                dh.updateGallaryImageLocal("" + galleryId, studentId, outputPath + fileName);
            } catch (MalformedURLException | URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                    }
                }
                if (!complete) new File(outputPath + fileName).delete();
            }
        } else {
            dh.updateGallaryImageLocal("" + galleryId, studentId, outputPath + fileName);
        }
    }

    /**
     * Broadcasts the Logout action on the sync broadcast channel and stops the service; worker
     * threads already running are not stopped by stopSelf.
     */
    public void sendLogoutBroadcast() {
        Intent bIntent = new Intent("com.voicegateway.pozo.SYNC_BROADCAST");
        bIntent.putExtra("com.valtaren.Action", "Logout");
        sendBroadcast(bIntent);
        stopSelf();
    }

    /**
     * Downloads PostSyncDataWithDateMasterData and applies it before any module download. It
     * returns true when this run must end: the logout check below unregisters the device, or a
     * server reset cleared the tables and started a new run. Otherwise it stores settings,
     * contacts, staff, clubs, groups, menus, subjects, config and the rest, writes the new master
     * sync date and returns false. Parse or save failures are caught and also return false without
     * moving the date.
     */
    public boolean syncMasterData(String databaseId, String studentId, String lastSyncDate, String messageType, Bundle extras, String parentId) {
        try {
            UserSession us = UserSession.getInstance(getApplicationContext());
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            // getSyncResponseJson supplies the common request fields and the stored date for this
            // key.
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateMasterData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                // Same JSON-string unwrapping as the other module downloads; a reply that is not a
                // string throws into the outer catch.
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    MasterDataResponse data = gson.fromJson(reader, MasterDataResponse.class);
                    if (data != null) {
                        // The first SyncDate carries the logout time, next sync date, database id
                        // and reset date; an empty list throws into the outer catch.
                        SyncDate syncDate = (SyncDate) data.getSyncDate().get(0);
                        String serverLogoutTime = syncDate.getLogoutDateTime();
                        String newSyncDate = syncDate.getLastSyncdate();
                        int newDatabaseId = syncDate.getDatabaseID();

                        // An empty or missing logout time skips the logout check.
                        if (serverLogoutTime != null && serverLogoutTime.trim().length() > 0) {
                            // Normalises the server format to the session-time pattern: "T"
                            // becomes a space and everything from the first "." is cut, so
                            // "yyyy-MM-ddTHH:mm:ss.fff" becomes "yyyy-MM-dd HH:mm:ss".
                            serverLogoutTime = serverLogoutTime.replace("T", " ");
                            if (serverLogoutTime.contains(".")) {
                                serverLogoutTime = serverLogoutTime.substring(0, serverLogoutTime.indexOf("."));
                            }
                            String logoutDate = us.getSessionTime();
                            // With no local session time, the server time is stored and the device
                            // is unregistered at once.
                            if (logoutDate == null || logoutDate.trim().length() == 0) {
                                us.setSessionTime(serverLogoutTime);
                                unregisterDevice(us);
                                return true;
                            } else {
                                // A negative DateUtils.compare of the session time against the
                                // logout time unregisters the device; zero or a positive result
                                // lets the sync go on.
                                int diff = DateUtils.compare(logoutDate, serverLogoutTime, "yyyy-MM-dd HH:mm:ss");
                                if (diff < 0) {
                                    us.setSessionTime(serverLogoutTime);
                                    unregisterDevice(us);
                                    return true;
                                }
                            }

                        }

                        // A positive server database id replaces the session's one only while
                        // forceSync is false, the case in which runModuleSync has just wiped the
                        // tables.
                        if (newDatabaseId > 0 && !forceSync) {
                            us.setRefreshRequired(true);
                            us.setDatabaseId("" + newDatabaseId);
                        }

                        String resetDate = syncDate.getResetDateTime();
                        // A reset date shorter than two characters counts as none.
                        if (resetDate != null && resetDate.trim().length() > 1) {
                            String oldResetDate = us.getResetDateTime(studentId);
                            String lastSyncDate_api = dh.getSyncDateTime(studentId, databaseId, "PostSyncDataWithDateMasterData");

                            Log.e("Sync ", "Data reset " + oldResetDate + "  -  new Date " + resetDate);

                            // Reset handling needs a stored master sync date, so a first sync only
                            // records the reset date further down. With a stored date, a missing
                            // old reset date or a different one wipes the tables, clears the last
                            // sync date and starts runModuleSync again with the same message type
                            // and Bundle and an empty date; returning true ends the current run
                            // quietly.
                            if (lastSyncDate_api != null && lastSyncDate_api.trim().length() > 0) {
                                if (oldResetDate == null || oldResetDate.trim().length() < 1) {
                                    Log.e("Sync ", "Data reset " + oldResetDate + "  -  new Date " + resetDate);
                                    us.setResetDateTime(studentId, resetDate);
                                    dh.clearTables(false);
                                    dh.setLastSyncDate("");
                                    runModuleSync(messageType, extras, "", studentId);
                                    return true;
                                } else {
                                    // Only a zero result counts as the same date; any other
                                    // comparison result triggers the reset.
                                    int diff = DateUtils.compare(resetDate, oldResetDate, "yyyy-MM-dd HH:mm:ss");
                                    if (diff != 0) {

                                        Log.e("Sync ", "Data reset " + oldResetDate + "  -  new Date " + resetDate);
                                        us.setResetDateTime(studentId, resetDate);
                                        dh.clearTables(false);
                                        dh.setLastSyncDate("");
                                        runModuleSync(messageType, extras, "", studentId);
                                        return true;
                                    }
                                }
                            }
                        }

                        // Stored for the next comparison whatever this reply held.
                        us.setResetDateTime(studentId, resetDate);

                        List<StudentSettings> settingsData = data.getStudentSettingDetail();
                        if (settingsData != null && !settingsData.isEmpty()) {

                            // getStudentRecords2 supplies the stored student row whose class id is
                            // compared with the first settings entry.
                            Cursor sData = dh.getStudentRecords2(studentId);
                            if (sData != null) {
                                // A class change invalidates the cached seller data.
                                if (sData.moveToFirst() && sData.getInt(sData.getColumnIndex("Student_ClassID")) != settingsData.get(0).getStudentClassID()) {
                                    // Besides the seller date, the student's stored results for
                                    // this database are deleted before the new settings are saved
                                    // below.
                                    dh.deleteStudentResults(studentId, databaseId);
                                    dh.saveSyncDateTime("", "PostSyncSellerData", studentId, databaseId);
                                }
                                sData.close();
                            }

                            Log.e("Sync ", "StudentSettings count " + dh.saveStudentSettings(settingsData, studentId, databaseId));

                            // Each settings entry updates the student row; BranchIsPremium 1 means
                            // premium and any other value means not premium.
                            for (StudentSettings s : settingsData) {
                                boolean isPremium = false;
                                if (s.getBranchIsPremium() == 1) {
                                    isPremium = true;
                                }
                                Log.e("Sync ", "Student info count " + dh.updateStudent(studentId, s.getProfilePicture(), s.getStudentName(), s.isStudentIsActive(), s.isStudentSoftDelete(), isPremium, s.getClassName(), s.rfId));
                            }
                            settingsData.clear();
                        }

                        List studentBranchContactDetail = data.getStudentBranchContactDetail();
                        if (studentBranchContactDetail != null && !studentBranchContactDetail.isEmpty()) {
                            Log.e("Sync ", "ContactUs count " + dh.insertContactUs(studentBranchContactDetail, studentId));
                            studentBranchContactDetail.clear();
                        }

                        List branchDetailArray = data.getBranchDetail();
                        if (branchDetailArray != null && !branchDetailArray.isEmpty()) {
                            Log.e("Sync ", "SchoolLogo count " + dh.saveSchoolLogos(branchDetailArray));
                            branchDetailArray.clear();
                        }

                        List<StudentMigration> studentTCDetail = data.getStudentTCDetail();
                        if (studentTCDetail != null && !studentTCDetail.isEmpty()) {
                            int c = dh.insertStudentMigrations(studentTCDetail, studentId);
                            Log.e("Sync ", "StudentMigration count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            studentTCDetail.clear();
                        }

                        List employeeInfoArray = data.getEmployeeDetail();
                        if (employeeInfoArray != null && !employeeInfoArray.isEmpty()) {

                            Log.e("Sync ", "EmployeeInfo count " + dh.insertEmployees(employeeInfoArray, studentId));
                            employeeInfoArray.clear();
                        }

                        List empAssociationDetail = data.getEmpAssociationDetail();
                        if (empAssociationDetail != null && !empAssociationDetail.isEmpty()) {

                            Log.e("Sync ", "TeacherInfo count " + dh.saveEmployees(empAssociationDetail, studentId));
                            empAssociationDetail.clear();
                        }

                        List studentInfoDetail = data.getStudentInfoDetail();
                        if (studentInfoDetail != null && !studentInfoDetail.isEmpty()) {

                            Log.e("Sync ", "StudentInfo count " + dh.insertStudentInfos(studentInfoDetail));
                            studentInfoDetail.clear();
                        }

                        List clubDetailArray = data.getClubDetail();
                        if (clubDetailArray != null && !clubDetailArray.isEmpty()) {
                            Log.e("Sync ", "Club count " + dh.insertClubs(clubDetailArray, studentId, databaseId));
                            clubDetailArray.clear();
                        }

                        List clubClassArray = data.getClubStuDetail();
                        if (clubClassArray != null && !clubClassArray.isEmpty()) {
                            Log.e("Sync ", "ClubClass " + dh.saveClubClasses(clubClassArray, studentId, databaseId));
                            clubClassArray.clear();
                        }

                        List branchAssociationArray = data.getPeremiumFeatureDetail();
                        if (branchAssociationArray != null && !branchAssociationArray.isEmpty()) {
                            Log.e("Sync ", "BranchAssociation " + dh.insertBranchAssociations(branchAssociationArray));
                            branchAssociationArray.clear();
                        }

                        List groupMasterArray = data.getGroupDetail();
                        if (groupMasterArray != null && !groupMasterArray.isEmpty()) {
                            Log.e("Sync ", "GroupMaster " + dh.insertGroups(groupMasterArray));
                            groupMasterArray.clear();
                        }

                        List studentGroupArray = data.getGroupStudentDetail();
                        if (studentGroupArray != null && !studentGroupArray.isEmpty()) {
                            Log.e("Sync ", "StudentGroup " + dh.saveStudentGroups(studentGroupArray, studentId, databaseId));
                            studentGroupArray.clear();
                        }

                        // The menu rows saved here are the ones loadMenuFlags reads right after
                        // this method returns.
                        List menuArray = data.getStaffFeatureDetail();
                        if (menuArray != null && !menuArray.isEmpty()) {
                            Log.e("Sync ", "Menu " + dh.saveMenus(menuArray, studentId));
                            menuArray.clear();
                        }

                        List clubData = data.getGpsClubData();
                        if (clubData != null && !clubData.isEmpty()) {
                            Log.e("Sync ", "GpsClubData " + dh.insertGpsClubData(clubData, studentId, "" + databaseId));
                            clubData.clear();
                        }

                        List sessionData = data.sessionData;
                        if (sessionData != null && !sessionData.isEmpty()) {
                            Log.e("Sync ", "SessionData " + dh.insertSessions(sessionData, studentId, "" + databaseId));
                            sessionData.clear();
                        }

                        List subjectDetail = data.subjectDetail;
                        if (subjectDetail != null && !subjectDetail.isEmpty()) {
                            Log.e("Sync ", "Subject count " + dh.insertSubjects(subjectDetail, studentId));

                            subjectDetail.clear();
                        }

                        // Topics, countries and states are saved without clearing their lists
                        // afterwards.
                        List topics = data.topicMaster;
                        if (topics != null && !topics.isEmpty()) {
                            Log.e("Sync ", "TopicMaster Done " + dh.insertTopics(topics, studentId, databaseId, parentId));
                        }

                        List countryList = data.countries;
                        if (countryList != null && !countryList.isEmpty()) {
                            Log.e("Sync ", "countryList Done " + dh.saveCountries(countryList, studentId, databaseId));
                        }

                        List stateList = data.states;
                        if (stateList != null && !stateList.isEmpty()) {
                            Log.e("Sync ", "countryList Done " + dh.saveStates(stateList, studentId, databaseId));
                        }

                        if (data.getConfigData() != null) {
                            if (data.getConfigData().getMediumPriorityParentAppAttempt() != null) {
                                // A non-numeric attempt count makes parseInt throw; the outer
                                // catch then skips the rest of the method, including the master
                                // sync date.
                                us.setMediumPriorityAttempts(Integer.parseInt(data.getConfigData().getMediumPriorityParentAppAttempt()));
                            }
                            // If the stored transport reset number differs from the config's,
                            // deleteByStudent runs and the PostSyncTransportAttendanceData date is
                            // emptied, so the next syncTransportAttendanceData asks from an empty
                            // date.
                            if (dh.getTransportAttendanceResetNumber(studentId, databaseId) != data.getConfigData().transportAttendanceResetNumber) {
                                dh.deleteByStudent(studentId, databaseId);
                                dh.saveSyncDateTime("", "PostSyncTransportAttendanceData", studentId, databaseId);
                            }
                        }
                        // The seller flag and the config are stored only when a config was sent.
                        if (data.getConfigData() != null) {
                            this.sellerEnabled = data.getConfigData().isSellerPanel;
                            dh.saveConfigData(data.getConfigData(), studentId, databaseId);
                        }

                        // Written last, under the database id this run started with rather than a
                        // new one from the reply.
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateMasterData", studentId, "" + databaseId);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when the reply is empty, not code 1, or decodes to null; the caller then
        // goes on with module downloads.
        return false;
    }

    /**
     * Builds the thread that runs the per-module downloads one after another, in the order
     * written. Each module call catches its own exceptions, so one failure does not stop the next.
     * Most checks share one shape, (full sync and module flag) or a message-type match, because &&
     * binds tighter than ||.
     */
    public Thread createModuleSyncThread(final String messageType, final String databaseId, String studentId,
                                         String parentId, final boolean syncAll) {
        final String finalStudentId = studentId;
        final String finalParentId = parentId;
        return new Thread() {
            @Override
            public void run() {
                super.run();

                // Makes sure the app's Downloads folder exists before any module writes into it.
                String outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/";
                File dirAttachments = new File(outputPath);
                if (!dirAttachments.exists()) dirAttachments.mkdir();
                // Most type tests lower-case the message type and look for a fragment, so any type
                // containing "event" fetches events.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getEventEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("event"))
                    syncEventData(finalStudentId, databaseId, finalParentId);
                // Messages have no flag: a full sync, or a type containing admin, message, special
                // request or leave, fetches them; "parent message" is already covered by
                // "message".
                if (syncAll || messageType.equalsIgnoreCase("All") || messageType.toLowerCase().contains("admin") || messageType.toLowerCase().contains("parent message") || messageType.toLowerCase().contains("message") || messageType.toLowerCase().contains("special request") || messageType.toLowerCase().contains("leave"))
                    syncMessageData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getNewsletterEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("newsletter"))
                    syncNewsletterData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getNoticeEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("notice"))
                    syncNoticeData(finalStudentId, databaseId, finalParentId);
                // contains() here is case-sensitive: "COURSEWORK" or "courseworkreminder" match,
                // but a lower-case "coursework" on its own does not.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getAssignmentEnabled(SyncIntentService.this) || messageType.contains("COURSEWORK") || messageType.contains("courseworkreminder"))
                    syncAssignmentData(finalStudentId, databaseId, finalParentId);

                // The lower-case "attendance" test also matches "transport attendance" and
                // "transportattendance", so those pushes run this download as well as the
                // transport one further down.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getAttendanceEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("attendance")) {
                    syncAttendanceData(finalStudentId, databaseId, finalParentId);
                }
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getHolidayEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("holiday")) {
                    syncHolidayData(finalStudentId, databaseId, finalParentId);
                }

                if ((syncAll || messageType.equalsIgnoreCase("All")) && getTimetableEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("timetable"))
                    syncTimeTableData(finalStudentId, databaseId, finalParentId);
                // Adds two phrase types, other result published and result published, to the list
                // that the exam thread check in runModuleSync matches.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getResultEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("resultpublishV2") || messageType.equalsIgnoreCase("coresultpublishV2")
                        || messageType.equalsIgnoreCase("batchresultpublish") || messageType.toLowerCase().contains("resultpublish") || messageType.equalsIgnoreCase("Examcreate") || messageType.equalsIgnoreCase("ExamUpdate") || messageType.equalsIgnoreCase("examcancelled")
                        || messageType.equalsIgnoreCase("ExamcreateV2") || messageType.equalsIgnoreCase("ExamUpdateV2") || messageType.equalsIgnoreCase("examcancelledV2") || messageType.equalsIgnoreCase("examreminderV2")
                        || messageType.equalsIgnoreCase("other result published") || messageType.equalsIgnoreCase("result published"))
                    syncExamData(finalStudentId, databaseId, finalParentId);
                // The fragment "fees" already covers feesreminder, FeesCancel, FeesReceipt and
                // FeesRefund; uploadedfee is matched exactly because it does not contain "fees".
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getFeesEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("fees") || messageType.toLowerCase().contains("feesreminder") || messageType.equals("FeesCancel") || messageType.equals("FeesReceipt") || messageType.equals("uploadedfee") || messageType.equals("FeesRefund"))
                    syncFeesData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getStudyEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("study"))
                    syncStudyData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getCareerEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("career"))
                    syncCareerData(finalStudentId, databaseId, finalParentId);
                // Surveys run on a type containing surveycreate or on SurveyResultConflict, the
                // type handleSurveySaveResponse puts on its notification.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getSurveyEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("surveycreate") || messageType.equalsIgnoreCase("SurveyResultConflict"))
                    syncSurveyData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getTestReminderEnabled(SyncIntentService.this) || messageType.toLowerCase().contains("test reminder") || messageType.equalsIgnoreCase("TestReminder"))
                    syncTestReminderData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getPaymentReminderEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("Payment Reminder") || messageType.equalsIgnoreCase("PaymentReminder"))
                    syncPaymentReminderData(finalStudentId, databaseId, finalParentId);
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getTransportEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("transport attendance") || messageType.equalsIgnoreCase("transportattendance"))
                    syncTransportAttendanceData(finalStudentId, databaseId, finalParentId);
                // The library download is gated by getGpsEnabled, which returns libraryEnabled, or
                // by the issuereturn, LibPenaltyReceipt and librarypenalty types.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getGpsEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("issuereturn") || messageType.equalsIgnoreCase("LibPenaltyReceipt") || messageType.equalsIgnoreCase("librarypenalty")) {
                    syncLibraryData(finalStudentId, databaseId, finalParentId);
                }
                // GPS settings run only on a full sync with the transport flag on; no message type
                // triggers them.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getTransportEnabled(SyncIntentService.this))
                    syncGpsSetting(finalStudentId, databaseId, finalParentId);
                // sellerEnabled was set by syncMasterData from the config earlier in this run.
                if ((syncAll || messageType.equalsIgnoreCase("All")) && getSellerEnabled(SyncIntentService.this) || messageType.equalsIgnoreCase("SellerData"))
                    syncSellerData(finalStudentId, databaseId, finalParentId);
            }
        };
    }

    /**
     * Builds and posts the request shared by the PostSyncDataWithDate modules and the seller, GPS,
     * library and transport endpoints: student, stored date, device id, app name, database,
     * session, branch and version. The endpoint name is both the URL suffix and the key of the
     * stored sync date, so each caller saves its new date under the same string. Returns null when
     * building or posting throws.
     */
    public String getSyncResponseJson(String databaseId, String studentId,
                                      String params, String parentId) {
        String json = null;
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, params);
            int bId = dh.getStudentBranchId(studentId);
            JSONObject param = new JSONObject();

            // Unlike the thread builders, a null stored date is sent as an empty string, so
            // LastSyncdate is present in every request built here.
            if (lastSyncDate == null) lastSyncDate = "";
            param.put("StudentID", studentId);
            param.put("LastSyncdate", lastSyncDate);
            param.put("MMI_UUID", UserSession.getInstance(getApplicationContext()).getMobileId());
            param.put("AppName", getString(com.voicegateway.pozo.R.string.app_request));
            param.put("DatabaseID", databaseId);
            param.put("SelectedSessionMasterID", parentId);
            param.put("BranchMasterID", bId);
            param.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));
            // Advertisement statistics are attached only when the endpoint name is the
            // advertisement one.
            if (params.equals("PostSyncDataWithDateAdvtData")) {
                JSONArray advtStatisticsArray = buildAdvtStatisticsJson(studentId);
                param.put("AdvtXML", advtStatisticsArray);
            }
            WebServiceRequest wr = new WebServiceRequest();
            json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + params, param.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Turns stored advertisement counters into a JSON array, one object per row, with ids and
     * click and view counts copied as strings. A null or empty cursor gives an empty array, and an
     * exception part way keeps the objects already added.
     */
    public final JSONArray buildAdvtStatisticsJson(String studentId) {
        JSONArray navderArray = new JSONArray();
        DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
        Cursor advtStatisticsData = dh.getAdvertisementsForSync(studentId);
        if (advtStatisticsData != null && advtStatisticsData.moveToFirst()) {
            try {
                do {

                    final JSONObject o = new JSONObject();

                    o.put("AdvtID", advtStatisticsData.getString(advtStatisticsData.getColumnIndex("Advt_ID")));
                    o.put("AdvtClickCount", advtStatisticsData.getString(advtStatisticsData.getColumnIndex("AdvtUser_ClickCount")));
                    o.put("AdvtViewCount", advtStatisticsData.getString(advtStatisticsData.getColumnIndex("AdvtUser_ViewCount")));
                    o.put("AdvtAttachID", advtStatisticsData.getString(advtStatisticsData.getColumnIndex("AdvtAttach_ID")));
                    o.put("AdvtAttachClickCount", advtStatisticsData.getString(advtStatisticsData.getColumnIndex("AdvtAttachStatistics_Count")));
                    navderArray.put(o);
                } while (advtStatisticsData.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (advtStatisticsData != null) advtStatisticsData.close();
        return navderArray;
    }

    /**
     * Applies the combined PostSyncDataWithDate reply used on the named-app path. The payload is
     * uncompressed JSON with numbered tables: Table11 holds the sync date and reset information,
     * Table7 the student settings, and the rest map to events, messages, fees, exams, timetables,
     * advertisements and more, each saved when non-empty. The logout and reset checks run first
     * and can end the method early; at the end the student's last sync date and database id are
     * stored and message times updated.
     */
    public void processSyncResponse(String json, Bundle bundle) {
        if (json != null) {
            String newSyncDate = "";
            int newDatabaseId = 0;
            UserSession us = UserSession.getInstance(getApplicationContext());
            // The id onStartCommand stored; loginParentAndSelectStudent changes the Bundle's
            // DataId but not this value.
            String studentId = bundle.getString("com.valtaren.service.extra.StudentId");

            try {

                JsonElement result = new JsonParser().parse(json);

                String jsonResponse = result.getAsString();
                // After the string unwrap the payload is read as SyncUncompressResponse, with no
                // decompression step.
                SyncUncompressResponse data = new Gson().fromJson(jsonResponse, SyncUncompressResponse.class);
                if (data != null && data.getResponseCode() == 1) {

                    SyncData sData = data.getSyncData();

                    DatabaseHelper dh = new DatabaseHelper(getApplicationContext());

                    // A missing Table11 leaves newSyncDate empty and newDatabaseId 0, and those
                    // values are still written at the end and used as the database id for several
                    // tables.
                    ArrayList<SyncDate> sd = sData.getTable11();
                    ArrayList<StudentSettings> studentSettingArray = sData.getTable7();

                    if (sd != null && !sd.isEmpty()) {

                        SyncDate syncDate = sd.get(0);
                        String serverLogoutTime = syncDate.getLogoutDateTime();
                        if (serverLogoutTime != null && serverLogoutTime.trim().length() > 0) {
                            // As in syncMasterData, the "T" separator is replaced so the time
                            // matches the session time pattern.
                            serverLogoutTime = serverLogoutTime.replace("T", " ");
                            if (serverLogoutTime.contains(".")) {
                                serverLogoutTime = serverLogoutTime.substring(0, serverLogoutTime.indexOf("."));
                            }
                            String logoutDate = us.getSessionTime();
                            if (logoutDate == null || logoutDate.trim().length() == 0) {
                                us.setSessionTime(serverLogoutTime);
                                unregisterDevice(us);
                                return;
                            } else {
                                int diff = DateUtils.compare(logoutDate, serverLogoutTime, "yyyy-MM-dd HH:mm:ss");
                                if (diff < 0) {
                                    us.setSessionTime(serverLogoutTime);
                                    unregisterDevice(us);
                                    return;
                                }
                            }

                        }

                        newSyncDate = syncDate.getLastSyncdate();
                        newDatabaseId = syncDate.getDatabaseID();
                        // Same rule as syncMasterData: the server database id is adopted only
                        // while forceSync is false.
                        if (syncDate.getDatabaseID() > 0 && !forceSync) {
                            us.setRefreshRequired(true);
                            us.setDatabaseId("" + newDatabaseId);
                        }

                        String new_ResetDate = syncDate.getResetDateTime();
                        if (new_ResetDate != null) {
                            String old_ResetDate = us.getResetDateTime(studentId);
                            String lastSyncDate_api = bundle.getString("com.valtaren.service.extra.LastSyncDate");
                            // A reset needs a non-empty starting date from the Bundle and a stored
                            // reset date that is missing or different ignoring case. A run started
                            // with an empty date, such as the restarted one below, only records
                            // the reset date.
                            if (lastSyncDate_api != null && lastSyncDate_api.trim().length() > 0
                                    && (old_ResetDate == null || !old_ResetDate.equalsIgnoreCase(new_ResetDate))) {
                                us.setResetDateTime(studentId, new_ResetDate);
                                dh.clearTables(false);

                                dh.setLastSyncDate("");

                                // dataReset tells the joined caller in runModuleSync to return
                                // without broadcasting. The restarted run, started with type All
                                // and an empty date, reaches the line below and sets it back to
                                // false when a reset date is present.
                                dataReset = true;
                                runModuleSync("All", bundle, "", studentId);
                                return;
                            }
                            dataReset = false;
                        }

                        // Stored even when the reply's reset date is null.
                        us.setResetDateTime(studentId, new_ResetDate);
                    }

                    ArrayList<Event> eventDetils = sData.getTable();
                    if (eventDetils != null && !eventDetils.isEmpty()) {

                        int c = dh.insertEvents(eventDetils);
                        Log.e("Sync ", "Event count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        eventDetils.clear();
                    }

                    ArrayList studyPlannerDetils = sData.getTable1();
                    if (studyPlannerDetils != null && !studyPlannerDetils.isEmpty()) {
                        Log.e("Sync ", "StudyPlanner count " + dh.insertStudyPlanners(studyPlannerDetils));

                        studyPlannerDetils.clear();
                    }

                    // ids collects this reply's message ids as a comma-separated list for
                    // updateMessageServerTimes: with ids 5 and 9 the builder holds "5,9," and the
                    // substring drops the trailing comma, giving "5,9".
                    String ids = null;
                    ArrayList<Message> messageDetils = sData.getTable2();
                    if (messageDetils != null && !messageDetils.isEmpty()) {
                        int c = dh.insertMessages(messageDetils, studentId);
                        Log.e("Sync ", "Message count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        StringBuilder idList = new StringBuilder();
                        for (Message m : messageDetils) {
                            idList.append(m.getMessageID());
                            idList.append(",");
                        }
                        ids = idList.substring(0, idList.length() - 1);
                        messageDetils.clear();
                    }

                    ArrayList noticeRepliesArray = sData.getTable3();
                    if (noticeRepliesArray != null && !noticeRepliesArray.isEmpty()) {
                        Log.e("Sync ", "ParentReply count " + dh.insertParentReplies(noticeRepliesArray, studentId));
                        noticeRepliesArray.clear();
                    }

                    ArrayList upcomingTestArray = sData.getTable4();
                    if (upcomingTestArray != null && !upcomingTestArray.isEmpty()) {
                        Log.e("Sync ", "UpcomingTests count " + dh.insertUpcomingTests(upcomingTestArray, studentId));
                        upcomingTestArray.clear();
                    }

                    ArrayList resultArray = sData.getTable5();
                    if (resultArray != null && !resultArray.isEmpty()) {
                        Log.e("Sync ", "ResultsAndGrades count " + dh.saveResultsAndGrades(resultArray, studentId));

                        resultArray.clear();
                    }

                    ArrayList gradeGridArray = sData.getTable6();
                    if (gradeGridArray != null && !gradeGridArray.isEmpty()) {
                        Log.e("Sync ", "GradeGridData count " + dh.saveGradeGrid(gradeGridArray, studentId));
                        gradeGridArray.clear();
                    }

                    if (studentSettingArray != null && !studentSettingArray.isEmpty()) {

                        Log.e("Sync ", "StudentSettings count " + dh.saveStudentSettings(studentSettingArray, studentId, "" + newDatabaseId));

                        for (StudentSettings s : studentSettingArray) {
                            boolean isPremium = false;
                            if (s.getBranchIsPremium() == 1) {
                                isPremium = true;
                            }
                            Log.e("Sync ", "Student info count " + dh.updateStudent(studentId, s.getProfilePicture(), s.getStudentName(), s.isStudentIsActive(), s.isStudentSoftDelete(), isPremium, s.getClassName(), s.rfId));
                        }
                        studentSettingArray.clear();
                    }

                    ArrayList parentContacts = sData.getTable8();
                    if (parentContacts != null && !parentContacts.isEmpty()) {

                        Log.e("Sync ", "ContactUs count " + dh.insertContactUs(parentContacts, studentId));
                        parentContacts.clear();
                    }

                    ArrayList attendanceDetailArray = sData.getTable9();
                    if (attendanceDetailArray != null && !attendanceDetailArray.isEmpty()) {
                        Log.e("Sync ", "Attendance count " + dh.insertAttendance(attendanceDetailArray, studentId));
                        attendanceDetailArray.clear();
                    }
                    // The output folder is created here, before the advertisement downloads that
                    // write into it.
                    String outputPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getPath()
                            + "/" + getString(R.string.app_name) + "/";
                    File dir = new File(outputPath);
                    if (!dir.exists())
                        dir.mkdir();
                    ArrayList<Attachment> attachmentDetailsArray = sData.getTable14();
                    if (attachmentDetailsArray != null && !attachmentDetailsArray.isEmpty()) {
                        // Table14 attachments are saved with the type "image" whatever their
                        // content.
                        int c = dh.insertAttachments(attachmentDetailsArray, "image");
                        Log.e("Sync ", "Attachment count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        attachmentDetailsArray.clear();
                    }

                    ArrayList employeeInfoArray = sData.getTable18();
                    if (employeeInfoArray != null && !employeeInfoArray.isEmpty()) {

                        Log.e("Sync ", "EmployeeInfo count " + dh.insertEmployees(employeeInfoArray, studentId));
                        employeeInfoArray.clear();
                    }

                    ArrayList<FeeManagement> feeManagementArray = sData.getTable19();
                    if (feeManagementArray != null && !feeManagementArray.isEmpty()) {

                        int c = dh.saveFees(feeManagementArray);
                        Log.e("Sync ", "FeeManagement count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        feeManagementArray.clear();
                    }

                    ArrayList branchDetailArray = sData.getTable20();
                    if (branchDetailArray != null && !branchDetailArray.isEmpty()) {

                        Log.e("Sync ", "SchoolLogo count " + dh.saveSchoolLogos(branchDetailArray));
                        branchDetailArray.clear();
                    }

                    ArrayList<StudentMigration> studentTCArray = sData.getTable21();
                    if (studentTCArray != null && !studentTCArray.isEmpty()) {

                        int c = dh.insertStudentMigrations(studentTCArray, studentId);
                        Log.e("Sync ", "StudentMigration count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        studentTCArray.clear();
                    }

                    ArrayList<Advertisement> advtDetailArray = sData.getTable22();
                    if (advtDetailArray != null && !advtDetailArray.isEmpty()) {

                        int c = dh.insertAdvertisements(advtDetailArray, studentId);
                        Log.e("Sync ", "Advertisement count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        // Each advertisement's logo and image are fetched one at a time, and
                        // downloadFileAsync blocks until its file is written, so this loop waits
                        // for every download. A failure in one advertisement is caught inside the
                        // loop and the next one continues.
                        for (Advertisement a : advtDetailArray) {
                            try {
                                String logoImagePath = null, logoUrl = a.Advt_Logo;
                                boolean isLogoDone = false;
                                if (logoUrl != null && a.Advt_Logo.trim().length() > 0) {
                                    // The file name joins a prefix, the advertisement id, the
                                    // student id and the extension taken from the last dot of the
                                    // URL: id 7, student 42 and a URL ending in ".png" give
                                    // "Logo7_42.png". A URL with no dot makes substring(-1) throw,
                                    // which the per-advertisement catch absorbs.
                                    String fileName = "Logo" + a.Advt_ID + "_" + studentId + a.Advt_Logo.substring(a.Advt_Logo.lastIndexOf("."), a.Advt_Logo.length());
                                    isLogoDone = downloadFileAsync(outputPath, a.Advt_Logo, fileName);
                                    logoImagePath = outputPath + fileName;
                                }
                                String imageUrl = null, imagePath = null;
                                boolean isImageDone = false;

                                imageUrl = a.Advt_Image;
                                if (imageUrl != null && a.Advt_Image.trim().length() > 0) {
                                    String fileName = "Image" + a.Advt_ID + "_" + studentId + a.Advt_Image.substring(a.Advt_Image.lastIndexOf("."), a.Advt_Image.length());
                                    isImageDone = downloadFileAsync(outputPath, a.Advt_Image, fileName);
                                    imagePath = outputPath + fileName;
                                }

                                // Stores both local paths with whether each download finished; an
                                // empty URL leaves its path null and its flag false.
                                dh.updateAdvertisementMedia(studentId, a.getAdvt_ID() + "", logoImagePath, imagePath, isImageDone, isLogoDone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        advtDetailArray.clear();
                    }

                    ArrayList advtAttachmentDetailArray = sData.getTable23();
                    if (advtAttachmentDetailArray != null && !advtAttachmentDetailArray.isEmpty()) {

                        int c = dh.insertAdvertisementAttachments(advtAttachmentDetailArray, studentId);
                        Log.e("Sync ", "AdvertisementAttachments count " + c);

                        advtAttachmentDetailArray.clear();
                    }

                    ArrayList<PaymentDetails> paymentDetailArray = sData.getTable24();
                    if (paymentDetailArray != null && !paymentDetailArray.isEmpty()) {

                        int c = dh.insertPaymentDetails(paymentDetailArray, studentId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        Log.e("Sync ", "PaymentDetails count " + c);
                        paymentDetailArray.clear();
                    }

                    ArrayList teacherDataArray = sData.getTable25();
                    if (teacherDataArray != null && !teacherDataArray.isEmpty()) {

                        Log.e("Sync ", "TeacherInfo count " + dh.saveEmployees(teacherDataArray, studentId));
                        teacherDataArray.clear();
                    }

                    ArrayList parentMessagesEmpArray = sData.getTable27();
                    if (parentMessagesEmpArray != null && !parentMessagesEmpArray.isEmpty()) {

                        Log.e("Sync ", "ParentMessageEmp count " + dh.insertParentMessageEmps(parentMessagesEmpArray));
                        parentMessagesEmpArray.clear();
                    }

                    ArrayList<NewsLetter> newsletterArray = sData.getTable28();
                    if (newsletterArray != null && !newsletterArray.isEmpty()) {
                        int c = dh.insertNewsLetters(newsletterArray, studentId);
                        Log.e("Sync ", "newsLetter count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        newsletterArray.clear();
                    }

                    ArrayList newsletterAttachmentArray = sData.getTable29();
                    if (newsletterAttachmentArray != null && !newsletterAttachmentArray.isEmpty()) {

                        Log.e("Sync ", "newsLetterAttachment count " + dh.insertNewsLetterAttachments(newsletterAttachmentArray));
                        newsletterAttachmentArray.clear();
                    }

                    ArrayList<Assignment> assignmentArray = sData.getTable30();
                    if (assignmentArray != null && !assignmentArray.isEmpty()) {
                        int c = dh.saveAssignments(assignmentArray, studentId);
                        Log.e("Sync ", "Assignment count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        assignmentArray.clear();
                    }

                    ArrayList assignmentAttachmentArray = sData.getTable31();
                    if (assignmentAttachmentArray != null && !assignmentAttachmentArray.isEmpty()) {
                        Log.e("Sync ", "AssignmentAttachment count " + dh.insertAssignmentAttachments(assignmentAttachmentArray));
                        assignmentAttachmentArray.clear();
                    }

                    ArrayList<HolidayMaster> holidayArray = sData.getTable32();
                    if (holidayArray != null && !holidayArray.isEmpty()) {
                        int c = dh.saveHolidays(holidayArray, studentId);
                        Log.e("Sync ", "HolidayMaster count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        holidayArray.clear();
                    }

                    ArrayList timeTableArray = sData.getTable33();
                    if (timeTableArray != null && !timeTableArray.isEmpty()) {
                        // Time tables, exams and several result tables use the database id from
                        // Table11, not the one in the Bundle.
                        int c = dh.insertTimeTables(timeTableArray, studentId, "" + newDatabaseId);
                        Log.e("Sync ", "TimeTable count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        timeTableArray.clear();
                    }

                    ArrayList subjectArray = sData.getTable34();
                    if (subjectArray != null && !subjectArray.isEmpty()) {
                        Log.e("Sync ", "Subject count " + dh.insertSubjects(subjectArray, studentId));

                        subjectArray.clear();
                    }

                    ArrayList periodArray = sData.getTable35();
                    if (periodArray != null && !periodArray.isEmpty()) {
                        Log.e("Sync ", "Period count " + dh.saveTimePeriods(periodArray, studentId));

                        periodArray.clear();
                    }

                    ArrayList timeTableDayOffArray = sData.getTable36();

                    // Day-offs are deleted before the list check, so the stored set is replaced by
                    // this reply, and an empty or missing Table36 leaves the student with none.
                    dh.deleteTimeTableDaysOff(studentId);

                    if (timeTableDayOffArray != null && !timeTableDayOffArray.isEmpty()) {
                        Log.e("Sync ", "TimeTableDayOff count " + dh.insertTimeTableDayOffs(timeTableDayOffArray, studentId));
                        timeTableDayOffArray.clear();
                    }

                    ArrayList timeTableMasterArray = sData.getTable37();
                    if (timeTableMasterArray != null && !timeTableMasterArray.isEmpty()) {

                        Log.e("Sync ", "TimeTableMaster count " + dh.saveTimeTables(timeTableMasterArray, studentId));
                        timeTableMasterArray.clear();
                    }

                    ArrayList examArray = sData.getTable38();
                    if (examArray != null && !examArray.isEmpty()) {

                        int c = dh.insertExams(examArray, studentId, "" + newDatabaseId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        Log.e("Sync ", "Exam count " + c);
                        examArray.clear();
                    }

                    ArrayList examSubjectArray = sData.getTable39();
                    if (examSubjectArray != null && !examSubjectArray.isEmpty()) {

                        Log.e("Sync ", "Exam Subject count " + dh.saveExamSubjects(examSubjectArray, studentId));
                        examSubjectArray.clear();
                    }

                    ArrayList examResultArray = sData.getTable40();
                    if (examResultArray != null && !examResultArray.isEmpty()) {
                        int c = dh.saveExamResults(examResultArray, studentId, "" + newDatabaseId);
                        if (c > 0) {
                            hasNewData = true;
                        }

                        Log.e("Sync ", "ExamResult count " + c);
                        examResultArray.clear();
                    }

                    ArrayList examSubjectResultArray = sData.getTable41();
                    if (examSubjectResultArray != null && !examSubjectResultArray.isEmpty()) {

                        Log.e("Sync ", "ExamSubjectResult count " + dh.saveExamSubjectResults(examSubjectResultArray, studentId));
                        examSubjectResultArray.clear();
                    }

                    ArrayList examTermArray = sData.getTable42();
                    if (examTermArray != null && !examTermArray.isEmpty()) {

                        Log.e("Sync ", "ExamTerm count " + dh.insertExamTerms(examTermArray, studentId));
                        examTermArray.clear();
                    }

                    ArrayList examTypeDetailArray = sData.getTable43();
                    if (examTypeDetailArray != null && !examTypeDetailArray.isEmpty()) {

                        Log.e("Sync ", "ExamType count " + dh.insertExamTypes(examTypeDetailArray, studentId));
                        examTypeDetailArray.clear();
                    }

                    ArrayList examOtherSubTypeArray = sData.getTable44();
                    if (examOtherSubTypeArray != null && !examOtherSubTypeArray.isEmpty()) {

                        Log.e("Sync ", "ExamOtherSubType count " + dh.saveExamOtherSubTypes(examOtherSubTypeArray, studentId));
                        examOtherSubTypeArray.clear();
                    }

                    ArrayList examOtherSkillArray = sData.getTable45();
                    if (examOtherSkillArray != null && !examOtherSkillArray.isEmpty()) {

                        Log.e("Sync ", "ExamOtherSkills count " + dh.insertExamOtherSkills(examOtherSkillArray, studentId));
                        examOtherSkillArray.clear();
                    }

                    ArrayList examOtherResultSkillArray = sData.getTable46();
                    if (examOtherResultSkillArray != null && !examOtherResultSkillArray.isEmpty()) {

                        Log.e("Sync ", "ExamOtherResultSkill count " + dh.insertExamOtherResultSkills(examOtherResultSkillArray, studentId));
                        examOtherResultSkillArray.clear();
                    }

                    ArrayList examOtherResultArray = sData.getTable47();
                    if (examOtherResultArray != null && !examOtherResultArray.isEmpty()) {

                        int c = dh.saveExamOtherResultDetails(examOtherResultArray, studentId, "" + newDatabaseId);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        Log.e("Sync ", "ExamOtherResult count " + c);
                        examOtherResultArray.clear();
                    }

                    ArrayList studentInfoArray = sData.getTable48();
                    if (studentInfoArray != null && !studentInfoArray.isEmpty()) {

                        Log.e("Sync ", "StudentInfo count " + dh.insertStudentInfos(studentInfoArray));
                        studentInfoArray.clear();
                    }

                    ArrayList<MessageQueue> mqArray = sData.getTable49();
                    if (mqArray != null && !mqArray.isEmpty()) {
                        int c = dh.insertAttendanceMessages(mqArray, studentId);
                        Log.e("Sync ", "MessageQueue count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        mqArray.clear();
                    }

                    ArrayList clubDetailArray = sData.getTable50();
                    if (clubDetailArray != null && !clubDetailArray.isEmpty()) {

                        Log.e("Sync ", "Club count " + dh.insertClubs(clubDetailArray, studentId, "" + newDatabaseId));
                        clubDetailArray.clear();
                    }

                    ArrayList peremiumFeatureArray = sData.getTable51();
                    if (peremiumFeatureArray != null && !peremiumFeatureArray.isEmpty()) {

                        Log.e("Sync ", "BranchAssociation " + dh.insertBranchAssociations(peremiumFeatureArray));
                        peremiumFeatureArray.clear();
                    }

                    ArrayList groupArray = sData.getTable52();
                    if (groupArray != null && !groupArray.isEmpty()) {

                        Log.e("Sync ", "GroupMaster " + dh.insertGroups(groupArray));
                        groupArray.clear();
                    }

                    ArrayList groupStudentArray = sData.getTable53();
                    if (groupStudentArray != null && !groupStudentArray.isEmpty()) {

                        Log.e("Sync ", "StudentGroup " + dh.saveStudentGroups(groupStudentArray, studentId, "" + newDatabaseId));
                        groupStudentArray.clear();
                    }

                    ArrayList clubClassArray = sData.getTable54();
                    if (clubClassArray != null && !clubClassArray.isEmpty()) {

                        Log.e("Sync ", "ClubClass " + dh.saveClubClasses(clubClassArray, studentId, "" + newDatabaseId));
                        clubClassArray.clear();
                    }

                    ArrayList resultDetailArray = sData.getTable55();
                    if (resultDetailArray != null && !resultDetailArray.isEmpty()) {

                        Log.e("Sync ", "StudentExamResult " + dh.insertExamResults(resultDetailArray, studentId, "" + newDatabaseId));
                        resultDetailArray.clear();
                    }

                    ArrayList resultUploadArray = sData.getTable56();
                    if (resultUploadArray != null && !resultUploadArray.isEmpty()) {

                        Log.e("Sync ", "StudentResultAttachment " + dh.insertStudentResultAttachments(resultUploadArray));
                        resultUploadArray.clear();
                    }

                    ArrayList examAttachmentArray = sData.getTable57();
                    if (examAttachmentArray != null && !examAttachmentArray.isEmpty()) {
                        {
                            Log.e("Sync ", "ExamAttachment " + dh.insertExamAttachments(examAttachmentArray, studentId));

                        }
                        examAttachmentArray.clear();
                    }

                    ArrayList parentMsgAttachArray = sData.getTable58();
                    if (parentMsgAttachArray != null && !parentMsgAttachArray.isEmpty()) {
                        {
                            Log.e("Sync ", "ParentMessageAttachment " + dh.insertMessageAttachments(parentMsgAttachArray, studentId));

                        }
                        parentMsgAttachArray.clear();
                    }

                    ArrayList menuArray = sData.getTable59();
                    if (menuArray != null && !menuArray.isEmpty()) {

                        Log.e("Sync ", "Menu " + dh.saveMenus(menuArray, studentId));
                        menuArray.clear();
                    }

                    // Written after all tables; an exception in a save above skips it and the
                    // message time update.
                    dh.updateStudentLastSync(newSyncDate, studentId, newDatabaseId);
                    // Runs only when Table2 held messages.
                    if (ids != null) {
                        updateMessageServerTimes(studentId + "", ids);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the download on a background thread, waits for it, and returns whether the file is in
     * place.
     */
    public final boolean downloadFileAsync(final String outputPath, final String imageUrl, final String fileName) {
        final String path = outputPath + fileName;
        // A one-element array lets the inner thread report success, and join() below makes its
        // write visible to this thread before the value is read.
        final boolean[] done = new boolean[1];
        // Creates the Advertisement subfolder with mkdirs, which also creates the app folder above
        // it if missing; the file itself is written to outputPath.
        createAdvertisementDir();
        Thread downloadThread = new Thread() {
            @Override
            public void run() {
                File f = new File(path);
                // An existing file counts as done without a download.
                if (!f.exists()) {
                    BufferedInputStream bis = null;
                    OutputStream fos = null;
                    try {
                        URL url = new URL(imageUrl);
                        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                        url = uri.toURL();
                        url.openConnection().connect();
                        bis = new BufferedInputStream(url.openStream());
                        fos = new FileOutputStream(path);

                        byte b[] = new byte[1024];
                        int len = 0;

                        while ((len = bis.read(b)) != -1) {
                            fos.write(b, 0, len);
                        }
                        fos.flush();

                        fos.close();
                        bis.close();
                        done[0] = true;
                    } catch (MalformedURLException me) {
                        me.printStackTrace();

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (Exception e) {

                            }
                        }
                        if (fos != null) {
                            try {

                                fos.flush();
                                fos.close();
                            } catch (Exception e) {

                            }
                        }
                        // A failed or partial download is deleted, so a later call with the same
                        // name downloads again instead of finding a broken file.
                        if (!done[0]) f.delete();
                    }
                } else {
                    done[0] = true;
                }
            }
        };
        downloadThread.start();
        try {
            // If this thread is interrupted while waiting, the flag is read at once and may still
            // be false.
            downloadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return done[0];
    }

    public final void createAdvertisementDir() {
        String advtDetailDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/" + getString(R.string.app_name) + "/Advertisement/";
        File dirAdvt = new File(advtDetailDir);
        if (!dirAdvt.exists()) dirAdvt.mkdirs();
    }

    /**
     * Static bridge used by the student sync thread; it calls buildAdvtStatisticsJson on the given
     * service.
     */
    public static JSONArray getAdvtStatistics(SyncIntentService syncIntentService, String studentId) {
        return syncIntentService.buildAdvtStatisticsJson(studentId);
    }

    /**
     * Downloads PostSyncDataWithDateEventData in the standard module pattern: a request from
     * getSyncResponseJson, string unwrap, decompress, save, then store the new date from the first
     * SyncDetail entry under the same key. New events raise hasNewData.
     */
    public void syncEventData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateEventData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    EventResponse data = gson.fromJson(reader, EventResponse.class);
                    if (data != null) {
                        ArrayList<Event> eventDetils = data.getEventDetail();
                        if (eventDetils != null && !eventDetils.isEmpty()) {

                            int c = dh.insertEvents(eventDetils);
                            Log.e("Sync ", "Event count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            eventDetils.clear();
                        }
                        // An empty SyncDetail list throws here after the events are saved, so the
                        // rows stay but the date does not move and the same range is requested
                        // again.
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateEventData", studentId, "" + databaseId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same module pattern for assignments and their attachments; only new assignments raise
     * hasNewData.
     */
    public void syncAssignmentData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateAssignmentData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    AssignmentDataResponse data = gson.fromJson(reader, AssignmentDataResponse.class);
                    if (data != null) {

                        ArrayList<Assignment> assignmentArray = data.getAssignmentDetail();
                        if (assignmentArray != null && !assignmentArray.isEmpty()) {
                            int c = dh.saveAssignments(assignmentArray, studentId);
                            Log.e("Sync ", "Assignment count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            assignmentArray.clear();
                        }

                        ArrayList assignmentAttachmentArray = data.getAttachmentDetail();
                        if (assignmentAttachmentArray != null && !assignmentAttachmentArray.isEmpty()) {
                            Log.e("Sync ", "AssignmentAttachment count " + dh.insertAssignmentAttachments(assignmentAttachmentArray));
                            assignmentAttachmentArray.clear();
                        }
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateAssignmentData", studentId, "" + databaseId);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attendance arrives as MessageQueue rows saved through insertAttendanceMessages, the same
     * call processSyncResponse uses for Table49.
     */
    public void syncAttendanceData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateAttendanceData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    AttendanceDataResponse data = gson.fromJson(reader, AttendanceDataResponse.class);
                    if (data != null) {

                        ArrayList<MessageQueue> attendanceDetail = data.getAttendanceDetail();
                        if (attendanceDetail != null && !attendanceDetail.isEmpty()) {

                            int c = dh.insertAttendanceMessages(attendanceDetail, studentId);
                            Log.e("Sync ", "MessageQueue count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            attendanceDetail.clear();
                        }
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateAttendanceData", studentId, "" + databaseId);

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reply fetched by createAssessmentThread. The body is parsed directly as
     * AssesmentDataResponse; for status 1 the compressed result is a list whose first element
     * holds assessment masters and syllabus rows. Only new masters raise hasNewData, and the date
     * is written under PostSyncDataWithDateAssesmentData after both lists.
     */
    public void syncAssessmentData(String json, String studentId, String databaseId, String parentId) {
        if (json != null) {
            try {
                Gson gson = new GsonBuilder().create();
                AssesmentDataResponse data = null;
                try {
                    data = gson.fromJson(json.toString(), AssesmentDataResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    DatabaseHelper dh = new DatabaseHelper(getApplicationContext());

                    if (data.getStatus() == 1) {
                        Reader reader = CompressionUtils.decompress(data.getCompressedResult());

                        Type listType = new TypeToken<List<AssessmentResult>>() {
                        }.getType();

                        List<AssessmentResult> result = new Gson().fromJson(reader,
                                listType);

                        // An empty or null list returns before the date is written, so the next
                        // request reuses the old date.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        AssessmentResult dSet = result.get(0);
                        if (dSet == null)
                            return;

                        String lastSyncDate = dSet.getLastSyncDate();
                        ArrayList assesmentMasterArrayList = dSet.getAsssessmentMaster();
                        int c = 0;
                        if (assesmentMasterArrayList != null
                                && !assesmentMasterArrayList.isEmpty()) {
                            Log.e("Sync ", "assessmentMasterArrayList " + assesmentMasterArrayList.size());
                            c = dh.insertAssessments(assesmentMasterArrayList, studentId, databaseId, parentId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            assesmentMasterArrayList.clear();
                        }

                        Log.e("Sync ", "AssessmentMaster Done " + c);

                        c = 0;
                        ArrayList assessmentSyllabusAdapterArrayList = dSet
                                .getAssessmentSyllabus();
                        if (assessmentSyllabusAdapterArrayList != null
                                && !assessmentSyllabusAdapterArrayList
                                .isEmpty()) {
                            c = dh
                                    .insertAssessmentSyllabus(
                                            assessmentSyllabusAdapterArrayList,
                                            studentId, databaseId, parentId);
                        }

                        Log.e("Sync ", "AssessmentSyllabusAdapter Done " + c);

                        dh.saveSyncDateTime(lastSyncDate, "PostSyncDataWithDateAssesmentData", studentId, databaseId);

                        return;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Module-path exam download covering the same data as Table38 to Table47 and Table55 to
     * Table57 in processSyncResponse, here keyed by the Bundle's database id. New exams, exam
     * results and other results raise hasNewData.
     */
    public void syncExamData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateExamData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    ExamDataResponse data = gson.fromJson(reader, ExamDataResponse.class);
                    if (data != null) {

                        ArrayList<Exam> examArray = data.getExamDetail();
                        if (examArray != null && !examArray.isEmpty()) {

                            int c = dh.insertExams(examArray, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            Log.e("Sync ", "Exam count " + c);
                            examArray.clear();
                        }

                        ArrayList examSubjectArray = data.getExamSubjectDetail();
                        if (examSubjectArray != null && !examSubjectArray.isEmpty()) {

                            Log.e("Sync ", "Exam Subject count " + dh.saveExamSubjects(examSubjectArray, studentId));
                            examSubjectArray.clear();
                        }

                        ArrayList<ExamResult> examResultArray = data.getExamResultDetail();
                        if (examResultArray != null && !examResultArray.isEmpty()) {
                            int c = dh.saveExamResults(examResultArray, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }

                            Log.e("Sync ", "ExamResult count " + c);
                            examResultArray.clear();
                        }

                        ArrayList examSubjectResultArray = data.getExamSubjectResultDetail();
                        if (examSubjectResultArray != null && !examSubjectResultArray.isEmpty()) {

                            Log.e("Sync ", "ExamSubjectResult count " + dh.saveExamSubjectResults(examSubjectResultArray, studentId));
                            examSubjectResultArray.clear();
                        }

                        ArrayList examTermArray = data.getExamTermDetail();
                        if (examTermArray != null && !examTermArray.isEmpty()) {

                            Log.e("Sync ", "ExamTerm count " + dh.insertExamTerms(examTermArray, studentId));
                            examTermArray.clear();
                        }

                        ArrayList examTypeDetailArray = data.getExamTypeDetail();
                        if (examTypeDetailArray != null && !examTypeDetailArray.isEmpty()) {

                            Log.e("Sync ", "ExamType count " + dh.insertExamTypes(examTypeDetailArray, studentId));
                            examTypeDetailArray.clear();
                        }

                        ArrayList examOtherSubTypeArray = data.getExamOtherSubjectTypeDetail();
                        if (examOtherSubTypeArray != null && !examOtherSubTypeArray.isEmpty()) {

                            Log.e("Sync ", "ExamOtherSubType count " + dh.saveExamOtherSubTypes(examOtherSubTypeArray, studentId));
                            examOtherSubTypeArray.clear();
                        }

                        ArrayList examOtherSkillArray = data.getExamOtherSkillTypeDetail();
                        if (examOtherSkillArray != null && !examOtherSkillArray.isEmpty()) {

                            Log.e("Sync ", "ExamOtherSkills count " + dh.insertExamOtherSkills(examOtherSkillArray, studentId));
                            examOtherSkillArray.clear();
                        }

                        ArrayList examOtherResultSkillArray = data.getExamOtherResultSkillTypeDetail();
                        if (examOtherResultSkillArray != null && !examOtherResultSkillArray.isEmpty()) {

                            Log.e("Sync ", "ExamOtherResultSkill count " + dh.insertExamOtherResultSkills(examOtherResultSkillArray, studentId));
                            examOtherResultSkillArray.clear();
                        }

                        ArrayList<ExamOtherResultDetail> examOtherResultArray = data.getExamOtherResultDetail();
                        if (examOtherResultArray != null && !examOtherResultArray.isEmpty()) {

                            int c = dh.saveExamOtherResultDetails(examOtherResultArray, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            Log.e("Sync ", "ExamOtherResult count " + c);
                            examOtherResultArray.clear();
                        }

                        ArrayList resultDetailArray = data.getStudentExamResultDetail();
                        if (resultDetailArray != null && !resultDetailArray.isEmpty()) {

                            Log.e("Sync ", "StudentExamResult " + dh.insertExamResults(resultDetailArray, studentId, databaseId));
                            resultDetailArray.clear();
                        }

                        ArrayList resultUploadArray = data.getStudentResultUploadDetail();
                        if (resultUploadArray != null && !resultUploadArray.isEmpty()) {

                            Log.e("Sync ", "StudentResultAttachment " + dh.insertStudentResultAttachments(resultUploadArray));
                            resultUploadArray.clear();
                        }

                        ArrayList examAttachmentArray = data.getExamAttachmentDetail();
                        if (examAttachmentArray != null && !examAttachmentArray.isEmpty()) {
                            {
                                Log.e("Sync ", "ExamAttachment " + dh.insertExamAttachments(examAttachmentArray, studentId));

                            }
                            examAttachmentArray.clear();
                        }
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateExamData", studentId, "" + databaseId);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Fees, payments, reminders and refunds; new rows in any of the four raise hasNewData.
     */
    public void syncFeesData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateFeesData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    FeesDataResponse data = gson.fromJson(reader, FeesDataResponse.class);
                    if (data != null) {

                        ArrayList<FeeManagement> activityFeeDetail = data.getActivityFeeDetail();
                        if (activityFeeDetail != null && !activityFeeDetail.isEmpty()) {

                            int c = dh.saveFees(activityFeeDetail);
                            Log.e("Sync ", "FeeManagement count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            activityFeeDetail.clear();
                        }

                        ArrayList<PaymentDetails> paymentDetails = data.getPaymentDetails();
                        if (paymentDetails != null && !paymentDetails.isEmpty()) {

                            int c = dh.insertPaymentDetails(paymentDetails, studentId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            Log.e("Sync ", "PaymentDetails count " + c);
                            paymentDetails.clear();
                        }

                        ArrayList<FeesReminderDetail> feesreminderDetail = data.getFeesreminderDetail();
                        if (feesreminderDetail != null && !feesreminderDetail.isEmpty()) {

                            int c = dh.insertFeesReminders(feesreminderDetail, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            Log.e("Sync ", "FeesReminderDetail count " + c);
                            feesreminderDetail.clear();
                        }

                        ArrayList<FeesRefundDetail> feesRefundDetails = data.getFeesRefundDetail();
                        if (feesRefundDetails != null && !feesRefundDetails.isEmpty()) {

                            int c = dh.insertFeesRefunds(feesRefundDetails, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            Log.e("Sync ", "FeesRefundDetail count " + c);
                            feesRefundDetails.clear();
                        }
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateFeesData", studentId, "" + databaseId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holidays only; new rows raise hasNewData.
     */
    public void syncHolidayData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateHolidayData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    HolidayDataResponse data = gson.fromJson(reader, HolidayDataResponse.class);
                    if (data != null) {

                        ArrayList<HolidayMaster> holidayDetail = data.getHolidayDetail();
                        if (holidayDetail != null && !holidayDetail.isEmpty()) {
                            int c = dh.saveHolidays(holidayDetail, studentId);
                            Log.e("Sync ", "HolidayMaster count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            holidayDetail.clear();
                        }
                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateHolidayData", studentId, "" + databaseId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timetable module download: lessons, periods, day-offs and timetable status rows, then the
     * date.
     */
    public void syncTimeTableData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateTimeTableData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    TimeTableDataResponse data = gson.fromJson(reader, TimeTableDataResponse.class);
                    if (data != null) {

                        ArrayList<TimeTable> timeTableArray = data.getTimeTableDetail();

                        if (timeTableArray != null && !timeTableArray.isEmpty()) {

                            int c = dh.insertTimeTables(timeTableArray, studentId, databaseId);
                            Log.e("Sync ", "TimeTable count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            timeTableArray.clear();
                        }

                        ArrayList periodArray = data.getPeriodDetail();
                        if (periodArray != null && !periodArray.isEmpty()) {
                            Log.e("Sync ", "Period count " + dh.saveTimePeriods(periodArray, studentId));

                            periodArray.clear();
                        }

                        ArrayList timeTableDayOffDetail = data.getTimeTableDayOffDetail();

                        // Deleting before the check means an empty or missing day-off list clears
                        // the stored ones.
                        dh.deleteTimeTableDaysOff(studentId);

                        if (timeTableDayOffDetail != null && !timeTableDayOffDetail.isEmpty()) {
                            Log.e("Sync ", "TimeTableDayOff count " + dh.insertTimeTableDayOffs(timeTableDayOffDetail, studentId));
                            timeTableDayOffDetail.clear();
                        }

                        ArrayList timeTableStatusDetail = data.getTimeTableStatusDetail();
                        if (timeTableStatusDetail != null && !timeTableStatusDetail.isEmpty()) {

                            Log.e("Sync ", "TimeTableMaster count " + dh.saveTimeTables(timeTableStatusDetail, studentId));
                            timeTableStatusDetail.clear();
                        }

                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateTimeTableData", studentId, "" + databaseId);

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages, parent replies, attachments, staff links and parent-message attachments. New
     * messages or attachments raise hasNewData.
     */
    public void syncMessageData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateMessageData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    MessageDataResponse data = gson.fromJson(reader, MessageDataResponse.class);
                    String ids = null;
                    if (data != null) {

                        ArrayList<Message> messageDetils = data.getMessagesDetail();
                        if (messageDetils != null && !messageDetils.isEmpty()) {
                            int c = dh.insertMessages(messageDetils, studentId);
                            Log.e("Sync ", "Message count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            StringBuilder idList = new StringBuilder();
                            for (Message m : messageDetils) {
                                idList.append(m.getMessageID());
                                idList.append(",");
                            }
                            ids = idList.substring(0, idList.length() - 1);
                            messageDetils.clear();
                        }

                        ArrayList noticeRepliesArray = data.getParentMessagesDetail();
                        if (noticeRepliesArray != null && !noticeRepliesArray.isEmpty()) {
                            Log.e("Sync ", "ParentReply count " + dh.insertParentReplies(noticeRepliesArray, studentId));
                            noticeRepliesArray.clear();
                        }

                        ArrayList<Attachment> messageAttachmentArray = data.getMessageAttachmentDetail();
                        if (messageAttachmentArray != null && !messageAttachmentArray.isEmpty()) {
                            int c = dh.insertAttachments(messageAttachmentArray, "image");
                            Log.e("Sync ", "Attachment count " + c);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            messageAttachmentArray.clear();
                        }

                        ArrayList parentMessagesEmpArray = data.getParentMessagesEmpDetail();
                        if (parentMessagesEmpArray != null && !parentMessagesEmpArray.isEmpty()) {

                            Log.e("Sync ", "ParentMessageEmp count " + dh.insertParentMessageEmps(parentMessagesEmpArray));
                            parentMessagesEmpArray.clear();
                        }

                        ArrayList parentMsgAttachArray = data.getParentMsgAttachDetail();
                        if (parentMsgAttachArray != null && !parentMsgAttachArray.isEmpty()) {
                            {
                                Log.e("Sync ", "ParentMessageAttachment " + dh.insertMessageAttachments(parentMsgAttachArray, studentId));

                            }
                            parentMsgAttachArray.clear();
                        }

                        // Runs before the date is saved, so an exception in
                        // updateMessageServerTimes leaves the message date unchanged and the
                        // messages are requested again.
                        if (ids != null) {
                            updateMessageServerTimes("" + studentId, ids);
                        }

                        String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateMessageData", studentId, "" + databaseId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Newsletters and their attachments. A null decoded object throws into the catch, so nothing
     * is saved and the date stays.
     */
    public void syncNewsletterData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateNewsletterData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    NewsletterDataResponse data = gson.fromJson(reader, NewsletterDataResponse.class);

                    ArrayList<NewsLetter> newsletterArray = data.getNewsletterDetail();
                    if (newsletterArray != null && !newsletterArray.isEmpty()) {
                        int c = dh.insertNewsLetters(newsletterArray, studentId);
                        Log.e("Sync ", "newsLetter count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        newsletterArray.clear();
                    }

                    ArrayList newsletterAttachmentArray = data.getAttachmentDetail();
                    if (newsletterAttachmentArray != null && !newsletterAttachmentArray.isEmpty()) {

                        Log.e("Sync ", "newsLetterAttachment count " + dh.insertNewsLetterAttachments(newsletterAttachmentArray));
                        newsletterAttachmentArray.clear();
                    }

                    String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                    dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateNewsletterData", studentId, "" + databaseId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notices and their attachments; new notices raise hasNewData, and a null decoded object
     * throws into the catch as in the newsletter path.
     */
    public void syncNoticeData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateNoticeData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    NoticeDataResponse data = gson.fromJson(reader, NoticeDataResponse.class);

                    ArrayList<Notice> noticeDetil = data.getNoticeDetail();
                    if (noticeDetil != null && !noticeDetil.isEmpty()) {
                        int c = dh.insertNotices(noticeDetil, studentId);
                        Log.e("Sync ", "Notice count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        noticeDetil.clear();
                    }

                    ArrayList noticeAttachmentArray = data.getAttachmentDetail();
                    if (noticeAttachmentArray != null && !noticeAttachmentArray.isEmpty()) {
                        Log.e("Sync ", "NoticeAttachment count " + dh.insertNoticeAttachments(noticeAttachmentArray));
                        noticeAttachmentArray.clear();
                    }

                    String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                    dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateNoticeData", studentId, databaseId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads parent surveys from GetStudentParentSurveyCompressed with its own request rather
     * than getSyncResponseJson: it sends StudentMasterID and LastSyncDate and no app name or
     * branch. The reply uses the QuizResponse envelope, whose compressed result here is a list of
     * ParentSurveyResponse, and only the first element is used. Only new survey masters raise
     * hasNewData.
     */
    public void syncSurveyData(String studentId, String databaseId, String parentId) {
        try {
            // One string serves as both URL suffix and sync-date key.
            final String param = "GetStudentParentSurveyCompressed";
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            // A null stored date makes JSONObject.put drop LastSyncDate from the request.
            String lastSyncDate = dh.getSyncDateTime(studentId, databaseId, param);
            JSONObject jo = new JSONObject();
            jo.put("StudentMasterID", studentId);
            jo.put("LastSyncDate", lastSyncDate);
            jo.put("DatabaseID", databaseId);
            jo.put("SelectedSessionMasterID", parentId);
            jo.put("AppVersion", getString(com.voicegateway.pozo.R.string.appversion));

            WebServiceRequest wr = new WebServiceRequest();
            String json = wr.post(getString(com.voicegateway.pozo.R.string.web_service_new) + param, jo.toString());

            if (json != null && json.trim().length() > 0) {

                QuizResponse data = new Gson().fromJson(json, QuizResponse.class);

                if (data != null && data.getStatus() == 1) {
                    Reader reader = CompressionUtils.decompress(data.getCompressedResult());

                    Type listType = new TypeToken<List<ParentSurveyResponse>>() {
                    }.getType();
                    List<ParentSurveyResponse> result = new Gson().fromJson(reader, listType);

                    // An empty or null list writes nothing and leaves the date as it was.
                    if (result != null && !result.isEmpty()) {
                        ParentSurveyResponse parentSurveyResponse = result.get(0);
                        if (parentSurveyResponse == null) {
                            return;
                        }
                        String lastSyncDate_result = parentSurveyResponse.getLastSyncDate();
                        int c = 0;
                        ArrayList<ParentSurveyMaster> parentSurveyMaster = parentSurveyResponse.getParentSurveyMaster();
                        if (parentSurveyMaster != null && !parentSurveyMaster.isEmpty()) {
                            c = dh.insertParentSurveys(parentSurveyMaster, studentId, databaseId);
                            if (c > 0) {
                                hasNewData = true;
                            }
                            parentSurveyMaster.clear();
                        }

                        Log.e("Sync ", "ParentSurveyMaster Done " + c);
                        ArrayList<ParentSurveyDetail> parentSurveyDetails = parentSurveyResponse.getParentSurveyDetail();
                        if (parentSurveyDetails != null && !parentSurveyDetails.isEmpty()) {
                            c = dh.saveParentSurveyDetails(parentSurveyDetails, studentId, databaseId);
                            parentSurveyDetails.clear();
                        }

                        Log.e("Sync ", "ParentSurveyDetail Done " + c);
                        ArrayList<ParentSurveyResult> parentSurveyResult = parentSurveyResponse.getParentSurveyResult();
                        if (parentSurveyResult != null && !parentSurveyResult.isEmpty()) {
                            c = dh.saveParentSurveyResults(parentSurveyResult, studentId, databaseId);
                            parentSurveyResult.clear();
                        }

                        Log.e("Sync ", "ParentSurveyResult Done " + c);
                        ArrayList<ParentSurveyResultDetail> parentSurveyResultDetail = parentSurveyResponse.getParentSurveyResultDetail();
                        if (parentSurveyResultDetail != null && !parentSurveyResultDetail.isEmpty()) {
                            c = dh.saveParentSurveyResultDetails(parentSurveyResultDetail, studentId, databaseId);
                            parentSurveyResultDetail.clear();
                        }

                        Log.e("Sync ", "ParentSurveyResultDetail Done " + c);

                        dh.saveSyncDateTime(lastSyncDate_result, param, studentId, databaseId);
                        Log.e("Sync ", "QuizResult Done");
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Study material and its attachments; new study rows raise hasNewData, and a null decoded
     * object throws into the catch with nothing saved.
     */
    public void syncStudyData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateStudyData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    StudyDataResponse data = gson.fromJson(reader, StudyDataResponse.class);

                    ArrayList<StudyDetail> attendanceDetail = data.getStudyDetail();
                    if (attendanceDetail != null && !attendanceDetail.isEmpty()) {

                        int c = dh.insertStudyDetails(attendanceDetail, studentId, databaseId);
                        Log.e("Sync ", "StudyDetail count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        attendanceDetail.clear();
                    }

                    ArrayList attendanceAttachmentDetails = data.getAttachmentDetail();
                    if (attendanceAttachmentDetails != null && !attendanceAttachmentDetails.isEmpty()) {

                        Log.e("Sync ", "StudyAttachment count " + dh.saveStudyAttachments(attendanceAttachmentDetails, databaseId));
                        attendanceAttachmentDetails.clear();
                    }
                    String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                    dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateStudyData", studentId, databaseId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Career details and attachments. Attachments and the new date are handled only inside the
     * non-empty career branch, so a reply with attachments but no careers saves neither.
     */
    public void syncCareerData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateCareerData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    CareerDataResponse data = gson.fromJson(reader, CareerDataResponse.class);

                    String newSyncDate = "";
                    ArrayList<CareerDetail> careerDetail = data.getCareerDetail();
                    if (careerDetail != null && !careerDetail.isEmpty()) {

                        int c = dh.insertCareers(careerDetail, studentId, databaseId);
                        Log.e("Sync ", "Career Detail count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        careerDetail.clear();

                        ArrayList careerAttachmentDetail = data.getAttachmentDetail();
                        if (careerAttachmentDetail != null && !careerAttachmentDetail.isEmpty()) {

                            Log.e("Sync ", "CareerAttachment count " + dh.insertCareerAttachments(careerAttachmentDetail, databaseId));

                            careerAttachmentDetail.clear();
                        }

                        newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                        dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateCareerData", studentId, databaseId);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Test reminders only; new rows raise hasNewData.
     */
    public void syncTestReminderData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDateTestReminderData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    TestReminderResponse data = gson.fromJson(reader, TestReminderResponse.class);

                    ArrayList<TestReminder> testReminders = data.getTestReminders();
                    if (testReminders != null && !testReminders.isEmpty()) {

                        int c = dh.insertTestReminders(testReminders, studentId, databaseId);
                        Log.e("Sync ", "TestReminder count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        testReminders.clear();
                    }

                    String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                    dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDateTestReminderData", studentId, databaseId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment reminders and their dates; new rows in either raise hasNewData.
     */
    public void syncPaymentReminderData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncDataWithDatePaymentReminderData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    PaymentReminderResponse data = gson.fromJson(reader, PaymentReminderResponse.class);

                    ArrayList<PaymentReminder> paymentReminders = data.getPaymentReminder();
                    if (paymentReminders != null && !paymentReminders.isEmpty()) {

                        int c = dh.savePaymentReminders(paymentReminders, studentId, databaseId);
                        Log.e("Sync ", "PaymentReminder count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        paymentReminders.clear();
                    }

                    ArrayList<PaymentReminderDate> paymentReminderDates = data.getPaymentReminderDate();
                    if (paymentReminderDates != null && !paymentReminderDates.isEmpty()) {

                        int c = dh.savePaymentReminderDates(paymentReminderDates, studentId, databaseId);
                        Log.e("Sync ", "PaymentReminderDate count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        paymentReminderDates.clear();
                    }

                    String newSyncDate = ((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate();
                    dh.saveSyncDateTime(newSyncDate, "PostSyncDataWithDatePaymentReminderData", studentId, databaseId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sellers, products, orders and a payment gateway. It runs when the seller flag from the
     * master config is on during a full sync, or for a SellerData push. syncMasterData empties
     * this key's date when the class changes, so the next call asks from an empty date.
     */
    public void syncSellerData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncSellerData", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    SellerResponse data = gson.fromJson(reader, SellerResponse.class);

                    List<Seller> sellerData = data.getSellerData();
                    if (sellerData != null && !sellerData.isEmpty()) {

                        int c = dh.insertSellers(sellerData, studentId, databaseId);
                        Log.e("Sync ", "Seller count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        sellerData.clear();
                    }

                    List<Product> productList = data.getProductList();
                    if (productList != null && !productList.isEmpty()) {

                        int c = dh.saveProducts(productList, studentId, databaseId, parentId);
                        Log.e("Sync ", "productList count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        productList.clear();
                    }

                    List<Order> orderData = data.getOrderData();
                    if (orderData != null && !orderData.isEmpty()) {

                        int c = dh.insertOrders(orderData, studentId, databaseId);
                        Log.e("Sync ", "Order count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        orderData.clear();
                    }

                    List<PaymentGateway> sellerPaymentGateway = data.getSellerPaymentGateway();
                    if (sellerPaymentGateway != null && !sellerPaymentGateway.isEmpty()) {

                        // Only the first gateway in the list is stored.
                        dh.savePaymentGateway((PaymentGateway) data.getSellerPaymentGateway().get(0), studentId, databaseId);
                    }

                    dh.saveSyncDateTime(((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate(), "PostSyncSellerData", studentId, databaseId);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the GPS setting object without raising hasNewData; the date is saved even when no
     * setting came back.
     */
    public void syncGpsSetting(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncGPSSetting", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    GpsSettingResponse data = gson.fromJson(reader, GpsSettingResponse.class);

                    if (data.getGpsSetting() != null) {

                        int c = dh.saveGpsSetting(data.getGpsSetting(), studentId, databaseId);
                        Log.e("Sync ", "GpsSetting count " + c);
                    }

                    dh.saveSyncDateTime(((SyncDate) data.getSyncDetail().get(0)).getLastSyncdate(), "PostSyncGPSSetting", studentId, databaseId);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Library items and receipts, read from public fields of LibraryResponse; new rows in either
     * raise hasNewData.
     */
    public void syncLibraryData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "SyncLibraryDataForMobile", parentId);

            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);

                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    LibraryResponse data = gson.fromJson(reader, LibraryResponse.class);

                    ArrayList<LibraryItem> list = data.libraryItems;
                    if (list != null && !list.isEmpty()) {

                        int c = dh.saveLibraryItems(list, studentId, databaseId, parentId);
                        Log.e("Sync ", "LibraryItem count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        list.clear();
                    }

                    ArrayList<LibraryReceipt> rlist = data.receiptList;
                    if (rlist != null && !rlist.isEmpty()) {

                        int c = dh.insertLibraryReceipts(rlist, studentId, databaseId, parentId);
                        Log.e("Sync ", "LibraryReceipt count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        rlist.clear();
                    }

                    dh.saveSyncDateTime(data.SyncDetail.get(0).getLastSyncdate(), "SyncLibraryDataForMobile", studentId, databaseId);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding is not supported; clients start the service through startService in the static
     * helpers.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The static accessors take the service instance because the worker threads call them with
     * SyncIntentService.this; they read or write the instance fields directly, with no locking.
     */
    public static boolean getForceSync(SyncIntentService syncIntentService) {
        return syncIntentService.forceSync;
    }

    public static void notifyStatus(SyncIntentService syncIntentService, int i, Bundle extras) {
        syncIntentService.sendSyncBroadcast(i, extras);
    }

    public static void runSyncAll(SyncIntentService syncIntentService, String dataId, String studentId, String parentId) {
        syncIntentService.runSyncAll(dataId, studentId, parentId);
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static boolean setForceSync(SyncIntentService syncIntentService, boolean b) {
        syncIntentService.forceSync = b;
        return b;
    }

    public static boolean getAssessmentEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.assessmentEnabled;
    }

    public static boolean getEventEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.eventEnabled;
    }

    public static boolean getNewsletterEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.newsletterEnabled;
    }

    public static boolean getNoticeEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.noticeEnabled;
    }

    public static boolean getAssignmentEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.assignmentEnabled;
    }

    public static boolean getAttendanceEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.attendanceEnabled;
    }

    public static boolean getHolidayEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.holidayEnabled;
    }

    public static boolean getTimetableEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.timetableEnabled;
    }

    public static boolean getStudyEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.studyEnabled;
    }

    public static boolean getCareerEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.careerEnabled;
    }

    public static boolean getSurveyEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.surveyEnabled;
    }

    public static boolean getTestReminderEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.testReminderEnabled;
    }

    public static boolean getPaymentReminderEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.paymentReminderEnabled;
    }

    public static boolean getTransportEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.transportEnabled;
    }

    /**
     * Reads libraryEnabled; createModuleSyncThread uses it to gate the library download.
     */
    public static boolean getGpsEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.libraryEnabled;
    }

    public static boolean getSellerEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.sellerEnabled;
    }

    public static boolean getDataReset(SyncIntentService syncIntentService) {
        return syncIntentService.dataReset;
    }

    public static boolean getHasNewData(SyncIntentService syncIntentService) {
        return syncIntentService.hasNewData;
    }

    public static void broadcastBaseDataUpdated(SyncIntentService syncIntentService) {
        syncIntentService.broadcastBaseDataUpdated();
    }

    public static boolean getQuizEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.quizEnabled;
    }

    public static boolean getFeesEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.feesEnabled;
    }

    public static boolean getResultEnabled(SyncIntentService syncIntentService) {
        return syncIntentService.resultEnabled;
    }

    public static void refreshMenuFlags(SyncIntentService syncIntentService, String studentId) {
        syncIntentService.loadMenuFlags(studentId);
    }

    /**
     * Broadcasts the status on the sync channel with the Bundle as pushBundle and its
     * MESSAGE_COUNT text copied to a top-level extra, then stops the service. The status is 100 at
     * every call site in this class.
     */
    public final void sendSyncBroadcast(int progress, Bundle b) {
        // Asks for a garbage collection before broadcasting; the runtime is free to ignore the
        // request.
        System.gc();
        Intent bIntent = new Intent("com.voicegateway.pozo.SYNC_BROADCAST");
        bIntent.putExtra("com.valtaren.STATUS", progress);
        if (b != null) {
            bIntent.putExtra("pushBundle", b);
            bIntent.putExtra("com.valtaren.MESSAGE_COUNT", b.getString("com.valtaren.MESSAGE_COUNT"));
        }
        sendBroadcast(bIntent);
        // stopSelf() without a start id stops the service even if another start request arrived
        // meanwhile; threads already started keep running.
        stopSelf();
    }

    /**
     * Posts a notification that opens MainActivity with the Bundle as pushBundle. The Bundle's
     * topic becomes title and ticker and its message, if any, the text. "defaults" may give the
     * notification defaults as a number; a missing or non-numeric value falls back to DEFAULT_ALL.
     */
    public void showNotification(Bundle bundle) {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int sound = -1;
        // The current time in milliseconds, cast to int, serves as both notification id and
        // PendingIntent request code, so separate calls normally get separate notifications and
        // intents; the id is also stored in the Bundle as notId.
        int notId = (int) System.currentTimeMillis();
        bundle.putInt("notId", notId);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.putExtra("pushBundle", bundle);
        // FLAG_ONE_SHOT lets the PendingIntent be sent once.
        PendingIntent intent = PendingIntent.getActivity(this, notId,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        if (bundle.getString("defaults") != null) {
            try {
                sound = Integer.parseInt(bundle.getString("defaults"));
            } catch (NumberFormatException e) {
                sound = NotificationCompat.DEFAULT_ALL;
            }
        } else {
            sound = NotificationCompat.DEFAULT_ALL;
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                com.voicegateway.pozo.R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setDefaults(sound).setSmallIcon(com.voicegateway.pozo.R.drawable.ic_notification)
                .setLargeIcon(largeIcon).setWhen(System.currentTimeMillis())
                .setContentTitle(bundle.getString("topic"))
                .setTicker(bundle.getString("topic")).setContentIntent(intent)
                .setAutoCancel(true);

        String message = bundle.getString("message");
        if (message != null) {
            // "<br/>" tags in the message become spaces.
            message = message.replace("<br/>", " ");
            mBuilder.setContentText(message);
        }
        mBuilder.setContentText(message);

        mNM.notify(notId, mBuilder.build());
    }

    /**
     * Transport attendance from PostSyncTransportAttendanceData. syncMasterData empties this key's
     * date when the config's transport reset number changes, so the next call here asks from an
     * empty date; new rows raise hasNewData.
     */
    public void syncTransportAttendanceData(String studentId, String databaseId, String parentId) {
        try {
            DatabaseHelper dh = new DatabaseHelper(getApplicationContext());
            String json = getSyncResponseJson(databaseId, studentId, "PostSyncTransportAttendanceData", parentId);
            if (json != null && json.trim().length() > 0) {
                Gson gson = new Gson();
                SyncResponse response = gson.fromJson(new JsonParser().parse(json).getAsString(), SyncResponse.class);
                if (response != null && response.getResponseCode() == 1) {
                    Reader reader = CompressionUtils.decompress(response.getSyncData());
                    TransportAttendanceResponse data = gson.fromJson(reader, TransportAttendanceResponse.class);

                    if (data.transportAttendances != null && !data.transportAttendances.isEmpty()) {
                        int c = dh.insertTransportAttendance(data.transportAttendances, studentId, databaseId, parentId);
                        Log.e("Sync ", "TransportAttendance count " + c);
                        if (c > 0) {
                            hasNewData = true;
                        }
                        data.transportAttendances.clear();
                    }

                    dh.saveSyncDateTime(data.syncDetail.get(0).getLastSyncdate(), "PostSyncTransportAttendanceData", studentId, databaseId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends BaseDataUpdated on the same sync channel; runModuleSync sends it between master data
     * and the module threads.
     */
    public final void broadcastBaseDataUpdated() {
        Intent bIntent = new Intent("com.voicegateway.pozo.SYNC_BROADCAST");
        bIntent.putExtra("com.valtaren.Action", "BaseDataUpdated");
        sendBroadcast(bIntent);
    }

    /**
     * For each stored message in the id list, takes the later of its creation time and the time
     * returned by getMessageTimeAndParentId and stores it as the message's updated time. Both are
     * reduced to digits by removing "-", " ", ":", "T" and any fraction, so "yyyy-MM-dd
     * HH:mm:ss.fff" becomes the 14-digit "yyyyMMddHHmmss", and then compared as longs.
     */
    public final void updateMessageServerTimes(String studentId, String ids) {
        SchoolDataAccess dh = new DatabaseHelper(this);
        Cursor idsCursor = dh.getMessagesByIds(studentId, ids);
        if (idsCursor != null) {
            if (idsCursor.moveToFirst()) {
                do {
                    String serverId = idsCursor.getString(idsCursor.getColumnIndex("MessageServerID"));
                    String msgTime = idsCursor.getString(idsCursor.getColumnIndex("MessageCreatedOn"));
                    // Element 1 of the returned array is the related time; null means there is
                    // none, and the creation time is used instead.
                    String latestTime = dh.getMessageTimeAndParentId("" + serverId, studentId, msgTime)[1];

                    // Times are compared as plain digit strings (yyyyMMddHHmmss).
                    String newTime;
                    if (latestTime == null) {
                        newTime = msgTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "").replaceAll("T", "");
                    } else {
                        newTime = latestTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").replaceAll(" ", "");
                    }

                    if (newTime.contains(".")) {
                        newTime = newTime.substring(0, newTime.indexOf("."));
                    }

                    String dateTime = msgTime.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "").replaceAll("T", "");
                    if (dateTime.contains(".")) {
                        dateTime = dateTime.substring(0, dateTime.indexOf("."));
                    }

                    // Digit strings of the same layout compare in time order as numbers, so the
                    // larger value is the later time. A leftover non-digit, such as a time zone
                    // letter, makes parseLong throw out of this method to the caller's catch.
                    if (Long.parseLong(newTime) > Long.parseLong(dateTime)) {
                        dh.updateMessageUpdatedTime(serverId, newTime, studentId);
                    } else {
                        dh.updateMessageUpdatedTime(serverId, dateTime, studentId);
                    }
                }
                while (idsCursor.moveToNext());
            }
            idsCursor.close();
        }
    }
}
