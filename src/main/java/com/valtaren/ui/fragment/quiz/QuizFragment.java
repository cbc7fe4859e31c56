/*
 * Lists the current user's quiz posts, filters them by search, marks them read and opens
 * QuizActivity in detail or result mode. onCreateView creates the shared posts list, session and
 * database helper; onViewCreated wraps that same list in the adapter. reloadQuizzes runs
 * QuizDataTask, and dataCallback refills posts, sets totalCount and reapplies any active search. A
 * non-empty search restarts a loader whose cursor rows are matched back to posts in
 * showSearchResults. searchQuery is the shared state that decides whether the full or the filtered
 * list, unread count and mark-all mode are used.
 */
package com.valtaren.ui.fragment.quiz;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.QuizActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import android.support.v4.content.Loader;
import unnamed.PostClickListener;
import unnamed.QuizDataTask;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.WallAdapter;

/**
 * Fragment used to display the list of quizzes stored in the database
 */
public class QuizFragment extends BaseFragment implements PostClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    // Constants
    private static final int LOADER_ID = 0;

    // UI References
    public ImageView scrollToTopButton;
    /**
     * Shown in place of the list when there are no posts or no search matches.
     */
    public TextView emptyView;
    public RecyclerView recyclerView;

    // Data
    public WallAdapter adapter;
    public AppBarLayout appBarLayout;
    public ArrayList<WallPost> posts;
    public LinearLayoutManager layoutManager;
    public UserSession userSession;
    public DatabaseHelper db;
    /**
     * Set from the first value passed to dataCallback.onResults.
     */
    public int totalCount = 0;
    /**
     * Unread matches counted by showSearchResults; getUnreadCount uses it only while a query is
     * active.
     */
    public int unreadCount = 0;
    /**
     * null or blank means the full, unfiltered list is shown.
     */
    public String searchQuery = null;

    /**
     * Multiple action on quiz object like open detail, take quiz and view result
     *
     * @param position position of wall element in list at the time of action
     * @param view     view that is clicked
     */
    @Override
    public void onViewClick(int position, View view) {
        // Hide keyboard
        try {
            hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Get selected object
        WallPost curObj = adapter.getVisiblePosts().get(position);
        // position indexes the adapter's visible posts, which during a search is the filtered
        // list, not posts.
        int messageId = curObj.MessageServerID;
        // Marks the quiz read in memory only, so the list drops its unread look without a database
        // write here.
        curObj.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        // Open quiz result or detail for quiz take
        int viewId = view.getId();
        // The result container, update text or update image open the stored result; any other
        // clicked view opens the quiz detail.
        if (viewId == R.id.wall_bottom_icon_container3 || viewId == R.id.wall_update_textview
                || viewId == R.id.wall_update_imageview) {
            openQuizResult(curObj, "QuizResult");
        } else {
            openQuizDetail(messageId + "", curObj, "Quiz");
        }
    }

    @Override
    public void onPostClick(int position, WallPost post) {
    }

    /**
     * Show search result on list view
     *
     * @param cursor search result in cursor format
     */
    public final void showSearchResults(Cursor cursor) {
        // Results that arrive after the query was cleared are ignored, so they cannot replace the
        // restored full list.
        if (searchQuery == null || searchQuery.trim().length() < 1) return;

        ArrayList<WallPost> searchResults = new ArrayList<>();
        int resultCount = 0;

        // Getting search result
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String cardType = cursor.getString(cursor.getColumnIndex("CardType"));
                // Each row is matched to posts by card type, ignoring case, and by server id as
                // text; a row with CardType "quiz" and id "42" matches a post with CardType "Quiz"
                // and MessageServerID 42. A post that matches two rows is added twice.
                String messageId = cursor.getString(cursor.getColumnIndex("id"));

                for (WallPost post : posts) {
                    if (post.CardType.equalsIgnoreCase(cardType) && ("" + post.MessageServerID).equalsIgnoreCase(messageId)) {
                        searchResults.add(post);
                        if (!post.Message_IsRead) resultCount++;
                    }
                }
            } while (cursor.moveToNext());
        }

        // Only unread matches count; getUnreadCount reports this number while a query is active.
        unreadCount = resultCount;
        adapter.setPosts(searchResults);
        showProgress(false);

        if (searchResults.isEmpty()) {
            UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens quiz result activity for the selected action quiz.
     *
     * @param wallPost   selected quiz object
     * @param optionType type of operation to take like QuizResult or Quiz
     */
    public final void openQuizResult(WallPost wallPost, String optionType) {
        UserSession session = UserSession.getInstance(activity);
        DatabaseHelper db = new DatabaseHelper(activity);
        // The user id and session key come from UserSession, not this fragment's fields; with no
        // stored result row no activity is opened.
        Cursor cursor = db.queryQuizResults(wallPost.MessageServerID + "", session.getUserId() + "", session.getSessionKey());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int resultId = cursor.getInt(cursor.getColumnIndex("ID"));
                int resultServerId = cursor.getInt(cursor.getColumnIndex("QuizResultServerId"));
                String quizStartDateTime = cursor.getString(cursor.getColumnIndex("QuizStartAppDateTime"));

                Intent intent = new Intent(activity, QuizActivity.class);
                intent.putExtra("OptionType", optionType);
                intent.putExtra("WallPost", wallPost);
                intent.putExtra("resultId", resultId);
                intent.putExtra("ResultServerId", resultServerId);
                intent.putExtra("quizStartAppDateTime", quizStartDateTime);
                // Started for a result with request code 1.
                startActivityForResult(intent, 1);
            }
            cursor.close();
        }
    }

    /**
     * Open quiz detail screen for SELECTED quiz
     *
     * @param curObjEventId selected quiz server id
     * @param curObj        selected quiz object with all values
     * @param optionType    type of operation to take like QuizResult or Quiz
     */
    public final void openQuizDetail(String curObjEventId, WallPost curObj, String optionType) {
        Intent intent = new Intent(activity, QuizActivity.class);
        intent.putExtra("MessageId", curObjEventId);
        intent.putExtra("WallPost", curObj);
        intent.putExtra("OptionType", optionType);

        // Started through the activity rather than the fragment, so any result goes to the
        // activity, not this fragment.
        activity.startActivity(intent);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        showSearchResults(cursor);
    }

    @Override
    public int getItemCount() {
        // null and empty both give 0.
        return posts != null && !posts.isEmpty() ? posts.size() : 0;
    }

    @Override
    public void search(final String query) {
        searchQuery = query;
        // The adapter is emptied before either branch, so old rows never show while a search is
        // pending.
        adapter.clearPosts();

        if (query == null || query.trim().length() < 1) {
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
            bundle.putString("query", query);
            // restartLoader passes the query to onCreateLoader; its cursor then reaches
            // showSearchResults through onLoadFinished.
            getLoaderManager().restartLoader(LOADER_ID, bundle, this);
        }
    }

    @Override
    public String getFragmentName() {
        return QuizFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.quiz_list);
    }

    @Override
    public int getUnreadCount() {
        // With query "math" this returns unreadCount; with null or "  " it returns totalCount.
        return searchQuery != null && searchQuery.trim().length() != 0 ? unreadCount : totalCount;
    }

    @Override
    public void refresh() {
        reloadQuizzes();
    }

    @Override
    public void onReload() {
        super.onReload();
        reloadData();
    }

    /**
     * Method used to mark all QUIZZES from list as read either when all or filtered results
     * are displayed
     */
    @Override
    public void markAllRead() {
        // In filtered mode each unread visible quiz is marked separately, and any failed write
        // shows the error toast.
        int result = 0;

        if (searchQuery == null || searchQuery.trim().length() == 0) {
            // In unfiltered mode a single call marks every quiz for the user, and a return of 0 is
            // treated as failure.
            result = db.markQuizRead(userSession.getUserId() + "");
        } else {
            result = 1;
            for (WallPost curItem : adapter.getVisiblePosts()) {
                // Quizzes already read are skipped, so a filtered list with no unread quizzes
                // keeps result at 1 and reloads.
                if (!curItem.Message_IsRead
                        && db.markQuizRead(curItem.MessageServerID + "", userSession.getUserId() + "") == 0) {
                    result = 0;
                }
            }
        }

        // Checking and updating value in list
        if (result == 0) {
            UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            reloadQuizzes();
        }
    }

    /**
     * Method used to reload all posts from the database
     */
    public final void reloadQuizzes() {
        // Runs in the background with the user id as text and the session key; results come back
        // through dataCallback.
        AsyncTaskExecutor.execute(new QuizDataTask(activity, dataCallback), String.valueOf(userSession.getUserId()), userSession.getSessionKey());
    }

    public final DataCallback dataCallback = new DataCallback()
    {
        @Override
        public <T> void onResult(T data)
        {
            // posts is null until onCreateView, so a result arriving earlier is dropped.
            if (posts != null) {
                posts.clear();
                posts.addAll((ArrayList<WallPost>) data);
                // The adapter gets the same list instance that was just refilled.
                adapter.replacePosts(posts);

                // Any non-null query, even a blank one, goes back through search, whose
                // blank-query branch restores the full list.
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

        @SafeVarargs
        @Override
        public final <T> void onResults(T... values)
        {
            // The first value must be an Integer total count; any other type throws
            // ClassCastException.
            totalCount = (Integer) values[0];
        }
    };

    public void hideKeyboard() {
        try {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Method used to scroll to the top of wall list and expand app bar
     */
    public void scrollToTop() {
        if (layoutManager != null) {
            // Scrolls to the first item with a 20 px offset, then expands the app bar with
            // animation.
            layoutManager.scrollToPositionWithOffset(0, 20);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param appBarLayout main layout screen
     * @return new instance of this fragment
     */
    public static QuizFragment newInstance(AppBarLayout appBarLayout) {
        QuizFragment fragment = new QuizFragment();
        // onViewCreated later replaces this value with the app bar found in the fragment's own
        // layout.
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The bundle comes from search, the only place here that starts this loader.
        String query = bundle.getString("query");
        return db.queryQuizCards(userSession.getUserId() + "", query, userSession.getSessionKey() + "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        posts = new ArrayList<>();
        userSession = UserSession.getInstance(activity);
        db = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Destroying the loader drops any pending search result; onResume reloads the data.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollToTopButton = (ImageView) view.findViewById(R.id.scroll_button);

        adapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Set click listener
        scrollToTopButton.setOnClickListener(view1 -> {
            scrollToTop();
            view1.setVisibility(View.GONE);
        });

        // Handle list scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollToTopButton.getVisibility() == View.VISIBLE) {
                    // After 3 seconds of idle the button is hidden; if scrolling starts again,
                    // onScrolled shows it again.
                    scrollToTopButton.postDelayed(() -> scrollToTopButton.setVisibility(View.GONE), 3000);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Hidden when the first fully visible item is at or before the top (-1 when none
                // is fully visible) and the scroll is upward or zero; with firstItem 5 and dy -10
                // it stays visible.
                int visibility = (firstItem <= 0 && dy <= 0) ? View.GONE : View.VISIBLE;
                scrollToTopButton.setVisibility(visibility);
            }
        });
    }
}
