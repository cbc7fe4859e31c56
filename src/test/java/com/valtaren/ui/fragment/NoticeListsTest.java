package com.valtaren.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.service.DownloadIntentServiceTest;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;
import unnamed.ProviderUris;

/**
 * The More menu's notice, newsletter, assignment, study material and career lists after a sync
 * against the stand-in server, and a notice opened from its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeListsTest {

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

    private RecyclerView openList(String optionType) {
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class,
                new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", optionType)).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.fee_recyclerview);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list;
            }
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError(optionType + " shows no rows");
    }

    private int rows(String table, String where) {
        Cursor c = app.getContentResolver().query(android.net.Uri.withAppendedPath(ProviderUris.baseUri, table), null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void eachListShowsItsSyncedRows() {
        assertEquals(rows("tbl_Notice", "IFNULL(Notice_UpdatedID,0) in (0,'0')"), openList("NoticeList").getAdapter().getItemCount());
        assertEquals(rows("tbl_NewsLetter", "IFNULL(NewsLetter_UpdatedID,0) in (0,'0')"), openList("Newsletter").getAdapter().getItemCount());
        assertEquals(rows("Assignement", "IFNULL(Assignement_UpdatedID,0) in (0,'0')"), openList("Assignment").getAdapter().getItemCount());
        assertEquals(rows("tbl_Study", "IFNULL(Study_UpdatedID,0) in (0,'0')"), openList("StudyMaterialList").getAdapter().getItemCount());
        assertEquals(rows("tbl_Career", "IFNULL(Career_UpdatedID,0) in (0,'0')"), openList("CareerList").getAdapter().getItemCount());
    }

    @Test
    public void openingEachKindShowsItsBodyAndAttachmentsAndMarksItRead() throws Exception {
        opensWithBodyAndAttachments("NoticeList", "tbl_Notice", "Notice", "tbl_NoticeAttachment", "NoticeAttachment_NoticeID");
        opensWithBodyAndAttachments("Newsletter", "tbl_NewsLetter", "NewsLetter", "NewsLetterAttachment", "NewsLetterAttachment_NewsLetterID");
        opensWithBodyAndAttachments("Assignment", "Assignement", "Assignement", "AssignementAttachment", "AssignementAttachment_AssignementID");
        opensWithBodyAndAttachments("StudyMaterialList", "tbl_Study", "Study", "tbl_StudyAttachment", "StudyAttachment_StudyID");
        opensWithBodyAndAttachments("CareerList", "tbl_Career", "Career", "tbl_CareerAttachment", "CareerAttachment_CareerID");
    }

    @Test
    public void aNoticeAttachmentDownloadsAndOpens() throws Exception {
        DownloadIntentServiceTest.shareStorage();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openList("NoticeList").findViewHolderForAdapterPosition(0).itemView.performClick();
        WallDetailsActivity screen = Robolectric.buildActivity(WallDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup files = screen.findViewById(R.id.message_detail_attachment_container);
        Screens.waitFor("the attachment", () -> files.getChildCount() > 0);
        files.getChildAt(0).performClick();
        assertEquals("Download Completed", DownloadIntentServiceTest.runStarted(app).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());
    }

    /** Opens the list's first card: the detail shows the row's body and its attachments, and the row is read. */
    private void opensWithBodyAndAttachments(String optionType, String table, String prefix, String attachments, String key)
            throws Exception {
        RecyclerView list = openList(optionType);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        WallDetailsActivity screen = Robolectric.buildActivity(WallDetailsActivity.class, detail).setup().get();
        String id = detail.getStringExtra("MessageId").split("_")[0];
        Cursor c = app.getContentResolver().query(android.net.Uri.withAppendedPath(ProviderUris.baseUri, table), null,
                prefix + "_ID=? AND Server_StudentID=1001", new String[]{id}, null);
        c.moveToFirst();
        String body = c.getString(c.getColumnIndex(prefix + "_Description"));
        c.close();
        TextView shown = screen.findViewById(R.id.message_detail_textview);
        Screens.waitFor(optionType + " detail", () -> body.contentEquals(shown.getText()));
        assertEquals(optionType, 1, rows(table, prefix + "_ID=" + id + " AND Server_StudentID=1001 AND " + prefix + "_IsRead=1"));
        int files = rows(attachments, key + "=" + id);
        assertTrue(optionType, files > 0);
        assertEquals(optionType, files,
                ((android.view.ViewGroup) screen.findViewById(R.id.message_detail_attachment_container)).getChildCount());
    }
}
