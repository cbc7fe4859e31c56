package com.valtaren.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtaren.model.TimeTablePeriod;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.SchoolDataAccess;
import unnamed.TimeTableAdapter;
import unnamed.TimeTableLoadTask;

/**
 * The student's class timetable: one tab per school day of the active timetable, and the periods
 * of the chosen day with their subjects and teachers. Days are numbered 1 (Monday) to 7 (Sunday);
 * today's day is chosen first when the timetable has it.
 */
public class TimeTableFragment extends BaseFragment {

    public static final String[] DAY_NAMES = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    public LinearLayout daysContainer;
    public ListView periodsListView;
    public TextView emptyView;
    public ArrayList<TimeTablePeriod> periods;
    public TimeTableAdapter adapter;
    public int selectedDay = -1;

    public static TimeTableFragment newInstance() {
        return new TimeTableFragment();
    }

    @Override
    public String getFragmentName() {
        return TimeTableFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.time_table);
    }

    @Override
    public void refresh() {
        loadDays();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        periods = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_time_table, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        daysContainer = (LinearLayout) view.findViewById(R.id.time_table_days_container);
        periodsListView = (ListView) view.findViewById(R.id.time_table_listview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        adapter = new TimeTableAdapter(periods, activity);
        periodsListView.setAdapter(adapter);
        loadDays();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    /**
     * One tab per day of the student's active timetable (days off are left out by the query).
     */
    public final void loadDays() {
        daysContainer.removeAllViews();
        final SchoolDataAccess db = new DatabaseHelper(activity);
        final Cursor cursor = db.getTimeTableDays(studentId);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts from Sunday (1); the timetable from Monday (1).
        today = today == Calendar.SUNDAY ? 7 : today - 1;
        int firstDay = -1;
        String firstCalendarId = null;
        String todayCalendarId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(cursor.getColumnIndex("IsActive")) != 1) {
                        continue;
                    }
                    final int day = cursor.getInt(cursor.getColumnIndex("ClsDay"));
                    final String calendarId = cursor.getString(cursor.getColumnIndex("Calender_UniqueId"));
                    final TextView dayView = (TextView) LayoutInflater.from(activity)
                            .inflate(R.layout.list_item_time_table_day, daysContainer, false);
                    dayView.setText(day >= 1 && day <= 7 ? DAY_NAMES[day - 1] : "" + day);
                    dayView.setTag(day);
                    dayView.setOnClickListener(v -> showDay(day, calendarId));
                    daysContainer.addView(dayView);
                    if (firstDay < 0) {
                        firstDay = day;
                        firstCalendarId = calendarId;
                    }
                    if (day == today) {
                        todayCalendarId = calendarId;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (todayCalendarId != null) {
            showDay(today, todayCalendarId);
        } else if (firstDay > 0) {
            showDay(firstDay, firstCalendarId);
        } else {
            periods.clear();
            adapter.notifyDataSetChanged();
            showEmpty(true);
        }
    }

    /**
     * Marks the chosen day's tab and loads its periods.
     */
    public final void showDay(int day, String calendarId) {
        selectedDay = day;
        for (int i = 0; i < daysContainer.getChildCount(); i++) {
            final View child = daysContainer.getChildAt(i);
            child.setSelected(((Integer) child.getTag()) == day);
        }
        AsyncTaskExecutor.execute(new TimeTableLoadTask(activity, new DataCallback() {
            @Override
            public <T> void onResult(T data) {
                if (!isAdded()) {
                    return;
                }
                periods.clear();
                periods.addAll((ArrayList<TimeTablePeriod>) data);
                adapter.notifyDataSetChanged();
                showEmpty(periods.isEmpty());
            }

            @Override
            @SafeVarargs
            public final <T> void onResults(T... data) {
            }
        }), studentId, "" + day, calendarId);
    }

    public final void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        periodsListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
