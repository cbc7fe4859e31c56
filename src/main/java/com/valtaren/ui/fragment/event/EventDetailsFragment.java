/*
 * Shows one item in detail: either a wall post passed in whole, or a record looked up in the local
 * database by a message id, which may be an event, a leave application, a special request or an
 * attendance update. Each factory method puts one argument into the bundle, onCreateView reads
 * both keys back, and refresh branches on which one is present. It then picks a header, icon and
 * theme color before the matching load method fills the shared views from a cursor.
 * loadLeaveOrRequest, loadEvent and loadAttendanceUpdate each mark their record read before
 * querying it. Attachment rows open a file already in the public Downloads folder or go through
 * the storage permission check, with pendingFileUrl carrying the url across the permission request
 * to DownloadIntentService.
 */
package com.valtaren.ui.fragment.event;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.File;

import android.support.v4.content.ContextCompat;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;

/**
 * Views are looked up once in onViewCreated and then rewritten in place by whichever load path
 * refresh chooses. Views hidden with GONE are only made visible again where a branch does so
 * explicitly.
 */
public class EventDetailsFragment extends BaseFragment {
    @Override
    public String getFragmentName() {
        return EventDetailsFragment.class.getName();
    }
    public TextView durationTextView;
    public View titleDivider;
    public View leaveStatusDivider;
    public View detailContainer;
    public TextView startDateTextView;
    public TextView endDateTextView;
    public TextView startDateLabel;
    public TextView endDateLabel;
    public TextView leaveStatusTextView;
    public TextView leaveStatusReasonLabel;
    public TextView leaveStatusReasonTextView;
    public View leaveStatusContainer;
    public View dateDivider;
    /**
     * Set only by newInstanceForMessage. refresh splits it on underscores: the first token is the
     * server id and the second is the message type.
     */
    public String messageId;
    public DatabaseHelper database;
    /**
     * Set only by newInstance. When non-null it takes priority over messageId in refresh.
     */
    public WallPost wallPost;
    public ImageView iconImageView;
    public TextView titleTextView;
    public TextView postedByTextView;
    public TextView postDateTextView;
    public TextView detailTextView;
    public LinearLayout attachmentContainer;
    /**
     * Assigned by refresh from the message id and read by loadLeaveOrRequest and
     * loadAttendanceUpdate, so it must be set before either runs.
     */
    public String messageType;
    public View dateContainer;
    public LinearLayout commentContainer;
    /**
     * Returned by getTitle. refresh and bindWallPost overwrite it before calling
     * updateActionBarTitle, while the plain event path keeps this default.
     */
    public String headerTitle = "Event Detail";

