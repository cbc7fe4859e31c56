/*
 * Runs one parent survey as a screen that shows its multiple-choice questions one at a time, keeps
 * the chosen answers in memory and posts them to the web service when the user ends the survey.
 * Setup values arrive through setSurveyData. onCreateView makes the database helper and an empty
 * question list. onViewCreated binds the views and decides whether the survey is read-only or
 * closed, and refresh fills quizList from the local database and shows the first question. Next,
 * previous, end and exit all first store the current radio choice into quizList at currentIndex
 * through saveSelectedAnswer, which also keeps attemptedCount up to date. Ending goes through a
 * confirm dialog to submitIfOnline and submitSurvey, and onResult writes the server reply back to
 * the local database before opening the result screen.
 */
package com.valtaren.ui.fragment.survey;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtaren.SurveyActivity;
import com.valtaren.model.Quiz;
import com.valtaren.model.SurveyResult;
import com.valtaren.model.SurveySaveResponse;
import com.valtaren.model.SurveySaveResult;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

/**
 * Gets its own button clicks through onClick. It is also the ResponseListener handed to
 * WebServiceRequest, so the outcome of the save request arrives in onResult or onError.
 */
public class SurveyQuestionFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

    /**
     * Created anew in onCreateView each time the view is built, and used both to read questions
     * and to store the server reply.
     */
    public DatabaseHelper dbHelper;

    /**
     * Questions in the order the cursor returns them. On each Quiz the selected answer is 0 for
     * none, or 1 to 4 for the matching option button.
     */
    public ArrayList<Quiz> quizList;
    public WallPost wallPost;
    /**
     * When above 0, this value becomes surveyKey. When hasExistingResult is also true, it is sent
     * as the result ID and as ParentSurveyResultID on every answer.
     */
    public int parentResultId = 0;
    public boolean hasExistingResult;

    public TextView subjectNameView, questionNumberView, totalQuestionView, timerView, questionText;
    public Button endQuizButton;

    public RadioGroup optionsGroup;
    public RadioButton optionOne, optionTwo, optionThree, optionFour;

    public ImageView nextButton, previousButton;

    public View questionContainer;
    /**
     * Index into quizList of the question on screen. saveSelectedAnswer writes to this slot and
     * showQuestion reads from it.
     */
    public int currentIndex = 0;

    /**
     * submitDateTime is set in submitIfOnline and read again in onResult, so the local record gets
     * the time of the last submission, not the time the reply arrived.
     */
    public String surveyKey, submitDateTime, startDateTime;
    /**
     * Filled in submitIfOnline from quizList's size and reused by onResult for the local update.
     */
    public int totalQuestions;

    /**
     * Number of questions with a nonzero answer. loadQuestionsFromDb seeds it from stored rows,
     * and saveSelectedAnswer raises it only on a question's first answer. Nothing here lowers it.
     */
    public int attemptedCount = 0;

    /**
     * Set in onViewCreated when the post was created before today. Once true, answers are no
     * longer saved or submitted, and exiting needs no prompt.
     */
    public boolean surveyClosed = false;
    /**
     * Not used for the survey itself. openResultScreen only passes it on as the "resultId" extra.
     */
    public int resultId;

    public static SurveyQuestionFragment newInstance(WallPost wallPost,
                                                     int resultId, int parentResultId,
                                                     String startDate,
                                                     boolean hasExistingSurveyResultOnServer) {
        SurveyQuestionFragment surveyQuestionFragment = new SurveyQuestionFragment();
        // The values go into plain fields rather than the arguments Bundle, so they must be set on
        // this instance before onViewCreated reads wallPost.
        surveyQuestionFragment.setSurveyData(wallPost, resultId, parentResultId,
                startDate, hasExistingSurveyResultOnServer);
        return surveyQuestionFragment;
    }

    public void setSurveyData(WallPost wallPost,
                              int resultId, int parentResultId,
                              String startDate,
                              boolean hasExistingSurveyResultOnServer) {
        this.resultId = resultId;
        this.wallPost = wallPost;
        this.parentResultId = parentResultId;
        this.startDateTime = startDate;
        this.hasExistingResult = hasExistingSurveyResultOnServer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that menu and action bar item clicks reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dbHelper = new DatabaseHelper(activity);
        // A fresh empty list per view. loadQuestionsFromDb appends to it rather than replacing it.
        quizList = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_quiz_question, container, false);
    }

    @Override
    public String getFragmentName() {
        return SurveyQuestionFragment.class.getName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A deleted post or a closed survey has nothing to submit, so any menu item simply closes
        // the screen. Otherwise confirmExit offers to submit first.
        if (wallPost.isDeletedEvent.equals("1") || surveyClosed) {
            activity.finish();
            return true;
        }

        confirmExit();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            optionsGroup = view.findViewById(R.id.answers_radio_group);
            optionOne = view.findViewById(R.id.quiz_option_one);
            optionTwo = view.findViewById(R.id.quiz_option_two);
            optionThree = view.findViewById(R.id.quiz_option_three);
            optionFour = view.findViewById(R.id.quiz_option_four);

            subjectNameView = view.findViewById(R.id.quiz_subject_name);
            questionNumberView = view.findViewById(R.id.question_no_textview);
            totalQuestionView = view.findViewById(R.id.question_total_textview);
            timerView = view.findViewById(R.id.qiuz_timer_textview);
            questionText = view.findViewById(R.id.quiz_question_text_view);
            nextButton = view.findViewById(R.id.next_button_quiz);
            previousButton = view.findViewById(R.id.previous_button_quiz);
            endQuizButton = view.findViewById(R.id.end_quiz_button);
            questionContainer = view.findViewById(R.id.quiz_question_container);

            if (wallPost == null) {
                activity.finish();
            }

            endQuizButton.setText(R.string.end_survey);
            endQuizButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            previousButton.setOnClickListener(this);
            subjectNameView.setText(wallPost.Message_Title);

            // A deleted post or an admin viewer gets a read-only view: the option buttons are
            // disabled and the end button is hidden. surveyClosed stays false in this case.
            if (wallPost.isDeletedEvent.equals("1") || wallPost.IsAdmin) {
                optionOne.setEnabled(false);
                optionTwo.setEnabled(false);
                optionThree.setEnabled(false);
                optionFour.setEnabled(false);
                endQuizButton.setVisibility(View.GONE);
            }

            // For example, a parentResultId of 57 gives the key "57". Otherwise the key is built
            // from the post's server id, the student id and the database id. onResult uses this
            // key to store each answer locally.
            surveyKey = parentResultId > 0 ? parentResultId + "" :
                    wallPost.MessageServerID + studentId + databaseId;
            // The total comes from the post's messageCount, not from the number of rows loaded.
            totalQuestionView.setText(wallPost.messageCount + "");
            timerView.setVisibility(View.GONE);
            applyCardBorder();

            // The time part is pinned to midnight so the check works by day. A post created at
            // 23:59 on the previous day is earlier than today's 00:00:00 and closes. One created
            // at 00:00:00 today or later compares as 0 or more and stays open.
            String todaysDate = DateUtils.getCurrentDate(
                    "yyyy-MM-dd'T'00:00:00");
            int result = DateUtils.compare(wallPost.CreateDate,
                    todaysDate, "yyyy-MM-dd'T'HH:mm:ss");
            if (result < 0) {
                // survey was created before today, so it is closed
                surveyClosed = true;
                endQuizButton.setVisibility(View.GONE);
                optionOne.setEnabled(false);
                optionTwo.setEnabled(false);
                optionThree.setEnabled(false);
                optionFour.setEnabled(false);
            }

            // The title and the data come last, after the closed state and read-only state are set,
            // so the first question is drawn with those states already in place.
            updateActionBarTitle();
            reloadData();
            // The title view is selected only after it is laid out, through post. A TextView has
            // to be selected before a marquee can scroll, if its layout uses one.
            subjectNameView.post(() -> subjectNameView.setSelected(true));
        } catch (Exception ex) {
            // Any failure during setup is only printed. The screen keeps whatever had been bound
            // before the exception.
            ex.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        // The title reads as viewing for deleted posts, admins and closed surveys, and as taking
        // the survey in every other case, including a null wallPost.
        return getString(wallPost != null &&
                (wallPost.isDeletedEvent.equals("1") ||
                        wallPost.IsAdmin || surveyClosed)
                ? R.string.view_survey : R.string.title_take_survey);
    }

    @Override
    public void refresh() {
        // Rebuilds the questions from the local database and shows the question at currentIndex.
        loadQuestionsFromDb();
    }

    public void onReady() {

    }

    public void showQuestion() {
        // The checked option is cleared first, so the previous question's choice does not stay
        // checked when the new question has no saved answer.
        optionsGroup.clearCheck();
        // Every caller reaches this only with at least one question loaded and currentIndex inside
        // the list.
        Quiz quiz = quizList.get(currentIndex);

        // On the last question next is disabled, and on the first question previous is disabled.
        // With a single question, both arrows are disabled.
        if (currentIndex == quizList.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setImageResource(R.drawable.ic_quiz_next_diabled);
        } else {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setImageResource(R.drawable.ic_quiz_next_enabled);
        }

        if (currentIndex == 0) {
            previousButton.setEnabled(false);
            previousButton.setClickable(false);
            previousButton.setImageResource(R.drawable.ic_quiz_prev_diabled);
        } else {
            previousButton.setEnabled(true);
            previousButton.setClickable(true);
            previousButton.setImageResource(R.drawable.ic_quiz_prev_enabled);
        }

        questionText.setText("Q. " + quiz.getQuestion());

        // An option shows only when its text is non-null and not blank, so an option of only
        // spaces is hidden.
        if (quiz.getOption1() != null && quiz.getOption1().trim().length() != 0) {
            optionOne.setVisibility(View.VISIBLE);
            optionOne.setText(quiz.getOption1());
        } else {
            optionOne.setVisibility(View.GONE);
        }

        if (quiz.getOption2() != null && quiz.getOption2().trim().length() != 0) {
            optionTwo.setVisibility(View.VISIBLE);
            optionTwo.setText(quiz.getOption2());
        } else {
            optionTwo.setVisibility(View.GONE);
        }

        if (quiz.getOption3() != null && quiz.getOption3().trim().length() != 0) {
            optionThree.setVisibility(View.VISIBLE);
            optionThree.setText(quiz.getOption3());
        } else {
            optionThree.setVisibility(View.GONE);
        }

        if (quiz.getOption4() != null && quiz.getOption4().trim().length() != 0) {
            optionFour.setVisibility(View.VISIBLE);
            optionFour.setText(quiz.getOption4());
        } else {
            optionFour.setVisibility(View.GONE);
        }


        // When all four options are hidden, the user gets a message, but the question text is
        // still shown.
        if (optionOne.getVisibility() == View.GONE &&
                optionTwo.getVisibility() == View.GONE &&
                optionThree.getVisibility() == View.GONE &&
                optionFour.getVisibility() == View.GONE) {
            UiUtils.showMessage(activity, getString(R.string.no_answer_found));
        }

        // A saved answer of 0, or any value outside 1 to 4, leaves no option checked.
        int selectedAnswer = quiz.getSelectedAnswer();
        if (selectedAnswer == 1) {
            optionOne.setChecked(true);
        } else if (selectedAnswer == 2) {
            optionTwo.setChecked(true);
        } else if (selectedAnswer == 3) {
            optionThree.setChecked(true);
        } else if (selectedAnswer == 4) {
            optionFour.setChecked(true);
        }

        // The same four buttons are reused for every question, so all of them are reset to black
        // before the correct one turns green. A correct answer of 0 leaves all four black.
        if (wallPost.isDeletedEvent.equals("1")) {
            int correctAnswer = quiz.getCorrectAnswer();
            optionOne.setTextColor(getResources().getColor(R.color.colorBlack));
            optionTwo.setTextColor(getResources().getColor(R.color.colorBlack));
            optionThree.setTextColor(getResources().getColor(R.color.colorBlack));
            optionFour.setTextColor(getResources().getColor(R.color.colorBlack));

            if (correctAnswer == 1) {
                optionOne.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 2) {
                optionTwo.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 3) {
                optionThree.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 4) {
                optionFour.setTextColor(getResources().getColor(R.color.quiz_green));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.end_quiz_button:
                // The current choice is saved before counting. For example, with 5 questions, 4
                // saved and the fifth just checked, saving brings attemptedCount to 5, so the
                // full-completion message is chosen instead of the partial-attempt one.
                saveSelectedAnswer();
                String endMessage = getString(attemptedCount < quizList.size() ?
                        R.string.end_survey_question_attempt : R.string.end_survey_msg);
                UiUtils.showConfirmDialog(activity, getString(R.string.end_survey),
                        getString(R.string.continue_survey),
                        endMessage, this::submitIfOnline);
                break;
            case R.id.next_button_quiz:
                // The index bounds are checked here as well as by disabling the arrows in
                // showQuestion.
                if (currentIndex != quizList.size() - 1) {
                    navigateQuestion(true);
                }
                break;
            case R.id.previous_button_quiz:
                if (currentIndex != 0) {
                    navigateQuestion(false);
                }
                break;
        }
    }

    public void navigateQuestion(boolean next) {
        // The answer must be saved before the index moves. saveSelectedAnswer writes into quizList
        // at currentIndex, so saving afterwards would put the old choice on the new question.
        saveSelectedAnswer();
        if (next) {
            currentIndex++;
            // The number shown is one-based, so index 2 displays "3".
            questionNumberView.setText((currentIndex + 1) + "");
        } else {
            currentIndex--;
            questionNumberView.setText((currentIndex + 1) + "");
        }
        showQuestion();
    }

    public void saveSelectedAnswer() {
        if (surveyClosed) {
            // Just return from here to prevent unexpected changes by user
            return;
        }

        // Each radio button id maps to its option number 1 to 4. Any other checked id, or none,
        // leaves 0.
        int answerSelected = 0;
        int radioId = optionsGroup.getCheckedRadioButtonId();
        if (radioId == R.id.quiz_option_one) {
            answerSelected = 1;
        } else if (radioId == R.id.quiz_option_two) {
            answerSelected = 2;
        } else if (radioId == R.id.quiz_option_three) {
            answerSelected = 3;
        } else if (radioId == R.id.quiz_option_four) {
            answerSelected = 4;
        }

        // When nothing is checked, nothing is written, so an answer saved earlier for this
        // question is kept rather than reset.
        if (answerSelected > 0) {
            Quiz quiz = quizList.get(currentIndex);
            if (quiz.getSelectedAnswer() == 0) /* means user not selected answer previously*/ {
                attemptedCount++;
            }
            quiz.setSelectedAnswer(answerSelected);
        }
    }

    public final void applyCardBorder() {
        try {
            int borderColor = getResources().getColor(R.color.card_bg_parent_survey);
            // The background is mutated so the border change stays on this view's drawable and
            // does not reach other views that share the same drawable state. If the background is
            // not a GradientDrawable, the cast fails and the error is only printed.
            GradientDrawable gradientDrawable = (GradientDrawable) questionContainer.getBackground().mutate();
            gradientDrawable.setStroke((int) UiUtils.dpToPx(1f,
                    activity.getResources()),
                    borderColor); // set stroke width and color
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitIfOnline() {
        if (surveyClosed) {
            return;
        }
        // These values are kept in fields because onResult reuses them for the local record.
        totalQuestions = quizList.size();
        submitDateTime = DateUtils.getCurrentDate(
                "yyyy-MM-dd HH:mm:ss");
        new DecimalFormat("#.00");
        // When offline, nothing is sent and the answers stay only in memory, so the user can try
        // to end the survey again.
        if (UiUtils.isNetworkAvailable(activity)) {
            submitSurvey(totalQuestions, submitDateTime);
        } else {
            UiUtils.showMessage(activity, getString(R.string.error_no_internet));
        }
    }

    public void confirmExit() {
        try {
            // A deleted post or a closed survey closes the screen at once, with no confirmation
            // dialog.
            if (wallPost.isDeletedEvent.equals("1")) {
                activity.finish();
                return;
            }

            if (surveyClosed) {
                activity.finish();
                return;
            }

            // The current choice is saved before the message is picked, the same way as the end
            // button, so the attempted count includes the question on screen.
            saveSelectedAnswer();
            String message = attemptedCount < quizList.size() ?
                    getString(R.string.end_survey_question_attempt)
                    : getString(R.string.end_survey_msg);
            UiUtils.showConfirmDialog(activity,
                    getString(R.string.end_survey),
                    getString(R.string.continue_survey),
                    message, this::submitIfOnline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitSurvey(int totalQuestion, String surveyCompleteAppDatetime) {
        try {
            // The progress indicator is hidden again in onResult or onError. Both paths are
            // reached only after the request has been built.
            showProgress(true);
            JSONObject jsonObjectMain = new JSONObject();
            JSONObject jsonObjectResult = new JSONObject();
            JSONArray jsonArrayResult = new JSONArray();
            JSONArray jsonArrayQuestionResult = new JSONArray();
            for (Quiz quizModel : quizList) {
                JSONObject customobj = new JSONObject();
                // An answer carries an ID only when it already has a server-side detail id above
                // 0. New answers are sent without one.
                if (quizModel.getQuizResultDetailServerId() > 0) {
                    customobj.put("ID", quizModel.getQuizResultDetailServerId());
                }

                // The same condition gates the per-answer ParentSurveyResultID and the top-level
                // result ID, so both appear together or not at all.
                if (parentResultId > 0 && hasExistingResult) {
                    customobj.put("ParentSurveyResultID", parentResultId);
                }

                customobj.put("ParentSurveyDetailID", quizModel.getId());
                customobj.put("SelectedOption", quizModel.getSelectedAnswer());
                jsonArrayQuestionResult.put(customobj);
            }

            if (parentResultId > 0 && hasExistingResult) {
                jsonObjectResult.put("ID", parentResultId);
            }

            jsonObjectResult.put("ParentSurveyMasterID", wallPost.MessageServerID);
            jsonObjectResult.put("StudentMasterID", studentId);
            // The started and completed flags are always sent as true and SurveyCompletionType as
            // 1, whether or not every question was answered.
            jsonObjectResult.put("IsSurveyStarted", true);
            jsonObjectResult.put("SurveyStartAppDateTime", startDateTime);
            jsonObjectResult.put("IsSurveyCompleted", true);
            jsonObjectResult.put("SurveyCompleteAppDateTime", surveyCompleteAppDatetime);
            jsonObjectResult.put("SurveyCompletionType", 1);
            jsonObjectResult.put("TotalQuestion", totalQuestion);
            jsonObjectResult.put("TotalAttempted", attemptedCount);
            jsonObjectResult.put("ParentSurveyResultDetail", jsonArrayQuestionResult);

            // The single result object is wrapped in a one-element array under ParentSurveyResult.
            jsonArrayResult.put(jsonObjectResult);
            jsonObjectMain.put("ParentSurveyResult", jsonArrayResult);
            jsonObjectMain.put("AppVersion", getString(R.string.appversion));
            jsonObjectMain.put("DatabaseID", databaseId);
            jsonObjectMain.put("SelectedSessionMasterID", sessionMasterId);

            // No reference to the request is kept. Its outcome comes back to this fragment's
            // onResult or onError.
            new WebServiceRequest(activity.getApplicationContext(),
                    getString(R.string.web_service_new) + "PostSaveUpdateParentSurveyResult",
                    Request.Method.POST, "PostSaveUpdateParentSurveyResult",
                    jsonObjectMain.toString(),
                    this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        try {
            // On failure only the progress indicator is hidden. No message is shown, and the
            // answers stay in memory.
            showProgress(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T response, String message, Bundle bundle) {
        showProgress(false);
        if (response != null) {
            try {
                Gson gson = new GsonBuilder().create();
                SurveySaveResponse surveySaveResponse = null;
                try {
                    // If the reply cannot be parsed, surveySaveResponse stays null and the reply
                    // is dropped without a message.
                    surveySaveResponse = gson.fromJson(response.toString(),
                            SurveySaveResponse.class);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                if (surveySaveResponse != null) {
                    // Only a status of 1 is handled, and only the first entry of the result list
                    // is read.
                    if (surveySaveResponse.getStatus() == 1) {
                        SurveySaveResult surveySaveResult = surveySaveResponse.getResult().get(0);
                        ArrayList<SurveyResult> surveyResults = surveySaveResult.getSurveyResult();
                        if (surveyResults != null && !surveyResults.isEmpty()) {
                            for (SurveyResult result : surveyResults) {
                                String messageStr;
                                ActionCallback callback;
                                // A conflicted result means the server already holds a submission.
                                // The server's copy and its details are stored locally in place of
                                // this one, and the duplicate-submit message is shown.
                                if (result.isConflicted()) {
                                    dbHelper.saveSurveyResult(result, studentId, databaseId,
                                            result.getLastSyncDate());
                                    dbHelper.saveParentSurveyResultDetails(
                                            result.getParentSurveyResultDetail(),
                                            studentId);
                                    messageStr = getString(R.string.error_duplicate_survey_submit);
                                    /*
                                     * Update the lastSync date & Fetch later only from LastSyncDate
                                     * */
                                    dbHelper.saveSyncDateTime(result.getLastSyncDate(),
                                            "GetStudentParentSurveyCompressed",
                                            studentId, databaseId);

                                    callback = () -> openResultScreen();
                                } else {
                                    // When there is no conflict, the local record is marked
                                    // completed with the submission time, the attempted and total
                                    // counts, and the id the server returned.
                                    dbHelper.updateSurveyResult(wallPost.MessageServerID + "",
                                            studentId, true, submitDateTime, "1", submitDateTime,
                                            attemptedCount, totalQuestions,
                                            databaseId,
                                            result.getId() + "",
                                            true,
                                            result.getLastSyncDate());

                                    // Each answer is stored under surveyKey and the server result
                                    // id, using the in-memory selection.
                                    for (Quiz quiz : quizList) {
                                        dbHelper.insertSurveyAnswer(surveyKey,
                                                result.getId() + "",
                                                quiz.getId() + "",
                                                quiz.getSelectedAnswer() + "", studentId);
                                    }

                                    messageStr = getString(R.string.survey_save_success);
                                    callback = () -> openResultScreen();
                                    /*
                                     * Update the lastSync date & Fetch later only from LastSyncDate
                                     * */
                                    dbHelper.saveSyncDateTime(result.getLastSyncDate(),
                                            "GetStudentParentSurveyCompressed",
                                            studentId, databaseId);
                                }

                                // Both branches pass openResultScreen as the callback that goes
                                // with the message.
                                UiUtils.showMessage(activity, messageStr, callback);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openResultScreen() {
        // The result screen gets the wall post, resultId, and an OptionType of "SurveyResult".
        Intent intent = new Intent(activity,
                SurveyActivity.class);
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("resultId", resultId);
        intent.putExtra("OptionType", "SurveyResult");
        // The survey activity is finished before the result screen starts, so it is removed from
        // the back stack.
        activity.finish();
        startActivity(intent);
    }

    public final void loadQuestionsFromDb() {
        // prepareSurvey runs on the same post and student before the questions are queried.
        dbHelper.prepareSurvey
                (wallPost.MessageServerID + "", studentId);
        Cursor cursor = dbHelper.getParentSurveyQuestions(wallPost.MessageServerID
                        + "", studentId,
                databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();
                    // The stored answer is read first because it is used twice: it is set on the
                    // Quiz, and it decides whether the row counts as attempted.
                    int selectedAnswer = cursor.getInt(
                            cursor.getColumnIndex(
                                    "selectedOption"));

                    quiz.setId(cursor.getInt(
                            cursor.getColumnIndex("ID")));
                    quiz.setQuestion(cursor.getString(
                            cursor.getColumnIndex("Question")));
                    quiz.setOption1(cursor.getString(
                            cursor.getColumnIndex("Option1")));
                    quiz.setOption2(cursor.getString(
                            cursor.getColumnIndex("Option2")));
                    quiz.setOption3(cursor.getString(
                            cursor.getColumnIndex("Option3")));
                    quiz.setOption4(cursor.getString(
                            cursor.getColumnIndex("Option4")));
                    quiz.setSelectedAnswer(selectedAnswer);
                    quiz.setQuizResultDetailServerId(
                            cursor.getInt(cursor.getColumnIndex("ResultDetailServerId")));
                    quiz.setQuizResultDetailId(
                            cursor.getInt(cursor.getColumnIndex("ResultDetailId")));

                    // A resumed survey starts with attemptedCount equal to its rows that already
                    // have a nonzero answer.
                    if (selectedAnswer > 0) {
                        attemptedCount++;
                    }

                    quizList.add(quiz);
                } while (cursor.moveToNext());
                // The question at currentIndex is drawn once, after every row has been added.
                showQuestion();
            } else {
                // With no question rows, the message's callback closes the activity.
                UiUtils.showMessage(activity,
                        getString(R.string.no_question_found),
                        () -> activity.finish());
            }
            // A null cursor skips everything, leaving an empty list and no question shown.
            cursor.close();
        }
    }
}
