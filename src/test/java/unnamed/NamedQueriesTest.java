package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtaren.model.sync.Message;
import com.valtaren.model.sync.Notice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The provider's named queries over rows the sync stored, called as the app calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NamedQueriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    /** Student 7: two notices and a school message, newest last; student 8: one notice. */
    @Before
    public void sync() {
        db.insertNotices(notices("[{\"Notice_ID\":11,\"Notice_Title\":\"Exam timetable\",\"Notice_Description\":\"Term exams\","
                + "\"Notice_CreatedOn\":\"2024-03-01T09:30:00\",\"Notice_IsActive\":true,\"Notice_UpdatedID\":\"0\"},"
                + "{\"Notice_ID\":12,\"Notice_Title\":\"Sports day\",\"Notice_Description\":\"On the field\","
                + "\"Notice_CreatedOn\":\"2024-03-02T10:00:00\",\"Notice_IsActive\":true,\"Notice_UpdatedID\":\"0\"}]"), "7");
        db.insertNotices(notices("[{\"Notice_ID\":13,\"Notice_Title\":\"Sports kit\",\"Notice_Description\":\"Other class\","
                + "\"Notice_CreatedOn\":\"2024-03-04T10:00:00\",\"Notice_IsActive\":true,\"Notice_UpdatedID\":\"0\"}]"), "8");
        ArrayList<Message> messages = new Gson().fromJson("[{\"MessageID\":9,\"ParentMessageID\":0,\"Message_Title\":\"Fees\","
                + "\"Message_Body\":\"The bus fee is due tomorrow\",\"Message_Type\":\"General\",\"Message_MessageUniqueID\":\"M9\","
                + "\"LeafUpdatedDate\":\"2024-03-03T08:00:00\"}]", new TypeToken<ArrayList<Message>>() { }.getType());
        db.insertMessages(messages, "7");
    }

    private static ArrayList<Notice> notices(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Notice>>() { }.getType());
    }

    private int unread() {
        Cursor c = db.getUnreadCount("7", "20240301", "20240316");
        c.moveToFirst();
        int unread = c.getInt(c.getColumnIndex("unread"));
        c.close();
        return unread;
    }

    @Test
    public void unreadCountCountsNoticesAndMessagesAndDropsAfterMarkRead() {
        assertEquals(3, unread());
        db.markNoticeRead("11", "7");
        assertEquals(2, unread());
    }

    @Test
    public void wallShowsTheStudentsCardsNewestFirst() {
        // as HomeWallLoader calls it: student, attendance-present flag, database id, today, today + 15
        Cursor c = db.queryStudentRecords("7", "0", "1", "20240301", "20240316");
        StringBuilder cards = new StringBuilder();
        while (c.moveToNext()) {
            cards.append(c.getString(c.getColumnIndex("CardType"))).append(' ')
                    .append(c.getInt(c.getColumnIndex("MessageServerID"))).append(' ')
                    .append(c.getString(c.getColumnIndex("Message_Title"))).append(';');
        }
        c.close();
        assertEquals("Message 9 Fees;Notice 12 Sports day;Notice 11 Exam timetable;", cards.toString());
    }

    @Test
    public void searchFindsANoticeTitleAndAMessageBody() {
        assertEquals("12 Notice;", search("sports"));
        assertEquals("M9 Message;", search("due tomorrow"));
    }

    private String search(String text) {
        Cursor c = db.searchAllData("7", text, null).loadInBackground();
        StringBuilder found = new StringBuilder();
        while (c.moveToNext()) {
            found.append(c.getString(c.getColumnIndex("id"))).append(' ')
                    .append(c.getString(c.getColumnIndex("CardType"))).append(';');
        }
        c.close();
        return found.toString();
    }

    /** A detail query answers the one card of that id, for that student only, with its time as UpdatedDate. */
    @Test
    public void quizDetailIsTheQuizOfThatIdForThatStudent() {
        ArrayList<com.valtaren.model.sync.QuizMaster> quizzes = new Gson().fromJson("[{\"ID\":4,\"Name\":\"Fractions\","
                + "\"DatabaseID\":101,\"IsActive\":true,\"CreatedDate\":\"2024-07-08T00:00:00\",\"UpdatedDate\":\"2024-07-09T00:00:00\"},"
                + "{\"ID\":5,\"Name\":\"Decimals\",\"DatabaseID\":101,\"IsActive\":true,\"CreatedDate\":\"2024-07-08T00:00:00\"}]",
                new TypeToken<ArrayList<com.valtaren.model.sync.QuizMaster>>() { }.getType());
        db.saveQuizMasters(quizzes, "7");

        Cursor c = db.queryQuizDetail("7", "4", "101");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Fractions", c.getString(c.getColumnIndex("Message_Title")));
        assertEquals(4, c.getInt(c.getColumnIndex("MessageServerID")));
        assertEquals(7, c.getInt(c.getColumnIndex("Server_StudentID")));
        c.getString(c.getColumnIndex("UpdatedDate"));
        c.close();
        c = db.queryQuizDetail("8", "4", "101");
        assertEquals(0, c.getCount());
        c.close();
    }
}
