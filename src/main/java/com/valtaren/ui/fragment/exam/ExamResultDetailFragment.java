/*
 * Shows the detail screen for one exam-related wall post. The post arrives as a Serializable
 * argument and is read in onCreateView. onViewCreated binds the views and fills the author and
 * date, then loadContent picks one display path by the exact Message_Type string. Each path fills
 * the title and body and one container, using database cursors, or ExamResultLoader, whose result
 * comes back through resultCallback. Tapping an attachment row opens the file if it is already in
 * the public Downloads folder; otherwise the tap goes through a storage-permission check, with
 * pendingFileUrl holding the URL until the permission result arrives, and then starts a download
 * service.
 */
package com.valtaren.ui.fragment.exam;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaren.model.OtherSubType;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.ExamInfo;
import com.valtaren.model.wall.OtherSkillGrade;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.io.File;
import java.util.ArrayList;

import android.support.v4.content.ContextCompat;
import android.support.constraint.ConstraintSet;
import unnamed.DataCallback;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.ExamResultLoader;
import unnamed.AsyncTaskExecutor;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.UiUtils;

/**
 * Every show method uses the view fields bound in onViewCreated, so none of them may run before
 * the view exists. activity, studentId and databaseId are not declared here and come from
 * BaseFragment.
 */
public class ExamResultDetailFragment extends BaseFragment {

    public TextView titleText;
    /**
     * Despite its name this is bound to the term-name view; depending on the path it shows the
     * message body or the MessageColor text.
     */
    public TextView bodyText;
    /**
     * Only showUploadedResults and showExamFiles make this visible and fill it.
     */
    public TextView detailText;
    public TextView postedByText;
    public TextView postDateText;
    /**
     * A new helper is created on every onViewCreated; every cursor this class reads comes from it.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Read from the arguments in onCreateView; every display method reads its fields.
     */
    public WallPost post;
    public View titleDivider;
    public View termNameDivider;
    public ImageView iconImage;
    /**
     * applyThemeColor casts this view's background to GradientDrawable, so the layout must give it
     * that kind of background.
     */
    public LinearLayout resultContainer;
    public LinearLayout subjectContainer;
    public LinearLayout skillContainer;
    /**
     * showSkillGrades empties and rebuilds this container each time the loader result arrives.
     */
    public LinearLayout skillScoreContainer;
    /**
     * Emptied and refilled by the three methods that list attachment rows.
     */
    public LinearLayout attachmentContainer;
    /**
     * Starts empty and gets the post title in onViewCreated; getTitle converts it from HTML to
     * plain text.
     */
    public String subtitle = "";
    
    /**
     * Set only when a download must wait for the storage permission. onRequestPermissionsResult
     * passes it to startDownload, which returns at once when it is still null.
     */
    public String pendingFileUrl = null;

