package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentServiceTest;
import com.valtaren.service.SyncIntentService;
import com.valtaren.ui.fragment.AttendanceFragment;
import com.valtaren.ui.fragment.HomeFragment;
import com.valtaren.ui.fragment.MoreFragment;
import com.voicegateway.pozo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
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

/** The main screen after login and the first sync: tabs, the wall, the unread badge, the More menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final StubServer server = StubServer.start();
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void fresh() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The seed parent logs in on the login screen; answers the main screen's intent that the login starts. */
    static Intent login() throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_mobile_edittext)).setText("9876543210");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("green123");
        login.findViewById(R.id.email_sign_in_button).performClick();
        Intent main = null;
        for (int i = 0; i < 200 && main == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(login).getNextStartedActivity();
        }
        return main;
    }

    /** The parent logs in; the main screen login opens starts the sync, which runs to its end. */
    private void loginAndSync() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, login()).setup();
        activity = controller.get();
        runSync(app, server);
        settle();
    }

    /** Runs the next started SyncIntentService to its final broadcast. */
    static void runSync(Application app, StubServer server) throws InterruptedException {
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
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the sync sent no final broadcast");
    }

    /** The wall's card at this position, laid out on the screen. */
    private RecyclerView.ViewHolder card(int position) {
        RecyclerView list = activity.pagerAdapter.homeFragment.getView().findViewById(R.id.wall_recyclerview);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void afterLoginAndSyncTheWallShowsCardsOfSeveralModulesNewestFirst() throws Exception {
        loginAndSync();

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(5, activity.pagerAdapter.getCount());
        List<WallPost> posts = activity.pagerAdapter.homeFragment.adapter.getVisiblePosts();
        HashSet<String> cardTypes = new HashSet<>();
        for (int i = 0; i < posts.size(); i++) {
            cardTypes.add(posts.get(i).CardType);
            if (i > 0) {
                // modules store their times in different forms; the digits compare alike
                String newer = posts.get(i - 1).UpdatedDateTime.replaceAll("\\D", "");
                String older = posts.get(i).UpdatedDateTime.replaceAll("\\D", "");
                assertTrue(newer + " before " + older, newer.compareTo(older) >= 0);
            }
        }
        assertTrue(cardTypes.toString(), cardTypes.size() >= 3);
        RecyclerView.ViewHolder first = card(0);
        assertEquals(posts.get(0).Message_Title,
                ((TextView) first.itemView.findViewById(R.id.wall_title_textview)).getText().toString());

        // every kind the wall opens: exam schedules, results and result files, fee reminders and
        // refunds, assessments, the library, clubs, groups and the transfer certificate
        HashSet<String> kinds = new HashSet<>();
        for (WallPost post : posts) {
            kinds.add(post.CardType + "/" + post.Message_Type);
        }
        for (String kind : new String[]{"Exam/Exam", "Exam/ExamNew", "Exam Result/Exam Result",
                "Exam Result/Exam Result New", "Exam Result/Other Exam Result", "Exam Result/Other Exam Result New",
                "StudentExamResult/StudentExamResult", "StudentExamResult/StudentExamResultNew",
                "Fees Reminder/Fees Reminder", "Fees Refund/Fees Refund", "Assessment/Assessment",
                "LibraryItem/LibraryItem", "LibraryReceipt/LibraryReceipt", "Club House/Club House",
                "Student Group/Student Group", "StudentMigration/StudentMigration"}) {
            assertTrue(kind + " in " + kinds, kinds.contains(kind));
        }
        WallDetailsActivity exam = open(posts, "ExamNew", "Periodic test 1");
        LinearLayout subjects = exam.findViewById(R.id.exam_result_subject_container);
        assertTrue(subjects.getChildCount() > 0);
        LinearLayout attachments = exam.findViewById(R.id.exam_result_attachment_container);
        com.valtaren.ui.fragment.Screens.waitFor("the exam's attachment", () -> attachments.getChildCount() == 1);
        assertEquals("pt1_syllabus.pdf", ((TextView) attachments.getChildAt(0).findViewById(R.id.attachment_title_textview)).getText().toString());
        WallDetailsActivity certificate = open(posts, "StudentMigration", "Transfer certificate ready");
        com.valtaren.ui.fragment.Screens.waitFor("the certificate", () ->
                com.valtaren.ui.fragment.Screens.textView(certificate.getWindow().getDecorView(), "Collect the certificate from the office.") != null);
    }

    /** Taps the wall's card of this kind and title; answers the details screen it opens. */
    private WallDetailsActivity open(List<WallPost> posts, String kind, String title) throws Exception {
        int position = 0;
        while (!posts.get(position).Message_Type.equals(kind) || !posts.get(position).Message_Title.equals(title)) {
            position++;
        }
        card(position).itemView.findViewById(R.id.wall_cardview).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, detail).setup().get();
        settle();
        return details;
    }

    @Test
    public void aReceiptCardDownloadsTheReceiptAndASecondTapOpensIt() throws Exception {
        DownloadIntentServiceTest.shareStorage();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAndSync();
        List<WallPost> posts = activity.pagerAdapter.homeFragment.adapter.getVisiblePosts();
        for (String kind : new String[]{"Fees Receipt", "Fees Refund"}) {
            int receipt = 0;
            while (!posts.get(receipt).CardType.equals(kind)) {
                receipt++;
            }
            card(receipt).itemView.findViewById(R.id.wall_cardview).performClick();
            assertEquals("Download Completed", DownloadIntentServiceTest.runStarted(app).extras.getString(Notification.EXTRA_TITLE));
            card(receipt).itemView.findViewById(R.id.wall_cardview).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
        }
    }

    @Test
    public void aPushWithoutAMessageTypeSyncsTheStudent() throws Exception {
        loginAndSync();
        Bundle push = new Bundle();
        push.putString("MemberID", "1001");
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("pushBundle", push));
        runSync(app, server);
        settle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReceiptTappedWithoutStoragePermissionDownloadsOnceTheParentAllowsIt() throws Exception {
        DownloadIntentServiceTest.shareStorage();
        loginAndSync();
        List<WallPost> posts = activity.pagerAdapter.homeFragment.adapter.getVisiblePosts();
        int receipt = 0;
        while (!posts.get(receipt).CardType.equals("Fees Receipt")) {
            receipt++;
        }
        card(receipt).itemView.findViewById(R.id.wall_cardview).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_allow_button).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("Download Completed", DownloadIntentServiceTest.runStarted(app).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aTabTapSwitchesThePage() throws Exception {
        loginAndSync();

        activity.findViewById(R.id.ic_event_imageview).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.ic_home_imageview).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.ic_nine_dot_imageview).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void theBadgeCountsUnreadCardsAndDropsAfterOneIsOpened() throws Exception {
        loginAndSync();
        activity.findViewById(R.id.ic_home_imageview).performClick();
        settle();
        TextView badge = activity.findViewById(R.id.home_read_dot_imageview);
        HomeFragment home = activity.pagerAdapter.homeFragment;
        int unread = 0, message = -1;
        List<WallPost> posts = home.adapter.getVisiblePosts();
        for (int i = 0; i < posts.size(); i++) {
            if (!posts.get(i).Message_IsRead) {
                unread++;
                if (message < 0 && "Message".equals(posts.get(i).CardType)) message = i;
            }
        }
        int before = Integer.parseInt(badge.getText().toString());
        assertEquals(unread, before);

        card(message).itemView.findViewById(R.id.wall_cardview).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Message", detail.getStringExtra("CardType"));
        Robolectric.buildActivity(WallDetailsActivity.class, detail).setup();
        settle();
        controller.pause().resume();
        settle();

        assertEquals(String.valueOf(before - 1), badge.getText().toString());

        home.getView().findViewById(R.id.mark_read_imageview).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("0", badge.getText().toString());
    }

    @Test
    public void moreListsOnlyTheStudentsMenusAndOpensOne() throws Exception {
        // this school gives the student no library
        server.store().remove("staffFeatureDetail", row -> row.get("MenuID").getAsInt() == 98);
        loginAndSync();

        MoreFragment more = activity.pagerAdapter.moreFragment;
        ListView list = more.listView;
        assertTrue(more.titles.contains("Attendance"));
        assertTrue(more.titles.contains("Quiz"));
        assertFalse(more.titles.contains("Library"));
        assertFalse(more.optionTypes.contains("LibraryList"));

        int attendance = more.titles.indexOf("Attendance");
        list.performItemClick(list.getAdapter().getView(attendance, null, list), attendance, attendance);
        Intent option = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptionsDetialActivity.class.getName(), option.getComponent().getClassName());
        assertEquals("Attendance", option.getStringExtra("OptionType"));
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, option).setup().get();
        settle();
        assertTrue(host.currentFragment instanceof AttendanceFragment);
    }

    @Test
    public void aSearchNarrowsTheWall() throws Exception {
        loginAndSync();
        HomeFragment home = activity.pagerAdapter.homeFragment;
        int all = home.adapter.getVisiblePosts().size();

        home.searchView.setQuery("science fair", true);
        com.valtaren.ui.fragment.Screens.waitFor("the search's cards", () -> !home.adapter.getVisiblePosts().isEmpty());

        List<WallPost> found = home.adapter.getVisiblePosts();
        assertTrue(found.size() < all);
        boolean fair = false;
        for (WallPost post : found) {
            fair |= "Class 6 science fair".equals(post.Message_Title);
        }
        assertTrue(fair);
        home.searchView.setQuery("Uniform", true);
        com.valtaren.ui.fragment.Screens.waitFor("the school message", () -> home.adapter.getVisiblePosts().stream()
                .anyMatch(post -> "Uniform check".equals(post.Message_Title)));

        home.searchView.setQuery("Transfer certificate", true);
        com.valtaren.ui.fragment.Screens.waitFor("the certificate's card", () -> home.adapter.getVisiblePosts().size() == 1);
        assertEquals("StudentMigration", home.adapter.getVisiblePosts().get(0).CardType);

        home.searchView.setQuery("", false);
        settle();
        assertEquals(all, home.adapter.getVisiblePosts().size());
    }
}
