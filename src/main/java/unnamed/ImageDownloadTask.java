/*
 * Downloads each gallery item's thumbnail URL into the app-named folder under the public Downloads
 * directory, then records the local path both in the database and on the item. Items run in list
 * order on a background thread, and each finished or already-present file is published at once, so
 * onProgressUpdate passes items to the callback on the main thread one by one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.razorpay.R;
import com.valtaren.model.wall.GalleryInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImageDownloadTask extends AsyncTask<Void, GalleryInfo, Void> {

    public final DataCallback listener;
    public ArrayList<GalleryInfo> galleryInfos;
    public Context context;
    public String tag;

    public ImageDownloadTask(ArrayList<GalleryInfo> galleryInfos, Context context, String tag, DataCallback listener) {
        this.galleryInfos = galleryInfos;
        this.context = context;
        this.tag = tag;
        this.listener = listener;
    }


    @Override
    public Void doInBackground(Void... voids) {
        try {
            // The folder name comes from the app_name string resource, and every file path below
            // is built by appending the file name to this root.
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + context.getString(R.string.app_name) + "/";

            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            for (GalleryInfo galleryInfo : galleryInfos) {
                String imageUrl = galleryInfo.gallaryImageThumb;
                int id = galleryInfo.galleryId;
                // The file name is the text after the last slash, so a URL ending in "/img/a.jpg"
                // saves as "a.jpg"; with no slash, lastIndexOf returns -1 and the whole string is
                // used.
                String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
                downloadImage(galleryInfo, root, imageUrl, fileName, databaseHelper, galleryInfo.gallaryDetailID, tag, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public final void downloadImage(GalleryInfo galleryInfo, String root, String src, String imagePath, DatabaseHelper databaseHelper, int detailId, String tag, int id) {
        InputStream in = null;
        OutputStream out = null;
        File file = new File(root + imagePath);
        // An existing file is treated as already downloaded: nothing is fetched and its path is
        // published directly.
        if (!file.exists()) {
            URL url;
            byte[] buffer = new byte[1024];
            try {
                url = new URL(src);
                // The multi-argument URI constructor quotes characters that are illegal in a URI,
                // such as spaces in the path, before the URL is opened.
                URL ur = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
                URLConnection uc = ur.openConnection();
                uc.connect();
                in = new BufferedInputStream(ur.openStream());
                // Bytes go to a ".part" file first, and the file is renamed to its final name only
                // after the whole stream has been copied.
                out = new FileOutputStream(root + imagePath + ".part");
                int read;

                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                in.close();
                if (!new File(root + imagePath + ".part").renameTo(file)) {
                    throw new IOException("Could not rename downloaded file");
                }
                // The database and the item are updated only after the copy completes, so a failed
                // transfer leaves no local path recorded, and a partial file is never kept under
                // the final name.
                databaseHelper.updateGalleryThumbLocal(root + imagePath, id + "", detailId + "", tag);
                galleryInfo.gallaryImageThumbLocal = root + imagePath;
                publishProgress(galleryInfo);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Here the database is not updated; only the in-memory item gets the path.
            galleryInfo.gallaryImageThumbLocal = root + imagePath;
            publishProgress(galleryInfo);
        }
    }

    @Override
    public void onProgressUpdate(GalleryInfo... values) {
        super.onProgressUpdate(values);
        // All published values are forwarded, though each publishProgress call in this task passes
        // a single item.
        listener.onResults(values);
    }
}
