/*
 * Builds a timetable from the local database off the main thread and hands the period list to the
 * listener. doInBackground queries periods with params[0], params[1] and the calendar id in
 * params[2], then runs a second query per period for its subjects and teachers. After the loop it
 * drops hidden periods that have no subjects, and if no period's subject query returned any row,
 * it empties the list. onPreExecute must create the list first; onPostExecute delivers it, empty
 * when context is null or nothing matched.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.TimeTablePeriod;
import com.valtaren.model.TimeTableSubject;

import java.util.ArrayList;

public class TimeTableLoadTask extends AsyncTask<String, Void, Void> {

    /**
     * Created in onPreExecute so onPostExecute receives a list, not null, even when no query runs.
     */
    public ArrayList<TimeTablePeriod> periods;
    public final Context context;
    public final DataCallback listener;

    public TimeTableLoadTask(final Context context, final DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        periods = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Void voids) {
        listener.onResult(periods);
    }

    @Override
    public Void doInBackground(String... params) {
        if (context != null) {
            // Becomes true once any period's subject query returns at least one row, even if every
            // such row is skipped for a non-positive SubjectID.
            boolean isValidTimeTable = false;
            TimeTablePeriod timeTablePeriod;
            SchoolDataAccess dataAccess = new DatabaseHelper(context);
            // execute needs three strings; the third is both a query argument and copied onto
            // every period.
            String calenderUniqueId = params[2];
            Cursor cursor = dataAccess.getTimeTable(params[0], params[1], calenderUniqueId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        timeTablePeriod = new TimeTablePeriod();
                        timeTablePeriod.setPeriodName(cursor.getString
                                (cursor.getColumnIndex("Period_Name")));
                        timeTablePeriod.setClsDay(cursor.getInt
                                (cursor.getColumnIndex("ClsDay")));
                        timeTablePeriod.setPeriodId(cursor.getInt
                                (cursor.getColumnIndex("ClsCalender_PeriodID")));
                        timeTablePeriod.setClassID(cursor.getInt
                                (cursor.getColumnIndex("ClassID")));
                        timeTablePeriod.setPeriodIsVisible(cursor.getInt
                                (cursor.getColumnIndex("Period_IsVisible")) == 1);
                        timeTablePeriod.setCalenderUniqueId(calenderUniqueId);

                        String startTime = cursor.getString(cursor.getColumnIndex("TeacherCalander_FromTime"));
                        String endTime = cursor.getString(cursor.getColumnIndex("TeacherCalander_ToTime"));

                        // Null times are stored as empty strings.
                        timeTablePeriod.setFromTime(startTime == null ? "" : startTime);
                        timeTablePeriod.setToTime(endTime == null ? "" : endTime);

                        // The period id is turned into a string by concatenation for this query.
                        Cursor cursor2 = dataAccess.getPeriodTeacherNames(params[0], "" + timeTablePeriod.getPeriodId(), params[1], calenderUniqueId);
                        if (cursor2 != null) {
                            if (cursor2.moveToFirst()) {
                                ArrayList<TimeTableSubject> timeTableSubjects = new ArrayList<>();
                                do {
                                    int subjectId = cursor2.getInt(cursor2.getColumnIndex("SubjectID"));
                                    // Rows with SubjectID 0 or below are left out of the list but
                                    // still count as rows for isValidTimeTable.
                                    if (subjectId > 0) {
                                        String subjectName = cursor2.getString(cursor2.getColumnIndex("Subject_Name"));
                                        TimeTableSubject timeTableSubject = new TimeTableSubject();
                                        timeTableSubject.setSubjectId(subjectId);
                                        timeTableSubject.setSubjectName(subjectName);
                                        timeTableSubject.setSubjectTeacher
                                                (cursor2.getString(cursor2.getColumnIndex("E_EmpName")));
                                        timeTableSubjects.add(timeTableSubject);
                                    }
                                } while (cursor2.moveToNext());
                                // Set only when the subject query has rows; otherwise this setter
                                // is not called for the period.
                                timeTablePeriod.setTimeTableSubjects(timeTableSubjects);
                                isValidTimeTable = true;
                            }
                            cursor2.close();
                        }
                        periods.add(timeTablePeriod);

                    } while (cursor.moveToNext());

                    /*
                        Removing the periods that have no subjects and are not visible
                    */
                    for (int index = periods.size() - 1; index >= 0; index--) {
                        // Indices run downward so each removal only shifts entries that were
                        // already checked.
                        TimeTablePeriod temp = periods.get(index);
                        ArrayList<TimeTableSubject> subjects = temp.getTimeTableSubjects();
                        // A period stays if it has subjects or is visible; for example, A visible
                        // without subjects, B hidden without subjects and C with subjects leaves A
                        // and C.
                        if ((subjects == null || subjects.isEmpty()) && !temp.isPeriodIsVisible()) {
                            periods.remove(temp);
                        }
                    }

                    // When no period got subject rows, visible periods are dropped too and an
                    // empty list is delivered.
                    if (!isValidTimeTable) {
                        periods.clear();
                    }
                }
                cursor.close();
            }
        }
        return null;
    }
}
