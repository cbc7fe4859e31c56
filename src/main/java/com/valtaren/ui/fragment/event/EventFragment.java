/*
 * Shows a month calendar with marked dates above a sliding panel that lists wall posts for a
 * chosen date. Day clicks, month scrolls, loadEvents and loadMonthEvents each start a WallPostTask
 * with the user id, a yyyyMMdd date and the session key. Every one of those tasks reports back
 * through the shared loadCallback, which empties and refills the posts list the adapter displays.
 * refresh reads the stored menus to decide whether the calendar is shown at all and, if so,
 * fetches the marked dates through CalendarDatesTask. Tapping a post marks it read, then either
 * records a holiday as read in the database or opens WallDetailsActivity with extras chosen by the
 * card type.
 */
package com.valtaren.ui.fragment.event;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.valtaren.MainActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.voicegateway.pozo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AsyncTaskExecutor;
import unnamed.CalendarDatesTask;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.PostClickListener;
import unnamed.UserSession;
import unnamed.WallAdapter;
import unnamed.WallPostTask;

public class EventFragment extends BaseFragment implements View.OnClickListener, PostClickListener {

    public CompactCalendarView calendarView;
    public TextView titleView, emptyView;
    public RecyclerView recyclerView;
    public SlidingUpPanelLayout slidingPanel;
    public WallAdapter adapter;
    public UserSession session;
    /**
     * One list object is shared with the adapter and is created once in onCreate. loadCallback
     * clears and refills it in place, and onViewClick indexes into it by the position it is given.
     */
    public ArrayList<WallPost> posts;
    public View rootView;

