/*
 * Shows one month of a student's attendance as calendar markers and tally labels, and lists the
 * wall posts for that month in a sliding panel whose items open detail, compose or browser
 * screens. Setup is split across the lifecycle: onCreateView fixes the month range, onViewCreated
 * wires the views and the calendar listener, onStart builds the session, list, counts and adapter,
 * and onResume attaches the adapter and calls reloadData, which reaches loadAttendance through
 * refresh. loadAttendance starts two background tasks, one filling calendar events and the shared
 * AttendanceCounts, the other feeding posts to mAttendanceCallback. Day clicks and month scrolls
 * update mSelectedDate and start fresh loads.
 */
package com.valtaren.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.valtaren.ComposeMessaActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.voicegateway.pozo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AsyncTaskExecutor;
import unnamed.AttendanceLoadTask;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.PostClickListener;
import unnamed.UserSession;
import unnamed.WallAdapter;
import unnamed.AttendancePostsTask;

/**
 * Listens for clicks on the calendar arrows and title, and for clicks inside wall post items
 * through the adapter.
 */
public class AttendanceFragment extends BaseFragment implements View.OnClickListener, PostClickListener {

    /**
     * Formats the calendar title as short month name plus four-digit year.
     */
    public final SimpleDateFormat df = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    /**
     * Holds the value of databaseId, copied in loadAttendance, and is sent as the fourth argument
     * of every posts request, including those from day clicks.
     */
    public String mFetchId = "0";
    public UserSession mUserSession;
    public CompactCalendarView mCompactCalendarView;
    public ArrayList<WallPost> mWallPostList;

    public TextView mCalTitle;
    public TextView mWorkingDaysTextView;
    public TextView mPresentTextView;
    public TextView mAbsentTextView;
    public TextView mHalfDaysTextView;
    public TextView mLeaveTextView;
    public TextView mHolidaysTextView;
    public TextView mEmptyView;
    public RecyclerView mRecyclerView;
    public WallAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Month bounds written by setDateRange and passed to AttendanceLoadTask; they follow the month
     * shown, not the day clicked.
     */
    public String mStartDate;
    public String mEndDate;
    public SlidingUpPanelLayout mSlidingLayout;
    /**
     * The calendar date that drives both post ranges and the day count in updateCountLabels; set
     * to today in onViewCreated, then by day clicks and month scrolls.
     */
    public Date mSelectedDate;
    /**
     * One instance, created in onStart, shared with AttendanceLoadTask and read by
     * updateCountLabels; reset on every month scroll.
     */
    public AttendanceCounts mAttendanceCounts;

    public static AttendanceFragment newInstance() {
        return new AttendanceFragment();
    }

