package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

/**
 * Loads wall posts from the local database in the background.
 */

public class WallPostLoader extends AsyncTask<String, Void, Void> {

    /**
     * the app context
     */
    public final Context context;

    /**
     * the callback receiving the unread count and the loaded posts.
     */
    public final DataCallback callback;

    /**
     * the posts loaded.
     */
    public ArrayList<WallPost> posts;

    /**
     * the count of unread posts.
     */
    public int unreadCount = 0;

    /**
     * Wall post loader
     * @param context the app context
     * @param callback  the callback receiving the results
     */
    public WallPostLoader(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... arg) {

        if (context != null) {
            // arg[0] is the query passed to DatabaseHelper; calling execute with no arguments
            // throws here.
            Cursor cursor = new DatabaseHelper(context).queryNewsLetterList(arg[0]);

            // A null cursor or one with no rows adds no posts and leaves unreadCount at 0.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    //map each row to a WallPost

                    WallPost post = new WallPost();
                    post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                    post.Message_Title = cursor.getString(cursor.getColumnIndex("NewsLetter_Title"));
                    post.Message_Type = cursor.getString(cursor.getColumnIndex("MessageType"));
                    post.messageCount = 0;
                    post.MessageServerID = cursor.getInt(cursor.getColumnIndex("NewsLetter_ID"));
                    // Any positive stored value counts as read.
                    post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                    post.Message_Body = cursor.getString(cursor.getColumnIndex("NewsLetter_Description"));
                    post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("NewsLetter_CreatedOn"));
                    post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                    post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdateOn"));
                    post.E_EmpName =  post.PostedBy;
                    posts.add(post);

                    if (!post.Message_IsRead) {
                        unreadCount++;
                    }

                } while (cursor.moveToNext());

            }

            // Closed on every path that got a cursor, including an empty result.
            if (cursor != null) {
                cursor.close();
            }

        }
        // Called on the background thread, not through publishProgress, so the listener must not
        // touch views directly. callback is not null-checked here, unlike in onPostExecute.
        callback.onResults(new Integer[]{Integer.valueOf(unreadCount)});
        return null;
    }

    @Override
    public void onPostExecute(Void a) {
        // Only logs; the callback still receives the list even when it is empty.
        if(posts == null || posts.isEmpty()){
            Log.e("onPostExecute ", " no value for wall post ");
        }

        if(callback != null) {
            callback.onResult(this.posts);
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground, which adds rows to this list; executing
        // without it leaves posts null.
        posts = new ArrayList<>();
    }
}
