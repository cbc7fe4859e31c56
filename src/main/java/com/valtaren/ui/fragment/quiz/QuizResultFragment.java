/*
 * Shows the outcome of one quiz post for the current student: a list of the stored questions with
 * the chosen and correct options, and a score card with totals, percentage, and the taken-on and
 * synced dates. The post arrives through the fragment arguments. onViewCreated binds the views and
 * the adapter and then calls reloadData. refresh loads the questions before the result row. If the
 * result row has completion type 0 and no percentage, the scores are worked out from the loaded
 * questions, shown, and written back through updateQuizResult; otherwise the stored figures are
 * shown.
 */
package com.valtaren.ui.fragment.quiz;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.CorrectAnswerAdapter;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.UiUtils;
import unnamed.UserSession;

/**
 * A simple {@link Fragment} subclass.
 */
public class QuizResultFragment extends BaseFragment {

    public TextView subjectNameView;
    public TextView testTakenOnView;
    public TextView dataSyncedView;
    public TextView totalQuestionView;
    public TextView attemptedView;
    public TextView correctAnswerView;
    public TextView percentageView;
    public TextView titleView;

    /**
     * quizAdapter is built on this same list object, so loadQuestions refills it in place and only
     * needs notifyDataSetChanged; replacing the list with a new object would leave the adapter
     * showing the old one.
     */
    public ArrayList<Quiz> quizList;

    public CorrectAnswerAdapter quizAdapter;

    public WallPost wallPost;
    /**
     * These totals are filled by countAnswers during submitResult, then shown and stored;
     * correctCount starts at the int default of 0.
     */
    public int attemptedCount = 0;
    public int correctCount;
    public UserSession studentSession;
    public DatabaseHelper database;

    public RecyclerView recyclerView;
    public NestedScrollView container;

    public QuizResultFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the post and a result id into the arguments. readArguments restores only the post, so
     * the result id used later comes from the result row.
     */
    public static QuizResultFragment newInstance(String resultId, WallPost wallPost) {
        QuizResultFragment fragment = new QuizResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("wallPost", wallPost);
        args.putString("resultId", resultId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return QuizResultFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.quiz_result_title);
    }

    /**
     * Questions must load first: loadResultDetails may call submitResult, which scores quizList,
     * so the reverse order would score an empty or stale list.
     */
    @Override
    public void refresh() {
        loadQuestions();
        loadResultDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments wallPost stays null, and onViewCreated then finishes the activity.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // finish() does not stop this method, so return here rather than read
        // wallPost.Message_Title further down with a null wallPost.
        if (wallPost == null) {
            activity.finish();
            return;
        }

        quizList = new ArrayList<>();
        studentSession = UserSession.getInstance(activity);
        database = new DatabaseHelper(activity);

        subjectNameView = view.findViewById(R.id.quiz_result_subject_name);
        testTakenOnView = view.findViewById(R.id.test_taken_on_date);
        dataSyncedView = view.findViewById(R.id.data_synced_date);
        totalQuestionView = view.findViewById(R.id.quiz_result_total_question);
        attemptedView = view.findViewById(R.id.quiz_result_attempted);
        correctAnswerView = view.findViewById(R.id.quiz_result_correct_answer);
        percentageView = view.findViewById(R.id.quiz_result_percentage);
        titleView = view.findViewById(R.id.quiz_result_title_textview);

        recyclerView = view.findViewById(R.id.recycler_view);
        container = view.findViewById(R.id.quiz_result_container);

        quizAdapter = new CorrectAnswerAdapter(quizList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        // Lets the scroll container take focus ahead of its children, so a child such as the
        // RecyclerView does not receive the initial focus.
        container.setFocusableInTouchMode(true);
        container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quizAdapter);

        subjectNameView.setText(wallPost.Message_Title);

        styleCard();

        reloadData();

        // Marquee the title
        titleView.post((() -> {
            // A TextView marquee only scrolls while the view is selected; posting defers this
            // until the view has been attached and laid out.
            titleView.setSelected(true);
        }));
    }

