/*
 * Shows one quiz post and lets the user start, resume or only view it. The post arrives as a
 * serialized argument set by newInstance and is read back in onCreateView; onViewCreated fills the
 * card and picks the view-only or take-quiz look from the post's flags. refresh runs
 * loadQuizState, which reads the user's stored result row into the result and start-state fields
 * and may switch the screen to view mode. A button tap runs validateAndStartQuiz and then
 * startQuiz, which use those fields to resume a started quiz or insert a new result row, and then
 * launch QuizActivity.
 */
package com.valtaren.ui.fragment.quiz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtaren.QuizActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;

public class QuizDetailFragment extends BaseFragment implements View.OnClickListener {
    // UI References
    public TextView timerTextView, instructionTextView;
    public Button takeQuizButton;
    public View detailContainer;

    // Data
    public WallPost post;
    /**
     * -1 means no result row has been read yet; loadQuizState overwrites it only when the query
     * returns a row.
     */
    public int resultId = -1;
    public int resultServerId = -1;
    public String quizStartDateTime;
    public boolean isQuizStarted;
    public boolean isQuizSynced;

    /**
     * Creates a new instance of this fragment.
     *
     * @param post wall element object
     * @return new instance of this fragment
     */
    public static QuizDetailFragment newInstance(WallPost post) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WallPost", post);
        QuizDetailFragment fragment = new QuizDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * All quiz state travels to QuizActivity as extras, and the host activity is finished first,
     * so this detail screen is no longer on the back stack behind the quiz.
     */
    public final void openQuizActivity(int resultId, int resultServerId, String startDateTime) {
        Intent intent = new Intent(activity, QuizActivity.class);
        intent.putExtra("OptionType", "QuizQuestion");
        intent.putExtra("WallPost", post);
        intent.putExtra("resultId", resultId);
        intent.putExtra("ResultServerId", resultServerId);
        intent.putExtra("quizStartAppDateTime", startDateTime);
        // Taken from the field, not a parameter, so it reflects the last loadQuizState call.
        intent.putExtra("isQuizSynced", isQuizSynced);
        activity.finish();
        startActivity(intent);
    }

    /**
     * Method called to insert a quiz result in the database and open the quiz activity
     * with the result id for the user to take a quiz
     */
    public final void startQuiz(boolean isQuizAtiveTime) {
        // A quiz already started is resumed with the stored result ids and the stored start time,
        // not the current time.
        if (isQuizStarted) {
            openQuizActivity(resultId, resultServerId, quizStartDateTime);
        } else {
            String startDateTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");

            // Inside the active window a new result row is inserted, with the current time passed
            // as both date arguments; the quiz opens only for a positive row id, so a failed
            // insert leaves the user on this screen with no message.
            if (isQuizAtiveTime) {
                int resultId = new DatabaseHelper(activity).insertQuizResult(post.MessageServerID, studentId, true,
                        startDateTime, startDateTime, databaseId);

                if (resultId > 0) {
                    openQuizActivity(resultId, resultServerId, startDateTime);
                }
            } else {
                // Opens with result id 0 and inserts no row; validateAndStartQuiz never takes this
                // branch, because it passes false only when isQuizStarted is true, which takes the
                // first branch.
                openQuizActivity(0, resultServerId, startDateTime);
            }
        }
    }

    @Override
    public String getFragmentName() {
        return QuizDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        // View mode for deleted-event or admin posts, the same test onViewCreated uses for the
        // button label.
        boolean showResult = post != null && (post.isDeletedEvent.equals("1") || post.IsAdmin);
        return getString(showResult ? R.string.view_quiz : R.string.title_take_quiz);
    }

    @Override
    public void refresh() {
        loadQuizState();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    /**
     * Method called on button click for starting the quiz.
     */
    public final void validateAndStartQuiz() {
        // Defaults to true, so when either session date is missing the quiz may always be started.
        boolean insertData = true;

        // Check the quiz against the session start and end dates
        if (sessionEndDate != null && sessionStartDate != null) {
            // Temporal change to match format
            sessionStartDate = sessionStartDate.replace("T", " ");
            // The inherited session fields are rewritten in place, so later reads also see the
            // space-separated form; running the replace again changes nothing.
            sessionEndDate = sessionEndDate.replace("T", " ");

            insertData = DateUtils.isDateInRange(post.MessageCreatedOn, sessionStartDate, sessionEndDate,
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        }

        // A started quiz can be resumed even after the session window has closed.
        if (insertData || isQuizStarted) {
            // Quiz active time
            startQuiz(insertData);
        } else {
            // Quiz active time finish
            String startDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate);
            // Both dates are shortened to day-month-year for the expiry toast.
            String endDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate);
            String message = getString(R.string.session_expire_msg, startDate, endDate);
            UiUtils.showToast(activity, message);
        }
    }

