package com.valtaren.ui.fragment.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.valtaren.MapsActivity;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.service.SyncIntentService;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.UserSession;

/** Routes, vehicle tracking (its GPS domain is the stand-in server on this machine) and transport attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        // A trip on the next day, outside the filter below.
        com.google.gson.JsonObject later = new com.google.gson.JsonObject();
        later.addProperty("_Student", 1001);
        later.addProperty("ID", 9);
        later.addProperty("BusNumber", "MH12 AB 1001");
        later.addProperty("IMEI", "860000000000041");
        later.addProperty("Location", "Hill View");
        later.addProperty("Time", "2024-07-12T07:21:00");
        later.addProperty("Title", "Boarded the bus");
        later.addProperty("Notes", "");
        server.store().add("TransportAttendance", later);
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

    @Test
    public void theRouteListShowsTheStudentsRoutes() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "selectRoute");
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        RecyclerView bus = activity.findViewById(R.id.route_bus_container);
        assertEquals(2, bus.getAdapter().getItemCount());
    }

    @Test
    public void trackingTheBusInsideTheMorningRoutesTimesOpensItsMap() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "selectRoute");
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.route_bus_track_text_view).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("860000000000041", map.getStringExtra("OptionType"));
    }

    @Test
    public void trackingPutsTheMarkerAtTheServersPositionAndMovesItOnTheNextRefresh() throws Exception {
        Intent intent = new Intent(app, MapsActivity.class).putExtra("OptionType", "860000000000041");
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        settle();
        LatLng first = map.getPosition();
        assertEquals(18.5204, first.latitude, 1e-6);
        map.requestVehicleLocation();
        settle();
        assertNotEquals(first.latitude, map.getPosition().latitude, 1e-9);
    }

    @Test
    public void transportAttendanceBetweenTwoDatesListsOnlyThoseDays() throws Exception {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Transport Attendance");
        OptionsDetialActivity activity = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        settle();
        TransportAttendanceFragment fragment = (TransportAttendanceFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        // month is zero-based, as the date picker gives it; each pick starts a load of its own,
        // and the loads run in parallel, so each one ends before the next pick (as a parent's would)
        fragment.updateDate(fragment.fromDateText, 2024, 6, 11);
        settle();
        fragment.updateDate(fragment.toDateText, 2024, 6, 11);
        settle();
        fragment.refresh();
        settle();
        RecyclerView list = activity.findViewById(R.id.ta_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
