/*
 * Lists the signed-in user's subjects from the local database and opens a subject's wall details
 * when a row is tapped. The subject list is created in onCreateView and shared with the adapter
 * built in onViewCreated. loadSubjects, called from both onViewCreated and refresh, refills that
 * list in place. Subjects appear only when the first stored timetable day is marked active, and an
 * empty view replaces the list when none load.
 */
package com.valtaren.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.WallDetailsActivity;
import com.valtaren.model.sync.Subject;
import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.PostClickListener;
import unnamed.SchoolDataAccess;
import unnamed.SubjectsAdapter;
import unnamed.UserSession;

public class AcademicsFragment extends BaseFragment implements PostClickListener {

    public int userId;
    public RecyclerView subjectsRecyclerView;
    public TextView emptyView;

    /**
     * This is the same list instance the adapter reads, so it is cleared and filled in place
     * rather than replaced; a new list would leave the adapter showing the old one.
     */
    public ArrayList<Subject> subjects;
    public SubjectsAdapter subjectsAdapter;

    public static AcademicsFragment newInstance() {
        return new AcademicsFragment();
    }

    @Override
    public String getFragmentName() {
        return AcademicsFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Academics";
    }

    @Override
    public void refresh() {
        loadSubjects();
    }

    /**
     * Clears the list and notifies the adapter first, so stale rows vanish even if every query
     * below returns nothing.
     */
    public final void loadSubjects() {
        subjects.clear();
        subjectsAdapter.notifyDataSetChanged();

        final SchoolDataAccess databaseHelper = new DatabaseHelper(activity);

        final Cursor daysCursor = databaseHelper.getTimeTableDays(userId + "");
        if (daysCursor != null && daysCursor.moveToFirst()) {
            // Only the first day row decides. IsActive 1 loads subjects and any other value leaves
            // the list empty; for example, a first row with 0 shows the empty view regardless of
            // later rows.
            final boolean anyActiveTimeTable = daysCursor.getInt(daysCursor.getColumnIndex("IsActive")) == 1;
            daysCursor.close();

            if (anyActiveTimeTable) {
                final Cursor subjectsCursor = databaseHelper.querySubjects(userId + "");
                if (subjectsCursor != null && subjectsCursor.moveToFirst()) {
                    // Builds one Subject per row, copying the id and name columns, until the
                    // cursor runs out.
                    do {
                        final Subject subject = new Subject();
                        subject.setSubjectId(subjectsCursor.getInt(subjectsCursor.getColumnIndex("Subject_ID")));
                        subject.setSubjectName(subjectsCursor.getString(subjectsCursor.getColumnIndex("Subject_Name")));
                        subjects.add(subject);
                    } while (subjectsCursor.moveToNext());
                }
                if (subjectsCursor != null) {
                    subjectsCursor.close();
                }
            }
            subjectsAdapter.notifyDataSetChanged();
        }

        if (daysCursor != null) {
            daysCursor.close();
        }

        // Runs after every load, so exactly one of the empty message and the list is visible.
        if (subjects.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            subjectsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            subjectsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final UserSession userSession = UserSession.getInstance(activity);
        // Must exist before onViewCreated hands it to the adapter.
        subjects = new ArrayList<>();
        userId = userSession.getUserId();
        return inflater.inflate(R.layout.fragment_academics, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        subjectsRecyclerView = (RecyclerView) view.findViewById(R.id.academics_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        // The fragment itself is passed as the click listener, so row taps arrive in onViewClick.
        subjectsAdapter = new SubjectsAdapter(activity, subjects, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        subjectsRecyclerView.setHasFixedSize(false);
        subjectsRecyclerView.setLayoutManager(layoutManager);
        subjectsRecyclerView.setAdapter(subjectsAdapter);

        loadSubjects();
    }

    @Override
    public void onViewClick(final int position, final View v) {
        // The position indexes the same list the adapter displays, so it maps directly to the
        // tapped subject.
        openSubject(subjects.get(position));
    }

    public final void openSubject(final Subject subject) {
        // opens the wall details for the subject id
        final Intent intent = new Intent(activity, WallDetailsActivity.class);
        // The subject id goes as a string under "MessageId" and the name under "WallPost", with a
        // fixed card type of "TeacherProfile".
        intent.putExtra("MessageId", subject.getSubjectId() + "");
        intent.putExtra("CardType", "TeacherProfile");
        intent.putExtra("WallPost", subject.getSubjectName());
        activity.startActivity(intent);
    }

    @Override
    public void onPostClick(int position, WallPost post) {

    }
}