    /**
     * Every menu item, such as the toolbar's up arrow, goes through the activity's back handling
     * and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    /**
     * Draws a 1dp border in the card_bg_quiz colour around the container's background. mutate()
     * gives this view its own drawable state, so the stroke does not spread to other views sharing
     * the same background resource. A background that is not a GradientDrawable fails the cast;
     * the exception is caught and printed, and the card keeps its default look.
     */
    public final void styleCard() {
        try {
            Resources resources = getResources();
            int color = resources.getColor(R.color.card_bg_quiz);
            GradientDrawable drawable = (GradientDrawable) container.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1f, activity.getResources()), color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills quizList with one Quiz per stored question for this post, student and database. Rows
     * are appended after the list is cleared, so a second call does not duplicate any question.
     */
    public final void loadQuestions() {
        quizList.clear();
        // Ids are passed as strings. A null cursor leaves the just-cleared list empty, but the
        // adapter is still notified, so earlier rows disappear from the screen.
        Cursor cursor = database.queryQuizDetails(wallPost.MessageServerID + "", studentSession.getStudentId() + "", studentSession.getDatabaseId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();
                    quiz.setQuestion(cursor.getString(cursor.getColumnIndex("Question")));
                    quiz.setOption1(cursor.getString(cursor.getColumnIndex("Option1")));
                    quiz.setOption2(cursor.getString(cursor.getColumnIndex("Option2")));
                    quiz.setOption3(cursor.getString(cursor.getColumnIndex("Option3")));
                    quiz.setOption4(cursor.getString(cursor.getColumnIndex("Option4")));
                    // countAnswers treats a SelectedOption at or below 0 as unanswered, and
                    // compares it with CorrectOption for equality.
                    quiz.setSelectedAnswer(cursor.getInt(cursor.getColumnIndex("SelectedOption")));
                    quiz.setCorrectAnswer(cursor.getInt(cursor.getColumnIndex("CorrectOption")));
                    // Add the quiz object to the list
                    quizList.add(quiz);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        quizAdapter.notifyDataSetChanged();
    }

    public void readArguments(Bundle args) {
        wallPost = (WallPost) args.getSerializable("wallPost");
    }

    /**
     * Fills the score card from the first result row for this post and student. The quiz is marked
     * read before the query, even when no row exists. Both dates are converted by DateUtils from
     * the yyyy-MM-dd HH:mm:ss form into a short display form.
     */
    public final void loadResultDetails() {
        // Set the title
        titleView.setText(wallPost.Message_Title);

        // Mark quiz as read
        database.markQuizRead(wallPost.MessageServerID + "", studentSession.getStudentId() + "");

        Cursor quizResultCursor = database.queryQuizResults(wallPost.MessageServerID + "", studentSession.getStudentId() + "", studentSession.getDatabaseId());
        if (quizResultCursor != null) {
            if (quizResultCursor.moveToFirst()) {
                long resultId = quizResultCursor.getLong(quizResultCursor.getColumnIndex("QuizResultServerId"));
                String startDateTime = quizResultCursor.getString(quizResultCursor.getColumnIndex("QuizStartAppDateTime"));
                String percentage = quizResultCursor.getString(quizResultCursor.getColumnIndex("Percentage"));
                String totalAttempted = quizResultCursor.getString(quizResultCursor.getColumnIndex("TotalAttempted"));
                String totalCorrectAnswer = quizResultCursor.getString(quizResultCursor.getColumnIndex("TotalCorrectAnswer"));
                String totalQuestion = quizResultCursor.getString(quizResultCursor.getColumnIndex("TotalQuestion"));
                int completionType = quizResultCursor.getInt(quizResultCursor.getColumnIndex("QuizCompletionType"));
                String lastSyncDatetime = quizResultCursor.getString(quizResultCursor.getColumnIndex("QuizlastSyncDateTime"));

                // A value stored with a T between the date and the time becomes the
                // space-separated form that the parse pattern expects.
                if (startDateTime.contains("T")) {
                    startDateTime = startDateTime.replace("T", " ");
                }

                startDateTime = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "EEE, dd MMM,yy", startDateTime);

                testTakenOnView.setText(startDateTime);

                // A null or blank sync time leaves dataSyncedView at its layout text.
                if (lastSyncDatetime != null && lastSyncDatetime.trim().length() > 0) {
                    if (lastSyncDatetime.contains("T")) {
                        lastSyncDatetime = lastSyncDatetime.replace("T", " ");
                    }

                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    String pattern2 = "EEE, dd MMM,yy";

                    // Cuts a fractional-seconds suffix off before parsing, so "10:30:45.123"
                    // becomes "10:30:45".
                    if (lastSyncDatetime.contains(".")) {
                        lastSyncDatetime = lastSyncDatetime.substring(0, lastSyncDatetime.indexOf("."));
                    }

                    String text = DateUtils.convertDate(pattern, pattern2, lastSyncDatetime);
                    dataSyncedView.setText(text);
                }

                // Completion type 0 with no stored percentage is treated as not yet scored, so the
                // scores are worked out from quizList. Any other row shows the stored figures,
                // with the percentage text parsed and reformatted to two decimals, so a stored
                // 87.5 shows as 87.50.
                if (completionType == 0 && percentage == null) {
                    // Submit the result
                    submitResult(resultId);
                } else {
                    showScores(totalQuestion, totalAttempted, totalCorrectAnswer, String.format("%.2f", Float.parseFloat(percentage)));
                }
            }
            quizResultCursor.close();
        }
    }

    /**
     * Scores the loaded questions, shows the result and writes it back, using the current time for
     * both timestamp arguments. Example: 3 questions with 2 correct give 2 * 100 / 3 = 66.666664,
     * which is rounded to 66.67 and shown as "66.67%".
     */
    public void submitResult(long resultId) {
        countAnswers();

        int totalQuestion = quizList.size();

        String lastSyncDate = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");

        // With no questions the percentage is 0, instead of the NaN that 0 * 100f / 0 would give.
        float percentage = totalQuestion > 0 ? (correctCount * 100f / totalQuestion) : 0f;
        // Rounding off the percentage
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Locale.US keeps '.' as the decimal separator so Float.parseFloat can read the formatted
        // text back. The float is later shown through string concatenation, so 100 appears as
        // "100.0".
        percentage = Float.parseFloat(decimalFormat.format(percentage));
        // Show the scores

        showScores(totalQuestion + "", attemptedCount + "", correctCount + "", percentage + "");

        String resultServerId = resultId + "";
        // With no positive result id, one is built by joining the post, student and database ids
        // as text; for example, 12, 7 and 3 give "1273".
        if (resultId <= 0) {
            resultServerId = wallPost.MessageServerID + "" + studentSession.getStudentId() + "" + studentSession.getDatabaseId();
        }

        database.updateQuizResult(wallPost.MessageServerID + "",
                studentSession.getStudentId() + "",
                true,
                lastSyncDate,
                "0",
                lastSyncDate,
                percentage,
                attemptedCount,
                correctCount,
                totalQuestion,
                studentSession.getDatabaseId(),
                resultServerId,
                false,
                "");
    }

    /**
     * An answer counts as attempted when its selected option is above 0. It counts as correct only
     * when it is attempted and equals the correct option, so an unanswered question is never
     * counted as correct.
     */
    public final void countAnswers() {
        // Iterate through the question list and calculate the no of attempted and no of correct answers
        for (Quiz quiz : quizList) {
            // Count the no of attempted questions
            if (quiz.getSelectedAnswer() > 0) {
                attemptedCount ++;
                // Count the no of correct answer if answered
                if (quiz.getSelectedAnswer() == quiz.getCorrectAnswer()) {
                    correctCount ++;
                }
            }
        }
    }

    /**
     * Takes ready-made text for every value and adds only the percent sign.
     */
    public void showScores(String totalQuestion, String totalAttempted, String totalCorrectAnswer, String percentage) {
        totalQuestionView.setText(totalQuestion);
        attemptedView.setText(totalAttempted);
        correctAnswerView.setText(totalCorrectAnswer);
        percentageView.setText(percentage + "%");
    }
}
