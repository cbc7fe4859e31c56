/*
 * Shows one student's club house wall as a list of posts. A background task loads the posts into
 * the full list, and a database Loader narrows that list to a search result in the adapter's
 * visible list. The fragment also marks posts read, shows a scroll-to-top button, routes taps on
 * each card part to a detail, gallery, compose or browser screen, and sends gallery likes to a web
 * service. Setup order matters: onCreate reads the arguments, onCreateView creates posts and
 * dbHelper, and onViewCreated builds the adapter over that same list. clickedPosition connects a
 * like tap to the web response that later updates that post.
 */
package com.valtaren.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.ComposeMessaActivity;
import com.valtaren.GalleryDetailActivity;
import com.valtaren.MylyApplication;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.ClubHousePostsTask;
import unnamed.AsyncTaskExecutor;
import android.support.v4.content.Loader;
import unnamed.WallAdapter;
import unnamed.WebServiceRequest;
import unnamed.SchoolDataAccess;
import unnamed.DateUtils;
import unnamed.ClubDataListener;
import unnamed.DatabaseHelper;
import unnamed.PostClickListener;
import unnamed.UiUtils;

/**
 * The fragment is its own callback for three flows: adapter taps (onViewClick, onPostClick),
 * search Loader results, and the like request, where it is passed to WebServiceRequest so that
 * onResult and onMessage receive the reply.
 */
public class ClubHouseWallFragment extends BaseFragment implements PostClickListener, ClubDataListener, LoaderManager.LoaderCallbacks<Cursor> {

    public String messageId;
    /**
     * wallPost is the wall title taken from the arguments; getTitle returns it and the post task
     * receives it. loadStudentInfo fills studentFirstName and studentUid, and postGalleryLike
     * sends them.
     */
    public String wallPost, studentFirstName, studentUid;
    /**
     * Holds the full, unfiltered post list. The adapter is built over this same object, and it is
     * refilled in place, never reassigned after onCreateView.
     */
    public ArrayList<WallPost> posts;
    public DatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WallAdapter adapter;
    public String searchQuery = null;
    public ImageView scrollButton;
    /**
     * Index into the adapter's visible list, saved when a like starts and read back when the like
     * response arrives.
     */
    public int clickedPosition;
    public TextView emptyView;
    /**
     * totalCount comes from the post task; filteredCount is the number of unread posts in the last
     * search result.
     */
    public int totalCount = 0, filteredCount = 0;
    public AppBarLayout appBarLayout;
    /**
     * menuActive and isLikeCommentEnabled are set from the menu row in refresh. isLoading allows
     * only one like request at a time.
     */
    public boolean isLoading = false, menuActive = false, isLikeCommentEnabled = false;

