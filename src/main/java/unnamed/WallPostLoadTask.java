/*
 * Loads study posts for one key from the local database on a background thread and counts the
 * unread ones. onPreExecute creates the shared posts list. doInBackground fills it from the
 * study-list query and reports the unread total through DataCallback.onResults. onPostExecute then
 * hands the list to DataCallback.onResult on the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class WallPostLoadTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    public final DataCallback callback;
    public ArrayList<WallPost> posts;
    /**
     * Counts rows whose Message_IsRead is 0; it starts at zero for each new task.
     */
    public int unreadCount = 0;

    public WallPostLoadTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        if (context != null) {

            DatabaseHelper dbHelper = new DatabaseHelper(context);

            // params[0] is the only argument read.
            Cursor cursor = dbHelper.getStudyList(params[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    WallPost post = new WallPost();
                    post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                    post.Message_Title = cursor.getString(cursor.getColumnIndex("Study_Title"));
                    post.Message_Type = cursor.getString(cursor.getColumnIndex("MessageType"));

                    // Not read from the query; it is always zero here.
                    post.messageCount = 0;

                    post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Study_ID"));
                    post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) != 0;
                    post.Message_Body = cursor.getString(cursor.getColumnIndex("Study_Description"));
                    post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Study_CreatedOn"));

                    post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                    post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdateOn"));

                    // Copies the poster name, so both fields hold the same value.
                    post.E_EmpName = post.PostedBy;

                    posts.add(post);
                    if (!post.Message_IsRead) {
                        unreadCount++;
                    }

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        // Runs on the worker thread before onPostExecute. It is reached even when context is null,
        // and then reports a count of 0 in the one-element array.
        callback.onResults(new Integer[]{unreadCount});
        return null;
    }


    @Override
    public void onPreExecute() {
        posts = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Void aVoid) {

        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (callback != null)
            callback.onResult(posts);
    }
}