    /**
     * Method used to get quiz result information and update UI values.
     */
    public final void loadQuizState() {
        SchoolDataAccess db = new DatabaseHelper(activity);
        // The quiz is marked read for this student before the result query, whether or not a row
        // exists.
        db.markQuizRead(post.MessageServerID + "", studentId + "");
        Cursor cursor = db.queryQuizResults(post.MessageServerID + "", studentId + "", databaseId);

        boolean completed = false;

        if (cursor != null) {
            // Only the first row is read; with no rows the fields keep their previous values, and
            // completed stays false.
            if (cursor.moveToFirst()) {
                resultId = cursor.getInt(cursor.getColumnIndex("ID"));
                resultServerId = cursor.getInt(cursor.getColumnIndex("QuizResultServerId"));
                isQuizStarted = cursor.getInt(cursor.getColumnIndex("IsQuizStarted")) == 1;
                quizStartDateTime = cursor.getString(cursor.getColumnIndex("QuizStartAppDateTime"));
                isQuizSynced = cursor.getInt(cursor.getColumnIndex("QuizResultIsSynced")) == 1;
                // Next, a completed quiz, or a started one whose post has MessageColor "1",
                // switches the button and title to view mode and hides the timer and instructions.
                completed = cursor.getInt(cursor.getColumnIndex("IsQuizCompleted")) == 1;
            }
            cursor.close();
        }

        // Quiz already started or completed
        if ((post.MessageColor.equals("1") && (isQuizStarted || completed)) || completed) {
            // Update taken quiz UI values
            takeQuizButton.setText(getString(R.string.view_quiz));
            timerTextView.setVisibility(View.GONE);
            instructionTextView.setVisibility(View.GONE);
            // Update title
            if (activity != null) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                // The support action bar can be absent, so the title is set only when it exists.
                if (actionBar != null)
                    actionBar.setTitle(R.string.view_quiz);
            }
        }
    }

    /**
     * Method used to add a color stroke for card view border
     */
    public final void applyCardStroke() {
        try {
            int strokeColor = getResources().getColor(R.color.card_bg_quiz);
            // mutate keeps the stroke change off other views that share this drawable's state; a
            // background that is not a GradientDrawable throws a cast error, which the catch below
            // swallows, so no stroke is drawn.
            GradientDrawable gd = (GradientDrawable) detailContainer.getBackground().mutate();
            // A 1 dp width is converted to pixels for the current screen density.
            gd.setStroke((int) UiUtils.dpToPx(1, activity.getResources()), strokeColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_quiz_button) {
            validateAndStartQuiz();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The post is read here so it is set before onViewCreated and any refresh use it.
        post = (WallPost) getArguments().getSerializable("WallPost");
        return inflater.inflate(R.layout.fragment_quiz_detail, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        takeQuizButton = (Button) view.findViewById(R.id.take_quiz_button);
        TextView titleTextView = (TextView) view.findViewById(R.id.quiz_title_textview);
        timerTextView = (TextView) view.findViewById(R.id.quiz_timer_textview);
        TextView postDateTextView = (TextView) view.findViewById(R.id.quiz_post_date_textView);
        TextView postedByTextView = (TextView) view.findViewById(R.id.quiz_posted_by_textView);
        TextView detailTextView = (TextView) view.findViewById(R.id.quiz_detail_text_view);
        instructionTextView = (TextView) view.findViewById(R.id.qiuz_instruction_time_textview);
        TextView instructionHeaderTextView = (TextView) view.findViewById(R.id.qiuz_instruction_textview);
        detailContainer = view.findViewById(R.id.quiz_detail_container);

        takeQuizButton.setOnClickListener(this);

        applyCardStroke();

        // The post date is parsed from its 'T'-separated form into a 12-hour pattern, then passed
        // to formatDate for display.
        String formattedPostDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a",
                DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd hh:mm a", post.MessageCreatedOn));

        titleTextView.setText(post.Message_Title);
        postDateTextView.setText(formattedPostDate);
        postedByTextView.setText(post.E_EmpName);
        detailTextView.setText(post.Message_Body);
        timerTextView.setText("Time to Answer: " + post.CreateTime + " mins.");

        // MessageColor "1" shows the instructions and keeps the timer; otherwise the timer is
        // hidden and the instructions keep their layout visibility.
        if (post.MessageColor.equals("1")) {
            instructionTextView.setVisibility(View.VISIBLE);
        } else {
            timerTextView.setVisibility(View.GONE);
        }

        // Deleted-event and admin posts override the settings above and always show view mode.
        if (post.isDeletedEvent.equals("1") || post.IsAdmin) {
            takeQuizButton.setText(getString(R.string.view_quiz));
            timerTextView.setVisibility(View.GONE);
            instructionTextView.setVisibility(View.GONE);
        }

        updateActionBarTitle();

        // Setting animated selected
        titleTextView.post(() -> titleTextView.setSelected(true));
    }
}
