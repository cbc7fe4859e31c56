/*
 * Shows either the likes or the comments of a gallery album, or of one image in it, read from the
 * local database, and lets the user post a new comment. The arguments pick the mode: isLike
 * chooses likes over comments, and a galleryDetailId above zero chooses the image over the album.
 * A post runs submitComment, which reads the student profile, then checkSessionExpiry, then
 * postComment, which sends a web request with this fragment as listener. On success onResult
 * writes the comment to the local database and reloads the list. isSending is the shared flag that
 * holds back a second send while one is pending.
 */
package com.valtaren.ui.fragment.gallery;

import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valtaren.model.LikeComment;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LikeCommentAdapter;
import unnamed.WebServiceRequest;
import unnamed.SchoolDataAccess;
import unnamed.DateUtils;
import unnamed.ClubDataListener;
import unnamed.DatabaseHelper;
import unnamed.UiUtils;

/**
 * Acts as the ClubDataListener for its own requests, so postComment's outcome comes back through
 * onResult or onMessage.
 */
public class LikeCommentListFragment extends BaseFragment implements ClubDataListener {

    /**
     * A galleryDetailId above zero means a single image is shown; zero, the default when the
     * argument is missing, means the album named by galleryId. commentCount holds the row count
     * from the last comment load, and onResult adds one to it.
     */
    public int galleryId, galleryDetailId, commentCount;
    /**
     * submitComment sets isSending, and it is cleared on the rejection paths and by onResult and
     * onMessage, so repeated taps or Enter presses do not start parallel requests.
     */
    public boolean isLike, isSending = false;

    public LikeCommentAdapter adapter;
    public ArrayList<LikeComment> comments;

    public View footerContainer;
    public EditText commentInput;
    public RecyclerView recyclerView;

    /**
     * Filled from the student profile row in submitComment, then put into both the request body
     * and the locally stored comment row.
     */
    public String studentName, enrollmentNo;
    /**
     * Each tag is used both as the last path segment of the request URL and as the apiTag that
     * onResult switches on. Renaming one changes the endpoint and the routing together.
     */
    public String masterCommentTag = "PostGalleryMasterComment", detailCommentTag = "PostGalleryDetailComment";
    /**
     * The gallery creation date, parsed as ddMMyyyy in checkSessionExpiry; it stays null when the
     * argument is absent.
     */
    public String createDate;

    public LikeCommentListFragment() {}

    /**
     * Packs the values into arguments so they persist when the fragment is recreated; onCreate
     * reads back only galleryID, galleryDetailId, isLike and createDate.
     */
    public static LikeCommentListFragment newInstance(int galleryId, int galleryDetailId,
                                                      int totalLike, int totalComment,
                                                      boolean isLike, boolean hasComment, String createDate) {
        LikeCommentListFragment fragment = new LikeCommentListFragment();

        Bundle args = new Bundle();
        args.putInt("galleryID", galleryId);
        args.putInt("galleryDetailId", galleryDetailId);
        args.putInt("totalLike", totalLike);
        args.putInt("totalComment", totalComment);
        args.putBoolean("isLike", isLike);
        args.putBoolean("hasFocus", hasComment);
        args.putString("createDate", createDate);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both ids stay 0 and isLike stays false, so the fragment falls back to
        // the album comment view.
        Bundle arguments = getArguments();
        if (arguments!=null) {
            galleryId = arguments.getInt("galleryID", 0);
            galleryDetailId = arguments.getInt("galleryDetailId", 0);
            isLike = arguments.getBoolean("isLike", false);
            createDate = arguments.getString("createDate");
        }

        // Enables onOptionsItemSelected, which treats any menu item as back navigation.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created here, before onViewCreated builds the adapter on it, and the loaders
        // clear and refill this same instance so the adapter keeps showing it.
        comments = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_like_comment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        commentInput = (EditText) view.findViewById(R.id.like_comment_edittext);
        recyclerView = (RecyclerView) view.findViewById(R.id.like_comment_recyclerview);
        footerContainer = view.findViewById(R.id.like_comment_footer_container);

        View sendButton = view.findViewById(R.id.like_comment_send_button);

        // Set Adapter to the RecyclerView
        adapter = new LikeCommentAdapter(activity, comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Click listener for send button
        sendButton.setOnClickListener(view1 -> submitComment());

        // Editor action listener for the comment input
        commentInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // comment_send is compared as an IME action id, and IME_NULL is what the Enter key
            // reports; both send, and any other action returns false so default handling applies.
            if (actionId == R.id.comment_send || actionId == EditorInfo.IME_NULL) {
                submitComment();
                return true;
            } else {
                return false;
            }
        });