    /**
     * The "WallPost" key must match the key onCreateView reads. Creating the fragment any other
     * way leaves getArguments null and onCreateView fails.
     */
    public static ExamResultDetailFragment newInstance(WallPost post) {
        Bundle args = new Bundle();
        args.putSerializable("WallPost", post);

        ExamResultDetailFragment fragment = new ExamResultDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the fully qualified class name as this fragment's identifier.
     */
    @Override
    public String getFragmentName() {
        return ExamResultDetailFragment.class.getName();
    }

    /**
     * Receives the result of the ExamResultLoader started in loadOtherExamResult. The data must be
     * an ArrayList; any other type fails the cast. Its elements are not checked until
     * showSkillGrades iterates them as OtherSubType.
     */
    public final DataCallback resultCallback = new DataCallback() {
        @Override
        public <T> void onResult(T data) {
            ArrayList<OtherSubType> otherSubTypes = (ArrayList<OtherSubType>) data;
            showSkillGrades(otherSubTypes);
        }

        @Override
        public <T> void onResults(T... values) {

        }
    };

    /**
     * Html.fromHtml turns markup and entities in the subtitle into plain text. For example, "Term
     * &amp; Exam" becomes "Term & Exam".
     */
    @Override
    public String getTitle() {
        return Html.fromHtml(subtitle).toString();
    }

    /**
     * The post is read before inflating so that it is ready when onViewCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        post = (WallPost) getArguments().getSerializable("WallPost");
        return inflater.inflate(R.layout.fragment_exam_result_detail, container, false);
    }

    /**
     * The date line is built from CreateDate here. showExamPost later writes the date field again
     * from MessageCreatedOn.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the activity as the context for the database helper.
        databaseHelper = new DatabaseHelper(activity);

        titleText = (TextView) view.findViewById(R.id.exam_result_title_textview);
        bodyText = (TextView) view.findViewById(R.id.exam_result_term_name_textview);
        detailText = view.findViewById(R.id.exam_result_detail_textview);
        postedByText = (TextView) view.findViewById(R.id.exam_result_posted_by_textView);
        postDateText = (TextView) view.findViewById(R.id.exam_result_post_date_textView);
        subjectContainer = (LinearLayout) view.findViewById(R.id.exam_result_subject_container);
        skillContainer = (LinearLayout) view.findViewById(R.id.exam_result_skill_container);
        skillScoreContainer = (LinearLayout) view.findViewById(R.id.exam_result_skill_score_continer);
        attachmentContainer = (LinearLayout) view.findViewById(R.id.exam_result_attachment_container);
        resultContainer = (LinearLayout) view.findViewById(R.id.exam_result_container);
        titleDivider = view.findViewById(R.id.exam_result_title_divider);
        termNameDivider = view.findViewById(R.id.exam_result_term_name_divider);
        iconImage = (ImageView) view.findViewById(R.id.exam_result_icon_imageview);

        // convertDate gets the stored pattern (with a literal T between date and time), the
        // 12-hour display pattern with AM/PM, and CreateDate. formatDate then formats that result
        // with the same display pattern.
        String newDateStr = DateUtils.formatDate("yyyy-MM-dd hh:mm a",
                DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd hh:mm a", post.CreateDate));

        postedByText.setText(post.PostedBy);
        postDateText.setText(newDateStr);

        // The title becomes the screen subtitle before content loads, so getTitle returns it from
        // now on.
        subtitle = post.Message_Title;
        // reloadData is also called from onResume, which follows this on first display. Each show
        // method empties its container before adding rows, so repeated loads do not duplicate
        // rows.
        reloadData();
    }

    /**
     * Reloads every time the fragment comes back to the front, so rows reflect any database
     * changes made while it was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        reloadData();
    }

    /**
     * mutate() gives this view its own copy of the drawable, so the stroke color does not spread
     * to other views that share the same background resource. The stroke is 1 dp turned into
     * pixels and cut to an int. Any exception, such as a background that is not a
     * GradientDrawable, is logged, and the later color steps are then skipped.
     */
    public final void applyThemeColor(int color) {

        try {

            GradientDrawable drawable = (GradientDrawable) resultContainer.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1.0F, activity.getResources()), color);
            titleDivider.setBackgroundColor(color);
            termNameDivider.setBackgroundColor(color);
            iconImage.setBackgroundColor(color);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates straight to loadContent, so a refresh redraws whichever path the message type
     * selects.
     */
    @Override
    public void refresh() {
        loadContent();
    }

    /**
     * The switch compares exact, case-sensitive strings, and a null Message_Type throws
     * NullPointerException. "Exam Result New" shows scholastic scores; "StudentExamResultNew" and
     * "StudentExamResult" list result files from different tables; the two "Other Exam Result"
     * types load skill grades asynchronously; "Exam" and "ExamNew" show the schedule and tint the
     * card. Any other type falls through to per-subject results.
     */
    public void loadContent() {

        switch (post.Message_Type) {
            case "Exam Result New":
                skillContainer.setVisibility(View.GONE);
                subjectContainer.setVisibility(View.VISIBLE);
                // This looks up the same view id as termNameDivider, so it has the same effect as
                // using that field.
                getView().findViewById(R.id.exam_result_term_name_divider).setVisibility(View.VISIBLE);
                showSubjectScores(post.MessageServerID);
                break;
            case "StudentExamResultNew":
                skillContainer.setVisibility(View.VISIBLE);
                subjectContainer.setVisibility(View.GONE);
                bodyText.setVisibility(View.VISIBLE);
                showExamFiles(post.MessageServerID);
                break;
            case "StudentExamResult":
                skillContainer.setVisibility(View.VISIBLE);
                subjectContainer.setVisibility(View.GONE);
                bodyText.setVisibility(View.VISIBLE);
                showUploadedResults(post.MessageServerID);
                break;
            case "Other Exam Result":
            case "Other Exam Result New":
                skillContainer.setVisibility(View.VISIBLE);
                subjectContainer.setVisibility(View.GONE);
                // Only this path is asynchronous: the skill rows appear later, when resultCallback
                // fires.
                loadOtherExamResult();
                break;
            case "Exam":
            case "ExamNew":
                // The Exam paths change no container visibility here; showExamPost makes the
                // subject container visible itself.
                applyThemeColor(getResources().getColor(R.color.card_bg_exam));
                showExamPost(post);
                break;
            default:
                skillContainer.setVisibility(View.GONE);
                subjectContainer.setVisibility(View.VISIBLE);
                // Same view as termNameDivider, shown so it separates the body from the subject
                // list.
                getView().findViewById(R.id.exam_result_term_name_divider).setVisibility(View.VISIBLE);
                showSubjectResults(post.MessageServerID);
                break;
        }
    }

    /**
     * Title and body come straight from the post, and the skill rows are filled later by
     * resultCallback.
     */
    public final void loadOtherExamResult() {

        titleText.setText(post.Message_Title);
        bodyText.setText(post.Message_Body);

        // The loader gets the activity and resultCallback, and its result goes to showSkillGrades.
        ExamResultLoader examResultLoader = new ExamResultLoader(activity, resultCallback);
        // The loader receives these five strings in this order: student id, server id as text,
        // MessageColor, Message_Type, database id. Reordering them changes what the loader reads.
        AsyncTaskExecutor.execute(
                examResultLoader,
                new String[]{
                        studentId,
                        "" + post.MessageServerID,
                        post.MessageColor,
                        post.Message_Type,
                        databaseId});

    }

    /**
     * The parameter shadows the post field; loadContent passes the same object. The method builds
     * one schedule row per ExamInfo, marks the exam read, lists attachments from the database, and
     * then rewrites the date line from MessageCreatedOn.
     */
    public final void showExamPost(WallPost post) {
        termNameDivider.setVisibility(View.VISIBLE);
        subjectContainer.setVisibility(View.VISIBLE);
        iconImage.setImageResource(R.drawable.ic_exam_white);
        titleText.setText(Html.fromHtml(post.Message_Title));
        bodyText.setText(Html.fromHtml(post.Message_Body).toString());
        subjectContainer.removeAllViews();
        // The flag is true only for "ExamNew", compared case-insensitively, unlike the switch in
        // loadContent.
        databaseHelper.markExamRead("" + post.MessageServerID, studentId, post.Message_Type.equalsIgnoreCase("ExamNew") ? true : false);

        // A null schedule list skips the rows; the attachments and date are still filled.
        if (post.examInfoArrayList != null) {
            for (ExamInfo info : post.examInfoArrayList) {
                // The rows inflate against subjectContainer with attachToRoot false, so the
                // container's layout params apply and addView at the end attaches each row.
                LayoutInflater layoutInflater = LayoutInflater.from(subjectContainer.getContext());
                View view = layoutInflater.inflate(R.layout.list_item_exam_schedule, subjectContainer, false);

                TextView dayTextView = (TextView) view.findViewById(R.id.exam_date_textView);
                TextView timeTextView = (TextView) view.findViewById(R.id.exam_time_textView);
                TextView subjectTextView = (TextView) view.findViewById(R.id.exam_subject_textView);
                // Only "ExamNew" posts with a non-null attribute show "subject-attribute", for
                // example "Maths-Theory"; other posts show only the subject.
                if(post.Message_Type.equalsIgnoreCase("ExamNew") && info.getExamAttribute() != null){
                    subjectTextView.setText(info.getSubjectName() + "-" + info.getExamAttribute());
                }else {
                    subjectTextView.setText(info.getSubjectName());
                }
                dayTextView.setText(info.getExamDate());
                // The time range appears only when both ends are non-null and non-blank. A
                // from-time of "10:00" with a to-time of "  " hides the time view.
                if (info.getExamFromTime()!= null && info.getExamToTime()!= null && info.getExamFromTime().trim().length() > 0 && info.getExamToTime().trim().length() > 0) {
                    timeTextView.setText(info.getExamFromTime() + "-" + info.getExamToTime());
                }else {
                    // without a time, pin the date to the bottom of its parent
                    timeTextView.setVisibility(View.GONE);
                    // The constraint set is cloned from this row's own layout, so the change
                    // affects only this inflated row. The row's parent must be a ConstraintLayout,
                    // or the casts fail.
                    ConstraintSet constraintSetHelper  = new ConstraintSet();
                    constraintSetHelper.clone((ConstraintLayout) dayTextView.getParent());
                    constraintSetHelper.connect(dayTextView.getId(), 4, ((ConstraintLayout) dayTextView.getParent()).getId(), 4, 0);
                    constraintSetHelper.applyTo((ConstraintLayout) dayTextView.getParent());
                }


                subjectContainer.addView(view);
            }
        }

        // The container is emptied and shown even when the cursor turns out to have no rows.
        attachmentContainer.removeAllViews();
        attachmentContainer.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Cursor cursor;
        // Only "ExamNew" uses the overload that also filters by databaseId; other exams are looked
        // up by student and server id alone.
        if (post.Message_Type.equalsIgnoreCase("ExamNew")) {
            cursor = databaseHelper.getExamAttachments(studentId, "" + post.MessageServerID, databaseId);
        }else {
            cursor = databaseHelper.getExamAttachments(studentId, "" + post.MessageServerID);
        }
        
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Attachment attachment = new Attachment();
                    // getColumnIndex gives -1 for a column that is not in the result, so these
                    // names must match the query's columns exactly.
                    attachment.AttachmentActualName = cursor.getString(cursor.getColumnIndex("ExamAttachment_ActualName"));
                    attachment.SchoolAttachment_Name = cursor.getString(cursor.getColumnIndex("ExamAttachment_Name"));
                    attachment.fileSize = cursor.getInt(cursor.getColumnIndex("ExamAttachment_FileSize"));

                    View view = layoutInflater.inflate(R.layout.list_item_attachment, attachmentContainer, false);
                    TextView attachmentTextView = view.findViewById(R.id.attachment_title_textview);
                    ImageView attachmentTypeImageView = view.findViewById(R.id.attachment_type_imageview);
                    
                    attachmentTextView.setText(attachment.AttachmentActualName);
                    // The click handler reads the Attachment back from the tag, so each row opens
                    // its own file.
                    view.setTag(attachment);
                    
                    attachmentTypeImageView.setVisibility(View.VISIBLE);
                    attachmentTypeImageView.setImageResource(iconForFileName(attachment.AttachmentActualName));

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // SchoolAttachment_Name holds the server path that the local file name
                            // and the download come from.
                            Attachment attachment = (Attachment) v.getTag();
                            String Url = attachment.getSchoolAttachment_Name();

                            // The text after the last slash becomes the local file name; for
                            // "files/result.pdf" this is "result.pdf". With no slash, lastIndexOf
                            // gives -1, so the whole string is used.
                            String url_parameter = Url.substring(Url.lastIndexOf("/") + 1, Url.length());
                        
                            // Downloads are looked up in a folder named after the app_name string
                            // resource inside the public Downloads directory, so this path must
                            // match where the download service saves files.
                            String path = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/" + getString(com.razorpay.R.string.app_name) + "/" + url_parameter;
                            File file = new File(path);

                            if (file.exists()) {

                                // The extension is lowercased before the MIME lookup, so
                                // "Result.PDF" looks up "pdf".
                                String extension = url_parameter.substring(url_parameter.lastIndexOf(".") + 1, url_parameter.length()).toLowerCase();
                                // The authority is the package name plus ".fileProvider" and must
                                // match the provider declared in the manifest, or getUriForFile
                                // throws.
                                Uri pdfPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                                Intent pdfIntent = new Intent();
                                pdfIntent.setAction(Intent.ACTION_VIEW);
                                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The viewer app can read the content URI only because of this
                                // grant flag.
                                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                pdfIntent.setDataAndType(pdfPath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                                try {
                                    // If no installed app handles the MIME type, startActivity
                                    // throws and the user sees a toast instead of a crash.
                                    activity.startActivity(pdfIntent);
                                } catch (Exception e) {
                                    // no app installed to open pdf/doc file
                                    e.printStackTrace();
                                    UiUtils.showToast(activity, "No application found to view file");
                                }

                            } else {
                                // A missing file goes through the permission check before it is
                                // downloaded.
                                ExamResultDetailFragment.this.downloadAttachment(Url);
                            }
                        }
                    });

