/*
 * Loads a student's message list from the local database in the background and turns each row into
 * a WallPost, counting unread messages as it goes. onPreExecute creates the list on the UI thread
 * before doInBackground fills it, so the task must be started through execute. Rows typed "parent
 * message" take their details from the first row of the chat messages for that unique id. Other
 * rows are copied column by column. The unread count is passed to onResults from the worker
 * thread, and the finished list goes to onResult in onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class MessagePostsTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    /**
     * Allocated in onPreExecute, so it exists before doInBackground adds to it.
     */
    public ArrayList<WallPost> posts;
    public final DataCallback callback;
    /**
     * Only non-parent messages add to this count.
     */
    public int unreadCount = 0;

    public MessagePostsTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {

        // A null context skips the database read, but the unread count (0) and the empty list are
        // still reported.
        if (context != null) {
            // The first execute argument is the student id. Calling execute with no arguments
            // throws ArrayIndexOutOfBoundsException.
            String studentId = params[0];

            SchoolDataAccess dbHelper = new DatabaseHelper(context);

            Cursor cursor = dbHelper.queryMessagesList(studentId);
            // An empty result makes moveToFirst return false, so no posts are built.
            if (cursor != null && cursor.moveToFirst()) {

                do {

                    String strMsgUniqueId = cursor.getString(cursor.getColumnIndex("MessageUniqueId"));
                    String strMessageType =cursor.getString(cursor.getColumnIndex("Message_Type"));

                    if(strMessageType.equalsIgnoreCase("parent message"))
                    {
                        // Parent messages take their details from the first chat message
                        Cursor cursor1 = dbHelper.getChatMessages(""+strMsgUniqueId,"1");
                        // Only the first chat row is read. When there is none, no post is added
                        // for this message.
                        if (cursor1 != null && cursor1.moveToFirst()) {

                            WallPost post;
                            post = new WallPost();
                            post.ParentMessageID = cursor1.getInt(cursor1.getColumnIndex("ParentMessageID"));
                            post.Server_StudentID = cursor1.getInt(cursor1.getColumnIndex("Server_StudentID"));
                            post.Message_Title = cursor1.getString(cursor1.getColumnIndex("Message_Title"));
                            post.Message_Type = strMessageType;
                            // Parent message posts always carry a count of 0, and their server id
                            // below comes from the ParentMessageID column.
                            post.messageCount=0;

                            post.MessageServerID = cursor1.getInt(cursor1.getColumnIndex("ParentMessageID"));
                            post.CreateDate = cursor1.getString(cursor1.getColumnIndex("CreateDate"));
                            // The read flag comes from the outer list cursor, not from the chat
                            // row.
                            post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                            // For parent messages this field holds the isReplyEnabled column, and
                            // isDeletedEvent below holds isParentMsg.
                            post.MessageColor = cursor1.getString(cursor1.getColumnIndex("isReplyEnabled"));
                            post.CreateTime = cursor1.getString(cursor1.getColumnIndex("CreateTime"));
                            post.Message_Body = cursor1.getString(cursor1.getColumnIndex("Message_Body"));
                            post.MessageCreatedOn = cursor1.getString(cursor1.getColumnIndex("MessageCreatedOn"));
                            post.Message_Category = "";
                            post.isDeletedEvent = cursor1.getString(cursor1.getColumnIndex("isParentMsg"));
                            post.PostedBy = cursor1.getString(cursor1.getColumnIndex("postedBy"));
                            post.CardType ="Message";
                            post.MessageUniqueId = strMsgUniqueId;

                            posts.add(post);
                        }

                        // Closed on each pass so a chat cursor is not left open per parent
                        // message.
                        if(cursor1 != null )
                             cursor1.close();

                    }else{

                        WallPost post;
                        post = new WallPost();
                        post.ParentMessageID = cursor.getInt(cursor.getColumnIndex("ParentMessageID"));
                        post.Server_StudentID = cursor.getInt(cursor.getColumnIndex("Server_StudentID"));
                        post.Message_Title = cursor.getString(cursor.getColumnIndex("Message_Title"));
                        post.Message_Type = strMessageType;
                        post.messageCount=cursor.getInt(cursor.getColumnIndex("messagecount"));

                        post.MessageServerID = cursor.getInt(cursor.getColumnIndex("MessageServerID"));
                        post.CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                        post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("Message_IsRead")) > 0;
                        post.MessageColor = cursor.getString(cursor.getColumnIndex("MessageColor"));
                        post.CreateTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                        post.Message_Body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                        post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("MessageCreatedOn"));
                        post.Message_Category = cursor.getString(cursor.getColumnIndex("Message_Category"));
                        post.PostedBy = cursor.getString(cursor.getColumnIndex("PostedBy"));

                        post.SchoolName = cursor.getString(cursor.getColumnIndex("SchoolName"));
                        post.SchoolOldlogo = cursor.getString(cursor.getColumnIndex("SchoolOldlogo"));
                        post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                        post.isDeletedEvent = cursor.getString(cursor.getColumnIndex("isDeletedEvent"));
                        post.UpdatedDateTime = cursor.getString(cursor.getColumnIndex("UpdatedDateTime"));
                        post.IsAdmin = cursor.getInt(cursor.getColumnIndex("IsAdmin")) > 0;
                        post.SchoolLogo = cursor.getString(cursor.getColumnIndex("SchoolLogo"));
                        post.E_EmpName = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                        post.MessageUniqueId= strMsgUniqueId;

                        posts.add(post);

                        // Unread posts are counted only in this branch.
                        if(!post.Message_IsRead)
                        unreadCount = unreadCount +1;

                    }

                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        }
        // Runs on the worker thread before onPostExecute, with the count wrapped in a one-element
        // array.
        callback.onResults(new Integer[]{unreadCount});

        return null;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so each execution starts from a fresh empty
        // list.
        posts = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // An empty result is only logged, and the callback still receives the empty list.
        if (posts == null || posts.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (callback != null)
            callback.onResult(posts);
    }
}