        // mutate gives this button its own drawable state, so changing the stroke does not alter
        // other views that share the background; if the background is not a GradientDrawable, the
        // cast throws and the button keeps its default look.
        try {
            ((GradientDrawable)sendButton.getBackground().mutate())
                    .setStroke((int) UiUtils.dpToPx(1.0F, getResources()), getResources().getColor(R.color.colorWhite));
        } catch (Exception e) {
            e.printStackTrace();
        }

        reloadData();
    }

    /**
     * Rebuilds the list from the local database only; no network fetch happens here.
     */
    @Override
    public void refresh() {
        loadComments();
    }

    @Override
    public String getTitle() {
        return isLike ? "Likes" : "Comments";
    }

    @Override
    public String getFragmentName() {
        return LikeCommentListFragment.class.getName();
    }

    @Override
    public void onMessage(String networkError) {
        // Clearing isSending lets the user retry after a connection failure.
        isSending = false;
        showProgress(false);
        UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
    }

    @Override
    public <T> void onResult(T response, String apiTag, Bundle extras) {
        // Reset before parsing, so a malformed response or a thrown exception still leaves sending
        // possible again.
        isSending = false;
        showProgress(false);
        try {
            if (response != null) {
                // The tag that postComment passed to WebServiceRequest picks the branch; an
                // unknown tag or a null response is ignored.
                if (apiTag.equals(masterCommentTag)) {

                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.getInt("Status");
                    if (status==1) {

                        // Result is expected to be an id, possibly wrapped in brackets; for
                        // example, a Result of [57] becomes the string 57.
                        String id = jsonObject.get("Result").toString();
                        id = id.replace("[", "").replace("]", "");

                        // The stored text is whatever the input holds when the response arrives,
                        // because the input is cleared only after success.
                        String comment = commentInput.getText().toString();
                        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");

                        SchoolDataAccess dataAccess = new DatabaseHelper(activity);
                        dataAccess.insertGalleryItem(id, galleryId, studentId, studentName, enrollmentNo,
                                databaseId, comment, currentDate);
                        // The new total is the count from the last loadGalleryComments plus one,
                        // so four loaded rows save a count of five.
                        dataAccess.saveGalleryStats(galleryId, commentCount+1, databaseId);
                        // Clearing the input and reloading the list touch views, so they are
                        // posted to the UI thread.
                        activity.runOnUiThread(() -> {
                            commentInput.setText("");
                            loadComments();
                        });

                    } else {
                        // A Status other than 1 shows the server's Message and leaves the typed
                        // text in place for another try.
                        String errorMessage = jsonObject.getString("Message");
                        UiUtils.showMessage(activity, errorMessage);
                    }
                } else if (apiTag.equals(detailCommentTag)) {

                    // Same flow as the album branch, but the row is keyed by galleryDetailId and
                    // the image's statistics are saved instead.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.getInt("Status");
                    if (status==1) {

                        String id = jsonObject.get("Result").toString();
                        id = id.replace("[", "").replace("]", "");

                        String comment = commentInput.getText().toString();
                        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");

                        SchoolDataAccess dataAccess = new DatabaseHelper(activity);
                        dataAccess.insertGalleryComment(id, galleryDetailId, studentId, studentName, enrollmentNo,
                                databaseId, comment, currentDate);
                        // Here commentCount comes from loadDetailComments, so the saved value is
                        // the image's comment count plus one.
                        dataAccess.saveGalleryDetail(galleryDetailId, commentCount+1, databaseId);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commentInput.setText("");
                                LikeCommentListFragment.this.loadComments();
                            }
                        });

                    } else {
                        String errorMessage = jsonObject.getString("Message");
                        UiUtils.showMessage(activity, errorMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    public final void submitComment() {
        // Only one send may be pending; a second call returns with no effect until isSending is
        // cleared.
        if (isSending) {
            return;
        } else {
            isSending = true;
        }

        // The student row supplies the name and enrollment number that go into the request, and
        // the isActive flag that gates posting. If there is no cursor or no row, isSending is
        // reset so a later send can try again.
        Cursor cursor = new DatabaseHelper(activity).getStudentProfile(studentId+"");
        if (cursor!=null) {
            if (cursor.moveToFirst()) {

                studentName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                enrollmentNo = cursor.getString(cursor.getColumnIndex("StudentUID"));
                int isActive = cursor.getInt(cursor.getColumnIndex("isActive"));

                // An inactive student cannot post: the message names the student and the flag is
                // cleared.
                if (isActive==1) {
                    checkSessionExpiry();
                } else {
                    isSending = false;
                    UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, studentName));
                }
            } else {
                isSending = false;
            }
            // Runs on both the found and the not-found paths.
            cursor.close();
        } else {
            isSending = false;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void postComment() {
        String comment = commentInput.getText().toString();
        // Blank or whitespace-only text gets an inline error and clears isSending, and nothing is
        // sent.
        if (comment == null || comment.trim().length() < 1) {
            isSending = false;
            commentInput.setError(getString(R.string.error_invalid_comment));
        } else {
            // onResult or onMessage hides the progress again.
            showProgress(true);
            JSONObject jsonParameters = new JSONObject();
            try {
                jsonParameters.put("ID", 0);
                jsonParameters.put("StudentMasterID", studentId);
                jsonParameters.put("StudentName", studentName);
                jsonParameters.put("EnrollmentNo", enrollmentNo);
                jsonParameters.put("DatabaseID", databaseId);
                jsonParameters.put("Comment", comment);
                jsonParameters.put("SelectedSessionMasterID", sessionMasterId);

                String postCommentTag, postCommentApiKey;
                int galleryObjectId;
                // An image id above zero targets the image endpoint with the GalleryDetailID key;
                // otherwise the album endpoint with GalleryMasterID is used.
                if (galleryDetailId>0) {
                    postCommentTag = detailCommentTag;
                    postCommentApiKey = "GalleryDetailID";
                    galleryObjectId = galleryDetailId;
                } else {
                    postCommentTag = masterCommentTag;
                    postCommentApiKey = "GalleryMasterID";
                    galleryObjectId = galleryId;
                }

                jsonParameters.put(postCommentApiKey, galleryObjectId);
                jsonParameters.put("AppVersion", getString(R.string.appversion));

                // The fragment is passed as listener, so the outcome comes back through onResult
                // or onMessage.
                new WebServiceRequest().execute(getString(R.string.web_service_new) + "/" + postCommentTag,
                        postCommentTag, jsonParameters.toString(), this);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posting is allowed when either session bound is unknown; otherwise createDate must fall
     * within the session window.
     */
    public final void checkSessionExpiry() {
        boolean showComment = true;

        if (sessionStartDate!=null && sessionEndDate!=null) {

            // The session dates carry a T between date and time, and replacing it gives the
            // yyyy-MM-dd HH:mm:ss form used below. The fields themselves are rewritten, so later
            // calls see the replaced form.
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");
            showComment = DateUtils.isDateInRange(createDate, sessionStartDate, sessionEndDate,
                    "ddMMyyyy", "yyyy-MM-dd HH:mm:ss");

            if (!showComment) {
                isSending = false;
                // Both bounds appear in the short dd-MMM-yy form inside the expiry message.
                String startDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate);
                String endDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate);
                String message = getString(R.string.session_expire_msg, startDate, endDate);
                UiUtils.showMessage(activity, message);
            }
        }

        if (showComment) {
            postComment();
        }
    }

    public final void loadComments() {
        if (isLike) {
            // Likes are read-only, so the footer holding the comment input is hidden.
            footerContainer.setVisibility(View.GONE);
            // Image versus album follows the same galleryDetailId above zero rule as postComment.
            if (galleryDetailId>0) {
                // Fetch image likes
                loadImageLikes();
            } else {
                // Fetch album likes
                loadAlbumLikes();
            }
        } else {
            if (galleryDetailId>0) {
                // Fetch image comments
                loadDetailComments();
            } else {
                // Fetch album comments
                loadGalleryComments();
            }
        }
    }

    /**
     * Load locally stored gallery image likes
     */
    public final void loadImageLikes() {
        // Clear old entries
        comments.clear();

        // Query image likes from local database
        DatabaseHelper dataAccess = new DatabaseHelper(activity);
        // Image likes come from queryGalleryDetails, and each row's UpdatedDate is the date shown.
        Cursor cursor = dataAccess.queryGalleryDetails(galleryDetailId, databaseId);
        if (cursor!=null) {
            // When there are no rows, the message's callback navigates back and closes the empty
            // likes page; the adapter is still notified of the emptied list.
            if (cursor.moveToFirst()) {
                do {
                    LikeComment comment = new LikeComment();
                    comment.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    comment.setStudentName(cursor.getString(cursor.getColumnIndex("StudentName")));
                    comment.setCreateDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                    comments.add(comment);
                } while (cursor.moveToNext());
            } else {
                // No likes found, go back
                UiUtils.showMessage(activity, "No likes found on this image", () -> {
                    // Dismiss the likes list page
                    activity.onBackPressed();
                });
            }
            cursor.close();
        }
        // Runs after the cursor is read, and also when it is null, so the rows cleared above
        // disappear from the screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * Load locally stored gallery album likes
     */
    public final void loadAlbumLikes() {
        // Clear old entries
        comments.clear();

        // Query album likes from local database
        DatabaseHelper dataAccess = new DatabaseHelper(activity);
        // Album likes come from queryGalleryItems, keyed by galleryId instead of the image id.
        Cursor cursor = dataAccess.queryGalleryItems(galleryId, databaseId);
        if (cursor!=null) {
            // An empty album likes result shows a message and then navigates back, the same as for
            // image likes.
            if (cursor.moveToFirst()) {
                do {
                    LikeComment comment = new LikeComment();
                    comment.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    comment.setStudentName(cursor.getString(cursor.getColumnIndex("StudentName")));
                    comment.setCreateDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
                    comments.add(comment);
                } while (cursor.moveToNext());
            } else {
                // No likes found, go back
                UiUtils.showMessage(activity, "No likes found on this album", () -> {
                    // Dismiss the likes list page
                    activity.onBackPressed();
                });
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Load locally stored gallery album comments
     */
    public final void loadGalleryComments() {
        // Clear old comments
        comments.clear();

        // Query Comment table from local database
        DatabaseHelper dataAccess = new DatabaseHelper(activity);
        Cursor cursor = dataAccess.queryGalleryComments(galleryId, databaseId);
        if (cursor!=null) {
            // commentCount is taken before the rows are read, so an empty album sets it to 0 and
            // the next post saves 1.
            commentCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    LikeComment comment = new LikeComment();
                    comment.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    comment.setStudentName(cursor.getString(cursor.getColumnIndex("StudentName")));
                    comment.setCreateDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                    comment.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
                    comments.add(comment);
                } while (cursor.moveToNext());
            } else {
                // Unlike the likes lists, an empty comment list stays open so the user can write
                // the first comment.
                UiUtils.showMessage(activity, "No comment found on this album");
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Load locally stored gallery image comments
     */
    public final void loadDetailComments() {
        // Clear old comments
        comments.clear();

        // Query Comment table from local database
        DatabaseHelper dataAccess = new DatabaseHelper(activity);
        // Image comments come from queryGalleryComments2, keyed by galleryDetailId.
        Cursor cursor = dataAccess.queryGalleryComments2(galleryDetailId, databaseId);
        if (cursor!=null) {
            // This count feeds the image branch of onResult, so an image with two comments saves
            // three after a post.
            commentCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    LikeComment comment = new LikeComment();
                    comment.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    comment.setStudentName(cursor.getString(cursor.getColumnIndex("StudentName")));
                    comment.setCreateDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                    comment.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
                    comments.add(comment);
                } while (cursor.moveToNext());
            } else {
                // No comments found
                UiUtils.showMessage(activity, "No comment found on this image");
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }
}
