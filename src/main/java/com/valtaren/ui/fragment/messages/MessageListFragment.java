/*
 * Lists the user's message posts and lets the user search, open and mark them read. loadPosts runs
 * MessagePostsTask, whose dataCallback refills the posts list shared with the WallAdapter and then
 * reruns any active search. A search restarts loader 0 with the query, and its cursor reaches
 * filterPosts, which keeps loaded posts matching a row and counts the unread ones. getUnreadCount
 * and markAllRead both switch on whether a non-blank searchQuery is set, acting on the matches or
 * on everything. Clicks open the compose screen for a parent message and the detail screen for
 * other types.
 */
package com.valtaren.ui.fragment.messages;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.ComposeMessaActivity;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.DataCallback;
import unnamed.AsyncTaskExecutor;
import android.support.v4.content.Loader;
import unnamed.WallAdapter;
import unnamed.DatabaseHelper;
import unnamed.MessagePostsTask;
import unnamed.UserSession;
import unnamed.PostClickListener;
import unnamed.UiUtils;

public class MessageListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recyclerView;
    public ImageView scrollButton;
    public TextView emptyView;
    public WallAdapter adapter;

    public UserSession session;
    public AppBarLayout appBarLayout;
    public LinearLayoutManager layoutManager;

    public ArrayList<WallPost> posts;

    /**
     * Created in onCreateView, together with posts and session, before onViewCreated and the
     * callbacks use them.
     */
    public DatabaseHelper database;
    /**
     * unreadCount comes from dataCallback.onResults and searchResultCount from filterPosts;
     * getUnreadCount returns the one fitting the search state.
     */
    public int unreadCount = 0;
    public int searchResultCount = 0;
    /**
     * Null or blank means no search; a non-blank value makes the list, the count and markAllRead
     * act only on matched posts.
     */
    public String searchQuery = null;

    public MessageListFragment() {
    }

    /**
     * The app bar is kept only in the field, not in arguments, so a fragment rebuilt through the
     * empty constructor has it null, which scrollToTop allows for.
     */
    public static MessageListFragment newInstance(AppBarLayout appBarLayout) {
        MessageListFragment fragment = new MessageListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onPostClick(int position, WallPost wallPost) {
    }

    @Override
    public void onViewClick(int position, View clickedView) {

        // A host activity of another type throws here, and that is only logged.
        try {
            ((OptionsDetialActivity) (activity)).hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // position indexes the adapter's visible posts, which during a search are the matches, not
        // posts.
        WallPost post = (WallPost) adapter.getVisiblePosts().get(position);
        int messageId = post.MessageServerID;
        // Only the in-memory flag changes here, so the row redraws as read at once.
        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();
        // The detail id joins server id and type, e.g. 812 with "attendence" gives "812_leave",
        // with "Notice" gives "812_Notice".
        String messageType = post.Message_Type;

        if (messageType.equals("parent message")) {
            DatabaseHelper db = new DatabaseHelper(activity);
            // The employee is looked up by the post's unique id and the user id; with no row
            // nothing opens. isReply is true only when the reply text view was clicked.
            Cursor cursor = db.getEmpInfo(post.MessageUniqueId,
                    String.valueOf(session.getUserId()));
            if (cursor != null && cursor.moveToFirst()) {
                String empName = cursor.getString(cursor
                        .getColumnIndex("E_EmpName"));
                String empId = cursor.getString(cursor
                        .getColumnIndex("E_EmpID"));
                Intent intent = new Intent(activity, ComposeMessaActivity.class);
                intent.putExtra("EmployeeName", empName);
                intent.putExtra("EmployeeId", empId);
                intent.putExtra("isReply", clickedView.getId() == R.id.wall_reply_text_view);
                startActivity(intent);
            }

            if (cursor != null) {
                cursor.close();
            }
        } else {
            // a leave is listed as "attendence" and opens as the wall's "leave"
            openDetail(messageId + "_" + (messageType.equalsIgnoreCase("attendence") ? "leave" : messageType), post.CardType, post.MessageColor);
        }
    }

    @Override
    public int getItemCount() {
        // Counts all loaded posts, not just those shown by a search.
        if (posts != null && !posts.isEmpty())
            return posts.size();
        return 0;
    }

    /**
     * Search messages with search data from database
     *
     * @param searchData {@link Cursor}
     */
    public final void filterPosts(Cursor searchData) {

        // Only a non-blank query filters; otherwise the cursor is ignored and the list stays as it
        // is.
        if (searchQuery != null && searchQuery.trim().length() >= 1) {
            int count = 0;
            ArrayList<WallPost> matchedPosts = new ArrayList<>();
            if (searchData != null && searchData.moveToFirst()) {
                do {
                    String messageType = searchData.getString(searchData.getColumnIndex("MessageType"));
                    String cardType = searchData.getString(searchData.getColumnIndex("CardType"));
                    String messageId = searchData.getString(searchData.getColumnIndex("id"));

                    // Each cursor row is compared with every loaded post of the same card type,
                    // ignoring case.
                    for (WallPost post : posts) {
                        if (post.CardType.equalsIgnoreCase(cardType)) {
                            boolean isMatched = false;

                            // Attendence and Special Request messages and non-Message cards match
                            // on server id against the row's id column; other Message types match
                            // on MessageUniqueId.
                            if (cardType.equalsIgnoreCase("Message")) {
                                if (messageType.equalsIgnoreCase("attendence")
                                        || messageType.equalsIgnoreCase("Special Request")) {
                                    String serverId = "" + post.MessageServerID;
                                    if (serverId.equalsIgnoreCase(messageId)) {
                                        isMatched = true;
                                        matchedPosts.add(post);
                                    }
                                } else {
                                    String messageUniqueId = post.MessageUniqueId;
                                    if (messageUniqueId != null && messageId != null
                                            && messageUniqueId.equalsIgnoreCase(messageId)) {
                                        isMatched = true;
                                        matchedPosts.add(post);
                                    }
                                }
                            } else {
                                String serverId = "" + post.MessageServerID;
                                if (serverId.equalsIgnoreCase(messageId)) {
                                    isMatched = true;
                                    matchedPosts.add(post);
                                }
                            }

                            // Only unread matches count, e.g. 5 matches with 2 unread give
                            // searchResultCount 2.
                            if (isMatched && !post.Message_IsRead) {
                                ++count;
                            }
                        }
                    }
                } while (searchData.moveToNext());
            }

            searchResultCount = count;
            adapter.setPosts(matchedPosts);
            showProgress(false);
            if (matchedPosts.isEmpty()) {
                UiUtils.showMessage(activity, getString(R.string.msg_search_no_record));
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback to handle list updates.
     */
    public DataCallback dataCallback = new DataCallback() {
        @Override
        public <T> void onResult(T wallPostList) {
            // posts is null until onCreateView, so results arriving earlier are dropped.
            if (posts != null) {
                posts.clear();
                // Refilled in place because the adapter was built on this same list.
                posts.addAll((ArrayList) wallPostList);
                adapter.replacePosts(posts);
                // An active search is rerun against the new posts.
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

        @Override
        @SafeVarargs
        public final <T> void onResults(T... args) {
            // The first argument must be an Integer holding the unread total.
            unreadCount = ((Integer) args[0]).intValue();
        }
    };

    public final void openDetail(String messageId, String cardType, String isReplyBlocked) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        // True only when the third argument is "1", ignoring case; at the click site that argument
        // is the post's MessageColor.
        intent.putExtra("IsReplyBlocked", isReplyBlocked.equalsIgnoreCase("1"));
        activity.startActivity(intent);
    }

    @Override
    public void search(String searchKey) {
        searchQuery = searchKey;
        // Cleared first so old rows don't show while the loader runs.
        adapter.clearPosts();
        if (searchQuery == null || searchQuery.trim().length() < 1) {
            adapter.setPosts(posts);
            showProgress(false);
            if (posts.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            showProgress(true);
            Bundle bundle = new Bundle();
            bundle.putString("query", searchQuery);
            // restartLoader replaces any loader with id 0, so a new query discards the previous
            // one; onCreateLoader reads the query from the bundle.
            getLoaderManager().restartLoader(0, bundle, this);
        }
    }

    @Override
    public String getFragmentName() {
        return MessageListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.messages);
    }

    @Override
    public int getUnreadCount() {
        // With a non-blank query, the unread matches from the last filterPosts; otherwise the
        // total from dataCallback.
        return searchQuery != null && searchQuery.trim().length() != 0 ? searchResultCount : unreadCount;
    }

    @Override
    public void refresh() {
        loadPosts();
    }

    /**
     * Mark all messages as read
     */
    @Override
    public void markAllRead() {

        int result = 0;
        // During a search only visible unread Message cards are marked, each by the call fitting
        // its type and id; without a search one call covers all of the user's messages.
        if (searchQuery != null && searchQuery.trim().length() != 0) {
            for (WallPost post : adapter.getVisiblePosts()) {
                if (!post.Message_IsRead
                        && post.CardType.equals("Message")) {
                    if (post.Message_Type.equalsIgnoreCase("attendence")
                            || post.Message_Type.equalsIgnoreCase("Special Request")) {
                        result += database.markParentMessageRead2("" + session.getUserId(), "" + post.MessageServerID);
                    } else if (post.Message_Type
                            .equalsIgnoreCase("parent message")) {
                        result += database.markParentMessageRead("" + session.getUserId(), "" + post.MessageUniqueId);
                    } else {
                        result += database.markMessageAsRead("" + session.getUserId(), "" + post.MessageServerID);
                    }
                }
            }
        } else {
            result = database.markAllMessagesRead("" + session.getUserId());
        }

        // result sums the calls' returns; a total of 0 is reported as an error, anything else
        // reloads the list.
        if (result == 0) {
            UiUtils.showMessage(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            loadPosts();
        }
    }

    public final void loadPosts() {
        // The user id is the only argument, and results go to dataCallback.
        AsyncTaskExecutor.execute(new MessagePostsTask(activity, dataCallback),
                new String[]{String.valueOf(session.getUserId())});
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Puts the first item 20 pixels below the top and, when an app bar was given, expands
            // it with animation.
            layoutManager.scrollToPositionWithOffset(0, 20);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query is the one search put in the bundle; user and school ids come from the
        // session.
        String query = args.getString("query");
        return database.searchMessages("" + session.getUserId(),
                query, "" + session.getSchoolId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        posts = new ArrayList<>();
        session = UserSession.getInstance(activity);
        database = new DatabaseHelper(activity);
        View v = inflater.inflate(R.layout.fragment_fee_list, container, false);
        return v;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        filterPosts(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs an active search again, since its loader was destroyed on pause.
        if (searchQuery != null && searchQuery.trim().length() >= 1) {
            search(searchQuery);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.fee_recyclerview);
        scrollButton = (ImageView) view.findViewById(R.id.scroll_button);
        adapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollButton.setOnClickListener(v -> {
            scrollToTop();
            scrollButton.setVisibility(View.GONE);
        });

        // Attach 'on scroll changed' listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no fully visible item the position is -1, so the button shows only while
                // moving down (dy > 0).
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean visible = position > 0 || dy > 0;
                scrollButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollButton.getVisibility() == View.VISIBLE) {
                    // When scrolling stops with the button shown, it is hidden after 3 seconds.
                    scrollButton.postDelayed(() -> scrollButton.setVisibility(View.GONE), 3000);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        updateActionBarTitle();
        reloadData();
    }
}
