/*
 * Lists a student's transport attendance entries as wall posts, with an optional from and to date
 * filter. loadAttendance hands the student and database ids and both date texts, empty when unset,
 * to a WallPostDateLoadTask, whose result arrives in responseListener and replaces the shown
 * posts. Each date pick, clear and filter reset reloads, as does onResume. The date texts use the
 * pattern dd MMM yy both when updateDate writes them and when they are parsed back for the picker.
 */
package com.valtaren.ui.fragment.gps;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.DataCallback;
import unnamed.WallPostDateLoadTask;
import unnamed.AsyncTaskExecutor;
import unnamed.WallAdapter;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.PostClickListener;

public class TransportAttendanceFragment extends BaseFragment implements PostClickListener {

    public TextView emptyText, fromDateText, toDateText, cancelText, searchText;

    public ArrayList<WallPost> posts;

    public WallAdapter attendanceAdapter;

    public RecyclerView routeList;

    public LinearLayout filterContainer;

    public ImageView toClearIcon, fromClearIcon;

    public View fromDateContainer, toDateContainer;

    public LinearLayoutManager layoutManager;

    public DatabaseHelper database;

    public static TransportAttendanceFragment newInstance() {
        TransportAttendanceFragment fragment = new TransportAttendanceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // posts and the database helper are created here, before the view, since responseListener
        // and onViewCreated both use them.
        posts = new ArrayList<>();
        database = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_transport_attendance, container, false);
    }

    @Override
    public void onResume() {
        // onResume comes after onViewCreated in the fragment lifecycle, so the date views read by
        // loadAttendance are bound; the list reloads each time the fragment returns to the
        // foreground.
        super.onResume();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = view.findViewById(R.id.ta_empty_textview);
        fromDateText = view.findViewById(R.id.ta_from_date_tv);
        toDateText = view.findViewById(R.id.ta_to_date_tv);
        cancelText = view.findViewById(R.id.ta_cancel_tv);
        searchText = view.findViewById(R.id.ta_search_tv);
        toClearIcon = view.findViewById(R.id.ta_to_date_clear_iv);
        fromClearIcon = view.findViewById(R.id.ta_from_date_clear_iv);
        routeList = view.findViewById(R.id.ta_recyclerview);
        filterContainer = view.findViewById(R.id.ta_filter_container);
        fromDateContainer = view.findViewById(R.id.ta_from_date_container);
        toDateContainer = view.findViewById(R.id.ta_to_date_container);

        attendanceAdapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);

        routeList.setHasFixedSize(false);
        routeList.setLayoutManager(layoutManager);
        routeList.setAdapter(attendanceAdapter);

        // Each picker is given the date TextView itself, whose id decides which text getDateFor
        // reads and updateDate writes.
        fromDateContainer.setOnClickListener(view1 -> showDatePicker(fromDateText));
        toDateContainer.setOnClickListener(view1 -> showDatePicker(toDateText));
        fromClearIcon.setOnClickListener(view1 -> clearFromDate());
        toClearIcon.setOnClickListener(view1 -> clearToDate());
        cancelText.setOnClickListener(view1 -> resetFilters());
        searchText.setOnClickListener(view1 -> showFilterPanel());
    }

    /**
     * Returns the date in the chosen field parsed with dd MMM yy, or now when the field is empty,
     * so the picker opens on the current day by default.
     */
    public final Calendar getDateFor(int viewId) {
        TextView dateView;
        Calendar calendar = Calendar.getInstance();

        dateView = viewId == R.id.ta_from_date_tv ? fromDateText : toDateText;
        String dateString = dateView.getText().toString();
        if (!TextUtils.isEmpty(dateString)) {
            Date date = DateUtils.parseDate("dd MMM yy", dateString);
            calendar.setTimeInMillis(date.getTime());
        }

        return calendar;
    }

    public final void showDatePicker(View view) {
        try {
            Calendar calendar = getDateFor(view.getId());

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    (view1, year1, month1, dayOfMonth) -> updateDate(view, year1, month1, dayOfMonth),
                    year, month, day);

            // The to-date picker cannot go earlier than the chosen from date; the from-date picker
            // has no bound, so it can still be set after the to date.
            if (view.getId() == R.id.ta_to_date_tv) {
                String fromDateString = fromDateText.getText().toString();
                if (!TextUtils.isEmpty(fromDateString)) {
                    Date fromDate = DateUtils.parseDate("dd MMM yy", fromDateString);
                    datePickerDialog.getDatePicker().setMinDate(fromDate.getTime());
                }
            }

            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing a date sends an empty string for it, which drops that bound on the next load.
     */
    public final void clearFromDate() {
        fromClearIcon.setVisibility(View.GONE);
        fromDateText.setText(null);
        loadAttendance();
    }

    public final void clearToDate() {
        toClearIcon.setVisibility(View.GONE);
        toDateText.setText(null);
        loadAttendance();
    }

    /**
     * Hides the filter panel, brings back the search button, clears both dates and reloads the
     * unfiltered list.
     */
    public final void resetFilters() {
        searchText.setVisibility(View.VISIBLE);
        filterContainer.setVisibility(View.GONE);
        fromClearIcon.setVisibility(View.GONE);
        toClearIcon.setVisibility(View.GONE);

        fromDateText.setText(null);
        toDateText.setText(null);
        loadAttendance();
    }

    /**
     * Only swaps which controls are visible; the list reloads once a date is picked.
     */
    public final void showFilterPanel() {
        searchText.setVisibility(View.GONE);
        filterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getFragmentName() {
        return TransportAttendanceFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Transport Attendance";
    }

    @Override
    public void onViewClick(final int position, View view) {
        try {
            // Only taps on the location text act; the post is marked read and the list redrawn
            // before the map opens.
            if (R.id.wall_ta_location_tv == view.getId()) {
                WallPost post = (WallPost) attendanceAdapter.getVisiblePosts().get(position);
                post.Message_IsRead = true;
                attendanceAdapter.notifyDataSetChanged();
                // The post's SchoolLogo value is used as the coordinates of a geo: URI and again,
                // encoded, as its query, with zoom level 16.
                String map = "geo:" + post.SchoolLogo;

                Uri gmmIntentUri = Uri.parse(map + "?q=" + Uri.encode(post.SchoolLogo) + "&z=16");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(mapIntent);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onPostClick(int position, WallPost post) {

    }

    public void loadData() {
        loadAttendance();
    }

    @Override
    public void refresh() {
        loadAttendance();
    }

    /**
     * The month arrives zero-based from DatePickerDialog and is passed to formatDate unchanged;
     * the new text shows its clear icon and triggers a reload.
     */
    public final void updateDate(View view, int year, int month, int dayOfMonth) {
        String formattedString = DateUtils.formatDate("dd MMM yy",
                year, month,
                dayOfMonth);

        if (view.getId() == R.id.ta_from_date_tv) {
            fromDateText.setText(formattedString);
            fromClearIcon.setVisibility(View.VISIBLE);
        } else {
            toDateText.setText(formattedString);
            toClearIcon.setVisibility(View.VISIBLE);
        }

        loadAttendance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();

        return true;
    }

    public final void loadAttendance() {
        // An empty from or to text is sent as an empty string, so the task gets four values on
        // every call.
        AsyncTaskExecutor.execute(new WallPostDateLoadTask(activity, responseListener),
                new String[]{studentId, databaseId, fromDateText.getText().toString(), toDateText.getText().toString()});
    }

    /**
     * Receives the loaded posts; the list and adapter are refilled and all transport attendance
     * for the student is marked read after each load.
     */
    public final DataCallback responseListener = new DataCallback() {
        @Override
        public <T> void onResult(T result) {
            // posts is null until onCreateView runs, so a result arriving before that is ignored.
            if (posts != null) {
                posts.clear();
                posts.addAll((ArrayList<WallPost>) result);
                attendanceAdapter.replacePosts(posts);

                // An empty result hides the list and shows the empty text; otherwise the reverse.
                if (posts.isEmpty()) {
                    routeList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    routeList.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }

                database.markAllTransportAttendanceRead(studentId);
            }
        }

        @Override
        public final <T> void onResults(T... result) {

        }
    };
}
