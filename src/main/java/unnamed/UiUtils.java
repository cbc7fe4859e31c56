package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Toasts, message and confirm dialogs, the network check and small view and file helpers. */
public class UiUtils {

    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A message with one OK button. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** A message whose OK button runs the action. */
    public static void showMessage(Context context, String message, ActionCallback callback) {
        showActionDialog(context, "OK", message, callback);
    }

    /** A message that stays until its one button, which runs the action, is pressed. */
    public static void showActionDialog(Context context, String buttonLabel, String message, ActionCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonLabel, (dialog, which) -> {
                    dialog.dismiss();
                    run(callback);
                })
                .show();
    }

    /** Two buttons; the positive one runs the action, the negative one only closes. */
    public static void showConfirmDialog(Context context, String positive, String negative, String message,
                                         ActionCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    run(callback);
                })
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Two buttons reported to the callback: positive as onLoadStart, negative as onLoadFinish. */
    public static void showDialog(Context context, String positive, String negative, String message,
                                  PermissionCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onLoadStart();
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onLoadFinish();
                })
                .show();
    }

    private static void run(ActionCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void applyTypeface(TextInputLayout layout, Typeface typeface) {
        layout.setTypeface(typeface);
        if (layout.getEditText() != null) {
            layout.getEditText().setTypeface(typeface);
        }
    }

    /** The file's bytes as Base64 (no line breaks); null when it cannot be read. */
    public static String encodeFileToBase64(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path behind a media content Uri, read from its _data column. */
    public static String getRealPathBelowApi11(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /** The file path behind a content Uri, including document Uris of the storage, downloads and media providers. */
    @SuppressLint("NewApi")
    public static String getRealPathApi19(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                case "com.android.providers.media.documents":
                    Uri mediaUri;
                    if ("image".equals(split[0])) {
                        mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        mediaUri = MediaStore.Files.getContentUri("external");
                    }
                    return getDataColumn(context, mediaUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
