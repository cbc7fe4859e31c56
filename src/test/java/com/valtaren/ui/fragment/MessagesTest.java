package com.valtaren.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtaren.ComposeMessaActivity;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentServiceTest;
import com.valtaren.service.SyncIntentService;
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
import unnamed.WallAdapter;

/**
 * Messages after a sync against the stand-in server: the list, a chat with a teacher and a special
 * request that comes back in the request list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** Runs the message sync again and waits for its final broadcast. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static OptionsDetialActivity messages() {
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OptionsDetialActivity.class).putExtra("OptionType", "Messages")).setup().get();
        settle();
        return activity;
    }

    private static WallPost post(RecyclerView list, String title) {
        for (WallPost post : ((WallAdapter) list.getAdapter()).getVisiblePosts()) {
            if (title.equals(post.Message_Title)) {
                return post;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void openingAMessageMarksItReadAndItsReplyShowsInTheThreadAfterSync() throws Exception {
        assertFalse(post(messages().findViewById(R.id.fee_recyclerview), "Uniform check").Message_IsRead);
        WallDetailsActivity detail = tap("Uniform check");
        assertEquals("Full uniform is required on Monday.",
                ((TextView) detail.findViewById(R.id.message_detail_textview)).getText().toString());
        assertTrue(post(messages().findViewById(R.id.fee_recyclerview), "Uniform check").Message_IsRead);

        ((EditText) detail.findViewById(R.id.message_detail_reply_edittext)).setText("We will send it.");
        detail.findViewById(R.id.message_detail_send_button).performClick();
        settle();
        JsonObject reply = server.store().find("parentMessagesDetail", "ParentMessage_Body", "We will send it.");
        assertEquals("Reply", reply.get("ParentMessage_MessageType").getAsString());
        SyncedStudent.sync(app);
        WallDetailsActivity again = Robolectric.buildActivity(WallDetailsActivity.class, detail.getIntent()).setup().get();
        settle();
        assertNotNull(Screens.textView(again.findViewById(R.id.message_detail_attachment_container), "We will send it."));
    }

    /** The shown card with that title on the Messages screen. */
    static View card(String title) {
        RecyclerView list = messages().findViewById(R.id.fee_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int position = ((WallAdapter) list.getAdapter()).getVisiblePosts().indexOf(post(list, title));
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card with that title on the Messages screen and opens what it starts. */
    static WallDetailsActivity tap(String title) {
        card(title).performClick();
        WallDetailsActivity detail = Robolectric.buildActivity(WallDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        return detail;
    }

    @Test
    public void aLeaveOpensAsTheLeaveAndTheSchoolMessageOfTheSameIdAsItself() {
        WallDetailsActivity leave = tap("Leave");
        assertEquals("Rohan has fever.", ((TextView) leave.findViewById(R.id.event_detail_textview)).getText().toString());
        assertEquals("Pending", ((TextView) leave.findViewById(R.id.event_leave_status_textview)).getText().toString());
        assertNotNull(Screens.textView(leave.findViewById(R.id.event_detail_attachment_container), "note.pdf"));
        WallDetailsActivity message = tap("Library week");
        assertEquals("Bring one book to donate.", ((TextView) message.findViewById(R.id.message_detail_textview)).getText().toString());
    }

    @Test
    public void aSearchListsTheSchoolMessageAndTheLeave() throws Exception {
        OptionsDetialActivity screen = messages();
        RecyclerView list = screen.findViewById(R.id.fee_recyclerview);
        screen.searchView.setQuery("Uniform", true);
        Screens.waitFor("the message", () -> !((WallAdapter) list.getAdapter()).getVisiblePosts().isEmpty());
        assertNotNull(post(list, "Uniform check"));
        screen.searchView.setQuery("fever", true);
        Screens.waitFor("the leave", () -> !((WallAdapter) list.getAdapter()).getVisiblePosts().isEmpty());
        assertNotNull(post(list, "Leave"));
    }

    @Test
    public void composeOffersTheStudentsOwnTeachersOnce() {
        ComposeMessaActivity activity = Robolectric.buildActivity(ComposeMessaActivity.class,
                new Intent(app, ComposeMessaActivity.class)).setup().get();
        settle();
        android.view.ViewGroup teachers = activity.findViewById(R.id.teacher_profile_container);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < teachers.getChildCount(); i++) {
            names.add(((TextView) teachers.getChildAt(i).findViewById(R.id.teacher_name_textview)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("A. Khan", "R. Kulkarni", "S. Desai"), names);
    }

    /** The chat with that teacher, opened from Compose message. */
    private ComposeMessaActivity chat(String name, String employeeId) {
        ComposeMessaActivity activity = Robolectric.buildActivity(ComposeMessaActivity.class,
                new Intent(app, ComposeMessaActivity.class).putExtra("EmployeeName", name)
                        .putExtra("EmployeeId", employeeId)).setup().get();
        settle();
        return activity;
    }

    /** Sends the text in the open chat. */
    private static void send(ComposeMessaActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_detail_reply_edittext)).setText(text);
        chat.findViewById(R.id.message_detail_send_button).performClick();
        settle();
    }

    /** The messages the chat shows, newest first. */
    private static java.util.List<String> shown(ComposeMessaActivity chat) {
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        java.util.List<String> bodies = new java.util.ArrayList<>();
        ((unnamed.MessageAdapter) list.getAdapter()).eventDetails.forEach(m -> bodies.add(m.message_Body));
        return bodies;
    }

    @Test
    public void aChatMessageToATeacherReachesTheServerAndShowsInTheChat() throws Exception {
        ComposeMessaActivity kulkarni = chat("R. Kulkarni", "7");
        send(kulkarni, "Is the test on Friday?");
        JsonObject sent = server.store().find("parentMessagesDetail", "ParentMessage_Body", "Is the test on Friday?");
        assertNotNull(sent);
        assertNotNull(server.store().find("parentMessagesEmpDetail", "ParentMessage_ParentMessageID",
                sent.get("ParentMessageID").getAsInt()));
        assertTrue(((unnamed.MessageAdapter) ((RecyclerView) kulkarni.findViewById(R.id.message_recyclerview)).getAdapter())
                .eventDetails.stream().anyMatch(m -> m.isFirstRow && "Is the test on Friday?".equals(m.message_Body)));
        // a second teacher's chat leaves the first one as it was
        send(chat("A. Khan", "14"), "Can Rohan resit the quiz?");
        ComposeMessaActivity again = chat("R. Kulkarni", "7");
        assertEquals(java.util.Arrays.asList("Is the test on Friday?"), shown(again));
        send(again, "Thank you.");
        assertEquals(java.util.Arrays.asList("Thank you.", "Is the test on Friday?"), shown(again));
        SyncedStudent.sync(app);
        assertEquals(java.util.Arrays.asList("Thank you.", "Is the test on Friday?"), shown(chat("R. Kulkarni", "7")));
        assertEquals(java.util.Arrays.asList("Can Rohan resit the quiz?"), shown(chat("A. Khan", "14")));
    }

    @Test
    public void aSpecialRequestShowsInTheRequestList() throws Exception {
        OptionsDetialActivity request = Robolectric.buildActivity(OptionsDetialActivity.class,
                new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "SendSpecialReuqest")).setup().get();
        settle();
        ((EditText) request.findViewById(R.id.special_request_note_edittext)).setText("Bus stop change from Monday");
        java.io.File form = new java.io.File(app.getCacheDir(), "form.pdf");
        java.nio.file.Files.write(form.toPath(), "%PDF stop".getBytes("UTF-8"));
        request.currentFragment.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(form)));
        request.findViewById(R.id.special_request_send_button).performClick();
        settle();
        assertNotNull(server.store().find("parentMessagesDetail", "ParentMessage_Body", "Bus stop change from Monday"));
        SyncedStudent.sync(app);
        OptionsDetialActivity list = Robolectric.buildActivity(OptionsDetialActivity.class,
                new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "SendRequestList")).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.fee_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(((WallAdapter) rows.getAdapter()).getVisiblePosts().get(0).Message_IsRead);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("1 Attachment", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.wall_attachment_count_textview)).getText().toString());
        assertEquals("Request", ((TextView) tap("Special Request").findViewById(R.id.event_detail_title_textview)).getText().toString());
    }

    @Test
    public void aMessagesAttachmentDownloadsAndASecondTapOpensIt() throws Exception {
        assertEquals("1 Attachments", ((TextView) card("Uniform check").findViewById(R.id.wall_attachment_count_textview)).getText().toString());
        TextView file = Screens.textView(tap("Uniform check").findViewById(R.id.message_detail_attachment_container), "uniform.pdf");
        assertEquals("application/pdf", DownloadIntentServiceTest.downloadAndOpen(() -> (View) file.getParent()).getType());
    }
}
