package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.valtaren.service.RegistrationIntentService;
import com.voicegateway.pozo.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.UserSession;

/** Parent login: checks on the form, PostParentLogin, the stored login and students, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final StubServer server = StubServer.start();
    private LoginActivity activity;

    @Before
    public void fresh() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void login(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.login_mobile_edittext)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void rightLoginStoresTheStudentsAndOpensTheMainScreen() throws Exception {
        login("9876543210", "green123");
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserSession session = UserSession.getInstance(activity);
        assertEquals(1, session.getUserCount());
        DatabaseHelper db = new DatabaseHelper(activity);
        Cursor parent = db.queryParents();
        assertTrue(parent.moveToFirst());
        assertEquals("9876543210", parent.getString(parent.getColumnIndex("Pareent_LoginID")));
        Cursor students = db.queryStudents(parent.getInt(parent.getColumnIndex("Parent_ID")));
        assertEquals(2, students.getCount());
        parent.close();
        students.close();
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        login("9876543210", "wrong");
        Dialog dialog = ForgotPasswordTest.awaitDialog();

        assertEquals("Invalid mobile number or password.", ForgotPasswordTest.message(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
        assertEquals(0, UserSession.getInstance(activity).getUserCount());
    }

    @Test
    public void unreachableServerShowsConnectionFailedAndStays() throws Exception {
        server.method("PostParentLogin", call -> {
            throw new stubs.server.HttpError(500, "down");
        });
        login("9876543210", "green123");
        Dialog dialog = ForgotPasswordTest.awaitDialog();

        assertEquals(activity.getString(R.string.error_connection_failed), ForgotPasswordTest.message(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
    }

    @Test
    public void emptyMobileIsRefusedBeforeAnyRequest() throws Exception {
        int[] requests = {0};
        server.method("PostParentLogin", call -> {
            requests[0]++;
            return "";
        });
        login("", "green123");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        EditText mobile = activity.findViewById(R.id.login_mobile_edittext);
        assertEquals(activity.getString(R.string.error_field_required), mobile.getError().toString());
        assertEquals(0, requests[0]);
        assertTrue(activity.findViewById(R.id.email_sign_in_button).isEnabled());
    }
}
