/*
 * Shows the live position of a selected vehicle on a map. onCreate builds the tracking URL from
 * the first active record in the local database, and requestVehicleLocation sends it.
 * parseLocationResponse turns the JSON reply into a LatLng, animates the marker and restarts the
 * refresh timer on the UI thread. With no URL, a zero rowId, an unreadable reply or a null result,
 * it shows "No active trips" or a connection error, and the screen closes once the message is
 * acknowledged.
 */
package com.valtaren;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.voicegateway.pozo.R;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionCallback;
import unnamed.DatabaseHelper;
import unnamed.ClubDataListener;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

public final class MapsActivity extends BaseMapActivity implements ClubDataListener {
    /**
     * Null until loadApiUrl finds an active record; it stays null when none exists, and
     * requestVehicleLocation then closes the screen.
     */
    public String apiUrl ;

    // Leaves the API key out of logged URLs
    private static String withoutApiKey(String url) {
        if (url == null) {
            return null;
        }
        int keyIndex = url.indexOf("&apiKey=");
        return keyIndex < 0 ? url : url.substring(0, keyIndex);
    }

    @Override
    public void requestVehicleLocation() {
        Log.e("getApiUrl", "ApiCall === " + withoutApiKey(apiUrl)) ;
        if(apiUrl != null)
            new WebServiceRequest().send(apiUrl, "getSelectedVehicleLocation", this) ;
        else
            UiUtils.showMessage(this, "No active trips at this time.", new ActionCallback() {
                @Override
                public void run() {
                    MapsActivity.this.finish();
                }
            });
    }

    @Override
    public void onMessage(String errorMsg) {
        try {
            UiUtils.showMessage(this, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public <T> void onResult(T data, String action, Bundle bundle) {
        String response = null;
        if (data != null) {
            response = data.toString();
            parseLocationResponse(response);
        } else {
            UiUtils.showMessage(this, getString(R.string.error_connection_failed), new ActionCallback() {
                @Override
                public void run() {
                    MapsActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void parseLocationResponse(final String response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        try{
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getInt("rowId") > 0 ){
                setLatitude(jsonObject.getDouble("latitude"));
                setLongitude(jsonObject.getDouble("longitude"));
                setPosition(new LatLng(getLatitude(), getLongitude()));
                runOnUiThread(new Runnable() {
                    public final void run() {
                        LatLng position = MapsActivity.this.getPosition();
                        if (position == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        animateMarkerTo(position);
                        // Restarting the timer after each move is what keeps later requests coming
                        // while a trip is active.
                        MapsActivity.this.startRefreshTimer();
                    }
                });
            }
            else{
                runOnUiThread(new Runnable() {
                    public final void run() {
                        UiUtils.showMessage(MapsActivity.this, "No active trips at this time.", new ActionCallback() {
                            public final void run() {
                                MapsActivity.this.finish();
                            }
                        });
                    }
                });
            }

        }catch (Exception w) {
            w.printStackTrace();
            runOnUiThread(new Runnable() {
                public final void run() {
                    UiUtils.showMessage(MapsActivity.this, "No active trips at this time.", new ActionCallback() {
                        public final void run() {
                            MapsActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Queries active records for the session's customer and database ids and reads Domain, UserID,
     * GroupID and APIKey from the first row only. vehicleId comes from getOptionType. With a null
     * cursor or no rows, apiUrl is left unchanged.
     */
    public final void loadApiUrl() {
        SchoolDataAccess db = new DatabaseHelper(MapsActivity.this);
        UserSession prefManager =UserSession.getInstance(this) ;
        Intrinsics.checkNotNull(prefManager, "prefManager");
        Cursor cursor = db.queryActiveRecords(String.valueOf(prefManager.getCustomerId()), prefManager.getDatabaseId());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String domain = cursor.getString(cursor.getColumnIndex("Domain"));
                String customerId = cursor.getString(cursor.getColumnIndex("UserID"));
                String accountId = cursor.getString(cursor.getColumnIndex("GroupID"));
                String apiKey = cursor.getString(cursor.getColumnIndex("APIKey"));
                apiUrl = "http://"+ domain + "/apiMobile/getSelectedVehicleLocation?vehicleId="+getOptionType()+"" +
                        "&userId="+customerId+"&groupId="+accountId+"&apiKey="+apiKey ;
                Log.e("getApiUrl", "apiUrl === " + withoutApiKey(apiUrl)) ;
            }
            // Closed whether or not a row was read.
            cursor.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL must exist before the base class asks for a location, so it is built straight
        // after super.onCreate.
        loadApiUrl();
    }
}
