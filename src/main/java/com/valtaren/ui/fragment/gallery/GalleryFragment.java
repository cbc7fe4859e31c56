/*
 * Shows the student's photo albums in a one-column list, or a message in place of the list when
 * the album menu row is inactive, and lets the user like an album or open its likes, comments or
 * wall details. GalleryLoadTask fills the list, and its results replace the contents of the
 * galleries list that the adapter draws from. A like tap goes through toggleLike, then
 * validateSessionDate, then postLike, which sends a web request; the three-argument onResult
 * handles the reply, updating the local database and the row at the remembered position. The
 * isLoading flag allows only one like request in flight at a time, and onMessage reports failures
 * and clears it.
 */
package com.valtaren.ui.fragment.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.GalleryDetailActivity;
import com.valtaren.MainActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.sync.Gallery;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.AlbumAdapter;
import unnamed.GalleryLoadTask;
import unnamed.PostClickListener;
import unnamed.ClubDataListener;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

public class GalleryFragment extends BaseFragment implements PostClickListener, DataCallback, ClubDataListener {

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * built in onViewCreated always sees the current data.
     */
    public ArrayList<Gallery> galleries;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public TextView emptyView;
    public View inactiveMessageContainer;
    public boolean isLoading = false;
    /**
     * Filled from the student profile in toggleLike, then reused by postLike and when the like is
     * saved locally.
     */
    public String studentName, enrollmentNo;
    public int position;

    /**
     * Set by refresh from one menu row and pushed to the adapter; commentEnabled can also be
     * forced off on its own.
     */
    public boolean likeEnabled = false, commentEnabled = false;

    /**
     * The arguments bundle stays empty; the student and database ids come from inherited fields
     * instead.
     */
    public static GalleryFragment newInstance() {
        Bundle args = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list is created here, before onViewCreated hands it to the adapter, so a recreated
        // view starts with a fresh empty list.
        galleries = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        inactiveMessageContainer = view.findViewById(R.id.gallery_inactive_msg_container);
        adapter = new AlbumAdapter(activity, galleries, this);
        // A grid with a span count of 1 lays the albums out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail activities started by
        // onViewClick.
        reloadData();
    }

    @Override
    public void onReload() {
        super.onReload();
        reloadData();
    }

    @Override
    public String getFragmentName() {
        return GalleryFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Album";
    }

