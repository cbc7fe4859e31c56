package com.valtaren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtaren.model.LoginResponse;
import com.valtaren.model.StudentDetails;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.ProviderUris;
import unnamed.SchoolDatabaseHelper;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

/**
 * The sync as the main screen starts it (SyncIntentService.startSyncForStudent) against the stand-in
 * server: the parent's stored login is sent again, then every module's rows are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncIntentServiceTest {

    private static final String STUDENT = "1001";

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    private StubServer server;

    @Before
    public void loggedIn() {
        server = StubServer.start();
        // What the login left: the parent's credentials, the children it answered and the selected student.
        int loginId = db.saveParentLogin("9876543210", "green123");
        String login = new WebServiceRequest().post(app.getString(R.string.web_service_new) + "PostParentLogin",
                "{\"UserName\":\"9876543210\",\"Password\":\"green123\"}");
        LoginResponse answer = new Gson().fromJson(new JsonParser().parse(login).getAsString(), LoginResponse.class);
        for (StudentDetails child : answer.getStudentDetails()) {
            db.saveStudentDetails(child, false, loginId);
        }
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(Integer.parseInt(STUDENT));
        session.setDatabaseId("101");
        session.setParentLoggedIn(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the sync as the app does and waits for its last broadcast; returns that broadcast. */
    private Intent sync() throws InterruptedException {
        int before = shadowOf(app).getBroadcastIntents().size();
        SyncIntentService.startSyncForStudent(app, STUDENT);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SyncIntentService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 600; i++) {
            List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
            for (Intent b : sent.subList(before, sent.size())) {
                if (b.hasExtra("com.valtaren.STATUS") || "Logout".equals(b.getStringExtra("com.valtaren.Action"))) {
                    return b;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the sync sent no final broadcast");
    }

    private int count(Uri table) {
        Cursor c = app.getContentResolver().query(table, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static final Map<String, Uri> MODULES = new LinkedHashMap<>();

    static {
        MODULES.put("menus", ProviderUris.menu);
        MODULES.put("student settings", ProviderUris.studentSettings);
        MODULES.put("teachers", ProviderUris.employeeInfo);
        MODULES.put("events", ProviderUris.events);
        MODULES.put("messages", ProviderUris.messages);
        MODULES.put("parent messages", ProviderUris.parentReply);
        MODULES.put("newsletters", ProviderUris.newsLetter);
        MODULES.put("assignments", ProviderUris.assignment);
        MODULES.put("attendance", ProviderUris.messageQueue);
        MODULES.put("holidays", ProviderUris.holiday);
        MODULES.put("time table", ProviderUris.timeTable);
        MODULES.put("exams", ProviderUris.exam);
        MODULES.put("new exams", ProviderUris.examNew);
        MODULES.put("fees", ProviderUris.feeManagement);
        MODULES.put("fee receipts", ProviderUris.feeReceipt);
        MODULES.put("quizzes", ProviderUris.quizMaster);
        MODULES.put("gallery", ProviderUris.gallery);
        MODULES.put("notices", ProviderUris.notice);
        MODULES.put("study material", ProviderUris.study);
        MODULES.put("careers", ProviderUris.career);
        MODULES.put("test reminders", ProviderUris.testReminder);
        MODULES.put("payment reminders", ProviderUris.paymentReminder);
        MODULES.put("parent surveys", ProviderUris.parentSurveyMaster);
        MODULES.put("library", ProviderUris.libraryItems);
        MODULES.put("transport attendance", ProviderUris.transportAttendance);
        MODULES.put("gps setting", ProviderUris.gpsSetting);
        MODULES.put("shop", ProviderUris.productList);
        MODULES.put("assessments", ProviderUris.assessmentMaster);
    }

    @Test
    public void firstSyncStoresEveryModuleOfTheStudent() throws Exception {
        Intent done = sync();
        assertEquals(100, done.getIntExtra("com.valtaren.STATUS", 0));
        for (Map.Entry<String, Uri> module : MODULES.entrySet()) {
            assertTrue(module.getKey() + " stored", count(module.getValue()) > 0);
        }
        // Only the student's own rows: Meera's class-3 picnic is not among Rohan's events.
        Cursor picnic = app.getContentResolver().query(ProviderUris.events, null, "Event_ServerID=2", null, null);
        assertEquals(0, picnic.getCount());
        picnic.close();
    }

    @Test
    public void aNoticeAddedOnTheServerArrivesWithTheNextSync() throws Exception {
        sync();
        Uri notices = ProviderUris.notice;
        int before = count(notices);

        JsonObject notice = server.store().find("noticeDetail", "Notice_ID", 1).deepCopy();
        notice.addProperty("Notice_ID", 3);
        notice.addProperty("Notice_Title", "Annual day rehearsal");
        server.store().add("noticeDetail", notice);
        sync();

        assertEquals(before + 1, count(notices));
        Cursor c = app.getContentResolver().query(notices, null, "Notice_Title=?", new String[]{"Annual day rehearsal"}, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void aServerLogoutAfterTheLoginLogsTheParentOut() throws Exception {
        sync();
        String loggedInAt = UserSession.getInstance(app).getSessionTime();
        assertNotNull(loggedInAt);

        // the push token the registration stored, kept by the server under an earlier install's id
        UserSession.getInstance(app).setDeviceToken("push-token-1");
        JsonObject device = new JsonObject();
        device.addProperty("MMI_UUID", "an-earlier-install");
        device.addProperty("MMI_MobileID", "push-token-1");
        server.store().add("memberMobiles", device);
        server.store().find("serverTimes", "DatabaseID", 101).addProperty("LogoutDateTime", "2099-01-01T00:00:00.000");
        Intent last = sync();

        assertEquals("Logout", last.getStringExtra("com.valtaren.Action"));
        assertFalse(UserSession.getInstance(app).isParentLoggedIn());
        assertTrue(server.store().rows("memberMobiles").isEmpty());
    }

    @Test
    public void aServerResetFetchesTheContentAgainAndKeepsTheLogin() throws Exception {
        sync();
        int notices = count(ProviderUris.notice);
        assertEquals(1, db.markNoticeRead("1", STUDENT));

        server.store().find("serverTimes", "DatabaseID", 101).addProperty("ResetDateTime", "2099-01-01 00:00:00");
        assertEquals(100, sync().getIntExtra("com.valtaren.STATUS", 0));

        assertEquals(1, count(ProviderUris.parents));
        assertEquals(2, count(ProviderUris.students));
        assertTrue(UserSession.getInstance(app).isParentLoggedIn());
        // wiped and fetched again once: the notice read before the reset is unread
        Cursor unread = app.getContentResolver().query(ProviderUris.notice, null, "Notice_ID=1 AND Notice_IsRead='1'", null, null);
        assertEquals(0, unread.getCount());
        unread.close();
        assertEquals(notices, count(ProviderUris.notice));
        // a later ordinary sync brings only changes
        sync();
        assertEquals(notices, count(ProviderUris.notice));
    }

    /** The number of rows in every local table. */
    private static Map<String, Integer> tableCounts() {
        SQLiteDatabase local = SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Cursor tables = local.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (tables.moveToNext()) {
            counts.put(tables.getString(0), (int) DatabaseUtils.queryNumEntries(local, tables.getString(0)));
        }
        tables.close();
        return counts;
    }

    @Test
    public void aSecondSyncKeepsOneRowForEachRowTheServerSends() throws Exception {
        sync();
        Map<String, Integer> tables = tableCounts();
        Map<String, Integer> before = new LinkedHashMap<>();
        for (Map.Entry<String, Uri> module : MODULES.entrySet()) {
            before.put(module.getKey(), count(module.getValue()));
        }
        assertEquals(1, db.markNoticeRead("1", STUDENT));

        assertEquals(100, sync().getIntExtra("com.valtaren.STATUS", 0));

        for (Map.Entry<String, Uri> module : MODULES.entrySet()) {
            assertEquals(module.getKey(), before.get(module.getKey()).intValue(), count(module.getValue()));
        }
        // Not wiped and fetched again: the notice read on the phone stays read.
        Cursor c = app.getContentResolver().query(ProviderUris.notice, null, "Notice_ID=1 AND Notice_IsRead='1'", null, null);
        assertEquals(1, c.getCount());
        c.close();

        // Every row changed on the school's side, the notice retitled: each takes the place of its stored row.
        for (File seed : new File("stubs/server/data").listFiles()) {
            for (JsonObject row : server.store().rows(seed.getName().replace(".json", ""))) {
                server.store().touch(row);
            }
        }
        server.store().find("noticeDetail", "Notice_ID", 1).addProperty("Notice_Title", "School closed on Friday and Saturday");
        sync();

        assertEquals(tables, tableCounts());
        c = app.getContentResolver().query(ProviderUris.notice, new String[]{"Notice_Title"}, "Notice_ID=1 AND Server_StudentID=?", new String[]{STUDENT}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("School closed on Friday and Saturday", c.getString(0));
        c.close();
    }

    @Test
    public void aPendingQuizResultIsUploadedAndTakesItsServerId() throws Exception {
        sync();
        // Quiz 2 answered offline, as the quiz screen stores it: started, then completed unsynced.
        String now = "2024-07-09 10:00:00";
        db.insertQuizResult(2, STUDENT, true, now, now, "101");
        db.updateQuizResult("2", STUDENT, true, now, "1", now, 50f, 2, 1, 2, "101", "21001101", false, "");

        sync();

        JsonObject uploaded = server.store().find("QuizResult", "QuizMasterID", 2);
        assertNotNull(uploaded);
        assertEquals(1001, uploaded.get("_Student").getAsInt());
        Cursor c = app.getContentResolver().query(ProviderUris.quizResult, null,
                "QuizMasterID=2 AND StudentMasterID=?", new String[]{STUDENT}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(uploaded.get("ID").getAsString(), c.getString(c.getColumnIndex("QuizResultServerId")));
        assertEquals(1, c.getInt(c.getColumnIndex("QuizResultIsSynced")));
        c.close();
    }

    @Test
    public void changedStudentSettingsReplaceTheStoredOnes() throws Exception {
        sync();
        JsonObject settings = server.store().find("studentSettingDetail", "_Student", 1001);
        settings.addProperty("FatherName", "Vikram K. Sharma");
        server.store().touch(settings);
        sync();

        Cursor c = app.getContentResolver().query(ProviderUris.studentSettings, null, "Server_StudentID=?", new String[]{STUDENT}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Vikram K. Sharma", c.getString(c.getColumnIndex("FatherName")));
        c.close();
    }
}
