/*
 * Shows one vehicle's location on a map and keeps it current by polling a web service on a
 * countdown. onCreate reads session ids and the OptionType extra and asks for the map, and
 * onMapReady places a marker at the stored coordinates. onResume requests a location and loads the
 * refresh interval from the local database. Each successful response stores new coordinates,
 * animates marker and camera to them and starts a one-second timer whose ticks, run on the UI
 * thread, count down and request again at zero. The flags resumed, timerRunning and initialLoad
 * tie that timer to the resume/pause cycle so that only one runs at a time.
 */
package com.valtaren

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

import at.grabner.circleprogress.CircleProgressView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.voicegateway.pozo.R

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

import unnamed.ActionCallback
import unnamed.DatabaseHelper
import unnamed.DoubleArrayEvaluator
import unnamed.ResponseListener
import unnamed.UiUtils
import unnamed.UserSession
import unnamed.WebServiceRequest

/**
 * Registers itself as the ResponseListener of each request, so web results come back to onResult
 * or onError here; requestVehicleLocation and parseLocationResponse are open for subclasses.
 */
abstract class BaseMapActivity : FragmentActivity(), OnMapReadyCallback,
        ResponseListener, View.OnClickListener {

    // Request params
    private val methodName = "GetVehicleLocation"

    // Data fields
    var optionType: String? = null
        private set
    /**
     * Both stay 0.0 until the first successful response, so a map that becomes ready earlier
     * places the marker at 0,0 before it is animated away.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var position: LatLng? = null

    // Initial data load
    private var initialLoad = true

    // Refresh timer
    private var refreshInterval: Int = 15
    /**
     * Seconds left before the next request; loadRefreshInterval and each zero crossing set it back
     * to refreshInterval.
     */
    private var countdown: Int = refreshInterval
    /**
     * timerRunning keeps a second Timer from being scheduled, and resumed is true only between
     * onResume and onPause.
     */
    private var timerRunning = false
    private var resumed = false

    // Misc
    private var accountId: String? = null
    private var customerId: Int = 0
    private var map: GoogleMap? = null

    /**
     * Stays null until onMapReady has run, and animateMarkerTo skips any update while it is null.
     */
    private var vehicleMarker: Marker? = null
    private var refreshTimer: Timer? = null
    private var dbHelper: DatabaseHelper? = null
    private var progressView: CircleProgressView? = null

    /**
     * Posts a JSON body holding optionType as "imei" plus the app version to the map_service URL
     * with the method name appended. Without a network it only shows a message, and a running
     * timer keeps counting down and tries again at the next zero.
     */
    open fun requestVehicleLocation() {
        try {
            if (UiUtils.isNetworkAvailable(this)) {
                Log.e("Map", "ApiCall")
                val request = JSONObject()
                request.put("imei", optionType)
                request.put("AppVersion", getString(R.string.appversion))
                WebServiceRequest(
                        applicationContext,
                        getString(R.string.map_service) + methodName,
                        Request.Method.POST, methodName,
                        request.toString(), this)
            } else {
                UiUtils.showMessage(this, getString(R.string.error_no_internet))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-null response is parsed through its toString form, while a null one shows an error
     * whose callback finishes the activity.
     */
    override fun <T: Any?>onResult(response: T?, methodName: String?, extras: Bundle?) {
        if (response != null) {
            parseLocationResponse(response!!.toString())
        } else {
            UiUtils.showMessage(this, getString(R.string.error_connection_failed),
                    object : ActionCallback {
                        override fun run() {
                            finish()
                        }
                    })
        }
    }

    /**
     * Only shows a message: a timer that is already running stays scheduled, so the next countdown
     * retries, but a failure before the first success starts no timer.
     */
    override fun onError(error: VolleyError) {
        try {
            UiUtils.showMessage(this, getString(R.string.error_connection_failed))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs both map and position to be non-null, as onMapReady ensures, and jumps the camera to
     * zoom 17 with no animation.
     */
    fun showVehicleMarker() {
        vehicleMarker = map!!.addMarker(MarkerOptions()
                .position(position!!)
                .flat(true))
        vehicleMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus))
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f))
    }

    /**
     * Starts from the marker's current position, so showVehicleMarker must have run first; a
     * call made before onMapReady does nothing, and onMapReady places the marker at the latest
     * position.
     */
    fun animateMarkerTo(latLng: LatLng) {
        if (vehicleMarker == null) return
        // Animate between the current and the new coordinates, moving marker and camera together
        val latLngAnimator = ValueAnimator
                .ofObject(DoubleArrayEvaluator(),
                        doubleArrayOf(vehicleMarker!!.position.latitude, vehicleMarker!!.position.longitude),
                        doubleArrayOf(latLng.latitude, latLng.longitude))
        latLngAnimator.setDuration(600)
        latLngAnimator.setInterpolator(DecelerateInterpolator())
        // Each frame reads the evaluator's two-element array as latitude then longitude and keeps
        // the camera centred on the marker.
        latLngAnimator.addUpdateListener { animation ->
            val latLng = LatLng(
                    (animation.animatedValue as DoubleArray)[0],
                    (animation.animatedValue as DoubleArray)[1])
            vehicleMarker!!.setPosition(latLng)
            map!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
        latLngAnimator.start()
    }

    /**
     * Expects GetVehicleLocationResult with IsSuccess, plus either SingleResult holding Latitude
     * and Longitude or a Message. A missing key throws a JSONException that is caught and printed,
     * leaving the position unchanged.
     */
    open fun parseLocationResponse(serverResponse: String) {
        try {
            val response = JSONObject(serverResponse)
            val jsonObject = response.getJSONObject("GetVehicleLocationResult")
            if (jsonObject.getBoolean("IsSuccess")) {
                // Clearing this lets later onResume calls restart the timer directly instead of
                // waiting for a response.
                initialLoad = false
                val jsonObjectSingle = jsonObject.getJSONObject("SingleResult")
                latitude = jsonObjectSingle.getDouble("Latitude")
                longitude = jsonObjectSingle.getDouble("Longitude")
                position = LatLng(latitude, longitude)
                animateMarkerTo(position!!)
                // Does nothing while a timer already runs, so each successful poll can call it.
                startRefreshTimer()
            } else {
                UiUtils.showMessage(this, jsonObject.getString("Message"),
                        object : ActionCallback {
                            override fun run() {
                                finish()
                            }
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Button back

    fun View.backButton() {
        finish()
    }

    /**
     * Reads the first row's GPSAutoRefreshInterval for this customer and account. A missing row,
     * null, blank or "0" falls back to 15, while "30" gives a 30-second cycle with the progress
     * circle full at 30.
     */
    fun loadRefreshInterval() {
        refreshInterval = 0
        val cursor = dbHelper!!.getPoolRegions("GPSAutoRefreshInterval",
                "" + customerId.toString(), accountId)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val refreshIntervalString = cursor.getString(cursor
                        .getColumnIndex("GPSAutoRefreshInterval"))
                if (refreshIntervalString != null) {
                    if (refreshIntervalString
                                    .trim { it <= ' ' }.length > 0
                    ) {
                        refreshInterval = Integer
                                .parseInt(refreshIntervalString)
                    }
                }
            }
            cursor.close()
        }
        if (refreshInterval == 0) {
            refreshInterval = 15
        }
        // Resets the circle to full and the countdown to the whole interval.
        progressView!!.setMaxValue(refreshInterval.toFloat())
        progressView!!.setValue(refreshInterval.toFloat())
        progressView!!.setText("" + refreshInterval)
        countdown = refreshInterval
    }

    fun createRefreshTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's background thread, so it posts to the UI thread
                // because updateCountdown touches views.
                runOnUiThread { updateCountdown() }
            }
        }
    }

    fun startRefreshTimer() {
        // A response that arrives after onPause starts no timer; the next resume starts it again.
        if (!timerRunning && resumed) {
            timerRunning = true
            refreshTimer = Timer()
            // First tick one second after scheduling, then one every second.
            refreshTimer!!.schedule(createRefreshTask(), 1000, 1000)
        }
    }

    /**
     * With an interval of 15 the countdown goes 15, 14, … 1. The 15th tick brings it to 0, which
     * is below 1, so it is reset to 15 and a request is sent: one request every 15 seconds.
     */
    fun updateCountdown() {
        if (optionType != null) {
            countdown--
            if (countdown < 1) {
                countdown = refreshInterval
                requestVehicleLocation()
            }
            progressView!!.setText("" + countdown)
            progressView!!.setValue(countdown.toFloat())
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        // Create misc objects
        val preferenceManager = UserSession.getInstance(this)
        customerId = preferenceManager.customerId
        accountId = preferenceManager.accountId
        // A null extra makes onResume close the screen and stops updateCountdown from counting.
        optionType = intent.getStringExtra("OptionType")
        dbHelper = DatabaseHelper(this)

        // Setup map
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        progressView = findViewById(R.id.circleView) as CircleProgressView?
        progressView!!.setShowTextWhileSpinning(true)
        progressView!!.setAutoTextSize(false)
        // Shows "10" only until onResume calls loadRefreshInterval, which sets the real interval.
        progressView!!.setText("10")
        // Consume all touches on the progress view
        progressView!!.setOnTouchListener { _, _ -> true }
        // onMapReady is called later, and map stays null until then.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map!!.uiSettings.isZoomControlsEnabled = false
        map!!.uiSettings.isCompassEnabled = true
        map!!.uiSettings.isIndoorLevelPickerEnabled = true
        // Uses the coordinates of any response that came in before the map was ready, otherwise
        // 0,0.
        position = LatLng(latitude, longitude)
        showVehicleMarker()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling the timer and clearing timerRunning lets the next onResume schedule a fresh
        // one, and a response arriving while paused starts none.
        resumed = false
        try {
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
                refreshTimer = null
                timerRunning = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Every resume asks for a location at once and reloads the interval, which also resets the
        // countdown.
        resumed = true
        if (optionType == null) {
            UiUtils.showMessage(this, "No route found",
                    object : ActionCallback {
                        override fun run() {
                            finish()
                        }
                    })
        } else {
            requestVehicleLocation()
            loadRefreshInterval()
        }
        // Only restarts the timer if an earlier response succeeded. Otherwise the response to the
        // request just sent starts it from parseLocationResponse.
        if (!initialLoad) {
            startRefreshTimer()
        }
    }
}
