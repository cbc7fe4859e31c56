package com.valtaren.ui.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.service.SyncIntentService;
import com.valtaren.ui.fragment.Screens;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.ProviderUris;
import unnamed.UserSession;

/** The profile screen (More menu, OptionType Profile) on the synced student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        com.valtaren.ui.fragment.SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private OptionsDetialActivity openProfile() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Profile")
                .putExtra("isImageExist", true);
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void theProfileShowsTheSyncedStudent() throws Exception {
        OptionsDetialActivity activity = openProfile();
        // The student info sync stores the full name as the first name.
        assertEquals("Rohan Sharma", ((TextView) activity.findViewById(R.id.profile_student_name_textview)).getText().toString());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.profile_mobile_no_edittext)).getText().toString());
    }

    @Test
    public void anEditedMobileNumberReachesTheServerAndShowsAfterTheReply() throws Exception {
        OptionsDetialActivity activity = openProfile();
        ((EditText) activity.findViewById(R.id.profile_mobile_no_edittext)).setText("9812345678");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        settle();
        assertEquals("9812345678", server.store().find("studentInfoDetail", "StudentInfo_StID", "1001")
                .get("StudentInfo_MobNo").getAsString());
        Cursor c = app.getContentResolver().query(ProviderUris.studentInfo, new String[]{"StudentInfo_MobNo"},
                "StudentInfo_StServerID=1001", null, null);
        assertTrue(c.moveToFirst());
        assertEquals("9812345678", c.getString(0));
        c.close();
    }

    @Test
    public void theBirthDatePickerOpensOnToday() throws Exception {
        OptionsDetialActivity activity = openProfile();
        activity.findViewById(R.id.profile_student_dob_edittext).performClick();
        android.widget.DatePicker picker = ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getDatePicker();
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(today.get(java.util.Calendar.MONTH), picker.getMonth());
        assertEquals(today.get(java.util.Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
    }

    @Test
    public void anInactiveStudentsEditIsRefusedBeforeSending() throws Exception {
        android.content.ContentValues inactive = new android.content.ContentValues();
        inactive.put("isActive", 0);
        app.getContentResolver().update(ProviderUris.students, inactive, "StudentServer_ID=1001", null);
        OptionsDetialActivity activity = openProfile();
        ((EditText) activity.findViewById(R.id.profile_mobile_no_edittext)).setText("9812345678");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        settle();
        assertEquals("9876543210", server.store().find("studentInfoDetail", "StudentInfo_StID", "1001")
                .get("StudentInfo_MobNo").getAsString());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUploadedPictureIsStoredInTheBucketAndShown() throws Exception {
        File picture = new File(app.getCacheDir(), "me.png");
        Files.copy(new File("stubs/server/files/img1.png").toPath(), picture.toPath());
        OptionsDetialActivity activity = openProfile();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        profile.validateAndUpload(picture.getPath());
        settle();
        String url = server.store().find("students", "Student_ID", 1001).get("ProfilePicture").getAsString();
        assertTrue(url.endsWith("/me.png"));
        Cursor c = app.getContentResolver().query(ProviderUris.students, new String[]{"serverImagePath"},
                "StudentServer_ID=1001", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(url, c.getString(0));
        c.close();
        ImageView shown = openProfile().findViewById(R.id.profile_pic_imageview);
        Screens.waitFor("the new picture", () -> shown.getDrawable() instanceof GlideDrawable);
    }
}
