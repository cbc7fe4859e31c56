/*
 * Collects a note and optional file attachments for the current student and posts them to the
 * server as a special request. Tapping send goes through checkStudentActive, then
 * validateAndSubmit, and then either straight to submitRequest or through initTransferUtility.
 * initTransferUtility either uploads each file to an S3 bucket through uploadFiles or falls back
 * to prepareFileNames. Attachments are held in selectedFilePaths, whose index also keys the three
 * parallel JSON arrays, and transferIndexMap links each upload to that index. The transfer
 * listener calls submitRequest once every upload has either completed or failed. The isBusy flag
 * blocks repeat sends until a result, an error or a failed check clears it.
 */
package com.valtaren.ui.fragment.messages;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valtaren.MylyApplication;
import com.valtaren.model.sync.Attachment;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionDialog;
import android.support.v4.content.ContextCompat;
import unnamed.WebServiceRequest;
import unnamed.ResponseListener;
import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.UiUtils;
import unnamed.MediaUtils;

/**
 * Fragment that also receives the POST response through ResponseListener, so onResult and onError
 * below are the last steps of a send.
 */
public class SendSpecialRequestFragment extends BaseFragment implements ResponseListener {
    // bucket name for storing file
    public String bucketName;

    // hold number of uploaded asset
    public int uploadedCount = 0;

    // total file size
    public double totalFileSizeKb = 0;

    // hold file path
    public ArrayList<String> selectedFilePaths;

    // edit text
    public EditText noteEditText;

    // layout
    public LinearLayout attachmentContainer;
    public View footerDivider;

    // to avoid multiple click
    public boolean isBusy = false;

    // json array
    public JSONArray actualNames = new JSONArray();
    /**
     * storedNames holds, per attachment index, the name the file is sent under; actualNames holds
     * the original name, or "" while the content must still be sent inline.
     */
    public JSONArray storedNames = new JSONArray();
    /**
     * Byte length of each attachment, by the same index; JSONArray.put(index, value) pads any
     * skipped slots with null.
     */
    public JSONArray fileSizes = new JSONArray();

