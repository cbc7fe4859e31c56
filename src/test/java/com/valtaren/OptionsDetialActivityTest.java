package com.valtaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;

import com.valtaren.ui.fragment.SyncedStudent;
import com.valtaren.ui.fragment.fees.FeeListFragment;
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

import unnamed.DatabaseHelper;
import stubs.server.StubServer;

/**
 * The module host as the More menu opens it (OptionType extra): it shows its fragment's title, and
 * hands the search box and the mark-all-read icon to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionsDetialActivityTest {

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

    @Test
    public void showsTheFragmentsTitleAndForwardsSearchAndMarkAllRead() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Fee");
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        FeeListFragment fragment = (FeeListFragment) activity.currentFragment;
        assertEquals(fragment.getTitle(), activity.getSupportActionBar().getTitle().toString());

        // a search of three letters or more reaches the fragment and is kept as a suggestion
        SearchView searchView = activity.findViewById(R.id.search_edittext);
        searchView.setQuery("Term", true);
        settle();
        assertEquals("Term", fragment.searchQuery);
        Cursor recent = new DatabaseHelper(app).queryRecent();
        assertTrue(recent.moveToFirst());
        assertEquals("Term", recent.getString(recent.getColumnIndex("searchKeyword")));
        recent.close();
        searchView.setQuery("", true);
        settle();

        // the unread fee cards are marked read after the confirmation
        assertTrue(fragment.getUnreadCount() > 0);
        activity.findViewById(R.id.mark_read_imageview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, fragment.getUnreadCount());
    }
}
