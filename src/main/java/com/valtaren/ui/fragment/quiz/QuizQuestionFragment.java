/*
 * Runs one timed multiple-choice quiz inside a fragment. loadQuizQuestions reads the questions and
 * any earlier answers from the local database, and showQuestion renders one question at a time.
 * Before every move between questions and every finish, saveSelectedAnswer records the checked
 * option to storage and to the in-memory counts. attemptedCount, correctQuizIds and questionIndex
 * are shared state that saveSelectedAnswer and loadQuizQuestions keep in step. Ending by button,
 * menu or timer goes through finishQuiz, which scores the quiz and either posts the result with
 * submitQuizResult or stores it locally; onResult and onError then update the local database and
 * open the result screen.
 */
package com.valtaren.ui.fragment.quiz;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtaren.QuizActivity;
import com.valtaren.model.Quiz;
import com.valtaren.model.QuizResult;
import com.valtaren.model.QuizSaveResponse;
import com.valtaren.model.Result;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

/**
 * Acts as the click listener for the end, next and previous controls and as the ResponseListener
 * for the result upload, so onClick, onResult and onError all run here.
 */
public class QuizQuestionFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

    /**
     * Local database access, created anew in onCreateView; used to load questions, save each
     * picked option and store the final result.
     */
    public DatabaseHelper quizStorage;

    public RadioGroup answersGroup;

    public RadioButton optionOneButton;

    public RadioButton optionTwoButton;

    public RadioButton optionThreeButton;

    public RadioButton optionFourButton;

    public TextView subjectNameView;

    public TextView questionNoView;

    public TextView questionTotalView;

    public TextView timerView;

    public TextView questionTextView;

    public ImageView nextButton;

    public ImageView previousButton;

    public Button endQuizButton;

    public View questionContainer;

    /**
     * Questions in the order the cursor returned them; questionIndex indexes into this list, so it
     * must be non-empty before showQuestion runs.
     */
    public ArrayList<Quiz> quizzes;

    /**
     * When positive it becomes resultKey and, together with resultExists, is sent as the result ID
     * on upload.
     */
    public int savedResultId = 0;

    /**
     * Zero-based position of the shown question; questionNoView displays it plus one.
     */
    public int questionIndex = 0;

    /**
     * Number of questions with a non-zero selected answer, counted once per question at load time
     * and on the first answer.
     */
    public int attemptedCount = 0;

    public int totalQuestions;

    public int correctCount;

    /**
     * Ids of questions whose current answer matches the correct option; as a set it holds each id
     * once, and its size is the score.
     */
    public Set<Integer> correctQuizIds;

    public WallPost wallPost;

    /**
     * Key under which picked options and the result are stored locally; set in onViewCreated.
     */
    public String resultKey;

    public int resultId;

    /**
     * Score rounded to two decimals by finishQuiz, then reused by onError and onResult when they
     * write the local result.
     */
    public float percentage = 0;

    public String startTime;

    /**
     * Only together with a positive savedResultId does the upload carry the existing result ID.
     */
    public boolean resultExists;

    /**
     * Becomes false only when normalizeDates finds the post date outside the session range, which
     * makes the quiz read-only.
     */
    public boolean dateValid = true;

    /**
     * Completion time set in finishQuiz and written as both date fields of the local result.
     */
    public String currentDateTime;

    /**
     * Created only when a duration is set and the quiz is editable, so every use checks for null.
     */
    public CountDownTimer countDownTimer;

    /**
     * Builds the fragment and passes the values to initQuiz, which keeps them in plain fields
     * rather than an arguments Bundle.
     */
    public static QuizQuestionFragment newInstance(WallPost wallPost, int resultId, int savedResultId, String startTime,
                                                   boolean resultExists) {
        QuizQuestionFragment temp = new QuizQuestionFragment();
        temp.initQuiz(wallPost, resultId, savedResultId, startTime, resultExists);
        return temp;
    }

    public void initQuiz(WallPost wallPost, int resultId, int savedResultId, String startTime, boolean resultExists) {
        this.resultId = resultId;
        this.wallPost = wallPost;
        this.savedResultId = savedResultId;
        this.startTime = startTime;
        this.resultExists = resultExists;
    }

    @Override
    public String getFragmentName() {
        return QuizQuestionFragment.class.getName();
    }

    @Override
    public String getTitle() {
        // Gives the view-quiz title when the post is view-only or the user is admin; otherwise,
        // including when wallPost is null, it gives the take-quiz title.
        return getString(wallPost != null && (wallPost.isDeletedEvent.equals("1") || wallPost.IsAdmin) ? R.string.view_quiz : R.string.title_take_quiz);
    }

    @Override
    public void refresh() {
        // Reloading means reading the questions from local storage again.
        loadQuizQuestions();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Storage and collections are created with the view, so they exist before onViewCreated
        // uses them.
        quizStorage = new DatabaseHelper(activity);
        quizzes = new ArrayList<>();
        correctQuizIds = new HashSet<>();
        return inflater.inflate(R.layout.fragment_quiz_question, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from saving and finishing the quiz
        // after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In view-only mode, or when the post date is out of range, the menu action only goes
        // back; nothing is saved or submitted.
        if (wallPost.isDeletedEvent.equals("1") || !dateValid) {
            activity.onBackPressed();
            return true;
        }
        // Every menu item, whatever its id, leads to the same end-quiz confirmation as the end
        // button; saving first makes attemptedCount current before the message is chosen.
        try {
            saveSelectedAnswer();
            // Warns about unanswered questions when fewer than all have an answer; for example 8
            // attempted of 10 picks end_quiz_question_attempt.
            String endQuizMsg = attemptedCount < quizzes.size() ? getString(R.string.end_quiz_question_attempt) : getString(R.string.end_quiz_msg);
            UiUtils.showConfirmDialog(activity, getString(R.string.end_quiz), getString(R.string.continue_quiz),
                    endQuizMsg, () -> {
                        // The timer is cancelled before finishing so its onFinish cannot run
                        // finishQuiz a second time.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        finishQuiz();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void showQuestion() {
        // Clearing first stops the previous question's choice from staying checked on a question
        // with no stored answer.
        answersGroup.clearCheck();
        Quiz quiz = quizzes.get(questionIndex);
        // Next is disabled at the last question and Previous at the first; with a single question
        // both are disabled.
        if (questionIndex == quizzes.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setImageResource(R.drawable.ic_quiz_next_diabled);
        } else {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setImageResource(R.drawable.ic_quiz_next_enabled);
        }

        if (questionIndex == 0) {
            previousButton.setEnabled(false);
            previousButton.setClickable(false);
            previousButton.setImageResource(R.drawable.ic_quiz_prev_diabled);
        } else {
            previousButton.setEnabled(true);
            previousButton.setClickable(true);
            previousButton.setImageResource(R.drawable.ic_quiz_prev_enabled);
        }

        questionTextView.setText("Q. " + quiz.getQuestion());

        // An option that is null or only whitespace is hidden, so a question with two or three
        // options shows only those.
        if (quiz.getOption1() != null && quiz.getOption1().trim().length() != 0) {
            optionOneButton.setVisibility(View.VISIBLE);
            optionOneButton.setText(quiz.getOption1());
        } else {
            optionOneButton.setVisibility(View.GONE);
        }

        if (quiz.getOption2() != null && quiz.getOption2().trim().length() != 0) {
            optionTwoButton.setVisibility(View.VISIBLE);
            optionTwoButton.setText(quiz.getOption2());
        } else {
            optionTwoButton.setVisibility(View.GONE);
        }

        if (quiz.getOption3() != null && quiz.getOption3().trim().length() != 0) {
            optionThreeButton.setVisibility(View.VISIBLE);
            optionThreeButton.setText(quiz.getOption3());
        } else {
            optionThreeButton.setVisibility(View.GONE);
        }

        if (quiz.getOption4() != null && quiz.getOption4().trim().length() != 0) {
            optionFourButton.setVisibility(View.VISIBLE);
            optionFourButton.setText(quiz.getOption4());
        } else {
            optionFourButton.setVisibility(View.GONE);
        }

        // When all four options are hidden the user only gets a message; the question text still
        // shows.
        if (optionOneButton.getVisibility() == View.GONE &&
                optionTwoButton.getVisibility() == View.GONE &&
                optionThreeButton.getVisibility() == View.GONE &&
                optionFourButton.getVisibility() == View.GONE) {
            UiUtils.showMessage(activity, getString(R.string.no_answer_found));
        }

        // Restores a stored answer from 1 to 4; a 0 leaves nothing checked.
        int selectedOptionId = quiz.getSelectedAnswer();
        if (selectedOptionId == 1) {
            optionOneButton.setChecked(true);
        } else if (selectedOptionId == 2) {
            optionTwoButton.setChecked(true);
        } else if (selectedOptionId == 3) {
            optionThreeButton.setChecked(true);
        } else if (selectedOptionId == 4) {
            optionFourButton.setChecked(true);
        }

        // In view-only mode the correct option turns green. All four are first reset to black
        // because the same buttons serve every question and would otherwise keep an earlier green.
        if (wallPost.isDeletedEvent.equals("1")) {
            int correctAnswer = quiz.getCorrectAnswer();
            optionOneButton.setTextColor(getResources().getColor(R.color.colorBlack));
            optionTwoButton.setTextColor(getResources().getColor(R.color.colorBlack));
            optionThreeButton.setTextColor(getResources().getColor(R.color.colorBlack));
            optionFourButton.setTextColor(getResources().getColor(R.color.colorBlack));
            if (correctAnswer == 1) {
                optionOneButton.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 2) {
                optionTwoButton.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 3) {
                optionThreeButton.setTextColor(getResources().getColor(R.color.quiz_green));
            } else if (correctAnswer == 4) {
                optionFourButton.setTextColor(getResources().getColor(R.color.quiz_green));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any exception during setup is sent to Crashlytics instead of crashing the screen.
        try {
            if (wallPost == null) {
                activity.onBackPressed();
            }
            answersGroup = view.findViewById(R.id.answers_radio_group);
            optionOneButton = view.findViewById(R.id.quiz_option_one);
            optionTwoButton = view.findViewById(R.id.quiz_option_two);
            optionThreeButton = view.findViewById(R.id.quiz_option_three);
            optionFourButton = view.findViewById(R.id.quiz_option_four);
            subjectNameView = view.findViewById(R.id.quiz_subject_name);
            questionNoView = view.findViewById(R.id.question_no_textview);
            questionTotalView = view.findViewById(R.id.question_total_textview);
            timerView = view.findViewById(R.id.qiuz_timer_textview);
            questionTextView = view.findViewById(R.id.quiz_question_text_view);
            nextButton = view.findViewById(R.id.next_button_quiz);
            previousButton = view.findViewById(R.id.previous_button_quiz);
            endQuizButton = view.findViewById(R.id.end_quiz_button);
            questionContainer = view.findViewById(R.id.quiz_question_container);

            subjectNameView.setText(wallPost.Message_Title);
            endQuizButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            previousButton.setOnClickListener(this);

            // Has to run before the read-only check below, since that check reads dateValid.
            normalizeDates();

            // In read-only mode the options cannot be changed and the end button is hidden, while
            // next and previous still work.
            if (wallPost.isDeletedEvent.equals("1") || !dateValid) {
                optionOneButton.setEnabled(false);
                optionTwoButton.setEnabled(false);
                optionThreeButton.setEnabled(false);
                optionFourButton.setEnabled(false);
                endQuizButton.setVisibility(View.GONE);
            }

            // Local key of the result: the saved result id, or quiz id + student id + database id
            resultKey = savedResultId > 0 ? "" + savedResultId : wallPost.MessageServerID + studentId + databaseId;

            questionTotalView.setText("" + wallPost.messageCount);

            // The timer runs only when a duration is set and the quiz is neither view-only nor
            // out of the date range; otherwise the timer text is hidden.
            if (wallPost.CreateTime != null && wallPost.CreateTime.trim().length() > 0 &&
                    !wallPost.isDeletedEvent.equals("1") && dateValid) {

                // CreateTime holds the quiz duration in minutes
                long duration = Integer.parseInt(wallPost.CreateTime) * 60;
                // The minute count is multiplied by 60 as an int and then by 1000 as a long; "30"
                // gives 1,800 seconds and then 1,800,000 ms.
                duration *= 1000L;
                questionTotalView.setText("" + wallPost.messageCount);
                countDownTimer = new CountDownTimer(duration, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into hours, leftover minutes and leftover
                        // seconds; 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3,725 -
                        // 3,720 = 5 seconds, shown as 01:02:05.
                        timerView.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    public void onFinish() {
                        timerView.setText("00:00:00");
                        // The answer checked on the current question is saved first, and
                        // finishQuiz runs through the time-up message's callback.
                        saveSelectedAnswer();
                        UiUtils.showMessage(activity, getString(R.string.end_quiz_time_up), () -> finishQuiz());
                    }
                };
                countDownTimer.start();
            } else {
                timerView.setVisibility(View.GONE);
            }
            updateActionBarTitle();
            updateCardBorder();

            // post delays selecting the title until the view has been laid out.
            subjectNameView.post(() -> subjectNameView.setSelected(true));

            reloadData();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Changes the 'T' separator in sessionStartDate and sessionEndDate to a space, then checks MessageCreatedOn
     * against that range. dateValid stays true when either bound is null.
     */
    public final void normalizeDates() {
        if (sessionEndDate != null && sessionStartDate != null) {
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");
            dateValid = DateUtils.isDateInRange(wallPost.MessageCreatedOn, sessionStartDate, sessionEndDate,
                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onClick(View v) {
        // Next and Previous move only when not already at the last or first question, which keeps
        // questionIndex inside quizzes.
        switch (v.getId()) {
            case R.id.end_quiz_button:
                // Saving the current selection first makes sure attemptedCount includes it when
                // the warning text is chosen.
                saveSelectedAnswer();
                String msg;
                if (attemptedCount < quizzes.size()) {
                    msg = getString(R.string.end_quiz_question_attempt);
                } else {
                    msg = getString(R.string.end_quiz_msg);
                }
                UiUtils.showConfirmDialog(activity, getString(R.string.end_quiz), getString(R.string.continue_quiz), msg,
                        () -> {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            finishQuiz();
                        });
                break;
            case R.id.next_button_quiz:
                if (questionIndex != quizzes.size() - 1) {
                    changeQuestion(true);
                }
                break;
            case R.id.previous_button_quiz:
                if (questionIndex != 0) {
                    changeQuestion(false);
                }
                break;
        }
    }

    public void finishQuiz() {
        // The score is the number of distinct correctly answered questions; with 7 of 9 correct,
        // 700 / 9 gives 77.777…, which the formatter turns into 77.78.
        totalQuestions = quizzes.size();
        correctCount = correctQuizIds.size();
        currentDateTime = DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        // Guards the division; with no questions, percentage keeps its current value.
        if (totalQuestions > 0) {
            percentage = (correctCount * 100f) / totalQuestions;
        }

        // "#.00" rounds to two decimals before the value is stored or sent. The formatter uses
        // US symbols, so the decimal mark is the dot that parseFloat expects.
        DecimalFormat precision = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        percentage = Float.parseFloat(precision.format(percentage));

        // Online, the result is posted and onResult or onError finishes the flow. Offline, it is
        // stored locally with false and an empty string as the last two arguments, where a
        // successful upload passes true and the server's sync date.
        if (UiUtils.isNetworkAvailable(activity)) {
            submitQuizResult(totalQuestions, correctCount, percentage, currentDateTime);
        } else {
            quizStorage.updateQuizResult("" + wallPost.MessageServerID, studentId, true, currentDateTime, "1",
                    currentDateTime, percentage, attemptedCount, correctCount, totalQuestions, databaseId, resultKey,
                    false, "");
            UiUtils.showMessage(activity, getString(R.string.quiz_save_success), () -> openResultScreen());
        }
    }

    /**
     * Saving must come before the index moves, or the answer would be stored against the
     * neighbouring question.
     */
    public void changeQuestion(boolean next) {
        saveSelectedAnswer();
        if (next) {
            questionIndex++;
            questionNoView.setText((questionIndex + 1) + "");
        } else {
            questionIndex--;
            questionNoView.setText((questionIndex + 1) + "");
        }
        showQuestion();
    }

    public void saveSelectedAnswer() {

        // Maps the checked button id to option number 1 to 4. With nothing checked it stays 0 and
        // nothing below runs, so an unanswered question leaves counts and storage unchanged.
        int selectedOptionId = answersGroup.getCheckedRadioButtonId();

        int selectedAnswer = 0;

        if (selectedOptionId == R.id.quiz_option_one) {
            selectedAnswer = 1;
        } else if (selectedOptionId == R.id.quiz_option_two) {
            selectedAnswer = 2;
        } else if (selectedOptionId == R.id.quiz_option_three) {
            selectedAnswer = 3;
        } else if (selectedOptionId == R.id.quiz_option_four) {
            selectedAnswer = 4;
        }

        if (selectedAnswer > 0) {
            Quiz quiz = quizzes.get(questionIndex);
            // View-only mode skips the database write but still updates the in-memory answer and
            // counts.
            if (!wallPost.isDeletedEvent.equals("1")) {
                int quisResultDetailId = quizStorage.saveQuizOption(resultKey, "" + quiz.getId(), "" + selectedAnswer);
                // A non-positive id from saveQuizOption leaves the question's earlier detail id in
                // place.
                if (quisResultDetailId > 0) {
                    quiz.setQuizResultDetailId(quisResultDetailId);
                }
            }

            // attemptedCount grows only the first time a question gets an answer; changing that
            // answer later does not count again.
            if (quiz.getSelectedAnswer() == 0) {
                attemptedCount++;
            }
            quiz.setSelectedAnswer(selectedAnswer);
            // Removing the id on a wrong answer keeps the score right when a correct answer is
            // changed to a wrong one.
            if (quiz.getCorrectAnswer() == selectedAnswer) {
                correctQuizIds.add(quiz.getId());
            } else {
                correctQuizIds.remove(quiz.getId());
            }
        }
    }

    public final void updateCardBorder() {
        try {
            int borderColor = getResources().getColor(R.color.card_bg_quiz);
            // mutate gives this view its own drawable state, so the stroke change does not affect
            // other views sharing the same background resource; a background that is not a
            // GradientDrawable throws and is caught below.
            GradientDrawable gradientDrawable = (GradientDrawable) questionContainer.getBackground().mutate();
            // The stroke width is 1 dp converted to pixels.
            gradientDrawable.setStroke((int) UiUtils.dpToPx(1f, activity.getResources()), borderColor);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void openResultScreen() {
        // Passes the post, the result id and OptionType QuizResult to QuizActivity, and finishes
        // the host activity so that back does not return to the quiz.
        Intent intent = new Intent(activity, QuizActivity.class);
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("resultId", resultId);
        intent.putExtra("OptionType", "QuizResult");
        activity.finish();
        startActivity(intent);
    }

    public final void submitQuizResult(int totalQuestions, int correctCount, float percentage, String currentDateTime) {
        try {
            // Progress is shown here and hidden again at the start of onResult and onError.
            showProgress(true);
            JSONObject quizResultObj;
            JSONArray quizResultArray;
            JSONObject paramObj = new JSONObject();
            quizResultArray = new JSONArray();
            JSONArray quizDetailArray;
            quizResultObj = new JSONObject();
            quizDetailArray = new JSONArray();
            // Adds one detail for each loaded question, answered or not; an unanswered question
            // sends SelectedOption 0.
            for (Quiz quiz : quizzes) {
                JSONObject detailObj = new JSONObject();
                // The detail's server ID is added only when known, so new details are sent without
                // one.
                if (quiz.getQuizResultDetailServerId() > 0) {
                    detailObj.put("ID", quiz.getQuizResultDetailServerId());
                }
                // The existing result ID goes on both the details and the result only when
                // savedResultId is positive and resultExists is true; otherwise both leave it out.
                if (savedResultId > 0 && resultExists) {
                    detailObj.put("QuizResultID", savedResultId);
                }
                detailObj.put("QuizDetailID", quiz.getId());
                detailObj.put("SelectedOption", quiz.getSelectedAnswer());

                quizDetailArray.put(detailObj);
            }
            if (savedResultId > 0 && resultExists) {
                quizResultObj.put("ID", savedResultId);
            }
            quizResultObj.put("QuizMasterID", wallPost.MessageServerID);
            quizResultObj.put("StudentMasterID", studentId);
            quizResultObj.put("IsQuizStarted", true);
            quizResultObj.put("QuizStartAppDateTime", startTime);
            quizResultObj.put("IsQuizCompleted", true);
            quizResultObj.put("QuizCompleteAppDateTime", currentDateTime);
            quizResultObj.put("QuizCompletionType", 1);
            quizResultObj.put("TotalQuestion", totalQuestions);
            quizResultObj.put("TotalAttempted", attemptedCount);
            quizResultObj.put("TotalCorrectAnswer", correctCount);
            // Percentage is sent as a string, such as "77.78".
            quizResultObj.put("Percentage", "" + percentage);
            quizResultObj.put("QuizResultDetail", quizDetailArray);
            quizResultArray.put(quizResultObj);
            paramObj.put("QuizResult", quizResultArray);
            paramObj.put("AppVersion", getString(R.string.appversion));
            paramObj.put("DatabaseID", databaseId);
            paramObj.put("SelectedSessionMasterID", sessionMasterId);
            // The response arrives through this fragment's onResult or onError.
            new WebServiceRequest(activity.getApplicationContext(),
                    getString(R.string.web_service_new) + "PostSaveUpdateQuizResult",
                    1, "PostSaveUpdateQuizResult", paramObj.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        try {
            // A failed upload is handled like being offline: the result is stored locally and the
            // user sees the same success message before the result screen opens.
            showProgress(false);
            quizStorage.updateQuizResult("" + wallPost.MessageServerID, studentId, true, currentDateTime, "1",
                    currentDateTime, percentage, attemptedCount, correctCount, totalQuestions, databaseId, resultKey,
                    false, "");
            UiUtils.showMessage(activity, getString(R.string.quiz_save_success), () -> openResultScreen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T response, String url, Bundle userData) {
        showProgress(false);
        if (response != null) {
            try {
                // If Gson cannot parse the response, quizSaveResponse stays null and nothing more
                // is shown; progress is already hidden.
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                QuizSaveResponse quizSaveResponse = null;
                try {
                    quizSaveResponse = gson.fromJson(response.toString(), QuizSaveResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (quizSaveResponse != null) {
                    if (quizSaveResponse.getStatus() == 1) {
                        // Only the first Result in the response is read, and its QuizResult list
                        // is walked, with each entry showing its own message.
                        ArrayList<QuizResult> quizResults = ((Result) quizSaveResponse.getResult().get(0)).getQuizResult();
                        if (quizResults != null && !quizResults.isEmpty()) {
                            for (QuizResult result : quizResults) {
                                if (result.isQuizConflicted()) {
                                    // The server already holds a result for this quiz; keep the server's copy
                                    quizStorage.saveQuizResult(result, studentId, databaseId, result.getLastSyncDate());
                                    quizStorage.saveQuizResultDetails(result.getQuizResultDetail(), studentId);
                                    UiUtils.showMessage(activity, getString(R.string.error_duplicate_quiz_submit),
                                            () -> openResultScreen());
                                } else {
                                    // Passes the server's ID, true and the server's last sync
                                    // date, unlike the offline path; updateQuizResultId is then
                                    // called with resultKey and that ID, and the sync date is
                                    // saved under GetStudentQuizCompressed.
                                    quizStorage.updateQuizResult("" + wallPost.MessageServerID, studentId,
                                            true, currentDateTime, "1", currentDateTime, percentage,
                                            attemptedCount, correctCount, totalQuestions, databaseId,
                                            result.getID() + "", true, result.getLastSyncDate());

                                    quizStorage.updateQuizResultId(resultKey + "", result.getID());
                                    quizStorage.saveSyncDateTime(result.getLastSyncDate(), "GetStudentQuizCompressed", studentId, databaseId);
                                    UiUtils.showMessage(activity, getString(R.string.quiz_save_success), () -> openResultScreen());
                                }
                            }
                        }
                    } else {
                        // Any status other than 1 shows the server's message and leaves the user
                        // on the quiz.
                        UiUtils.showMessage(activity, quizSaveResponse.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadQuizQuestions() {
        // prepareQuizResult runs before the question query for this quiz and student.
        quizStorage.prepareQuizResult("" + wallPost.MessageServerID, studentId);
        Cursor cursor = quizStorage.queryQuizDetails("" + wallPost.MessageServerID, studentId,
                databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Quiz quiz = new Quiz();

                    // The SelectedOption column holds the stored answer from 1 to 4, or 0 when
                    // there is none, and it becomes the question's selected answer.
                    int quisResultDetailId = cursor.getInt(cursor.getColumnIndex("SelectedOption"));
                    quiz.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    quiz.setQuestion(cursor.getString(cursor.getColumnIndex("Question")));
                    quiz.setOption1(cursor.getString(cursor.getColumnIndex("Option1")));
                    quiz.setOption2(cursor.getString(cursor.getColumnIndex("Option2")));
                    quiz.setOption3(cursor.getString(cursor.getColumnIndex("Option3")));
                    quiz.setOption4(cursor.getString(cursor.getColumnIndex("Option4")));
                    quiz.setCorrectAnswer(cursor.getInt(cursor.getColumnIndex("CorrectOption")));
                    quiz.setSelectedAnswer(quisResultDetailId);
                    quiz.setQuizResultDetailServerId(cursor.getInt(cursor.getColumnIndex("QuisResultDetailServerId")));
                    quiz.setQuizResultDetailId(cursor.getInt(cursor.getColumnIndex("ResultDetailId")));

                    // Rebuilding attemptedCount and correctQuizIds from stored answers lets a
                    // resumed quiz start with the right counts; two stored answers, one correct,
                    // give attemptedCount 2 and one id in the set.
                    if (quisResultDetailId > 0) {
                        attemptedCount++;
                        if (quisResultDetailId == quiz.getCorrectAnswer()) {
                            correctQuizIds.add(quiz.getId());
                        }
                    }
                    quizzes.add(quiz);
                } while (cursor.moveToNext());
                // The first question is shown only after all rows are read, at the current
                // questionIndex.
                showQuestion();
            } else {
                // With no rows, the message's callback finishes the activity.
                UiUtils.showMessage(activity, getString(R.string.no_question_found), () -> activity.finish());
            }
            cursor.close();
        }
    }
}