    /**
     * Formats only month and year for the title, using month names from the device's default
     * locale. SimpleDateFormat is not thread-safe, so it should only be used from the UI thread,
     * as the listener callbacks and loadEvents here do.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read here, before onViewCreated, because the calendar listeners and every
        // WallPostTask call use its restriction flag, user id and session key.
        session = UserSession.getInstance(activity);
        posts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        calendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        titleView = (TextView) view.findViewById(R.id.calendar_title_textview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.event_recycler_view);
        slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);

        // The adapter gets the same posts list that loadCallback later refills, and it gets this
        // fragment as its click listener, so taps on cards arrive in onViewClick.
        adapter = new WallAdapter(activity, posts, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The arrow images page the calendar one month at a time in onClick, and tapping the title
        // text toggles the sliding panel.
        view.findViewById(R.id.ic_next_imageview).setOnClickListener(this);
        view.findViewById(R.id.ic_prev_imageview).setOnClickListener(this);
        view.findViewById(R.id.calendar_title_textview).setOnClickListener(this);

        calendarView.setUseThreeLetterAbbreviation(true);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                // When the session is restricted, no request is made and the panel keeps whatever
                // posts were loaded before.
                if (!session.isRestricted()) {
                    // The task receives three strings in a fixed order: user id, the day as
                    // yyyyMMdd, then the session key. The same array shape is built in
                    // onMonthScroll, loadEvents and loadMonthEvents.
                    String dateStr = DateUtils.formatDate("yyyyMMdd", date);
                    AsyncTaskExecutor.execute(new WallPostTask(activity, loadCallback), new String[]{String.valueOf(session.getUserId()), dateStr, session.getSessionKey()});
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // The title is updated even for restricted sessions. The post request that follows
                // carries the first day of the new month as its date.
                titleView.setText(dateFormat.format(firstDayOfNewMonth));
                if (!session.isRestricted()) {
                    String dateStr = DateUtils.formatDate("yyyyMMdd", firstDayOfNewMonth);
                    AsyncTaskExecutor.execute(new WallPostTask(activity, loadCallback), new String[]{String.valueOf(session.getUserId()), dateStr, session.getSessionKey()});
                }
            }
        });

        // The calendar opens on today. The title is set directly here because it is otherwise only
        // written in onMonthScroll and loadEvents.
        calendarView.setCurrentDate(new Date());
        titleView.setText(dateFormat.format(new Date()));

        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (!posts.isEmpty()) {
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // The first load goes through the base class's reloadData, the same path onReload uses.
        reloadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_title_textview:
                SlidingUpPanelLayout.PanelState state = slidingPanel.getPanelState();
                // A null state falls to the else branch and collapses the panel. Any other state
                // that is not EXPANDED, such as COLLAPSED, ANCHORED or HIDDEN, opens the panel
                // fully.
                if (state != null && state != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;
            case R.id.ic_next_imageview:
                calendarView.scrollRight();
                break;
            case R.id.ic_prev_imageview:
                calendarView.scrollLeft();
                break;
        }
    }

    @Override
    public void onViewClick(int i, View view) {
        // Ignores a position that is no longer inside posts, for example after loadCallback has
        // cleared the list.
        if (i >= posts.size()) {
            return;
        }
        WallPost wallPost = posts.get(i);
        int messageId = wallPost.MessageServerID;
        // The read flag is set on the shared object and the whole list is redrawn, so the card
        // shows as read before any navigation happens.
        wallPost.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        // Holiday cards open nothing. They are only recorded as read in the local database against
        // the current user id, and then the host refreshes its unread badge. The cast requires the
        // host activity to be MainActivity.
        if (wallPost.CardType.equals("Holiday")) {
            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            dbHelper.markHolidayRead(messageId + "", UserSession.getInstance(activity).getUserId() + "");

            ((MainActivity) activity).updateUnreadBadge();
            return;
        }

        // Only taps on the card itself or on one of these child views navigate. Any other view id
        // does nothing beyond the read marking above.
        switch (view.getId()) {
            case R.id.wall_cardview:
            case R.id.wall_bottom_icon_container2:
            case R.id.wall_bottom_icon_container3:
            case R.id.wall_view_more_textview:
            case R.id.wall_reply_text_view:
                String messageIdText;
                // For message-like cards the id gets a suffix. A post with server id 42 titled
                // "Leave Application" becomes "42_leave"; any other title gives "42_" followed by
                // its Message_Type.
                if (wallPost.CardType.equals("MessageQueue") || wallPost.CardType.equals("Message") || wallPost.CardType.equals("Advertisement")|| wallPost.CardType.equals("StudentMigration")) {
                    if (wallPost.Message_Title.equals("Leave Application")) {
                        messageIdText = messageId + "_" + "leave";
                    } else {
                        messageIdText = messageId + "_" + wallPost.Message_Type;
                    }
                    openWallDetails(messageIdText, wallPost.CardType);
                } else if (wallPost.CardType.equals("Payment Reminder") || wallPost.CardType.equals("Test Reminder")) {
                    messageIdText = messageId + "";
                    String cardType = wallPost.CardType;
                    openWallDetails(messageIdText, wallPost, cardType);
                } else {
                    messageIdText = messageId + "";
                    openWallDetails(messageIdText, wallPost.CardType);
                }
                break;
        }
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {

    }

    /**
     * Starts the detail screen through the fragment's own startActivity. Passing the post to
     * putExtra requires WallPost to be Serializable or Parcelable.
     */
    public final void openWallDetails(String messageId, WallPost wallPost, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("CardType", cardType);

        startActivity(intent);
    }

    /**
     * This variant sends only the id and the card type, and it starts the detail screen through
     * the host activity rather than the fragment.
     */
    public final void openWallDetails(String messageId, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        activity.startActivity(intent);
    }

    @Override
    public String getFragmentName() {
        return EventFragment.class.getName();
    }

    @Override
    public void showDueFeesDialog(String tag) {
        // Logs the call, then empties the shared list and the adapter. Because posts is cleared
        // first, replacePosts receives an empty list before clearPosts runs.
        Log.e("Event","showDueFeesListDialog");
        posts.clear();
        adapter.replacePosts(posts);
        adapter.clearPosts();
    }

    @Override
    public String getTitle() {
        return "Events";
    }

    public void loadEvents(String selectedDate) {
        // Parses the incoming timestamp with the pattern shown. If parseDate returns null, the
        // current date is used, so the calendar move and the request still happen.
        Date fDate = DateUtils.parseDate("yyyy-MM-dd'T'hh:mm:ss", selectedDate);
        if(fDate == null){
            fDate = new Date();
        }

        // Moves both the calendar and the title to that date, then requests posts for that exact
        // day.
        calendarView.setCurrentDate(fDate);
        titleView.setText(dateFormat.format(fDate));

        String dateStr = DateUtils.formatDate("yyyyMMdd", fDate);
        AsyncTaskExecutor.execute(new WallPostTask(activity, loadCallback), new String[]{String.valueOf(session.getUserId()), dateStr, session.getSessionKey()});
    }

