/*
 * Shows a student's bus, car and private routes in three lists and opens a live map for the
 * vehicle on the route the user picks. refresh starts a GpsClubLoadTask with this fragment as
 * callback; onResults takes three route lists, refills the per-mode lists and allRoutes, and sets
 * card, list and track-button visibility, while onResult(T) applies three '@'-separated mode
 * flags. A tap on a mode's track button runs selectActiveRoute on that mode's list, which either
 * opens MapsActivity with one route's IMEI or shows a RouteChooserDialog. The loading flag blocks
 * further taps until a branch of that flow clears it. A server response handled in onResult(T,
 * String, Bundle) can also open the map or offer a chooser of conflicting routes.
 */
package com.valtaren.ui.fragment.gps;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valtaren.MapsActivity;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.model.VehicleLocationResponse;
import com.valtaren.model.sync.GpsClubData;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DataCallback;
import unnamed.RouteChooserDialog;
import unnamed.RouteNameAdapter;
import unnamed.AsyncTaskExecutor;
import unnamed.ResponseListener;
import unnamed.DateUtils;
import unnamed.GpsClubLoadTask;
import unnamed.DatabaseHelper;
import unnamed.UiUtils;

/**
 * The route lists are created once in onCreateView and handed to the adapters, and later loads
 * clear and refill those same list objects before notifying the adapters.
 */
