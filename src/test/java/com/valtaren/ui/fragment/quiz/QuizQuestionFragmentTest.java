package com.valtaren.ui.fragment.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.valtaren.QuizActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.SyncedStudent;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import unnamed.DataCallback;
import unnamed.QuizDataTask;

/**
 * A synced quiz is started from its detail screen, answered and submitted from QuizActivity; the
 * server holds the answers and the score the result screen shows. Submitted offline, it is kept on
 * the phone and uploaded (PostSaveUpdateQuizResult) by the next sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizQuestionFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The quiz card as the quiz list loads it (QuizDataTask on GetQuizList). */
    private WallPost quizCard(String title) {
        List<WallPost> found = new ArrayList<>();
        QuizDataTask task = new QuizDataTask(app, new DataCallback() {
            @Override
            public <T> void onResult(T data) {
                found.addAll((ArrayList<WallPost>) data);
            }

            @Override
            public <T> void onResults(T... values) {
            }
        });
        task.onPreExecute();
        task.doInBackground("1001", "101");
        task.onPostExecute(null);
        for (WallPost post : found) {
            if (title.equals(post.Message_Title)) {
                return post;
            }
        }
        return null;
    }

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void clickDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** Opens the synced quiz from its detail screen, answers both questions and confirms the submit. */
    private QuizActivity answerTheQuiz() {
        WallPost quiz = quizCard("Fractions quiz");
        assertNotNull("the synced quiz is listed", quiz);

        Intent detail = new Intent(app, QuizActivity.class).putExtra("OptionType", "Quiz").putExtra("WallPost", quiz);
        QuizActivity detailScreen = Robolectric.buildActivity(QuizActivity.class, detail).setup().get();
        idle();
        detailScreen.findViewById(R.id.take_quiz_button).performClick();
        idle();

        Intent questions = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals("QuizQuestion", questions.getStringExtra("OptionType"));
        QuizActivity screen = Robolectric.buildActivity(QuizActivity.class, questions).setup().get();
        idle();
        // question 1: 1/2 + 1/4 = 3/4 (right); question 2: 1/3 is not larger (wrong)
        ((RadioButton) screen.findViewById(R.id.quiz_option_one)).setChecked(true);
        screen.findViewById(R.id.next_button_quiz).performClick();
        ((RadioButton) screen.findViewById(R.id.quiz_option_one)).setChecked(true);
        screen.findViewById(R.id.end_quiz_button).performClick();
        idle();
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        return screen;
    }

    @Test
    public void aSyncedQuizIsAnsweredAndSubmittedAndTheServerHoldsTheScore() {
        QuizActivity screen = answerTheQuiz();
        for (int i = 0; i < 100 && server.store().rows("QuizResult").isEmpty(); i++) {
            idle();
        }

        JsonObject result = server.store().rows("QuizResult").get(0);
        assertEquals(1, result.get("QuizMasterID").getAsInt());
        assertEquals(2, result.get("TotalAttempted").getAsInt());
        assertEquals(1, result.get("TotalCorrectAnswer").getAsInt());
        assertEquals(50.0, result.get("Percentage").getAsDouble(), 0.001);
        assertEquals(2, server.store().rows("QuizResultDetail").size());

        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent resultScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals("QuizResult", resultScreen.getStringExtra("OptionType"));
        QuizActivity shown = Robolectric.buildActivity(QuizActivity.class, resultScreen).setup().get();
        idle();
        assertEquals("1", ((android.widget.TextView) shown.findViewById(R.id.quiz_result_correct_answer)).getText().toString().replaceAll("\\D", ""));
    }

    /** The shown card of that title in the quiz list as the More page opens it. */
    private android.view.View listedCard(String title) {
        QuizActivity screen = Robolectric.buildActivity(QuizActivity.class,
                new Intent(app, QuizActivity.class).putExtra("OptionType", "QuizList")).setup().get();
        idle();
        QuizFragment list = (QuizFragment) screen.currentFragment;
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 20000);
        int position = 0;
        while (!title.equals(list.adapter.getVisiblePosts().get(position).Message_Title)) {
            position++;
        }
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.view.View card, int id) {
        return ((android.widget.TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedQuizOffersItsResultBeforeAndAfterTheNextSync() throws Exception {
        answerTheQuiz();
        for (int i = 0; i < 100 && server.store().rows("QuizResult").isEmpty(); i++) {
            idle();
        }
        android.view.View card = listedCard("Fractions quiz");
        assertEquals("Result View", text(card, R.id.wall_update_textview) + " " + text(card, R.id.wall_attachment_count_textview));
        card.findViewById(R.id.wall_bottom_icon_container3).performClick();
        assertEquals("QuizResult", shadowOf(app).getNextStartedActivity().getStringExtra("OptionType"));
        SyncedStudent.sync(app);
        card = listedCard("Fractions quiz");
        assertEquals("Result", text(card, R.id.wall_update_textview));
        card.findViewById(R.id.wall_bottom_icon_container3).performClick();
        QuizActivity result = Robolectric.buildActivity(QuizActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("each question once", 2, ((QuizResultFragment) result.currentFragment).recyclerView.getAdapter().getItemCount());
        assertEquals("Start", text(listedCard("Plants quiz"), R.id.wall_reply_text_view));
    }

    /** A quiz whose submit the server fails is kept on the phone and uploaded by the next sync. */
    @Test
    public void aQuizWhoseSubmitFailsIsUploadedByTheNextSync() throws Exception {
        server.method("PostSaveUpdateQuizResult", call -> {
            throw new stubs.server.HttpError(500, "unavailable");
        });
        answerTheQuiz();
        idle();
        server.stop();
        server = StubServer.start();
        SyncedStudent.sync(app);
        JsonObject result = server.store().rows("QuizResult").get(0);
        assertEquals(1, result.get("TotalCorrectAnswer").getAsInt());
        assertEquals(2, server.store().rows("QuizResultDetail").size());
    }

    /** A quiz submitted while the phone is offline is kept on the phone and uploaded by the next sync. */
    @Test
    public void aQuizSubmittedOfflineIsUploadedByTheNextSync() throws Exception {
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        answerTheQuiz();
        assertEquals("saved on the phone only", 0, server.store().rows("QuizResult").size());

        shadowOf(network).setActiveNetworkInfo(online);
        SyncedStudent.sync(app);
        JsonObject result = server.store().rows("QuizResult").get(0);
        assertEquals(1, result.get("QuizMasterID").getAsInt());
        assertEquals(1, result.get("TotalCorrectAnswer").getAsInt());
        assertEquals(2, server.store().rows("QuizResultDetail").size());
    }
}
