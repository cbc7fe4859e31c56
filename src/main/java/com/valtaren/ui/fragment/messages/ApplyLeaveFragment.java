/*
 * Collects a leave request for the current student and posts it to the PostStudentLeaves web
 * service. The request holds a date range, a reason, a note and optional file attachments.
 * Pressing send runs a chain of steps: checkChildActive checks the stored profile, validateForm
 * checks the fields and the network, and validateDates checks the session range. validateAndSubmit
 * then uploads the files to a storage bucket, or only builds name arrays, or submits at once.
 * Upload callbacks fill actualNames by attachment index and call submitLeave once every file has
 * finished or failed. The submitting flag stops a second send while a chain runs, and it is
 * cleared on failure and when the reply arrives.
 */
package com.valtaren.ui.fragment.messages;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.android.volley.VolleyError;
import com.valtaren.MylyApplication;
import com.valtaren.model.sync.Attachment;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionDialog;
import android.support.v4.content.ContextCompat;
import unnamed.WebServiceRequest;
import unnamed.ResponseListener;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.UiUtils;
import unnamed.MediaUtils;

/**
 * Acts as its own click handler for the date and reason labels. Also receives web service replies
 * through onResult and onError.
 */
public class ApplyLeaveFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

    public TextView     fromDateView, toDateView;
    public TextView     reasonView;
    public EditText     noteView;
    public LinearLayout attachmentContainer;
    /**
     * Local paths of the picked files, in pick order; positions in this list are the indexes used
     * by actualNames, fileNames, fileSizes and uploadIndexMap.
     */
    public ArrayList<String>             attachmentPaths;
    /**
     * Stays null unless loadAttachmentBucket found a non-blank bucket name; while it is null,
     * attachments are sent inline as Base64 rather than uploaded.
     */
    public TransferUtility               transferUtility;
    /**
     * Counts uploads that have completed or failed; submitLeave runs when it reaches the size of
     * attachmentPaths.
     */
    public int                           uploadedCount;
    public String                        bucketName;
    public TransferListener              transferListener;
    /**
     * Index of the reason last picked in the dialog; -1 means nothing is checked when the dialog
     * opens.
     */
    public int                           selectedReasonIndex = - 1;
    public int                           fromYear, fromMonth, fromDay;
    public int                           toYear, toMonth, toDay;
    /**
     * Running total of the attached file sizes in kilobytes (bytes / 1024), capped at 5120 KB,
     * which is 5 MB.
     */
    public double                        totalSizeKb = 0;
    /**
     * Set when a send chain starts so a repeated tap on send does nothing until a failure path or
     * the server reply clears it.
     */
    public boolean                       submitting  = false;
    /**
     * Parallel arrays indexed like attachmentPaths; an empty actualNames entry means submitLeave
     * must encode that file as Base64.
     */
    public JSONArray                     actualNames = new JSONArray();
    public JSONArray                     fileNames   = new JSONArray();
    public JSONArray                     fileSizes   = new JSONArray();
    /**
     * Maps each transfer id returned by the upload to the index of its file in attachmentPaths, so
     * callbacks can write to the right array slot.
     */
    public HashMap<Integer, Integer>     uploadIndexMap;

    public static ApplyLeaveFragment newInstance() {
        ApplyLeaveFragment fragment = new ApplyLeaveFragment();
        return fragment;
    }

    /**
     * The transfer listener is built here so one instance can be shared by all uploads started in
     * uploadAttachments.
     */
    public ApplyLeaveFragment() {
        uploadIndexMap = new HashMap<>();
        transferListener = new TransferListener() {

            // Reacts only to COMPLETED, ignoring other states. Any exception, such as a missing
            // map entry turning into a null unboxing, is caught and printed, so that upload is not
            // counted.
            @Override
            public void onStateChanged(int id, TransferState state) {
                try {
                    if (TransferState.COMPLETED.equals(state)) {
                        int          i_id     = uploadIndexMap.get(id);
                        final String filePath = attachmentPaths.get(i_id);
                        // Takes the text after the last '/' of the local path; for
                        // "/sdcard/x/note.pdf" this gives "note.pdf".
                        String       fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                        // A non-empty name here tells submitLeave the file is already in the
                        // bucket, so it sends an empty Base64 string for it.
                        actualNames.put(i_id, fileName);

                        ++ uploadedCount;

                        // With three attachments, the third completion or failure brings the count
                        // to 3 and triggers the single submit.
                        if (uploadedCount >= attachmentPaths.size()) {
                            submitLeave();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {

            }

            // A failed upload still counts toward completion, so the form is submitted even when
            // some uploads fail.
            @Override
            public void onError(int id, Exception ex) {
                try {
                    ++ uploadedCount;
                    int i_id = uploadIndexMap.get(id);
                    // An empty name makes submitLeave send this file inline as Base64 instead.
                    actualNames.put(i_id, "");

                    if (uploadedCount >= attachmentPaths.size()) {
                        submitLeave();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both ends of the range start at today, so the form opens with a one-day leave.
        toYear = fromYear = DateUtils.getCurrentYear();
        toMonth = fromMonth = DateUtils.getCurrentMonth();
        toDay = fromDay = DateUtils.getCurrentDay();

        // A new view gets an empty attachment list and a zero size total, so nothing carries over
        // from an earlier view.
        attachmentPaths = new ArrayList<>();
        totalSizeKb = 0;

        return inflater.inflate(R.layout.fragment_apply_leave, container, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.apply_for_leave);
    }

    @Override
    public String getFragmentName() {
        return ApplyLeaveFragment.class.getName();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromDateView = view.findViewById(R.id.apply_leave_date_from_textview);
        toDateView = view.findViewById(R.id.apply_leave_date_to_textview);
        reasonView = view.findViewById(R.id.apply_leave_reason_textview);
        noteView = view.findViewById(R.id.apply_leave_note_edittext);
        attachmentContainer = view.findViewById(R.id.apply_leave_attachment_container);

        Button sendButton = view.findViewById(R.id.apply_leave_send_button);
        Button attachmentButton = view.findViewById(R.id.apply_leave_attachment_button);

        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        reasonView.setOnClickListener(this);

        // Both labels are set to this same text, so the first validation sees equal dates and
        // passes the order check.
        String date = DateUtils
                .formatDate("dd-MMM-yyyy", fromYear, fromMonth, fromDay);

        fromDateView.setText(date);
        toDateView.setText(date);

        // Send and attach run through their check chains rather than acting directly.
        sendButton.setOnClickListener(v -> checkChildActive());
        attachmentButton.setOnClickListener(v -> checkStoragePermission());
        onReload();
        reloadData();
    }

    @Override
    public void refresh() {
        // The only caller shown of loadAttachmentBucket, and so the only place that can set
        // transferUtility and bucketName.
        loadAttachmentBucket();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options menu item, such as the home arrow, just acts as the back button.
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Defaults to the from-date; the to-date case replaces these, and the reason label returns
        // early after opening its own dialog.
        int                                year  = fromYear;
        int                                month = fromMonth;
        int                                day   = fromDay;
        boolean                            ismin = true;

        switch (v.getId()) {
            case R.id.apply_leave_date_from_textview:
                ismin = true;
                break;
            case R.id.apply_leave_date_to_textview:
                ismin = false;
                year = toYear;
                month = toMonth;
                day = toDay;
                break;
            case R.id.apply_leave_reason_textview:
                showReasonDialog();
                return;
            default:
                return;
        }

        // ismin tells the picker which label to update and which minimum date to apply.
        showDatePicker(year, month, day, ismin);
    }

    /**
     * Clears the progress and submitting state first, so every reply, good or bad, lets the user
     * try again.
     */
    @Override
    public <T> void onResult(T response, String tcode, Bundle params) {
        showProgress(false);
        if (response != null) {
            try {
                submitting = false;
                // JSONObject.getString throws if "StudentLeaves" is absent, so a reply without it
                // is caught below and shown as a connection failure.
                JSONObject jObj         = new JSONObject(response.toString());
                int        responseCode = jObj.getInt("ResponseCode");
                String     message      = jObj.getString("StudentLeaves");

                // A response code of 1 means success: a sync is started, and the activity closes
                // after the user dismisses the success message.
                if (responseCode == 1) {
                    MylyApplication.setVersionChecked(true);
                    startSync(studentId);

                    UiUtils.showMessage(activity,
                                         getString(R.string.leave_apply_success)
                            , () -> activity.finish());
                } else {
                    UiUtils.showMessage(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
            }
        } else {
            submitting = false;
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        }
    }

    @Override
    public void onError(VolleyError error) {
        try {
            showProgress(false);
            submitting = false;
            UiUtils.showMessage(activity,
                                 getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the send chain; it only proceeds when the stored profile marks the student
     * active (isActive == 1).
     */
    public final void checkChildActive() {
        if ( ! submitting) {
            submitting = true;
            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            // A missing cursor or an empty result clears submitting without showing any message.
            Cursor         cursor   = dbHelper.getStudentProfile("" + studentId);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String fname = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    boolean   active =
                            cursor.getInt(cursor.getColumnIndex("isActive")) == 1;

                    if (active) {
                        validateForm();
                    } else {
                        submitting = false;
                        UiUtils
                                .showMessage(activity, getString(R.string.child_deactive_msg, fname));
                    }
                } else {
                    submitting = false;
                }

                cursor.close();
            } else {
                submitting = false;
            }
        }
    }

    /**
     * Checks every field before deciding, so several error messages can appear in one pass; a
     * network check runs only when all fields pass.
     */
    public final void validateForm() {
        String  from    = fromDateView.getText().toString();
        String  to      = toDateView.getText().toString();
        String  reason  = reasonView.getText().toString();
        String  note    = noteView.getText().toString();
        boolean isError = false;

        // A positive result means the from-date comes after the to-date, which is rejected.
        if (DateUtils.compare(from, to, "dd-MMM-yyyy") > 0) {
            isError = true;
            UiUtils
                    .showMessage(activity, getString(R.string.error_invalid_from_date));
        }
        if (reason == null || reason.trim().length() < 1) {
            isError = true;
            UiUtils
                    .showMessage(activity, getString(R.string.error_required_reason));
        }
        if (note == null || note.trim().length() < 1) {
            isError = true;
            UiUtils
                    .showMessage(activity, getString(R.string.error_required_note));
        }

        if ( ! isError) {
            if (UiUtils.isNetworkAvailable(activity)) {
                validateDates();
            } else {
                submitting = false;
                UiUtils
                        .showMessage(activity, getString(R.string.error_no_internet));
            }
        } else {
            submitting = false;
        }
    }

    public final void validateDates() {
        // Runs the session check only when at least one session date is set; if both are null the
        // form goes straight to submit.
        if ( ! (sessionStartDate == null && sessionEndDate == null)) {
            String from = fromDateView.getText().toString();
            String to = toDateView.getText().toString();
            // Session dates are ISO-like ("2020-04-01T00:00:00"); replacing the T makes them match
            // the "yyyy-MM-dd HH:mm:ss" pattern used below.
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");

            // The from-date label may carry a trailing " to"
            boolean isFromValid = DateUtils
                    .isDateInRange(from.replace(" to", ""), sessionStartDate, sessionEndDate,
                                          "dd-MMM-yyyy", "yyyy-MM-dd HH:mm:ss");

            // The to-date is checked only when the from-date passed; either failing shows the
            // session range in "dd-MMM-yy" form.
            if (isFromValid) {
                isFromValid = DateUtils.isDateInRange(to, sessionStartDate, sessionEndDate,
                                                       "dd-MMM-yyyy", "yyyy-MM-dd HH:mm:ss");
            }

            if ( ! isFromValid) {
                String date = getString(R.string.session_expire_msg,
                                        DateUtils
                                                .convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy",
                                                                sessionStartDate),
                                        DateUtils
                                                .convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy",
                                                                sessionEndDate));
                UiUtils
                        .showMessage(activity, date);
                submitting = false;
            } else {
                validateAndSubmit();
            }
        } else {
            validateAndSubmit();
        }
    }

    /**
     * The arrays are reset before each attempt, so entries from an earlier failed send cannot leak
     * into this one.
     */
    public final void validateAndSubmit() {
        showProgress(true);
        actualNames = new JSONArray();
        fileNames = new JSONArray();
        fileSizes = new JSONArray();

        // Three paths: with no files it submits at once; with a bucket it uploads and lets the
        // callbacks submit; without a bucket it marks all files for inline Base64.
        if ( ! attachmentPaths.isEmpty()) {
            if (transferUtility != null) {
                uploadAttachments();
            } else {
                buildFileNameArrays();
            }
        } else {
            submitLeave();
        }
    }

    /**
     * Reads the bucket settings row for the current student and database. It creates the transfer
     * helper only when a non-blank bucket name is stored.
     */
    public final void loadAttachmentBucket() {
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        Cursor         cursor   =
                dbHelper.getPoolRegions("ParentAttachmentBucket", studentId, databaseId);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String pool_id =
                        cursor.getString(cursor.getColumnIndex("PoolID"));
                String pool_region =
                        cursor.getString(cursor
                                                 .getColumnIndex("PoolRegion"));
                String bucket_region =
                        cursor.getString(cursor
                                                 .getColumnIndex("BucketRegion"));
                bucketName =
                        cursor.getString(cursor
                                                 .getColumnIndex("ParentAttachmentBucket"));

                if (bucketName != null && bucketName.trim().length() > 0) {
                    transferUtility = MediaUtils
                            .getTransferUtility(activity, pool_id, pool_region, bucket_region);
                }
            }

            cursor.close();
        }
    }

    /**
     * Fills the arrays without any upload; every actualNames entry is empty, so submitLeave
     * encodes each file inline.
     */
    public final void buildFileNameArrays() {
        if ( ! attachmentPaths.isEmpty()) {
            int i = 0;

            for (String path : attachmentPaths) {
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                try {
                    // Errors are caught per file, so one bad entry does not stop the rest of the
                    // loop.
                    actualNames.put(i, "");
                    fileNames.put(i, fileName);
                    fileSizes.put(i, new File(path).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }

            submitLeave();
        }
    }

    /**
     * Starts one bucket upload per attachment; submission happens later, from the transfer
     * listener.
     */
    public final void uploadAttachments() {
        try {
            if ( ! attachmentPaths.isEmpty()) {
                // The counter is reset before any transfer starts, so callbacks from this batch
                // count from zero.
                uploadedCount = 0;
                int index = 0;
                for (String path : attachmentPaths) {
                    if (path != null) {
                        File file = new File(path);
                        fileSizes.put(index, file.length());
                        String fileName = file.getName();
                        // Files without a dot get an empty extension and keep their whole name as
                        // the base.
                        int    dotIndex = fileName.lastIndexOf(".");
                        String ext      = dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()) : "";
                        // Builds a unique upload name: strips the punctuation and spaces from the
                        // base name, then adds the database id and the current time in
                        // milliseconds. For "My Note!.pdf", database id 7 and time 1000, it gives
                        // "MyNote71000.pdf".
                        String name = (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName)
                                .replaceAll("[^\\w\\s]", "")
                                .replaceAll(" ",
                                            "") + databaseId + Calendar.getInstance()
                                .getTimeInMillis();
                        fileNames.put(index, name + ext);

                        // The file is copied under the public Downloads folder with the new name,
                        // and that copy is what gets uploaded.
                        String destinationFolder =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + (getString(
                                        com.razorpay.R.string.app_name));
                        File destination = new File(destinationFolder, name + ext);
                        MediaUtils.copyFile(file, destination);

                        TransferObserver observer = transferUtility.upload(bucketName, destination.getName(), destination);
                        observer.setTransferListener(transferListener);
                        // Recorded before any callback can look it up, so the listener can find
                        // the attachment index for this transfer id.
                        uploadIndexMap.put(observer.getId(), index);
                        index++;
                    }
                }
            } else {
                submitLeave();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
            submitting = false;
        }
    }

    /**
     * Blocks adding a file once the total has reached 5120 KB (5 MB).
     */
    public final void checkFileSizeAndPick() {
        if (totalSizeKb >= 5120) {
            UiUtils.showMessage(activity, "File size must be less than 5MB");
        } else {
            openFilePicker();
        }
    }

    public final void openFilePicker() {
        Intent intent;

        // On Samsung devices the brand's own file manager pick action is used; on other devices
        // the system document picker is used with a list of MIME types.
        if (Build.BRAND.equalsIgnoreCase("Samsung")) {
            intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    new String[]{"image/*", "video/*", "application/pdf", "application/docx", "application/*", "application/xlsx", "application/pptx", "application/pptx", "application/txt", "audio/*", "text/*", "file/*"}
                           );
        }

        try {
            // Request code 1 is matched in onActivityResult; if no app can handle the intent, the
            // error is only printed.
            startActivityForResult(Intent
                                           .createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the picked item to a file path, applies the 5 MB total limit, then records the file
     * and shows it in the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

                Uri    fileUri        = data.getData();
                double currentFileKb  = 0;
                String selectedPath = "";

                try {
                    selectedPath = getRealPathFromUri(fileUri);
                    File file = new File(selectedPath);
                    // Size in kilobytes, using bytes / 1024; a 2,048,000-byte file is 2000 KB.
                    currentFileKb = file.length() / 1024f;

                    // With 4000 KB already attached, a 1500 KB file makes 5500 KB, which is over
                    // 5120, so it is rejected and the total stays 4000.
                    if ((totalSizeKb + currentFileKb) > 5120) {
                        UiUtils.showMessage(activity, "File size must be less than 5MB");
                        return;
                    } else {
                        totalSizeKb += currentFileKb;
                    }

                    attachmentPaths.add(selectedPath);

                    addAttachmentView(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds one row to the attachment list with the name, size and a type icon; the row's cancel
     * button removes the file again.
     */
    public final void addAttachmentView(final File file) {
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        attachmentContainer.setVisibility(View.VISIBLE);
        Attachment attachment = new Attachment();
        attachment.fileSize = (int) file.length();
        attachment.AttachmentActualName = file.getName();
        attachment.SchoolAttachment_Name = file.getAbsolutePath();
        View    view                = factory .inflate(R.layout.list_item_attachment, attachmentContainer, false);
        TextView titleView         = view.findViewById(R.id.attachment_title_textview);
        ImageView attachmentTypeImageView = view.findViewById(R.id.attachment_type_imageview);
        ImageView cancelImageView         = view.findViewById(R.id.attachment_cancel_imageview);

        DecimalFormat df = new DecimalFormat("0.00");
        titleView.setText(file.getName() + " (" + df.format(file.length() / 1024f) + " Kb" + ")");
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        cancelImageView.setVisibility(View.VISIBLE);
        // The path is kept on the cancel button so the click can remove the matching entry from
        // attachmentPaths.
        cancelImageView.setTag(file.getPath());
        cancelImageView.setOnClickListener(v -> {
            try {
                String tag = (String) v.getTag();
                attachmentContainer
                        .removeView((View) v.getParent().getParent());
                // The size is subtracted only if the path was really removed, which keeps
                // totalSizeKb in step with the list.
                if (attachmentPaths.remove(tag)) {
                    totalSizeKb -= file.length() / 1024f;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        view.setTag(attachment);

        attachmentTypeImageView.setVisibility(View.VISIBLE);

        String name = attachment.AttachmentActualName;
        // Takes the text after the last dot; a name without a dot uses the whole name, which
        // matches no case and keeps the default icon.
        String ext  = name.substring(name.lastIndexOf(".") + 1, attachment.AttachmentActualName.length());

        int res = R.drawable.textview;
        if (ext.equalsIgnoreCase("pdf")) {
            res = R.drawable.ic_pdf;
        } else if (ext.equalsIgnoreCase("doc") || ext
                .equalsIgnoreCase("docx")) {
            res = R.drawable.ic_docx;
        } else if (ext.equalsIgnoreCase("png")) {
            res = R.drawable.ic_png;
        } else if (ext.equalsIgnoreCase("xls") || ext
                .equalsIgnoreCase("xlsx")) {
            res = R.drawable.ic_xls;
        } else if (ext.equalsIgnoreCase("zip")) {
            res = R.drawable.ic_zip;
        } else if (ext.equalsIgnoreCase("rar")) {
            res = R.drawable.ic_rar;
        } else if (ext.equalsIgnoreCase("jpg") || ext
                .equalsIgnoreCase("jpeg")) {
            res = R.drawable.ic_jpeg;
        } else if (ext.equalsIgnoreCase("gif")) {
            res = R.drawable.ic_gif;
        } else if (ext.equalsIgnoreCase("bmp")) {
            res = R.drawable.ic_bmp;
        } else if (ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("text")) {
            res = R.drawable.ic_text;
        } else if (ext.equalsIgnoreCase("mp3") || ext
                .equalsIgnoreCase("m4a")) {
            res = R.drawable.ic_audio;
        } else if (ext.equalsIgnoreCase("mp4") || ext
                .equalsIgnoreCase("mov") || ext
                           .equalsIgnoreCase("flv") || ext
                           .equalsIgnoreCase("mkv") || ext
                           .equalsIgnoreCase("avi") || ext
                           .equalsIgnoreCase("wmv") || ext
                           .equalsIgnoreCase("amv") || ext
                           .equalsIgnoreCase("mpeg") || ext
                           .equalsIgnoreCase("3gp") || ext
                           .equalsIgnoreCase("video")) {
            res = R.drawable.ic_video_black;
        }
        attachmentTypeImageView.setImageResource(res);

        attachmentContainer.addView(view);
    }

    /**
     * Builds and posts the request body. The dates are converted from the label format
     * "dd-MMM-yyyy" to "dd/MM/yyyy", and the attachment data goes in parallel JSON arrays.
     */
    public final void submitLeave() {
        JSONObject jObj = new JSONObject();

        try {
            String lv_from = fromDateView.getText().toString();
            String lv_to = toDateView.getText().toString();

            // For "05-Mar-2021" this gives "05/03/2021".
            lv_from = DateUtils
                    .convertDate("dd-MMM-yyyy", "dd/MM/yyyy", lv_from);
            lv_to = DateUtils
                    .convertDate("dd-MMM-yyyy", "dd/MM/yyyy", lv_to);

            jObj.put("StudentID", studentId);
            jObj.put("DatabaseID", databaseId);
            jObj.put("SelectedSessionMasterID", sessionMasterId);
            jObj.put("FromDate", lv_from);
            jObj.put("ToDate", lv_to);
            jObj.put("Reason", reasonView.getText().toString());
            jObj.put("Notes", noteView.getText().toString());

            // With no attachments, all four file fields are sent as empty strings rather than
            // arrays.
            if (attachmentPaths.isEmpty()) {
                jObj.put("File_Base64String", "");
                jObj.put("File_Name", "");
                jObj.put("File_ActualName", "");
                jObj.put("File_Size", "");
            } else {
                JSONArray base64Array = new JSONArray();

                // Files that were not uploaded to the bucket are sent inline as Base64
                for (int pos = 0; pos < fileNames.length(); pos++) {
                    String actName = actualNames.getString(pos);
                    if (actName == null || actName.trim().length() < 1) {
                        String path = attachmentPaths.get(pos);
                        String actualName = path.substring(path.lastIndexOf("/") + 1, path.length());
                        base64Array.put(pos, UiUtils.encodeFileToBase64(path));
                        actualNames.put(pos, actualName);
                    } else {
                        base64Array.put(pos, "");
                    }
                }

                jObj.put("File_ActualName", actualNames);
                jObj.put("File_Name", fileNames);
                jObj.put("File_Size", fileSizes);
                jObj.put("File_Base64String", base64Array);
            }

            // The reply arrives in onResult or onError, which clear the progress and submitting
            // state.
            jObj.put("AppVersion", getString(R.string.appversion));

            new WebServiceRequest(
                    getContext(),
                    getString(R.string.web_service_new) + "PostStudentLeaves",
                    1,
                    "PostStudentLeaves",
                    jObj.toString(),
                    this
            );

        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
            submitting = false;
        }
    }

    /**
     * Shows the leave reasons as a single-choice list with the last choice checked; picking one
     * sets the label and closes the dialog.
     */
    public final void showReasonDialog() {
        try {
            ArrayAdapter<CharSequence> adapter =
                    ArrayAdapter.createFromResource(activity, R.array.leave_reasons, R
                            .layout.list_item_leave_reason);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_reason);
            builder.setSingleChoiceItems(
                    adapter, selectedReasonIndex,
                    (dialog, which) -> {
                        reasonView.setText(getResources()
                                                   .getStringArray(R.array.leave_reasons)[which]);
                        selectedReasonIndex = which;
                        dialog.cancel();
                    }
                                        );
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks UiUtils for a file path by API level. If that gives null or blank, it falls back to the
     * path part of the URI.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        String realPath    = "";
        int    sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < 11) {
            realPath = UiUtils.getRealPathBelowApi11(activity, contentUri);
        } else if (sdkVersion < 19) {
            realPath = UiUtils.getRealPathBelowApi11(activity, contentUri);
        } else {
            realPath = UiUtils.getRealPathApi19(activity, contentUri);
        }

        if (realPath == null || realPath.trim().length() < 1) {
            realPath = contentUri.getPath();
        }

        return realPath;
    }

    /**
     * Opens the file picker only when write storage permission is held; otherwise a dialog leads
     * to the permission request.
     */
    public final void checkStoragePermission() {
        try {
            int writePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                if (activity.isFinishing() && ! isAdded()) {
                    return;
                } else {
                    PermissionDialog.show(activity, true, false, new PermissionCallback() {
                        @Override
                        public void onLoadStart() {
                            // Request code 1; the answer comes back through
                            // onRequestPermissionsResult.
                            ApplyLeaveFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }

                        @Override
                        public void onLoadFinish() {

                        }
                    });
                }
            } else {
                checkFileSizeAndPick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first result is checked, which fits the single permission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkFileSizeAndPick();
        } else {
            UiUtils
                    .showToast(activity, "Permission Denial");
        }
    }

    /**
     * Opens a date picker for one end of the range. When ismin is true it sets the from-date and
     * may push the to-date forward; when false it sets the to-date only.
     */
    public final void showDatePicker(int year, int month, int day, boolean ismin) {
        try {
            DatePickerDialog.OnDateSetListener listener = (view, iyear, imonth, iday) -> {
                TextView textView;
                String date;

                if (ismin) {
                    Date from = DateUtils.toDate(iyear, imonth, iday);

                    // A from-date before today is ignored, which leaves the
                    // label unchanged.
                    Date today = DateUtils.toDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());
                    if (from.compareTo(today) < 0) {
                        return;
                    }

                    date = DateUtils
                            .formatDate("dd-MMM-yyyy", iyear, imonth, iday);
                    fromDateView
                            .setText(getString(R.string.date_to, date));
                    fromYear = iyear;
                    fromMonth = imonth;
                    fromDay = iday;

                    Date to = DateUtils.toDate(toYear, toMonth, toDay);

                    // Move the to-date along only when the new from-date passes it
                    if (from.compareTo(to) <= 0) {
                        return;
                    }

                    textView = toDateView;
                } else {
                    textView = toDateView;
                    date = DateUtils
                            .formatDate("dd-MMM-yyyy", iyear, imonth, iday);
                }

                // Reached for any to-date pick, and for a from-date pick that lands after the
                // current to-date; in both cases the to-date fields take the picked date.
                textView.setText(date);

                toYear = iyear;
                toMonth = imonth;
                toDay = iday;
            };

            DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month, day);

            // The from-date cannot be earlier than now, and the to-date cannot be earlier than the
            // current from-date.
            Date min = ismin ? new Date() :
                    DateUtils.toDate(fromYear, fromMonth, fromDay);
            // Taking one second off the minimum keeps the minimum day itself selectable.
            dialog.getDatePicker().setMinDate(min.getTime() - 1000);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
