package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

/**
 * Reads wall posts from the local database off the main thread and hands the list to the callback
 * on the main thread.
 */
public class WallPostTask
  extends AsyncTask<String, Void, ArrayList<WallPost>>
{
  public final Context context;
  public final DataCallback callback;
  
  public WallPostTask(Context paramContext, DataCallback paramDataCallback)
  {
    this.context = paramContext;
    this.callback = paramDataCallback;
  }
  
  /**
   * Expects at least three arguments, passed in order to DatabaseHelper.query; the second is also
   * copied into each post's UpdatedDateTime. Returns an empty list when the context is null or no
   * rows match.
   */
  public ArrayList<WallPost> doInBackground(String... paramVarArgs)
  {
    ArrayList<WallPost> localArrayList = new ArrayList<WallPost>();
    Context localContext = this.context;
    if (localContext != null)
    {
      DatabaseHelper localDatabaseHelper = new DatabaseHelper(localContext);
      Cursor localCursor = localDatabaseHelper.getDashboardCursor(paramVarArgs[0], paramVarArgs[1], paramVarArgs[2]);
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        do
        {
          WallPost localWallPost = new WallPost();
          // Each getColumnIndex call looks up the column name again for every row; a missing
          // column gives -1, and the read then fails.
          localWallPost.MessageServerID = localCursor.getInt(localCursor.getColumnIndex("Event_ServerID"));
          localWallPost.Message_Title = localCursor.getString(localCursor.getColumnIndex("Event_Title"));
          localWallPost.Message_Body = localCursor.getString(localCursor.getColumnIndex("Event_Description"));
          localWallPost.CreateDate = localCursor.getString(localCursor.getColumnIndex("CreatedDate"));
          localWallPost.CreateTime = localCursor.getString(localCursor.getColumnIndex("CreatedTime"));
          localWallPost.E_EmpName = localCursor.getString(localCursor.getColumnIndex("E_EmpName"));
          // Any positive value in isRead counts as read.
          localWallPost.Message_IsRead = localCursor.getInt(localCursor.getColumnIndex("isRead")) > 0;
          localWallPost.MessageCreatedOn = localCursor.getString(localCursor.getColumnIndex("FromDate"));
          localWallPost.PostedBy = localWallPost.E_EmpName;
          // MessageColor is filled from the same FromDate column as MessageCreatedOn.
          localWallPost.MessageColor = localCursor.getString(localCursor.getColumnIndex("FromDate"));
          localWallPost.UpdatedDateTime = paramVarArgs[1];
          localWallPost.isDeletedEvent = localCursor.getString(localCursor.getColumnIndex("isDeleted"));
          localWallPost.CardType = localCursor.getString(localCursor.getColumnIndex("CardType"));
          localArrayList.add(localWallPost);
        } while (localCursor.moveToNext());
      }
      // Closed whether or not any rows were read, so an empty result does not leave the cursor
      // open.
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  public void onPostExecute(ArrayList<WallPost> paramArrayList)
  {
    // Runs on the main thread; the callback receives a non-null list.
    this.callback.onResult(paramArrayList);
  }
}
