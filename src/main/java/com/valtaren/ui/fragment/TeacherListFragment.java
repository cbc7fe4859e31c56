package com.valtaren.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.ui.fragment.messages.CreateMessageFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.FragmentCallback;

/**
 * The compose screen's first page (ComposeMessaActivity without an employee): the staff the
 * student may write to. A tap hands the chat with that teacher to the host.
 */
public class TeacherListFragment extends BaseFragment {

    public LinearLayout container;

    public static TeacherListFragment newInstance() {
        return new TeacherListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_profile, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.teacher_profile_subject_name_textview).setVisibility(View.GONE);
        container = (LinearLayout) view.findViewById(R.id.teacher_profile_container);
        refresh();
    }

    @Override
    public void refresh() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        Cursor cursor = new DatabaseHelper(activity).getActiveEmployees(studentId);
        if (cursor != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            while (cursor.moveToNext()) {
                final String name = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                final String id = cursor.getString(cursor.getColumnIndex("E_EmpID"));
                int emailIndex = cursor.getColumnIndex("Emp_EmailID");
                View row = inflater.inflate(R.layout.list_item_teacher_profile, container, false);
                ((TextView) row.findViewById(R.id.teacher_name_textview)).setText(name);
                ((TextView) row.findViewById(R.id.teacher_email_textview)).setText(emailIndex < 0 ? "" : cursor.getString(emailIndex));
                row.setOnClickListener(v -> ((FragmentCallback) activity)
                        .onFragmentSelected(CreateMessageFragment.newInstance(name, id)));
                container.addView(row);
            }
            cursor.close();
        }
    }

    @Override
    public String getFragmentName() {
        return TeacherListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_compose_message);
    }
}
