/*
 * Loads assignment rows from the local database off the main thread and turns each into a
 * WallPost. onPreExecute creates the list, doInBackground fills it and counts unread rows, and
 * onPostExecute passes the list to listener.onResult. The unread count reaches listener.onResults
 * from the background thread, before the list is delivered.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class AssignmentPostsTask extends AsyncTask<String, Void, Void> {

    public ArrayList<WallPost> posts;
    public final Context context;
    public final DataCallback listener;
    /**
     * Starts at zero and is only increased inside doInBackground, once per unread row.
     */
    public int unreadCount = 0;
    /**
     * Passed unchanged to queryAssignmentList along with the first execute argument.
     */
    public final int type;

    public AssignmentPostsTask(final Context context, final DataCallback listener, final int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onPreExecute() {
        posts = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Void voids) {
        // Only logs here; an empty list is still delivered, for example when context was null or
        // the query matched no rows.
        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (listener != null) {
            listener.onResult(posts);
        }
    }

    @Override
    public Void doInBackground(String... params) {
        if (context != null) {
            SchoolDataAccess dataAccess = new DatabaseHelper(context);
            // Only params[0] is read, so execute must be given at least one string.
            Cursor cursor = dataAccess.queryAssignmentList(params[0], type);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        WallPost wallPost = new WallPost();
                        wallPost.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                        wallPost.Message_Title = cursor.getString(cursor.getColumnIndex("Assignement_Title"));
                        wallPost.Message_Type = cursor.getString(cursor.getColumnIndex("MessageType"));
                        wallPost.messageCount = 0;
                        wallPost.MessageServerID = cursor.getInt(cursor.getColumnIndex("Assignement_ID"));
                        // Any nonzero stored value counts as read; 0 means unread and adds one to
                        // unreadCount below.
                        wallPost.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) == 0 ? false : true;
                        wallPost.Message_Body = cursor.getString(cursor.getColumnIndex("Assignement_Description"));
                        wallPost.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Assignement_CreatedOn"));
                        wallPost.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                        wallPost.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                        wallPost.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdateOn"));
                        // Copies the employee name so both fields hold the same value.
                        wallPost.E_EmpName = wallPost.PostedBy;
                        posts.add(wallPost);
                        if (!wallPost.Message_IsRead) {
                            unreadCount += 1;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // Also reached when context is null, which reports a count of 0.
        listener.onResults(new Integer[]{unreadCount});
        return null;
    }
}
