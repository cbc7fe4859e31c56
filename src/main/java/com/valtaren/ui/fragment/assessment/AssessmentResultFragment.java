package com.valtaren.ui.fragment.assessment;

import android.database.Cursor;
import android.view.View;

import com.voicegateway.pozo.R;

/**
 * The result of one assessment (WallDetails "Assessment Result", by its schedule id): the same
 * head as the detail, then the questions, attempted, correct and wrong answers and the marks, or
 * a note while the result is not published.
 */
public class AssessmentResultFragment extends AssessmentDetailFragment {

    public static AssessmentResultFragment newInstance(String messageId) {
        AssessmentResultFragment fragment = new AssessmentResultFragment();
        fragment.messageId = messageId;
        return fragment;
    }

    @Override
    public void showAssessment(Cursor cursor) {
        sectionText.setText(R.string.assessment_result);
        resultText.setVisibility(View.VISIBLE);
        syllabusList.setVisibility(View.GONE);
        if (cursor.getInt(cursor.getColumnIndex("IsPublished")) > 0) {
            resultText.setText(getString(R.string.assessment_result_summary,
                    cursor.getInt(cursor.getColumnIndex("TotalQuestion")),
                    cursor.getInt(cursor.getColumnIndex("TotalAttempted")),
                    cursor.getInt(cursor.getColumnIndex("TotalCorrectAnswer")),
                    cursor.getInt(cursor.getColumnIndex("WrongQuestion")),
                    cursor.getString(cursor.getColumnIndex("TotalMarks")),
                    cursor.getString(cursor.getColumnIndex("MaxMarks")),
                    cursor.getString(cursor.getColumnIndex("AvgMarks"))));
        } else {
            resultText.setText(R.string.assessment_not_published);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.assessment_result);
    }
}
