package com.valtaren.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.voicegateway.pozo.R;

import java.util.ArrayList;

import unnamed.AsyncTaskExecutor;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.PostClickListener;
import unnamed.UiUtils;
import unnamed.WallAdapter;

/**
 * The lists of one kind of card that the More menu opens (notices, newsletters, assignments,
 * study material, careers, sent requests), built like MessageListFragment: a loader task fills
 * the wall adapter and reports the unread count, search filters the loaded cards by the
 * database's search loader, a tap opens the card in WallDetailsActivity.
 */
public abstract class PostListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recyclerView;
    public ImageView scrollButton;
    public TextView emptyView;
    public WallAdapter adapter;
    public AppBarLayout appBarLayout;
    public LinearLayoutManager layoutManager;
    public ArrayList<WallPost> posts;
    public DatabaseHelper database;
    public int unreadCount = 0;
    public int searchResultCount = 0;
    public String searchQuery = null;

    /** The task that loads this list; it is run with the student id. */
    public abstract AsyncTask<String, ?, ?> createLoadTask(DataCallback callback);

    /** Marks every card of the list read; returns the rows changed. */
    public abstract int markAllPostsRead();

    /** Marks one card read; returns the rows changed. */
    public abstract int markPostRead(WallPost post);

    /** The database's search loader for this list: rows with id, CardType and MessageType. */
    public Loader<Cursor> createSearchLoader(String query) {
        return database.searchAllData(studentId, query, "");
    }

    /**
     * Reads the rows query gives for the student in params[0] into WallPosts (read), like the
     * notice loader (NoticePostsTask): the unread count first, the list on the UI thread.
     */
    public abstract static class PostLoadTask extends AsyncTask<String, Void, ArrayList<WallPost>> {
        public final Context context;
        public final DataCallback callback;

        public PostLoadTask(Context context, DataCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public abstract Cursor query(DatabaseHelper database, String studentId);

        public abstract WallPost read(Cursor cursor);

        @Override
        public ArrayList<WallPost> doInBackground(String... params) {
            ArrayList<WallPost> posts = new ArrayList<>();
            int unreadCount = 0;
            Cursor cursor = query(new DatabaseHelper(context), params[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WallPost post = read(cursor);
                    posts.add(post);
                    if (!post.Message_IsRead) {
                        unreadCount++;
                    }
                }
                cursor.close();
            }
            callback.onResults(new Integer[]{unreadCount});
            return posts;
        }

        @Override
        public void onPostExecute(ArrayList<WallPost> posts) {
            callback.onResult(posts);
        }
    }

    public DataCallback dataCallback = new DataCallback() {
        @Override
        public <T> void onResult(T result) {
            if (posts != null && isAdded()) {
                posts.clear();
                posts.addAll((ArrayList<WallPost>) result);
                adapter.replacePosts(posts);
                if (searchQuery != null) {
                    search(searchQuery);
                } else {
                    showList(!posts.isEmpty());
                }
            }
        }

        @Override
        @SafeVarargs
        public final <T> void onResults(T... args) {
            unreadCount = (Integer) args[0];
        }
    };

    public final void showList(boolean hasPosts) {
        recyclerView.setVisibility(hasPosts ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasPosts ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refresh() {
        AsyncTaskExecutor.execute(createLoadTask(dataCallback), new String[]{studentId});
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public int getUnreadCount() {
        return searchQuery != null && searchQuery.trim().length() != 0 ? searchResultCount : unreadCount;
    }

    @Override
    public void markAllRead() {
        int result = 0;
        // While searching only the unread cards shown are marked.
        if (searchQuery != null && searchQuery.trim().length() != 0) {
            for (WallPost post : adapter.getVisiblePosts()) {
                if (!post.Message_IsRead) {
                    result += markPostRead(post);
                }
            }
        } else {
            result = markAllPostsRead();
        }
        if (result == 0) {
            UiUtils.showMessage(activity, getString(R.string.msg_mark_all_read_error));
        } else {
            refresh();
        }
    }

    @Override
    public void search(String query) {
        searchQuery = query;
        adapter.clearPosts();
        if (query == null || query.trim().length() < 1) {
            adapter.setPosts(posts);
            showProgress(false);
            showList(!posts.isEmpty());
        } else {
            showProgress(true);
            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            getLoaderManager().restartLoader(0, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createSearchLoader(args.getString("query"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (searchQuery == null || searchQuery.trim().length() < 1) {
            return;
        }
        ArrayList<WallPost> matched = new ArrayList<>();
        int count = 0;
        if (data != null && data.moveToFirst()) {
            do {
                String cardType = data.getString(data.getColumnIndex("CardType"));
                String id = data.getString(data.getColumnIndex("id"));
                for (WallPost post : posts) {
                    if (post.CardType.equalsIgnoreCase(cardType) && ("" + post.MessageServerID).equals(id)
                            && !matched.contains(post)) {
                        matched.add(post);
                        if (!post.Message_IsRead) {
                            count++;
                        }
                    }
                }
            } while (data.moveToNext());
        }
        searchResultCount = count;
        adapter.setPosts(matched);
        showProgress(false);
        if (matched.isEmpty()) {
            UiUtils.showMessage(activity, getString(R.string.msg_search_no_record));
        }
        showList(!matched.isEmpty());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {
    }

    @Override
    public void onViewClick(int position, View clickedView) {
        try {
            ((OptionsDetialActivity) activity).hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        WallPost post = adapter.getVisiblePosts().get(position);
        // Read in memory here; the detail screen marks it in the database.
        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", post.MessageServerID + "_" + post.Message_Type);
        intent.putExtra("CardType", post.CardType);
        intent.putExtra("IsReplyBlocked", "1".equalsIgnoreCase(post.MessageColor));
        activity.startActivity(intent);
    }

    public void scrollToTop() {
        if (layoutManager != null) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        posts = new ArrayList<>();
        database = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_fee_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.fee_recyclerview);
        scrollButton = (ImageView) view.findViewById(R.id.scroll_button);
        adapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollButton.setOnClickListener(v -> {
            scrollToTop();
            scrollButton.setVisibility(View.GONE);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                scrollButton.setVisibility(position > 0 || dy > 0 ? View.VISIBLE : View.GONE);
            }
        });
        updateActionBarTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so cards read in the detail screen show as read on return.
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }
}
