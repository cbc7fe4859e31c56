/*
 * Runs a background database read for one study entry and one student: it marks the entry read,
 * then turns each row of the study-detail cursor into an EventDetail and publishes it as soon as
 * it is built. The first row carries the real title and the cursor's total row count, while later
 * rows get numbered update titles. Each item's attachments are fetched with a separate query
 * before it is published, and onProgressUpdate hands the items one at a time to the callback on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;

import java.util.ArrayList;

public class EventDetailTask extends AsyncTask<String, EventDetail, Void> {
    public final Context context;
    public final DataCallback listener;

    public EventDetailTask(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Void doInBackground(String... params) {
        // With a null context nothing is queried, no progress is published and the callback is
        // never called.
        if (context != null) {
            SchoolDataAccess dataAccess = new DatabaseHelper(context);

            // Parameter order matters: the student id must come first and the event id second, or
            // both queries receive swapped keys.
            String studentId = params[0];
            String eventId = params[1];

            // Marking read happens before the detail query, so the rows read below already reflect
            // the read state.
            dataAccess.markStudyRead(eventId, studentId);

            Cursor cursor = dataAccess.queryStudyDetail(eventId, studentId);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex("E_EmpName"));

                    // A null column or the literal text "null" (any case) is shown as an empty
                    // poster name.
                    if (name == null || name.equalsIgnoreCase("null")) {
                        name = "";
                    }

                    EventDetail messageDetail = new EventDetail();
                    messageDetail.isFirstRow = true;
                    messageDetail.messageTitle = cursor.getString(cursor.getColumnIndex("Study_Title"));
                    messageDetail.createDate = cursor.getString(cursor.getColumnIndex("Study_CreatedOn"));
                    messageDetail.message_Body = cursor.getString(cursor.getColumnIndex("Study_Description"));
                    messageDetail.messageServerID = cursor.getInt(cursor.getColumnIndex("Study_ID"));
                    messageDetail.schoolId = cursor.getInt(cursor.getColumnIndex("Student_SchoolID"));
                    messageDetail.branchId = cursor.getString(cursor.getColumnIndex("Student_BranchID"));
                    messageDetail.postedBy = name;
                    messageDetail.isAdmin = false;
                    // The 24-hour stored timestamp is converted to the 12-hour pattern with an
                    // AM/PM marker, and formatDate then receives that result together with the
                    // same 12-hour pattern.
                    messageDetail.createDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a", messageDetail.createDate);
                    messageDetail.createDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a", messageDetail.createDate);
                    // The count covers every row, including this first one, so a cursor of 3 rows
                    // gives a messageCount of 3 on the first item only.
                    messageDetail.messageCount = cursor.getCount();

                    messageDetail.attachmentArrayList = loadAttachments(messageDetail.messageServerID + "");

                    publishProgress(messageDetail);

                    // The counter numbers the follow-up rows: the second row is titled "Update 1"
                    // and the third "Update 2".
                    int index = 1;

                    if (cursor.moveToNext())
                        do {
                            String name1 = cursor.getString(cursor.getColumnIndex("E_EmpName"));

                            if (name1 == null || name1.equalsIgnoreCase("null")) {
                                name1 = "";
                            }

                            EventDetail messageDetail1 = new EventDetail();
                            messageDetail1.isFirstRow = false;
                            messageDetail1.isAdmin = false;
                            messageDetail1.createDate = cursor.getString(cursor.getColumnIndex("Study_CreatedOn"));
                            messageDetail1.message_Body = cursor.getString(cursor.getColumnIndex("Study_Description"));
                            messageDetail1.messageServerID = cursor.getInt(cursor.getColumnIndex("Study_ID"));
                            messageDetail1.schoolId = cursor.getInt(cursor.getColumnIndex("Student_SchoolID"));
                            messageDetail1.branchId = cursor.getString(cursor.getColumnIndex("Student_BranchID"));
                            messageDetail1.postedBy = name1;

                            messageDetail1.createDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a", messageDetail1.createDate);
                            messageDetail1.createDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a", messageDetail1.createDate);

                            messageDetail1.messageTitle = "Update " + index;

                            messageDetail1.attachmentArrayList = loadAttachments(messageDetail1.messageServerID + "");

                            publishProgress(messageDetail1);

                            index++;
                        } while (cursor.moveToNext());


                }
                // The cursor is closed whether or not it had rows, but only when the query
                // returned one.
                cursor.close();
            }

        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the study has no attachment rows, so consumers
     * must check for null.
     */
    public final ArrayList<Attachment> loadAttachments(String id) {
        // A new helper is opened for every call, so one detail with N rows creates N extra
        // helpers.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        Cursor cursor = databaseHelper.getStudyAttachments(id);
        ArrayList<Attachment> attachments = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                attachments = new ArrayList<>();

                do {
                    Attachment attachment = new Attachment();
                    attachment.setSchoolAttachment_Name(cursor.getString(cursor.getColumnIndex("StudyAttachment_ActualName")));
                    attachment.setAttachmentUrl(cursor.getString(cursor.getColumnIndex("StudyAttachment_URL")));
                    attachments.add(attachment);
                } while (cursor.moveToNext());

            }
        }

        if (cursor != null)
            cursor.close();
        return attachments;
    }


    @Override
    public void onProgressUpdate(EventDetail... values) {
        // Only the first value is forwarded, which is enough because every publishProgress call
        // above passes exactly one item.
        listener.onResults(new EventDetail[]{values[0]});
    }
}