                    attachmentContainer.addView(view);

                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        // A null MessageCreatedOn throws at the contains call below.
        String postDate = post.MessageCreatedOn;
        if (postDate.contains(".")) {
            // Fractional seconds are cut off so the value fits the pattern without them. For
            // example, a time part "10:15:30.123" becomes "10:15:30".
            postDate = (String) postDate.subSequence(0, postDate.indexOf("."));
        }
        postDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd hh:mm a", postDate));
        postedByText.setText(post.PostedBy);
        postDateText.setText(postDate);
    }

    /**
     * post_type carries the post's server id, since loadContent passes MessageServerID. Rows come
     * from the scholastic results for this student, post and database id.
     */
    public final void showSubjectScores(int post_type) {
        subjectContainer.removeAllViews();
        // Admins see a fixed suffix after the body.
        if (post.IsAdmin) {

            bodyText.setText(post.Message_Body + "\nAs per exam pattern");

        } else {

            bodyText.setText(post.Message_Body);
        }

        titleText.setText(post.Message_Title);
        // The id is turned into text by appending an empty string, because the helper takes String
        // arguments.
        Cursor cursor = databaseHelper.getScholasticResults(studentId, post_type + "", databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                LayoutInflater inflater = LayoutInflater.from(activity);

                do {
                    // Every column is read as a String, so scores appear exactly as stored.
                    String averageScore = cursor.getString(cursor.getColumnIndex("AvgScore"));
                    String maxScore = cursor.getString(cursor.getColumnIndex("MaxScore"));
                    String studentScore = cursor.getString(cursor.getColumnIndex("Marks"));
                    String subject = cursor.getString(cursor.getColumnIndex("Subject_Name"));
                    String subjectPart = cursor.getString(cursor.getColumnIndex("Name"));
                    String maxScoreGrade = cursor.getString(cursor.getColumnIndex("MaxScoreGrade"));

                    View view = inflater.inflate(R.layout.list_item_exam_result, subjectContainer, false);
                    TextView subjectTextView = (TextView) view.findViewById(R.id.exam_result_subject_textview);
                    TextView scoreTextView = (TextView) view.findViewById(R.id.exam_result_score_textview);
                    TextView avgScoreTextView = (TextView) view.findViewById(R.id.exam_result_score_avg_textview);
                    TextView maxScoreTextView = (TextView) view.findViewById(R.id.exam_result_score_max_textview);

                    TextView avgScoreLabel = view.findViewById(R.id.exam_result_score_avg);
                    TextView maxScoreLabel = view.findViewById(R.id.exam_result_score_max);

                    // isDeletedEvent must be non-null. With "1" the row shows numeric average and
                    // maximum scores. Any other value relabels the average slot to show
                    // MaxScoreGrade after "Most Students Scored: " and hides the maximum.
                    if(post.isDeletedEvent.equals("1")){
                        avgScoreTextView.setText(averageScore);
                        maxScoreTextView.setText(maxScore);
                    }else {
                        avgScoreLabel.setText("Most Students Scored: ");
                        avgScoreTextView.setText(maxScoreGrade);
                        maxScoreLabel.setVisibility(View.GONE);
                        maxScoreTextView.setVisibility(View.GONE);
                    }

                    // Non-admins see only the subject and their own marks; this hides the
                    // comparison views whichever branch ran above.
                    if(!post.IsAdmin){
                        maxScoreLabel.setVisibility(View.GONE);
                        avgScoreLabel.setVisibility(View.GONE);
                        avgScoreTextView.setVisibility(View.GONE);
                        maxScoreTextView.setVisibility(View.GONE);
                    }

                    // A non-null part name is joined with a hyphen; subject "Science" and part
                    // "Practical" give "Science-Practical".
                    if(subjectPart != null){
                        subjectTextView.setText(subject + "-" + subjectPart);
                    }else{
                        subjectTextView.setText(subject);
                    }

                    scoreTextView.setText(studentScore);


                    subjectContainer.addView(view);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }
    }

    /**
     * post_type carries the server id here too. The body view shows MessageColor and the detail
     * view shows the message, followed by one row for each uploaded result file.
     */
    public final void showUploadedResults(int post_type) {
        titleText.setText(post.Message_Title);

        detailText.setVisibility(View.VISIBLE);
        termNameDivider.setVisibility(View.VISIBLE);
        bodyText.setText(post.MessageColor);

        // A null or blank body (e.g. "   ") shows a prompt to download the attached file.
        if (post.Message_Body == null || post.Message_Body.trim().length() < 1) {
            detailText.setText("Please download attached Pdf to view result");
        } else {

            // replaceAll takes regular expressions, but these four patterns have no special
            // characters, so each matches its literal break tag. "Pass<br/>Grade A" becomes "Pass"
            // and "Grade A" on two lines. Any other tags are shown as literal text.
            String replacedMessageBody = post.Message_Body.replaceAll("<br>", "\n")
                    .replaceAll("<br />", "\n")
                    .replaceAll("<br/ >", "\n")
                    .replaceAll("<br/>", "\n");
            detailText.setText(replacedMessageBody);
        }

        attachmentContainer.removeAllViews();
        attachmentContainer.setVisibility(View.VISIBLE);

        // Unlike showExamFiles, this query does not use databaseId.
        Cursor cursor = databaseHelper.getStudentResultUploads(studentId, post_type + "");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                do {
                    Attachment attachment = new Attachment();
                    // The actual name is what the user sees and sets the icon; the changed name is
                    // the server path used to find or download the file.
                    attachment.AttachmentActualName = cursor.getString(cursor.getColumnIndex("StudentResultUpload_ExamFileName"));
                    attachment.SchoolAttachment_Name = cursor.getString(cursor.getColumnIndex("StudentResultUpload_ChangedExamFileName"));

                    View view = layoutInflater.inflate(R.layout.list_item_attachment, attachmentContainer, false);
                    TextView mTitleText = (TextView) view.findViewById(R.id.attachment_title_textview);
                    ImageView imageView = view.findViewById(R.id.attachment_type_imageview);

                    mTitleText.setText(attachment.AttachmentActualName);
                    view.setTag(attachment);

                    imageView.setVisibility(View.VISIBLE);

                    // The same extension-to-icon mapping as iconForFileName. A name with no dot is
                    // compared whole, which usually gives the default icon.
                    String extension = attachment.AttachmentActualName.substring(attachment.AttachmentActualName.lastIndexOf(".") + 1, attachment.AttachmentActualName.length());

                    if (extension.equalsIgnoreCase("pdf")) {
                        imageView.setImageResource(R.drawable.ic_pdf);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        imageView.setImageResource(R.drawable.ic_docx);
                    } else if (extension.equalsIgnoreCase("png")) {
                        imageView.setImageResource(R.drawable.ic_png);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        imageView.setImageResource(R.drawable.ic_xls);
                    } else if (extension.equalsIgnoreCase("zip")) {
                        imageView.setImageResource(R.drawable.ic_zip);
                    } else if (extension.equalsIgnoreCase("rar")) {
                        imageView.setImageResource(R.drawable.ic_rar);
                    } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                        imageView.setImageResource(R.drawable.ic_jpeg);
                    } else if (extension.equalsIgnoreCase("gif")) {
                        imageView.setImageResource(R.drawable.ic_gif);
                    } else if (extension.equalsIgnoreCase("bmp")) {
                        imageView.setImageResource(R.drawable.ic_bmp);
                    } else if (extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("text")) {
                        imageView.setImageResource(R.drawable.ic_text);
                    } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("m4a")) {
                        imageView.setImageResource(R.drawable.ic_audio);
                    } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov")
                            || extension.equalsIgnoreCase("flv")
                            || extension.equalsIgnoreCase("mkv")
                            || extension.equalsIgnoreCase("avi")
                            || extension.equalsIgnoreCase("wmv")
                            || extension.equalsIgnoreCase("amv")
                            || extension.equalsIgnoreCase("mpeg")
                            || extension.equalsIgnoreCase("3gp")
                            || extension.equalsIgnoreCase("video")) {
                        imageView.setImageResource(R.drawable.ic_video_black);

                    } else {

                        imageView.setImageResource(R.drawable.textview);
                    }

                    // Same open-or-download flow as the attachment rows in showExamPost: an
                    // existing local file opens through the FileProvider, otherwise
                    // downloadAttachment runs.
                    view.setOnClickListener(v -> {

                        Attachment attachment1 = (Attachment) v.getTag();

                        String Url = attachment1.SchoolAttachment_Name;

                        String url_parameter = Url.substring(Url.lastIndexOf("/") + 1, Url.length());

                        String path = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS) + "/" + getString(com.razorpay.R.string.app_name) + "/" + url_parameter;
                        File file = new File(path);

                        if (file.exists()) {

                            String extension1 = url_parameter.substring(url_parameter.lastIndexOf(".") + 1, url_parameter.length()).toLowerCase();
                            Uri pdfPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                            Intent pdfIntent = new Intent();
                            pdfIntent.setAction(Intent.ACTION_VIEW);
                            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pdfIntent.setDataAndType(pdfPath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1));
                            try {
                                activity.startActivity(pdfIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                UiUtils.showToast(activity, "No application found to view file");
                            }

                        } else {
                            // This reaches the enclosing fragment's downloadAttachment directly,
                            // since the lambda has no this of its own.
                            downloadAttachment(Url);
                        }
                    });

                    attachmentContainer.addView(view);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
    }


    /**
     * Behaves like showUploadedResults, but the rows come from getSerRecords, which also uses
     * databaseId, and the file names come from the ExamFileName and ChangedExamFileName columns.
     */
    public final void showExamFiles(int post_type) {
        titleText.setText(post.Message_Title);

        detailText.setVisibility(View.VISIBLE);
        termNameDivider.setVisibility(View.VISIBLE);
        bodyText.setText(post.MessageColor);

        if (post.Message_Body == null || post.Message_Body.trim().length() < 1) {
            detailText.setText("Please download attached Pdf to view result");
        } else {

            String replacedMessageBody = post.Message_Body.replaceAll("<br>", "\n")
                    .replaceAll("<br />", "\n")
                    .replaceAll("<br/ >", "\n")
                    .replaceAll("<br/>", "\n");
            detailText.setText(replacedMessageBody);
        }

        attachmentContainer.removeAllViews();
        attachmentContainer.setVisibility(View.VISIBLE);

        // The argument order here (student, database, server id) differs from the other queries
        // and must match the helper's parameters.
        Cursor cursor = databaseHelper.getSerRecords(studentId, databaseId, post_type + "");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                do {
                    Attachment attachment = new Attachment();
                    attachment.AttachmentActualName = cursor.getString(cursor.getColumnIndex("ExamFileName"));
                    attachment.SchoolAttachment_Name = cursor.getString(cursor.getColumnIndex("ChangedExamFileName"));

                    View view = layoutInflater.inflate(R.layout.list_item_attachment, attachmentContainer, false);
                    TextView mTitleText = (TextView) view.findViewById(R.id.attachment_title_textview);
                    ImageView imageView = view.findViewById(R.id.attachment_type_imageview);

                    mTitleText.setText(attachment.AttachmentActualName);
                    view.setTag(attachment);

                    imageView.setVisibility(View.VISIBLE);

                    // The icon comes from the display name and the local file from the changed
                    // name, so the two can differ in extension.
                    String extension = attachment.AttachmentActualName.substring(attachment.AttachmentActualName.lastIndexOf(".") + 1, attachment.AttachmentActualName.length());

                    if (extension.equalsIgnoreCase("pdf")) {
                        imageView.setImageResource(R.drawable.ic_pdf);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        imageView.setImageResource(R.drawable.ic_docx);
                    } else if (extension.equalsIgnoreCase("png")) {
                        imageView.setImageResource(R.drawable.ic_png);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        imageView.setImageResource(R.drawable.ic_xls);
                    } else if (extension.equalsIgnoreCase("zip")) {
                        imageView.setImageResource(R.drawable.ic_zip);
                    } else if (extension.equalsIgnoreCase("rar")) {
                        imageView.setImageResource(R.drawable.ic_rar);
                    } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                        imageView.setImageResource(R.drawable.ic_jpeg);
                    } else if (extension.equalsIgnoreCase("gif")) {
                        imageView.setImageResource(R.drawable.ic_gif);
                    } else if (extension.equalsIgnoreCase("bmp")) {
                        imageView.setImageResource(R.drawable.ic_bmp);
                    } else if (extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("text")) {
                        imageView.setImageResource(R.drawable.ic_text);
                    } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("m4a")) {
                        imageView.setImageResource(R.drawable.ic_audio);
                    } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov")
                            || extension.equalsIgnoreCase("flv")
                            || extension.equalsIgnoreCase("mkv")
                            || extension.equalsIgnoreCase("avi")
                            || extension.equalsIgnoreCase("wmv")
                            || extension.equalsIgnoreCase("amv")
                            || extension.equalsIgnoreCase("mpeg")
                            || extension.equalsIgnoreCase("3gp")
                            || extension.equalsIgnoreCase("video")) {
                        imageView.setImageResource(R.drawable.ic_video_black);

                    } else {

                        imageView.setImageResource(R.drawable.textview);
                    }

                    // Tapping opens the downloaded copy if it exists and otherwise starts the
                    // permission and download flow.
                    view.setOnClickListener(v -> {

                        Attachment attachment1 = (Attachment) v.getTag();

                        String Url = attachment1.SchoolAttachment_Name;

                        String url_parameter = Url.substring(Url.lastIndexOf("/") + 1, Url.length());

                        String path = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS) + "/" + getString(com.razorpay.R.string.app_name) + "/" + url_parameter;
                        File file = new File(path);

                        if (file.exists()) {

                            String extension1 = url_parameter.substring(url_parameter.lastIndexOf(".") + 1, url_parameter.length()).toLowerCase();
                            Uri pdfPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                            Intent pdfIntent = new Intent();
                            pdfIntent.setAction(Intent.ACTION_VIEW);
                            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            pdfIntent.setDataAndType(pdfPath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1));
                            try {
                                activity.startActivity(pdfIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                UiUtils.showToast(activity, "No application found to view file");
                            }

                        } else {
                            downloadAttachment(Url);
                        }
                    });

                    attachmentContainer.addView(view);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
    }

    /**
     * The post is marked read before the query runs, so it is marked even when no result rows come
     * back.
     */
    public final void showSubjectResults(int post_type) {
        subjectContainer.removeAllViews();
        databaseHelper.markExamResultRead2(post_type + "", studentId);

        // The query takes only the student and server id.
        Cursor cursor = databaseHelper.queryExamSubjectResults(studentId, post_type + "");

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                LayoutInflater inflater = LayoutInflater.from(activity);

                // The maximum marks come from the first row only and are shown once in the body; a
                // body "Term 1" with "100" gives "Term 1   (MM: 100)".
                String maximumMarks = cursor.getString(cursor.getColumnIndex("ExamSubjectResult_MaxMarks"));
                bodyText.setText(post.Message_Body + "   (MM: " + maximumMarks + ")");
                // Title and body are set only when the cursor has a row; an empty result leaves
                // them as they were.
                titleText.setText(post.Message_Title);

                do {
                    String averageScore = cursor.getString(cursor.getColumnIndex("ExamSubjectResult_AverageScore"));
                    String maxScore = cursor.getString(cursor.getColumnIndex("ExamSubjectResult_MaxScore"));
                    String studentScore = cursor.getString(cursor.getColumnIndex("ExamStudentResult_Score"));
                    String subject = cursor.getString(cursor.getColumnIndex("Subject_Name"));

                    View view = inflater.inflate(R.layout.list_item_exam_result, subjectContainer, false);
                    TextView subjectTextView = (TextView) view.findViewById(R.id.exam_result_subject_textview);
                    TextView scoreTextView = (TextView) view.findViewById(R.id.exam_result_score_textview);
                    TextView avgScoreTextView = (TextView) view.findViewById(R.id.exam_result_score_avg_textview);
                    TextView maxScoreTextView = (TextView) view.findViewById(R.id.exam_result_score_max_textview);

                    // All four values are shown for every user; there is no admin check on this
                    // path.
                    subjectTextView.setText(subject);
                    scoreTextView.setText(studentScore);
                    avgScoreTextView.setText(averageScore);
                    maxScoreTextView.setText(maxScore);

                    subjectContainer.addView(view);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Builds one section per sub type with its name and a numbered list of skill grades. A null or
     * empty list leaves the container empty after the clear.
     */
    public final void showSkillGrades(ArrayList<OtherSubType> otherSubTypes) {
        skillScoreContainer.removeAllViews();
        if (otherSubTypes != null && !otherSubTypes.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            for (OtherSubType otherSubType : otherSubTypes) {

                View mainView = inflater.inflate(R.layout.list_item_result_skill, skillScoreContainer, false);
                TextView skillName = mainView.findViewById(R.id.subtype_name_textview);
                LinearLayout linearLayout = mainView.findViewById(R.id.skill_score_continer);

                skillName.setText(otherSubType.getExamOtherSubTypeName());

                ArrayList<OtherSkillGrade> otherSkillGrades = otherSubType.getOtherSkillGrades();
                // Numbering restarts at 1 for each sub type. Grades Reading A and Writing B give
                // "1. Reading: A" and "2. Writing: B".
                int count = 1;

                // A sub type with no grades still gets a section showing only its name.
                if (otherSkillGrades != null && !otherSkillGrades.isEmpty()) {
                    for (OtherSkillGrade skillGrade : otherSkillGrades) {

                        View childView = inflater.inflate(R.layout.list_item_skill_score, linearLayout, false);
                        TextView skillScoreTv = childView.findViewById(R.id.skill_name_textview);
                        skillScoreTv.setText(count++ + ". " + skillGrade.getSkillName() + ": " + skillGrade.getGrade());
                        linearLayout.addView(skillScoreTv);
                    }
                }
                skillScoreContainer.addView(mainView);
            }
        }
    }

    /**
     * The text after the last dot is compared case-insensitively, so "Notes.TXT" gives ic_text. A
     * name with no dot is compared whole, and an unmatched extension falls back to the default
     * drawable. A null name throws.
     */
    public final int iconForFileName(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

        if (extension.equalsIgnoreCase("pdf")) {
            return R.drawable.ic_pdf;
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            return R.drawable.ic_docx;
        } else if (extension.equalsIgnoreCase("png")) {
            return R.drawable.ic_png;
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            return R.drawable.ic_xls;
        } else if (extension.equalsIgnoreCase("zip")) {
            return R.drawable.ic_zip;
        } else if (extension.equalsIgnoreCase("rar")) {
            return R.drawable.ic_rar;
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            return R.drawable.ic_jpeg;
        } else if (extension.equalsIgnoreCase("gif")) {
            return R.drawable.ic_gif;
        } else if (extension.equalsIgnoreCase("bmp")) {
            return R.drawable.ic_bmp;
        } else if (extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("text")) {
            return R.drawable.ic_text;
        } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("m4a")) {
            return R.drawable.ic_audio;
        } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov")
                                                                       || extension.equalsIgnoreCase("flv")
                                                                       || extension.equalsIgnoreCase("mkv")
                                                                       || extension.equalsIgnoreCase("avi")
                                                                       || extension.equalsIgnoreCase("wmv")
                                                                       || extension.equalsIgnoreCase("amv")
                                                                       || extension.equalsIgnoreCase("mpeg")
                                                                       || extension.equalsIgnoreCase("3gp")
                                                                       || extension.equalsIgnoreCase("video")) {
            return R.drawable.ic_video_black;

        } else {

            return R.drawable.textview;
        }
    }

    // Handle Request Permissions Runtime--------------------------------------------------------//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and an empty array (a cancelled request) counts as a
        // denial. requestCode is not compared, so any permission result this fragment receives is
        // handled this way.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Resumes the download stored by downloadAttachment; startDownload ignores a null URL.
            startDownload(pendingFileUrl);
        } else {
            // Permission was denied or request was cancelled
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    // check permissions of particular download feature------------------------------------------//
    public void downloadAttachment(String url) {
        // Without WRITE_EXTERNAL_STORAGE the URL is stored and a PermissionDialog is shown; its
        // onLoadStart asks the system for the permission. With the permission already granted, the
        // download starts at once. Any exception is logged and nothing more happens.
        try {

            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Stored before the dialog so the URL is still known when the system calls back
                // after the user answers.
                pendingFileUrl = url;
                // The dialog is shown only while the activity is not finishing and this fragment
                // is attached; otherwise the request is dropped and the URL stays pending.
                if (!activity.isFinishing() && isAdded()) {
                    PermissionDialog.show(
                            activity,
                            true,
                            false,
                            new PermissionCallback() {
                                @Override
                                public void onLoadStart() {
                                    // Calling requestPermissions on the fragment, not the
                                    // activity, routes the answer to this fragment's
                                    // onRequestPermissionsResult. The request code is 1.
                                    ExamResultDetailFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }

                                @Override
                                public void onLoadFinish() {

                                }
                            }
                                  );
            }
            } else {
                // Permission is already granted, so the dialog is skipped.
                startDownload(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // for downloads---------------------------------------------------------------------------//
    public final void startDownload(String url) {
        // A null URL is the case where no download was pending, and nothing is started.
        if(url == null){
            return;
        }
        // The last path segment names the saved file; "files/result.pdf" sends "result.pdf" as
        // "url", and the full value goes as "download_url".
        String url_parameter = url.substring(url.lastIndexOf("/") + 1, url.length());

        // Start downloading service

        Intent intent = new Intent(activity, DownloadIntentService.class);
        intent.putExtra("url", url_parameter);
        intent.putExtra("download_url", url);

        // The download runs in DownloadIntentService, and tapping the row again after it finishes
        // opens the saved file.
        activity.startService(intent);
    }
}
