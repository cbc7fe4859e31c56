package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Forgot password: the mobile goes to PostForgotPassword and the server's message is shown. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private final StubServer server = StubServer.start();

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the request reach the stand-in server and its answer come back, until a dialog shows. */
    static Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no message dialog");
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void registeredMobileGetsThePasswordBySms() throws Exception {
        ForgotPassword activity = Robolectric.setupActivity(ForgotPassword.class);
        ((EditText) activity.findViewById(R.id.forgot_password_mobile_edittext)).setText("9876543210");
        activity.findViewById(R.id.forgot_password_submit_button).performClick();

        Dialog dialog = awaitDialog();
        assertEquals("Your password has been sent to your registered mobile number.", message(dialog));
        assertEquals(1, server.store().rows("passwordReminders").size());

        // ResponseCode 1: OK closes the screen
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownMobileShowsTheServersMessageAndStays() throws Exception {
        ForgotPassword activity = Robolectric.setupActivity(ForgotPassword.class);
        ((EditText) activity.findViewById(R.id.forgot_password_mobile_edittext)).setText("1112223334");
        activity.findViewById(R.id.forgot_password_submit_button).performClick();

        Dialog dialog = awaitDialog();
        assertEquals("This mobile number is not registered with the school.", message(dialog));
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankMobileIsRefusedBeforeAnyRequest() {
        ForgotPassword activity = Robolectric.setupActivity(ForgotPassword.class);
        EditText mobile = activity.findViewById(R.id.forgot_password_mobile_edittext);
        mobile.setText("   ");
        activity.findViewById(R.id.forgot_password_submit_button).performClick();

        assertEquals(activity.getString(R.string.error_mobile_required), mobile.getError().toString());
        assertFalse(activity.isSubmitting);
    }
}
