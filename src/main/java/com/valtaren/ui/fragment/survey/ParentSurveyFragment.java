/*
 * Lists parent-survey wall posts in a RecyclerView and narrows the list with a database-backed
 * search. loadSurveys runs SurveyLoadTask in the background; its callback refills the shared posts
 * list in place, hands it to the WallAdapter and records the unread count. search() either
 * restores the full list or restarts loader 0. The loader's cursor rows are matched back to the
 * in-memory posts in filterPosts. searchQuery decides which unread count is reported, how
 * markAllRead works and whether reloads and resume re-run the search. Taps open SurveyActivity
 * either to take a survey or to see its result, and a floating button scrolls back to the top.
 */
package com.valtaren.ui.fragment.survey;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.SurveyActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import android.support.v4.content.Loader;
import unnamed.PostClickListener;
import unnamed.SurveyLoadTask;
import unnamed.UiUtils;
import unnamed.WallAdapter;

public class ParentSurveyFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    public TextView emptyView;
    public RecyclerView recyclerView;
    public WallAdapter adapter;
    /**
     * Created in onCreateView and given to the adapter. Its contents are replaced in place, and
     * the load callback ignores results while it is still null.
     */
    public ArrayList<WallPost> posts;
    public DatabaseHelper dbHelper;
    /**
     * Unread count of the full list, as reported by the load task; searchUnreadCount covers only
     * the current search matches.
     */
    public int unreadCount = 0;
    public int searchUnreadCount = 0;
    /**
     * A null or blank value means no search is active.
     */
    public String searchQuery = null;
    public ImageView scrollButton;
    public AppBarLayout appBarLayout;
    public LinearLayoutManager layoutManager;

    /**
     * The app bar passed here is replaced in onViewCreated by the one found in the inflated
     * layout.
     */
    public static ParentSurveyFragment newInstance(AppBarLayout appBarLayout) {
        ParentSurveyFragment homeFragment = new ParentSurveyFragment();
        homeFragment.appBarLayout = appBarLayout;
        return homeFragment;
    }

    /**
     * The position indexes the adapter's visible posts, which are the filtered ones during a
     * search. The read flag is set in memory only. A tap on the update icon, text or its container
     * opens the result; any other anchor opens the survey.
     */
    @Override
    public void onViewClick(int position, View anchor) {
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        WallPost post = adapter.getVisiblePosts().get(position);
        int surveyId = post.MessageServerID;

        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        if (anchor.getId() == R.id.wall_bottom_icon_container3
                || anchor.getId() == R.id.wall_update_textview
                || anchor.getId() == R.id.wall_update_imageview) {
            openSurveyResult(post, "SurveyResult");
        } else {
            openSurvey(surveyId + "", post, "ParentSurvey");
        }

    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {

    }

    /**
     * Each cursor row names a CardType and an id. Every post whose CardType matches without regard
     * to case and whose MessageServerID as text equals the id is kept. For example, a row
     * ("Survey", "42") keeps a post of type "survey" with id 42. A post matched by two rows is
     * added twice, and the cost grows as rows times posts.
     */
    public final void filterPosts(Cursor cursor) {
        if (searchQuery == null || searchQuery.trim().length() < 1) {
            return;
        }

        int unreadcount = 0;

        ArrayList<WallPost> filteredPosts = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String currentCardType = cursor.getString(cursor.getColumnIndex("CardType"));
                String messageId = cursor.getString(cursor.getColumnIndex("id"));
                for (WallPost post : posts) {
                    if (post.CardType.equalsIgnoreCase(currentCardType) && (post.MessageServerID + "").equalsIgnoreCase(messageId)) {
                        filteredPosts.add(post);

                        if (!post.Message_IsRead) {
                            unreadcount++;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        // getUnreadCount reports this value while a search is active.
        this.searchUnreadCount = unreadcount;

        adapter.setPosts(filteredPosts);

        showProgress(false);

        if (filteredPosts.isEmpty()) {
            //empty view
            UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The survey opens only if a stored status row exists for this student; with no row, the tap
     * does nothing beyond marking the post read. The start time goes under
     * "SurveyStartAppDateTime".
     */
    public final void openSurveyResult(WallPost post, String optionType) {
        DatabaseHelper db = new DatabaseHelper(activity);

        Cursor cursor = db.getParentSurveyStatus(post.MessageServerID + "", studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int resultId = cursor.getInt(cursor.getColumnIndex("Id"));
                int resultServerId = cursor.getInt(cursor.getColumnIndex("ResultServerId"));
                String surveyStartDateTime = cursor.getString(cursor.getColumnIndex("SurveyStartAppDateTime"));

                Intent intent = new Intent(activity, SurveyActivity.class);
                intent.putExtra("OptionType", optionType);
                intent.putExtra("WallPost", post);
                intent.putExtra("resultId", resultId);
                intent.putExtra("ResultServerId", resultServerId);
                intent.putExtra("SurveyStartAppDateTime", surveyStartDateTime);

                startActivityForResult(intent, 1);
            }
            cursor.close();
        }

    }

    /**
     * Started through the activity, so no result comes back to this fragment.
     */
    public final void openSurvey(String postId, WallPost post, String optionType) {

        Intent intent2 = new Intent(activity, SurveyActivity.class);
        intent2.putExtra("MessageId", postId);
        intent2.putExtra("WallPost", post);
        intent2.putExtra("OptionType", optionType);

        activity.startActivity(intent2);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Loader results go straight to filtering, which returns early if the query was cleared
        // meanwhile.
        filterPosts(data);
    }

    @Override
    public int getItemCount() {
        if (posts != null && !posts.isEmpty()) {
            return posts.size();
        }
        return 0;
    }

    /**
     * The adapter is emptied first. A blank query restores the full list without touching the
     * loader. Otherwise restartLoader discards any earlier loader 0 and builds a new cursor for
     * this query.
     */
    @Override
    public void search(String query) {
        this.searchQuery = query;
        adapter.clearPosts();

        if (query == null || query.trim().length() < 1) {
            adapter.setPosts(posts);
            showProgress(false);

            if (posts.isEmpty()) {
                //empty view
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            return;
        }

        showProgress(true);

        Bundle args = new Bundle();
        args.putString("query", query);
        getLoaderManager().restartLoader(0, args, ParentSurveyFragment.this);
    }

    @Override
    public String getFragmentName() {
        return ParentSurveyFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Survey List";
    }

    @Override
    public int getUnreadCount() {
        // The search count applies only while the query has text.
        return !(searchQuery == null || searchQuery.trim().length() == 0) ?
                searchUnreadCount : unreadCount;
    }

    @Override
    public void refresh() {
        loadSurveys();
    }

    @Override
    public void onReload() {
        super.onReload();
        refresh();
        updateActionBarTitle();
    }

    @Override
    public void markAllRead() {
        // Without a search, one call marks every survey of the student read, and 0 means failure.
        // On success the list is reloaded so the read flags and counts come from the database.
        int result = 0;
        if (searchQuery == null || searchQuery.trim().length() == 0) {
            result = dbHelper.markStudentRead(studentId);
        } else {
            // In a search each unread visible post is marked separately, and any failed write
            // shows the error toast.
            result = 1;
            ArrayList<WallPost> posts = adapter.getVisiblePosts();
            for (WallPost post : posts) {
                if (!post.Message_IsRead
                        && dbHelper.markSurveyRead(post.MessageServerID + "", studentId) == 0) {
                    result = 0;
                }
            }
        }

        if (result == 0) {
            UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            loadSurveys();
        }
    }

    public final void loadSurveys() {
        // The task receives the student id first and the database id second, and reports through
        // listener.
        AsyncTaskExecutor.execute(
                new SurveyLoadTask(activity,
                        listener),
                new String[]{studentId, databaseId});
    }

    /**
     * Results may arrive after the view is built. onResult needs posts to be non-null, and it uses
     * the adapter, recyclerView and emptyView, which onViewCreated sets before it calls refresh.
     */
    public final DataCallback listener = new DataCallback() {

        @Override
        public <T> void onResult(T data) {
            if (ParentSurveyFragment.this.posts != null) {
                ParentSurveyFragment.this.posts.clear();
                ParentSurveyFragment.this.posts.addAll((ArrayList<WallPost>) data);
                // The list is refilled in place, so the adapter and posts keep referring to the
                // same list.
                adapter.replacePosts(posts);

                // A non-null query re-runs search; a blank one falls into search's full-list
                // branch.
                if (searchQuery != null) {
                    search(searchQuery);
                } else {
                    if (posts.isEmpty()) {
                        //empty view
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public final <T> void onResults(T... message) {
            // The first value is taken as the unread count and must be an Integer.
            unreadCount = (Integer) message[0];
        }
    };

    public void hideKeyboard() {
        try {
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Puts the first item 20 pixels below the top and expands the app bar with animation,
            // but only once the layout manager exists.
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
        // Only loader id 0 is used, and args must carry "query".
        String query = args.getString("query");
        return dbHelper.queryParentSurveys(studentId, query, databaseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        posts = new ArrayList<>();
        dbHelper = new DatabaseHelper(activity);

        return inflater.inflate(R.layout.fragment_quiz,
                container, false);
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

        // Destroying loader 0 releases its cursor; onResume rebuilds it by re-running a non-blank
        // search.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBarTitle();
        if (searchQuery != null && searchQuery.trim().length() > 0) {
            search(searchQuery);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        scrollButton = (ImageView) view.findViewById(R.id.scroll_button);

        adapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Tapping the button scrolls to the top and hides the button at once.
        scrollButton.setOnClickListener(v -> {
            scrollToTop();
            v.setVisibility(View.GONE);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollButton.getVisibility() == View.VISIBLE) {
                    // Once scrolling stops, the button is hidden after 3000 ms. A later scroll can
                    // show it again through onScrolled.
                    scrollButton.postDelayed(() -> scrollButton.setVisibility(View.GONE), 3000);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibility;
                // The button hides when the first item is fully shown, or when no item is fully
                // shown, which gives -1, and the list is moving up or not at all. For example,
                // with a first position of 0, dy = -5 hides the button, while dy = 5 shows it.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0 && dy <= 0)
                    visibility = View.GONE;
                else
                    visibility = View.VISIBLE;
                scrollButton.setVisibility(visibility);
            }
        });
        // The first load starts only after the adapter and views exist, because the callback
        // updates them.
        refresh();
    }
}
