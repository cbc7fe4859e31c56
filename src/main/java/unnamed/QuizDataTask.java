package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

/**
 * Loads wall posts from the local database in the background and counts the unread ones.
 */
public class QuizDataTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    public ArrayList<WallPost> posts;
    public final DataCallback callback;
    public int unreadCount = 0;

    public QuizDataTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // Created on the main thread before doInBackground runs, so onPostExecute always gets a
        // list.
        posts = new ArrayList<>();
    }

    @Override
    public Void doInBackground(String... params) {
        // With a null context nothing is queried; the callback still gets a count of 0 and an
        // empty list.
        if (context != null) {
            DatabaseHelper helper = new DatabaseHelper(context);
            // At least two params are required; fewer throws an index error.
            Cursor cursor = query(helper, params);
            WallPost post;
            // An empty result leaves moveToFirst false and adds no posts.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    post = new WallPost();
                    // Column names do not always match field names, e.g. MessageType fills
                    // Message_Type and UpdatedDateToOrder fills UpdatedDateTime.
                    post.ParentMessageID = cursor.getInt(
                            cursor.getColumnIndex("ParentMessageID"));
                    post.Server_StudentID = cursor.getInt(
                            cursor.getColumnIndex("Server_StudentID"));
                    post.Message_Title = cursor.getString(
                            cursor.getColumnIndex("Message_Title"));
                    post.Message_Type = cursor.getString(
                            cursor.getColumnIndex("MessageType"));
                    post.messageCount = cursor.getInt(
                            cursor.getColumnIndex("messagecount"));
                    post.MessageServerID = cursor.getInt(
                            cursor.getColumnIndex("MessageServerID"));
                    post.CreateDate = cursor.getString(
                            cursor.getColumnIndex("CreateDate"));
                    // Any stored value above zero counts as true.
                    post.Message_IsRead = cursor.getInt(
                            cursor.getColumnIndex("Message_IsRead")) > 0;
                    post.MessageColor = cursor.getString(
                            cursor.getColumnIndex("MessageColor"));
                    post.CreateTime = cursor.getString(
                            cursor.getColumnIndex("CreateTime"));
                    post.Message_Body = cursor.getString(
                            cursor.getColumnIndex("Message_Body"));
                    post.MessageCreatedOn = cursor.getString(
                            cursor.getColumnIndex("MessageCreatedOn"));
                    post.Message_Category = cursor.getString(
                            cursor.getColumnIndex("Message_Category"));
                    post.PostedBy = cursor.getString(
                            cursor.getColumnIndex("PostedBy"));
                    post.SchoolName = cursor.getString(
                            cursor.getColumnIndex("SchoolName"));
                    post.SchoolOldlogo = cursor.getString(
                            cursor.getColumnIndex("SchoolOldlogo"));
                    post.CardType = cursor.getString(
                            cursor.getColumnIndex("CardType"));
                    post.isDeletedEvent = cursor.getString(
                            cursor.getColumnIndex("isDeletedEvent"));
                    post.UpdatedDateTime = cursor.getString(
                            cursor.getColumnIndex("UpdatedDateToOrder"));
                    post.IsAdmin = cursor.getInt(
                            cursor.getColumnIndex("IsAdmin")) > 0;
                    post.SchoolLogo = cursor.getString(
                            cursor.getColumnIndex("SchoolLogo"));
                    post.E_EmpName = cursor.getString(
                            cursor.getColumnIndex("E_EmpName"));
                    post.MessageUniqueId = cursor.getString(
                            cursor.getColumnIndex("MessageUniqueId"));
                    posts.add(post);

                    if(!post.Message_IsRead) unreadCount++;

                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }

        // Runs on the background thread, before onResult(posts) runs on the main thread, so the
        // count arrives first.
        callback.onResults(unreadCount);

        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        if (callback != null) {
            callback.onResult(posts);
        }
    }

    /** The cards this task loads; the survey and library lists load theirs through the same rows. */
    protected Cursor query(DatabaseHelper helper, String... params) {
        return helper.getQuizList(params[0], params[1]);
    }
}
