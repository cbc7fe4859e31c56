/*
 * Reads one gallery's header and its image rows from the local database on a background thread and
 * reports both to a DataCallback. The ten header fields go through publishProgress to onResults on
 * the UI thread. Each image row then becomes a GalleryInfo in the list that onPreExecute creates,
 * and onPostExecute hands that list to onResult. The list exists only after onPreExecute, so the
 * task must be started with execute rather than by calling doInBackground directly.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.wall.GalleryInfo;

import java.util.ArrayList;

public class GalleryImagesTask extends AsyncTask<String, String, Void>
{
  public final Context context;
  public final DataCallback callback;
  public ArrayList<GalleryInfo> galleries;
  
  public GalleryImagesTask(Context context, DataCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }
  
  public Void doInBackground(String... params)
  {
    // Params must hold at least three strings, in the order school id, gallery id, session id;
    // fewer throws ArrayIndexOutOfBoundsException.
    String schoolId = params[0];
    String galleryId = params[1];
    String sessionId = params[2];
    SchoolDataAccess dataAccess = new DatabaseHelper(this.context);
    Cursor cursor2 = dataAccess.queryGalleryDetail(schoolId, galleryId);
    // Keeps the header's GallaryCreatedOn for every image; it stays null when the header cursor is
    // null or empty, so each GalleryInfo then gets a null galleryCreatedOn.
    String str2 = null;
    if (cursor2 != null)
    {
      if (cursor2.moveToFirst())
      {
        String GallaryName = cursor2.getString(cursor2.getColumnIndex("GallaryName"));
        String PostedBy = cursor2.getString(cursor2.getColumnIndex("PostedBy"));
        String SchoolName = cursor2.getString(cursor2.getColumnIndex("SchoolName"));
        String CreatedDate = cursor2.getString(cursor2.getColumnIndex("CreatedDate"));
        str2 = cursor2.getString(cursor2.getColumnIndex("GallaryCreatedOn"));
        String strCreatedTime = cursor2.getString(cursor2.getColumnIndex("CreatedTime"));
        String strValue = cursor2.getString(cursor2.getColumnIndex("GalleryDescription"));
        String strLastDateTime = cursor2.getString(cursor2.getColumnIndex("UpdatedDateTime"));
        String strviewIsVisited = cursor2.getString(cursor2.getColumnIndex("isCount"));
        String strBranchLogo = cursor2.getString(cursor2.getColumnIndex("BranchLogo"));
        // onResults receives this array in this order, from GallaryName at index 0 to BranchLogo
        // at index 9, and at most once, only when a header row exists.
        publishProgress(new String[] { GallaryName, PostedBy, SchoolName, CreatedDate, str2, strCreatedTime, strValue, strLastDateTime, strviewIsVisited, strBranchLogo });
      }
      cursor2.close();
    }
    Cursor cursor = dataAccess.getGalleryImagesWithCounts(schoolId, galleryId, sessionId);
    
    if (cursor != null)
    {
      if (cursor.moveToFirst()) {
        do
        {
          GalleryInfo gallery = new GalleryInfo();
          // Parsed only when an image row exists; "12" gives 12, while a non-numeric id throws
          // NumberFormatException inside the background work.
          gallery.galleryId = Integer.parseInt(galleryId);
          gallery.gallaryDetailID = cursor.getInt(cursor.getColumnIndex("GallaryDetailID"));
          gallery.gallaryImageCompress = cursor.getString(cursor.getColumnIndex("GallaryImageCompress"));
          gallery.gallaryImageCompressLocal = cursor.getString(cursor.getColumnIndex("GallaryImageCompressLocal"));
          gallery.gallaryImageThumb = cursor.getString(cursor.getColumnIndex("GallaryImageThumb"));
          gallery.gallaryImageThumbLocal = cursor.getString(cursor.getColumnIndex("GallaryImageThumbLocal"));
          gallery.totalLike = cursor.getInt(cursor.getColumnIndex("TotalLikes"));
          gallery.totalComment = cursor.getInt(cursor.getColumnIndex("TotalComments"));
          gallery.likeGalleryDetailId = cursor.getInt(cursor.getColumnIndex("likeGalleryDetailID"));
          gallery.commentGalleryDetailId = cursor.getInt(cursor.getColumnIndex("commentGalleryDetailID"));
          // Only the value 1 counts as deleted; 0 or any other value gives false.
          gallery.isSoftDeleted = cursor.getInt(cursor.getColumnIndex("IsSoftDelete")) == 1;
          gallery.galleryCreatedOn = str2;
          galleries.add(gallery);
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    return null;
  }
  
  public void onPostExecute(Void result)
  {
    // The list is empty, not null, when the image cursor is null or has no rows.
    callback.onResult(galleries);
  }
  
  public void onProgressUpdate(String... values)
  {
    callback.onResults(values);
  }
  
  public void onPreExecute()
  {
    galleries = new ArrayList<>();
  }
}
