package com.valtaren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtaren.model.StudentDetails;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.UserSession;

/** A refreshed push token drops the old one and registers the device again with the new one. */
@RunWith(RobolectricTestRunner.class)
public class MylyInstanceIDListenerServiceTest {

    private final StubServer server = StubServer.start();
    private Application app;

    @Before
    public void registeredDevice() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        new DatabaseHelper(app).saveStudentDetails(new Gson().fromJson(
                "{\"Student_ID\":1001,\"Student_FirstName\":\"Rohan\",\"DatabaseID\":101}", StudentDetails.class), false, 1);
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(1001);
        session.setDeviceToken("old-token");
        session.setRegistered(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tokenRefreshRegistersTheDeviceWithTheNewToken() throws Exception {
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        Robolectric.buildService(MylyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.setupService(RegistrationIntentService.class).onHandleIntent(started);
        UserSession session = UserSession.getInstance(app);
        for (int i = 0; i < 200 && !session.isRegistered(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(session.isRegistered());
        assertNotEquals("old-token", session.getDeviceToken());
        List<JsonObject> devices = server.store().rows("memberMobiles");
        assertEquals(1, devices.size());
        assertEquals(session.getDeviceToken(), devices.get(0).get("MMI_MobileID").getAsString());
    }
}
