package com.valtaren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.valtaren.LoginActivity;
import com.valtaren.MainActivity;
import com.valtaren.WallDetailsActivity;
import com.voicegateway.pozo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;
import unnamed.UserSession;

/** Pushes: the notification for a known member, the card its tap opens, a sync first for newer data, a new token. */
@RunWith(RobolectricTestRunner.class)
public class MylyGcmListenerServiceTest {

    private final StubServer server = StubServer.start();
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void loggedInAndSynced() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_mobile_edittext)).setText("9876543210");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("green123");
        login.findViewById(R.id.email_sign_in_button).performClick();
        Intent start = null;
        for (int i = 0; i < 200 && start == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            start = shadowOf(login).getNextStartedActivity();
        }
        main = Robolectric.buildActivity(MainActivity.class, start).setup();
        runSync();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the next started SyncIntentService to its final broadcast and lets the screen take it. */
    private Intent runSync() throws InterruptedException {
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && !SyncIntentService.class.getName().equals(start.getComponent().getClassName()));
        int before = shadowOf(app).getBroadcastIntents().size();
        Robolectric.buildService(SyncIntentService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 600; i++) {
            List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
            for (Intent b : sent.subList(before, sent.size())) {
                if (b.hasExtra("com.valtaren.STATUS")) {
                    for (int j = 0; j < 40; j++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(25);
                    }
                    return start;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the sync sent no final broadcast");
    }

    private void push(String memberId, String type, String serverId, String date) {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "school")
                .putExtra("MemberID", memberId)
                .putExtra("MessageType", type)
                .putExtra("serverID", serverId)
                .putExtra("suggestionDate", date)
                .putExtra("topic", "Notice")
                .putExtra("message", "A new notice<br/>from the school");
        Robolectric.buildService(MylyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: its intent reaches the running main screen; returns the screen it opens. */
    private Intent tap(Notification notification) {
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        main.newIntent(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void aPushForASyncedNoticeOpensThatNotice() throws Exception {
        // the notice was synced after the push was sent
        push("1001", "NOTICE", "2", "2024-07-03T11:00:00");

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Notice", shown.extras.getString(Notification.EXTRA_TITLE));
        Bundle pushed = shadowOf(shown.contentIntent).getSavedIntent().getBundleExtra("pushBundle");
        assertEquals("2", pushed.getString("serverID"));
        Intent opened = tap(shown);
        assertEquals(WallDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Notice", opened.getStringExtra("CardType"));
        assertTrue(opened.getStringExtra("MessageId").endsWith("_Notice"));
    }

    @Test
    public void aPushForAnotherMemberShowsNothing() {
        push("4242", "NOTICE", "2", "2024-07-03T11:00:00");

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aPushNewerThanTheLastSyncSyncsBeforeOpeningTheNotice() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("_Student", 1001);
        notice.addProperty("Notice_ID", 3);
        notice.addProperty("Notice_Title", "Parents meeting");
        notice.addProperty("Notice_Description", "Saturday at 10 in the hall.");
        notice.addProperty("Notice_For", "All");
        notice.addProperty("Notice_Attachment", 0);
        notice.addProperty("Notice_CreatedBy", 7);
        notice.addProperty("Notice_CreatedOn", "2099-01-01T09:00:00");
        notice.addProperty("Notice_IsActive", true);
        notice.addProperty("Notice_UpdatedID", "");
        notice.addProperty("Emp_Name", "R. Kulkarni");
        server.store().add("noticeDetail", notice);
        push("1001", "NOTICE", "3", "2099-01-01T09:00:00");

        Intent opened = tap(notifications().get(0));
        assertNull(opened);
        Intent sync = runSync();
        assertEquals("NOTICE", sync.getBundleExtra("extras").getString("MessageType"));
        opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WallDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("MessageId").endsWith("_Notice"));
    }

    @Test
    public void aNewTokenIsKeptAndTheDeviceRegisteredAgainWithIt() throws Exception {
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-2");
        Robolectric.buildService(MylyGcmListenerService.class, token).create().startCommand(0, 1);
        UserSession session = UserSession.getInstance(app);
        assertEquals("token-2", session.getDeviceToken());
        assertFalse(session.isRegistered());

        // the next start of the app registers the device (SplashActivity starts the service)
        Robolectric.setupService(RegistrationIntentService.class).onHandleIntent(new Intent(app, RegistrationIntentService.class));
        for (int i = 0; i < 200 && !session.isRegistered(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonObject> devices = server.store().rows("memberMobiles");
        assertEquals("token-2", devices.get(devices.size() - 1).get("MMI_MobileID").getAsString());
    }
}
