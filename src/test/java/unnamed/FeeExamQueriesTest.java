package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtaren.model.sync.CoScholasticMaster;
import com.valtaren.model.sync.Exam;
import com.valtaren.model.sync.ExamCoscholasticeDetail;
import com.valtaren.model.sync.ExamOtherResultDetail;
import com.valtaren.model.sync.ExamOtherResultSkillDetail;
import com.valtaren.model.sync.ExamOtherSkills;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.ReceiptData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The fee and exam list queries over rows the sync stored, called as the list tasks call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeeExamQueriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);

    private static <T> ArrayList<T> rows(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Student 7 in database 3: a due and a paid fee, a receipt, an exam and a skill result. */
    @Before
    public void sync() {
        db.saveFees(rows("[{\"ActivityFeeId\":51,\"Titles\":\"Term fee\",\"Activity_FeeAmount\":\"1200\",\"PaidStatus\":\"Due\","
                + "\"Student_Id\":7,\"DueDate\":\"10.04.2024\",\"LeafUpdatedDate\":\"20240301090000\"},"
                + "{\"ActivityFeeId\":52,\"Titles\":\"Bus fee\",\"Activity_FeeAmount\":\"300\",\"PaidStatus\":\"Paid\","
                + "\"Student_Id\":7,\"DueDate\":\"01.03.2024\",\"LeafUpdatedDate\":\"20240302090000\"}]",
                new TypeToken<ArrayList<FeeManagement>>() { }.getType()));
        db.insertReceipts(rows("[{\"ID\":61,\"Content\":\"Bus fee paid\",\"ReceiptURL\":\"http://127.0.0.1:8089/r/61.pdf\","
                + "\"LeafUpdatedDate\":\"20240303090000\"}]", new TypeToken<ArrayList<ReceiptData>>() { }.getType()), "7", "3");
        db.insertExams(rows("[{\"ExameID\":71,\"ExamName\":\"Midterm\",\"ExamActiveStatus\":1,\"ExamTypeName\":\"Written\","
                + "\"ExamCreatedOn\":\"2024-03-04T09:00:00\"}]", new TypeToken<ArrayList<Exam>>() { }.getType()), "7", "3");
        db.saveExamOtherResultDetails(rows("[{\"ExamOtherResultDetailID\":81,\"ExamOtherResultCreatedON\":\"2024-03-05T09:00:00\"}]",
                new TypeToken<ArrayList<ExamOtherResultDetail>>() { }.getType()), "7", "3");
        db.insertExamOtherSkills(rows("[{\"ExamOtherSkillsID\":91,\"ExamOtherSubTypeID\":0,\"ExamOtherSkillName\":\"Drawing\"}]",
                new TypeToken<ArrayList<ExamOtherSkills>>() { }.getType()), "7");
        db.insertExamOtherResultSkills(rows("[{\"ExamOtherResultSkillDetailID\":1,\"ExamOtherResultSkillDetailOtherResultDetailID\":81,"
                + "\"ExamOtherResultSkillDetail_ExamOtherSkillsID\":91,\"ExamOtherResultSkillDetailScore\":\"A\"}]",
                new TypeToken<ArrayList<ExamOtherResultSkillDetail>>() { }.getType()), "7");
    }

    private static String cards(Cursor c, String type, String id, String title) {
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(c.getString(c.getColumnIndex(type))).append(' ').append(c.getString(c.getColumnIndex(id)))
                    .append(title == null ? "" : " " + c.getString(c.getColumnIndex(title))).append(';');
        }
        c.close();
        return sb.toString();
    }

    @Test
    public void feeListShowsFeesAndReceiptsNewestFirst() {
        assertEquals("Fees Receipt 61 Fees Receipt;Fee 52 Bus fee;Fee 51 Term fee;",
                cards(db.queryFeeList("7", "3"), "CardType", "Fee_ServerID", "Fee_Title"));
        assertEquals("Fee 52;Fees Receipt 61;",
                cards(db.searchFees("7", "bus", "").loadInBackground(), "CardType", "id", null));
    }

    @Test
    public void examListShowsScheduleAndSkillResultWithItsGrades() {
        assertEquals("Exam Result 81;Exam 71 Midterm;",
                cards(db.getExamResultList("7", "3"), "CardType", "MessageServerID", "Message_Title")
                        .replace(" Result;", ";"));
        assertEquals("Exam 71;", cards(db.searchExamResults("7", "midterm", "").loadInBackground(), "CardType", "id", null));
        assertEquals("Drawing A;", cards(db.queryExamSkillResults("7", "81", "3", "3"),
                "ExamOtherSkillName", "ExamOtherResultSkillDetailScore", null));
    }

    /** The card a push opens: Message_Type, MessageServerID, Message_Title, CardType, isDeletedEvent, IsAdmin. */
    private static String pushed(Cursor c) {
        c.moveToFirst();
        String card = c.getString(c.getColumnIndex("Message_Type")) + " " + c.getInt(c.getColumnIndex("MessageServerID"))
                + " " + c.getString(c.getColumnIndex("Message_Title")) + " " + c.getString(c.getColumnIndex("CardType"))
                + " " + c.getString(c.getColumnIndex("isDeletedEvent")) + " " + c.getInt(c.getColumnIndex("IsAdmin"));
        c.close();
        return card;
    }

    @Test
    public void pushOpensTheStoredExamOrResultCard() {
        db.insertNewExams(rows("[{\"ExameID\":72,\"ExamName\":\"Finals\",\"ExamActiveStatus\":0,"
                + "\"ExamCreatedOn\":\"2024-03-06T09:00:00\"}]", new TypeToken<ArrayList<Exam>>() { }.getType()), "7", "3");
        db.saveCoScholasticMasters(rows("[{\"ID\":11,\"Name\":\"Art Education\"}]",
                new TypeToken<ArrayList<CoScholasticMaster>>() { }.getType()), "7", "3");
        db.insertCoScholasticDetails(rows("[{\"ID\":1,\"CBSEExamCoScholasticResultID\":101,\"CBSEExamCoScholasticMasterID\":11,"
                + "\"ExamPatternTermCoScholasticActivityID\":5,\"Grade\":\"A\",\"CreatedOn\":\"2024-03-07T09:00:00\"}]",
                new TypeToken<ArrayList<ExamCoscholasticeDetail>>() { }.getType()), "7", "3");

        // an active exam opens as it is; the cancelled new-style one opens cancelled (IsAdmin read as "== 0")
        assertEquals("Exam 71 Midterm Exam 0 1", pushed(db.getExamDetail("7", "71")));
        assertEquals("ExamNew 72 Finals Exam 1 0", pushed(db.getExamDetailNew("7", "72")));
        Cursor c = db.getOtherExamDetail("7", "81");
        c.moveToFirst();
        assertEquals("3", c.getString(c.getColumnIndex("MessageUniqueId")));
        assertEquals("Other Exam Result 81 Result Exam Result 0 0", pushed(c));
        assertEquals("Other Exam Result New 101 Art Education Exam Result 0 0",
                pushed(db.queryCoScholasticExamDetail("101", "3", "7")));
        assertEquals(0, db.getExamDetail("8", "71").getCount());
    }
}