    public final void loadMonthEvents() {
        // Clears the date markers at once, before the request runs. onResults also clears before
        // it adds its list, so that path replaces the markers, while onResult appends to them.
        calendarView.removeAllEvents();

        AsyncTaskExecutor.execute(new CalendarDatesTask(activity, new DataCallback() {
            @Override
            @SafeVarargs
            public final <T> void onResults(T... params) {
                // The first vararg is treated as a ready-made list of calendar Event objects and
                // passed straight to addEvents.
                ArrayList results = (ArrayList) params[0];
                calendarView.removeAllEvents();
                calendarView.addEvents(results);
            }

            @Override
            public <T> void onResult(T results) {
                // A null result adds nothing, which leaves the calendar without markers after the
                // clear above. Each date becomes an Event at its millisecond time, drawn in the
                // attendance_holiday colour.
                if (results != null) {
                    for (Date date : (ArrayList<Date>) results) {
                        calendarView.addEvent(new Event(getResources().getColor(R.color.attendance_holiday), date.getTime()));
                    }
                }
            }
        }), new String[]{String.valueOf(session.getUserId())});

        // Along with the markers, the post list is loaded for today's date, whatever month the
        // calendar is showing.
        String dateStr = DateUtils.formatDate("yyyyMMdd", new Date());
        AsyncTaskExecutor.execute(new WallPostTask(activity, loadCallback), new String[]{String.valueOf(session.getUserId()), dateStr, session.getSessionKey()});
    }

    @Override
    public void refresh() {
        // Scans every menu row stored for studentId. isActive becomes true on the first match, but
        // the loop still reads all rows. A null cursor counts as having no menus and hides the
        // calendar.
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        boolean isActive = false;

        Cursor cursor = dbHelper.queryMenus(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // The calendar is shown only when one of these menus is available.
                    int menuId = cursor.getInt(cursor.getColumnIndex("MenuID"));
                    if (menuId == 4 || menuId == 88 || menuId == 86 || menuId == 39) {
                        isActive = true;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        // When active, this loads the markers and today's posts, shows the panel and the title
        // bar, and hides the inactive message. Otherwise it does the reverse and loads nothing.
        if (isActive) {
            loadMonthEvents();
            slidingPanel.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.calendar_title_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.event_inactive_msg_container).setVisibility(View.GONE);
        } else {
            slidingPanel.setVisibility(View.GONE);
            rootView.findViewById(R.id.calendar_title_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.event_inactive_msg_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        reloadData();

    }

    /**
     * This callback is shared by every WallPostTask in this fragment. Results arrive through
     * onResult and replace the current list rather than merging with it.
     */
    public final DataCallback loadCallback = new DataCallback() {
        @Override
        @SafeVarargs
        public final <T> void onResults(T... params) {

        }

        @Override
        public <T> void onResult(T result) {

            // The list is emptied before anything else is checked. A restricted session then
            // returns with the list empty and the views untouched.
            posts.clear();
            adapter.clearPosts();

            if (result != null) {

                if (UserSession.getInstance(activity).isRestricted()) {
                    return;
                }
                ArrayList<WallPost> returnVal = (ArrayList<WallPost>) result;
                if (!returnVal.isEmpty()) {
                    slidingPanel.setEnabled(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    posts.addAll(returnVal);

                    adapter.replacePosts(posts);
                    // With one or two posts the panel is collapsed; with three or more it keeps
                    // its current state.
                    if(returnVal.size() < 3) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }

                    // The panel is asked to re-measure and redraw for the new list contents.
                    slidingPanel.requestLayout();
                    slidingPanel.invalidate();

                    return;
                }
            }

            // Reached for a null or empty result. The panel is disabled and collapsed, and the
            // empty message is shown in place of the list.
            slidingPanel.setEnabled(false);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            slidingPanel.requestLayout();
            slidingPanel.invalidate();
        }
    };
}