    // map for holding index of attachment associated with pending uploads
    public HashMap<Integer, Integer> transferIndexMap = new HashMap<>();
    /**
     * Non-null only after initTransferUtility found a bucket name; as a field it keeps its value
     * across later sends from this fragment.
     */
    public TransferUtility transferUtility;
    /**
     * One listener is shared by every upload observer, and transferIndexMap turns the transfer id
     * back into the attachment index.
     */
    public TransferListener transferListener = new TransferListener() {
        @Override
        public void onStateChanged(int id, TransferState state) {
            try {
                if (TransferState.COMPLETED.equals(state)) {
                    int transferIndex = transferIndexMap.get(id);
                    String path = selectedFilePaths.get(transferIndex);
                    // Takes the text after the last '/', so "/sdcard/Docs/b.pdf" gives "b.pdf"; a
                    // non-blank actual name tells submitRequest not to send that file's content.
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    actualNames.put(transferIndex, fileName);
                    uploadedCount++;
                    // Completions and failures both increment the count, so with 3 files, 2
                    // completed and 1 failed still reach 3 and trigger the single submit.
                    if (uploadedCount >= selectedFilePaths.size()) {
                        submitRequest();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onError(int id, Exception ex) {
            try {
                // A failed upload counts as finished, and its empty actual name makes
                // submitRequest send the file content inline instead.
                uploadedCount++;
                int transferIndex = transferIndexMap.get(id);
                actualNames.put(transferIndex, "");
                if (uploadedCount >= selectedFilePaths.size()) {
                    submitRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Takes no arguments; studentId, databaseId and sessionMasterId used later come from
     * BaseFragment.
     */
    public static SendSpecialRequestFragment newInstance() {
        SendSpecialRequestFragment fragment = new SendSpecialRequestFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives menu taps, all of which act as back.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts with no attachments and a zero size total.
        selectedFilePaths = new ArrayList<>();
        totalFileSizeKb = 0;
        return inflater.inflate(R.layout.fragment_send_special_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        noteEditText = (EditText) view
                .findViewById(R.id.special_request_note_edittext);
        attachmentContainer = (LinearLayout) view
                .findViewById(R.id.special_request_attachment_container);
        footerDivider = view.findViewById(R.id.special_request_footer_divider);

        // set button click listener
        view.findViewById(R.id.special_request_send_button)
                .setOnClickListener(v -> checkStudentActive());

        view.findViewById(R.id.special_request_attachment_button)
                .setOnClickListener(v -> onAttachClicked());
    }

    /**
     * Resolves a picked Uri to a file path through the UiUtils helper chosen by SDK level, falling
     * back to uri.getPath() when the helper gives null or blank text.
     */
    public final String getRealPath(Uri uri) {
        String filePath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            filePath = UiUtils.getRealPathBelowApi11(activity, uri);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            filePath = UiUtils.getRealPathBelowApi11(activity, uri);
        } else {
            filePath = UiUtils.getRealPathApi19(activity, uri);
        }

        // just some safety built in
        return filePath == null || filePath.trim().length() < 1
                ? uri.getPath() : filePath;
    }

    @Override
    public void refresh() {

    }

    @Override
    public <T> void onResult(T response, String requestTag, Bundle reqData) {
        // Progress is hidden and isBusy cleared before parsing, so the user can send again
        // whatever the reply holds.
        showProgress(false);
        isBusy = false;
        if (response != null) {
            try {
                isBusy = false;
                JSONObject jsonObject = new JSONObject(response.toString());
                int responseCode = jsonObject.getInt("ResponseCode");
                // The message shown to the user is read from the "StudentLeaves" key; if that key
                // or "ResponseCode" is missing, a JSONException leads to the connection-failed
                // message.
                String message = jsonObject.getString("StudentLeaves");
                // Code 1 is success: the version is marked checked, a sync starts for this
                // student, and the message is shown with a callback that finishes the activity;
                // any other code just shows the message.
                if (responseCode == 1) {
                    MylyApplication.setVersionChecked(true);
                    startSync(studentId);
                    UiUtils.showMessage(activity, message, () -> activity
                            .finish());
                } else {
                    UiUtils.showMessage(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
            }
        } else {
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        }
    }

    @Override
    public void onError(VolleyError error) {
        try {
            showProgress(false);
            isBusy = false;
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onAttachClicked() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The dialog is skipped only when the activity is finishing and the fragment is
                // also detached.
                if (activity.isFinishing() && !isAdded()) {
                    return;
                }
                PermissionDialog.show(activity, true, false, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        // Request code 1 is also used by the file chooser, but permission results
                        // arrive in onRequestPermissionsResult, not onActivityResult.
                        SendSpecialRequestFragment.this.requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }

                    @Override
                    public void onLoadFinish() {

                    }
                });
            } else {
                validateAndPickFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the file picked in the file chooser
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the chooser started in openFileChooser; a cancelled pick or an
        // empty Uri does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (null == data || data.getData() == null) return;
            Uri selectedFileUri = data.getData();
            try {
                File file;
                String filePath = getRealPath(selectedFileUri);
                file = new File(filePath);
                // Bytes to KB, for example 1536000 bytes gives 1500 KB.
                double fileSizeKb = file.length() / 1024F;
                //Check attachment size
                double totalFileSize = totalFileSizeKb + fileSizeKb;
                // The 5120 KB (5 MB) limit is on the combined total: with 4000 KB already
                // selected, a 1500 KB file makes 5500 and is rejected, while a total of exactly
                // 5120 is accepted.
                if (totalFileSize <= 5120.0) {
                    totalFileSizeKb += fileSizeKb;
                    selectedFilePaths.add(filePath);
                    addAttachmentView(file);
                } else {
                    UiUtils.showMessage(activity, "File size must be less than 5MB");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Displays the file chooser
     */
    public final void openFileChooser() {
        Intent intent;
        // On devices whose brand matches this string, that vendor's file-manager pick action is
        // used; all others use ACTION_OPEN_DOCUMENT with a MIME filter list.
        if (Build.BRAND.equalsIgnoreCase("Samsung")) {
            intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"image/*", "video/*", "application/pdf", "application/docx", "application/*",
                    "application/xlsx", "application/pptx", "application/pptx", "application/txt", "audio/*", "text/*", "file/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        try {
            // If no activity can handle the chooser, the exception is logged and nothing is added.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dynamically adding attachment view as child of linear layout container
     */
    public final void addAttachmentView(File file) {
        // Builds one removable row per picked file and shows the container and divider when the
        // first row is added.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (attachmentContainer.getVisibility() != View.VISIBLE) {
                attachmentContainer.setVisibility(View.VISIBLE);
            }

            if (footerDivider.getVisibility() != View.VISIBLE) {
                footerDivider.setVisibility(View.VISIBLE);
            }

            // creating attachment object
            Attachment attachment = new Attachment();
            // This Attachment is only kept as the row's tag; the size is the byte length cast to
            // int.
            attachment.fileSize = (int) file.length();
            attachment.AttachmentActualName = file.getName();
            attachment.SchoolAttachment_Name = file.getAbsolutePath();

            // view for attachment
            View view = layoutInflater.inflate(R.layout.list_item_attachment,
                    attachmentContainer, false);
            TextView nameTextView = (TextView) view
                    .findViewById(R.id.attachment_title_textview);
            ImageView typeImageView = (ImageView) view
                    .findViewById(R.id.attachment_type_imageview);
            ImageView removeImageView = (ImageView) view
                    .findViewById(R.id.attachment_cancel_imageview);

            //File Size
            DecimalFormat df2 = new DecimalFormat("0.00");
            float fileSizeInKb = file.length() / 1024.0F;
            nameTextView.setText(file.getName() + " (" + df2.format(fileSizeInKb) + " Kb)");
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            removeImageView.setVisibility(View.VISIBLE);
            // The remove icon carries the path so its click handler can find the matching list
            // entry.
            removeImageView.setTag(file.getPath());
            // remove attachment from list
            removeImageView.setOnClickListener(v -> {
                String path = (String) v.getTag();
                // Assumes the remove icon sits two levels inside the inflated row, so the whole
                // row is removed.
                attachmentContainer.removeView((View) v.getParent().getParent());
                // The size is subtracted only when a matching path was actually removed, so a
                // repeated tap cannot lower the total twice; if the same file was picked twice,
                // remove drops only the first match.
                if (selectedFilePaths.remove(path)) {
                    totalFileSizeKb -= file.length() / 1024F;
                }
            });

            //Attachment Icon
            view.setTag(attachment);
            typeImageView.setVisibility(View.VISIBLE);
            // The extension is the text after the last '.', so "Report.PDF" gives "PDF" and
            // matches the pdf case ignoring case; a name with no dot yields the whole name and
            // usually reaches the default icon.
            String fileType = attachment.AttachmentActualName.substring(attachment.AttachmentActualName.lastIndexOf(".") + 1, attachment.AttachmentActualName.length());
            if (fileType.equalsIgnoreCase("pdf")) {
                typeImageView.setImageResource(R.drawable.ic_pdf);
            } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                typeImageView.setImageResource(R.drawable.ic_docx);
            } else if (fileType.equalsIgnoreCase("png")) {
                typeImageView.setImageResource(R.drawable.ic_png);
            } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                typeImageView.setImageResource(R.drawable.ic_xls);
            } else if (fileType.equalsIgnoreCase("zip")) {
                typeImageView.setImageResource(R.drawable.ic_zip);
            } else if (fileType.equalsIgnoreCase("rar")) {
                typeImageView.setImageResource(R.drawable.ic_rar);
            } else if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("jpeg")) {
                typeImageView.setImageResource(R.drawable.ic_jpeg);
            } else if (fileType.equalsIgnoreCase("gif")) {
                typeImageView.setImageResource(R.drawable.ic_gif);
            } else if (fileType.equalsIgnoreCase("bmp")) {
                typeImageView.setImageResource(R.drawable.ic_bmp);
            } else if (fileType.equalsIgnoreCase("txt") || fileType.equalsIgnoreCase("text")) {
                typeImageView.setImageResource(R.drawable.ic_text);
            } else if (fileType.equalsIgnoreCase("mp3") || fileType.equalsIgnoreCase("m4a")) {
                typeImageView.setImageResource(R.drawable.ic_audio);
            } else if ((fileType.equalsIgnoreCase("mp4") || fileType.equalsIgnoreCase("mov")
                    || (fileType.equalsIgnoreCase("flv")
                    || (fileType.equalsIgnoreCase("mkv")))
                    || (fileType.equalsIgnoreCase("avi")
                    || (fileType.equalsIgnoreCase("wmv")))
                    || (fileType.equalsIgnoreCase("amv")
                    || (fileType.equalsIgnoreCase("mpeg")))
                    || (fileType.equalsIgnoreCase("3gp") || (fileType.equalsIgnoreCase("video"))))) {
                typeImageView.setImageResource(R.drawable.ic_video_black);
            } else {
                typeImageView.setImageResource(R.drawable.textview);
            }

            // add view to container
            attachmentContainer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // check for permission
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            validateAndPickFile();
        } else {
            UiUtils.showToast(activity, "Permission Denial");
        }
    }

    @Override
    public String getTitle() {
        return "Send Request";
    }

    @Override
    public String getFragmentName() {
        return SendSpecialRequestFragment.class.getName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including up/home, goes back.
        activity.onBackPressed();
        return true;
    }

    /**
     * First step to validate files
     */
    public final void validateAndPickFile() {
        // Blocks opening the chooser once the limit is already reached; each newly picked file is
        // still checked in onActivityResult.
        if (totalFileSizeKb >= 5120.0) {
            UiUtils.showMessage(activity, "File size must be less than 5MB");
        } else {
            openFileChooser();
        }
    }

    /**
     * The guard ignores taps while a send is running; only a student profile row with isActive
     * equal to 1 goes on to validateAndSubmit.
     */
    public final void checkStudentActive() {
        if (!isBusy) {
            isBusy = true;
            String studentName = "";
            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
            Cursor cursor = databaseHelper.getStudentProfile("" + studentId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    studentName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    boolean isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                    if (isActive) {
                        validateAndSubmit();
                    } else {
                        isBusy = false;
                        String studentNotActive = getString(R.string.child_deactive_msg, studentName);
                        UiUtils.showMessage(activity, studentNotActive);
                    }
                } else {
                    // No profile row for the student: the guard is cleared without any message.
                    isBusy = false;
                }
                cursor.close();
            } else {
                isBusy = false;
            }
        }
    }

    /**
     * Second step to validate inputs and submit，我们如果有文件的话，首先要将文件上传
     */
    public final void validateAndSubmit() {
        // A blank or whitespace-only note stops the send with the required-note message.
        String message = noteEditText.getText().toString();
        boolean isError = false;
        if (message == null || message.trim().length() < 1) {
            isError = true;
            UiUtils.showMessage(activity, getString(R.string.error_required_note));
        }

        // prepare form if no error occurred
        if (!isError) {
            if (UiUtils.isNetworkAvailable(activity)) {
                showProgress(true);
                // With no attachments, the request goes out at once with empty file fields.
                if (selectedFilePaths.isEmpty()) {
                    submitRequest();
                } else {
                    // Fresh arrays for each send keep entries from an earlier attempt from showing
                    // up at the same indexes.
                    actualNames = new JSONArray();
                    storedNames = new JSONArray();
                    fileSizes = new JSONArray();
                    initTransferUtility();
                }
            } else {
                isBusy = false;
                UiUtils.showMessage(activity, getString(R.string.error_no_internet));
            }
        } else {
            isBusy = false;
        }
    }

    public final void initTransferUtility() {
        // Reads pool, region and bucket name for the special-request bucket key; if no bucket name
        // is found and no S3 client exists from an earlier send, every file is sent inline through
        // prepareFileNames.
        String PoolID = "", PoolRegion = "", BucketRegion = "";
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        Cursor cursor = databaseHelper.getPoolRegions("AttachmentSpecialRequestBucket", studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                PoolID = cursor.getString(cursor.getColumnIndex("PoolID"));
                PoolRegion = cursor.getString(cursor.getColumnIndex("PoolRegion"));
                BucketRegion = cursor.getString(cursor.getColumnIndex("BucketRegion"));
                bucketName = cursor.getString(cursor.getColumnIndex("AttachmentSpecialRequestBucket"));
                if (bucketName != null && bucketName.trim().length() > 0) {
                    transferUtility = MediaUtils.getTransferUtility(activity, PoolID,
                            PoolRegion, BucketRegion);
                }
            }
            cursor.close();
        }
        if (transferUtility != null) {
            uploadFiles();
        } else {
            prepareFileNames();
        }
    }

    /**
     * Upload selected files into bucket.
     */
    public final void uploadFiles() {
        try {
            if (!selectedFilePaths.isEmpty()) {
                // Counter reset before any transfer starts, so callbacks from this batch count
                // from zero.
                uploadedCount = 0;
                int pathIndex = 0;
                // pathIndex grows only for non-null paths, so the arrays and map stay dense.
                for (String path : selectedFilePaths) {
                    if (path != null) {
                        // save size in json array
                        final File original = new File(path);

                        fileSizes.put(pathIndex, original.length());

                        String fileName = original.getName();
                        int dotIndex = fileName.lastIndexOf(".");
                        // For example, "My File (1).pdf" splits into ".pdf" and "My File (1)",
                        // then becomes "MyFile1" plus databaseId and the current millis, such as
                        // "MyFile171000.pdf" for databaseId 7 at 1000 ms.
                        String fileExtension = dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()) : "";
                        String fileNameForSaving = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                        fileNameForSaving = fileNameForSaving.replaceAll("[^\\w\\s]", "").replaceAll(" ", "")
                                + databaseId + Calendar.getInstance().getTimeInMillis();
                        storedNames.put(pathIndex, fileNameForSaving + fileExtension);
                        // The file is copied under the generated name into a folder in the public
                        // Downloads directory, and that copy is uploaded so the object key equals
                        // the stored name.
                        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+getString(com.razorpay.R.string.app_name);
                        File in = new File(filepath, fileNameForSaving + fileExtension);
                        MediaUtils.copyFile(original, in);
                        // do upload
                        TransferObserver observer = transferUtility.upload(bucketName,
                                in.getName(), in);
                        observer.setTransferListener(transferListener);

                        // Lets the shared listener map this observer's id back to the attachment
                        // index.
                        transferIndexMap.put(observer.getId(), pathIndex);
                        pathIndex++;
                    }
                }
            } else {
                submitRequest();
            }
        } catch (Exception e) {
            // An exception here hides progress and clears the guard; transfers already started
            // still report to the listener.
            e.printStackTrace();
            showProgress(false);
            isBusy = false;
        }
    }

    /**
     * Fills stored names from the selected paths when no upload is possible
     */
    public final void prepareFileNames() {
        // Used when no upload client exists: each stored name is the original file name, and every
        // actual name is "" so submitRequest sends all contents inline.
        if (!selectedFilePaths.isEmpty()) {
            int pathIndex = 0;
            for (String path : selectedFilePaths) {
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                try {
                    // empty actual names mark the files as not uploaded
                    actualNames.put(pathIndex, "");
                    storedNames.put(pathIndex, fileName);
                    fileSizes.put(pathIndex, new File(path).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pathIndex++;
            }
            submitRequest();
        }
    }

    /**
     * Builds the POST body from the parallel arrays plus student, database, session, note and app
     * version fields.
     */
    public final void submitRequest() {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("StudentID", studentId);
            if (selectedFilePaths.isEmpty()) {
                // Without attachments, the four file fields are sent as empty strings rather than
                // arrays.
                requestData.put("File_Base64String", "");
                requestData.put("File_Name", "");
                requestData.put("File_ActualName", "");
                requestData.put("File_Size", "");
            } else {
                JSONArray uploadFiles = new JSONArray();
                // Uploaded entries get "" as content; the rest get their base64 content and their
                // actual name filled in. For example, a.pdf uploaded and b.png failed gives
                // content ["", base64 of b.png] and names ["a.pdf", "b.png"].
                for (int i = 0; i < storedNames.length(); i++) {
                    String actualName = actualNames.getString(i);
                    if (actualName != null && actualName.trim().length() >= 1) {
                        uploadFiles.put(i, "");
                    } else {
                        // not uploaded, so send the file content instead
                        String path = selectedFilePaths.get(i);
                        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                        uploadFiles.put(i, UiUtils.encodeFileToBase64(path));
                        actualNames.put(i, fileName);
                    }
                }
                requestData.put("File_ActualName", actualNames);

                // putting stored name
                requestData.put("File_Name", storedNames);

                // add file sizes jsonarray
                requestData.put("File_Size", fileSizes);

                requestData.put("File_Base64String", uploadFiles);
            }

            requestData.put("DatabaseID", databaseId);
            requestData.put("SelectedSessionMasterID", sessionMasterId);
            requestData.put("Notes", noteEditText.getText().toString().trim());
            requestData.put("AppVersion", getString(R.string.appversion));
            // get response from server
            new WebServiceRequest(getContext(), getString(R.string.web_service_new) + "PostStudentSpecialRequest",
                    Request.Method.POST, "PostStudentSpecialRequest", requestData.toString(), this);
        } catch (Exception e) {
            // Failure while building the body: progress is hidden and the guard cleared, so the
            // user can try again.
            e.printStackTrace();
            showProgress(false);
            isBusy = false;
        }
    }
}
