package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Month markers of the events calendar for one student (params[0]): the days of the synced events
 * and reminders are published first as calendar events (the whole marker list), then the days of
 * the student's holidays (every day from Holiday_FromDate to Holiday_ToDate) are the result.
 * Dates are stored as yyyy-MM-dd'T'HH:mm:ss; only their yyyy-MM-dd part is read.
 */
public class CalendarDatesTask extends AsyncTask<String, ArrayList<Event>, ArrayList<Date>> {

    public final Context context;
    public final DataCallback callback;

    public CalendarDatesTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<Date> doInBackground(String... params) {
        ArrayList<Date> holidays = new ArrayList<>();
        if (context == null) {
            return holidays;
        }
        SchoolDataAccess dataAccess = new DatabaseHelper(context);
        int color = context.getResources().getColor(R.color.card_bg_event);

        ArrayList<Event> markers = new ArrayList<>();
        // The named query lists the student's event, test and payment reminder dates, one a row,
        // in its first column.
        Cursor cursor = dataAccess.getReminderDatesForCalendar(params[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Date date = day(cursor.getString(0));
                    if (date != null) {
                        markers.add(new Event(color, date.getTime()));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        publishProgress(markers);

        cursor = dataAccess.getHolidays(params[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Date from = day(cursor.getString(cursor.getColumnIndex("Holiday_FromDate")));
                    Date to = day(cursor.getString(cursor.getColumnIndex("Holiday_ToDate")));
                    if (from != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(from);
                        do {
                            holidays.add(calendar.getTime());
                            calendar.add(Calendar.DATE, 1);
                        } while (to != null && !calendar.getTime().after(to));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return holidays;
    }

    private static Date day(String value) {
        if (value == null || value.length() < 10) {
            return null;
        }
        return DateUtils.parseDate("yyyy-MM-dd", value.substring(0, 10));
    }

    @Override
    @SafeVarargs
    public final void onProgressUpdate(ArrayList<Event>... markers) {
        callback.onResults(markers);
    }

    @Override
    public void onPostExecute(ArrayList<Date> holidays) {
        callback.onResult(holidays);
    }
}
