/*
 * Runs the main tabbed screen for the selected student: a pager with swiping turned off, moved by
 * bottom icons, plus a floating action menu built from the student's stored menu rows, an unread
 * badge and a cart icon. Push data flows from resolvePushIntent, which either syncs first or calls
 * handlePushBundle at once, to one of many open and load helpers that read a local database row
 * into a WallPost and start a detail screen. A broadcast receiver registered in onCreate and
 * removed in onDestroy reacts to logout, data-reset and sync-completion broadcasts, and shares
 * resetState with showSyncMessage. The session holds the current student and database IDs, which
 * most queries read, so handlePushBundle and resolveDefaultStudent set them before anything is
 * refreshed or opened.
 */
package com.valtaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.valtaren.model.wall.ExamInfo;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.SyncIntentService;
import com.valtaren.view.CustomViewPager;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.support.v4.content.ContextCompat;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.LoadingDialog;
import unnamed.MainPagerAdapter;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.UiUtils;
import unnamed.UserSession;

/**
 * Each bottom icon sends its click to onClick here, which maps the view to a pager index and calls
 * selectTab.
 */
public abstract class BaseMainActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Looked up in initFabMenu, so it is null until onCreate reaches that call; its buttons are
     * rebuilt by updateFabMenu.
     */
    public FloatingActionMenu fabMenu;
    /**
     * Built once in initFabMenu and kept even while off the menu, so updateFabMenu can remove and
     * re-add the same instances and their click handlers from onCreate survive.
     */
    public FloatingActionButton payFeesFab, bookSearchFab, leaveFab, composeFab, requestFab;
    public MainPagerAdapter pagerAdapter;
    /**
     * unreadCountText holds the badge value that updateUnreadBadge writes and decrementUnread
     * parses back, so only a blank, a plain number or a value ending in '+' should be written to
     * it.
     */
    public TextView newMessageText, unreadCountText;
    public CustomViewPager viewPager;
    public UserSession session;
    public BroadcastReceiver syncReceiver;
    /**
     * exitPending starts true so the first back press only warns; onBackPressed clears it and
     * nothing in this class sets it back. hasExtraMenu is only ever set to true, in updateFabMenu,
     * and together with currentTab decides whether the menu shows.
     */
    public boolean exitPending = true, hasExtraMenu;
    public DatabaseHelper database;
    /**
     * currentTab mirrors the pager index: 0 nine-dot home, 1 notifications, 2 events, 3 gallery, 4
     * cart. resetState is -1 until a sync-completion broadcast sets it to 1; a DataReset broadcast
     * acts only in state 1 and puts it back to -1.
     */
    public int currentTab, resetState = -1;
    public ImageView homeIcon, eventIcon, galleryIcon, nineDotIcon, cartIcon;
    public LoadingDialog progressDialog;
    public ProgressBar progressBar;
    public View cartContainer;

    /**
     * Builds the views and the floating menu, wires every click handler, selects tab 0, registers
     * the sync receiver and then routes the launching intent. The session must be set before
     * selectTab, because selectTab ends in showPayNowDialog, which reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressDialog = new LoadingDialog(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar shows a custom layout only, with no home icon and no title; its content
        // insets are zeroed below so the custom views span the full width.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        viewPager = (CustomViewPager) findViewById(R.id.container);
        newMessageText = (TextView) findViewById(R.id.new_message_textview);
        TextView dateText = (TextView) findViewById(R.id.title_date_textview);
        // The adapter owns the page fragments; refreshPages, filterEvents, refreshProduct and
        // refreshFragments in this class all go through it.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With paging off, pages change only through setCurrentItem calls rather than swipes.
        viewPager.setPagingEnabled(false);
        // The session and database are created here, before selectTab and the receiver need them.
        session = UserSession.getInstance(this);
        database = new DatabaseHelper(this);
        homeIcon = (ImageView) findViewById(R.id.ic_home_imageview);
        eventIcon = (ImageView) findViewById(R.id.ic_event_imageview);
        galleryIcon = (ImageView) findViewById(R.id.ic_gallery_imageview);
        nineDotIcon = (ImageView) findViewById(R.id.ic_nine_dot_imageview);
        unreadCountText = (TextView) findViewById(R.id.home_read_dot_imageview);
        cartIcon = (ImageView) findViewById(R.id.ic_cart_imageview);
        cartContainer = findViewById(R.id.cart_icon_container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        homeIcon.setOnClickListener(this);
        eventIcon.setOnClickListener(this);
        galleryIcon.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        nineDotIcon.setOnClickListener(this);
        // initFabMenu creates the five buttons, so it must run before the listeners below are
        // attached; otherwise each setOnClickListener would be called on a null field.
        initFabMenu();
        // Each handler closes the menu without animation before starting its screen, so the menu
        // is already shut when the user comes back.
        payFeesFab.setOnClickListener(v -> {
            fabMenu.close(false);
            openDueFees();
        });
        bookSearchFab.setOnClickListener(v -> {
            fabMenu.close(false);
            // Three of the buttons open the same options screen and differ only in the OptionType
            // extra they pass.
            Intent searchIntent = new Intent(this, OptionsDetialActivity.class);
            searchIntent.putExtra("OptionType", "SearchBook");
            startActivity(searchIntent);
        });
        leaveFab.setOnClickListener(v -> {
            fabMenu.close(false);
            Intent leaveIntent = new Intent(this, OptionsDetialActivity.class);
            leaveIntent.putExtra("OptionType", "ApplyLeave");
            startActivity(leaveIntent);
        });
        composeFab.setOnClickListener(v -> {
            fabMenu.close(false);
            startActivity(new Intent(this, ComposeMessaActivity.class));
        });
        requestFab.setOnClickListener(v -> {
            fabMenu.close(false);
            Intent requestIntent = new Intent(this, OptionsDetialActivity.class);
            requestIntent.putExtra("OptionType", "SendSpecialReuqest");
            startActivity(requestIntent);
        });
        // Tab 0 is selected before the receiver exists; because selectTab ends in
        // showPayNowDialog, a pending payment prompts the user right at start-up.
        currentTab = 0;
        selectTab(currentTab);
        // The action extra picks the branch: Logout leaves for the login screen, DataReset
        // refreshes only after a completed sync, BaseDataUpdated is ignored, and any other action,
        // including none, is handled as a completed sync.
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast can arrive while the activity is closing; starting screens or
                // dialogs is then skipped.
                if (BaseMainActivity.this.isFinishing()) {
                    return;
                }
                String action = intent.getStringExtra("com.valtaren.Action");
                if (action != null && action.equalsIgnoreCase("Logout")) {
                    Intent loginIntent = new Intent(BaseMainActivity.this, LoginActivity.class);
                    loginIntent.putExtra("isLogout", true);
                    loginIntent.putExtra("isUserLogout", true);
                    BaseMainActivity.this.startActivity(loginIntent);
                    BaseMainActivity.this.finish();
                } else if (action != null && action.equalsIgnoreCase("DataReset")) {
                    // Only a reset that follows a completed sync acts; a second DataReset in a row
                    // finds resetState -1 and does nothing.
                    if (resetState == 1) {
                        resetState = -1;
                        showSyncMessage();
                        refreshPages("");
                    }
                } else if (action == null || !action.equalsIgnoreCase("BaseDataUpdated")) {
                    // Setting state 1 means a later showSyncMessage dismissal no longer reopens
                    // the progress dialog; both progress indicators started by startSync or
                    // resolvePushIntent are hidden here.
                    resetState = 1;
                    showProgressDialog(false);
                    setProgressBarVisible(false);
                    // A user ID of 0 is handled like Logout: the screen hands over to login
                    // instead of refreshing.
                    if (session.getUserId() == 0) {
                        Intent loginIntent = new Intent(BaseMainActivity.this, LoginActivity.class);
                        loginIntent.putExtra("isLogout", true);
                        loginIntent.putExtra("isUserLogout", true);
                        BaseMainActivity.this.startActivity(loginIntent);
                        BaseMainActivity.this.finish();
                        return;
                    }
                    refreshHome();
                    intent.getStringExtra("com.valtaren.MESSAGE_COUNT");
                    // Without a pushBundle the work ends after refreshHome. With one, a missing
                    // MessageType runs the plain post-sync steps; any MessageType hands this
                    // broadcast intent to handlePushBundle, which reads the same pushBundle extra.
                    Bundle pushBundle = intent.getBundleExtra("pushBundle");
                    if (pushBundle != null) {
                        if (pushBundle.getString("MessageType") == null) {
                            // For a plain sync the application is told the sync finished, then the
                            // deleted-student check, a message-filtered refresh, the menu rebuild
                            // and the payment prompt follow in that order.
                            MylyApplication.onSyncFinished();
                            // The current student is checked for a soft delete made on the server.
                            handleDeletedChild(session.getStudentId() + "");
                            refreshPages("New Message");
                            updateFabMenu();
                            if (session.hasPendingPayment()) {
                                showPayNowDialog();
                            }
                        } else {
                            handlePushBundle(intent);
                        }
                    }
                }
            }
        };
        // Tapping the new-message banner hides it, moves to tab 1 and refreshes all pages with the
        // New Message filter.
        newMessageText.setOnClickListener(v -> {
            newMessageText.setVisibility(View.GONE);
            selectTab(1);
            refreshPages("New Message");
        });
        // Day of month padded to two digits: 7 becomes 07, 23 stays 23.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        dateText.setText((day < 10 ? "0" : "") + day);
        // The filter action must match the action the sync broadcasts are sent with, or onReceive
        // never runs.
        IntentFilter filter = new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it; older versions have no such flag and use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(syncReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(syncReceiver, filter);
        }
        // The launching intent is routed like a push; with no pushBundle this picks the default
        // student and starts a sync.
        resolvePushIntent(getIntent());
        // A launch from login skips the app update check and the permission prompt.
        if (!getIntent().getBooleanExtra("isFromLogin", false)) {
            checkAppVersion();
            checkPermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; each created screen registers exactly once and
        // unregisters here.
        unregisterReceiver(syncReceiver);
    }

    /**
     * Builds five menu buttons in code with the same size, colour and pressed colour, differing
     * only in label and icon. None is added to the menu here; updateFabMenu adds those the
     * student's stored menus allow. Touching outside an open menu closes it.
     */
    public final void initFabMenu() {
        fabMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        leaveFab = new FloatingActionButton(this);
        composeFab = new FloatingActionButton(this);
        requestFab = new FloatingActionButton(this);
        payFeesFab = new FloatingActionButton(this);
        bookSearchFab = new FloatingActionButton(this);
        leaveFab.setButtonSize(0);
        leaveFab.setLabelText("Apply For Leave");
        leaveFab.setImageResource(R.drawable.ic_description_white);
        leaveFab.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        leaveFab.setColorPressed(getResources().getColor(R.color.colorAccent));
        composeFab.setButtonSize(0);
        composeFab.setLabelText("Compose Message");
        composeFab.setImageResource(R.drawable.ic_edit_white);
        composeFab.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        composeFab.setColorPressed(getResources().getColor(R.color.colorAccent));
        requestFab.setButtonSize(0);
        requestFab.setLabelText("Send Request");
        requestFab.setImageResource(R.drawable.ic_special_request_white);
        requestFab.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        requestFab.setColorPressed(getResources().getColor(R.color.colorAccent));
        payFeesFab.setButtonSize(0);
        payFeesFab.setLabelText("Pay Fees");
        payFeesFab.setImageResource(R.drawable.ic_pay_fees);
        payFeesFab.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        payFeesFab.setColorPressed(getResources().getColor(R.color.colorAccent));
        bookSearchFab.setButtonSize(0);
        bookSearchFab.setLabelText(getText(R.string.book_search).toString());
        bookSearchFab.setImageResource(R.drawable.ic_lib_item_white);
        bookSearchFab.setColorNormal(getResources().getColor(R.color.colorBlueButton));
        bookSearchFab.setColorPressed(getResources().getColor(R.color.colorAccent));
        fabMenu.setClosedOnTouchOutside(true);
    }

    /**
     * Starts a background sync for the session's current student, whose ID is passed as a string.
     * With showProgress the blocking dialog stays up until a completion broadcast hides it in the
     * receiver.
     */
    public void startSync(boolean showProgress) {
        SyncIntentService.startSyncForStudent(BaseMainActivity.this, session.getStudentId() + "");
        if (showProgress) showProgressDialog(true);
    }

    /**
     * Failures while showing or dismissing are caught and logged to Crashlytics under this
     * activity's name rather than thrown; dismiss runs only while the dialog is showing.
     */
    public void showProgressDialog(boolean isShow) {
        try {
            if (isShow) {
                progressDialog.show();
            } else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        } catch (Exception ex) {
            Crashlytics.setString(getActivityName(), "showProgress()");
            Crashlytics.logException(ex);
        }
    }

    /**
     * GONE rather than INVISIBLE also frees the bar's layout space; errors are logged the same way
     * as in showProgressDialog.
     */
    public void setProgressBarVisible(boolean visible) {
        try {
            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Crashlytics.setString(getActivityName(), "showProgressBar()");
            Crashlytics.logException(ex);
        }
    }

    /**
     * Looks up the student's stored profile and, when StudentSoftDelete is 1, shows a message
     * naming the student. Nothing else happens until the user dismisses it; the callback then
     * removes that student's local data, clears the session selection and either picks another
     * student or, when the parent has none left, returns to login. The profile cursor is closed
     * right after the check, before the callback runs; the callback uses only studentId and the
     * name copied out.
     */
    public void handleDeletedChild(String studentId) {
        Cursor cursor = database.getStudentProfile("" + studentId);
        if (cursor != null){
            if (cursor.moveToFirst()) {
                String studName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                boolean isDeleted = cursor.getInt(cursor.getColumnIndex("StudentSoftDelete")) == 1;
                if (isDeleted) {
                    UiUtils.showMessage(this, getString(R.string.child_deleted_msg, studName), () -> {
                        database.deleteByStudentServerId(studentId);
                        session.clearSelection();
                        int userId = session.getParentId();
                        Cursor cNext = database.queryStudents(userId);
                        // Any remaining student row hands over to resolveDefaultStudent, which
                        // picks the default or first student and starts its sync.
                        if (cNext != null && cNext.moveToFirst()) {
                            resolveDefaultStudent();
                        } else {
                            // With no students left there is nothing to show, so the screen goes
                            // to login marked as a user logout.
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.putExtra("isUserLogout", true);
                            startActivity(loginIntent);
                            finish();
                        }
                        if (cNext != null) {
                            cNext.close();
                        }
                    });
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Passes a null filter, which is a different value from the empty string that the reset and
     * student-switch paths pass to refreshPages.
     */
    public void refreshHome() {
        refreshPages(null);
    }

    /**
     * The badge is recounted from the database right after the pages refresh, so it follows the
     * refreshed data.
     */
    public void refreshPages(String filter) {
        pagerAdapter.refreshAll(filter);
        updateUnreadBadge();
    }

    /**
     * Opens the pushed item directly when local data is already newer than the push,
     * otherwise starts a sync for the pushed data.
     */
    public final void resolvePushIntent(Intent intent) {
        // No pushBundle means an ordinary launch or new intent, handled by choosing the default
        // student.
        Bundle pushBundle = intent.getBundleExtra("pushBundle");
        if (pushBundle == null) {
            resolveDefaultStudent();
            return;
        }
        // MemberID names the student the push is for; suggestionDate is the push's own timestamp,
        // compared further down with the local sync time.
        String studentId = pushBundle.getString("MemberID");
        String suggestionDate = pushBundle.getString("suggestionDate");
        Cursor cursor = database.getStudentProfile(studentId);
        // A null cursor ends processing without opening anything or starting a sync. A non-null
        // cursor is closed before the method returns.
        if (cursor == null) {
            return;
        }
        // A student with no stored profile leaves the cursor empty; nothing opens, no sync starts,
        // and the cursor is closed at the end.
        if (cursor.moveToFirst()) {
            String msgType = pushBundle.getString("MessageType", "");
            // Quiz result conflicts skip the freshness check and open at once, closing the cursor
            // on this early return.
            if (msgType.equalsIgnoreCase("QuizResultConflict")) {
                handlePushBundle(intent);
                cursor.close();
                return;
            }
            // getLastSyncInfo returns a two-element array: index 0 is the student's last sync time
            // and index 1 its database ID, which the sync below also needs.
            String[] syncInfo = database.getLastSyncInfo(studentId);
            String lastSync = syncInfo[0];
            String dataId = syncInfo[1];
            // When the app_request string equals one particular app name, the general last sync
            // time from syncInfo is used as is; otherwise a sync time is looked up per sync method
            // below.
            if (getString(R.string.app_request).equalsIgnoreCase("eSchoolPlus")) {
                Bundle extras = intent.getBundleExtra("extras");
                Bundle bundle = extras == null ? new Bundle() : extras;
                Log.e("handleIntent", "studentId " + studentId);
                Log.e("handleIntent", "databaseId " + dataId);
                Log.e("handleIntent", "app " + getString(com.razorpay.R.string.app_name));
                bundle.putString("com.valtaren.service.extra.DataId", dataId);
            } else {
                // The message type picks the server sync method whose last run is compared with
                // the push. The first match wins, so order matters: 'transport attendance' is
                // tested before the broader 'attendance' check, and a type such as 'Parent
                // Message' lands in the message branch. toLowerCase().contains checks are
                // case-insensitive substrings, while equals and plain contains are case-sensitive.
                String syncMethod;
                // From here on msgType is dereferenced directly. A push without MessageType reads
                // as an empty string and matches no method.
                if (msgType.equalsIgnoreCase("QuizCreate") || msgType.equalsIgnoreCase("QuizResultConflict")) {
                    syncMethod = "GetStudentQuizCompressed";
                } else if (msgType.toLowerCase().contains("gallaryupdaion")) {
                    syncMethod = "GetStudentGalleryCompressed";
                } else if (msgType.equals("FeesCancel") || msgType.equals("FeesReceipt")) {
                    syncMethod = "GetFeeReceiptsCompressed";
                } else if (msgType.equalsIgnoreCase("resultpublishV2")
                        || msgType.equalsIgnoreCase("coresultpublishV2")
                        || msgType.equalsIgnoreCase("batchresultpublish")
                        || msgType.toLowerCase().contains("resultpublish")
                        || msgType.equalsIgnoreCase("Examcreate")
                        || msgType.equalsIgnoreCase("ExamUpdate")
                        || msgType.equalsIgnoreCase("examcancelled")
                        || msgType.equalsIgnoreCase("ExamcreateV2")
                        || msgType.equalsIgnoreCase("ExamUpdateV2")
                        || msgType.equalsIgnoreCase("examcancelledV2")
                        || msgType.equalsIgnoreCase("examreminderV2")) {
                    syncMethod = "SyncExamDataCompressed";
                } else if (msgType.toLowerCase().contains("event")) {
                    syncMethod = "PostSyncDataWithDateEventData";
                } else if (msgType.toLowerCase().contains("admin")
                        || msgType.toLowerCase().contains("parent message")
                        || msgType.toLowerCase().contains("message")
                        || msgType.toLowerCase().contains("special request")
                        || msgType.toLowerCase().contains("leave")) {
                    syncMethod = "PostSyncDataWithDateMessageData";
                } else if (msgType.toLowerCase().contains("advertisement")) {
                    syncMethod = "PostSyncDataWithDateAdvtData";
                } else if (msgType.toLowerCase().contains("newsletter")) {
                    syncMethod = "PostSyncDataWithDateNewsletterData";
                } else if (msgType.toLowerCase().contains("notice")) {
                    syncMethod = "PostSyncDataWithDateNoticeData";
                } else if (msgType.contains("COURSEWORK") || msgType.contains("courseworkreminder")) {
                    syncMethod = "PostSyncDataWithDateAssignmentData";
                } else if (msgType.equalsIgnoreCase("transport attendance")) {
                    syncMethod = "PostSyncTransportAttendanceData";
                } else if (msgType.toLowerCase().contains("attendance")) {
                    syncMethod = "PostSyncDataWithDateAttendanceData";
                } else if (msgType.toLowerCase().contains("holiday")) {
                    syncMethod = "PostSyncDataWithDateHolidayData";
                } else if (msgType.toLowerCase().contains("timetable")) {
                    syncMethod = "PostSyncDataWithDateTimeTableData";
                } else if (msgType.equalsIgnoreCase("other result published")
                        || msgType.equalsIgnoreCase("result published")) {
                    syncMethod = "PostSyncDataWithDateExamData";
                } else if (msgType.toLowerCase().contains("fees")
                        || msgType.toLowerCase().contains("feesreminder")
                        || msgType.equals("FeesCancel") || msgType.equals("FeesReceipt")
                        || msgType.equals("uploadedfee") || msgType.equals("FeesRefund")) {
                    syncMethod = "PostSyncDataWithDateFeesData";
                } else if (msgType.toLowerCase().contains("study")) {
                    syncMethod = "PostSyncDataWithDateStudyData";
                } else if (msgType.toLowerCase().contains("career")) {
                    syncMethod = "PostSyncDataWithDateCareerData";
                } else if (msgType.toLowerCase().contains("survey")) {
                    syncMethod = "GetStudentParentSurveyCompressed";
                } else if (msgType.equalsIgnoreCase("Assessment") || msgType.equalsIgnoreCase("assessmentresult")) {
                    syncMethod = "PostSyncDataWithDateAssesmentData";
                } else if (msgType.equalsIgnoreCase("issuereturn")
                        || msgType.equalsIgnoreCase("LibPenaltyReceipt")
                        || msgType.equalsIgnoreCase("librarypenalty")) {
                    syncMethod = "SyncLibraryDataForMobile";
                } else if (msgType.equalsIgnoreCase("product")
                        || msgType.equalsIgnoreCase("sellerproduct")
                        || msgType.equalsIgnoreCase("order")) {
                    syncMethod = "PostSyncSellerData";
                } else {
                    syncMethod = "";
                }
                // The per-method time replaces the general one from syncInfo; a null or blank
                // result sends the push through a sync.
                lastSync = database.getSyncDateTime(studentId, dataId, syncMethod);
            }
            if (lastSync != null && lastSync.trim().length() != 0) {
                // Everything from the first dot on is dropped to fit the whole-second pattern: a
                // time of 12:30:45.678 keeps 12:30:45.
                String syncDate = lastSync.contains(".") ? lastSync.substring(0, lastSync.indexOf(".")) : lastSync;
                // Both sides swap the 'T' separator for a space to fit the yyyy-MM-dd HH:mm:ss
                // pattern.
                String pushDate = suggestionDate.replace("T", " ");
                // A result above 0 opens the item at once; 0 or below, a tie included, starts a
                // sync instead.
                if (DateUtils.compare(syncDate.replace("T", " "), pushDate, "yyyy-MM-dd HH:mm:ss") > 0) {
                    handlePushBundle(intent);
                } else {
                    showProgressDialog(true);
                    // If the completion broadcast carries this bundle with its MessageType, the
                    // receiver in onCreate passes it to handlePushBundle, and the item opens after
                    // the sync.
                    SyncIntentService.startSyncWithData(this, studentId, dataId, pushBundle);
                }
            } else {
                showProgressDialog(true);
                SyncIntentService.startSyncWithData(this, studentId, dataId, pushBundle);
            }
        }
        // Reached on every path past the null check, the empty-cursor case included.
        cursor.close();
    }

    /**
     * Switches the session to the push's student and opens the item the push names. Holiday and
     * Order select their own tabs later; every other type first lands on tab 1. A pending payment
     * blocks all but fee types with the pay-now dialog. The dispatch is one if-else chain on
     * MessageType where the first match wins, so specific tests must stay above broader substring
     * tests.
     */
    public final void handlePushBundle(Intent intent) {
        Bundle pushBundle = intent.getBundleExtra("pushBundle");
        if (pushBundle == null) return;
        String msgType = pushBundle.getString("MessageType", "");
        if (!msgType.equalsIgnoreCase("Holiday") && !msgType.equalsIgnoreCase("Order")) {
            selectTab(1);
        }
        String dataId = pushBundle.getString("com.valtaren.service.extra.DataId");
        // ETA pushes name the student under StudentID; all other types use MemberID.
        String studentId = pushBundle.getString(msgType.equalsIgnoreCase("ETA") ? "StudentID" :"MemberID");
        // A null, blank or '0' student ID stops here, after the tab change, without touching the
        // session.
        if (studentId != null && studentId.trim().length() != 0 && !studentId.equals("0")) {
            // A missing or '0' DataId is filled from the student's stored profile; if the profile
            // is absent it keeps its old value.
            if (dataId == null || dataId.equals("0")) {
                Cursor c = database.getStudentProfile(studentId);
                if (c != null) {
                    if (c.moveToFirst()) {
                        dataId = c.getString(c.getColumnIndex("DatabaseID"));
                    }
                    c.close();
                }
            }
            // The pushed student becomes the default in both the database and the session before
            // anything reads them; parseInt requires the ID to be numeric.
            database.setDefaultStudentServer(studentId);
            session.setStudentId(Integer.parseInt(studentId));
            session.setDatabaseId(dataId);
            Crashlytics.setUserIdentifier("" + studentId);
            // Crashlytics reports now carry this student's ID, and the application's
            // version-checked flag is set before the refresh.
            MylyApplication.setVersionChecked(true);
            refreshHome();
            // Fee pushes still open while a payment is pending; any other type shows the pay-now
            // dialog and stops. A type such as 'FeesReminder' contains 'fees' once lowercased and
            // passes.
            if (session.hasPendingPayment() && !msgType.toLowerCase().contains("fees")) {
                showPayNowDialog();
                return;
            }
            // Detail IDs are built as a server ID plus a suffix naming the kind: serverID 42 on an
            // admin type opens MessageId '42_admin' as a Message card.
            if (msgType.toLowerCase().contains("admin")) {
                openWallDetailsById(pushBundle.getString("serverID") + "_admin", "Message");
            } else if (msgType.equalsIgnoreCase("transport attendance")) {
                openTransportAttendance();
            } else if (msgType.toLowerCase().contains("attendance")) {
                openWallDetailsById(pushBundle.getString("serverID") + "_attendance", "MessageQueue");
            } else if (msgType.toLowerCase().contains("event")) {
                openWallDetailsById(pushBundle.getString("MainServerID"), "Event");
            } else if (msgType.toLowerCase().contains("gallaryupdaion")) {
                openWallDetailsById(pushBundle.getString("MainServerID"), "Gallery");
            } else if (msgType.equals("FeesCancel") || msgType.equals("FeesReceipt") || msgType.equals("FeesRefund")) {
                // receipts are shown after sync, nothing to open here
            } else if (msgType.toLowerCase().contains("advertisement")) {
                Log.e("advertisement ", "advertisement ");

            } else if (msgType.toLowerCase().contains("fees") || msgType.toLowerCase().contains("feesreminder")) {
                openWallDetailsById(pushBundle.getString("serverID"), "Fee");
            } else if (msgType.contains("TC")) {
                openWallDetailsById(pushBundle.getString("serverID") + "_TC", "StudentMigration");
            } else if (msgType.contains("NEWSLETTER")) {
                // A stored updated ID replaces the server ID unless the lookup returns '0': server
                // ID 7 with updated ID 12 opens '12_NewsLetter', while '0' opens '7_NewsLetter'.
                // Notice, coursework, study and career use the same rule, and each lookup must
                // return non-null since equals is called on it.
                String serverId = pushBundle.getString("serverID");
                String dataBaseId = database.getNewsLetterUpdatedId(serverId);
                String id = !dataBaseId.equals("0") ? dataBaseId : serverId;
                openWallDetailsById(id + "_NewsLetter", "NewsLetter");
            } else if (msgType.contains("NOTICE")) {
                String serverId = pushBundle.getString("serverID");
                String dataBaseId = database.getNoticeUpdatedId(serverId);
                String id = !dataBaseId.equals("0") ? dataBaseId : serverId;
                openWallDetailsById(id + "_Notice", "Notice");
            } else if (msgType.contains("COURSEWORK") || msgType.contains("courseworkreminder")) {
                String serverId = pushBundle.getString("serverID");
                String dataBaseId = database.getAssignmentUpdatedId(serverId);
                String id = !dataBaseId.equals("0") ? dataBaseId : serverId;
                openWallDetailsById(id + "_Assignment", "Assignment");
            } else if (msgType.contains("Parent Message")) {
                String mainServerId = pushBundle.getString("MainServerID");
                Cursor cursor = database.getEmpInfo(mainServerId, "" + session.getStudentId());
                if (cursor != null && cursor.moveToFirst()) {
                    String empName = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    String empId = cursor.getString(cursor.getColumnIndex("E_EmpID"));
                    cursor.close();
                    Intent intent1 = new Intent(this, ComposeMessaActivity.class);
                    intent1.putExtra("EmployeeName", empName);
                    intent1.putExtra("EmployeeId", empId);
                    startActivity(intent1);
                } else {
                    if (cursor != null) cursor.close();
                }
            } else if (msgType.toLowerCase().contains("message")) {
                openMessageCardByIds(pushBundle.getString("MainServerID"), pushBundle.getString("serverID"));
            } else if (msgType.toLowerCase().contains("timetable")) {
                openWallDetailsById(pushBundle.getString("serverID"), "Time Table");
            } else if (msgType.toLowerCase().contains("club")) {
                openClubCard();
            } else if (msgType.toLowerCase().contains("group")) {
                openGroupCard();
            } else if (msgType.toLowerCase().contains("leave")) {
                openWallDetailsById(pushBundle.getString("serverID") + "_leave", "MessageQueue");
            } else if (msgType.equalsIgnoreCase("resultpublishV2")) {
                openExamResultNewCard(pushBundle.getString("MainServerID"));
            } else if (msgType.equalsIgnoreCase("coresultpublishV2")) {
                openMessageCard(pushBundle.getString("MainServerID"));
            } else if (msgType.equalsIgnoreCase("batchresultpublish")) {
                openBatchResultCard(pushBundle.getString("MainServerID"));
            } else if (msgType.toLowerCase().contains("resultpublish")) {
                openStudentResultCard(pushBundle.getString("MainServerID"));
            } else if (msgType.toLowerCase().contains("other result published")) {
                openPublishedResultCard(pushBundle.getString("MainServerID"));
            } else if (msgType.toLowerCase().contains("result published")) {
                openExamResultCard(pushBundle.getString("MainServerID"));
            } else if (msgType.equalsIgnoreCase("Examcreate") || msgType.equals("ExamUpdate") || msgType.equals("examcancelled") || msgType.equals("examreminder")) {
                openExamCancelCard(pushBundle.getString("serverID"));
            } else if (msgType.equalsIgnoreCase("ExamcreateV2") || msgType.equals("ExamUpdateV2") || msgType.equals("examcancelledV2") || msgType.equals("examreminderV2")) {
                openExamCardV2(pushBundle.getString("serverID"));
            } else if (msgType.equalsIgnoreCase("Special Request")) {
                openWallDetailsById(pushBundle.getString("serverID") + "_Special Request", "Message");
            } else if (msgType.equalsIgnoreCase("ETA")) {
                Intent intent1 = new Intent(this, MapsActivity.class);
                intent1.putExtra("OptionType", "Gps");
                startActivityForResult(intent1, 1);
            } else if (msgType.equalsIgnoreCase("QuizCreate")) {
                String messageId = pushBundle.getString("MainServerID");
                WallPost post = loadWallPost(messageId, "Quiz");
                if (post == null) return;
                if (!post.IsAdmin) {
                    openQuiz(messageId, "Quiz", post);
                } else {
                    openQuiz(messageId, "QuizResult", post);
                }
            } else if (msgType.equalsIgnoreCase("QuizResultConflict")) {
                String messageId = pushBundle.getString("serverID");
                WallPost post = loadWallPost(messageId, "Quiz");
                if (post == null) return;
                openQuiz(messageId, "QuizResult", post);
            } else if (msgType.equalsIgnoreCase("Holiday")) {
                openHolidayData(pushBundle.getString("serverID"), studentId);
            } else if (msgType.equalsIgnoreCase("uploadedfee")) {
                WallPost post = loadFeesReminderPost(pushBundle.getString("serverID"));
                if (post == null) return;
                openWallDetails(post, "Fees Reminder");
            } else if (msgType.toLowerCase().contains("study")) {
                String serverId = pushBundle.getString("serverID");
                String dataBaseId = database.getStudyUpdatedId(serverId);
                String id = !dataBaseId.equals("0") ? dataBaseId : serverId;
                openWallDetailsById(id + "_Study", "Study");
            } else if (msgType.toLowerCase().contains("career")) {
                String serverId = pushBundle.getString("serverID");
                String dataBaseId = database.getCareerUpdatedId(serverId);
                String id = !dataBaseId.equals("0") ? dataBaseId : serverId;
                openWallDetailsById(id + "_Career", "Career");
            } else if (msgType.toLowerCase().contains("surveycreate")) {
                String messageId = pushBundle.getString("MainServerID");
                WallPost post = loadSurveyPost(messageId, "ParentSurvey");
                if (post == null) return;
                if (!post.IsAdmin) {
                    openSurvey(messageId, "ParentSurvey", post);
                } else {
                    openSurvey(messageId, "SurveyResult", post);
                }
            } else if (msgType.equalsIgnoreCase("SurveyResultConflict")) {
                String messageId = pushBundle.getString("serverID");
                WallPost post = loadSurveyPost(messageId, "ParentSurvey");
                if (post == null) return;
                openSurvey(messageId, "SurveyResult", post);
            } else if (msgType.toLowerCase().contains("route")) {
                openRouteOptions();
            } else if (msgType.equalsIgnoreCase("paymentreminder")) {
                WallPost post = loadPaymentReminderPost(pushBundle.getString("serverID"));
                if (post == null) return;
                openWallDetails(post, "Payment Reminder");
            } else if (msgType.equalsIgnoreCase("testreminder")) {
                WallPost post = loadTestReminderPost(pushBundle.getString("serverID"));
                if (post == null) return;
                openWallDetails(post, "Test Reminder");
            } else if (msgType.equalsIgnoreCase("Assessment")) {
                openWallDetailsById(pushBundle.getString("serverID"), "Assessment");
            } else if (msgType.equalsIgnoreCase("assessmentresult")) {
                openWallDetailsById(pushBundle.getString("serverID"), "Assessment Result");
            } else if (msgType.equalsIgnoreCase("issuereturn") || msgType.equalsIgnoreCase("librarypenalty")) {
                openWallDetailsById(pushBundle.getString("serverID"), "LibraryItem");
            } else if (msgType.equalsIgnoreCase("product") || msgType.equalsIgnoreCase("sellerproduct")) {
                String productId = pushBundle.getString("serverID");
                Intent intent1 = new Intent(this, WallDetailsActivity.class);
                intent1.putExtra("MessageId", productId);
                intent1.putExtra("CardType", "ProductDetail");
                startActivity(intent1);
            } else if (msgType.equalsIgnoreCase("order")) {
                selectTab(4);
                pagerAdapter.refreshProduct();
            }
        }
    }

    /**
     * Passes only the ID string and card type; openWallDetails below passes a built WallPost
     * instead.
     */
    public final void openWallDetailsById(String messageId, String cardType) {
        Intent intent = new Intent(this, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        startActivity(intent);
    }

    /**
     * The WallPost travels as an intent extra, so it must be a type putExtra accepts.
     */
    public final void openWallDetails(WallPost post, String cardType) {
        Intent intent = new Intent(this, WallDetailsActivity.class);
        intent.putExtra("WallPost", post);
        intent.putExtra("CardType", cardType);
        startActivity(intent);
    }

    /**
     * Started for a result under request code 1; the option type chosen in handlePushBundle picks
     * between taking the quiz and viewing its results.
     */
    public void openQuiz(String messageId, String optionType, WallPost post) {
        Intent intent = new Intent(this, QuizActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("WallPost", post);
        intent.putExtra("OptionType", optionType);
        startActivityForResult(intent, 1);
    }

    /**
     * Same pattern as openQuiz, for surveys and survey results.
     */
    public void openSurvey(String messageId, String optionType, WallPost post) {
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("WallPost", post);
        intent.putExtra("OptionType", optionType);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds an exam card from the stored exam row for the current student and attaches its
     * subject list; nothing opens if the row is missing. A row marked deleted and flagged IsAdmin
     * gets the title Exam Cancelled, and the subject query is told so. An empty subject query
     * leaves examInfoArrayList unset, and the row's own CardType is the card type passed on.
     */
    public final void openExamCancelCard(String serverId) {
        Cursor c = database.getExamDetail(session.getStudentId() + "", serverId);
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                String messageType = c.getString(c.getColumnIndex("Message_Type"));
                post.ParentMessageID = c.getInt(c.getColumnIndex("ParentMessageID"));
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = messageType;
                post.messageCount = c.getInt(c.getColumnIndex("messagecount"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.Message_IsRead = c.getInt(c.getColumnIndex("Message_IsRead")) > 0;
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.MessageCreatedOn = c.getString(c.getColumnIndex("MessageCreatedOn"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.SchoolName = c.getString(c.getColumnIndex("SchoolName"));
                post.SchoolOldlogo = c.getString(c.getColumnIndex("SchoolOldlogo"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDateTime"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) > 0;
                post.SchoolLogo = c.getString(c.getColumnIndex("SchoolLogo"));
                // E_EmpName is filled from the PostedBy column, the same value as PostedBy.
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));
                boolean isCancelled = false;

                // isDeletedEvent must be non-null here because equals is called on it.
                if (post.isDeletedEvent.equals("1") && post.IsAdmin) {
                    isCancelled = true;

                    post.Message_Title = "Exam Cancelled";
                }
                Cursor cursor = database.queryExamSubjects(session.getStudentId() + "", serverId, isCancelled);
                if (cursor != null && cursor.moveToFirst()) {
                    ArrayList<ExamInfo> subjectList = new ArrayList<>();
                    do {
                        ExamInfo info = new ExamInfo();
                        // Subject dates are reformatted from yyyy-MM-dd'T'HH:mm:ss to dd MMM yyyy,
                        // so the time of day is dropped.
                        String date = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy", cursor.getString(cursor.getColumnIndex("ExamSubjectExamDate")));
                        info.setSubjectId(cursor.getInt(cursor.getColumnIndex("ExamSubjectSubjectID")));
                        info.setExamDate(date);
                        info.setExamFromTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamFromTime")));
                        info.setExamToTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamToTime")));
                        info.setSubjectName(cursor.getString(cursor.getColumnIndex("Subject_Name")));
                        subjectList.add(info);
                    } while (cursor.moveToNext());
                    post.examInfoArrayList = subjectList;
                }
                // Closed whether or not it had rows; the outer cursor is closed after the card
                // opens.
                if (cursor != null) {
                    cursor.close();
                }
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * Builds the same kind of card as openExamCancelCard from the newer exam tables: the subject
     * query takes serverId first, and each subject also carries an exam attribute from the Name
     * column.
     */
    public final void openExamCardV2(String serverId) {
        Cursor c = database.getExamDetailNew(session.getStudentId() + "", serverId);
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                String messageType = c.getString(c.getColumnIndex("Message_Type"));
                post.ParentMessageID = c.getInt(c.getColumnIndex("ParentMessageID"));
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = messageType;
                post.messageCount = c.getInt(c.getColumnIndex("messagecount"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.Message_IsRead = c.getInt(c.getColumnIndex("Message_IsRead")) > 0;
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.MessageCreatedOn = c.getString(c.getColumnIndex("MessageCreatedOn"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.SchoolName = c.getString(c.getColumnIndex("SchoolName"));
                post.SchoolOldlogo = c.getString(c.getColumnIndex("SchoolOldlogo"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDateTime"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) == 0;
                post.SchoolLogo = c.getString(c.getColumnIndex("SchoolLogo"));
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));
                boolean isCancelled = false;

                if (post.isDeletedEvent.equals("1") && post.IsAdmin) {
                    isCancelled = true;

                    post.Message_Title = "Exam Cancelled";
                }
                Cursor cursor = database.queryExamSubjects2(serverId, session.getStudentId() + "", isCancelled);
                if (cursor != null && cursor.moveToFirst()) {
                    ArrayList<ExamInfo> subjectList = new ArrayList<>();
                    do {
                        ExamInfo info = new ExamInfo();
                        String date = cursor.getString(cursor.getColumnIndex("ExamSubjectExamDate"));
                        info.setSubjectId(cursor.getInt(cursor.getColumnIndex("ExamSubjectSubjectID")));
                        info.setExamFromTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamFromTime")));
                        info.setExamToTime(cursor.getString(cursor.getColumnIndex("ExamSubjectExamToTime")));
                        info.setSubjectName(cursor.getString(cursor.getColumnIndex("Subject_Name")));
                        info.setExamAttribute(cursor.getString(cursor.getColumnIndex("Name")));
                        info.setExamDate(DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy", date));
                        subjectList.add(info);
                    } while (cursor.moveToNext());
                    post.examInfoArrayList = subjectList;
                }
                if (cursor != null) {
                    cursor.close();
                }
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * Makes sure the session has a student and starts its sync without the progress dialog. A
     * positive session student ID syncs at once. Otherwise the parent's students are scanned: the
     * first row marked isDefault wins; a single unmarked row is taken and made default; with
     * several rows and none marked, the first row is taken and made default. Adopting an unmarked
     * row also shows the sync message and refreshes all pages.
     */
    public final void resolveDefaultStudent() {
        int userId = session.getParentId();
        int studentId = session.getStudentId();
        String databaseId = session.getDatabaseId();
        // IDs of 0 or below count as no selection.
        if(studentId<=0){
            Cursor cursor = database.queryStudents(userId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getInt(cursor.getColumnIndex("isDefault")) > 0) {
                            studentId = cursor.getInt(cursor.getColumnIndex("StudentServer_ID"));
                            databaseId = cursor.getString(cursor.getColumnIndex("DatabaseID"));
                            session.setStudentId(studentId);
                            session.setDatabaseId(databaseId);
                            break;
                        } else if (cursor.getCount() == 1) {
                            studentId = cursor.getInt(cursor.getColumnIndex("StudentServer_ID"));
                            databaseId = cursor.getString(cursor.getColumnIndex("DatabaseID"));
                            session.setStudentId(studentId);
                            session.setDatabaseId(databaseId);
                            database.setDefaultStudentServer("" + studentId);
                            showSyncMessage();
                            refreshPages("");
                            break;
                        }
                    } while (cursor.moveToNext());
                }
                // A positive ID here means the loop adopted a row; otherwise it ended without one.
                if (studentId > 0) {
                    startSync(false);
                } else if (cursor != null && cursor.moveToFirst()) {
                    // no default student: fall back to the first one
                    studentId = cursor.getInt(cursor.getColumnIndex("StudentServer_ID"));
                    databaseId = cursor.getString(cursor.getColumnIndex("DatabaseID"));
                    session.setStudentId(studentId);
                    session.setDatabaseId(databaseId);
                    startSync(false);
                    database.setDefaultStudentServer("" + studentId);
                    showSyncMessage();
                    refreshPages("");
                }
                if (cursor != null) {
                    cursor.close();
                }

            }
        }else{
            startSync(false);
        }

        // Set on every path, to 0 or below when no student could be chosen.
        Crashlytics.setUserIdentifier("" + studentId);
    }

    /**
     * Returns true when the permission is granted; otherwise appends it to the list and returns
     * false, so callers collect missing permissions as a side effect.
     */
    public final boolean addIfPermissionMissing(List<String> list, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Collects missing storage and network-state permissions. The explanation dialog, and with it
     * the system request, appears only when storage is missing; a missing network-state permission
     * alone triggers nothing, but joins the request when the dialog does show.
     */
    public final void checkPermission() {
        try {
            List<String> permissionList = new ArrayList<>();
            List<String> missingPermissions = new ArrayList<>();
            boolean hasStorage;
            if (!addIfPermissionMissing(missingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                hasStorage = false;
            } else {
                hasStorage = true;
            }
            if (!addIfPermissionMissing(missingPermissions, "android.permission.ACCESS_NETWORK_STATE")) {
                permissionList.add("android.permission.ACCESS_NETWORK_STATE");
            }
            if (!hasStorage) {
                // No dialog is shown on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // The request runs from the dialog's onLoadStart callback, so the system prompt
                // follows the explanation, under request code 1.
                PermissionDialog.show(this, true, hasStorage, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        ActivityCompat.requestPermissions(BaseMainActivity.this,
                                missingPermissions.toArray(new String[missingPermissions.size()]), 1);
                    }

                    @Override
                    public void onLoadFinish() {
                    }
                });
            }
        } catch (Exception ex) {
            // Any failure while checking or showing is logged rather than thrown.
            Crashlytics.setString(getActivityName(), "checkPermission()");
            Crashlytics.logException(ex);
        }
    }

    /**
     * Runs on each return to the screen: closes the menu, sends a user ID of 0 to login, refreshes
     * the badge, the deleted-student check and the menu unless the login status is 1, and forces
     * tab 0 while a payment is pending. All steps share one try block, so an exception skips the
     * remaining steps and is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            fabMenu.close(false);
            if (session.getUserId() == 0) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("isLogout", true);
                loginIntent.putExtra("isUserLogout", true);
                startActivity(loginIntent);
                finish();
            }
            if (session.getLoginStatus() != 1) {
                updateUnreadBadge();
                handleDeletedChild(session.getStudentId() + "");
                updateFabMenu();
            }
            // Tab 0 is set through setCurrentItem and selectHomeTab rather than selectTab, so
            // returning to the screen raises no pay-now dialog from here.
            if (session.hasPendingPayment()) {
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                selectHomeTab();
            }
        } catch (Exception ex) {
            Crashlytics.log(Log.ERROR, getActivityName(), "onResume()");
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The after-sync update check opens on this screen, also when it was opened by the login.
        registerWithApplication();
    }

    /** The update check on this screen. */
    public final void checkAppVersion() {
        ((MylyApplication) getApplication()).checkAppVersion(this);
    }

    /**
     * A new intent to the running screen is routed like the launching one; the menu is rebuilt
     * afterwards because handlePushBundle can switch the session's student.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resolvePushIntent(intent);
        updateFabMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result to the superclass; the request made in checkPermission gets no
        // further handling here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The icon IDs and page numbers differ: the home-id icon goes to page 1 and the nine-dot icon
     * to page 0. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        int nextTab;
        switch (view.getId()) {
            case R.id.ic_home_imageview:
                nextTab = 1;
                break;
            case R.id.ic_event_imageview:
                nextTab = 2;
                break;
            case R.id.ic_gallery_imageview:
                nextTab = 3;
                break;
            case R.id.ic_cart_imageview:
                nextTab = 4;
                break;
            case R.id.ic_nine_dot_imageview:
                nextTab = 0;
                break;
            default:
                return;
        }
        selectTab(nextTab);
    }

    /**
     * An open menu absorbs the back press with an animated close. Otherwise the first press only
     * shows a toast and clears exitPending, and any later press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            return;
        }
        if (exitPending) {
            exitPending = false;
            UiUtils.showToast(this, "Press again to exit");
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the floating menu from the current student's stored menu rows. Each MenuID below
     * turns on one button: 98 book search, 14 pay fees, 41 request, 45 compose, 12 leave; other
     * IDs are ignored and duplicates change nothing. While a payment is pending only the pay-fees
     * button is added. Buttons go in a fixed order, then menu and cart visibility are recomputed.
     */
    public void updateFabMenu() {
        boolean hasPaymentPending = session.hasPendingPayment();
        // Everything is removed first so repeated calls do not stack duplicate buttons.
        fabMenu.removeAllMenuButtons();
        int studentId = session.getStudentId();
        Cursor cursor = database.queryMenus(studentId + "");
        boolean hasLeaveMenu = false, hasComposeMenu = false, hasRequestMenu = false, hasPayFees = false, hasBookSearch = false;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    int menuId = cursor.getInt(cursor.getColumnIndex("MenuID"));
                    if (menuId == 98) {
                        hasBookSearch = true;
                    } else if (menuId == 14) {
                        // Pay fees makes the menu worth showing even while a payment is pending,
                        // when it is the only button added.
                        hasExtraMenu = true;
                        hasPayFees = true;
                    } else if (menuId == 41) {
                        hasRequestMenu = true;
                    } else if (menuId == 45) {
                        hasComposeMenu = true;
                    } else if (menuId == 12) {
                        hasLeaveMenu = true;
                    }

                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        if (hasBookSearch && !hasPaymentPending) {
            fabMenu.addMenuButton(bookSearchFab);
            hasExtraMenu = true;
        }
        if (hasPayFees) {
            fabMenu.addMenuButton(payFeesFab);
        }
        if (hasRequestMenu && !hasPaymentPending) {
            fabMenu.addMenuButton(requestFab);
            hasExtraMenu = true;
        }
        if (hasComposeMenu && !hasPaymentPending) {
            fabMenu.addMenuButton(composeFab);
            hasExtraMenu = true;
        }
        if (hasLeaveMenu && !hasPaymentPending) {
            fabMenu.addMenuButton(leaveFab);
            hasExtraMenu = true;
        }
        // Visibility reads hasExtraMenu, which the loop and the adds above may have just set.
        updateMenuVisibility();
        updateCartVisibility();
    }

    /**
     * Each select helper sets all four icons so exactly one shows its selected drawable.
     */
    public final void selectEventTab() {
        homeIcon.setImageResource(R.drawable.ic_action_notification);
        eventIcon.setImageResource(R.drawable.ic_action_event_selected);
        galleryIcon.setImageResource(R.drawable.ic_action_gallery);
        nineDotIcon.setImageResource(R.drawable.ic_action_home);
    }

    /**
     * The menu shows only when some button has been enabled and the current page is below 4; page
     * 4 always hides it.
     */
    public final void updateMenuVisibility() {
        if (hasExtraMenu && currentTab < 4) {
            fabMenu.setVisibility(View.VISIBLE);
        } else {

            fabMenu.setVisibility(View.GONE);
        }
    }

    public final void selectGalleryTab() {
        homeIcon.setImageResource(R.drawable.ic_action_notification);
        eventIcon.setImageResource(R.drawable.ic_action_event);
        galleryIcon.setImageResource(R.drawable.ic_action_gallery_selected);
        nineDotIcon.setImageResource(R.drawable.ic_action_home);
    }

    public final void selectNotificationTab() {
        homeIcon.setImageResource(R.drawable.ic_action_notification_selected);
        eventIcon.setImageResource(R.drawable.ic_action_event);
        galleryIcon.setImageResource(R.drawable.ic_action_gallery);
        nineDotIcon.setImageResource(R.drawable.ic_action_home);
    }

    public final void selectHomeTab() {
        homeIcon.setImageResource(R.drawable.ic_action_notification);
        eventIcon.setImageResource(R.drawable.ic_action_event);
        galleryIcon.setImageResource(R.drawable.ic_action_gallery);
        nineDotIcon.setImageResource(R.drawable.ic_action_home_selected);
    }

    /**
     * Page 4 has no icon among these four, so none is highlighted.
     */
    public final void resetTabIcons() {
        homeIcon.setImageResource(R.drawable.ic_action_notification);
        eventIcon.setImageResource(R.drawable.ic_action_event);
        galleryIcon.setImageResource(R.drawable.ic_action_gallery);
        nineDotIcon.setImageResource(R.drawable.ic_action_home);
    }

    /**
     * Hides the keyboard, moves the pager, records currentTab, highlights the matching icon and
     * recomputes menu visibility. It ends with showPayNowDialog, so every tab change prompts again
     * while a payment is pending. An index outside 0 to 4 still moves the pager and updates
     * currentTab but changes no icons.
     */
    public final void selectTab(int tab) {
        hideKeyboard();
        viewPager.setCurrentItem(tab);
        currentTab = tab;
        switch (tab) {
            case 0:
                selectHomeTab();
                break;
            case 1:
                selectNotificationTab();
                break;
            case 2:
                selectEventTab();
                break;
            case 3:
                selectGalleryTab();
                break;
            case 4:
                resetTabIcons();
                break;
        }
        updateMenuVisibility();
        showPayNowDialog();
    }

    public void refreshFragments(int homeTab, int currentTab, boolean showEvent, boolean showGallery) {
        pagerAdapter.updateFragments(homeTab, currentTab, showEvent, showGallery);
    }

    /**
     * Shows nothing unless a payment is pending. Pay Now opens the due-fee list. Cancel returns to
     * page 0 through setCurrentItem and selectHomeTab; going through selectTab would call this
     * method again and reopen the dialog.
     */
    public final void showPayNowDialog() {
        if (session.hasPendingPayment()) {
            UiUtils.showDialog(this, "Pay Now", "Cancel", session.getPayNowMessage(), new PermissionCallback() {
                @Override
                public void onLoadStart() {
                    openDueFees();
                }

                @Override
                public void onLoadFinish() {
                    currentTab = 0;
                    viewPager.setCurrentItem(currentTab);
                    selectHomeTab();
                }
            });
        }
    }

    /**
     * Opens the due-fee list with MessageServerID '-1' and a zero fee amount as its extras besides
     * OptionType.
     */
    public void openDueFees() {
        Intent intent = new Intent(this, OptionsDetialActivity.class);
        intent.putExtra("OptionType", "DueFeeList");
        intent.putExtra("MessageServerID", "-1");
        intent.putExtra("feeAmount", Double.valueOf(0.0));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            data.getStringExtra("SearchKey");
        }
    }

    /**
     * Lowers the badge by one, never below 0. The badge is hidden once it reaches 0. An empty
     * or "99+" badge is left alone.
     */
    public void decrementUnread() {
        String value = unreadCountText.getText().toString();
        if (value != null && value.trim().length() > 0 && !value.endsWith("+")) {
            // Any other non-blank text must parse as a plain integer, or parseInt throws.
            int count = Integer.parseInt(value);
            count--;
            if(count<0) count = 0;
            unreadCountText.setText("" + count);
            if (count < 1) {
                unreadCountText.setVisibility(View.GONE);
            }
        }
    }

    public final void openRouteOptions() {
        Intent intent = new Intent(this, OptionsDetialActivity.class);
        intent.putExtra("OptionType", "selectRoute");
        startActivity(intent);
    }

    /**
     * When the user dismisses the notice, the progress dialog opens only if resetState is still
     * -1, that is, no completion broadcast has arrived since the last reset; the receiver closes
     * it once one does.
     */
    public final void showSyncMessage() {
        UiUtils.showMessage(this, getString(R.string.msg_sync), () -> {
            if (resetState == -1) {
                showProgressDialog(true);
            }
        });
    }

    public final void openTransportAttendance() {
        Intent intent = new Intent(this, OptionsDetialActivity.class);
        intent.putExtra("OptionType", "Transport Attendance");
        startActivity(intent);
    }

    /**
     * Returns null when the reminder is not stored. The cursor is closed before returning.
     * MessageColor carries the amount and E_EmpName doubles as PostedBy.
     */
    public final WallPost loadFeesReminderPost(String reminderId) {
        Cursor cursor = database.getFeesReminder("" + reminderId, session.getStudentId() + "", session.getDatabaseId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                WallPost post = new WallPost();
                post.CardType = "Fees Reminder";
                post.Message_Title = "Fees Reminder";
                post.Server_StudentID = session.getStudentId();
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("FeesReminderMasterID"));
                post.MessageColor = cursor.getString(cursor.getColumnIndex("Amount"));
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Notes"));
                // CreatedOn fills both CreateDate and MessageCreatedOn.
                post.CreateDate = post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
                post.E_EmpName = post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                cursor.close();
                return post;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Reads the stored payment reminder for the current student and database into a card, or
     * returns null when missing; the cursor is closed either way. MessageColor carries the amount,
     * MessageCreatedOn the due date, and the created-on value fills both CreateTime and
     * CreateDate.
     */
    public final WallPost loadPaymentReminderPost(String paymentId) {
        Cursor cursor = database.queryPaymentReminders(paymentId + "", session.getStudentId() + "", session.getDatabaseId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                WallPost post = new WallPost();
                post.CardType = "Payment Reminder";
                post.Message_Type = "Payment Reminder";
                post.Server_StudentID = session.getStudentId();
                post.Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Payment_ID"));
                post.MessageColor = cursor.getString(cursor.getColumnIndex("Payment_Amount"));
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Payment_Notes"));
                post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Payment_DueDate"));
                post.CreateTime = post.CreateDate = cursor.getString(cursor.getColumnIndex("Payment_CreatedOn"));
                post.E_EmpName = post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                cursor.close();
                return post;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Reads the stored survey for the current student and database into a card with the given card
     * type, or returns null; the cursor is closed on every path. The UpdatedDate column fills
     * UpdatedDateTime, and IsAdmin, set when its column is above 0, is what handlePushBundle uses
     * to choose between the survey and its results.
     */
    public final WallPost loadSurveyPost(String surveyId, String cardType) {
        Cursor c = database.getSurveyDetail(session.getStudentId() + "", surveyId, session.getDatabaseId());
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.CardType = cardType;
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.messageCount = c.getInt(c.getColumnIndex("messagecount"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.MessageCreatedOn = c.getString(c.getColumnIndex("MessageCreatedOn"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDate"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) > 0;
                post.E_EmpName = c.getString(c.getColumnIndex("E_EmpName"));
                c.close();
                return post;
            }
            c.close();
        }
        return null;


    }

    /**
     * Works like loadPaymentReminderPost: a Test Reminder card from the stored test, with the test
     * date in MessageCreatedOn, or null when the test is missing.
     */
    public final WallPost loadTestReminderPost(String testId) {
        Cursor cursor = database.getTestReminders("" + testId, session.getStudentId() + "", session.getDatabaseId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                WallPost post = new WallPost();
                post.CardType = "Test Reminder";
                post.Message_Type = "Test Reminder";
                post.Server_StudentID = session.getStudentId();
                post.Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Test_ID"));
                post.Message_Body = cursor.getString(cursor.getColumnIndex("Test_Notes"));
                post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Test_Date"));
                post.CreateTime = post.CreateDate = cursor.getString(cursor.getColumnIndex("Test_CreatedOn"));
                post.E_EmpName = post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                cursor.close();
                return post;
            }
            cursor.close();
        }
        return null;
    }

    public void updateCartVisibility() {
        // The cart icon shows only while the current student has at least one cart item for the
        // current database.
        boolean visible = database.countCartItems("" + session.getStudentId(), session.getDatabaseId()) > 0;
        cartContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null when the post is not stored. The cursor is closed before returning.
     */
    public final WallPost loadWallPost(String messageId, String cardType) {
        // The row always comes from the quiz detail query; cardType is only copied onto the post.
        Cursor c = database.queryQuizDetail(session.getStudentId() + "", messageId, session.getDatabaseId());
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.CardType = cardType;
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.messageCount = c.getInt(c.getColumnIndex("messagecount"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.MessageCreatedOn = c.getString(c.getColumnIndex("MessageCreatedOn"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDate"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) > 0;
                post.E_EmpName = c.getString(c.getColumnIndex("E_EmpName"));
                c.close();
                return post;
            }
            c.close();
        }
        return null;
    }

    /**
     * A lookup result of '-1' means no stored message, and the quick message ID is used instead;
     * either way '_Message' is appended, so quick ID 55 with no stored row opens '55_Message'. The
     * lookup must not return null, since equals is called on it.
     */
    public final void openMessageCardByIds(String uniqueId, String quickMsgId) {
        String databaseId = database.getMessageServerId(uniqueId, "" + session.getStudentId());
        openWallDetailsById((databaseId.equals("-1") ? quickMsgId : databaseId) + "_Message", "Message");
    }

    /**
     * A holiday with no stored start date does nothing. Otherwise page 2 is selected, the holiday
     * is marked read and the event page is filtered to that date.
     */
    public final void openHolidayData(String serverID, String StudentServerID) {
        String destDate = database.getHolidayFromDate(serverID, StudentServerID);
        if (destDate != null) {
            selectTab(2);
            database.markHolidayRead(serverID, StudentServerID);
            pagerAdapter.filterEvents(destDate);
        }
    }

    /**
     * Builds a card from the current student's first club message with a body listing club
     * assignments. Rows with ClubStudentIsActive 0 go to the Deassigned list and all others to
     * Assigned, each name followed by a comma. Nothing opens when there is no club message.
     */
    public final void openClubCard() {
        Cursor c = database.getClubMessages(session.getStudentId() + "");
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.Server_StudentID = c.getInt(c.getColumnIndex("ClubStudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = c.getString(c.getColumnIndex("Message_Type"));

                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));

                StringBuilder addedItems = new StringBuilder("Club/House Assigned: ");
                StringBuilder removedItems = new StringBuilder("Club/House Deassigned: ");
                Cursor cursor = database.getClubClasses(session.getStudentId() + "");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int status = cursor.getInt(cursor.getColumnIndex("ClubStudentIsActive"));
                            String name = cursor.getString(cursor.getColumnIndex("ClubName"));
                            if (status == 0) {
                                removedItems.append(name);
                                removedItems.append(",");
                            } else {
                                addedItems.append(name);
                                addedItems.append(",");
                            }
                        } while (cursor.moveToNext());

                        // The last character is dropped from both lists: the trailing comma where
                        // names were added, otherwise the prefix's trailing space. Either way an
                        // empty list ends at or below the length tested below.
                        removedItems.deleteCharAt(removedItems.length() - 1);
                        addedItems.deleteCharAt(addedItems.length() - 1);
                    }
                    cursor.close();
                }
                post.Message_Body = "";
                // 21 and 23 are the lengths of the two prefixes, so a list joins the body only
                // when a name follows. With A assigned and B deassigned the body is 'Club/House
                // Assigned: A<br/>Club/House Deassigned: B'; with no rows it stays empty.
                if (addedItems.toString().length() > 21) {
                    post.Message_Body = post.Message_Body + addedItems.toString();
                }
                if (removedItems.toString().length() > 23) {
                    // The line break goes in only when the Assigned list was already added.
                    if (post.Message_Body.length() > 21) {
                        post.Message_Body = post.Message_Body + "<br/>";
                    }
                    post.Message_Body = post.Message_Body + removedItems.toString();
                }
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * Opens a batch exam result card from the stored record for the current student, database and
     * message. Blank notes fall back to a fixed text pointing to the attached PDF, and the exam
     * name travels in MessageColor.
     */
    public final void openBatchResultCard(String messageId) {
        Cursor c = database.getSerRecords(session.getStudentId() + "", session.getDatabaseId(), messageId);
        if (c != null) {
            if (c.moveToFirst()) {
                String body = c.getString(c.getColumnIndex("StudentExamNotes"));
                if (body == null || body.trim().length() < 1) {
                    body = "Please download attached Pdf to view result";
                }
                WallPost post = new WallPost();
                post.Message_Title = "Exam Result";
                post.Message_Type = "StudentExamResultNew";
                post.Message_Category = "StudentExamResult";
                post.CardType = "StudentExamResult";

                post.MessageServerID = c.getInt(c.getColumnIndex("SERID"));
                post.CreateDate = c.getString(c.getColumnIndex("ExamResultPublishedOn"));
                post.MessageColor = c.getString(c.getColumnIndex("ExamName"));
                post.Message_Body = body;
                post.PostedBy = c.getString(c.getColumnIndex("E_EmpName"));
                openWallDetails(post, post.CardType);
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Opens a card for the co-scholastic exam row for this message, database and student, copying
     * each column the card may show; the row's own CardType is passed as the card type.
     */
    public final void openMessageCard(String messageId) {
        Cursor c = database.queryCoScholasticExamDetail(messageId, session.getDatabaseId(), session.getStudentId() + "");
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.ParentMessageID = c.getInt(c.getColumnIndex("ParentMessageID"));
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = c.getString(c.getColumnIndex("Message_Type"));
                post.messageCount = c.getInt(c.getColumnIndex("messagecount"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.Message_IsRead = c.getInt(c.getColumnIndex("Message_IsRead")) > 0;
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.MessageCreatedOn = c.getString(c.getColumnIndex("MessageCreatedOn"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.SchoolName = c.getString(c.getColumnIndex("SchoolName"));
                post.SchoolOldlogo = c.getString(c.getColumnIndex("SchoolOldlogo"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDateTime"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) > 0;
                post.SchoolLogo = c.getString(c.getColumnIndex("SchoolLogo"));
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));
                openWallDetails(post, post.CardType);

            }
            c.close();
        }
    }

    /**
     * Works like openClubCard for groups, but a comma follows a name only when its row is not the
     * cursor's last. 16 and 18 are the lengths of the 'Group Assigned: ' and 'Group Deassigned: '
     * prefixes, so each list joins the body only when a name follows it.
     */
    public final void openGroupCard() {
        Cursor c = database.getGroupMessages(session.getStudentId() + "");
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.Server_StudentID = c.getInt(c.getColumnIndex("GroupStudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = c.getString(c.getColumnIndex("Message_Type"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));

                StringBuilder addedItems = new StringBuilder("Group Assigned: ");
                StringBuilder removedItems = new StringBuilder("Group Deassigned: ");

                Cursor cursor = database.getStudentGroups(session.getStudentId() + "");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int status = cursor.getInt(cursor.getColumnIndex("GroupStudentIsActive"));
                            String name = cursor.getString(cursor.getColumnIndex("GroupName"));
                            if (status == 0) {
                                removedItems.append(name);
                                if (!cursor.isLast()) {
                                    removedItems.append(",");
                                }
                            } else {
                                addedItems.append(name);
                                if (!cursor.isLast()) {
                                    addedItems.append(",");
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                post.Message_Body = "";
                if (addedItems.toString().length() > 16) {
                    post.Message_Body = post.Message_Body + addedItems.toString();
                }
                if (removedItems.toString().length() > 18) {
                    if (post.Message_Body.length() > 16) {
                        post.Message_Body = post.Message_Body + "<br/>";
                    }
                    post.Message_Body = post.Message_Body + removedItems.toString();
                }
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * Same fallback text and field mapping as openBatchResultCard, read from the student exam
     * result row.
     */
    public final void openStudentResultCard(String messageId) {
        Cursor c = database.queryStudentExamResult(session.getStudentId() + "", messageId);
        if (c != null) {
            if (c.moveToFirst()) {
                String body = c.getString(c.getColumnIndex("StudentExamNotes"));
                if (body == null || body.trim().length() < 1) {
                    body = "Please download attached Pdf to view result";
                }
                WallPost post = new WallPost();
                post.Message_Title = "Exam Result";
                post.Message_Type = "StudentExamResult";
                post.Message_Category = "StudentExamResult";
                post.CardType = "StudentExamResult";

                post.MessageServerID = c.getInt(c.getColumnIndex("StudentExamResult_ID"));
                post.CreateDate = c.getString(c.getColumnIndex("StudentExamResultPublishedOn"));
                post.MessageColor = c.getString(c.getColumnIndex("StudentExamResult_ExamName"));
                post.Message_Body = body;
                post.PostedBy = c.getString(c.getColumnIndex("E_EmpName"));
                openWallDetails(post, post.CardType);
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * messageId is parsed into ParentMessageID, so it must be numeric; the row's MessageUniqueId
     * is carried along for the detail screen.
     */
    public final void openPublishedResultCard(String messageId) {
        Cursor c = database.getOtherExamDetail(session.getStudentId() + "", messageId);
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.ParentMessageID = Integer.parseInt(messageId);
                post.Server_StudentID = c.getInt(c.getColumnIndex("Server_StudentID"));
                post.Message_Title = c.getString(c.getColumnIndex("Message_Title"));
                post.Message_Type = c.getString(c.getColumnIndex("Message_Type"));
                post.MessageServerID = c.getInt(c.getColumnIndex("MessageServerID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
                post.MessageColor = c.getString(c.getColumnIndex("MessageColor"));
                post.Message_Body = c.getString(c.getColumnIndex("Message_Body"));
                post.Message_Category = c.getString(c.getColumnIndex("Message_Category"));
                post.PostedBy = c.getString(c.getColumnIndex("PostedBy"));
                post.CardType = c.getString(c.getColumnIndex("CardType"));
                post.UpdatedDateTime = c.getString(c.getColumnIndex("UpdatedDateTime"));
                post.E_EmpName = c.getString(c.getColumnIndex("PostedBy"));
                post.MessageUniqueId = c.getString(c.getColumnIndex("MessageUniqueId"));
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * The card's ID is the parsed messageId rather than a column, the body holds the exam type
     * name, and only the first result row is used.
     */
    public final void openExamResultCard(String messageId) {
        Cursor c = database.getExamResults(session.getStudentId() + "", messageId);
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.Message_Title = "Exam Result";
                post.Message_Type = "Exam Result";
                post.Message_Category = "Exam Result";
                post.CardType = "Exam Result";

                post.MessageServerID = Integer.parseInt(messageId);
                post.CreateDate = c.getString(c.getColumnIndex("ExamResult_CreatedOn"));
                post.Message_Body = c.getString(c.getColumnIndex("ExamTypeName"));
                post.PostedBy = c.getString(c.getColumnIndex("E_EmpName"));
                openWallDetails(post, post.CardType);
            }
            c.close();
        }
    }

    /**
     * MessageColor carries the Name column and the body the exam name; IsAdmin and isDeletedEvent
     * are copied so the card can reflect a deleted result.
     */
    public final void openExamResultNewCard(String messageId) {
        Cursor c = database.queryScholasticResults(session.getStudentId() + "", messageId, session.getDatabaseId());
        if (c != null) {
            if (c.moveToFirst()) {
                WallPost post = new WallPost();
                post.Message_Title = "Exam Result";
                post.Message_Type = "Exam Result New";
                post.Message_Category = "Exam Result";
                post.CardType = "Exam Result";
                post.MessageServerID = c.getInt(c.getColumnIndex("ID"));
                post.CreateDate = c.getString(c.getColumnIndex("CreatedOn"));
                post.MessageColor = c.getString(c.getColumnIndex("Name"));
                post.Message_Body = c.getString(c.getColumnIndex("ExamName"));
                post.PostedBy = c.getString(c.getColumnIndex("E_EmpName"));
                post.IsAdmin = c.getInt(c.getColumnIndex("IsAdmin")) > 0;
                post.isDeletedEvent = c.getString(c.getColumnIndex("isDeletedEvent"));
                openWallDetails(post, post.CardType);
            }
            c.close();
        }

    }

    /**
     * Counts unread items for the current student dated from today through 15 days ahead, both
     * bounds in yyyyMMdd. Counts above 99 show as '99+', so 150 shows '99+' and decrementUnread
     * then leaves it alone; 0 hides the badge. A null cursor or no row leaves the badge untouched.
     */
    public void updateUnreadBadge() {
        String fromDate = DateUtils.getCurrentDate("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 15);
        Date date = new Date(calendar.getTimeInMillis());
        String toDate = DateUtils.formatDate("yyyyMMdd", date);

        Cursor cursor = database.getUnreadCount(session.getStudentId() + "", fromDate, toDate);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int unread = cursor.getInt(cursor.getColumnIndex("unread"));
                String runValue = unread > 99 ? "99+" : String.valueOf(unread);
                unreadCountText.setText(runValue);
                if (unread < 1) {
                    unreadCountText.setVisibility(View.GONE);
                } else {
                    unreadCountText.setVisibility(View.VISIBLE);
                }
            }
            cursor.close();
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view nothing happens, and
     * errors are logged rather than thrown.
     */
    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Crashlytics.setString(getActivityName(), "hideKeyboard()");
            Crashlytics.logException(ex);
        }
    }

}
