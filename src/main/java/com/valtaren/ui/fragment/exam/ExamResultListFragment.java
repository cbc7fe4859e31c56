/*
 * Lists exam and exam-result posts for the current student and filters them by a search query.
 * loadExamResults runs ExamPostsTask, and its callback replaces the shared posts list and reruns
 * search whenever a query is kept. search either restores the full list or restarts loader 0, and
 * populateFromCursor uses the resulting cursor of card types and ids to pick posts out of the
 * loaded list. markAllRead updates read flags in the database, post by post while a search is
 * active, and reloads if any row changed. Tapping a post opens WallDetailsActivity with that post
 * attached.
 */
package com.valtaren.ui.fragment.exam;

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

import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import android.support.v4.content.Loader;
import unnamed.PostClickListener;
import unnamed.UiUtils;
import unnamed.WallAdapter;
import unnamed.ExamPostsTask;

/**
 * Exam and result list with a local search. Full results come from ExamPostsTask; a search
 * only filters those already loaded, using ids returned by a database loader.
 */
public class ExamResultListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public TextView emptyView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WallAdapter adapter;
    /**
     * Holds the full result set from the last ExamPostsTask. Searches never change it; they give
     * the adapter filtered copies, which is why onViewClick indexes the adapter's visible posts
     * instead.
     */
    public ArrayList<WallPost> posts;
    public DatabaseHelper dbHelper;
    public AppBarLayout appBarLayout;
    public ImageView scrollButton;

    /**
     * The value getUnreadCount reports. It is set from the task's count in onResults and
     * overwritten with the number of unread matches after each search.
     */
    public int unreadCount = 0;
    /**
     * null means no search has been made. A blank string acts like no search in search and
     * populateFromCursor, but it still makes loadCallback call search.
     */
    public String searchQuery = null;

    /**
     * The app bar is kept only in this field, not in the fragment arguments. scrollToTop allows
     * for it being null.
     */
    public static ExamResultListFragment newInstance(AppBarLayout appBarLayout) {
        ExamResultListFragment fragment = new ExamResultListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onOptionsItemSelected, which treats any menu item as a back press.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the database helper are created here, before onViewCreated builds the
        // adapter and before any loader callback needs dbHelper.
        posts = new ArrayList<>();
        dbHelper = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_fee_list, container, false);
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
        // Tapping the floating button jumps to the top and hides the button.
        scrollButton.setOnClickListener((v) -> {
            scrollToTop();
            v.setVisibility(View.GONE);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, a button that is still visible is hidden three seconds
                // later.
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

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hides the button only when the first completely visible position is 0 or less
                // (-1 when none is) and the scroll was not downward. For example, scrolling up to
                // position 0 with dy -12 hides it, while any downward movement shows it.
                int scrollY = (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0 && dy <= 0) ? View.GONE : View.VISIBLE;
                scrollButton.setVisibility(scrollY);
            }
        });

        reloadData();
    }

    @Override
    public void onViewClick(int i, View view) {
        // The cast succeeds only when the host is OptionsDetialActivity. Any other host throws,
        // and the exception is caught and logged so the click still goes ahead.
        try {
            ((OptionsDetialActivity) activity).hideKeyboard();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // During a search, the visible posts are the filtered subset, so this position must not be
        // applied to posts.
        WallPost wallPost = adapter.getVisiblePosts().get(i);
        int messageId = wallPost.MessageServerID;
        wallPost.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        // Cards of type Exam, in any letter case, keep their own type; every other card opens as
        // "Exam Result".
        if (wallPost.CardType.equalsIgnoreCase("Exam")) {
            openWallDetails(messageId + "", wallPost, wallPost.CardType);
        } else {
            openWallDetails(messageId + "", wallPost, "Exam Result");
        }
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {

    }

    public final void openWallDetails(String messageId, WallPost wallPost, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        intent.putExtra("WallPost", wallPost);
        activity.startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // search is the only caller shown that starts this loader, and it always puts the query
        // under this key.
        String query = args.getString("query");
        return dbHelper.searchExamResults(studentId, query, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateFromCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public final void populateFromCursor(Cursor cursor) {
        // A cursor that arrives after the query was cleared is dropped, so it cannot replace the
        // full list that search restored.
        if (searchQuery == null || searchQuery.trim().length() < 1) {
            return;
        }

        ArrayList<WallPost> filteredList = new ArrayList<>();
        int unreadCount = 0;

        // Each cursor row names a card type and an id. Every loaded post that matches both,
        // ignoring case, is kept, so filteredList follows the cursor's order.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                cursor.getString(cursor.getColumnIndex("MessageType"));
                String cardType = cursor.getString(cursor.getColumnIndex("CardType"));
                String id = cursor.getString(cursor.getColumnIndex("id"));

                for (WallPost post : posts) {
                    // Ids are compared as text: a post with MessageServerID 105 matches a row
                    // whose id column reads "105".
                    if (post.CardType.equalsIgnoreCase(cardType) && String.valueOf(post.MessageServerID).equalsIgnoreCase(id)) {
                        filteredList.add(post);
                        if (!post.Message_IsRead) {
                            unreadCount++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        // The field is replaced only after the scan finishes, so while a search is active
        // getUnreadCount reports unread matches rather than the full total.
        this.unreadCount = unreadCount;

        adapter.setPosts(filteredList);
        showProgress(false);

        // When nothing matches, a toast is shown along with the empty view.
        if (filteredList.isEmpty()) {
            UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loader 0 is dropped on pause, and onResume starts a new search from the saved query.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchQuery != null && searchQuery.trim().length() >= 1) {
            search(searchQuery);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the full list, not the filtered one shown during a search.
        if (posts == null || posts.isEmpty()) {
            return 0;
        }

        return posts.size();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void search(String query) {
        searchQuery = query;
        // The adapter is emptied first, so the list stays blank until the loader's result or the
        // full list is set.
        adapter.clearPosts();

        // A blank query such as "  " restores the full list right away without querying the
        // database.
        if (query != null && query.trim().length() >= 1) {
            showProgress(true);
            Bundle args = new Bundle();
            args.putString("query", query);
            // Restarting loader 0 replaces any earlier search, so only the latest query's cursor
            // reaches onLoadFinished.
            getLoaderManager().restartLoader(0, args, this);

        } else {
            adapter.setPosts(posts);
            showProgress(false);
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
    public String getFragmentName() {
        return ExamResultListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.exam_and_result);
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void refresh() {
        loadExamResults();
    }

    @Override
    public void markAllRead() {
        int updatedCount;

        // With no active search, every exam row for the student is marked read in one database
        // call. During a search, only the unread posts now visible are marked, each through the
        // update that fits its card type and message type.
        if (searchQuery == null || searchQuery.trim().length() == 0) {
            updatedCount = dbHelper.markExamsRead(studentId);

        } else {
            updatedCount = 0;

            for (WallPost post : adapter.getVisiblePosts()) {
                if (!post.Message_IsRead) {
                    if (post.CardType.equals("Exam")) {
                        // The third argument tells the helper whether the post's Message_Type is
                        // ExamNew.
                        int numberOfRows = dbHelper.markExamRead("" + post.MessageServerID, studentId, post.Message_Type.equalsIgnoreCase("ExamNew"));
                        if (numberOfRows > 0) {
                            updatedCount += 1;
                        }

                    } else if (post.CardType.equals("Exam Result")) {
                        // Exam Result cards choose their update by Message_Type. A type not listed
                        // here is skipped and not counted.
                        if (post.Message_Type.equalsIgnoreCase("Exam Result")) {
                            int numberOfRows = dbHelper.markExamResultRead2("" + post.MessageServerID, studentId);
                            if (numberOfRows > 0) {
                                updatedCount += 1;
                            }
                        } else if (post.Message_Type.equalsIgnoreCase("Exam Result New")) {
                            int numberOfRows = dbHelper.markDetailRead("" + post.MessageServerID, studentId);
                            if (numberOfRows > 0) {
                                updatedCount += 1;
                            }
                        } else if (post.Message_Type.equalsIgnoreCase("Other Exam Result New")) {
                            int numberOfRows = dbHelper.markCoScholasticResultRead("" + post.MessageServerID, studentId);
                            if (numberOfRows > 0) {
                                updatedCount += 1;
                            }
                        }
                    } else if (post.CardType.equals("StudentExamResult")) {
                        // Any Message_Type other than StudentExamResultNew goes to
                        // markExamResultRead.
                        if (post.Message_Type.equalsIgnoreCase("StudentExamResultNew")) {
                            int numberOfRows = dbHelper.markBatchFileDetailRead("" + post.MessageServerID, studentId);
                            if (numberOfRows > 0) {
                                updatedCount += 1;
                            }
                        } else {
                            int numberOfRows = dbHelper.markExamResultRead("" + post.MessageServerID, studentId);
                            if (numberOfRows > 0) {
                                updatedCount += 1;
                            }
                        }
                    }
                }
            }
        }

        // Zero updated rows, for example a search where every visible post was already read, shows
        // an error toast. Otherwise the list is reloaded so read flags and counts come from the
        // fresh result.
        if (updatedCount == 0) {
            UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));

        } else {
            loadExamResults();
        }
    }

    public final void loadExamResults() {
        // The progress indicator stays on until loadCallback.onResult hides it. The task receives
        // the student id first, then the database id.
        showProgress(true);
        AsyncTaskExecutor.execute(new ExamPostsTask(activity, loadCallback), new String[]{studentId, databaseId});
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Scrolls so the first item sits 20 pixels below the list top, and expands the app bar
            // with animation when one was given.
            layoutManager.scrollToPositionWithOffset(0, 20);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    public DataCallback loadCallback = new DataCallback() {
        @Override
        @SafeVarargs
        public final <T> void onResults(T... params) {
            // The first vararg is read as the unread count; any other type would throw
            // ClassCastException.
            int messgeCount = (Integer) params[0];
            unreadCount = messgeCount;
        }

        @Override
        public <T> void onResult(T result) {

            // posts is null only before onCreateView. In that case the result is ignored, but the
            // progress indicator is still hidden.
            if (posts != null) {
                posts.clear();
                // result must be a non-null list of WallPost, because it is added without a type
                // check.
                posts.addAll((ArrayList) result);
                adapter.replacePosts(posts);

                // When a query is kept, search reapplies it to the new list; a blank query simply
                // shows every post.
                if (searchQuery != null) {
                    search(searchQuery);

                } else {
                    if (posts.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            showProgress(false);
        }
    };
}
