package com.valtaren.ui.fragment.event;

import static com.valtaren.ui.fragment.Screens.textView;
import static com.valtaren.ui.fragment.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.valtaren.MainActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.ui.fragment.SyncedStudent;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import stubs.server.StubServer;
import unnamed.DateUtils;
import unnamed.ProviderUris;

/** The events tab (tab 2) of the main screen after the first sync of student 1001. */
@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MainActivity main;
    private EventFragment events;

    @Before
    public void eventsTab() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewPager.setCurrentItem(2);
        waitFor("the events tab", () -> main.pagerAdapter.eventFragment != null
                && main.pagerAdapter.eventFragment.isResumed());
        events = main.pagerAdapter.eventFragment;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Date day(String yyyyMMdd) {
        return DateUtils.parseDate("yyyyMMdd", yyyyMMdd);
    }

    @Test
    public void theCalendarMarksTheDaysWithSyncedEvents() throws Exception {
        // The parent-teacher meeting (20 July 2024) and Independence Day (a holiday) are marked.
        waitFor("the month markers", () -> !events.calendarView.getEvents(day("20240815")).isEmpty());
        assertFalse(events.calendarView.getEvents(day("20240720")).isEmpty());
        // The other student's picnic (26 July) is not Rohan's.
        assertTrue(events.calendarView.getEvents(day("20240726")).isEmpty());
    }

    @Test
    public void pickingADayListsItsEventsAndACardOpensTheDetails() throws Exception {
        events.loadEvents("2024-07-20T00:00:00");
        waitFor("the day's events", () -> textView(events.recyclerView, "Parent-teacher meeting") != null);

        // The card opens the event in the details host, which shows its description.
        View card = events.recyclerView.getChildAt(0).findViewById(R.id.wall_cardview);
        card.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WallDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("MessageId"));
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, opened).setup().get();
        View root = details.getWindow().getDecorView();
        waitFor("the event details", () -> textView(root, "Meet the class teachers in the main hall.") != null);
        assertNotNull(textView(root, "Parent-teacher meeting"));
    }

    @Test
    public void aDayWithoutEventsShowsTheEmptyView() throws Exception {
        events.loadEvents("2024-07-21T00:00:00");
        waitFor("the empty day", () -> events.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, events.recyclerView.getVisibility());
    }

    @Test
    public void aHolidayCardIsMarkedReadAndOpensNothing() throws Exception {
        events.loadEvents("2024-08-15T00:00:00");
        waitFor("the holiday", () -> textView(events.recyclerView, "Independence Day") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        events.recyclerView.getChildAt(0).findViewById(R.id.wall_cardview).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Cursor read = app.getContentResolver().query(ProviderUris.holiday, new String[]{"Holiday_IsRead"},
                "HolidayId=1", null, null);
        read.moveToFirst();
        assertEquals(1, read.getInt(0));
        read.close();
    }

    @Test
    public void aLeaveThreadShowsItsStatusAndAttachments() throws Exception {
        // A leave card opens its thread (message 2, "Rohan has fever.", with note.pdf) in the details host.
        Intent leave = new Intent(app, WallDetailsActivity.class)
                .putExtra("CardType", "Message").putExtra("MessageId", "2_leave");
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, leave).setup().get();
        View root = details.getWindow().getDecorView();
        waitFor("the leave thread", () -> textView(root, "Rohan has fever.") != null);
        assertNotNull(textView(root, "Pending"));
        assertNotNull(textView(root.findViewById(R.id.event_detail_attachment_container), "note.pdf"));
    }
}