    @Override
    public String getFragmentName() {
        return AttendanceFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.attendance);
    }

    /**
     * Called from BaseFragment.reloadData when no due-fee dialog is shown.
     */
    @Override
    public void refresh() {
        loadAttendance();
    }


    @Override
    public void onReload() {
        super.onReload();
        reloadData();
    }

    /**
     * Receives the post list for both the month load and day clicks. The shared list is cleared
     * and the adapter told first, so a null or empty result leaves nothing of the previous range
     * on screen.
     */
    public final DataCallback mAttendanceCallback = new DataCallback() {

        @Override
        public <T> void onResult(T data) {

            mWallPostList.clear();
            mAdapter.notifyDataSetChanged();

            if (data != null) {
                ArrayList<WallPost> postList = (ArrayList<WallPost>) data;

                // An empty list and a null result lead to the same collapsed panel and empty view.
                if (postList.isEmpty()) {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mWallPostList.addAll(postList);
                    mAdapter.replacePosts(mWallPostList);
                    // With one or two posts the panel is kept collapsed; with three or more its
                    // current state is left alone.
                    if (postList.size() < 3) {
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            } else {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

            // Asks the panel to measure and draw again after the list and visibility changes
            // above.
            mSlidingLayout.requestLayout();
            mSlidingLayout.invalidate();
        }

        @Override
        @SafeVarargs
        public final <T> void onResults(T... data) {

        }
    };

    /**
     * Runs two independent background loads. The first task gets the shared counts and selected
     * date, plus the user id and the mStartDate/mEndDate strings; calendar events are cleared
     * first so markers from an earlier month do not remain. The second task asks for posts from
     * the first to the last day of the month holding mSelectedDate.
     */
    public final void loadAttendance() {

        // The student's database id is sent with every wall post request.
        mFetchId = databaseId;

        mCompactCalendarView.removeAllEvents();
        AsyncTaskExecutor.execute(new AttendanceLoadTask(activity, new DataCallback() {
            @Override
            public <T> void onResult(T data) {
                // A single result carries no events, so only the labels are refreshed from the
                // counts.
                updateCountLabels();
            }

            @Override
            @SafeVarargs
            public final <T> void onResults(T... data) {
                // The first vararg is taken as the list of calendar events to draw.
                ArrayList events = (ArrayList) data[0];
                mCompactCalendarView.addEvents(events);
                updateCountLabels();
            }
        }, mAttendanceCounts, mSelectedDate),
                new String[]{String.valueOf(mUserSession.getUserId()), mStartDate, mEndDate});

        String fromDate;
        String toDate;

        // Both bounds are set on one Calendar: the day moves to the month minimum, then to the
        // maximum. For a selected day 14 of a 30-day month, the range runs from day 1 to day 30,
        // each formatted at midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mSelectedDate);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        fromDate = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", new Date(calendar.getTimeInMillis()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        toDate = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", new Date(calendar.getTimeInMillis()));

        AsyncTaskExecutor.execute(new AttendancePostsTask(activity, mAttendanceCallback),
                new String[]{String.valueOf(mUserSession.getUserId()), fromDate, toDate, mFetchId});
    }

    @Override
    public void onClick(View view) {
        // Arrow clicks only move the calendar; the new month is loaded through onMonthScroll.
        switch (view.getId()) {
            case R.id.attendance_ic_next_imageview:
                mCompactCalendarView.scrollRight();
                break;
            case R.id.attendance_calendar_title_textview:
                SlidingUpPanelLayout.PanelState state = mSlidingLayout.getPanelState();
                // A null panel state is treated as expanded, so the first title click collapses
                // the panel.
                if (state == null || state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.attendance_ic_prev_imageview:
                mCompactCalendarView.scrollLeft();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The inflated view is returned unchanged; its child views are looked up in onViewCreated.
        final View view = inflater.inflate(R.layout.fragment_attendance, container, false);

        // Sets mStartDate and mEndDate to the current month before any load can use them.
        setDateRange(new Date());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter and layout manager come from onStart, which runs before onResume, and must be
        // attached before reloadData can deliver posts.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        reloadData();
        applyLegendColors();
    }

    /**
     * Runs on every start, so the post list, counts and adapter are new objects each time the
     * fragment becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mUserSession = UserSession.getInstance(activity);
        mWallPostList = new ArrayList<>();
        mAttendanceCounts = new AttendanceCounts();

        mAdapter = new WallAdapter(activity, mWallPostList, this);
        mLayoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCompactCalendarView = (CompactCalendarView) view.findViewById(R.id.attendance_compactcalendar_view);
        mCalTitle = (TextView) view.findViewById(R.id.attendance_calendar_title_textview);
        mWorkingDaysTextView = (TextView) view.findViewById(R.id.attendance_working_days_textview);
        mPresentTextView = (TextView) view.findViewById(R.id.attendance_present_textview);
        mAbsentTextView = (TextView) view.findViewById(R.id.attendance_absent_textview);
        mLeaveTextView = (TextView) view.findViewById(R.id.attendance_leave_textview);
        mHalfDaysTextView = (TextView) view.findViewById(R.id.attendance_half_days_textview);
        mHolidaysTextView = (TextView) view.findViewById(R.id.attendance_holidays_textview);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.attendance_recycler_view);
        mSlidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.attendance_sliding_layout);
        // Item heights can vary, so the list may resize with its content.
        mRecyclerView.setHasFixedSize(false);

        view.findViewById(R.id.attendance_ic_next_imageview).setOnClickListener(this);
        view.findViewById(R.id.attendance_ic_prev_imageview).setOnClickListener(this);
        mCalTitle.setOnClickListener(this);

        mCompactCalendarView.setUseThreeLetterAbbreviation(false);
        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {
                mSelectedDate = dateClicked;
                String selected = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", mSelectedDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateClicked);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                String end = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", new Date(calendar.getTimeInMillis()));
                AsyncTaskExecutor.execute(new AttendancePostsTask(activity, mAttendanceCallback),
                        new String[]{String.valueOf(mUserSession.getUserId()), selected, end, mFetchId});
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                mSelectedDate = firstDayOfNewMonth;
                mAttendanceCounts.reset();
                mCalTitle.setText(df.format(firstDayOfNewMonth));
                setDateRange(firstDayOfNewMonth);
                loadAttendance();
            }
        });

        // Starts on today so loadAttendance and updateCountLabels have a date before any calendar
        // click.
        mSelectedDate = new Date();
        mCompactCalendarView.setCurrentDate(mSelectedDate);
        // The current day gets no highlight of its own.
        mCompactCalendarView.setCurrentDayBackgroundColor(Color.TRANSPARENT);
        mCalTitle.setText(df.format(new Date()));
        mCompactCalendarView.setEventIndicatorStyle(1);
    }

    @Override
    public void onPostClick(final int postTypeGroup, final WallPost post) {
    }

    @Override
    public void onViewClick(int pos, View v) {

        if (mWallPostList.isEmpty() || pos > mWallPostList.size() - 1) {
            return;
        }

        boolean isReply = false;
        String messageId;
        final WallPost post = mWallPostList.get(pos);
        int studentId = post.Server_StudentID;
        int messageServerId = post.MessageServerID;
        // Marks the post read locally and redraws the list before any navigation.
        post.Message_IsRead = true;
        mAdapter.notifyDataSetChanged();

        // Holiday cards never open anything.
        if (post.CardType.equals("Holiday")) {
            return;
        }
        switch (v.getId()) {
            case R.id.wall_gallery_container1:
            case R.id.wall_gallery_container2:
                // Gallery clicks open details straight away with the plain server id and no reply
                // flag, skipping the card-type rules below.
                messageId = messageServerId + "";
                openWallDetailsWithReply(messageId, post.CardType, isReply);
                return;

            case R.id.wall_reply_text_view:
            case R.id.wall_bottom_icon_container2:
            case R.id.wall_bottom_icon_container3:
                // Advertisements open their link instead of a reply
                if (post.CardType.equals("Advertisement")) {
                    onPostClick(1, post);
                    String url = post.Message_Category;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                isReply = true;
                break;

            // These views continue to the card-type rules with isReply still false.
            case R.id.wall_advt_attachment_imageview:
            case R.id.wall_attachment_count_textview:
            case R.id.wall_bottom_icon_container:
            case R.id.wall_cardview:
            case R.id.wall_update_imageview:
            case R.id.wall_update_textview:
            case R.id.wall_view_more_textview:
                break;

            // Clicks on any other view are ignored.
            default:
                return;
        }

        // "Assignment" and "NewsLetter" match in any letter case; the other card types must match
        // exactly.
        if (post.CardType.equals("MessageQueue") || post.CardType.equals("Message") ||
                post.CardType.equals("Advertisement") || post.CardType.equals("StudentMigration") ||
                post.CardType.equalsIgnoreCase("Assignment") || post.CardType.equalsIgnoreCase("NewsLetter")) {

            String type = post.Message_Type;

            // A post titled "Leave Application" uses the type "leave" in its message id, whatever
            // its Message_Type.
            if (post.Message_Title.equals("Leave Application")) {
                type = "leave";
            }

            if (post.CardType.equals("Advertisement")) {
                onPostClick(1, post);
            }
            // An advertisement with no messages opens no detail screen.
            if (post.CardType.equals("Advertisement") && post.messageCount == 0) {
                return;
            }
            // Parent messages go to the compose screen with the employee found in the local
            // database; if no row is found, nothing opens.
            if (post.Message_Type.equals("parent message")) {
                DatabaseHelper db = new DatabaseHelper(activity);
                Cursor c = db.getEmpInfo(post.MessageUniqueId, studentId + "");
                if (c != null && c.moveToFirst()) {
                    String name = c.getString(c.getColumnIndex("E_EmpName"));
                    String id = c.getString(c.getColumnIndex("E_EmpID"));
                    c.close();
                    Intent intent = new Intent(activity, ComposeMessaActivity.class);
                    intent.putExtra("EmployeeName", name);
                    intent.putExtra("EmployeeId", id);
                    startActivity(intent);
                    return;
                }
                if (c != null) {
                    c.close();
                }
                return;
            }
            // The id joins the server id and type, so server id 57 with type "leave" becomes
            // "57_leave".
            messageId = messageServerId + "_" + type;
        } else if (post.CardType.equals("Fee")) {
            openWallDetailsByType(messageServerId + "", "Fee");
            return;
        } else if (post.CardType.equals("Exam Result")) {
            openWallDetails(messageServerId + "", post, post.CardType);
            return;
        } else if (post.CardType.equalsIgnoreCase("Exam")) {
            return;
        } else {
            messageId = messageServerId + "";
        }

        openWallDetailsWithReply(messageId, post.CardType, isReply);
    }


    /**
     * Opens the detail screen with the whole post passed as an extra, in addition to the id and
     * card type.
     */
    public final void openWallDetails(String messageId, WallPost post, String postType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("WallPost", post);
        intent.putExtra("CardType", postType);
        activity.startActivity(intent);
    }

    public final void openWallDetailsByType(String id, String type) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("CardType", type);
        activity.startActivity(intent);
    }

    /**
     * Only this opener passes the reply flag, set true when a reply control was clicked.
     */
    public final void openWallDetailsWithReply(String messageId, String postType, boolean isReply) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", postType);
        intent.putExtra("IsReply", isReply);
        startActivity(intent);
    }


    /**
     * Stores the first and last day of the month holding the given date, each formatted at
     * midnight; a date on day 17 of a 28-day month gives day 1 and day 28.
     */
    public final void setDateRange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        mStartDate = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", calendar.getTime());

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mEndDate = DateUtils.formatDate("yyyy-MM-dd'T'00:00:00", calendar.getTime());
    }

    /**
     * Only the first drawable is recolored, and only when it is a GradientDrawable; any other case
     * is caught and printed.
     */
    public final void tintDrawables(Drawable drawables[], int color) {
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) drawables[0];
            gradientDrawable.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyLegendColors() {
        // Apply colors for rectangle view at left of textviews
        tintDrawables(mPresentTextView.getCompoundDrawables(),
                getResources().getColor(R.color.attendance_present));

        tintDrawables(mAbsentTextView.getCompoundDrawables(),
                getResources().getColor(R.color.attendance_absent));

        tintDrawables(mLeaveTextView.getCompoundDrawables(),
                getResources().getColor(R.color.attendance_leave));

        tintDrawables(mHalfDaysTextView.getCompoundDrawables(),
                getResources().getColor(R.color.attendance_hd));

        tintDrawables(mHolidaysTextView.getCompoundDrawables(),
                getResources().getColor(R.color.attendance_holiday));

        tintDrawables(mWorkingDaysTextView.getCompoundDrawables(),
                getResources().getColor(R.color.colorWhite));
    }

    /**
     * Working days are the month length minus the holiday count, so a 31-day month with 5 holidays
     * shows "Working days (26)". The month comes from mSelectedDate, and the other labels print
     * the shared counts as they are at call time.
     */
    public final void updateCountLabels() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mSelectedDate);
        int total = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int holidays = mAttendanceCounts.holidayCount;
        int workingDays = total - holidays;
        mWorkingDaysTextView.setText("Working days (" + workingDays + ")");
        mPresentTextView.setText("P (" + mAttendanceCounts.presentCount + ")");
        mAbsentTextView.setText("A (" + mAttendanceCounts.absentCount + ")");
        mLeaveTextView.setText("L (" + mAttendanceCounts.leaveCount + ")");
        mHalfDaysTextView.setText("H/D (" + mAttendanceCounts.halfDayCount + ")");
        mHolidaysTextView.setText("Holiday (" + mAttendanceCounts.holidayCount + ")");
    }

    /**
     * Tallies for one month. reset clears the five counters but leaves dayOffIds unchanged.
     */
    public static class AttendanceCounts {
        public int[] dayOffIds;
        public int holidayCount = 0;
        public int presentCount = 0;
        public int absentCount = 0;
        public int halfDayCount = 0;
        public int leaveCount = 0;

        public void reset() {
            holidayCount = 0;
            presentCount = 0;
            absentCount = 0;
            halfDayCount = 0;
            leaveCount = 0;
        }
    }

}
