/*
 * Lists the teachers linked to the current student for one message, under that message's post
 * text. newInstance stores the message id and post text in the arguments, and onCreateView reads
 * them along with the student id from UserSession. onViewCreated shows the post text and gives the
 * scroll view a thin border. loadTeachers clears the container and inflates one row per teacher
 * returned by the local database, and both refresh and onReload run it again.
 */
package com.valtaren.ui.fragment.profile;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;

public class TeacherProfileFragment extends BaseFragment {

    /**
     * Holds the session's student id, used as the first key of the teacher query.
     */
    public int userId;
    public String messageId;
    public String wallPost;

    public LinearLayout teacherContainer;

    /**
     * The keys written here are the ones onCreateView reads back. Keeping the values in arguments
     * lets a recreated fragment find them again.
     */
    public static TeacherProfileFragment newInstance(String messageId, String postText) {
        Bundle b = new Bundle();
        b.putString("MessageId", messageId);
        b.putString("WallPost", postText);
        TeacherProfileFragment fragment = new TeacherProfileFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return TeacherProfileFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.messages);
    }

    @Override
    public void refresh() {
        loadTeachers();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadTeachers();
    }

    /**
     * Adds one row view per teacher. Existing rows are removed first, so every call of
     * onPageVisible or onRefresh rebuilds the list.
     */
    public final void loadTeachers() {
        // The null check lets this run before the view exists.
        if (teacherContainer != null)
            teacherContainer.removeAllViews();
        SchoolDataAccess db = new DatabaseHelper(activity);
        // Looks up teachers by student id as text and by message id. With no matching rows the
        // container is left empty.
        Cursor cursor = db.getStudentTeachers("" + userId, messageId);
        if (cursor != null && cursor.moveToFirst()) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            do {


                String teacherName = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                String teacherEmail = cursor.getString(cursor.getColumnIndex("Emp_EmailID"));

                // Inflated without attaching, so the row gets layout params from the container and
                // is added exactly once by addView below.
                View view = inflater.inflate(R.layout
                        .list_item_teacher_profile, teacherContainer, false);

                TextView teacherNameTextView = (TextView) view.findViewById(R.id.teacher_name_textview);
                TextView teacherEmailTextView = (TextView) view.findViewById(R.id.teacher_email_textview);
                teacherNameTextView.setText(teacherName);
                teacherEmailTextView.setText(teacherEmail);
                teacherContainer.addView(view);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        UserSession session = UserSession.getInstance(activity);
        userId = session.getStudentId();

        messageId = getArguments().getString("MessageId");
        wallPost = getArguments().getString("WallPost");

        return inflater.inflate(R.layout.fragment_teacher_profile, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = this.activity;
        if (activity != null) {
            // The cast requires the host activity to be an AppCompatActivity. The title set here
            // is a fixed string, not the value of getTitle.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle("Teacher Profile");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        View teacherProfileScrollView = view.findViewById(R.id.teacher_profile_scrollview);

        TextView subjectNameTextView = (TextView) view.findViewById(R.id.teacher_profile_subject_name_textview);
        teacherContainer = (LinearLayout) view.findViewById(R.id.teacher_profile_container);

        subjectNameTextView.setText(wallPost);

        try {
            // mutate gives this view its own drawable, so the new stroke does not change other
            // views that share the same background. A background that is not a GradientDrawable
            // throws, lands in the catch, and leaves the default border.
            GradientDrawable drawable = (GradientDrawable) teacherProfileScrollView.getBackground().mutate();
            // The 1 dp width is converted to pixels for the screen density, and the int cast drops
            // any fraction.
            int stroke = (int) UiUtils.dpToPx(1.0f, getResources()); //1dp
            drawable.setStroke(stroke, getResources().getColor(R.color.colorBlueButton));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after teacherContainer is bound, so a later loadTeachers has a container to fill.
        reloadData();
    }
}
