/*
 * Loads wall posts from the local database on a background thread and hands the list to a callback
 * on the main thread. doInBackground turns each cursor row into a WallPost; onPostExecute passes
 * the result on.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

public class WallPostTask
  extends AsyncTask<String, Void, ArrayList<WallPost>>
{
  public final Context context;
  public final DataCallback callback;
  
  public WallPostTask(Context context, DataCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }
  
  /**
   * Expects at least three parameters, all passed to getDashboardCursor; the second is also stored
   * in each post's UpdatedDateTime.
   */
  public ArrayList<WallPost> doInBackground(String... params)
  {
    ArrayList<WallPost> posts = new ArrayList<WallPost>();
    Context ctx = this.context;
    if (ctx != null)
    {
      DatabaseHelper databaseHelper = new DatabaseHelper(ctx);
      Cursor cursor = databaseHelper.getDashboardCursor(params[0], params[1], params[2]);
      // A null or empty cursor adds nothing, as does a null context above, so the result is then
      // an empty list, not null.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        do
        {
          WallPost post = new WallPost();
          post.MessageServerID = cursor.getInt(cursor.getColumnIndex("Event_ServerID"));
          post.Message_Title = cursor.getString(cursor.getColumnIndex("Event_Title"));
          post.Message_Body = cursor.getString(cursor.getColumnIndex("Event_Description"));
          post.CreateDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
          post.CreateTime = cursor.getString(cursor.getColumnIndex("CreatedTime"));
          post.E_EmpName = cursor.getString(cursor.getColumnIndex("E_EmpName"));
          // Any stored value above zero counts as read.
          post.Message_IsRead = cursor.getInt(cursor.getColumnIndex("isRead")) > 0;
          post.MessageCreatedOn = cursor.getString(cursor.getColumnIndex("FromDate"));
          post.PostedBy = post.E_EmpName;
          post.MessageColor = cursor.getString(cursor.getColumnIndex("FromDate"));
          post.UpdatedDateTime = params[1];
          post.isDeletedEvent = cursor.getString(cursor.getColumnIndex("isDeleted"));
          post.CardType = cursor.getString(cursor.getColumnIndex("CardType"));
          posts.add(post);
        } while (cursor.moveToNext());
      }
      // Closed whether or not it had rows.
      if (cursor != null) {
        cursor.close();
      }
    }
    return posts;
  }
  
  /**
   * Called by AsyncTask on the main thread with doInBackground's list.
   */
  public void onPostExecute(ArrayList<WallPost> posts)
  {
    this.callback.onResult(posts);
  }
}
