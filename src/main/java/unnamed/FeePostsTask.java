/*
 * Reads fee rows on a background thread into WallPost objects and delivers them to a listener.
 * onPreExecute creates the list, doInBackground fills it and counts unread rows, and onPostExecute
 * hands the list over on the main thread. The unread count reaches the listener first, through
 * onResults, before the list does.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class FeePostsTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    public final DataCallback listener;

    public ArrayList<WallPost> posts;
    public int unreadCount = 0;

    public FeePostsTask(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        this.posts = new ArrayList<>();
    }

    @Override
    public Void doInBackground(String... strings) {
        if (context != null) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            Cursor cursor = databaseHelper.queryFeeList(strings[0], strings[1]);
            // moveToFirst is false for an empty result, which leaves the list empty and the count
            // at 0.
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    WallPost post = new WallPost();
                    post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Fee_StudentID"));
                    post.Message_Title = cursor.getString(cursor.getColumnIndex("Fee_Title"));
                    post.Message_Type = cursor.getString(cursor.getColumnIndex("Fee_Type"));
                    post.messageCount = 0;
                    post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Fee_ServerID"));
                    post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Fee_IsRead")) != 0;
                    // Several fee columns land in WallPost fields named for other things: due date
                    // goes into MessageColor, amount into CreateTime, and status into
                    // isDeletedEvent.
                    post.MessageColor = cursor.getString(cursor.getColumnIndex("Fee_DueDate"));
                    post.CreateTime = cursor.getString(cursor.getColumnIndex("Fee_Amount"));
                    post.Message_Body = cursor.getString(cursor.getColumnIndex("Fee_Description"));
                    post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("Fee_DateCreatedOn"));
                    post.PostedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    post.SchoolName = cursor.getString(cursor.getColumnIndex("Fee_SchoolName"));
                    post.SchoolLogo = cursor.getString(cursor.getColumnIndex("Fee_SchoolLogo"));
                    post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                    post.isDeletedEvent = cursor.getString(cursor.getColumnIndex("Fee_Status"));
                    post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdatedDateTime"));
                    // Fee_DateCreatedOn fills both MessageCreatedOn and CreateDate.
                    post.CreateDate = cursor.getString(cursor.getColumnIndex("Fee_DateCreatedOn"));
                    post.IsAdmin = cursor.getInt(cursor.getColumnIndex("IsAdmin")) > 0;
                    post.messageCount = cursor.getInt(cursor.getColumnIndex("messagecount"));
                    post.E_EmpName = post.PostedBy;
                    posts.add(post);

                    if(!post.Message_IsRead) unreadCount++;

                } while(cursor.moveToNext());
            }
            if(cursor != null) cursor.close();
        }
        // Runs on the background thread, so onResults is called off the main thread; the count
        // sits alone in a one-element array.
        listener.onResults(new Integer[]{Integer.valueOf(unreadCount)});

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // An empty list is only logged and is still passed to onResult.
        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (listener != null) {
            listener.onResult(posts);
        }
    }
}
