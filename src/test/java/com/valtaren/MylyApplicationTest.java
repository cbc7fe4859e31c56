package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.voicegateway.pozo.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import unnamed.UserSession;

/** After a sync the app asks GetAppVerionsDetail; the answer's Priority decides the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class MylyApplicationTest {

    private final StubServer server = StubServer.start();

    @Before
    public void fresh() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MylyApplication.setVersionChecked(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void publishVersion(int versionCode, int priority) {
        JsonObject version = new JsonObject();
        version.addProperty("AppName", "SchoolDiaryAndroid");
        version.addProperty("VersionCode", versionCode);
        version.addProperty("VersionName", "1." + versionCode);
        version.addProperty("Priority", priority);
        server.store().add("appVersions", version);
    }

    private AlertDialog syncFinishedOnAScreen() throws Exception {
        ForgotPassword screen = Robolectric.setupActivity(ForgotPassword.class);
        screen.registerWithApplication();
        MylyApplication.onSyncFinished();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aVersionPublishedBeforeTheLoginIsOfferedOnTheMainScreenAfterTheFirstSync() throws Exception {
        publishVersion(2, 3);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainScreenTest.login()).setup().get();
        MainScreenTest.runSync(app, server);
        MainScreenTest.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        android.content.Context owner = dialog.getContext();
        while (!(owner instanceof android.app.Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        assertEquals(main, owner);
    }

    @Test
    public void forcedUpdateShowsADialogWithoutSkip() throws Exception {
        publishVersion(2, 1);
        AlertDialog dialog = syncFinishedOnAScreen();
        assertEquals(dialog.getContext().getString(R.string.new_version_block_msg),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(Dialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(1, UserSession.getInstance(dialog.getContext()).getStoredPriority());
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        publishVersion(2, 3);
        AlertDialog dialog = syncFinishedOnAScreen();
        assertEquals(dialog.getContext().getString(R.string.new_version_msg),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        assertNull(syncFinishedOnAScreen());
    }

    @Test
    public void syncMarkedVersionCheckedAsksNothing() throws Exception {
        publishVersion(2, 1);
        MylyApplication.setVersionChecked(true);
        assertNull(syncFinishedOnAScreen());
        assertTrue(MylyApplication.isVersionChecked());
    }
}
