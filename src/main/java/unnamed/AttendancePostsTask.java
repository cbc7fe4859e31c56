/*
 * Loads attendance wall posts from the local database off the UI thread and hands them to a
 * callback on the UI thread. doInBackground forwards four string arguments to a DatabaseHelper
 * query, copies every returned row column by column into a new WallPost, and collects them in a
 * list. onPostExecute then delivers that list to the DataCallback given at construction.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class AttendancePostsTask extends AsyncTask<String, Void, ArrayList<WallPost>> {

    /**
     * Receives the finished list in onPostExecute. That call has no null check, so callers must
     * pass a non-null callback.
     */
    public final DataCallback callback;
    /**
     * A null context skips the query entirely and yields an empty list rather than null.
     */
    public final Context context;

    public AttendancePostsTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ArrayList<WallPost> doInBackground(String... sAttendance) {
        ArrayList<WallPost> mListWallPostAttendance = new ArrayList<>();
        if (context != null) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            Cursor cursor = databaseHelper.queryAttendanceAfterDate(sAttendance[0], sAttendance[1], sAttendance[2], sAttendance[3]);
            if (cursor != null) {
                // moveToFirst returns false for an empty result, so zero rows skip the loop and
                // the list stays empty. Otherwise the do-while visits every row and stops when
                // moveToNext returns false.
                if (cursor.moveToFirst()) {
                    do {
                        WallPost wallPost = new WallPost();
                        // Columns are looked up by name on every row, so the query must return
                        // each of these names, including the lowercase messagecount.
                        String MessageUniqueId = cursor.getString(cursor.getColumnIndex("MessageUniqueId"));
                        String Message_Type = cursor.getString(cursor.getColumnIndex("Message_Type"));
                        int ParentMessageID = cursor.getInt(cursor.getColumnIndex("ParentMessageID"));
                        int Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                        String Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                        int messageCount = cursor.getInt(cursor.getColumnIndex("messagecount"));
                        int MessageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                        String CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                        // Integer flags become booleans by testing greater than zero: a stored 1
                        // gives true and 0 gives false. IsAdmin below works the same way.
                        boolean Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                        String MessageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
                        String CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                        String Message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                        String MessageCreatedOn = cursor.getString(cursor.getColumnIndex("MessageCreatedOn"));
                        String Message_Category = cursor.getString(cursor.getColumnIndex("Message_Category"));
                        String PostedBy = cursor.getString(cursor.getColumnIndex("PostedBy"));
                        String SchoolName = cursor.getString(cursor.getColumnIndex("SchoolName"));
                        String SchoolOldlogo = cursor.getString(cursor.getColumnIndex("SchoolOldlogo"));
                        String CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                        String isDeletedEvent = cursor.getString(cursor.getColumnIndex("isDeletedEvent"));
                        String UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdatedDateTime"));
                        boolean IsAdmin = cursor.getInt(cursor.getColumnIndex("IsAdmin")) > 0;
                        String SchoolLogo = cursor.getString(cursor.getColumnIndex("SchoolLogo"));
                        String E_EmpName = cursor.getString(cursor.getColumnIndex("E_EmpName"));

                        wallPost.MessageUniqueId = MessageUniqueId;
                        wallPost.Message_Type = Message_Type;
                        wallPost.ParentMessageID = ParentMessageID;
                        wallPost.Server_StudentID = Server_StudentID;
                        wallPost.Message_Title = Message_Title;
                        wallPost.messageCount = messageCount;
                        wallPost.MessageServerID = MessageServerID;
                        wallPost.CreateDate = CreateDate;
                        wallPost.Message_IsRead = Message_IsRead;
                        wallPost.MessageColor = MessageColor;
                        wallPost.CreateTime = CreateTime;
                        wallPost.Message_Body = Message_Body;
                        wallPost.MessageCreatedOn = MessageCreatedOn;
                        wallPost.Message_Category = Message_Category;
                        wallPost.PostedBy = PostedBy;
                        wallPost.SchoolName = SchoolName;
                        wallPost.SchoolOldlogo = SchoolOldlogo;
                        wallPost.CardType = CardType;
                        wallPost.isDeletedEvent = isDeletedEvent;
                        wallPost.UpdatedDateTime = UpdatedDateTime;
                        wallPost.IsAdmin = IsAdmin;
                        wallPost.SchoolLogo = SchoolLogo;
                        wallPost.E_EmpName = E_EmpName;

                        mListWallPostAttendance.add(wallPost);
                    } while (cursor.moveToNext());
                }
            }
            // Closing releases the database cursor once every row has been copied; a null cursor
            // is skipped.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null: the list is empty when the context is null, the cursor is null, or no rows
        // matched.
        return mListWallPostAttendance;
    }

    @Override
    public void onPostExecute(ArrayList<WallPost> wallPosts) {
        // Runs on the UI thread after doInBackground finishes, so the callback may update views
        // directly.
        callback.onResult(wallPosts);
    }
}
