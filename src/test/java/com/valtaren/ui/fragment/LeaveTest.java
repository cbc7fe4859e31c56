package com.valtaren.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.JsonObject;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.service.DownloadIntentServiceTest;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StubServer;

/** Applying for leave: the dates must lie in the student's current session; files go to the bucket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveTest {

    private static final long DAY = 24L * 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** The school's current session (SessionType 0) from start to end, then the login and first sync. */
    private OptionsDetialActivity leaveFormInSession(Date start, Date end) throws Exception {
        server = StubServer.start();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
        JsonObject session = new JsonObject();
        session.addProperty("ID", 6);
        session.addProperty("Name", "current");
        session.addProperty("SessionType", 0);
        session.addProperty("BranchMasterID", 11);
        session.addProperty("StartDate", iso.format(start));
        session.addProperty("EndDate", iso.format(end));
        server.store().add("SessionData", session);
        SyncedStudent.loginAndSync(app);
        OptionsDetialActivity form = Robolectric.buildActivity(OptionsDetialActivity.class,
                new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "ApplyLeave")).setup().get();
        ((TextView) form.findViewById(R.id.apply_leave_reason_textview)).setText("Sick");
        ((EditText) form.findViewById(R.id.apply_leave_note_edittext)).setText("Fever since last night");
        return form;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Taps a date label and sets the date through the picker's own listener. */
    private static void pick(OptionsDetialActivity form, int label, Date date) {
        form.findViewById(label).performClick();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLeaveOutsideTheSessionIsRefused() throws Exception {
        Date now = new Date();
        OptionsDetialActivity form = leaveFormInSession(new Date(now.getTime() - 400 * DAY), new Date(now.getTime() - 35 * DAY));
        form.findViewById(R.id.apply_leave_send_button).performClick();
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        SimpleDateFormat shown = new SimpleDateFormat("dd-MMM-yy");
        assertEquals(app.getString(R.string.session_expire_msg, shown.format(new Date(now.getTime() - 400 * DAY)),
                shown.format(new Date(now.getTime() - 35 * DAY))), message.getText().toString());
        assertNull(server.store().find("parentMessagesDetail", "ParentMessage_Body", "Fever since last night"));
    }

    @Test
    public void aLeaveWithAnAttachmentReachesTheServerWithTheFileInTheBucket() throws Exception {
        Date now = new Date();
        OptionsDetialActivity form = leaveFormInSession(new Date(now.getTime() - 30 * DAY), new Date(now.getTime() + 300 * DAY));
        settle();
        File note = new File(app.getCacheDir(), "doctor note.pdf");
        Files.write(note.toPath(), "%PDF rest at home".getBytes("UTF-8"));
        // what the file picker hands back
        form.currentFragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        pick(form, R.id.apply_leave_date_from_textview, new Date(now.getTime() + 3 * DAY));
        pick(form, R.id.apply_leave_date_to_textview, new Date(now.getTime() + 5 * DAY));
        form.findViewById(R.id.apply_leave_send_button).performClick();
        settle();
        assertEquals(app.getString(R.string.leave_apply_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JsonObject leave = server.store().find("parentMessagesDetail", "ParentMessage_Body", "Fever since last night");
        assertEquals("Leave", leave.get("ParentMessage_MessageType").getAsString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(now.getTime() + 3 * DAY)),
                leave.get("ParentMessages_FromDate").getAsString());
        JsonObject file = server.store().find("parentMsgAttachDetail", "ParentMessageID", leave.get("ParentMessageID").getAsInt());
        assertNotNull(file);
        assertEquals("", file.get("_Base64").getAsString());
        String address = file.get("ChangedExamFileName").getAsString();
        assertTrue(address, address.startsWith("http://127.0.0.1:8089/files/parent/doctornote101"));
        File stored = new AmazonS3Client(null).getObjectFile("parent", address.substring(address.lastIndexOf('/') + 1));
        assertEquals("%PDF rest at home", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        // after the next sync, on a phone without the copy made for the upload, it downloads and opens
        SyncedStudent.sync(app);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "/" + stored.getName()).delete());
        assertEquals("application/pdf", DownloadIntentServiceTest.downloadAndOpen(() -> leaveAttachment("Sick")).getType());
    }

    @Test
    public void aRemovedAttachmentNoLongerCountsTowardTheLimit() throws Exception {
        Date now = new Date();
        OptionsDetialActivity form = leaveFormInSession(new Date(now.getTime() - 30 * DAY), new Date(now.getTime() + 300 * DAY));
        settle();
        File scan = new File(app.getCacheDir(), "scan.pdf");
        Files.write(scan.toPath(), new byte[4 * 1024 * 1024]);
        File note = new File(app.getCacheDir(), "note.pdf");
        Files.write(note.toPath(), new byte[2 * 1024 * 1024]);
        form.currentFragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        ViewGroup files = form.findViewById(R.id.apply_leave_attachment_container);
        files.getChildAt(0).findViewById(R.id.attachment_cancel_imageview).performClick();
        form.currentFragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        assertEquals(1, files.getChildCount());
    }

    @Test
    public void aSyncedLeavesAttachmentDownloadsAndASecondTapOpensIt() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
        assertEquals("application/pdf", DownloadIntentServiceTest.downloadAndOpen(() -> leaveAttachment("Leave")).getType());
    }

    /** The leave's detail as its card on the Messages screen opens it; answers its first attachment row. */
    private View leaveAttachment(String title) throws Exception {
        ViewGroup files = MessagesTest.tap(title).findViewById(R.id.event_detail_attachment_container);
        Screens.waitFor("the attachment", () -> files.getChildCount() > 0);
        return files.getChildAt(0);
    }
}