    /**
     * Receives ClubHousePostsTask output: onResults carries the extras and onResult carries the
     * post list.
     */
    public final DataCallback dataCallback = new DataCallback() {
        @Override
        @SafeVarargs
        public final <T> void onResults(final T... t) {
            // The first extra from ClubHousePostsTask is the total unread count, reported when no search is
            // active.
            totalCount = (Integer) t[0];
        }

        @Override
        public <T> void onResult(final T data) {
            // posts is null until onCreateView runs, so a result that arrives earlier is dropped.
            if (posts != null) {
                // Clearing and refilling, instead of assigning a new list, keeps the adapter and
                // the search code pointing at the same object.
                posts.clear();
                posts.addAll((ArrayList<WallPost>) data);
                adapter.replacePosts(posts);

                // When a search is active, it is run again over the fresh data so the filtered
                // view survives a reload.
                if (searchQuery != null) {
                    search(searchQuery);
                } else if (posts.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * appBarLayout is kept only in a field, not in the arguments, so a fragment rebuilt from its
     * arguments has it null; scrollToTop checks for that.
     */
    public static ClubHouseWallFragment newInstance(final String messageId, final String wallPost, final AppBarLayout appBarLayout) {
        final Bundle args = new Bundle();
        args.putString("MessageId", messageId);
        args.putString("WallPost", wallPost);

        final ClubHouseWallFragment fragment = new ClubHouseWallFragment();
        fragment.setArguments(args);
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return posts != null && !posts.isEmpty() ? posts.size() : 0;
    }

    @Override
    public String getFragmentName() {
        return ClubHouseWallFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return wallPost;
    }

    @Override
    public int getUnreadCount() {
        // Returns the unread count for the current view. A query of "  " trims to nothing and
        // gives totalCount; a query of "fee" gives filteredCount from the last search.
        return searchQuery != null && searchQuery.trim().length() != 0 ? filteredCount : totalCount;
    }

    /**
     * refresh is asynchronous, so notifyDataSetChanged redraws the current items now; the reloaded
     * posts arrive later through dataCallback.
     */
    public void onDataChanged() {
        refresh();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        refresh();
        MylyApplication.setVersionChecked(false);
    }

    /**
     * With a non-blank search, each unread visible post is marked through the database call for
     * its card type, and the rows changed are counted. Without a search, one call marks the whole
     * wall for studentId and messageId. A total of zero shows an error message; any other total
     * reloads.
     */
    @Override
    public void markAllRead() {
        int result = 0;
        if (searchQuery != null && searchQuery.trim().length() != 0) {
            for (final WallPost post : adapter.getVisiblePosts()) {
                if (!post.Message_IsRead) {
                    if (post.CardType.equals("Message")) {
                        // Attendance, special request and parent messages are marked with the
                        // student id; every other message type is marked by its type.
                        if (!post.Message_Type.equalsIgnoreCase("attendence") && !post.Message_Type.equalsIgnoreCase("Special Request") && !post.Message_Type.equalsIgnoreCase("parent message")) {
                            // Card types that match no branch here, such as Exam or Holiday, add
                            // nothing. Example: unread visible Notice (update returns 1), Gallery
                            // and Exam give result 2, then refresh.
                            result = dbHelper.markMessageAsRead("" + post.MessageServerID, post.Message_Type) > 0 ? result + 1 : result;
                        } else {
                            result = dbHelper.markParentMessageRead2(studentId, "" + post.MessageServerID) > 0 ? result + 1 : result;
                        }
                    } else if (post.CardType.equals("Event")) {
                        result = dbHelper.markEventRead(studentId, "" + post.MessageServerID) > 0 ? result + 1 : result;
                    } else if (post.CardType.equals("Gallery")) {
                        // The album update reports no row count; the unread post counts as marked.
                        dbHelper.markAlbumRead("" + post.MessageServerID, studentId);
                        result++;
                    } else if (post.CardType.equals("Fee")) {
                        result = dbHelper.markFeeRead(studentId, "" + post.MessageServerID) > 0 ? result + 1 : result;
                    } else if (post.CardType.equals("Notice")) {
                        result = dbHelper.markNoticeRead("" + post.MessageServerID, studentId) > 0 ? result + 1 : result;
                    } else if (post.CardType.equals("Payment Reminder")) {
                        result = dbHelper.markPaymentRead("" + post.MessageServerID, studentId) > 0 ? result + 1 : result;
                    } else if (post.CardType.equals("Career")) {
                        result = dbHelper.markCareerRead("" + post.MessageServerID, studentId) > 0 ? result + 1 : result;
                    } else if (post.CardType.equals("Study")) {
                        result = dbHelper.markStudyRead("" + post.MessageServerID, studentId) > 0 ? result + 1 : result;
                    }
                }
            }
        } else {
            // The count here is whatever the bulk update returns, so a wall with nothing unread
            // can return 0 and show the error message.
            result = dbHelper.markHouseClubRead(studentId, messageId);
        }

        if (result == 0) {
            UiUtils.showMessage(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            refresh();
        }
    }

    /**
     * Needs onViewCreated to have run, because a menu row calls into adapter. It reads the menu
     * row for this student and wall type, then starts the post task, whose result reaches
     * dataCallback.
     */
    public void refresh() {
        final String WallTypeID = "50";
        final Cursor cursor = new DatabaseHelper(activity).getMenus(studentId, WallTypeID);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The chained assignment sets both flags from MenuIsActive == 1. The check that
                // follows can then turn off likes and comments for one app_request value while
                // leaving menuActive set.
                menuActive = isLikeCommentEnabled = cursor.getInt(cursor.getColumnIndex("MenuIsActive")) == 1;

                if (getString(R.string.app_request).equalsIgnoreCase("YS Group")) {
                    isLikeCommentEnabled = false;
                }

                adapter.setLikesCommentsEnabled(menuActive, isLikeCommentEnabled);
            }
            // Closed whether or not the cursor had a row.
            cursor.close();
        }

        // Arguments go to the task in this order: studentId, messageId, wallPost, databaseId.
        AsyncTaskExecutor.execute(new ClubHousePostsTask(activity, dataCallback), studentId, messageId, wallPost, databaseId);
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Scrolls to item 0 with a 20-pixel offset from the top, then expands the app bar with
            // animation.
            layoutManager.scrollToPositionWithOffset(0, 20);

            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public void search(final String newText) {
        searchQuery = newText;
        adapter.clearPosts();

        if (newText != null && newText.trim().length() >= 1) {
            showProgress(true);
            final Bundle args = new Bundle();
            args.putString("query", newText);
            getLoaderManager().restartLoader(0, args, this);
        } else {
            adapter.setPosts(posts);

            // posts must already exist, so this must not run before onCreateView.
            if (posts.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the keys set by newInstance; without arguments, getArguments() returns null and
        // these calls throw.
        messageId = getArguments().getString("MessageId");
        wallPost = getArguments().getString("WallPost");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_club_house_wall, container, false);
        // posts and dbHelper are created with the view, not in onCreate, which is why dataCallback
        // checks posts for null.
        posts = new ArrayList<WallPost>();
        dbHelper = new DatabaseHelper(activity);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        scrollButton = (ImageView) view.findViewById(R.id.scroll_button);

        layoutManager = new LinearLayoutManager(activity);
        // The adapter shares the posts list, so in-place changes to posts reach it.
        adapter = new WallAdapter(activity, posts, this);

        adapter.setHasFooter(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A tap scrolls to the top and hides the button at once.
        scrollButton.setOnClickListener(v -> {
            scrollToTop();
            v.setVisibility(View.GONE);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibility = View.GONE;
                // The button shows when the first fully visible item is past index 0 or the list
                // moves down. Example: at item 0 with dy = -5 it is hidden; with dy = 3 it is
                // shown.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0 || dy > 0) {
                    visibility = View.VISIBLE;
                }
                scrollButton.setVisibility(visibility);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops with the button showing, it is hidden 3000 ms later. A
                // callback already posted still hides it even if the user scrolls again in that
                // time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollButton.getVisibility() == View.VISIBLE) {
                        scrollButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollButton.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // args always comes from search and holds the "query" key; the returned loader's cursor
        // arrives in onLoadFinished.
        final String query = args.getString("query");
        return dbHelper.searchClubHouseData(studentId, messageId, query, databaseId);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor searchCursor) {
        filterPostsByCursor(searchCursor);
    }

    /**
     * Each cursor row is matched to posts by card type, then by id: attendance and special request
     * messages match on MessageServerID, other messages on MessageUniqueId, all other types on
     * MessageServerID. Student Group and Club House rows also match on MessageServerID. Only unread
     * matches count toward filteredCount.
     */
    public void filterPostsByCursor(final Cursor searchCursor) {
        // Every cursor row is checked against every post, so the work grows with rows times posts.
        int itemCount = 0;
        final ArrayList<WallPost> items = new ArrayList<WallPost>();
        if (searchCursor != null && searchCursor.moveToFirst()) {
            do {
                final String messageType = searchCursor.getString(searchCursor.getColumnIndex("MessageType"));
                final String cardType = searchCursor.getString(searchCursor.getColumnIndex("CardType"));
                final String id = searchCursor.getString(searchCursor.getColumnIndex("id"));
                for (final WallPost post : posts) {
                    // Card types are compared ignoring case, so "notice" from the cursor matches a
                    // post with "Notice".
                    if (post.CardType.equalsIgnoreCase(cardType)) {
                        if (cardType.equalsIgnoreCase("Message")) {
                            // Unlike markAllRead, parent messages are not in this list, so they
                            // match on MessageUniqueId.
                            if ((messageType.equalsIgnoreCase("attendence") || messageType.equalsIgnoreCase("Special Request"))) {
                                if (!("" + post.MessageServerID).equalsIgnoreCase(id)) {
                                    continue;
                                }
                                items.add(post);
                                if (!post.Message_IsRead) {
                                    itemCount++;
                                }

                            } else if (post.MessageUniqueId != null && id != null && post.MessageUniqueId.equalsIgnoreCase(id)) {
                                items.add(post);
                                if (!post.Message_IsRead) {
                                    itemCount++;
                                }
                            }
                        } else if(cardType.equalsIgnoreCase("Student Group") || cardType.equalsIgnoreCase("Club House")) {
                            if (!("" + post.MessageServerID).equalsIgnoreCase(id)) {
                                continue;
                            }
                            items.add(post);
                            if(!post.Message_IsRead) {
                                itemCount++;
                            }
                        } else {
                            if (!("" + post.MessageServerID).equalsIgnoreCase(id)) {
                                continue;
                            }
                            items.add(post);
                            if (!post.Message_IsRead) {
                                itemCount++;
                            }

                        }
                    }
                }
            } while (searchCursor.moveToNext());
        }

        // filteredCount is set before the adapter changes, so getUnreadCount gives the search
        // count from now on. A null or empty cursor leaves it at 0 and shows the no-record
        // message.
        filteredCount = itemCount;
        adapter.setPosts(items);
        showProgress(false);
        if (items.isEmpty()) {
            UiUtils.showMessage(activity, getString(R.string.msg_search_no_record));
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {

    }

    @Override
    public void onViewClick(final int position, final View view) {
        try {
            ((WallDetailsActivity) activity).hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final WallPost post = adapter.getVisiblePosts().get(position);
        // MessageId holds the post's Server_StudentID and is used only for the employee lookup.
        // MessageID is the server message id used in the detail screens.
        int MessageId = post.Server_StudentID;
        int MessageID = post.MessageServerID;
        // Marks the post read only in memory, for redrawing; no database call is made here.
        // Holiday cards stop after this.
        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        if (post.CardType.equals("Holiday")) {
            return;
        }

        // card and "view more" clicks open the details without reply, the reply controls with it
        boolean isReply = false;
        // Gallery cases return inside their branch. For other card types, each case from
        // wall_update_imageview down falls through to the next, ending in the reply group.
        // Example: tapping wall_update_textview on a Notice passes the attachment and icon cases
        // and ends with isReply = true.
        switch (view.getId()) {
            case R.id.wall_gallery_container1:
            case R.id.wall_gallery_container2:
                openWallDetailsWithReply("" + MessageID, post.CardType, false, post.MessageColor);
                return;

            case R.id.wall_view_more_textview:
            case R.id.wall_cardview:
                break;

            case R.id.wall_update_imageview:

                if (post.CardType.equals("Gallery")) {
                    // The icon opens the gallery's like/comment screen with focus (hasFocus true)
                    // and the text opens it without focus. If likes and comments are off, both
                    // open the wall details instead.
                    if (isLikeCommentEnabled) {
                        Intent i = new Intent(activity, GalleryDetailActivity.class);
                        i.putExtra("OptionType", "LikeComment");
                        i.putExtra("galleryID", post.MessageServerID);
                        i.putExtra("galleryDetailId", 0);
                        i.putExtra("isLike", false);
                        i.putExtra("hasFocus", true);
                        activity.startActivity(i);
                    } else {
                        openWallDetailsWithReply("" + MessageID, post.CardType, false, post.MessageColor);
                    }

                    return;
                }

            case R.id.wall_update_textview:

                if (post.CardType.equals("Gallery")) {
                    if (isLikeCommentEnabled) {
                        Intent i = new Intent(activity, GalleryDetailActivity.class);
                        i.putExtra("OptionType", "LikeComment");
                        i.putExtra("galleryID", post.MessageServerID);
                        i.putExtra("galleryDetailId", 0);
                        i.putExtra("isLike", false);
                        i.putExtra("hasFocus", false);
                        activity.startActivity(i);
                    } else {
                        openWallDetailsWithReply("" + MessageID, post.CardType, false, post.MessageColor);
                    }

                    return;
                }

            case R.id.wall_attachment_count_textview:

                // The attachment count opens the like list (isLike true) even when likes and
                // comments are disabled.
                if (post.CardType.equals("Gallery")) {
                    Intent i = new Intent(activity, GalleryDetailActivity.class);
                    i.putExtra("OptionType", "LikeComment");
                    i.putExtra("galleryID", post.MessageServerID);
                    i.putExtra("galleryDetailId", 0);
                    i.putExtra("isLike", true);
                    i.putExtra("hasFocus", false);
                    activity.startActivity(i);

                    return;
                }

            case R.id.wall_advt_attachment_imageview:
            case R.id.wall_bottom_icon_container:

                // Saves the position for onResult, then starts the student check, session check
                // and like request chain.
                if (post.CardType.equals("Gallery")) {
                    clickedPosition = position;
                    loadStudentInfo(post);
                    return;
                }

            case R.id.wall_reply_text_view:
            case R.id.wall_bottom_icon_container2:
            case R.id.wall_bottom_icon_container3:

                if (post.CardType.equals("Advertisement")) {
                    onPostClick(1, post);
                    String link = post.Message_Category;

                    if (!(link.startsWith("http://") || link.startsWith("https://"))) {
                        link = "http://" + link;
                    }

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                isReply = true;
                break;

            // Any other view id is ignored.
            default:
                return;
        }

        // Message-like card types open details with a combined id. A "Leave Application" title
        // forces the type to "leave", so MessageID 42 becomes "42_leave".
        if (post.CardType.equals("MessageQueue") || post.CardType.equals("Message") || post.CardType.equals("Advertisement") ||
                post.CardType.equals("StudentMigration") || post.CardType.equalsIgnoreCase("Assignment") || post.CardType.equalsIgnoreCase("NewsLetter")
                || post.CardType.equalsIgnoreCase("Notice") || post.CardType.equalsIgnoreCase("Study") || post.CardType.equalsIgnoreCase("Career")) {

            String MessageType = post.Message_Type;
            if (post.Message_Title.equals("Leave Application"))
                MessageType = "leave";

            if (post.CardType.equals("Advertisement")) {
                onPostClick(1, post);
            }

            // An advertisement opened from the card or view-more link records a click but goes no
            // further when its messageCount is 0.
            if (post.CardType.equals("Advertisement") && post.messageCount == 0) {
                return;
            }

            // Parent messages open the compose screen for the employee found by the post's
            // MessageUniqueId and Server_StudentID. When no row is found, nothing opens.
            if (post.Message_Type.equals("parent message")) {
                DatabaseHelper db = new DatabaseHelper(activity);
                Cursor c = db.getEmpInfo(post.MessageUniqueId, MessageId + "");

                if (c != null && c.moveToFirst()) {
                    String EmployeeName = c.getString(c.getColumnIndex("E_EmpName"));
                    String EmployeeId = c.getString(c.getColumnIndex("E_EmpID"));
                    c.close();

                    Intent intent = new Intent(activity, ComposeMessaActivity.class);
                    intent.putExtra("EmployeeName", EmployeeName);
                    intent.putExtra("EmployeeId", EmployeeId);
                    startActivity(intent);
                } else {
                    if (c != null)
                        c.close();
                }
                return;
            }

            openWallDetailsWithReply(MessageID + "" + "_" + MessageType, post.CardType, isReply, post.MessageColor);

        } else if (post.CardType.equals("Fee")) {
            // Fee opens by type only; Exam Result and the two reminder types pass the whole post;
            // Exam opens nothing; any other type opens details with the reply flag.
            openWallDetailsByType("" + MessageID, "Fee");
        } else if (post.CardType.equals("Exam Result")) {
            openWallDetails("" + MessageID, post, post.CardType);
        } else if (post.CardType.equalsIgnoreCase("Exam")) {
            return;
        } else if (post.CardType.equals("Payment Reminder") || post.CardType.equals("Test Reminder")) {
            openWallDetails("" + MessageID, post, post.CardType);
        } else {
            openWallDetailsWithReply("" + MessageID, post.CardType, isReply, post.MessageColor);
        }
    }

    @Override
    public void onPostClick(final int clickType, final WallPost post) {
        if (clickType == 0) {
            post.ParentMessageID += 1;
            DatabaseHelper db = new DatabaseHelper(activity);
            db.updateAdvtViewCount("" + post.ParentMessageID, "" + post.MessageServerID, studentId);
        } else {
            post.CreateDate = "" + (Integer.parseInt(post.CreateDate) + 1);
            DatabaseHelper db = new DatabaseHelper(activity);
            db.updateAdvtClickCount(post.CreateDate, "" + post.MessageServerID, databaseId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded every time the fragment comes back to the foreground.
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Destroying the search loader keeps a late cursor from arriving while paused; searchQuery
        // is kept.
        getLoaderManager().destroyLoader(0);
    }

    public void loadStudentInfo(final WallPost post) {
        // isLoading blocks a second like request until onSuccess or onFailure clears it. If the
        // student profile has no row, it is cleared so later likes still go through.
        if (!isLoading) {
            isLoading = true;
            final DatabaseHelper db = new DatabaseHelper(activity);
            final Cursor cursor = db.getStudentProfile(studentId);
            if (cursor != null) {
                boolean isActive = false;
                if (cursor.moveToFirst()) {
                    studentFirstName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                    studentUid = cursor.getString(cursor.getColumnIndex("StudentUID"));

                    // An inactive student gets a message naming them, and isLoading is cleared so
                    // later taps are accepted.
                    isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                    if (isActive) {
                        validateSessionDate(post);
                    } else {
                        isLoading = false;
                        UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, studentFirstName));
                    }
                } else {
                    isLoading = false;
                }
                cursor.close();
            } else {
                isLoading = false;
            }
        }
    }

    /**
     * sessionStartDate and sessionEndDate are fields. Swapping "T" for a space lets the
     * "yyyy-MM-dd HH:mm:ss" pattern parse them, and the swapped values are written back. If either
     * date is null the check is skipped and the like goes ahead. The post's CreateDate is read as
     * "ddMMyyyy". A date out of range clears isLoading and shows the session in dd-MMM-yy form.
     */
    public void validateSessionDate(final WallPost post) {
        boolean isSessionActived = true;

        if (sessionStartDate != null && sessionEndDate != null) {
            sessionStartDate = sessionStartDate.replace("T", " ");
            sessionEndDate = sessionEndDate.replace("T", " ");

            isSessionActived = DateUtils.isDateInRange(post.CreateDate, sessionStartDate, sessionEndDate, "ddMMyyyy", "yyyy-MM-dd HH:mm:ss");

            if (!isSessionActived) {
                isLoading = false;
                final String sessionStart = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionStartDate);
                final String sessionEnd = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", sessionEndDate);

                String message = getString(R.string.session_expire_msg, sessionStart, sessionEnd);
                UiUtils.showMessage(activity, message);
            }
        }

        if (isSessionActived) {
            postGalleryLike(post);
        }
    }

    /**
     * Message_Type acts as the like state. "1" sends IsSoftDelete false (add a like); anything
     * else sends true (remove it). Example: count 4 with "1" becomes count 5 with "0" after
     * success, and the next tap removes the like.
     */
    public void postGalleryLike(final WallPost post) {
        showProgress(true);

        final JSONObject request = new JSONObject();

        try {
            request.put("ID", post.MessageUniqueId);
            request.put("GalleryMasterID", post.MessageServerID);
            request.put("StudentMasterID", studentId);
            request.put("DatabaseID", databaseId);
            request.put("StudentName", studentFirstName);
            request.put("EnrollmentNo", studentUid);
            request.put("SelectedSessionMasterID", sessionMasterId);
            request.put("IsSoftDelete", post.Message_Type.equals("1") ? false : true);
            request.put("AppVersion", getString(R.string.appversion));

            final String url = getString(R.string.web_service_new) + "/PostGalleryMasterLike";
            new WebServiceRequest().execute(url, "PostGalleryMasterLike", request.toString(), this);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    //web api success
    @Override
    public <T> void onResult(final T data, final String tag, final Bundle params) {
        // Any reply, even a null one, clears the request lock and the progress view.
        isLoading = false;
        showProgress(false);

        if (data != null) {
            try {
                final JSONObject response = new JSONObject(data.toString());
                final int status = response.getInt("Status");
                if (status == 1) {
                    final WallPost post = adapter.getVisiblePosts().get(clickedPosition);
                    // Brackets are stripped from Result, so "[17]" is saved as "17".
                    final String result = response.get("Result").toString().replace("[", "").replace("]", "");
                    final boolean like = post.Message_Type.equals("1");
                    final String likeDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");
                    final SchoolDataAccess db = new DatabaseHelper(activity);
                    db.saveGalleryStudent(result, post.MessageServerID, studentId,
                            studentFirstName, studentUid,
                            databaseId, likeDate, !like);

                    // The count moves one step toward the new state and is also saved with
                    // upsertGalleryLikes2. The type then flips so the next tap does the opposite.
                    int messageCount = post.messageCount;
                    if (like) {
                        messageCount++;
                    } else {
                        messageCount--;
                    }

                    post.messageCount = messageCount;
                    post.Message_Type = (like ? "0" : "1");
                    // The same post object is written to both the full and the visible list so the
                    // two stay in step.
                    final int fullIndex = posts.indexOf(post);
                    if (fullIndex >= 0) {
                        posts.set(fullIndex, post);
                    }
                    adapter.getVisiblePosts().set(clickedPosition, post);

                    db.upsertGalleryLikes2(post.MessageServerID, messageCount, databaseId);
                    // runOnUiThread redraws on the main thread even if this callback runs on
                    // another thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Any status other than 1 shows the server's Message text.
                    final String message = response.getString("Message");
                    UiUtils.showMessage(activity, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //web api failure
    @Override
    public void onMessage(final String errorMsg) {
        // Clearing the lock on failure lets the user tap like again to retry.
        isLoading = false;
        showProgress(false);
        UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
    }

    public void openWallDetails(final String messageId, final WallPost wallPost, final String cardType) {
        final Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        // The whole WallPost goes as an extra, so it must be Serializable or Parcelable for this
        // putExtra call to compile.
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("CardType", cardType);
        activity.startActivity(intent);
    }

    public void openWallDetailsByType(final String messageId, final String cardType) {
        final Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        activity.startActivity(intent);
    }

    public void openWallDetailsWithReply(final String messageId, final String cardType, final boolean isReply, final String isBlock) {
        final Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        intent.putExtra("IsReply", isReply);
        // isBlock is a flag string, not a colour: only "1", in any case, blocks replies. Callers
        // pass the post's MessageColor, and a null value would throw here.
        intent.putExtra("IsReplyBlocked", isBlock.equalsIgnoreCase("1"));
        startActivity(intent);
    }
}
