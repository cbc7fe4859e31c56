package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtaren.model.sync.Notice;
import com.valtaren.model.QuizResult;
import com.valtaren.model.sync.QuizResultDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The local database as the app reaches it: DatabaseHelper, the provider, the base database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    /** Notices as the sync receives them: student 7 has an exam notice and a sports notice. */
    private int syncNotices() {
        String json = "[{\"Notice_ID\":11,\"Notice_Title\":\"Exam timetable\",\"Notice_Description\":\"Term exams\","
                + "\"Notice_CreatedOn\":\"2024-03-01T09:30:00.123\",\"Notice_IsActive\":true,\"Notice_UpdatedID\":\"0\"},"
                + "{\"Notice_ID\":12,\"Notice_Title\":\"Sports day\",\"Notice_Description\":\"On the field\","
                + "\"Notice_CreatedOn\":\"2024-03-02T10:00:00\",\"Notice_IsActive\":true,\"Notice_UpdatedID\":\"0\"}]";
        ArrayList<Notice> notices = new Gson().fromJson(json, new TypeToken<ArrayList<Notice>>() { }.getType());
        return db.insertNotices(notices, "7");
    }

    @Test
    public void freshInstallOpensAtVersion54WithEveryProviderTable() throws Exception {
        db.queryParents().close();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("schoolA2Z.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(54, file.getVersion());
        for (Field field : ProviderUris.class.getFields()) {
            String table = ((Uri) field.get(null)).getLastPathSegment();
            if (table == null || table.equals("WallPost") || table.equals("EventByDate")) continue;
            Cursor c = file.rawQuery("select 1 from sqlite_master where type='table' and name=?", new String[]{table});
            assertTrue(table, c.moveToFirst());
            c.close();
        }
        file.close();
    }

    @Test
    public void syncedNoticesReadBackThroughTheCardJoin() {
        assertEquals(2, syncNotices());
        Cursor cards = db.queryNoticeCards("7", "exam", "").loadInBackground();
        assertEquals(1, cards.getCount());
        cards.moveToFirst();
        assertEquals(11, cards.getInt(cards.getColumnIndex("id")));
        assertEquals("20240301093000", cards.getString(cards.getColumnIndex("UpdateOn")));
        cards.close();
        assertEquals(0, db.queryNoticeCards("8", "", "").loadInBackground().getCount());
    }

    @Test
    public void markReadCountsTheRowItChanged() {
        syncNotices();
        assertEquals(1, db.markNoticeRead("11", "7"));
        assertEquals(0, db.markNoticeRead("11", "8"));
        Cursor c = app.getContentResolver().query(ProviderUris.notice, new String[]{"Notice_IsRead"},
                "Notice_ID=?", new String[]{"11"}, null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
    }

    @Test
    public void aQuizResultSavedAgainKeepsOneSetOfAnswers() {
        QuizResult result = new Gson().fromJson("{\"ID\":55,\"QuizMasterID\":7}", QuizResult.class);
        ArrayList<QuizResultDetail> answers = new Gson().fromJson("[{\"ID\":1,\"QuizResultID\":55,\"QuizDetailID\":9,\"SelectedOption\":2}]",
                new TypeToken<ArrayList<QuizResultDetail>>() { }.getType());
        for (int i = 0; i < 2; i++) {
            db.saveQuizResult(result, "7", "3", "");
            db.saveQuizResultDetails(answers, "7");
        }
        Cursor c = db.getQuizResultDetails("55");
        assertEquals(1, c.getCount());
        c.close();
    }
}