public class SelectRouteFragment extends BaseFragment implements View.OnClickListener,
        DataCallback, ResponseListener {

    public TextView emptyView;

    public RouteNameAdapter busAdapter, carAdapter, privateAdapter;
    /**
     * allRoutes is the bus, car and private lists joined in that order, so conflicted route IDs
     * from the server can be looked up whatever the mode.
     */
    public ArrayList<GpsClubData> busRoutes, carRoutes, privateRoutes, allRoutes;

    public RecyclerView busContainer, carContainer, privateContainer;

    public View busCardview, busBottomContainer, carCardview,
            carBottomContainer, privateCardview, privateBottomContainer;

    /**
     * The has* flags come from the '@' string in onResult(T) and gate the track buttons; loading
     * is set by onClick and cleared by each branch of the route selection, error and response
     * paths.
     */
    public boolean hasBus = false, hasCar = false, hasPrivate = false, loading = false;

    public static SelectRouteFragment newInstance() {
        SelectRouteFragment fragment = new SelectRouteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onOptionsItemSelected, where any menu item
        // acts as back.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the view exists so the adapters built in onViewCreated and every later
        // load share them.
        busRoutes = new ArrayList<>();
        carRoutes = new ArrayList<>();
        privateRoutes = new ArrayList<>();
        allRoutes = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_select_route, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty_view);
        busContainer = view.findViewById(R.id.route_bus_container);
        carContainer = view.findViewById(R.id.route_car_container);
        privateContainer = view.findViewById(R.id.route_private_container);
        busCardview = view.findViewById(R.id.route_bus_cardview);
        busBottomContainer = view.findViewById(R.id.route_bus_bottom_container);
        carCardview = view.findViewById(R.id.route_car_cardview);
        carBottomContainer = view.findViewById(R.id.route_car_bottom_container);
        privateCardview = view.findViewById(R.id.route_private_cardview);
        privateBottomContainer = view.findViewById(R.id.route_private_bottom_container);

        View busInfoImageView = view.findViewById(R.id.route_bus_track_imageview);
        View busInfoTextView = view.findViewById(R.id.route_bus_track_text_view);
        View carInfoImageView = view.findViewById(R.id.route_car_track_imageview);
        View carInfoTextView = view.findViewById(R.id.route_car_track_text_view);
        View privateInfoImageView = view.findViewById(R.id.route_private_track_imageview);
        View privateInfoTextView = view.findViewById(R.id.route_private_track_text_view);

        LinearLayoutManager busLayoutManager = new LinearLayoutManager(activity);
        LinearLayoutManager carLayoutManager = new LinearLayoutManager(activity);
        LinearLayoutManager privateLayoutManager = new LinearLayoutManager(activity);

        busAdapter = new RouteNameAdapter(activity, busRoutes);
        carAdapter = new RouteNameAdapter(activity, carRoutes);
        privateAdapter = new RouteNameAdapter(activity, privateRoutes);

        busContainer.setHasFixedSize(false);
        busContainer.setLayoutManager(busLayoutManager);
        busContainer.setAdapter(busAdapter);

        carContainer.setHasFixedSize(false);
        carContainer.setLayoutManager(carLayoutManager);
        carContainer.setAdapter(carAdapter);

        privateContainer.setHasFixedSize(false);
        privateContainer.setLayoutManager(privateLayoutManager);
        privateContainer.setAdapter(privateAdapter);

        busInfoImageView.setOnClickListener(this);
        busInfoTextView.setOnClickListener(this);
        carInfoImageView.setOnClickListener(this);
        carInfoTextView.setOnClickListener(this);
        privateInfoImageView.setOnClickListener(this);
        privateInfoTextView.setOnClickListener(this);

        // The attendance button opens OptionsDetialActivity in its transport attendance mode
        // rather than the map.
        view.findViewById(R.id.rout_attendance_button).setOnClickListener(view1 -> openAttendance());

        hideIfNoRfid(view.findViewById(R.id.rout_attendance_button));

        // Each background is cast to GradientDrawable to give it a 1dp stroke, converted to pixels
        // for this screen; if any cast fails, the exception skips the strokes after it but the
        // screen still loads.
        try {
            ((GradientDrawable) busInfoImageView.getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));
            ((GradientDrawable) carInfoImageView.getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));
            ((GradientDrawable) privateInfoImageView.getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));

            ((GradientDrawable) view.findViewById(R.id.route_bus_constraint).getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));
            ((GradientDrawable) view.findViewById(R.id.route_car_constraint).getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));
            ((GradientDrawable) view.findViewById(R.id.route_private_constraint).getBackground()).setStroke((int)
                    UiUtils.dpToPx(1.0F, activity.getResources()), activity.getResources().getColor(R.color.card_bg_gps));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last, once every view field and adapter above is set.
        reloadData();
    }

    /**
     * Reads the RFID column from the first row of the student's profile cursor and closes the
     * cursor; a null cursor or no rows leaves rfidNumber null.
     */
    public void hideIfNoRfid(View button) {
        DatabaseHelper helper = new DatabaseHelper(activity);
        String rfidNumber = null;

        Cursor rfidCursor = helper.getStudentProfile(studentId);

        if (rfidCursor != null) {

            if (rfidCursor.moveToFirst()) {
                rfidNumber = rfidCursor.getString(rfidCursor.getColumnIndex("RFID"));
            }

            rfidCursor.close();
        }

        // The button is hidden when the RFID is null or only whitespace, and also whenever the
        // app_request string resource equals "pozo", whatever the RFID.
        if (rfidNumber == null || rfidNumber.trim().length() == 0 || getString(R.string.app_request).equals("pozo")) {
            button.setVisibility(View.GONE);
        }
    }

    public final void openAttendance() {
        Intent loadOptionDetails = new Intent(activity, OptionsDetialActivity.class);
        loadOptionDetails.putExtra("OptionType", "Transport Attendance");
        startActivity(loadOptionDetails);
    }

    /**
     * Expects at least three '@'-separated fields; for example "1@0@1" sets hasBus true, hasCar
     * false and hasPrivate true, since only "1", in any case, counts as on.
     */
    @Override
    public <T> void onResult(T result) {
        if (result != null) {
            String[] parts = result.toString().split("@");
            hasBus = parts[0].equalsIgnoreCase("1");
            hasCar = parts[1].equalsIgnoreCase("1");
            hasPrivate = parts[2].equalsIgnoreCase("1");

            // A mode's track button shows only when that mode has routes and its flag is on, so
            // this can hide a button that the update*TrackVisibility methods made visible.
            busBottomContainer.setVisibility(!busRoutes.isEmpty() &&
                    hasBus ? View.VISIBLE : View.GONE);
            carBottomContainer.setVisibility(!carRoutes.isEmpty() &&
                    hasCar ? View.VISIBLE : View.GONE);
            privateBottomContainer.setVisibility(!privateRoutes.isEmpty() &&
                    hasPrivate ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears loading and the progress indicator so the user can tap a track button again after a
     * failed request.
     */
    @Override
    public void onError(VolleyError error) {
        try {
            loading = false;
            showProgress(false);
            UiUtils.showToast(activity, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON reply into VehicleLocationResponse and branches on its response code;
     * loading and progress are reset first so every outcome, including a parse failure, frees the
     * buttons.
     */
    @Override
    public <T> void onResult(T result, String reqCode, Bundle inputData) {
        showProgress(false);
        loading = false;
        if (result != null) {
            try {
                VehicleLocationResponse response = new Gson().fromJson(result.toString(),
                        VehicleLocationResponse.class);

                if (response != null) {
                    int responseCode = response.getSingleResult().getResponseCode();
                    // Code 0 carries a vehicle location, and its IMEI is passed to MapsActivity
                    // the same way openMap does.
                    if (responseCode == 0) {
                        String busId = response.getSingleResult().getVehicleLocation().getImei();
                        Intent i = new Intent(activity, MapsActivity.class);
                        i.putExtra("OptionType", busId);
                        startActivityForResult(i, 1);
                    } else if (responseCode == 2) {
                        ArrayList<Integer> conflictingRouteNames = response.getSingleResult().
                                getConflictedRouteIDs();
                        if (conflictingRouteNames.size() > 0) {
                            ArrayList<GpsClubData> conflicting = new ArrayList<>(conflictingRouteNames.size());
                            for (int routeId : conflictingRouteNames) {
                                // allRoutes holds the bus, car and private routes from the last
                                // load in onResults.
                                for (GpsClubData routeData : allRoutes) {
                                    // Route IDs are stored as strings and parsed here; a
                                    // non-numeric ID throws, the catch below logs it, and no
                                    // chooser appears.
                                    if (Integer.parseInt(routeData.getId()) == routeId) {
                                        conflicting.add(routeData);
                                    }
                                }
                            }

                            showRouteChooser(conflicting, response.getMessage());
                        }
                    } else {
                        // Any other code just shows the server's message.
                        UiUtils.showToast(activity, response.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks which route to track from one mode's list: only routes with a non-blank IMEI count,
     * and their from and to times decide whether the map opens directly, a chooser appears, or a
     * toast says there is no active trip.
     */
    public final void selectActiveRoute(ArrayList<GpsClubData> routes) {
        int activeRouteIdx = 0;
        boolean activeRouteFound = false, multipleActive = false;

        ArrayList<GpsClubData> activeRoutes = new ArrayList<>();
        for (GpsClubData routeData : routes) {
            if (routeData.getImei() != null && routeData.getImei().trim().length() > 0) {
                activeRoutes.add(routeData);
            }
        }


        // Zero or several IMEI routes: with zero the loop does nothing and the no-trips toast
        // follows; with several, a route lacking a time window or a second route in range makes
        // the user choose.
        if (activeRoutes.size() != 1) {
            // a second running trip or a route without times lets the user choose
            for (GpsClubData routeData : activeRoutes) {
                String startDate = routeData.getFromTime();
                String endDate = routeData.getToTime();

                if (startDate == null || startDate.trim().length() == 0 ||
                        endDate == null || endDate.trim().length() == 0) {

                    multipleActive = true;
                    break;
                } else {
                    // Everything from the first '.' is cut off, dropping fractional seconds so the
                    // text fits the yyyy-MM-dd'T'HH:mm:ss pattern used in the range check.
                    if (startDate.contains(".")) {
                        int idx = startDate.indexOf(".");
                        startDate = startDate.substring(0, idx);
                    }

                    if (endDate.contains(".")) {
                        int idx = endDate.indexOf(".");
                        endDate = endDate.substring(0, idx);
                    }

                    // True when the current time, in the same pattern, lies between this route's
                    // from and to times.
                    boolean active = DateUtils.
                            isDateInRange(DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss"), startDate, endDate,
                                    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");

                    if (active && activeRouteFound) {
                        multipleActive = true;
                        break;
                    }

                    if (active) {
                        activeRouteFound = true;
                    }

                    // The index counts routes passed before the first one in range; with routes A
                    // (out of range), B (in range), C (out of range) it becomes 1 at A, stays 1
                    // from B on, and B is opened.
                    if (!activeRouteFound) {
                        activeRouteIdx = activeRouteIdx + 1;
                    }
                }
            }
        } else {
            // A single IMEI route without a full time window opens straight away, with no time
            // check.
            if (activeRoutes.get(0).getFromTime() == null || TextUtils.isEmpty(activeRoutes.get(0).getFromTime()) || activeRoutes.get(0).getToTime() == null || TextUtils.isEmpty(activeRoutes.get(0).getToTime())) {
                openMap(activeRoutes.get(0));
                loading = false;
                return;
            } else {
                String startDate = activeRoutes.get(0).getFromTime();
                String endDate = activeRoutes.get(0).getToTime();

                if (startDate.contains(".")) {
                    int idx = startDate.indexOf(".");
                    startDate = startDate.substring(0, idx);
                }

                if (endDate.contains(".")) {
                    int idx = endDate.indexOf(".");
                    endDate = endDate.substring(0, idx);
                }

                // A single route with times opens only if now lies in its window; otherwise the
                // no-trips toast is shown.
                activeRouteFound = DateUtils.
                        isDateInRange(DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss"), startDate, endDate,
                                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
            }
        }

        if (multipleActive) {
            // The chooser lists every route with an IMEI, not only those whose window contains
            // now.
            showRouteChooser(activeRoutes, "Select Route");
        } else if (activeRouteFound) {
            openMap(activeRoutes.get(activeRouteIdx));
        } else {
            UiUtils.showToast(activity, "No active trips at this time.");
            loading = false;
        }
    }

    /**
     * Starts MapsActivity with request code 1, passing the route's IMEI under the "OptionType"
     * extra; loading is cleared first so the buttons work again on return.
     */
    public void openMap(GpsClubData routeData) {
        loading = false;
        String busId = routeData.getImei();
        Intent i = new Intent(activity, MapsActivity.class);
        i.putExtra("OptionType", busId);
        startActivityForResult(i, 1);
    }

    /**
     * Clears loading before showing the dialog, so the track buttons respond again even if the
     * user dismisses it; picking an entry opens the map for the route at that position.
     */
    public final void showRouteChooser(final ArrayList<GpsClubData> activeRoutes, String message) {
        try {
            loading = false;
            RouteChooserDialog adb = new RouteChooserDialog(activity, activeRoutes, (parent, v, position, id) -> openMap(activeRoutes
                    .get(position)), message);

            adb.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects three ArrayList<GpsClubData> entries, bus at 0, car at 1 and private at 2; a null
     * result leaves the lists and views as they were.
     */
    @Override
    public <T> void onResults(T[] result) {
        if (result != null) {
            busRoutes.clear();
            carRoutes.clear();
            privateRoutes.clear();

            busRoutes.addAll((ArrayList<GpsClubData>) result[0]);
            carRoutes.addAll((ArrayList<GpsClubData>) result[1]);
            privateRoutes.addAll((ArrayList<GpsClubData>) result[2]);

            // Rebuilt after every load so the conflict lookup in onResult(T, String, Bundle) sees
            // the current routes.
            allRoutes.clear();
            allRoutes.addAll(busRoutes);
            allRoutes.addAll(carRoutes);
            allRoutes.addAll(privateRoutes);

            busCardview.setVisibility(busRoutes.isEmpty() ? View.GONE : View.VISIBLE);
            busContainer.setVisibility(busRoutes.isEmpty() ? View.GONE : View.VISIBLE);
            carCardview.setVisibility(carRoutes.isEmpty() ? View.GONE : View.VISIBLE);
            carContainer.setVisibility(carRoutes.isEmpty() ? View.GONE : View.VISIBLE);
            privateCardview.setVisibility(privateRoutes.isEmpty() ? View.GONE : View.VISIBLE);
            privateContainer.setVisibility(privateRoutes.isEmpty() ? View.GONE : View.VISIBLE);

            busAdapter.notifyDataSetChanged();
            carAdapter.notifyDataSetChanged();
            privateAdapter.notifyDataSetChanged();

            // These run after the card and list visibility above; they only ever make track
            // buttons visible, and the private one also resets the private list's visibility.
            updateBusTrackVisibility();
            updateCarTrackVisibility();
            updatePrivateTrackVisibility();

            // The empty view shows only when all three modes have no routes.
            if (busRoutes.isEmpty() && carRoutes.isEmpty() && privateRoutes.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getFragmentName() {
        return SelectRouteFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Transport Mode";
    }

    @Override
    public void refresh() {
        // The student id and database id are passed as strings; results come back through this
        // fragment's DataCallback methods.
        AsyncTaskExecutor.execute(new GpsClubLoadTask(activity, this),
                new String[]{"" + studentId, databaseId});
    }

    /**
     * Shows the bus track button if any bus route has a non-blank IMEI; it never hides it, so
     * hiding is left to onResult(T).
     */
    public final void updateBusTrackVisibility() {
        boolean showBusTrack = false;
        for (GpsClubData routeData : busRoutes) {
            String busId = routeData.getImei();
            if (busId != null && busId.trim().length() > 0) {
                showBusTrack = true;
                break;
            }
        }

        if (showBusTrack) {
            busBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void updateCarTrackVisibility() {
        boolean showCarTrack = false;
        for (GpsClubData routeData : carRoutes) {
            String busId = routeData.getImei();
            if (busId != null && busId.trim().length() > 0) {
                showCarTrack = true;
                break;
            }
        }

        if (showCarTrack) {
            carBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike bus and car, the private track button also needs hasPrivate, and the private list's
     * visibility is reset here from route names.
     */
    public final void updatePrivateTrackVisibility() {
        boolean showPrivateTrack = false;
        boolean hasPrivateRoute = false;

        for (GpsClubData routeData : privateRoutes) {
            String busId = routeData.getImei();
            if (busId != null && busId.trim().length() > 0 && hasPrivate) {
                showPrivateTrack = true;
            }

            // The loop does not stop at the first trackable route, so a named route anywhere in
            // the list is counted.
            if (routeData.getRouteName() != null && routeData.getRouteName().trim().length() > 0) {
                hasPrivateRoute = true;
            }
        }

        if (showPrivateTrack) {
            privateBottomContainer.setVisibility(View.VISIBLE);
        }

        // This overrides the visibility set in onResults: a private list whose routes all lack a
        // name stays hidden even when it has entries.
        privateContainer.setVisibility(hasPrivateRoute ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap while a selection is already running is ignored, so one tap cannot start two map
        // launches or dialogs.
        if (loading) {
            return;
        }

        loading = true;

        // Any view id not matched below falls back to the bus routes.
        ArrayList<GpsClubData> routes = busRoutes;

        switch (v.getId()) {
            case R.id.route_bus_track_imageview:
            case R.id.route_bus_track_text_view:
                routes = busRoutes;
                break;


            case R.id.route_car_track_imageview:
            case R.id.route_car_track_text_view:
                routes = carRoutes;
                break;

            case R.id.route_private_track_imageview:
            case R.id.route_private_track_text_view:
                routes = privateRoutes;
                break;
        }

        selectActiveRoute(routes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, acts as the back button.
        activity.onBackPressed();
        return true;
    }
}
