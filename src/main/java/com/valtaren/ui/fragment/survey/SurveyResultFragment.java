/*
 * Shows the stored answers of a parent survey that has already been taken, read from the local
 * database and listed in a RecyclerView. newInstance puts the wall post into the arguments,
 * onCreate reads it back, and onViewCreated binds the views and attaches an adapter to quizList.
 * refresh fills that list through loadAnswers, then fills the title and the taken-on and synced-on
 * dates through bindHeader. Both queries are keyed by the post's server id and the session's
 * student and database ids.
 */
package com.valtaren.ui.fragment.survey;

import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.model.Quiz;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.CorrectAnswerAdapter;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.UiUtils;
import unnamed.UserSession;

public class SurveyResultFragment extends BaseFragment {

    /**
     * Provides the student id and database id for every database query in this fragment.
     */
    public UserSession session;
    public ArrayList<Quiz> quizList;
    public CorrectAnswerAdapter adapter;
    public DatabaseHelper dbHelper;

    public TextView subjectNameView,
            takenOnView, syncedOnView, titleView;

    public WallPost wallPost;

    public NestedScrollView scrollContainer;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    /**
     * Read bundle values passed to this fragment
     *
     * @param bundle contain data
     */
    public void readArguments(Bundle bundle) {
        // The key must match the one newInstance uses. If it is missing, wallPost stays null and
        // onViewCreated closes the screen.
        wallPost = (WallPost) bundle.getSerializable("wallPost");
    }