    @Override
    public void refresh() {
        SchoolDataAccess dbHelper = new DatabaseHelper(activity);
        // Reads the menu row "2" for this student. Albums are loaded and the list is shown only
        // when MenuIsActive is 1; otherwise the inactive message replaces the list. A null or
        // empty cursor changes nothing.
        Cursor cursor = dbHelper.getMenus(studentId, "2");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                boolean isActive = cursor.getInt(cursor.getColumnIndex("MenuIsActive")) == 1;
                if (isActive) {
                    loadGalleries();
                    inactiveMessageContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    inactiveMessageContainer.setVisibility(View.VISIBLE);
                }
            }
            cursor.close();
        }

        // The menu row "50" sets both the like and the comment permission from a single flag.
        cursor = dbHelper.getMenus(studentId, "50");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                boolean likeAndCommentEnabled = cursor.getInt(cursor.getColumnIndex("MenuIsActive")) == 1;

                likeEnabled = likeAndCommentEnabled;
                commentEnabled = likeAndCommentEnabled;

                // For this app_request value, comments stay off even when the flag is on; likes
                // are not affected.
                if (getString(R.string.app_request).equalsIgnoreCase("Demo Academy")) {
                    commentEnabled = false;
                }

                adapter.setLikeAndCommentEnabled(likeEnabled, commentEnabled);
            }
            cursor.close();
        }
    }

    public final void loadGalleries() {
        // Hides the empty message before loading; onResult shows it again only if the loaded list
        // turns out empty.
        emptyView.setVisibility(View.GONE);
        // Runs the loader with the student and database ids, and passes this fragment as the
        // callback that receives the results.
        AsyncTaskExecutor.execute(new GalleryLoadTask(activity, this), studentId, databaseId);
    }

    /**
     * Finds each album whose id matches and updates it. A like adds one to the count and an unlike
     * removes one; the like id and soft-delete flag are also stored. For example, 5 likes with
     * isLikeAction false gives 4, and the like is marked soft-deleted. The adapter is refreshed
     * once per match.
     */
    public void updateLikeState(int galleryID, boolean isLikeAction, int likeId) {
        for (Gallery gallery : galleries) {
            if (gallery.getGallaryID() == galleryID) {
                int countLike = gallery.getTotalLikes();
                if (!isLikeAction) {
                    countLike -= 1;
                } else {
                    countLike += 1;
                }
                gallery.setTotalLikes(countLike);
                gallery.setGalleryLikeID(likeId);
                gallery.setGalleryLikeIsSoftDelete(!isLikeAction);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostClick(int position, WallPost post) {
    }

    /**
     * Routes a tap on an album row by the id of the tapped view: the like count opens the detail
     * screen with isLike true, the like icon starts a like toggle, and the comment icon or count
     * opens comments when enabled. Any exception, such as an index outside the list, is caught and
     * only printed.
     */
    @Override
    public void onViewClick(int position, View view) {
        try {
            Gallery gallery = galleries.get(position);

            if (view.getId() == R.id.gallery_like_count_textview) {

                Intent intent = new Intent(activity, GalleryDetailActivity.class);
                intent.putExtra("OptionType", "LikeComment");
                intent.putExtra("galleryID", gallery.getGallaryID());
                intent.putExtra("galleryDetailId", 0);
                intent.putExtra("isLike", true);
                intent.putExtra("hasFocus", false);
                intent.putExtra("createDate", gallery.getGallaryCreatedOn());
                startActivity(intent);

            } else if (view.getId() == R.id.gallery_like_imageview) {

                // Remembered so onResult can find the gallery that was toggled.
                this.position = position;
                toggleLike(gallery);

            } else if (view.getId() == R.id.gallery_comment_imageview) {

                if (commentEnabled) {

                    Intent intent = new Intent(activity, GalleryDetailActivity.class);
                    intent.putExtra("OptionType", "LikeComment");
                    intent.putExtra("galleryID", gallery.getGallaryID());
                    intent.putExtra("galleryDetailId", 0);
                    intent.putExtra("isLike", false);
                    // The comment icon sets hasFocus true while the comment count sets it false;
                    // all other extras are the same.
                    intent.putExtra("hasFocus", true);
                    intent.putExtra("createDate", gallery.getGallaryCreatedOn());
                    startActivity(intent);

                } else {
                    // With comments disabled the click opens the wall details instead
                    openWallDetails(studentId, gallery.getGallaryID() + "");
                }
            } else if (view.getId() == R.id.gallery_comment_count_textview) {

                if (commentEnabled) {

                    Intent intent = new Intent(activity, GalleryDetailActivity.class);
                    intent.putExtra("OptionType", "LikeComment");
                    intent.putExtra("galleryID", gallery.getGallaryID());
                    intent.putExtra("galleryDetailId", 0);
                    intent.putExtra("isLike", false);
                    intent.putExtra("hasFocus", false);
                    intent.putExtra("createDate", gallery.getGallaryCreatedOn());
                    startActivity(intent);

                } else {
                    openWallDetails(studentId, gallery.getGallaryID() + "");
                }

            } else {
                // Any other view id opens the wall details for the album.
                openWallDetails(studentId, gallery.getGallaryID() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the student profile first because postLike needs the name and enrollment number; an
     * inactive student gets a message instead of a request.
     */
    public final void toggleLike(Gallery gallery) {

        // isLoading blocks a second like request until onResult or onMessage clears it; every
        // early exit below must also reset it or likes stay locked.
        if (!isLoading) {

            isLoading = true;

            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            Cursor cursor = dbHelper.getStudentProfile(studentId);
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    studentName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    enrollmentNo = cursor.getString(cursor.getColumnIndex("StudentUID"));
                    boolean isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;

                    if (isActive) {

                        // An active student moves on to the session check, which either posts the
                        // like or clears isLoading itself.
                        validateSessionDate(gallery);

                    } else {

                        isLoading = false;

                        String message = getString(R.string.child_deactive_msg, studentName);
                        UiUtils.showMessage(activity, message);

                    }
                } else {
                    isLoading = false;
                }

                // If the profile row is missing, isLoading is reset above so further like taps
                // still go through.
                cursor.close();
            } else {
                isLoading = false;
            }

        }

    }

    /**
     * When both session bounds are set, the album's creation date, parsed as ddMMyyyy, must fall
     * between them. If either bound is null, the check passes and the like is posted.
     */
    public final void validateSessionDate(Gallery gallery) {

        boolean isSessionValid = true;
        if (sessionStartDate != null && sessionEndDate != null) {

            // The stored bounds have a T between date and time; replacing it with a space matches
            // the yyyy-MM-dd HH:mm:ss pattern, and the converted values are written back to the
            // inherited fields.
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");
            isSessionValid = DateUtils.isDateInRange(gallery.getGallaryCreatedOn(), sessionStartDate, sessionEndDate,
                    "ddMMyyyy", "yyyy-MM-dd HH:mm:ss");
        }

        if (!isSessionValid) {

            isLoading = false;
            // Reached only when both bounds were set, so neither is null here; they are shown to
            // the user in dd-MMM-yy form.
            String startDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate);
            String endDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate);
            String message = getString(R.string.session_expire_msg, startDate, endDate);
            UiUtils.showMessage(activity, message);

        } else {
            postLike(gallery);
        }

    }

    @Override
    public final <T> void onResults(T... response) {
    }

    @Override
    public <T> void onResult(T response) {

        // The list is cleared before the session check, so an expired session leaves the screen
        // empty instead of showing the previous albums.
        galleries.clear();

        UserSession mUserSession = UserSession.getInstance(activity);
        if (mUserSession.isSessionExpired()) {
            adapter.notifyDataSetChanged();
            return;
        }

        // The response is cast unchecked; anything that is not an ArrayList throws a
        // ClassCastException at this line.
        galleries.addAll((ArrayList<Gallery>) response);
        adapter.notifyDataSetChanged();

        if (galleries.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onMessage(String message) {
        // Clearing isLoading and the progress indicator lets the user tap like again. A generic
        // connection error is shown instead of the received message.
        isLoading = false;
        showProgress(false);
        String response_failure = getString(R.string.error_connection_failed);
        UiUtils.showMessage(activity, response_failure);
    }

    /**
     * Sends the current like id and the inverse of the soft-delete flag. A like that is currently
     * active is therefore sent with IsSoftDelete true to remove it, and a soft-deleted one with
     * false to restore it.
     */
    public final void postLike(Gallery gallery) {

        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", gallery.getGalleryLikeID());
            jsonObject.put("GalleryMasterID", gallery.getGallaryID());
            jsonObject.put("StudentMasterID", studentId);
            jsonObject.put("StudentName", studentName);
            jsonObject.put("DatabaseID", databaseId);
            jsonObject.put("EnrollmentNo", enrollmentNo);
            jsonObject.put("SelectedSessionMasterID", sessionMasterId);
            jsonObject.put("IsSoftDelete", !gallery.isGalleryLikeIsSoftDelete());
            jsonObject.put("AppVersion", getString(R.string.appversion));

            WebServiceRequest request = new WebServiceRequest();
            String url = getString(R.string.web_service_new) + "PostGalleryMasterLike";
            // This fragment is passed as the callback for the reply.
            request.execute(url, "PostGalleryMasterLike", jsonObject.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public <T> void onResult(T response, String requestName, Bundle bundle) {

        // Both are reset before parsing, so even a reply that fails to parse still unlocks further
        // likes.
        isLoading = false;
        showProgress(false);

        if (response != null) {

            try {

                JSONObject jsonObject = new JSONObject(response.toString());
                int status = jsonObject.getInt("Status");

                // Status 1 means success; any other value shows the reply's Message text.
                if (status == 1) {

                    Gallery gallery = galleries.get(position);

                    String result = jsonObject.get("Result").toString();
                    // Result arrives wrapped in brackets; stripping them turns, for example, [17]
                    // into 17, which is parsed as the new like id.
                    result = result.replace("[", "");
                    result = result.replace("]", "");

                    String updateDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");

                    SchoolDataAccess dbHelper = new DatabaseHelper(activity);
                    // The flag passed is the inverse of the current soft-delete flag, the same
                    // value that was sent as IsSoftDelete.
                    dbHelper.saveGalleryStudent(result, gallery.getGallaryID(), studentId, studentName, enrollmentNo, databaseId,
                            updateDate, !gallery.isGalleryLikeIsSoftDelete());

                    int likeCount = gallery.getTotalLikes();
                    // The flag still holds its value from before the request here. A liked album
                    // (not soft-deleted) loses one, so 5 likes become 4; an unliked one gains one.
                    if (!gallery.isGalleryLikeIsSoftDelete()) {
                        likeCount -= 1;
                    } else {
                        likeCount += 1;
                    }

                    gallery.setTotalLikes(likeCount);
                    gallery.setGalleryLikeID(Integer.parseInt(result));
                    // Flipped only after the count and the saved state have been computed from the
                    // old value; moving it earlier would invert both.
                    gallery.setGalleryLikeIsSoftDelete(!gallery.isGalleryLikeIsSoftDelete());
                    galleries.set(position, gallery);
                    dbHelper.upsertGalleryLikes2(gallery.getGallaryID(), likeCount, databaseId);

                    int whichOne = Integer.parseInt(result);
                    // The adapter refresh and the MainActivity update run on the UI thread. The
                    // lambda reads the flag after it was flipped, so its third argument is true
                    // for a new like.
                    activity.runOnUiThread(() -> {
                        adapter.notifyDataSetChanged();

                        ((MainActivity) activity).refreshFragments(gallery.getGallaryID(), whichOne, !gallery.isGalleryLikeIsSoftDelete(), true);
                    });

                } else {

                    String message = jsonObject.getString("Message");
                    UiUtils.showMessage(activity, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public final void openWallDetails(String studentId, String wallID) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        // Only the album id and the Gallery card type are sent; the studentId parameter is not put
        // into the intent.
        intent.putExtra("MessageId", wallID);
        intent.putExtra("CardType", "Gallery");
        startActivity(intent);
    }

    /**
     * Only logs and empties the album list; this method does not display a dialog.
     */
    @Override
    public void showDueFeesDialog(String message) {
        Log.e("Gallery", "showDueFeesListDialog");

        galleries.clear();
        adapter.notifyDataSetChanged();
    }

}
