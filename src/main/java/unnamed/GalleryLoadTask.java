/*
 * Loads gallery records from the local database on a background thread and hands the finished list
 * to a callback on the main thread. onPreExecute creates the shared galleries list. doInBackground
 * fills it with one Gallery per row of the gallery query, and for each one runs a second query for
 * its images through loadGalleryImages. onPostExecute then passes the list to
 * DataCallback.onResult. The list is created only in onPreExecute, so the task must be started
 * through execute rather than by calling doInBackground directly.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.valtaren.model.sync.Gallery;
import com.valtaren.model.wall.GalleryInfo;

import java.util.ArrayList;

public class GalleryLoadTask extends AsyncTask<String, Void, Void> {

    public final Context context;
    public final DataCallback callback;
    /**
     * Filled on the worker thread in doInBackground and read on the main thread in onPostExecute;
     * AsyncTask orders these steps, so no locking is used.
     */
    public ArrayList<Gallery> galleries;

    public GalleryLoadTask(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... strings) {
        // With no context nothing is queried, and onPostExecute still delivers the empty list
        // created in onPreExecute.
        if (context != null) {

            DatabaseHelper dbHelper = new DatabaseHelper(context);

            // Both strings[0] and strings[1] are required; the same two values are passed again as
            // authToken and studentId for every image query.
            Cursor gCursor = dbHelper.queryGalleries(strings[0], strings[1]);

            if (gCursor != null && gCursor.moveToFirst()) {
                do {
                    Gallery gallery = new Gallery();
                    gallery.setGallaryID(gCursor.getInt(gCursor.getColumnIndex("GallaryID")));
                    gallery.setGallaryName(gCursor.getString(gCursor.getColumnIndex("GallaryName")));
                    gallery.setGallaryImage(gCursor.getString(gCursor.getColumnIndex("GallaryImage")));
                    gallery.GallaryImageLocal = gCursor.getString(gCursor.getColumnIndex("GallaryImageLocal"));
                    gallery.setGallaryCreatedOn(gCursor.getString(gCursor.getColumnIndex("GallaryCreatedOn")));
                    gallery.setSchoolName(gCursor.getString(gCursor.getColumnIndex("SchoolName")));
                    gallery.setPostedBy(gCursor.getString(gCursor.getColumnIndex("E_EmpName")));
                    gallery.setSchoolID(gCursor.getInt(gCursor.getColumnIndex("SchoolID")));
                    gallery.setGalleryDescription(gCursor.getString(gCursor.getColumnIndex("GalleryDescription")));
                    gallery.setCreatedDate(gCursor.getString(gCursor.getColumnIndex("CreatedDate")));
                    gallery.setCreatedTime(gCursor.getString(gCursor.getColumnIndex("CreatedTime")));
                    // Any positive isRead value counts as read, whereas the soft-delete flag
                    // further down is true only for exactly 1.
                    gallery.setRead(gCursor.getInt(gCursor.getColumnIndex("isRead")) > 0);

                    gallery.galleryCount = gCursor.getInt(gCursor.getColumnIndex("GallaryCount"));

                    gallery.setBranchLogo(gCursor.getString(gCursor.getColumnIndex("BranchLogo")));
                    gallery.setTotalLikes(gCursor.getInt(gCursor.getColumnIndex("TotalLikes")));
                    gallery.setTotalComments(gCursor.getInt(gCursor.getColumnIndex("TotalComments")));

                    gallery.setGalleryLikeID(gCursor.getInt(gCursor.getColumnIndex("GalleryLikeID")));
                    gallery.setGalleryCommentID(gCursor.getInt(gCursor.getColumnIndex("GalleryCommentID")));
                    gallery.setGallaryImage(gCursor.getString(gCursor.getColumnIndex("GallaryImage")));
                    gallery.setGalleryLikeIsSoftDelete(gCursor.getInt(gCursor.getColumnIndex("GalleryLikeIsSoftDelete")) == 1);

                    // Runs one extra query per gallery row on the same helper; the gallery ID is
                    // turned into a string for the lookup.
                    gallery.setGalleryImages(loadGalleryImages(dbHelper, gallery.getGallaryID() + "", strings[0], strings[1]));

                    galleries.add(gallery);
                } while (gCursor.moveToNext());
            }
            // The cursor is closed whether or not the query returned rows.
            if (gCursor != null) {
                gCursor.close();
            }

        }

        return null;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or has no rows; each row becomes
     * one GalleryInfo holding the compressed and thumbnail image paths, both remote and local.
     */
    public final ArrayList<GalleryInfo> loadGalleryImages(DatabaseHelper dbHelper, String galleryID, String authToken, String studentId) {

        ArrayList<GalleryInfo> galleryInfos = new ArrayList<>();

        Cursor cursor = dbHelper.getGalleryImagesWithCounts(authToken, galleryID, studentId);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                GalleryInfo info = new GalleryInfo();
                info.gallaryDetailID = cursor.getInt(cursor.getColumnIndex("GallaryDetailID"));
                info.gallaryImageCompress = cursor.getString(cursor.getColumnIndex("GallaryImageCompress"));
                info.gallaryImageCompressLocal = cursor.getString(cursor.getColumnIndex("GallaryImageCompressLocal"));
                info.gallaryImageThumb = cursor.getString(cursor.getColumnIndex("GallaryImageThumb"));
                info.gallaryImageThumbLocal = cursor.getString(cursor.getColumnIndex("GallaryImageThumbLocal"));

                galleryInfos.add(info);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return galleryInfos;

    }

    @Override
    public void onPreExecute() {
        galleries = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Void aVoid) {

        // This only logs; the callback still receives the list, empty or not.
        if (galleries == null || galleries.isEmpty()) {
            Log.e("onPostExecute ", " no value for wall post ");
        }
        if (callback != null)
            callback.onResult(galleries);
    }


}
