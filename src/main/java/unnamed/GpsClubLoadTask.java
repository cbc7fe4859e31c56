/*
 * Loads GPS club rows off the main thread and sorts them into bus, car and other lists by
 * transport mode. doInBackground runs the query with the first two arguments, builds one
 * GpsClubData per row and sets a per-mode flag when a row carries a non-blank IMEI. The three
 * lists reach the listener through publishProgress, and onPostExecute then sends the flags as one
 * string. The lists and flags are fields shared between the background step and the UI callbacks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.GpsClubData;

import java.util.ArrayList;

public class GpsClubLoadTask extends AsyncTask<String, ArrayList<GpsClubData>, Void> {
    public ArrayList<GpsClubData> carData;
    public ArrayList<GpsClubData> busData;
    public ArrayList<GpsClubData> otherData;
    // Set to 1 once an entry of that transport mode has a non-blank IMEI
    public int hasBus = 0;
    public int hasCar = 0;
    public int hasOther = 0;
    public final Context context;
    public final DataCallback listener;

    public GpsClubLoadTask(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... strings) {
        Context context = this.context;
        // With no context nothing is queried or published, yet onPostExecute still reports
        // "0@0@0".
        if (context != null) {
            // Needs at least two arguments; strings[0] and strings[1] go to the query unchanged.
            Cursor cursor = new DatabaseHelper(context).queryGpsClubData(strings[0], strings[1]);
            if (cursor != null) {
                // The lists are created only when the query returns a cursor, so a null cursor
                // leaves them null when they are published.
                busData = new ArrayList<>();
                carData = new ArrayList<>();
                otherData = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        String imeiNo = cursor.getString(cursor.getColumnIndex("Imei"));
                        GpsClubData gpsClubData = new GpsClubData();
                        gpsClubData.setId(cursor.getString(cursor.getColumnIndex("id")));
                        gpsClubData.setImei(imeiNo);
                        gpsClubData.setBusNumber(cursor.getString(cursor.getColumnIndex("BusNumber")));
                        gpsClubData.setRouteName(cursor.getString(cursor.getColumnIndex("RouteName")));
                        gpsClubData.setOtherInfo(cursor.getString(cursor.getColumnIndex("OtherInfo")));
                        gpsClubData.setTransportMode(cursor.getString(cursor.getColumnIndex("TransportMode")));
                        gpsClubData.setEscortName(cursor.getString(cursor.getColumnIndex("EscortName")));
                        gpsClubData.setEscortNumber(cursor.getString(cursor.getColumnIndex("EscortNumber")));
                        gpsClubData.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
                        gpsClubData.setDriverNumber(cursor.getString(cursor.getColumnIndex("DriverNumber")));
                        gpsClubData.setFromTime(cursor.getString(cursor.getColumnIndex("FromTime")));
                        gpsClubData.setToTime(cursor.getString(cursor.getColumnIndex("ToTime")));
                        gpsClubData.setPickUp(cursor.getString(cursor.getColumnIndex("PickUp")));
                        gpsClubData.setPickupPoint(cursor.getString(cursor.getColumnIndex("PickupPoint")));
                        // Bus is tested before car, and matching is a case-insensitive substring,
                        // so a mode of "Car/Bus" lands in busData and only unmatched modes reach
                        // otherData.
                        if (gpsClubData.getTransportMode().toLowerCase().contains("bus")) {
                            busData.add(gpsClubData);
                            // A null or blank IMEI still adds the row but leaves the flag as it
                            // was; flags are only ever set to 1, never back to 0.
                            if (imeiNo != null && imeiNo.trim().length() > 0) {
                                hasBus = 1;
                            }
                        } else if (gpsClubData.getTransportMode().toLowerCase().contains("car")) {
                            carData.add(gpsClubData);
                            if (imeiNo != null && imeiNo.trim().length() > 0) {
                                hasCar = 1;
                            }
                        } else {
                            otherData.add(gpsClubData);
                            if (imeiNo != null && imeiNo.trim().length() > 0) {
                                hasOther = 1;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Passes the lists in bus, car, other order; onProgressUpdate hands them to the
            // listener as one array.
            publishProgress(busData, carData, otherData);
        }
        return null;
    }


    @Override
    public void onPostExecute(Void aVoid) {
        // Encodes the flags as bus@car@other, so tracked buses with no tracked cars or others give
        // "1@0@0".
        listener.onResult(hasBus + "@" + hasCar + "@" + hasOther);
    }

    @Override
    public void onProgressUpdate(ArrayList<GpsClubData>... values) {
        super.onProgressUpdate(values);
        listener.onResults(values);
    }
}
