package com.valtaren.ui.fragment.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.sync.AssessmentMaster;
import com.valtaren.model.sync.AssessmentSyllabus;
import com.valtaren.model.sync.Subject;
import com.valtaren.model.sync.TopicMaster;
import com.voicegateway.pozo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.UserSession;

/** Assessments as the More menu and the wall cards open them, over rows stored as the sync stores them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssessmentFragmentsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    private static <T> ArrayList<T> rows(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Student 1001 (database 101): a published assessment (schedule 500) with a two-topic syllabus in Maths. */
    @Before
    public void synced() {
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(1001);
        session.setDatabaseId("101");
        String databaseId = session.getSessionToken();
        db.insertAssessments(rows("[{\"ID\":5,\"AssessmentScheduleID\":500,\"AssessmentName\":\"Unit test 1\",\"AssessmentDate\":\"2024-07-10\","
                + "\"FromTime\":\"09:00\",\"ToTime\":\"10:00\",\"Duration\":\"\",\"IsPublished\":true,\"TotalQuestion\":10,"
                + "\"TotalAttempted\":9,\"TotalCorrectAnswer\":8,\"WrongQuestion\":1,\"TotalMarks\":\"8\",\"MaxMarks\":\"10\",\"AvgMarks\":\"6.5\","
                + "\"CreatedDate\":\"2024-07-01T09:00:00\",\"UpdatedDate\":\"2024-07-01T09:00:00\"}]",
                new TypeToken<ArrayList<AssessmentMaster>>() { }.getType()), "1001", databaseId, "1");
        db.insertSubjects(rows("[{\"Subject_ID\":3,\"Subject_Name\":\"Maths\",\"Subject_IsVisible\":1}]",
                new TypeToken<ArrayList<Subject>>() { }.getType()), "1001");
        db.insertTopics(rows("[{\"ID\":31,\"Name\":\"Fractions\"},{\"ID\":32,\"Name\":\"Decimals\"}]",
                new TypeToken<ArrayList<TopicMaster>>() { }.getType()), "1001", databaseId, "1");
        db.insertAssessmentSyllabus(rows("[{\"ID\":1,\"AssessmentMasterID\":5,\"SubjectMasterID\":3,\"TopicMasterID\":31,\"OrderNo\":1},"
                + "{\"ID\":2,\"AssessmentMasterID\":5,\"SubjectMasterID\":3,\"TopicMasterID\":32,\"OrderNo\":2}]",
                new TypeToken<ArrayList<AssessmentSyllabus>>() { }.getType()), "1001", databaseId, "1");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theListShowsTheAssessmentAndItOpensWithItsSyllabus() throws Exception {
        Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "AssessmentList");
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
        settle();
        AssessmentListFragment fragment = (AssessmentListFragment) host.currentFragment;
        assertEquals(1, fragment.getItemCount());
        assertEquals(1, fragment.getUnreadCount());

        Intent card = new Intent(app, WallDetailsActivity.class).putExtra("CardType", "Assessment").putExtra("MessageId", "500");
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, card).setup().get();
        settle();
        assertEquals("Unit test 1", ((TextView) details.findViewById(R.id.assessment_title_text)).getText().toString());
        ListView syllabus = details.findViewById(R.id.assessment_syllabus_list);
        assertEquals("Maths: Fractions, Decimals", syllabus.getAdapter().getItem(0).toString());
        // opening it marked it read
        fragment.loadAssessments();
        assertEquals(0, fragment.getUnreadCount());
    }

    @Test
    public void eachSyncedAssessmentIsListedOnce() throws Exception {
        stubs.server.StubServer server = stubs.server.StubServer.start();
        try {
            com.valtaren.ui.fragment.SyncedStudent.loginAndSync(app);
            Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "AssessmentList");
            OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
            settle();
            assertEquals(2, ((AssessmentListFragment) host.currentFragment).getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePublishedResultShowsTheMarks() throws Exception {
        Intent card = new Intent(app, WallDetailsActivity.class).putExtra("CardType", "Assessment Result").putExtra("MessageId", "500");
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, card).setup().get();
        settle();
        String result = ((TextView) details.findViewById(R.id.assessment_result_text)).getText().toString();
        assertTrue(result, result.contains("Correct: 8") && result.contains("Marks: 8 / 10"));
    }
}