    public static SurveyResultFragment newInstance
            (String resultId, WallPost wallPost) {
        SurveyResultFragment surveyResultFragment = new SurveyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallPost", wallPost);
        bundle.putString("resultId", resultId);
        surveyResultFragment.setArguments(bundle);
        return surveyResultFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_result, container, false);
    }

    @Override
    public String getFragmentName() {
        return SurveyResultFragment.class.getName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up button included, acts as a back press.
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Without a wall post there is nothing to show, so the screen is closed and the rest of
        // this method is skipped.
        if (wallPost == null) {
            activity.finish();
            return;
        }

        // The adapter is given this same list object, so loadAnswers clears and refills it in
        // place and then notifies the adapter.
        quizList = new ArrayList<>();
        session = UserSession.getInstance(activity);

        dbHelper = new DatabaseHelper(activity);

        TextView totalQuestionView,
                attemptedView,
                correctAnswerView,
                percentageView;

        subjectNameView = view.findViewById(R.id.quiz_result_subject_name);
        takenOnView = view.findViewById(R.id.test_taken_on_date);
        syncedOnView = view.findViewById(R.id.data_synced_date);

        totalQuestionView = view.findViewById(R.id.quiz_result_total_question);
        attemptedView = view.findViewById(R.id.quiz_result_attempted);
        correctAnswerView = view.findViewById(R.id.quiz_result_correct_answer);
        percentageView = view.findViewById(R.id.quiz_result_percentage);
        titleView = view.findViewById(R.id.quiz_result_title_textview);
        recyclerView = view.findViewById(R.id.recycler_view);
        scrollContainer = view.findViewById(R.id.quiz_result_container);

        TextView resultText = view.findViewById(R.id.quiz_result);
        resultText.setText("Answers");

        adapter = new CorrectAnswerAdapter(quizList);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity);

        // The container is made focusable and set to take focus before its descendants, so it gets
        // focus ahead of children such as the list.
        scrollContainer.setFocusableInTouchMode(true);
        scrollContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        subjectNameView.setText(wallPost.Message_Title);
        applyCardBorder();
        reloadData();
        // The summary block is hidden, so the screen shows only the header and the answer list.
        view.findViewById(R.id.quiz_result_summery_container)
                .setVisibility(View.GONE);
        // The title view is selected after layout, through post, which is what a marquee TextView
        // needs in order to scroll.
        titleView.post(() -> titleView.setSelected(true));
    }

    @Override
    public String getTitle() {
        return getString(R.string.parent_survey);
    }

    @Override
    public void refresh() {
        loadAnswers();
        bindHeader();
    }

    public final void bindHeader() {

        titleView.setText(wallPost.Message_Title);
        // prepareSurvey runs on the same post and student before the status query.
        dbHelper.prepareSurvey
                (wallPost.MessageServerID + "", session.getStudentId() + "");
        Cursor cursor = dbHelper.getParentSurveyStatus(
                wallPost.MessageServerID + "",
                session.getStudentId() + "",
                session.getDatabaseId()
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String surveyStartDate = cursor.getString(cursor.getColumnIndex("SurveyStartAppDateTime"));
                String dataSyncDate = cursor.getString(cursor.getColumnIndex("lastSyncDateTime"));

                // Stored values may separate date and time with "T". The "T" is replaced by a
                // space so the string fits "yyyy-MM-dd HH:mm:ss".
                if (surveyStartDate.contains("T")) {
                    surveyStartDate = surveyStartDate.replace("T", " ");
                }

                // The date is turned into a short form: abbreviated day name, day, abbreviated
                // month and two-digit year.
                String startDate = DateUtils.convertDate(
                        "yyyy-MM-dd HH:mm:ss",
                        "EEE, dd MMM,yy", surveyStartDate);

                takenOnView.setText(startDate);

                // The sync date is optional. A null or blank value leaves the synced-on view
                // unchanged.
                if (dataSyncDate != null && dataSyncDate.trim().length() > 0) {
                    if (dataSyncDate.contains("T")) {
                        dataSyncDate = dataSyncDate.replace("T", " ");
                    }
                    // 2018-11-30 06:45:48.000
                    if (dataSyncDate.contains(".")) {
                        // The cut ends at the dot: "2018-11-30 06:45:48.000" becomes
                        // "2018-11-30 06:45:48".
                        dataSyncDate = dataSyncDate.substring(0, dataSyncDate.indexOf("."));
                    }

                    startDate = DateUtils.convertDate(
                            "yyyy-MM-dd HH:mm:ss",
                            "EEE, dd MMM,yy", dataSyncDate);

                    syncedOnView.setText(startDate);
                }
            }

            // The cursor is closed whether or not it had a row. A null cursor leaves both date
            // views empty.
            cursor.close();
        }
    }

    public final void loadAnswers() {
        // The list is cleared first, so a repeated refresh replaces the rows instead of adding
        // them twice.
        quizList.clear();

        Cursor cursor = dbHelper.getParentSurveyQuestions(wallPost.MessageServerID + "",
                session.getStudentId() + "", session.getDatabaseId());

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();
                    quiz.setQuestion(cursor.getString(cursor.getColumnIndex("Question")));
                    quiz.setOption1(cursor.getString(cursor.getColumnIndex("Option1")));
                    quiz.setOption2(cursor.getString(cursor.getColumnIndex("Option2")));
                    quiz.setOption3(cursor.getString(cursor.getColumnIndex("Option3")));
                    quiz.setOption4(cursor.getString(cursor.getColumnIndex("Option4")));
                    quiz.setSelectedAnswer(cursor.getInt(cursor.getColumnIndex("selectedOption")));
                    // The correct answer is set to the user's own selection, so the adapter
                    // receives the chosen option in both fields of each Quiz.
                    quiz.setCorrectAnswer(quiz.getSelectedAnswer());
                    quizList.add(quiz);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The adapter is notified even when the cursor is null, so the list then shows as empty.
        adapter.notifyDataSetChanged();
    }

    public final void applyCardBorder() {
        try {
            int borderColor = getResources().getColor(R.color.card_bg_parent_survey);
            // The border goes on the scroll container's background. It is mutated so the change
            // stays on this view, and a background that is not a GradientDrawable only prints the
            // error.
            GradientDrawable gradientDrawable = (GradientDrawable) scrollContainer.getBackground().mutate();
            gradientDrawable.setStroke((int) UiUtils.dpToPx(1f,
                    activity.getResources()),
                    borderColor); // set stroke width and color
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
