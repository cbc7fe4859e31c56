/*
 * Reads the notices for one key from the local database on a background thread, turning each
 * cursor row into a WallPost and counting unread ones. The unread count is sent through
 * callback.onResults from doInBackground. The post list is sent later through onResult in
 * onPostExecute. onPreExecute creates the list before doInBackground fills it, an order AsyncTask
 * guarantees.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class NoticePostsTask extends AsyncTask<String, Void, Void> {
    public int unreadCount = 0;
    public final DataCallback callback;
    public final Context context;
    public ArrayList<WallPost> posts;

    public NoticePostsTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        Context context = this.context;
        if (context != null) {
            // params[0] selects the notices, so execute needs at least one argument.
            Cursor messages = new DatabaseHelper(context).getNoticeList(params[0]);
            if (messages != null && messages.moveToFirst()) {
                do {
                    WallPost wallPost = new WallPost();
                    wallPost.Server_StudentID = messages.getInt(messages.getColumnIndex("Server_StudentID"));
                    wallPost.Message_Title = messages.getString(messages.getColumnIndex("Notice_Title"));
                    wallPost.Message_Type = messages.getString(messages.getColumnIndex("MessageType"));
                    wallPost.messageCount = 0;
                    wallPost.MessageServerID = messages.getInt(messages.getColumnIndex("Notice_ID"));
                    // Any non-zero Message_IsRead value counts as read.
                    wallPost.Message_IsRead = messages.getInt(messages.getColumnIndex("Message_IsRead")) != 0;
                    wallPost.Message_Body = messages.getString(messages.getColumnIndex("Notice_Description"));
                    wallPost.MessageCreatedOn = messages.getString(messages.getColumnIndex("Notice_CreatedOn"));
                    wallPost.PostedBy = messages.getString(messages.getColumnIndex("E_EmpName"));
                    wallPost.CardType = messages.getString(messages.getColumnIndex("CardType"));
                    wallPost.UpdatedDateTime = messages.getString(messages.getColumnIndex("UpdateOn"));
                    wallPost.E_EmpName = wallPost.PostedBy;
                    posts.add(wallPost);
                    if (!wallPost.Message_IsRead) {
                        unreadCount++;
                    }
                } while (messages.moveToNext());
            }

            if (messages != null) {
                messages.close();
            }

        }
        // Runs on the background thread before onPostExecute. The count is zero when the context
        // is null or no rows came back.
        callback.onResults(new Integer[]{unreadCount});
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // An empty or missing list is only logged; the callback still receives it.
        if (this.posts == null || this.posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }

        if (this.callback != null) {
            this.callback.onResult(this.posts);
        }
    }

    @Override
    public void onPreExecute() {
        this.posts = new ArrayList<>();
    }
}
