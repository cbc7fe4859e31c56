package com.valtaren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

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

/** The device's push token goes to PostMemberMobileInformation for the selected student. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    private final StubServer server = StubServer.start();
    private Application app;

    @Before
    public void freshSession() throws Exception {
        // UserSession keeps its instance in a static field; each test has a new application
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tokenIsPostedForTheSelectedStudentAndMarksTheDeviceRegistered() throws Exception {
        StudentDetails student = new Gson().fromJson(
                "{\"Student_ID\":1001,\"Student_FirstName\":\"Rohan\",\"DatabaseID\":101}", StudentDetails.class);
        new DatabaseHelper(app).saveStudentDetails(student, false, 1);
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(1001);

        Robolectric.setupService(RegistrationIntentService.class)
                .onHandleIntent(new Intent(app, RegistrationIntentService.class));
        for (int i = 0; i < 200 && !session.isRegistered(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(session.isRegistered());
        List<JsonObject> devices = server.store().rows("memberMobiles");
        assertEquals(1, devices.size());
        assertEquals("1001", devices.get(0).get("MMI_StudentID").getAsString());
        assertEquals("101", devices.get(0).get("DatabaseID").getAsString());
        assertEquals(session.getDeviceToken(), devices.get(0).get("MMI_MobileID").getAsString());
    }

    @Test
    public void noStoredStudentSendsNothing() throws Exception {
        UserSession session = UserSession.getInstance(app);
        session.setStudentId(1001);

        Robolectric.setupService(RegistrationIntentService.class)
                .onHandleIntent(new Intent(app, RegistrationIntentService.class));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(session.isRegistered());
        assertTrue(server.store().rows("memberMobiles").isEmpty());
    }
}
