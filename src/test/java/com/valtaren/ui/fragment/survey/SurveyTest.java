package com.valtaren.ui.fragment.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtaren.SurveyActivity;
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


import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.UserSession;

/**
 * Parent surveys as the survey list (opened as the More page does) shows the synced rows, opened in
 * SurveyActivity ("ParentSurvey"): an open survey is answered and submitted to the server; an
 * expired one (the Canteen survey closed on 2024-12-31) can only be viewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurveyTest {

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

    /** Opens the survey list as the More page does and returns the card of that title, checking its button. */
    private WallPost surveyCard(String title, String button) {
        return surveyCard(surveyList(), title, button);
    }

    /** The survey list as the More page opens it. */
    private ParentSurveyFragment surveyList() {
        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class,
                new Intent(app, SurveyActivity.class).putExtra("OptionType", "ParentSurveyList")).setup().get();
        idle();
        return (ParentSurveyFragment) screen.currentFragment;
    }

    /** The card of that title in the list, checking its shown button (Start, View or Result). */
    private static WallPost surveyCard(ParentSurveyFragment list, String title, String button) {
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            WallPost post = list.adapter.getVisiblePosts().get(i);
            if (title.equals(post.Message_Title)) {
                android.view.View card = list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                TextView reply = card.findViewById(R.id.wall_reply_text_view);
                assertEquals(button, (reply.isShown() ? reply : (TextView) card.findViewById(R.id.wall_update_textview)).getText().toString());
                return post;
            }
        }
        return null;
    }

    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private SurveyActivity openDetail(WallPost survey) {
        Intent detail = new Intent(app, SurveyActivity.class).putExtra("OptionType", "ParentSurvey").putExtra("WallPost", survey);
        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class, detail).setup().get();
        idle();
        return screen;
    }

    @Test
    public void anOpenSurveyIsAnsweredAndSubmittedToTheServer() {
        WallPost survey = surveyCard("Library survey", "Start");
        assertNotNull("the synced survey is listed", survey);
        SurveyActivity detail = openDetail(survey);
        detail.findViewById(R.id.take_quiz_button).performClick();
        idle();
        Intent questions = shadowOf(detail).getNextStartedActivity();
        assertEquals("SurveyQuestion", questions.getStringExtra("OptionType"));

        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class, questions).setup().get();
        idle();
        ((RadioButton) screen.findViewById(R.id.quiz_option_two)).setChecked(true);
        screen.findViewById(R.id.end_quiz_button).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20 && server.store().rows("ParentSurveyResult").isEmpty(); i++) {
            idle();
        }

        JsonObject result = server.store().rows("ParentSurveyResult").get(0);
        assertEquals(3, result.get("ParentSurveyMasterID").getAsInt());
        assertEquals(1, result.get("TotalAttempted").getAsInt());
        JsonObject answer = server.store().rows("ParentSurveyResultDetail").get(0);
        assertEquals(4, answer.get("ParentSurveyDetailID").getAsInt());
        assertEquals(2, answer.get("SelectedOption").getAsInt());

        // the finished survey offers its result, and its Result opens it
        ParentSurveyFragment list = surveyList();
        android.view.View card = list.recyclerView.findViewHolderForAdapterPosition(
                list.adapter.getVisiblePosts().indexOf(surveyCard(list, "Library survey", "Result"))).itemView;
        assertEquals("View", ((TextView) card.findViewById(R.id.wall_attachment_count_textview)).getText().toString());
        card.findViewById(R.id.wall_bottom_icon_container3).performClick();
        assertEquals("SurveyResult", shadowOf(list.getActivity()).getNextStartedActivity().getStringExtra("OptionType"));
    }

    @Test
    public void anExpiredSurveyCannotBeStarted() {
        WallPost survey = surveyCard("Canteen survey", "View");
        SurveyActivity detail = openDetail(survey);
        Button button = detail.findViewById(R.id.take_quiz_button);
        assertEquals(app.getString(R.string.view_survey), button.getText().toString());

        button.performClick();
        idle();
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra("resultId", -1));
        Cursor started = new DatabaseHelper(app).getParentSurveyStatus(survey.MessageServerID + "",
                UserSession.getInstance(app).getUserId() + "", UserSession.getInstance(app).getUserToken());
        assertFalse("no attempt is recorded", started != null && started.moveToFirst());
    }
}
