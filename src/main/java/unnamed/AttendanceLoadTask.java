package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.valtaren.ui.fragment.AttendanceFragment;
import com.voicegateway.pozo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads one month of a student's attendance for the attendance calendar: params[0] is the student
 * server id, params[1] and params[2] the first and last day of the month (yyyy-MM-dd'T'00:00:00).
 * Fills the counts of present, absent, leave, half-day and holiday days and the student's day-off
 * ids, and hands back one calendar event per marked day.
 */
public class AttendanceLoadTask extends AsyncTask<String, Void, ArrayList<Event>> {

    public final Context context;
    public final DataCallback listener;
    public final AttendanceFragment.AttendanceCounts counts;
    public final Date selectedDate;

    public AttendanceLoadTask(Context context, DataCallback listener,
                              AttendanceFragment.AttendanceCounts counts, Date selectedDate) {
        this.context = context;
        this.listener = listener;
        this.counts = counts;
        this.selectedDate = selectedDate;
    }

    @Override
    public ArrayList<Event> doInBackground(String... params) {
        ArrayList<Event> events = new ArrayList<>();
        if (context == null) {
            return events;
        }
        SchoolDataAccess db = new DatabaseHelper(context);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String monthStart = params[1].substring(0, 10);
        String monthEnd = params[2].substring(0, 10);

        // Marks of the month; the last day is taken up to its end.
        Cursor cursor = db.getAttendanceMessages(params[0], monthStart + "T00:00:00", monthEnd + "T23:59:59");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String status = cursor.getString(cursor.getColumnIndex("AttDetails_Status"));
                    String atDate = cursor.getString(cursor.getColumnIndex("AtDate"));
                    int color;
                    if ("P".equalsIgnoreCase(status)) {
                        counts.presentCount++;
                        color = R.color.attendance_present;
                    } else if ("A".equalsIgnoreCase(status)) {
                        counts.absentCount++;
                        color = R.color.attendance_absent;
                    } else if ("L".equalsIgnoreCase(status)) {
                        counts.leaveCount++;
                        color = R.color.attendance_leave;
                    } else if ("HD".equalsIgnoreCase(status)) {
                        counts.halfDayCount++;
                        color = R.color.attendance_hd;
                    } else {
                        continue;
                    }
                    Date day = parseDay(dayFormat, atDate);
                    if (day != null) {
                        events.add(new Event(context.getResources().getColor(color), day.getTime(), status));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Holidays: each active holiday's days that fall inside the month.
        cursor = db.getHolidays(params[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Date from = parseDay(dayFormat, cursor.getString(cursor.getColumnIndex("Holiday_FromDate")));
                    Date to = parseDay(dayFormat, cursor.getString(cursor.getColumnIndex("Holiday_ToDate")));
                    if (from == null) {
                        continue;
                    }
                    if (to == null) {
                        to = from;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(from);
                    while (!calendar.getTime().after(to)) {
                        String day = dayFormat.format(calendar.getTime());
                        if (day.compareTo(monthStart) >= 0 && day.compareTo(monthEnd) <= 0) {
                            counts.holidayCount++;
                            events.add(new Event(context.getResources().getColor(R.color.attendance_holiday),
                                    calendar.getTimeInMillis(), cursor.getString(cursor.getColumnIndex("Holiday_HolidayName"))));
                        }
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Weekly days off of the student's timetable.
        cursor = db.getDayIds(params[0]);
        if (cursor != null) {
            int[] dayOffIds = new int[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                dayOffIds[i++] = cursor.getInt(cursor.getColumnIndex("DayId"));
            }
            counts.dayOffIds = dayOffIds;
            cursor.close();
        }
        return events;
    }

    @Override
    public void onPostExecute(ArrayList<Event> events) {
        listener.onResults(events);
        listener.onResult(counts);
    }

    private static Date parseDay(SimpleDateFormat dayFormat, String value) {
        if (value == null || value.length() < 10) {
            return null;
        }
        try {
            return dayFormat.parse(value.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }
}
