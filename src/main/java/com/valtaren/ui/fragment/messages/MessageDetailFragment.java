/*
 * Shows one message or card in full, with its thread of updates, its attachments and a reply box.
 * The argument "CardType" picks the branch in setupLayoutForCard. Student migration and
 * advertisement cards are read from the database straight away. Every other type starts a
 * background loader, which calls back into onResults once per row or into onResult with a list. A
 * first row fills the header through bindMessageDetail, and later rows become update entries in
 * attachmentContainer. Tapping an attachment opens the local copy from the app's Downloads folder,
 * or starts DownloadIntentService, asking for storage permission first when needed. A reply runs
 * from onSendClicked through validateSessionAndSend and postReply to the web service, and
 * replySending stays set until onResult or onError answers.
 */
package com.valtaren.ui.fragment.messages;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.valtaren.model.sync.AdvertisementAttachments;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AssignmentTask;
import unnamed.AsyncTaskExecutor;
import android.support.v4.content.ContextCompat;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.EventDetailLoader;
import unnamed.EventDetailTask;
import unnamed.ImageRequestManager;
import unnamed.LoadEventDetailsTask;
import unnamed.NewsletterTask;
import unnamed.NoticeTask;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

/**
 * Shows a message or card (assignment, newsletter, notice, study material, career,
 * advertisement or student migration) together with its updates and attachments.
 */
public class MessageDetailFragment extends BaseFragment implements DataCallback, ResponseListener {

    /**
     * After onCreateView this holds only the text before the first underscore of the "MessageId"
     * argument; "123_4" leaves "123" here and "4" in messageSuffix.
     */
    public String messageId;
    /**
     * The second underscore-separated piece of the "MessageId" argument, passed as the third
     * parameter to every loader task and to getMessageWithSender.
     */
    public String messageSuffix;
    /**
     * Compared case-insensitively in setupLayoutForCard and bindMessageDetail; any value that
     * matches none of the named types is shown as a plain message.
     */
    public String cardType;
    public View titleDivider;
    public View footerDivider;
    public View dueDateDivider;
    public RelativeLayout detailContainer;
    public ImageView advtImage;
    /**
     * Starts equal to messageId and is sent as "MessageID" when replying; showMessageUpdates
     * overwrites it with the server ID of the last update whose ID is positive.
     */
    public String messageServerId;
    public TextView dueDateView;
    /**
     * Set by bindMessageDetail to createDate plus a space plus createTime; while it is still null,
     * validateSessionAndSend skips the session date check.
     */
    public String messageDateTime;
    public TextView dueDateLabelView;
    public LinearLayout replyContainer;
    public TextView linkTextView;
    public LinearLayout attachmentContainer;
    public TextView titleView;
    public TextView postedByView;
    public LinearLayout dueDateContainer;
    public TextView postDateView;
    /**
     * Set just before postReply and cleared by either reply callback; validateSessionAndSend will
     * not post while it is true, so a second tap during a request sends nothing.
     */
    public boolean replySending = false;
    public ImageView replyIcon;
    /**
     * Holds the URL whose download waits on the storage permission request;
     * onRequestPermissionsResult starts that download once permission is granted.
     */
    public String pendingDownloadUrl;
    /**
     * Colour of the divider drawn under the main message when updates follow. setupLayoutForCard
     * sets it per card type, and bindMessageDetail changes it for admin messages; for student
     * migration and advertisement cards it stays unset.
     */
    public int cardColor;
    public TextView bodyView;
    /**
     * Read from the "IsReplyBlocked" argument; when true, setupLayoutForCard hides the reply box
     * whatever the menu settings say.
     */
    public boolean replyBlocked;
    public EditText replyEditText;

