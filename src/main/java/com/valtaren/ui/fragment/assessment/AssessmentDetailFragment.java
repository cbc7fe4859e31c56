package com.valtaren.ui.fragment.assessment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtaren.model.AssessmentSyllabus;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DatabaseHelper;

/**
 * One assessment (WallDetails "Assessment", by its schedule id): name, date and time slot, who set
 * it, and its syllabus, one "subject: topics" line per subject.
 */
public class AssessmentDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int ASSESSMENT_LOADER = 0;
    public static final int SYLLABUS_LOADER = 1;

    public String messageId;
    public DatabaseHelper dbHelper;
    public TextView titleText;
    public TextView postedByText;
    public TextView bodyText;
    public TextView sectionText;
    public TextView resultText;
    public ListView syllabusList;
    public ArrayList<AssessmentSyllabus> syllabus = new ArrayList<>();
    public ArrayAdapter<AssessmentSyllabus> syllabusAdapter;

    public static AssessmentDetailFragment newInstance(String messageId) {
        AssessmentDetailFragment fragment = new AssessmentDetailFragment();
        fragment.messageId = messageId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHelper = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_assessment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.assessment_title_text);
        postedByText = view.findViewById(R.id.assessment_posted_by_text);
        bodyText = view.findViewById(R.id.assessment_body_text);
        sectionText = view.findViewById(R.id.assessment_section_text);
        resultText = view.findViewById(R.id.assessment_result_text);
        syllabusList = view.findViewById(R.id.assessment_syllabus_list);
        syllabusAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, syllabus);
        syllabusList.setAdapter(syllabusAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void refresh() {
        dbHelper.markAssessmentRead(messageId, studentId);
        getLoaderManager().restartLoader(ASSESSMENT_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == SYLLABUS_LOADER) {
            return dbHelper.querySyllabusTopics(args.getString("AssessmentId"), studentId, databaseId);
        }
        return dbHelper.getAssessmentLoader(messageId, studentId, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == SYLLABUS_LOADER) {
            syllabus.clear();
            while (cursor != null && cursor.moveToNext()) {
                AssessmentSyllabus item = new AssessmentSyllabus();
                item.subject = cursor.getString(cursor.getColumnIndex("Subject_Name"));
                item.topic = cursor.getString(cursor.getColumnIndex("Topic"));
                syllabus.add(item);
            }
            syllabusAdapter.notifyDataSetChanged();
        } else if (cursor != null && cursor.moveToFirst()) {
            titleText.setText(cursor.getString(cursor.getColumnIndex("AssessmentName")));
            postedByText.setText(cursor.getString(cursor.getColumnIndex("E_EmpName")));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            if (cursor.getInt(cursor.getColumnIndex("IsCancel")) > 0) {
                body = "<font color = \"#FF0000\">" + getString(R.string.assessment_cancelled) + "</font><br/>" + body;
            }
            bodyText.setText(Html.fromHtml(body));
            showAssessment(cursor);
        }
    }

    /** The syllabus of the assessment the cursor stands on (the syllabus rows name its row id). */
    public void showAssessment(Cursor cursor) {
        sectionText.setText(R.string.assessment_syllabus);
        Bundle args = new Bundle();
        args.putString("AssessmentId", cursor.getString(cursor.getColumnIndex("ID")));
        getLoaderManager().restartLoader(SYLLABUS_LOADER, args, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    @Override
    public String getTitle() {
        return "Assessment";
    }
}