    /**
     * Stores the whole post under "WallPost"; putSerializable requires WallPost to be
     * Serializable, and onCreateView reads it back by the same key.
     */
    public static EventDetailsFragment newInstance(WallPost wallPost) {
        Bundle args = new Bundle();
        args.putSerializable("WallPost", wallPost);
        EventDetailsFragment fragment = new EventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the id under "MessageId". Everything else is queried later, so what appears
     * depends on the local rows for that id.
     */
    public static EventDetailsFragment newInstanceForMessage(String messageId) {
        Bundle args = new Bundle();
        args.putString("MessageId", messageId);
        EventDetailsFragment fragment = new EventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return headerTitle;
    }

    /**
     * Holds the url while a permission request is outstanding so onRequestPermissionsResult can
     * resume the download. It is not reset after use, so a later grant reuses the last url stored.
     */
    public String pendingFileUrl = null;

    /**
     * Downloads at once when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it remembers the
     * url and, through PermissionDialog, requests the permission with code 1, leaving the download
     * to onRequestPermissionsResult. Exceptions are printed and swallowed, so a failure starts no
     * download and shows no message.
     */
    public void checkStoragePermissionAndDownload(String fileUrl) {
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                pendingFileUrl = fileUrl;
                // The dialog is shown only while the activity is not finishing and the fragment
                // is added.
                if (!activity.isFinishing() && isAdded()) {
                    PermissionDialog.show(activity, true, false,
                            new PermissionCallback() {
                                @Override
                                public void onLoadStart() {
                                    // The request is made on the fragment rather than the
                                    // activity, so the result is delivered to this fragment's
                                    // onRequestPermissionsResult.
                                    EventDetailsFragment.this.requestPermissions(new String[]{
                                            "android.permission.WRITE_EXTERNAL_STORAGE"
                                    }, 1);
                                }

                                // Nothing is needed when the dialog finishes; the permission
                                // result arrives separately.
                                @Override
                                public void onLoadFinish() {

                                }
                            });
                }
            } else {
                startDownload(fileUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as on a cancelled request, counts as a denial. Only the
        // first entry is read, matching the single permission requested.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Resumes with the url saved before the request; startDownload returns without doing
            // anything if it is null.
            startDownload(pendingFileUrl);
        } else {
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    /**
     * Hands the download to DownloadIntentService with two extras: "url" holds only the last path
     * segment and "download_url" holds the full url.
     */
    public final void startDownload(String url) {
        if (url == null) {
            return;
        }

        // Takes everything after the last slash, so "files/docs/a.pdf" yields "a.pdf". With no
        // slash, lastIndexOf returns -1, the start becomes 0 and the whole string is kept.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());

        Intent mServiceIntent = new Intent(activity, DownloadIntentService.class);
        mServiceIntent.putExtra("url", fileName);
        mServiceIntent.putExtra("download_url", url);
        activity.startService(mServiceIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated and any load, so messageId and wallPost
        // are ready when refresh runs. Only the key written by the chosen factory is present; the
        // other reads back as null.
        View view = inflater.inflate(R.layout.fragment_event_detail, container, false);

        // Bundle arguments
        messageId = getArguments().getString("MessageId");
        wallPost = (WallPost) getArguments().getSerializable("WallPost");

        // Used by loadEvent and bindWallPost. loadLeaveOrRequest and loadAttendanceUpdate create
        // their own helper instead.
        database = new DatabaseHelper(activity);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Icon and Title
        iconImageView = (ImageView) view.findViewById(R.id.event_detail_icon_imageview);
        titleTextView = (TextView) view.findViewById(R.id.event_detail_title_textview);
        postedByTextView = (TextView) view.findViewById(R.id.event_detail_posted_by_textView);
        postDateTextView = (TextView) view.findViewById(R.id.event_detail_post_date_textView);

        startDateTextView = (TextView) view.findViewById(R.id.event_start_date_textview);
        endDateTextView = (TextView) view.findViewById(R.id.event_end_date_textview);
        startDateLabel = (TextView) view.findViewById(R.id.event_start_date);
        endDateLabel = (TextView) view.findViewById(R.id.event_end_date);


        detailTextView = (TextView) view.findViewById(R.id.event_detail_textview);
        durationTextView = (TextView) view.findViewById(R.id.event_detail_duration_textview);

        leaveStatusReasonLabel = (TextView) view.findViewById(R.id.event_leave_status_reason);
        leaveStatusTextView = (TextView) view.findViewById(R.id.event_leave_status_textview);
        leaveStatusReasonTextView = (TextView) view.findViewById(R.id.event_leave_status_reason_textview);

        dateContainer = view.findViewById(R.id.event_date_container);

        // Attachment Container
        attachmentContainer = (LinearLayout) view.findViewById(R.id.event_detail_attachment_container);
        commentContainer = (LinearLayout) view.findViewById(R.id.event_detail_comment_container);

        // Dividers
        dateDivider = view.findViewById(R.id.event_date_divider);
        titleDivider = view.findViewById(R.id.event_title_divider);
        leaveStatusDivider = view.findViewById(R.id.event_leave_status_divider);

        // Detail Container
        detailContainer = view.findViewById(R.id.event_detail_container);

        leaveStatusContainer = view.findViewById(R.id.event_leave_status_container);

        // Clears any ellipsize and line cap from the layout so long bodies show in full, and lets
        // the user select the text to copy it.
        detailTextView.setEllipsize(null);
        detailTextView.setMaxLines(Integer.MAX_VALUE);
        detailTextView.setTextIsSelectable(true);

        // Converts 8 dp to pixels for the current screen density and applies it on all four sides
        // of the icon.
        int itemPadding = (int) UiUtils.dpToPx(8, getResources());
        iconImageView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, not only on first creation, and always after
        // onViewCreated has bound the views.
        reloadData();
    }

    /**
     * Paints the icon background and all three dividers in the given color, then draws a 1 dp
     * border in the same color around the detail container.
     */
    public final void applyThemeColor(int color) {
        iconImageView.setBackgroundColor(color);
        dateDivider.setBackgroundColor(color);
        titleDivider.setBackgroundColor(color);
        leaveStatusDivider.setBackgroundColor(color);
        try {
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // alter other views that share the same background. If the background is not a
            // GradientDrawable, the cast throws and the catch absorbs it; the plain colors above
            // are already set by then.
            GradientDrawable gradientDrawable = (GradientDrawable) detailContainer.getBackground().mutate();
            int strokeWidth = (int) UiUtils.dpToPx(1, activity.getResources());
            gradientDrawable.setStroke(strokeWidth, color);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the views for a leave application or special request. It marks the parent message read
     * and reads the first row of its replies query. It then shows the leave status or, for a
     * request, lists the comments, and finally loads attachments. Any exception is printed and
     * ends the load, leaving the views as they were.
     */
    public final void loadLeaveOrRequest(String messageServerId) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
            databaseHelper.markParentMessageRead2(studentId, messageServerId);

            // Only the first row is used. The finally block closes the cursor whether or not a row
            // exists.
            Cursor cursor = databaseHelper.queryParentReplies(messageServerId);
            if (cursor != null) {
                try {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex("ParentMessage_Title"));
                    String createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                    String createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                    String details = cursor.getString(cursor.getColumnIndex("ParentMessage_Body"));
                    String postedBy = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    String leaveStatusReason = cursor.getString(cursor.getColumnIndex("ParentMessageReason"));
                    int leaveStatus = cursor.getInt(cursor.getColumnIndex("ParentMessages_IsLeaveStatus"));

                    // A literal "null" string from the database is treated like a real null and
                    // shown as empty.
                    postedBy = postedBy == null || postedBy.equalsIgnoreCase("null") ? "" : postedBy;

                    // The start date view gets the raw date and time joined by a space. The post
                    // date view gets the same string passed through DateUtils.formatDate with the
                    // pattern below.
                    startDateTextView.setText(createDate + " " + createTime);
                    String postDateTime = createDate + " " + createTime;

                    postDateTime = DateUtils.formatDate("dd MMM yyyy h:mm a",
                            postDateTime);
                    titleTextView.setText(title);
                    postDateTextView.setText(postDateTime);
                    postedByTextView.setText(postedBy);

                    // Every spelling of the HTML line break is turned into a newline because the
                    // text is set as plain text, not HTML. A null body leaves the view's previous
                    // text in place.
                    if (details != null) {
                        details = details
                                .replaceAll("<br>", "\n")
                                .replaceAll("<br />", "\n")
                                .replaceAll("<br/ >", "\n")
                                .replaceAll("<br/>", "\n");
                        detailTextView.setText(details);
                    }

                    // The match ignores case, the same way loadData matches "leave".
                    if (messageType.equalsIgnoreCase("leave")) {
                        leaveStatusContainer.setVisibility(View.VISIBLE);
                        leaveStatusDivider.setVisibility(View.VISIBLE);
                        endDateTextView.setVisibility(View.GONE);
                        endDateLabel.setVisibility(View.GONE);
                        durationTextView.setVisibility(View.GONE);

                        String leaveStatusName;
                        // Status codes: 1 is Approved, 2 is Disapproved with its reason shown, and
                        // any other value is Pending.
                        if (leaveStatus == 1) {
                            leaveStatusName = "Approved";
                        } else if (leaveStatus == 2) {
                            leaveStatusName = "Disapproved";
                            leaveStatusReasonLabel.setVisibility(View.VISIBLE);
                            leaveStatusReasonTextView.setVisibility(View.VISIBLE);

                            // A blank reason hides its label but still shows "No reason defined"
                            // in the value view. For other statuses the reason views are not
                            // touched here.
                            if (leaveStatusReason == null || leaveStatusReason.trim().length() < 1) {
                                leaveStatusReasonLabel.setVisibility(View.GONE);
                                leaveStatusReason = "No reason defined";
                            }
                        } else {
                            leaveStatusName = "Pending";
                        }

                        // For leave, the start date row is relabelled as the application date; the
                        // end date and duration were hidden just above.
                        startDateLabel.setText("Applied On: ");
                        leaveStatusTextView.setText(leaveStatusName);
                        leaveStatusReasonTextView.setText(leaveStatusReason);

                    } else {
                        // For a special request, the date row is hidden and the title read from
                        // the row is replaced with the fixed text "Request".
                        dateContainer.setVisibility(View.GONE);
                        titleTextView.setText("Request");

                        // Comments come from a second query keyed by student and message id. Each
                        // row becomes one inflated item, added in cursor order.
                        Cursor commentCursor = databaseHelper.getMessagesByParent(studentId, messageServerId);
                        try {
                        if (commentCursor != null && commentCursor.moveToFirst()) {
                            // Old comment views are removed first so a repeated load does not
                            // duplicate them.
                            commentContainer.removeAllViews();
                            commentContainer.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                            int ccCount = 1;
                            do {
                                View ccLayout = inflater.inflate(R.layout.list_item_message_update, commentContainer, false);
                                TextView messageUpdateDate = (TextView) ccLayout.findViewById(R.id.message_update_datetime_textview);
                                TextView messageUpdateTitle = (TextView) ccLayout.findViewById(R.id.message_update_textview);
                                TextView messageUpdateMessage = (TextView) ccLayout.findViewById(R.id.message_update_message_textview);
                                View messageUpdateDivider = ccLayout.findViewById(R.id.divider_top);
                                Resources resources = this.getResources();
                                messageUpdateDivider.setBackgroundColor(resources.getColor(R.color.card_bg_special_request));

                                String updateCreateDate = commentCursor.getString(commentCursor.getColumnIndex("CreateDate"));
                                String updateCreateTime = commentCursor.getString(commentCursor.getColumnIndex("CreateTime"));
                                String updateMessage = commentCursor.getString(commentCursor.getColumnIndex("Message_Body"));





                                // Passes an input pattern, an output pattern, and the stored date
                                // and time joined by a space.
                                String formattedCreateDate = DateUtils.convertDate("EEE dd MMM yyyy hh:mm a", "hh:mm a 'on' dd MMM yyyy", updateCreateDate + " " + updateCreateTime);

                                // Fall back to the raw date if formatting fails
                                if (formattedCreateDate == null) {
                                    formattedCreateDate = updateCreateDate;
                                }

                                // Items are numbered by position starting at 1, so the third row
                                // is titled "Comment 3".
                                messageUpdateTitle.setText("Comment " + ccCount);

                                // A null comment body is left as is and shows as empty text.
                                if (updateMessage != null) {
                                    updateMessage = updateMessage
                                            .replaceAll("<br>", "\n")
                                            .replaceAll("<br />", "\n")
                                            .replaceAll("<br/ >", "\n")
                                            .replaceAll("<br/>", "\n");
                                }

                                messageUpdateMessage.setText(updateMessage);
                                messageUpdateDate.setText(formattedCreateDate);

                                messageUpdateMessage.setTextIsSelectable(true);

                                commentContainer.addView(ccLayout);

                                // A transparent 1.25 dp spacer with an 8 dp top margin goes
                                // between comments but not after the last one, so three comments
                                // get two spacers.
                                if (!commentCursor.isLast()) {
                                    View divider = new View(activity);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UiUtils.dpToPx(1.25f, getResources()));
                                    params.setMargins(0, (int) UiUtils.dpToPx(8, getResources()), 0, 0);
                                    divider.setLayoutParams(params);
                                    divider.setBackgroundColor(Color.TRANSPARENT);
                                    commentContainer.addView(divider);
                                }

                                ccCount++;
                            } while (commentCursor.moveToNext());

                        } else {
                            // With no comment rows, the comment container is left as the layout
                            // set it and the date divider is hidden.
                            dateDivider.setVisibility(View.GONE);
                        }

                        } finally {
                            if (commentCursor != null)
                                commentCursor.close();
                        }
                    }

                    // Attachments load for both leave and request, but only once a main row is
                    // found. With no row, nothing here runs, including attachments.
                    loadAttachments(databaseHelper, messageServerId);

                    // Selecting the title lets a TextView run a marquee if its layout uses one.
                    // Posting defers the call until after the current layout pass.
                    titleTextView.post(() -> titleTextView.setSelected(true));
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the attachment list for one message. Each row of getParentMessage becomes an item
     * titled with the original file name, with an icon chosen by the stored name's extension. The
     * container is made visible only when at least one row exists.
     */
    public final void loadAttachments(DatabaseHelper databaseHelper, String messageServerId) {
        // Load Attachments
        attachmentContainer.removeAllViews();
        Cursor cursor = databaseHelper.getParentMessage(studentId, messageServerId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                attachmentContainer.setVisibility(View.VISIBLE);
                do {

                    Attachment attachment = new Attachment();
                    // The actual name is only displayed. ChangedFileName is the stored name, used
                    // for the icon, the local path and the download.
                    attachment.AttachmentActualName = cursor.getString(cursor.getColumnIndex("ParentMessageAttachment_ActualName"));
                    attachment.SchoolAttachment_Name = cursor.getString(cursor.getColumnIndex("ChangedFileName"));
                    attachment.fileSize = cursor.getInt(cursor.getColumnIndex("ParentMessageAttachment_FileSize"));

                    String fileName = attachment.getSchoolAttachment_Name();

                    View view = inflater.inflate(R.layout.list_item_attachment, attachmentContainer, false);
                    TextView attachmentTitleTextView = (TextView) view.findViewById(R.id.attachment_title_textview);
                    ImageView attachmentImageView = (ImageView) view.findViewById(R.id.attachment_type_imageview);

                    attachmentTitleTextView.setText(attachment.AttachmentActualName);

                    attachmentImageView.setVisibility(View.VISIBLE);

                    attachmentContainer.addView(view);

                    int icon = R.drawable.textview;
                    // The extension is the text after the last dot: "Report.PDF" gives "PDF",
                    // which matches pdf because case is ignored. A name with no dot is used whole
                    // and usually matches no case, so it keeps the default icon, as any unlisted
                    // extension does.
                    String ext = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

                    if (ext.equalsIgnoreCase("pdf")) {
                        icon = R.drawable.ic_pdf;
                    } else if (ext.equalsIgnoreCase("doc")
                            || ext.equalsIgnoreCase("docx")) {
                        icon = R.drawable.ic_docx;
                    } else if (ext.equalsIgnoreCase("png")) {
                        icon = R.drawable.ic_png;
                    } else if (ext.equalsIgnoreCase("xls")
                            || ext.equalsIgnoreCase("xlsx")) {
                        icon = R.drawable.ic_xls;
                    } else if (ext.equalsIgnoreCase("zip")) {
                        icon = R.drawable.ic_zip;
                    } else if (ext.equalsIgnoreCase("rar")) {
                        icon = R.drawable.ic_rar;
                    } else if (ext.equalsIgnoreCase("jpg")
                            || ext.equalsIgnoreCase("jpeg")) {
                        icon = R.drawable.ic_jpeg;
                    } else if (ext.equalsIgnoreCase("gif")) {
                        icon = R.drawable.ic_gif;
                    } else if (ext.equalsIgnoreCase("bmp")) {
                        icon = R.drawable.ic_bmp;
                    } else if (ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("text")) {
                        icon = R.drawable.ic_text;
                    } else if (ext.equalsIgnoreCase("mp3")
                            || ext.equalsIgnoreCase("m4a")) {
                        icon = R.drawable.ic_audio;
                    } else if (ext.equalsIgnoreCase("mp4")
                            || ext.equalsIgnoreCase("mov")
                            || ext.equalsIgnoreCase("flv")
                            || ext.equalsIgnoreCase("mkv")
                            || ext.equalsIgnoreCase("avi")
                            || ext.equalsIgnoreCase("wmv")
                            || ext.equalsIgnoreCase("amv")
                            || ext.equalsIgnoreCase("mpeg")
                            || ext.equalsIgnoreCase("3gp")
                            || ext.equalsIgnoreCase("video")) {
                        icon = R.drawable.ic_video_black;
                    }

                    attachmentImageView.setImageResource(icon);

                    // The attachment is taken from the row's tag, which is set just below; it is
                    // in place before any click can be handled.
                    view.setOnClickListener(v -> {
                        final Attachment selectedAttachment = (Attachment) v.getTag();
                        final String downloadFileName = selectedAttachment.getSchoolAttachment_Name();

                        String download_fileName =
                                downloadFileName.substring(downloadFileName.lastIndexOf("/") + 1, downloadFileName.length());

                        // Looks for the file under the public Downloads folder, in a subfolder
                        // named after the app, using the last path segment of the stored name.
                        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                                "/" + getString(R.string.app_name) + "/" + download_fileName;

                        final File file = new File(path);
                        if (file.exists()) {
                            String download_file_name = download_fileName;
                            // The variable is reused to hold the lowercased extension for
                            // MimeTypeMap. An unknown extension gives a null type.
                            download_fileName =
                                    download_file_name.substring(download_file_name.lastIndexOf(".") + 1, download_file_name.length());
                            download_fileName = download_fileName.toLowerCase();

                            // The file is shared through a FileProvider whose authority is the
                            // package name plus ".fileProvider", with read permission granted to
                            // the viewer, rather than as a raw file uri.
                            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(download_fileName));
                            try {
                                // If no app can handle the type, startActivity throws and the user
                                // is told no viewer was found.
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                UiUtils.showMessage(activity, "No application found to view file");
                            }

                        } else {
                            // When the file is missing, the full stored name is passed on;
                            // startDownload later cuts it to its last segment for the service.
                            checkStoragePermissionAndDownload(downloadFileName);
                        }


                    });
                    view.setTag(attachment);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Fills the views for an event. It marks the event read, reads the first matching row, and
     * builds the post date, the duration and the start and end lines. A cancelled event gets a red
     * notice in front of its description. Any exception is printed and ends the load.
     */
    public final void loadEvent(String messageServerId) {
        try {

            database.markEventRead(studentId, messageServerId);

            Cursor cursor = database.getEvents(studentId, messageServerId);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex("Event_Title"));
                    String eventDetail = cursor.getString(cursor.getColumnIndex("Event_Description"));
                    String startDate = cursor.getString(cursor.getColumnIndex("FromDate"));
                    String startTime = cursor.getString(cursor.getColumnIndex("FromTime"));
                    String endDate = cursor.getString(cursor.getColumnIndex("ToDate"));
                    String endTime = cursor.getString(cursor.getColumnIndex("ToTime"));
                    String postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    String postDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                    String postTime = cursor.getString(cursor.getColumnIndex("CreatedTime"));
                    // Both flags are stored as integers, and only exactly 1 counts as true.
                    boolean isAllDayEvent = cursor.getInt(cursor.getColumnIndex("Event_AllDay")) == 1;
                    boolean isEventCancelled = cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1;

                    // If the stored post date equals today's date in "EEE, dd MMM" form, only the
                    // post time is shown.
                    if (postDate.equals(DateUtils.getCurrentDate("EEE, dd MMM"))) {
                        postDate = postTime;
                    }

                    StringBuilder durationBuilder = new StringBuilder();
                    // All-day events show "All day" in place of both times, in the duration and in
                    // the start and end lines.
                    if (isAllDayEvent) {
                        endTime = "All day";
                        startTime = "All day";
                    }

                    eventDetail = eventDetail == null || eventDetail.equalsIgnoreCase("null") ? "" : eventDetail;
                    postedBy = postedBy == null || postedBy.equalsIgnoreCase("null") ? "" : postedBy;

                    // Produces "<startTime>,<startDate> to" on one line and "<endTime>,<endDate>"
                    // on the next, with no space after the commas.
                    durationBuilder.append(startTime).append(",").append(startDate).append(" to \n");
                    durationBuilder.append(endTime).append(",").append(endDate);

                    titleTextView.setText(title);
                    postDateTextView.setText(postDate);
                    postedByTextView.setText(postedBy);

                    eventDetail = eventDetail.replaceAll("<br>", "\n")
                            .replaceAll("<br />", "\n")
                            .replaceAll("<br/ >", "\n")
                            .replaceAll("<br/>", "\n");

                    detailTextView.setText(eventDetail);
                    durationTextView.setText("" + durationBuilder.toString());

                    // convertDate receives the input pattern, the output pattern and the stored
                    // date; the time, or "All day", is appended after a comma.
                    startDateTextView.setText(DateUtils.convertDate("EEEE dd MMM yyyy", "EEE dd MMM yyyy", startDate) + ", " + startTime);
                    endDateTextView.setText(DateUtils.convertDate("EEEE dd MMM yyyy", "EEE dd MMM yyyy", endDate) + ", " + endTime);

                    titleTextView.post(() -> titleTextView.setSelected(true));
                    if (isEventCancelled) {

                        // A cancelled event switches to HTML. The red notice and a line break are
                        // prepended, and newlines go back to <br> so they survive Html.fromHtml.
                        // The result replaces the plain text set above.
                        eventDetail = "<font color = \"#FF0000\">Event cancelled</font><br/>" + eventDetail;
                        eventDetail = eventDetail.replaceAll("\\n", "<br>");
                        detailTextView.setText(Html.fromHtml(eventDetail));
                    }
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views straight from a WallPost without a detail query. Four card types each set a
     * header, icon and theme color and mark their kind read. Any other card type keeps the default
     * header and colors but still gets poster, title, date and body. Exceptions are printed and
     * the rest of the binding is skipped.
     */
    public final void bindWallPost() {
        try {

            postedByTextView.setText(wallPost.PostedBy);

            int threadColor = 0;
            // Card types must match exactly, including case.
            if (wallPost.CardType.equals("Club House")) {
                headerTitle = "Club/House";
                iconImageView.setImageResource(R.drawable.ic_club_white);
                threadColor = getResources().getColor(R.color.colorRed);
                database.markClubClassRead(studentId);
                dateDivider.setVisibility(View.GONE);
                dateContainer.setVisibility(View.GONE);
                applyThemeColor(threadColor);
            } else if (wallPost.CardType.equals("Student Group")) {
                headerTitle = "Group";
                iconImageView.setImageResource(R.drawable.ic_group_white);
                threadColor = getResources().getColor(R.color.colorRed);
                database.markGroupStudentRead(studentId);
                dateDivider.setVisibility(View.GONE);
                dateContainer.setVisibility(View.GONE);
                applyThemeColor(threadColor);
            } else if (wallPost.CardType.equals("Payment Reminder")) {
                headerTitle = "Payment Reminder";
                startDateLabel.setText("Due Date: ");
                // Payment and test reminders show MessageCreatedOn in the start date row under a
                // due date or test date label, and the employee name replaces PostedBy.
                String startDate = DateUtils.convertDate("yyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yy", wallPost.MessageCreatedOn);
                startDateTextView.setText(startDate);
                postedByTextView.setText(wallPost.E_EmpName);
                iconImageView.setImageResource(R.drawable.ic_payment_white);
                // Concatenating with an empty string turns the server id into a string.
                database.markPaymentRead("" + wallPost.MessageServerID, studentId);
                threadColor = getResources().getColor(R.color.card_bg_payment_reminder);
                endDateTextView.setVisibility(View.GONE);
                endDateLabel.setVisibility(View.GONE);
                applyThemeColor(threadColor);
            } else if (wallPost.CardType.equals("Test Reminder")) {
                headerTitle = "Test Reminder";
                startDateLabel.setText("Test Date: ");
                String startDate = DateUtils.convertDate("yyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yy", wallPost.MessageCreatedOn);
                startDateTextView.setText(startDate);
                postedByTextView.setText(wallPost.E_EmpName);
                iconImageView.setImageResource(R.drawable.ic_test_white);
                database.markTestRead("" + wallPost.MessageServerID, studentId);
                threadColor = getResources().getColor(R.color.card_bg_test_reminder);
                endDateTextView.setVisibility(View.GONE);
                endDateLabel.setVisibility(View.GONE);
                applyThemeColor(threadColor);
            }

            // Called after the branch so the action bar picks up the headerTitle just set.
            updateActionBarTitle();

            String postDateTime = wallPost.CreateDate;
            // Drops the fractional seconds.
            if (postDateTime != null && postDateTime.contains(".")) {
                postDateTime = postDateTime.substring(0, postDateTime.indexOf("."));
            }

            // The "T" separator becomes a space to fit the "yyyy-MM-dd HH:mm:ss" input pattern.
            // The value is then converted to 12-hour form before formatDate.
            postDateTime = postDateTime.replace("T", " ");
            postDateTime = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a", postDateTime);
            postDateTime = DateUtils.formatDate("yyyy-MM-dd hh:mm a", postDateTime);

            titleTextView.setText(wallPost.Message_Title);
            postDateTextView.setText(postDateTime);

            // Line break tags become newlines, as in the other load paths, because the body is set
            // as plain text.
            String details = wallPost.Message_Body
                    .replaceAll("<br>", "\n")
                    .replaceAll("<br />", "\n")
                    .replaceAll("<br/ >", "\n")
                    .replaceAll("<br/>", "\n");

            detailTextView.setText(details);

            titleTextView.post(() -> titleTextView.setSelected(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the load path. A WallPost is bound directly; otherwise a message id containing an
     * underscore is split into server id and type, and one without is treated as an event id.
     * Either a WallPost or a MessageId argument must be present.
     */
    @Override
    public void refresh() {
        if (wallPost != null) {
            bindWallPost();
        } else {
            if (messageId.contains("_")) {
                // For "123_leave", the server id is "123" and the type is "leave". Only the first
                // two tokens are read.
                String[] tokens = messageId.split("_");
                String messageServerId = tokens[0];
                messageType = tokens[1];
                int threadColor = 0;

                // "leave" and "Special Request", matched case-insensitively, go to
                // loadLeaveOrRequest with their own header and color. Every other type is shown as
                // an attendance update.
                if (messageType.equalsIgnoreCase("leave")) {
                    headerTitle = "Leave Application";
                    threadColor = getResources().getColor(R.color.card_bg_mq);
                    applyThemeColor(threadColor);
                    iconImageView.setImageResource(R.drawable.ic_leave_white);
                    loadLeaveOrRequest(messageServerId);
                } else if (messageType.equalsIgnoreCase("Special Request")) {
                    headerTitle = "Request";
                    threadColor = getResources().getColor(R.color.card_bg_special_request);
                    applyThemeColor(threadColor);
                    iconImageView.setImageResource(R.drawable.ic_special_request_white);
                    loadLeaveOrRequest(messageServerId);
                } else {
                    headerTitle = "Attendance Update";
                    threadColor = getResources().getColor(R.color.card_bg_mq);
                    applyThemeColor(threadColor);
                    iconImageView.setImageResource(R.drawable.ic_attendance_white);
                    loadAttendanceUpdate(messageServerId);
                }

                updateActionBarTitle();

            } else {
                // Events keep the default "Event Detail" header because headerTitle is not changed
                // on this path.
                int threadColor = getResources().getColor(R.color.card_bg_event);
                iconImageView.setImageResource(R.drawable.ic_event_white);
                applyThemeColor(threadColor);
                loadEvent(messageId);
            }
        }
    }

    /**
     * Fills the views for an attendance update from the message queue. It marks the item read by
     * id and type and reads the first row. It hides the end date, the start date label and the
     * duration, leaving only the "Marked On" line in the start row. Any exception is printed and
     * ends the load.
     */
    public final void loadAttendanceUpdate(String messageServerId) {
        try {
            // A local helper typed as SchoolDataAccess shadows the database field; the assignment
            // compiles only because DatabaseHelper is a SchoolDataAccess.
            SchoolDataAccess database = new DatabaseHelper(activity);
            database.markMessageQueueRead(messageServerId, messageType);
            Cursor cursor = database.queryMessageQueueDescriptions(messageType, messageServerId);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                    String createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                    String createTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                    String title = cursor.getString(cursor.getColumnIndex("MessageQueue_Title"));
                    String description = cursor.getString(cursor.getColumnIndex("MessageQueue_Description"));

                    postedBy = postedBy == null || postedBy.equalsIgnoreCase("null") ? "" : postedBy;
                    startDateTextView.setText("Marked On " + createDate + " " + createTime);

                    String postDateTime = createDate + " " + createTime;

                    // Formats the same space-joined date and time as the start row, with a pattern
                    // that adds the weekday.
                    postDateTime = DateUtils.formatDate("EEE dd MMM yyyy h:mm a",
                            postDateTime);

                    titleTextView.setText(title);
                    postDateTextView.setText(postDateTime);
                    detailTextView.setText(description);

                    endDateTextView.setVisibility(View.GONE);
                    endDateLabel.setVisibility(View.GONE);
                    postedByTextView.setText(postedBy);
                    startDateLabel.setVisibility(View.GONE);
                    durationTextView.setVisibility(View.GONE);
                    titleTextView.post(() -> titleTextView.setSelected(true));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