    /**
     * @param messageId The ID of the message.
     * @param cardType  The card type of the message. For e.g. Notice, Assignment, etc.
     * @return A new instance of fragment MessageDetailFragment.
     */
    public static MessageDetailFragment newInstance(String messageId, String cardType, boolean isReplyBlocked) {
        // The three keys must match those read in onCreateView. That method splits messageId on
        // "_" and reads the second piece, so the ID passed here must contain an underscore, for
        // example "123_4".
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putString("MessageId", messageId);
        args.putString("CardType", cardType);
        args.putBoolean("IsReplyBlocked", isReplyBlocked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a 20dp spacer to attachmentContainer. The view is INVISIBLE, so the colour set on it is
     * never drawn and it only separates entries. Nothing is added once the activity is gone or
     * finishing.
     */
    public final void addDividerView(int color) {
        if (activity != null && !activity.isFinishing()) {
            View divider = new View(activity);
            LinearLayout.LayoutParams advertisementLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, (int) UiUtils.dpToPx(20, getResources()));
            divider.setVisibility(View.INVISIBLE);
            divider.setLayoutParams(advertisementLayoutParams);
            divider.setBackgroundColor(color);
            attachmentContainer.addView(divider);
        }
    }

    /**
     * Called when the reply request fails. Clearing replySending lets the user tap send again.
     * getString throws once the fragment is detached, and the catch absorbs that.
     */
    @Override
    public void onError(VolleyError error) {
        try {
            replySending = false;
            showProgress(false);
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The downloaded file is named after the last path segment of the URL; ".../ads/flyer.pdf"
     * gives "flyer.pdf" as the "url" extra, and the full URL goes in "download_url". Unlike
     * downloadAttachment, this sends no storage permission request before starting the service.
     */
    public final void downloadAdvertisementAttachment(AdvertisementAttachments advertisementAttachment) {
        String url = advertisementAttachment.AdvtAttach_Attachment;
        String advertisementName = url.substring(url.lastIndexOf("/") + 1, url.length());
        Intent downloadService = new Intent(activity, DownloadIntentService.class);
        downloadService.putExtra("url", advertisementName);
        downloadService.putExtra("download_url", url);
        activity.startService(downloadService);
    }

    /**
     * Fills the header from the first row a loader delivers. The action bar title becomes the
     * message title only for the five loader-backed card types, and plain messages keep their
     * action bar title. eventDetail.message_Body and messageTitle must not be null, because both
     * are used without a check.
     */
    public final void bindMessageDetail(EventDetail eventDetail) {
        if (cardType.equalsIgnoreCase("Assignment") || cardType.equalsIgnoreCase("NewsLetter") || cardType.equalsIgnoreCase("Notice") || cardType.equalsIgnoreCase("Study")
                || cardType.equalsIgnoreCase("Career")) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(eventDetail.messageTitle + "");
            }
        }
        // Kept for validateSessionAndSend. The same concatenation is formatted on the next lines
        // with the pattern that isDateInRange also receives.
        messageDateTime = eventDetail.createDate + " " + eventDetail.createTime;
        String message_post_date;
        String eventDate = eventDetail.createDate + " " + eventDetail.createTime;
        // formatDate returns null when it cannot handle the input; the raw createDate is then
        // shown without the time.
        message_post_date = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", eventDate);
        if (message_post_date == null) {
            message_post_date = eventDetail.createDate;
        }


        this.titleView.setText(eventDetail.messageTitle);

        // getResources needs an attached fragment, so the colour changes are skipped while the
        // fragment is detached.
        if (isAdded()) {

            // The check is case-sensitive and looks only at the start of the title. Titles with
            // neither prefix keep the colour and icon that setupLayoutForCard chose.
            if (eventDetail.messageTitle.startsWith("Classwork")) {
                applyThemeColor(getResources().getColor(R.color.card_bg_assignment_classwork));
                replyIcon.setImageResource(R.drawable.ic_classwork_white);
            } else if (eventDetail.messageTitle.startsWith("Homework")) {
                applyThemeColor(getResources().getColor(R.color.card_bg_assignment_homework));
                replyIcon.setImageResource(R.drawable.ic_homework_white);
            }
        }
        // A TextView only runs a marquee scroll while it is selected. Posting the call delays it
        // until the view has been laid out.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                titleView.setSelected(true);
            }
        });
        postDateView.setText(message_post_date);

        String message_body = eventDetail.message_Body;
        // Each of the four line-break spellings becomes a newline, and any other markup stays as
        // literal text. The patterns contain no regex metacharacters, so replaceAll matches them
        // literally.
        message_body = message_body.replaceAll("<br>", "\n")
                .replaceAll("<br />", "\n")
                .replaceAll("<br/ >", "\n")
                .replaceAll("<br/>", "\n");
        this.bodyView.setText(message_body);
        postedByView.setText(eventDetail.postedBy);

        // Admin rows override the card styling. The reply box is hidden, the sender is replaced,
        // and the launcher icon and broadcast colour are used. cardColor is changed too, so the
        // update divider added below takes the broadcast colour.
        if (eventDetail.isAdmin) {
            this.replyIcon.setBackgroundColor(Color.TRANSPARENT);
            replyContainer.setVisibility(View.GONE);
            postedByView.setText("MYLY");
            if (isAdded()) {
                // Resources.getDrawable with a theme exists only from API 21, so older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    replyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher, activity.getTheme()));
                } else {
                    replyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                }
                replyIcon.setPadding(0, 0, 0, 0);
                cardColor = getResources().getColor(R.color.card_bg_myly_broadcast);
                applyThemeColor(cardColor);
            }
        }
        // dueDateContainer is made visible only in the Assignment branch of setupLayoutForCard, so
        // only assignments reach either branch here. The messageColor field carries the due date,
        // which is converted from "dd MMM yyyy" to "EEEE, MMM dd yyyy" (weekday first, month
        // before day). A null value, the text "null", or one containing "No submission" hides the
        // label and shows a fixed note instead.
        if (dueDateContainer.getVisibility() == View.VISIBLE && (eventDetail.messageColor != null && !eventDetail.messageColor.equalsIgnoreCase("null") && !eventDetail.messageColor.contains("No submission"))) {
            String dueDate = DateUtils.convertDate("dd MMM yyyy", "EEEE, MMM dd yyyy", eventDetail.messageColor);
            dueDateView.setText(dueDate + "");
        } else if (dueDateContainer.getVisibility() == View.VISIBLE && (eventDetail.messageColor == null || eventDetail.messageColor.equalsIgnoreCase("null") || eventDetail.messageColor.contains("No submission"))) {
            dueDateLabelView.setVisibility(View.GONE);
            dueDateView.setText("No submission date defined");
        }

        // A 1dp divider in cardColor separates the main message from its updates. It is added only
        // when messageCount exceeds 1. When attachment rows come first, it gets an 8dp top margin
        // to keep it clear of them.
        if (isAdded()) {
            LinearLayout.LayoutParams divLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, (int) UiUtils.dpToPx(1, getResources()));

            if (eventDetail.attachmentArrayList != null && !eventDetail.attachmentArrayList.isEmpty()) {
                addAttachmentViews(eventDetail.attachmentArrayList, eventDetail.schoolId, eventDetail.branchId);
                divLayoutParams.setMargins(0, (int) UiUtils.dpToPx(8, getResources()), 0, 0);
            }
            if (eventDetail.messageCount > 1) {
                View divider = new View(activity);
                divider.setBackgroundColor(cardColor);
                attachmentContainer.addView(divider, divLayoutParams);
            }
        }

        // A block flag on the loaded message hides the reply box even when the fragment argument
        // did not block replies.
        if (eventDetail.isReplyBlocked) {
            replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called by loaders that deliver every update at once; the result must be an ArrayList of
     * EventDetail for the cast to hold, and a null result adds nothing.
     */
    @Override
    public <T> void onResult(T result) {
        if (result != null) {
            showMessageUpdates((ArrayList<EventDetail>) result);
        }
    }

    /**
     * Answer to postReply, sent by WebServiceRequest because this fragment is its listener. The
     * progress and the sending flag are reset before the body is read, so a bad body never leaves
     * the send button locked. A JSON body without "ResponseCode" also throws JSONException and
     * shows the connection error.
     */
    @Override
    public <T> void onResult(T response, String url, Bundle extras) {
        replySending = false;
        this.showProgress(false);
        if (response != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject((String) response);
                int responseCode = jsonObject.getInt("ResponseCode");
                // Only ResponseCode 1 counts as success; on success the data is re-synced and the
                // input cleared. Any other code leaves the typed text in place and shows nothing;
                // a body that is not JSON shows the connection error.
                if (responseCode == 1) {
                    UiUtils.showMessage(activity, "Message reply posted successfully");
                    startSync(studentId);
                    replyEditText.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
            }
        } else {
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        }
    }

    /**
     * Appends one spacer and then one update row per element; nothing is removed first, so
     * setupLayoutForCard's removeAllViews is what stops a reload from duplicating rows. Date and
     * sender are shown in the hyperlink colour. The whole step is skipped when the fragment is
     * detached or the activity is finishing.
     */
    public final void showMessageUpdates(ArrayList<EventDetail> messages) {
        if (isAdded() && activity != null && !activity.isFinishing()) {
            attachmentContainer.setVisibility(View.VISIBLE);
            addDividerView(getResources().getColor(R.color.card_bg_message));
            for (EventDetail msg : messages) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                View messageUpdateView = inflater.inflate(R.layout.list_item_message_update, attachmentContainer, false);
                TextView messageSourceView = (TextView) messageUpdateView.findViewById(R.id.message_update_textview);
                TextView updateDateView = (TextView) messageUpdateView.findViewById(R.id.message_update_datetime_textview);
                TextView messageBodyView = (TextView) messageUpdateView.findViewById(R.id.message_update_message_textview);
                View titleDivider = messageUpdateView.findViewById(R.id.divider_top);
                titleDivider.setBackgroundColor(getResources().getColor(R.color.card_bg_message));
                String message_body = msg.message_Body;
                message_body = message_body.replaceAll("<br>", "\n")
                        .replaceAll("<br />", "\n")
                        .replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n");
                messageBodyView.setText(message_body);
                updateDateView.setText(msg.createDate);
                messageSourceView.setText(msg.postedBy);
                // The last positive ID in list order wins; updates with IDs 0, 57 and 61 leave
                // "61", and an ID of zero or less keeps the previous value.
                if (msg.messageServerID > 0) {
                    messageServerId = msg.messageServerID + "";
                }
                updateDateView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                messageSourceView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                attachmentContainer.addView(messageUpdateView);
            }
        }
    }

    /**
     * Adds one tappable row per attachment. The plain tag holds the Attachment, which the click
     * handler reads back. The keyed tag joins school and branch, so 12 and "B3" give "12/B3". It
     * uses activity without checking for null, so callers run it only while attached.
     */
    public final void addAttachmentViews(ArrayList<Attachment> attachmentArrayList, int schoolId, String branchId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        this.attachmentContainer.setVisibility(View.VISIBLE);
        for (Attachment attachment : attachmentArrayList) {
            final String schoolAttachmentName = attachment.getSchoolAttachment_Name();
            View attachmentView = inflater.inflate(R.layout.list_item_attachment, this.attachmentContainer, false);
            TextView attachmentTitle = (TextView) attachmentView.findViewById(R.id.attachment_title_textview);
            ImageView attachmentTypeIcon = (ImageView) attachmentView.findViewById(R.id.attachment_type_imageview);
            attachmentTitle.setText(schoolAttachmentName);
            attachmentView.setTag(attachment);
            attachmentView.setTag(R.id.attachment_title_textview, schoolId + "/" + branchId);
            attachmentTypeIcon.setVisibility(View.VISIBLE);
            // The extension is the text after the last dot. A name with no dot yields the whole
            // name, because lastIndexOf returns -1 and the substring then starts at 0, so "README"
            // falls through to the default icon.
            String fileExtensionName = schoolAttachmentName.substring(schoolAttachmentName.lastIndexOf(".") + 1, schoolAttachmentName.length());
            int attachmentIconResourceId;

            // Matching ignores case, so "PDF" and "pdf" share an icon; any extension not listed
            // gets the generic textview drawable.
            if (fileExtensionName.equalsIgnoreCase("pdf")) {
                attachmentIconResourceId = R.drawable.ic_pdf;
            } else if (fileExtensionName.equalsIgnoreCase("doc") || fileExtensionName.equalsIgnoreCase("docx")) {
                attachmentIconResourceId = R.drawable.ic_docx;
            } else if (fileExtensionName.equalsIgnoreCase("png")) {
                attachmentIconResourceId = R.drawable.ic_png;
            } else if (fileExtensionName.equalsIgnoreCase("xls") || fileExtensionName.equalsIgnoreCase("xlsx")) {
                attachmentIconResourceId = R.drawable.ic_xls;
            } else if (fileExtensionName.equalsIgnoreCase("zip")) {
                attachmentIconResourceId = R.drawable.ic_zip;
            } else if (fileExtensionName.equalsIgnoreCase("rar")) {
                attachmentIconResourceId = R.drawable.ic_rar;
            } else if (fileExtensionName.equalsIgnoreCase("jpg") || fileExtensionName.equalsIgnoreCase("jpeg")) {
                attachmentIconResourceId = R.drawable.ic_jpeg;
            } else if (fileExtensionName.equalsIgnoreCase("gif")) {
                attachmentIconResourceId = R.drawable.ic_gif;
            } else if (fileExtensionName.equalsIgnoreCase("bmp")) {
                attachmentIconResourceId = R.drawable.ic_bmp;
            } else if (fileExtensionName.equalsIgnoreCase("txt") || fileExtensionName.equalsIgnoreCase("text")) {
                attachmentIconResourceId = R.drawable.ic_text;
            } else if (fileExtensionName.equalsIgnoreCase("mp3") || fileExtensionName.equalsIgnoreCase("m4a")) {
                attachmentIconResourceId = R.drawable.ic_audio;
            } else if (fileExtensionName.equalsIgnoreCase("mp4") || fileExtensionName.equalsIgnoreCase("mov") || fileExtensionName.equalsIgnoreCase("flv") || fileExtensionName.equalsIgnoreCase("mkv") || fileExtensionName.equalsIgnoreCase("avi")
                    || fileExtensionName.equalsIgnoreCase("wmv") || fileExtensionName.equalsIgnoreCase("amv") || fileExtensionName.equalsIgnoreCase("mpeg") || fileExtensionName.equalsIgnoreCase("3gp") || fileExtensionName.equalsIgnoreCase("video")) {
                attachmentIconResourceId = R.drawable.ic_video_black;
            } else {
                attachmentIconResourceId = R.drawable.textview;
            }
            attachmentTypeIcon.setImageResource(attachmentIconResourceId);
            // A saved copy is looked for in the public Downloads directory, in a folder named
            // after the app_name string, using the last segment of the attachment URL. Without a
            // saved copy, the tap goes through downloadAttachment instead of opening anything.
            attachmentView.setOnClickListener(v -> {

                Attachment attachObj = (Attachment) v.getTag();
                String attachmentUrl = attachObj.getAttachmentUrl();

                String fileName = attachmentUrl.substring(attachmentUrl.lastIndexOf("/") + 1, attachmentUrl.length());
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/" + fileName);

                if (file.exists()) {
                    // The MIME type is looked up from the lower-cased extension of the saved file
                    // name; an extension MimeTypeMap does not know gives a null type.
                    String docType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                    try {
                        // The authority is the package name plus ".fileProvider" and must match a
                        // FileProvider the app declares. Failures here, or no app able to handle
                        // the intent, end in the same catch and its message.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The viewing app is given read access to the content URI; without this
                        // flag it could not open the file behind it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(docType));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiUtils.showMessage(activity, "No application found to view file");
                    }
                } else {
                    downloadAttachment(attachmentUrl);
                }
            });
            this.attachmentContainer.addView(attachmentView);
        }
    }

    /**
     * Builds attachment rows for the current advertisement from the database, one per cursor row.
     * The same DatabaseHelper is captured by every click handler to store view counts. Each row
     * gets a fresh AdvertisementAttachments object with isCountUpdated false.
     */
    public final void addAdvertisementAttachmentViews(DatabaseHelper db) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        Cursor cursor = db.getAdvtAttachments(messageId, studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    View attachmentView = inflater.inflate(R.layout.list_item_attachment, this.attachmentContainer, false);
                    AdvertisementAttachments advertisementAttachment = new AdvertisementAttachments();
                    advertisementAttachment.AdvtAttach_ID = cursor.getInt(cursor.getColumnIndex("AdvtAttach_ID"));
                    advertisementAttachment.AdvtAttach_ActualName = cursor.getString(cursor.getColumnIndex("AdvtAttach_ActualName"));
                    advertisementAttachment.AdvtAttach_Attachment = cursor.getString(cursor.getColumnIndex("AdvtAttach_Attachment"));
                    advertisementAttachment.AdvtAttachStatistics_Count = cursor.getInt(cursor.getColumnIndex("AdvtAttachStatistics_Count"));
                    advertisementAttachment.isCountUpdated = false;
                    TextView attachmentTitle = (TextView) attachmentView.findViewById(R.id.attachment_title_textview);
                    ImageView attachmentTypeIcon = (ImageView) attachmentView.findViewById(R.id.attachment_type_imageview);
                    attachmentTypeIcon.setVisibility(View.VISIBLE);
                    attachmentTitle.setText(advertisementAttachment.AdvtAttach_ActualName);
                    final String schoolAttachmentName = advertisementAttachment.AdvtAttach_ActualName;
                    // Same dot rule as in addAttachmentViews, applied to the display name rather
                    // than to the URL.
                    String fileExtensionName = schoolAttachmentName.substring(schoolAttachmentName.lastIndexOf(".") + 1, schoolAttachmentName.length());
                    int attachmentIconResourceId;

                    if (fileExtensionName.equalsIgnoreCase("pdf")) {
                        attachmentIconResourceId = R.drawable.ic_pdf;
                    } else if (fileExtensionName.equalsIgnoreCase("doc") || fileExtensionName.equalsIgnoreCase("docx")) {
                        attachmentIconResourceId = R.drawable.ic_docx;
                    } else if (fileExtensionName.equalsIgnoreCase("png")) {
                        attachmentIconResourceId = R.drawable.ic_png;
                    } else if (fileExtensionName.equalsIgnoreCase("xls") || fileExtensionName.equalsIgnoreCase("xlsx")) {
                        attachmentIconResourceId = R.drawable.ic_xls;
                    } else if (fileExtensionName.equalsIgnoreCase("zip")) {
                        attachmentIconResourceId = R.drawable.ic_zip;
                    } else if (fileExtensionName.equalsIgnoreCase("rar")) {
                        attachmentIconResourceId = R.drawable.ic_rar;
                    } else if (fileExtensionName.equalsIgnoreCase("jpg") || fileExtensionName.equalsIgnoreCase("jpeg")) {
                        attachmentIconResourceId = R.drawable.ic_jpeg;
                    } else if (fileExtensionName.equalsIgnoreCase("gif")) {
                        attachmentIconResourceId = R.drawable.ic_gif;
                    } else if (fileExtensionName.equalsIgnoreCase("bmp")) {
                        attachmentIconResourceId = R.drawable.ic_bmp;
                    } else if (fileExtensionName.equalsIgnoreCase("txt") || fileExtensionName.equalsIgnoreCase("text")) {
                        attachmentIconResourceId = R.drawable.ic_text;
                    } else if (fileExtensionName.equalsIgnoreCase("mp3") || fileExtensionName.equalsIgnoreCase("m4a")) {
                        attachmentIconResourceId = R.drawable.ic_audio;
                    } else if (fileExtensionName.equalsIgnoreCase("mp4") || fileExtensionName.equalsIgnoreCase("mov") || fileExtensionName.equalsIgnoreCase("flv") || fileExtensionName.equalsIgnoreCase("mkv") || fileExtensionName.equalsIgnoreCase("avi")
                            || fileExtensionName.equalsIgnoreCase("wmv") || fileExtensionName.equalsIgnoreCase("amv") || fileExtensionName.equalsIgnoreCase("mpeg") || fileExtensionName.equalsIgnoreCase("3gp") || fileExtensionName.equalsIgnoreCase("video")) {
                        attachmentIconResourceId = R.drawable.ic_video_black;
                    } else {
                        attachmentIconResourceId = R.drawable.textview;
                    }
                    attachmentTypeIcon.setImageResource(attachmentIconResourceId);
                    attachmentView.setTag(advertisementAttachment);
                    attachmentView.setOnClickListener(v -> {
                        AdvertisementAttachments advtAttach = (AdvertisementAttachments) v.getTag();
                        // The count is written at most once per built row: the first tap stores
                        // the stored count plus one, and later taps see the flag and skip. A
                        // rebuild through setupLayoutForCard reads the count again and resets the
                        // flag.
                        if (!advtAttach.isCountUpdated) {
                            db.updateAdvtAttachCount((advtAttach.AdvtAttachStatistics_Count + 1) + "",
                                    advtAttach.AdvtAttach_ID + "", studentId);
                            advtAttach.isCountUpdated = true;
                        }

                        // Advertisement files are found by the URL's last segment, the same name
                        // downloadAdvertisementAttachment gives the download.
                        String advtUrl = advtAttach.AdvtAttach_Attachment;
                        File file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/" + advtUrl.substring(advtUrl.lastIndexOf("/") + 1));

                        // The MIME type comes from the display name's extension, while the file on
                        // disk is found by the URL's last segment.
                        if (file.exists()) {
                            String fileName = advtAttach.AdvtAttach_ActualName;
                            String docType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                            try {

                                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(docType));
                                startActivity(intent);
                            } catch (Exception e) {
                                UiUtils.showMessage(activity, "No application found to view file");
                                e.printStackTrace();
                            }

                        } else {
                            downloadAdvertisementAttachment(advtAttach);
                        }
                    });
                    attachmentContainer.addView(attachmentView);
                } while (cursor.moveToNext());
            }
            // Closed after the loop whether or not any row was read; a null cursor adds no rows.
            cursor.close();
        }
    }

    /**
     * Called by the loader tasks with one row per call. Rows are dropped once the activity is gone
     * or finishing. Only the first argument is read, and isFirstRow chooses between filling the
     * header and appending an update.
     */
    @SafeVarargs
    @Override
    public final <T> void onResults(T... t) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EventDetail msgDetail = (EventDetail) t[0];
        if (msgDetail.isFirstRow) {
            //this is the first row containing the message detail
            bindMessageDetail(msgDetail);
        } else {
            addSingleMessageView(msgDetail);
        }
    }

    /**
     * Paints the icon background and the three dividers, then gives the container background a 1dp
     * stroke in the same colour. mutate keeps the stroke change from reaching other views that
     * share the drawable. If the background is not a GradientDrawable, the cast throws and only
     * the stroke is skipped.
     */
    public final void applyThemeColor(int color) {
        replyIcon.setBackgroundColor(color);
        titleDivider.setBackgroundColor(color);
        dueDateDivider.setBackgroundColor(color);
        footerDivider.setBackgroundColor(color);
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) detailContainer.getBackground().mutate();
            gradientDrawable.setStroke((int) UiUtils.dpToPx(1, activity.getResources()), color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one update after a spacer, with its attachments placed under it. The date is
     * converted from "EEE dd MMM yyyy hh:mm a" to a time, then "on", then the day, month and year.
     * When conversion fails, the raw createDate is used. Skipped entirely while the fragment is
     * detached.
     */
    public final void addSingleMessageView(EventDetail msgDetail) {
        if (isAdded()) {
            addDividerView(getResources().getColor(R.color.card_bg_message));
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            View messageUpdateView = inflater.inflate(R.layout.list_item_message_update, attachmentContainer, false);
            TextView updateDateView = (TextView) messageUpdateView.findViewById(R.id.message_update_datetime_textview);
            TextView messageTitleView = (TextView) messageUpdateView.findViewById(R.id.message_update_textview);
            TextView messageBodyView = (TextView) messageUpdateView.findViewById(R.id.message_update_message_textview);
            View titleDivider = messageUpdateView.findViewById(R.id.divider_top);
            titleDivider.setBackgroundColor(getResources().getColor(R.color.card_bg_message));
            String message_update_post_date;
            String eventDate = msgDetail.createDate + " " + msgDetail.createTime;
            message_update_post_date = DateUtils.convertDate("EEE dd MMM yyyy hh:mm a", "hh:mm a 'on' dd MMM yyyy", eventDate);
            if (message_update_post_date == null) {
                message_update_post_date = msgDetail.createDate;
            }
            messageTitleView.setText(msgDetail.messageTitle);
            String message_body = msgDetail.message_Body;
            message_body = message_body.replaceAll("<br>", "\n").replaceAll("<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");
            messageBodyView.setText(message_body);
            messageBodyView.setTextIsSelectable(true);
            updateDateView.setText(message_update_post_date);
            attachmentContainer.addView(messageUpdateView);

            if (msgDetail.attachmentArrayList != null && !msgDetail.attachmentArrayList.isEmpty()) {
                addAttachmentViews(msgDetail.attachmentArrayList, msgDetail.schoolId, msgDetail.branchId);
            }
        }
    }

    /**
     * Returns the fully qualified class name, which the base class uses to identify this fragment.
     */
    @Override
    public String getFragmentName() {
        return MessageDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Message";
    }

    /**
     * Without the storage permission, the URL is saved in pendingDownloadUrl and PermissionDialog
     * is shown. Its onLoadStart asks the system, and onRequestPermissionsResult resumes the
     * download. The early return happens only when the activity is finishing and the fragment is
     * also detached. Any exception, including a null context, is caught and printed.
     */
    public void downloadAttachment(String url) {

        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingDownloadUrl = url;
                if (activity.isFinishing() && !isAdded()) {
                    return;
                }
                PermissionDialog.show(activity, true, false, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                    @Override
                    public void onLoadFinish() {

                    }
                });
            } else {
                startDownload(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The null check covers a permission result that arrives with no pending URL. The "url" extra
     * carries only the last path segment, used as the file name, and the full URL travels in
     * "download_url".
     */
    public final void startDownload(String url) {
        if (url == null) return;
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        Intent downloadService = new Intent(activity, DownloadIntentService.class);
        downloadService.putExtra("url", fileName);
        downloadService.putExtra("download_url", url);
        activity.startService(downloadService);
    }

    /**
     * Rebuilds the whole view for the current card, clearing any rows added before.
     */
    @Override
    public void refresh() {
        this.setupLayoutForCard();
    }

    /**
     * Rebuilds only while the activity is alive and the fragment attached, because
     * setupLayoutForCard needs both.
     */
    @Override
    public void onReload() {
        super.onReload();
        if (activity != null && !activity.isFinishing() && isAdded()) {

            setupLayoutForCard();
        }
    }

    /**
     * The session bounds come from the base class. Replacing "T" turns "yyyy-MM-ddTHH:mm:ss" into
     * "yyyy-MM-dd HH:mm:ss", the second pattern passed to isDateInRange. The converted value is
     * written back, so repeating the call changes nothing. When any of the three dates is null,
     * the check is skipped and the reply is allowed.
     */
    public final void validateSessionAndSend() {
        boolean dateValid;
        if (this.sessionStartDate != null && sessionEndDate != null && messageDateTime != null) {
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");
            dateValid = DateUtils.isDateInRange(messageDateTime, sessionStartDate, sessionEndDate, "EEE dd MMM yyyy h:mm a", "yyyy-MM-dd HH:mm:ss");
            if (!dateValid) {
                // For the error text, both bounds are shortened to "dd-MMM-yy" and inserted into
                // session_expire_msg; no reply is posted in this case.
                String sessionStartDateVal = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate);
                String sessionEndDateVal = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate);
                String errorMessage = getString(R.string.session_expire_msg, sessionStartDateVal, sessionEndDateVal);
                UiUtils.showMessage(activity, errorMessage);
            }
        } else {
            dateValid = true;
        }

        // The flag is set before posting, and only the reply callbacks clear it.
        if (!replySending && dateValid) {
            replySending = true;
            postReply();
        }
    }

    /**
     * The reply is built from fields loaded earlier: the root ID, the server ID of the latest
     * update, and the title as currently displayed. The progress indicator stays up until onResult
     * or onError. If building the JSON throws, no request is sent, yet the progress and
     * replySending stay set.
     */
    public final void postReply() {
        this.showProgress(true);
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("StudentID", studentId);
            rootObj.put("DatabaseID", databaseId);
            rootObj.put("ParentMessage_RootMessageId", messageId);
            rootObj.put("MessageID", messageServerId);
            rootObj.put("Title", titleView.getText());
            rootObj.put("Question", replyEditText.getText().toString());
            rootObj.put("AppVersion", getString(R.string.appversion));
            rootObj.put("SelectedSessionMasterID", sessionMasterId);

            String url_MessageReply = getString(R.string.web_service_new) + "PostMessageReply";
            new WebServiceRequest(activity.getApplicationContext(),
                    url_MessageReply,
                    Request.Method.POST, "PostMessageReply", rootObj.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears every added row, then styles and loads by card type. Student migration and
     * advertisement are read on the calling thread, and the other types hand off to background
     * tasks that call back later. Every named type hides the reply box here, so it can appear only
     * for plain messages. Even then, the menu check and replyBlocked below can still hide it.
     */
    public final void setupLayoutForCard() {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        attachmentContainer.removeAllViews();
        if (cardType.equalsIgnoreCase("StudentMigration")) {
            if (actionBar != null) {
                actionBar.setTitle("Student Migration");
            }
            applyThemeColor(activity.getResources().getColor(R.color.card_bg_migration));
            replyContainer.setVisibility(View.GONE);
            loadMigration();
        } else if (cardType.equalsIgnoreCase("Advertisement")) {
            if (actionBar != null) {
                actionBar.setTitle("Advertisement");
            }
            applyThemeColor(activity.getResources().getColor(R.color.card_bg_advt));
            replyContainer.setVisibility(View.GONE);
            loadAdvertisement();
        } else if (cardType.equalsIgnoreCase("Assignment")) {
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.assignment));
            }
            dueDateContainer.setVisibility(View.VISIBLE);
            dueDateDivider.setVisibility(View.VISIBLE);
            replyContainer.setVisibility(View.GONE);
            cardColor = getResources().getColor(R.color.card_bg_assignment);
            // Every named icon except the advertisement logo gets 8dp of padding; the admin branch
            // in bindMessageDetail sets it back to zero.
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(getResources().getColor(R.color.card_bg_assignment));
            replyIcon.setImageResource(R.drawable.ic_assignment_white);
            loadAssignment();
        } else if (cardType.equalsIgnoreCase("NewsLetter")) {
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.newsletter));
            }
            cardColor = getResources().getColor(R.color.card_bg_circular);
            replyContainer.setVisibility(View.GONE);
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(getResources().getColor(R.color.card_bg_circular));
            replyIcon.setImageResource(R.drawable.ic_newsletter_white);
            loadNewsletter();
        } else if (cardType.equalsIgnoreCase("Notice")) {
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.notice));
            }
            cardColor = getResources().getColor(R.color.card_bg_notice);
            replyContainer.setVisibility(View.GONE);
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(getResources().getColor(R.color.card_bg_notice));
            replyIcon.setImageResource(R.drawable.ic_notice_white);
            loadNotice();
        } else if (cardType.equalsIgnoreCase("Study")) {
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.study_material));
            }
            cardColor = getResources().getColor(R.color.card_bg_study);
            replyContainer.setVisibility(View.GONE);
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(getResources().getColor(R.color.card_bg_study));
            replyIcon.setImageResource(R.drawable.ic_study_material_white);
            loadStudyMaterial();
        } else if (cardType.equalsIgnoreCase("Career")) {
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.career_management));
            }
            cardColor = getResources().getColor(R.color.card_bg_career);
            replyContainer.setVisibility(View.GONE);
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(getResources().getColor(R.color.card_bg_career));
            replyIcon.setImageResource(R.drawable.ic_career_white);
            loadCareer();
        } else {
            cardColor = getResources().getColor(R.color.card_bg_message);
            replyIcon.setImageResource(R.drawable.ic_message_white);
            int p = (int) UiUtils.dpToPx(8, getResources());
            replyIcon.setPadding(p, p, p, p);
            applyThemeColor(activity.getResources().getColor(R.color.card_bg_message));

            // Plain messages are loaded by EventDetailLoader with the same three parameters as the
            // other tasks, and it reports back through onResults or onResult.
            AsyncTaskExecutor.execute(
                    new EventDetailLoader(activity, this),
                    new String[]{studentId, messageId + "", messageSuffix});
        }

        // Hide the reply box when menu 44 is present but inactive
        boolean isReplyActive = true;
        // Only the first matching row is read. With no row at all, isReplyActive stays true and
        // the box keeps its current visibility.
        DatabaseHelper db = new DatabaseHelper(activity);
        String parentMenuId = "44";
        Cursor cursor = db.getMenus(studentId, parentMenuId);
        if (cursor != null && cursor.moveToFirst()) {
            isReplyActive = cursor.getInt(cursor.getColumnIndex("MenuIsActive")) == 1;
        }
        if (cursor != null) {
            cursor.close();
        }

        if (!isReplyActive) {
            replyContainer.setVisibility(View.GONE);
        }

        if (replyBlocked) {
            replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the arguments set by newInstance. The "MessageId" argument must contain an underscore,
     * because the second split piece is read without a length check. "123_4" gives messageId
     * "123", messageSuffix "4" and messageServerId "123".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        messageId = getArguments().getString("MessageId");
        cardType = getArguments().getString("CardType");
        replyBlocked = getArguments().getBoolean("IsReplyBlocked", false);
        String[] messageInfo = messageId.split("_");
        messageId = messageInfo[0];
        messageSuffix = messageInfo[1];
        messageServerId = messageId;
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        return view;
    }

    /**
     * Only the first result is checked, and the request code is not compared; a denial shows a
     * message and leaves pendingDownloadUrl in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(pendingDownloadUrl);
        } else {
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    /**
     * Loads again on every resume through the base class's reloadData, so returning to this screen
     * shows fresh rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.reloadData();
    }

    /**
     * Binds every view field. setupLayoutForCard and the binding methods use these without null
     * checks, so they must run after this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        replyIcon = (ImageView) view.findViewById(R.id.message_reply_icon_imageview);
        advtImage = (ImageView) view.findViewById(R.id.message_detail_advt_imageview);
        replyEditText = (EditText) view.findViewById(R.id.message_detail_reply_edittext);
        linkTextView = (TextView) view.findViewById(R.id.message_detail_reply_text_view);
        titleView = (TextView) view.findViewById(R.id.message_reply_title_textview);
        postedByView = (TextView) view.findViewById(R.id.message_detail_posted_by_textView);
        postDateView = (TextView) view.findViewById(R.id.message_reply_post_date_textView);
        bodyView = (TextView) view.findViewById(R.id.message_detail_textview);
        dueDateView = (TextView) view.findViewById(R.id.message_due_date_textview);
        dueDateLabelView = (TextView) view.findViewById(R.id.message_due_date_label_textview);
        bodyView.setTextIsSelectable(true);
        attachmentContainer = (LinearLayout) view.findViewById(R.id.message_detail_attachment_container);
        replyContainer = (LinearLayout) view.findViewById(R.id.message_reply_text_container);
        dueDateContainer = (LinearLayout) view.findViewById(R.id.due_date_container);
        detailContainer = (RelativeLayout) view.findViewById(R.id.message_detail_container);
        dueDateDivider = view.findViewById(R.id.message_due_date_divider);
        titleDivider = view.findViewById(R.id.message_detail_title_divider);
        footerDivider = view.findViewById(R.id.message_detail_footer_divider);
        view.findViewById(R.id.message_detail_send_button).setOnClickListener(v -> onSendClicked());
        linkTextView.setOnClickListener(v -> {
            String advtSponsorLink = (String) v.getTag();
            if (!advtSponsorLink.startsWith("http://") && !advtSponsorLink.startsWith("https://")) {
                advtSponsorLink = "http://" + advtSponsorLink;
            }
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advtSponsorLink));
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });

    }

    /**
     * Checks the student profile before sending. An inactive child gets a message that names the
     * student. An empty or whitespace-only reply puts an error on the input, and with no network a
     * message is shown. Only an active child with text and a connection goes on to
     * validateSessionAndSend. With no profile row, nothing happens.
     */
    public final void onSendClicked() {
        try {
            DatabaseHelper db = new DatabaseHelper(activity);

            Cursor cursor = db.getStudentProfile(studentId);
            String studentName;
            boolean isChildActive;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    studentName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    isChildActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                    if (isChildActive) {
                        String messageReplyText = replyEditText.getText().toString();
                        if (messageReplyText == null || messageReplyText.trim().length() < 1) {
                            replyEditText.setError(getString(R.string.error_invalid_message_reply));
                            cursor.close();
                            return;
                        }
                        boolean hasInternet = UiUtils.isNetworkAvailable(activity);
                        if (!hasInternet) {
                            replySending = false;
                            UiUtils.showMessage(activity,
                                    getString(R.string.error_no_internet));
                        } else {
                            validateSessionAndSend();
                        }
                    } else {
                        String message = getString(R.string.child_deactive_msg, studentName);
                        UiUtils.showMessage(activity, message);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first advertisement row for this message and student. Title, sponsor text and
     * description fill the header, the logo goes into the icon view and the main picture into
     * advtImage. The attachment rows are then added from the same database helper.
     */
    public final void loadAdvertisement() {
        DatabaseHelper db = new DatabaseHelper(activity);
        Cursor cursor = db.getAdvtUserRecords(messageId, studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                this.advtImage.setVisibility(View.VISIBLE);
                linkTextView.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = ImageRequestManager.getInstance(activity).getImageLoader();
                String Advt_Title = cursor.getString(cursor.getColumnIndex("Advt_Title"));
                String Advt_SponsorContent = cursor.getString(cursor.getColumnIndex("Advt_SponsorContent"));
                String Advt_Description = cursor.getString(cursor.getColumnIndex("Advt_Description"));
                Advt_Description = Advt_Description.replaceAll("<br>", "\n")
                        .replaceAll("<br />", "\n")
                        .replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n");

                this.titleView.setText(Advt_Title);
                this.postedByView.setText(Advt_SponsorContent);
                this.bodyView.setText(Advt_Description);


                String Advt_IconLogo = cursor.getString(cursor.getColumnIndex("Advt_Logo"));
                String Advt_Image = cursor.getString(cursor.getColumnIndex("Advt_Image"));
                String Advt_SponsorLink = cursor.getString(cursor.getColumnIndex("Advt_SponsorLink"));
                if (Advt_IconLogo != null && Advt_IconLogo.trim().length() > 0) {
                    if (Advt_IconLogo.toLowerCase().contains("sdcard") || Advt_IconLogo.contains("Download")) {
                        Advt_IconLogo = "file://" + Advt_IconLogo;
                    }
                    imageLoader.get(Advt_IconLogo, ImageLoader.getImageListener(replyIcon, 0, 0));
                }
                if (Advt_Image != null && Advt_Image.trim().length() > 0) {
                    if (Advt_Image.toLowerCase().contains("sdcard") || Advt_Image.contains("Download")) {
                        Advt_Image = "file://" + Advt_Image;
                    }
                    imageLoader.get(Advt_Image, ImageLoader.getImageListener(advtImage, 0, 0));
                }
                linkTextView.setTag(Advt_SponsorLink);
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setSelected(true);
                    }
                });
                addAdvertisementAttachmentViews(db);
            }
            cursor.close();
        }
    }

    /**
     * Results arrive later through onResults or onResult, never as a return value here.
     */
    public final void loadAssignment() {

        AsyncTaskExecutor.execute(new AssignmentTask(activity, this), new String[]{studentId, messageId + "", messageSuffix});
    }

    /**
     * Career cards use LoadEventDetailsTask with the same three parameters; results come back
     * through onResults or onResult.
     */
    public final void loadCareer() {
        AsyncTaskExecutor.execute(new LoadEventDetailsTask(activity, this), new String[]{studentId, messageId + "", messageSuffix});
    }

    /**
     * Marks the migration message read before reading it, so the read flag is set even when no row
     * is found. A "TC" title, matched in any case, gets its own icon.
     */
    public final void loadMigration() {
        DatabaseHelper db = new DatabaseHelper(activity);
        db.markStudentMigrationRead(studentId, messageId);
        Cursor cursor = db.getMessageWithSender(messageId, messageSuffix);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String messageTitle = cursor.getString(cursor.getColumnIndex("Message_Title"));
                String message_post_date;
                String MessageDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                String MessageTime = cursor.getString(cursor.getColumnIndex("CreateTime"));
                String eventDate = MessageDate + " " + MessageTime;
                // Unlike bindMessageDetail there is no fallback; a null from formatDate leaves the
                // post date view empty.
                message_post_date = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", eventDate);
                this.titleView.setText(messageTitle);
                String message_body = cursor.getString(cursor.getColumnIndex("Message_Body"));
                message_body = message_body.replaceAll("<br>", "\n")
                        .replaceAll("<br />", "\n")
                        .replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n");
                this.bodyView.setText(message_body);

                String postedBy = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                // A sender stored as null or as the text "null" is shown as an empty string.
                if (postedBy == null || postedBy.equalsIgnoreCase("null")) postedBy = "";
                this.postedByView.setText(postedBy);
                this.postDateView.setText(message_post_date);
                if (messageTitle.equalsIgnoreCase("TC")) {
                    replyIcon.setImageResource(R.drawable.ic_tc_white);
                } else {
                    replyIcon.setImageResource(R.drawable.ic_migration_white);
                }
                int p = (int) UiUtils.dpToPx(8, getResources());
                replyIcon.setPadding(p, p, p, p);
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setSelected(true);
                    }
                });
            }
            cursor.close();
        }
    }

    /**
     * Newsletter rows come back through onResults or onResult, like the other loader tasks.
     */
    public final void loadNewsletter() {
        AsyncTaskExecutor.execute(new NewsletterTask(activity, this), new String[]{studentId, messageId + "", messageSuffix});
    }

    /**
     * Notice rows come back the same way, starting with the header row.
     */
    public final void loadNotice() {
        AsyncTaskExecutor.execute(new NoticeTask(activity, this), new String[]{studentId, messageId + "", messageSuffix});
    }

    /**
     * Study material uses EventDetailTask, and its rows return through onResults or onResult.
     */
    public final void loadStudyMaterial() {
        AsyncTaskExecutor.execute(new EventDetailTask(activity, this), new String[]{studentId, messageId + "", messageSuffix});
    }
}
