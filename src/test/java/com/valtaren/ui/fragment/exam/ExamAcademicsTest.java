package com.valtaren.ui.fragment.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentServiceTest;
import com.valtaren.ui.fragment.Screens;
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

import java.util.ArrayList;

import stubs.server.StubServer;
import unnamed.ProviderUris;

/**
 * Exams and academics of student 1001 after login and sync, as the More menu opens them: the exam
 * list with the published result of "Unit test 1" (English 42, Mathematics 45 of 50), and the
 * subjects with their teachers from the time table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamAcademicsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void synced() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static OptionsDetialActivity open(String optionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionsDetialActivity.class).putExtra("OptionType", optionType);
        return Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
    }

    /** Taps the card at that position of the list and opens what it starts. */
    private static WallDetailsActivity tap(OptionsDetialActivity host, RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Screens.waitFor("the card", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.wall_cardview).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WallDetailsActivity.class, started).setup().get();
    }

    private static String row(View subjectRow) {
        return ((TextView) subjectRow.findViewById(R.id.exam_result_subject_textview)).getText() + " "
                + ((TextView) subjectRow.findViewById(R.id.exam_result_score_textview)).getText();
    }

    @Test
    public void theExamListShowsTheSyncedExamsAndThePublishedResultOpensWithItsMarks() throws Exception {
        OptionsDetialActivity host = open("ExamResultList");
        ExamResultListFragment fragment = (ExamResultListFragment) host.currentFragment;
        Screens.waitFor("the exams", () -> fragment.getItemCount() > 0);
        StringBuilder cards = new StringBuilder();
        int result = -1;
        ArrayList<WallPost> shown = fragment.adapter.getVisiblePosts();
        for (int i = 0; i < shown.size(); i++) {
            cards.append(shown.get(i).CardType).append(' ').append(shown.get(i).Message_Title).append(';');
            if (shown.get(i).Message_Type.equals("Exam Result")) {
                result = i;
            }
        }
        assertTrue(cards.toString(), cards.toString().contains("Exam Unit test 1;") && cards.toString().contains("Exam Mid term;"));
        assertTrue(cards.toString(), result >= 0);

        WallDetailsActivity details = tap(host, host.findViewById(R.id.fee_recyclerview), result);
        LinearLayout subjects = details.findViewById(R.id.exam_result_subject_container);
        Screens.waitFor("the result", () -> subjects.getChildCount() == 2);
        assertEquals("Unit test 1", ((TextView) details.findViewById(R.id.exam_result_title_textview)).getText().toString());
        ArrayList<String> rows = new ArrayList<>();
        rows.add(row(subjects.getChildAt(0)));
        rows.add(row(subjects.getChildAt(1)));
        rows.sort(null);
        assertEquals("[English 42, Mathematics 45]", rows.toString());
        String body = ((TextView) details.findViewById(R.id.exam_result_term_name_textview)).getText().toString();
        assertTrue(body, body.contains("(MM: 50"));

        // a result synced unread is marked read by "mark all read" over a search for it
        ContentValues unread = new ContentValues();
        unread.put("ExamResult_IsRead", "0");
        app.getContentResolver().update(ProviderUris.examResult, unread, null, null);
        fragment.refresh();
        Screens.waitFor("the unread result", () -> fragment.getUnreadCount() == 1);
        fragment.search("Unit test");
        Screens.waitFor("the search", () -> !fragment.adapter.getVisiblePosts().isEmpty());
        fragment.markAllRead();
        Cursor read = app.getContentResolver().query(ProviderUris.examResult, new String[]{"ExamResult_IsRead"},
                "ExamResultID=1 AND ExamResult_StudentServerId=1001", null, null);
        read.moveToFirst();
        assertEquals(1, read.getInt(0));
        read.close();
    }

    @Test
    public void anExamCardOpensWithItsOwnPatternsAttachments() throws Exception {
        OptionsDetialActivity host = open("ExamResultList");
        ExamResultListFragment fragment = (ExamResultListFragment) host.currentFragment;
        Screens.waitFor("the exams", () -> fragment.getItemCount() > 0);
        String[][] cards = {{"ExamNew", "Periodic test 1", "pt1_syllabus.pdf"}, {"Exam", "Mid term", "syllabus.pdf"}};
        for (String[] card : cards) {
            ArrayList<WallPost> shown = fragment.adapter.getVisiblePosts();
            int position = -1;
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).Message_Type.equals(card[0]) && shown.get(i).Message_Title.equals(card[1])) {
                    position = i;
                }
            }
            assertTrue(card[1], position >= 0);
            WallDetailsActivity details = tap(host, host.findViewById(R.id.fee_recyclerview), position);
            assertTrue(card[1], ((LinearLayout) details.findViewById(R.id.exam_result_subject_container)).getChildCount() > 0);
            LinearLayout attachments = details.findViewById(R.id.exam_result_attachment_container);
            Screens.waitFor("the attachment of " + card[1], () -> attachments.getChildCount() == 1);
            assertEquals(card[2], ((TextView) attachments.getChildAt(0).findViewById(R.id.attachment_title_textview)).getText().toString());
            assertEquals("application/pdf", DownloadIntentServiceTest.downloadAndOpen(() -> attachments.getChildAt(0)).getType());
        }
    }

    @Test
    public void aSubjectListsItsTeachers() throws Exception {
        OptionsDetialActivity host = open("academics");
        RecyclerView subjects = host.findViewById(R.id.academics_recyclerview);
        Screens.waitFor("the subjects", () -> Screens.textView(subjects, "Mathematics") != null);
        View maths = Screens.textView(subjects, "Mathematics");
        while (maths.getParent() != subjects) {
            maths = (View) maths.getParent();
        }
        maths.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("TeacherProfile", started.getStringExtra("CardType"));
        WallDetailsActivity profile = Robolectric.buildActivity(WallDetailsActivity.class, started).setup().get();
        View teachers = profile.findViewById(R.id.teacher_profile_container);
        Screens.waitFor("the teachers", () -> Screens.textView(teachers, "S. Desai") != null);
        assertEquals("Mathematics", ((TextView) profile.findViewById(R.id.teacher_profile_subject_name_textview)).getText().toString());
        assertNotNull(Screens.textView(teachers, "s.desai@school.example"));
    }
}
