package com.valtaren.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.crashlytics.android.Crashlytics;
import com.voicegateway.pozo.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import unnamed.UiUtils;

/**
 * Runs one download per queued intent on the worker thread, posting a single progress notification
 * that ends as a completed or error notification.
 */
public class DownloadIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 1;

    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Created when the service is constructed, so it posts to the main thread; toasts must be
     * shown from there, not from the worker thread.
     */
    public final Handler handler = new Handler();

    public DownloadIntentService() {
        super("DownloadIntentService");
    }


    /**
     * The progress bar is indeterminate, so the value passed is ignored for display; it is only
     * ever called with 0.
     */
    public final void updateProgress(int progress) {
        try {
            notificationBuilder.setProgress(100, progress, true);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When pdfUrl is null the URL is built from the web app path, the school id and the filename,
     * so filename is required in every case.
     */
    public final void downloadFile(String filename, String student_schoolId, String pdfUrl) {
        OutputStream output = null;
        InputStream input = null;
        String location_url = "";
        boolean complete = false;
        try {
            handler.post(() -> {
                try {
                    UiUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.msg_download_start));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = getApplicationContext().getResources().getString(R.string.app_name) + " " + "Download";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                // Deletes and recreates the channel each time so its settings (no lights,
                // vibration or sound) take effect even if an older channel with the same id
                // exists.
                notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID + "_123");

                NOTIFICATION_CHANNEL_ID = getApplicationContext().getResources().getString(R.string.app_name) + " " + "Download Progress";

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID +
                        "_123", NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Must use the same "_123" suffixed id that the channel was created with, or the
            // notification is dropped on Android O and later.
            notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID + "_123");

            notificationBuilder.setContentTitle(getString(R.string.app_name))
                    .setContentText("Downloading " + filename)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

            if (pdfUrl == null)
                pdfUrl = getString(R.string.web_app_path) + "attachments/" + student_schoolId + "/" + filename;

            // Only the last path segment is encoded; encoding the whole URL would escape the
            // slashes and the scheme.
            int file_ex_index = pdfUrl.lastIndexOf("/") + 1;
            String filename_url = pdfUrl.substring(file_ex_index, pdfUrl.length());
            String start_url = pdfUrl.substring(0, file_ex_index);
            // URLEncoder encodes spaces as "+", which a path does not read as a space, so they
            // become "%20". For example "my file.pdf" becomes "my%20file.pdf".
            URL url = new URL(start_url + URLEncoder.encode(filename_url, "utf-8").replace("+", "%20"));
            location_url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + getString(R.string.app_name) + "/" + filename;

            URLConnection connection = url.openConnection();
            connection.connect();
            // The returned length is discarded, so progress stays indeterminate.
            connection.getContentLength();

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + getString(R.string.app_name) + "/");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File mypath = new File(location_url);
            // The canonical path must be inside the app folder, so a filename containing ".." or
            // separators that escapes the Downloads folder is rejected before anything is written.
            if (!mypath.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + filename);
            }
            // With no dot in the filename, lastIndexOf gives -1 and the whole name becomes the
            // extension, so the MIME type lookup may return null.
            String ext = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws and the error notification is shown.
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider", mypath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()));
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentIntent(contentIntent);

            int count;
            updateProgress(0);
            // The stream is opened a second time; the earlier connect() only checks that the
            // server is reachable.
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(location_url);
            byte data[] = new byte[5 * 1024];

            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            complete = true;

            notificationBuilder.setContentText("Location: " + location_url)
                    .setContentTitle("Download Completed")
                    .setProgress(0, 0, false);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

            // Opens the file directly after download; if no app handles the type, the
            // ActivityNotFoundException branch replaces the completed text and clears the tap
            // action.
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            notificationBuilder.setContentText("No application found to view file")
                    .setProgress(0, 0, false);
            try {
                notificationBuilder.setContentIntent(null);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());

            try {
                notificationBuilder.setContentText("Error in downloading file")
                        .setProgress(0, 0, false);
                // The tap action is cleared so tapping the error does not try to open a partial or
                // missing file.
                notificationBuilder.setContentIntent(null);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } finally {
            // Streams are closed here again for the failure paths; closing an already closed
            // stream is harmless and any error is swallowed.
            try {
                if (input != null)
                    input.close();
            } catch (Exception e) {
            }
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (Exception e) {
            }
            if (output != null && !complete) new File(location_url).delete();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The "url" extra holds the file name, not a URL; the full URL comes from
            // "download_url".
            final String url = intent.getStringExtra("url");
            final String student_schoolId = intent.getStringExtra("Student_SchoolID");
            final String pdfUrl = intent.getStringExtra("download_url");
            downloadFile(url, student_schoolId, pdfUrl);
        }
    }
}
