package com.valtaren.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.TimeTablePeriod;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.DatabaseHelper;
import unnamed.ProviderUris;
import stubs.server.StubServer;

/**
 * Timetable, attendance, clubs and about screens of the More menu, on the data the sync stored
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreMenuScreensTest {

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

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private OptionsDetialActivity open(String optionType) throws InterruptedException {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", optionType);
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void timetableShowsTheDaysPeriodsWithSubjectAndTeacher() throws Exception {
        // own periods on Tuesday and on Sunday, the class's day off
        for (int day : new int[]{2, 7}) {
            JsonObject period = server.store().find("timeTableDetail", "TeacherCalander_ID", 1).deepCopy();
            period.addProperty("TeacherCalander_ID", 10 + day);
            period.addProperty("TeacherCalander_Day", day);
            server.store().add("timeTableDetail", period);
        }
        SyncedStudent.sync(app);
        SyncedStudent.sync(app);
        TimeTableFragment fragment = (TimeTableFragment) open("TimeTable").currentFragment;
        java.util.List<String> tabs = new java.util.ArrayList<>();
        for (int i = 0; i < fragment.daysContainer.getChildCount(); i++) {
            tabs.add(((TextView) fragment.daysContainer.getChildAt(i)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Mon", "Tue"), tabs);
        // Monday (day 1) of the seeded class timetable
        fragment.showDay(1, "TT61");
        settle();
        ListView list = fragment.getView().findViewById(R.id.time_table_listview);
        assertTrue(list.getAdapter().getCount() > 0);
        TimeTablePeriod first = (TimeTablePeriod) list.getAdapter().getItem(0);
        assertEquals("Period 1", first.getPeriodName());
        assertEquals("English", first.getTimeTableSubjects().get(0).getSubjectName());
        assertEquals("S. Desai", first.getTimeTableSubjects().get(0).getSubjectTeacher());
    }

    @Test
    public void attendanceCountsPresentAndAbsentDaysOfTheMonth() throws Exception {
        AttendanceFragment fragment = (AttendanceFragment) open("Attendance").currentFragment;
        // July 2024, the month of the seeded marks
        fragment.mCompactCalendarView.setCurrentDate(new GregorianCalendar(2024, Calendar.JULY, 1).getTime());
        fragment.mSelectedDate = new GregorianCalendar(2024, Calendar.JULY, 1).getTime();
        fragment.mAttendanceCounts.reset();
        fragment.setDateRange(fragment.mSelectedDate);
        fragment.loadAttendance();
        settle();
        assertEquals("P (2)", fragment.mPresentTextView.getText().toString());
        assertEquals("A (1)", fragment.mAbsentTextView.getText().toString());
    }

    @Test
    public void aClubOpensItsWallOfPostsWhichTakesTheHostsSearchAndMarkAllRead() throws Exception {
        ClubsHousesListFragment fragment = (ClubsHousesListFragment) open("Club/Houses").currentFragment;
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // the transport club is not a club/house of the list
        assertEquals(1, fragment.getItemCount());
        View name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.club_house_club_name);
        assertEquals("Robotics club", ((TextView) name).getText().toString());
        name.performClick();
        Intent wall = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WallDetailsActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("clubHouse", wall.getStringExtra("CardType"));
        assertEquals("1", wall.getStringExtra("MessageId"));
        WallDetailsActivity detail = Robolectric.buildActivity(WallDetailsActivity.class, wall).setup().get();
        settle();
        assertTrue(detail.currentFragment instanceof ClubHouseWallFragment);
        assertEquals("Robotics club", detail.getSupportActionBar().getTitle().toString());

        // the wall lists the club's post alone, not the school's other messages
        ClubHouseWallFragment clubWall = (ClubHouseWallFragment) detail.currentFragment;
        assertEquals(1, clubWall.getItemCount());
        assertEquals("Robot build on Friday", clubWall.posts.get(0).Message_Title);
        assertEquals(1, clubWall.getUnreadCount());

        // the host's search box reaches the wall: a word of the post's body finds it, another finds nothing
        SearchView searchView = detail.findViewById(R.id.search_edittext);
        searchView.setQuery("line-follower", true);
        settle();
        assertEquals(1, clubWall.adapter.getVisiblePosts().size());
        searchView.setQuery("Uniform", true);
        settle();
        assertEquals(0, clubWall.adapter.getVisiblePosts().size());
        searchView.setQuery("", true);
        settle();

        // and its mark-all-read icon, after the confirmation, marks the club's post read
        detail.findViewById(R.id.mark_read_imageview).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, clubWall.getUnreadCount());
    }

    @Test
    public void aboutInstitutionShowsTheInstitutionsDetails() throws Exception {
        OptionsDetialActivity activity = open("AboutInstitution");
        TextView address = activity.findViewById(R.id.about_institution_address_textview);
        assertEquals("12 Lake Road, Pune 411001", address.getText().toString());
    }

    @Test
    public void aboutInstitutionOpensWhenTheSchoolGivesNoAboutTextOrAddress() throws Exception {
        ContentValues stored = new ContentValues();
        stored.putNull("Vision_AboutInstitution");
        stored.putNull("SchoolCompleteAddress");
        app.getContentResolver().update(ProviderUris.contactUs, stored, null, null);
        OptionsDetialActivity activity = open("AboutInstitution");
        assertEquals("", ((TextView) activity.findViewById(R.id.about_institution_address_textview)).getText().toString());
        assertEquals("Main Campus", ((TextView) activity.findViewById(R.id.about_institution_name_textview)).getText().toString());
    }

    @Test
    public void aboutInstitutionLoadsTheBranchLogo() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "AboutInstitution")
                .putExtra("BranchId", "" + new DatabaseHelper(app).getStudentBranchId(SyncedStudent.STUDENT));
        ImageView logo = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get()
                .findViewById(R.id.about_institution_logo_imageview);
        Screens.waitFor("the logo", () -> logo.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void settingsOpenChangePasswordWhichHasThePasswordSentToTheMobile() throws Exception {
        OptionsDetialActivity settings = open("Setting");
        settings.findViewById(R.id.setting_change_password_textview).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        OptionsDetialActivity screen = Robolectric.buildActivity(OptionsDetialActivity.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.change_password_mobile_edittext)).setText("9876543210");
        screen.findViewById(R.id.change_password_submit_button).performClick();
        TextView message = screen.findViewById(R.id.change_password_message_textview);
        Screens.waitFor("the school's answer", () -> message.length() > 0);
        assertEquals("Your password has been sent to your registered mobile number.", message.getText().toString());
        assertEquals(1, server.store().rows("passwordReminders").size());
    }

    @Test
    public void theHandbookShowsTheInstitutionsWebsite() throws Exception {
        WebView page = open("Handbook").findViewById(R.id.handbook_webview);
        assertEquals("http://127.0.0.1:8089/files/handbook.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutTheAppLinksToPagesTheServerAnswers() throws Exception {
        OptionsDetialActivity about = open("AboutMyly");
        for (int id : new int[]{R.id.about_myly_support_url_textView, R.id.about_myly_contact_us_url_textView,
                R.id.about_myly_privacy_url_textView, R.id.about_myly_refund_url_textView, R.id.about_myly_tnc_url_textView}) {
            Spanned text = (Spanned) ((TextView) about.findViewById(id)).getText();
            URL target = new URL(text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
            assertTrue(target.toString().startsWith(app.getString(R.string.web_app_path)));
            assertEquals(200, ((HttpURLConnection) target.openConnection()).getResponseCode());
        }
    }
}
