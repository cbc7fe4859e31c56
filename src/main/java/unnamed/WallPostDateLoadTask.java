/*
 * Marks the transport attendance messages for the first argument as read, then loads them as
 * WallPost objects off the UI thread, optionally between two dates. onPreExecute creates the list
 * on the UI thread, doInBackground fills it from the database cursor, and onPostExecute hands it
 * to the callback if one was given. The list lives in a field, so these three steps must run in
 * that order on one task instance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class WallPostDateLoadTask extends AsyncTask<String, Void, Void> {

    /**
     * Filled in the background and read in onPostExecute; AsyncTask orders these steps, so no
     * locking is used.
     */
    public ArrayList<WallPost> wallPosts;

    public final Context context;

    public final DataCallback callback;

    public WallPostDateLoadTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {

        if (context != null) {
            // Expects four parameters: the first two go straight to the helper, and the last two
            // are optional dates.
            String startDate = params[2];
            String endDate = params[3];
            // A date given as day, three-letter month and two-digit year is rewritten as
            // eight-digit year-month-day for the query. Empty or null dates pass through
            // unchanged.
            if (!TextUtils.isEmpty(startDate)) {
                startDate = DateUtils.convertDate("dd MMM yy", "yyyyMMdd", params[2]);
            }
            if (!TextUtils.isEmpty(endDate)) {
                endDate = DateUtils.convertDate("dd MMM yy", "yyyyMMdd", params[3]);
            }
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            // Marks the messages read before the query runs.
            databaseHelper.markAllTransportAttendanceRead(params[0]);
            Cursor cursor = databaseHelper.getTransportAttendanceMessages(params[0], params[1], startDate, endDate);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        WallPost wallPost = new WallPost();
                        // Columns this query does not supply get fixed values: parent id and count
                        // 0, empty poster and employee names, not deleted, and not admin.
                        wallPost.ParentMessageID = 0;
                        wallPost.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                        wallPost.Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                        wallPost.Message_Type = cursor.getString(cursor.getColumnIndex("Message_Type"));
                        wallPost.messageCount = 0;
                        wallPost.MessageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                        // CreateDate comes from the Time column and UpdatedDateTime from
                        // updateDateTime. These names differ from those the attendance task reads.
                        wallPost.CreateDate = cursor.getString(cursor.getColumnIndex("Time"));
                        wallPost.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                        wallPost.MessageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
                        wallPost.CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                        wallPost.Message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                        wallPost.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("MessageCreatedOn"));
                        wallPost.Message_Category = cursor.getString(cursor.getColumnIndex("Message_Category"));
                        wallPost.PostedBy = "";
                        wallPost.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                        wallPost.isDeletedEvent = "0";
                        wallPost.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("updateDateTime"));
                        wallPost.IsAdmin = false;
                        wallPost.SchoolLogo = cursor.getString(cursor.getColumnIndex("SchoolLogo"));
                        wallPost.E_EmpName = "";
                        wallPosts.add(wallPost);

                    } while (cursor.moveToNext());
                }
                // Closed whenever the cursor is non-null, including when it held no rows.
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // A null callback simply drops the result.
        if (callback != null) {
            callback.onResult(wallPosts);
        }

    }

    @Override
    public void onPreExecute() {
        wallPosts = new ArrayList<>();
    }
}
