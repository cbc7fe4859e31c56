/*
 * Shows the current user's fee-related wall posts in a list and lets the user search them, open
 * their details, open or download receipt files, and mark them read. Each resume runs
 * FeePostsTask, and its dataCallback refills the shared wallPosts list that the adapter displays.
 * A non-blank searchQuery restarts loader 0, and applyCursorResults keeps only the loaded posts
 * whose CardType and id match the cursor rows. A scroll-to-top button shows while the list is away
 * from the top and hides again after scrolling stops. markAllRead writes read flags through
 * DatabaseHelper and then reloads through loadFees.
 */
package com.valtaren.ui.fragment.fees;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.razorpay.R;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.DataCallback;
import unnamed.AsyncTaskExecutor;
import android.support.v4.content.Loader;
import unnamed.WallAdapter;
import unnamed.FeePostsTask;
import unnamed.DatabaseHelper;
import unnamed.UserSession;
import unnamed.PostClickListener;
import unnamed.UiUtils;

public class FeeListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView recyclerView;
    public WallAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ImageView scrollButton;
    public ArrayList<WallPost> wallPosts;
    public TextView emptyView;
    public UserSession userSession;
    public DatabaseHelper dbHelper;
    /**
     * Filled by dataCallback.onResults; getUnreadCount returns this value unless a non-blank
     * search is active.
     */
    public int unreadCount = 0;
    /**
     * Count of unread posts among the current search matches, set by applyCursorResults.
     */
    public int searchUnreadCount = 0;
    /**
     * Null means no search; the value survives reloads so that onResult can reapply it to fresh
     * data.
     */
    public String searchQuery = null;
    public AppBarLayout appBarLayout;

    public static FeeListFragment newInstance(AppBarLayout appBarLayout) {
        FeeListFragment feeListFragment = new FeeListFragment();
        // Kept only in a field, not in the arguments Bundle; scrollToTop checks it for null before
        // use.
        feeListFragment.appBarLayout = appBarLayout;
        return feeListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before onViewCreated builds the adapter, which receives this same list instance.
        wallPosts = new ArrayList<>();
        userSession = UserSession.getInstance(activity);
        dbHelper = new DatabaseHelper(activity);
        return inflater.inflate(com.voicegateway.pozo.R.layout.fragment_fee_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(com.voicegateway.pozo.R.id.empty_view);
        recyclerView = view.findViewById(com.voicegateway.pozo.R.id.fee_recyclerview);
        scrollButton = view.findViewById(com.voicegateway.pozo.R.id.scroll_button);

        adapter = new WallAdapter(activity, wallPosts, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollButton.setOnClickListener(view1 -> {
            scrollToTop();
            view1.setVisibility(View.GONE);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, a visible button is hidden 3000 ms later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollButton.getVisibility() == View.VISIBLE) {
                    scrollButton.postDelayed(()->scrollButton.setVisibility(View.GONE),3000);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position is -1 when no item is fully visible. Example: at position 0 with dy =
                // -5 the button is GONE; with dy = 10 it becomes VISIBLE.
                int isVisible = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0 && dy <= 0
                        ? View.GONE : View.VISIBLE;
                scrollButton.setVisibility(isVisible);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so read states changed in a details screen show when the user
        // returns.
        loadFees();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item acts as Back.
        activity.onBackPressed();
        return true;
    }

    public final void loadFees() {
        FeePostsTask feesTask = new FeePostsTask(activity, dataCallback);
        // Task parameters in order: the user id as a string, then the school code.
        AsyncTaskExecutor.execute(feesTask, new String[]{String.valueOf(userSession.getUserId()), userSession.getSchoolCode()});
    }

    public DataCallback dataCallback = new DataCallback() {
        @Override
        @SafeVarargs
        public final <T> void onResults(T... data) {
            // data[0] must be an Integer, or the cast throws ClassCastException.
            unreadCount = (Integer) data[0];
        }

        @Override
        public <T> void onResult(T data) {
            // wallPosts stays null until onCreateView runs.
            if (wallPosts != null) {
                wallPosts.clear();
                // The list is cleared and refilled in place rather than replaced, so the adapter
                // and search matching keep working on the same object.
                wallPosts.addAll((ArrayList<WallPost>) data);
                adapter.setPosts(wallPosts);
                // Reruns an active search so the filtered view reflects the reloaded posts.
                if (searchQuery != null) {
                    search(searchQuery);
                } else if (wallPosts.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void search(String searchQuery) {
        // Stored even when blank; the other methods trim it and treat a blank query as no search.
        this.searchQuery = searchQuery;
        adapter.clearPosts();
        // Example: "  " trims to length 0 and takes the else branch, which restores the full list.
        if (searchQuery != null && searchQuery.trim().length() >= 1) {
            showProgress(true);
            Bundle args = new Bundle();
            args.putString("query", searchQuery);
            // restartLoader drops any earlier loader 0 so the new query is used; results arrive in
            // onLoadFinished.
            getLoaderManager().restartLoader(0, args, this);
        } else {
            adapter.setPosts(wallPosts);
            if (wallPosts.isEmpty()) {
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
        return FeeListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Fees List";
    }

    @Override
    public void onViewClick(int position, View view) {
        try {
            // The cast throws if the host is another activity; the exception is caught so the
            // click still proceeds.
            OptionsDetialActivity optionsActivity = (OptionsDetialActivity) activity;
            optionsActivity.hideKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // position indexes the adapter's visible list, which may be a filtered subset of
        // wallPosts.
        WallPost wallPost = (WallPost) adapter.getVisiblePosts().get(position);
        int MessageServerId = wallPost.MessageServerID;
        // Marks the post read only in memory; the database is not written here.
        wallPost.Message_IsRead = true;
        adapter.notifyDataSetChanged();
        // These CardType checks are exact and case-sensitive, and any other card type does
        // nothing.
        if (wallPost.CardType.equals("Fee")) {
            openWallDetailsById("" + MessageServerId, "Fee");
        } else if (wallPost.CardType.equals("Fees Receipt") || wallPost.CardType.equals("Fees Refund")) {
            // Takes the text after the last '/' as the file name. Example: ".../files/r12.pdf"
            // gives "r12.pdf"; with no '/', lastIndexOf returns -1 and the whole string is used.
            String fileName = wallPost.SchoolLogo.substring(wallPost.SchoolLogo.lastIndexOf("/") + 1, wallPost.SchoolLogo.length());
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name) + "/" + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                // Example: "R12.PDF" gives "pdf"; a name with no dot yields the whole name.
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // getUriForFile throws if no provider matches this authority, and
                    // startActivity throws if no app can view the file; both are caught below and
                    // shown as a toast.
                    intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                    // Lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast(activity, "No application found to view file");
                }
            } else {
                // If no local file is found, DownloadIntentService gets the file name and the full
                // URL; a later click opens the file once it exists.
                Intent intent = new Intent(activity, DownloadIntentService.class);
                intent.putExtra("url", fileName);
                intent.putExtra("download_url", wallPost.SchoolLogo);
                activity.startService(intent);
            }
        } else if (wallPost.CardType.equals("Fees Reminder")) {
            // Reminders pass the whole WallPost, while "Fee" passes only the message id.
            openWallDetails(wallPost, wallPost.CardType);
        }
    }

    @Override
    public void onPostClick(int position, WallPost wallPost) {

    }

    public final void openWallDetails(WallPost wallPost, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("WallPost", wallPost);
        intent.putExtra("CardType", cardType);
        // Started through the fragment, whereas openWallDetailsById starts through the activity.
        startActivity(intent);
    }

    public final void openWallDetailsById(String messageId, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", messageId);
        intent.putExtra("CardType", cardType);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return wallPosts != null && !wallPosts.isEmpty() ? wallPosts.size() : 0;
    }

    @Override
    public void markAllRead() {
        // A local counter of rows updated in this call; the field of the same name is updated only
        // when loadFees reloads.
        int unreadCount = 0;
        // With an active search, only the visible matches are marked, one at a time by card type.
        if (searchQuery != null && searchQuery.trim().length() != 0) {
            ArrayList<WallPost> posts = adapter.getVisiblePosts();
            for (WallPost post : posts) {
                if (!post.Message_IsRead) {
                    if (post.CardType.equals("Fee")) {
                        // A helper result above 0 counts as one post marked. markFeeRead takes the
                        // user id first, while the other helpers take the message id first.
                        unreadCount = dbHelper.markFeeRead("" + userSession.getUserId(), "" + post.MessageServerID) > 0 ? unreadCount + 1 : unreadCount;
                    } else {
                        if (post.CardType.equals("Fees Receipt")) {
                            unreadCount = dbHelper.markFeeReceiptRead("" + post.MessageServerID, "" + userSession.getUserId()) > 0 ? unreadCount + 1 : unreadCount;
                        } else if (post.CardType.equalsIgnoreCase("Fees Reminder")) {
                            // Reminders are split by Message_Type: "Payment Reminder" versus
                            // anything else.
                            if (post.Message_Type.equalsIgnoreCase("Payment Reminder")) {
                                unreadCount = dbHelper.markPaymentRead("" + post.MessageServerID, "" + userSession.getUserId()) > 0 ? unreadCount + 1 : unreadCount;
                            } else {
                                unreadCount = dbHelper.markGalleryRead("" + post.MessageServerID, "" + userSession.getUserId()) > 0 ? unreadCount + 1 : unreadCount;
                            }
                        } else if (post.CardType.equalsIgnoreCase("Fees Refund")) {
                            unreadCount = dbHelper.markFeeRefundRead("" + post.MessageServerID, "" + userSession.getUserId()) > 0 ? unreadCount + 1 : unreadCount;
                        }
                    }
                }
            }
        } else {
            // With no search, a single bulk call marks everything for the user and returns the
            // count it reports.
            unreadCount = dbHelper.markAsRead("" + userSession.getUserId());
        }
        // A count of 0 shows an error toast; otherwise the list reloads to refresh read flags and
        // counts.
        if (unreadCount == 0) {
            UiUtils.showToast(activity, getString(com.voicegateway.pozo.R.string.msg_mark_all_read_error));
        } else {
            loadFees();
        }
    }

    @Override
    public int getUnreadCount() {
        return searchQuery != null && searchQuery.trim().length() != 0 ? searchUnreadCount : unreadCount;
    }

    @Override
    public void refresh() {
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Scrolls to the first item, placed 20 px below the top edge.
            layoutManager.scrollToPositionWithOffset(0, 20);
            if (appBarLayout != null) {
                // Animates the app bar back to fully expanded.
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args is the Bundle built by search() under the key "query".
        String query = args.getString("query");
        return dbHelper.searchFees("" + userSession.getUserId(), query, "" + userSession.getSchoolCode());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        applyCursorResults(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public final void applyCursorResults(Cursor cursor) {
        // If the query was cleared while loading, the results are dropped and only the progress
        // indicator is hidden.
        if (searchQuery == null || searchQuery.trim().length() < 1) {
            showProgress(false);
            return;
        }
        int count = 0;
        ArrayList<WallPost> posts = new ArrayList<>();
        // Checks each cursor row against every loaded post, matching CardType case-insensitively
        // and comparing the id as a string.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String CardType = cursor.getString(cursor.getColumnIndex("CardType"));
                String ServerId = cursor.getString(cursor.getColumnIndex("id"));
                for (WallPost post : wallPosts) {
                    if (post.CardType.equalsIgnoreCase(CardType) && ("" + post.MessageServerID).equalsIgnoreCase(ServerId)) {
                        posts.add(post);
                        if (!post.Message_IsRead) {
                            count += 1;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        // Example: 5 matched posts of which 2 are unread gives searchUnreadCount = 2.
        searchUnreadCount = count;
        adapter.setPosts(posts);
        showProgress(false);
        if (posts.isEmpty()) {
            // No match shows a toast as well as the empty view.
            UiUtils.showToast(activity, getString(com.voicegateway.pozo.R.string.msg_search_no_record));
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
        // Stops any pending search delivery while paused; on resume, loadFees then onResult reruns
        // a stored query.
        getLoaderManager().destroyLoader(0);
    }
}
