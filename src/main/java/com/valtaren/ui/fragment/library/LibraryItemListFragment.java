/*
 * Lists the student's library items and receipts, with local search, read tracking and opening of
 * receipt files. loadData runs LibraryPostsTask, whose callback refills the shared posts list,
 * hands it to the adapter and reapplies any active query. search starts loader 0 over
 * database.searchLibrary, and applyCursorResults keeps the posts whose card type and id match a
 * cursor row. Tapping a receipt opens its downloaded file, or downloads it after asking for
 * storage permission; other posts open WallDetailsActivity. getUnreadCount returns unreadCount or
 * searchUnreadCount depending on whether a query is active.
 */
package com.valtaren.ui.fragment.library;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.voicegateway.pozo.R;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.AsyncTaskExecutor;
import android.support.v4.content.ContextCompat;
import unnamed.DataCallback;
import unnamed.DatabaseHelper;
import unnamed.LibraryPostsTask;
import android.support.v4.content.Loader;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.PostClickListener;
import unnamed.UiUtils;
import unnamed.WallAdapter;

public class LibraryItemListFragment extends BaseFragment implements PostClickListener, LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * query is the active search text, where null or blank means unfiltered; pendingDownloadUrl
     * holds the receipt URL while storage permission is being requested.
     */
    String query = null, pendingDownloadUrl;
    /**
     * unreadCount comes from the load task, and searchUnreadCount from the matches of the last
     * search.
     */
    int unreadCount = 0, searchUnreadCount = 0;
    TextView emptyView;
    RecyclerView recyclerView;
    WallAdapter adapter;
    /**
     * The full unfiltered list, created in onCreateView and refilled in place by dataListener; the
     * adapter is built over this same list object.
     */
    ArrayList<WallPost> posts;
    LinearLayoutManager layoutManager;
    DatabaseHelper database;

    AppBarLayout appBarLayout;
    ImageView scrollButton;

    /**
     * The app bar is kept in a field and used by scrollToTop to expand it.
     */
    public static LibraryItemListFragment newInstance(AppBarLayout appBarLayout)
    {
        LibraryItemListFragment fragment = new LibraryItemListFragment();
        fragment.appBarLayout = appBarLayout;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        emptyView = view.findViewById(R.id.empty_view);

        recyclerView = view.findViewById(R.id.fee_recyclerview);
        scrollButton = view.findViewById(R.id.scroll_button);

        // posts and database are created in onCreateView, which runs before this method, so both
        // exist here.
        adapter = new WallAdapter(activity, posts, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The button scrolls the list back to the top and then hides itself.
        scrollButton.setOnClickListener(view1 ->
        {
            scrollToTop();
            view1.setVisibility(View.GONE);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // After scrolling stops with the button showing, the button is hidden 3 seconds
                // later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollButton.getVisibility() == View.VISIBLE)
                    scrollButton.postDelayed(() -> scrollButton.setVisibility(View.GONE), 3000);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // The button shows while scrolling unless the first fully visible row is at
                // position 0 (or none is fully visible, giving -1) and dy is zero or negative. For
                // example, dy of -15 at the top hides it, dy of 10 shows it, and any dy shows it
                // once row 0 is no longer fully visible.
                int visibility = View.VISIBLE;
                if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0)
                {
                    if (dy <= 0)
                        visibility = View.GONE;
                }
                scrollButton.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflates the library menu and makes its book search entry visible.
        inflater.inflate(R.menu.menu_options_lib, menu);
        menu.findItem(R.id.menu_book_search).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Created here, before onViewCreated builds the adapter over the same list.
        posts = new ArrayList<>();
        database = new DatabaseHelper(activity);
        return inflater.inflate(R.layout.fragment_fee_list, container, false);
    }

    /**
     * Marks the tapped post read in memory and refreshes the list. position indexes the adapter's
     * visible posts, so it still points at the right post while a search filter is on. Receipt
     * posts also have their read state stored in the database and their file handled here; every
     * other card type opens WallDetailsActivity with its id and card type.
     */
    @Override
    public void onViewClick(int position, View view)
    {
        try
        {
            ((OptionsDetialActivity) activity).hideKeyboard();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        WallPost post = (WallPost) adapter.getVisiblePosts().get(position);

        int id = post.MessageServerID;

        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        if (post.CardType.equals("LibraryReceipt"))
        {
            database.markLibraryReceiptRead("" + post.MessageServerID, studentId + "");

            // The receipt file URL is kept in SchoolOldlogo. The local name is everything after
            // the last '/', and the file is looked for under Downloads/<app name>/; for example,
            // ".../docs/r12.pdf" maps to Downloads/<app name>/r12.pdf.
            String fileUrl = post.SchoolOldlogo;
            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, post.SchoolOldlogo.length());
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(com.razorpay.R.string.app_name) + "/" + fileName;
            File localFile = new File(filePath);

            if (localFile.exists())
            {
                // The extension is lower-cased so that a name like "r12.PDF" still maps to a MIME
                // type.
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                try
                {
                    // Shared through a content URI from the app's FileProvider authority, with
                    // read access granted to the viewer; any failure, such as no app being able to
                    // view the file, shows a toast.
                    Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", localFile);
                    Intent openFile = new Intent();
                    openFile.setAction(Intent.ACTION_VIEW);
                    openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openFile.setDataAndType(contentUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                    startActivity(openFile);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    UiUtils.showToast(activity, "No application found to view file");
                }
            }
            else
            {
                // The file isn't on the device yet, so it is downloaded, asking for permission
                // first if needed.
                downloadWithPermission(post.SchoolOldlogo);
            }
        }
        else openWallDetails(id + "", post.CardType);
    }

    @Override
    public void onPostClick(int position, WallPost item)
    {

    }

    /**
     * Acts only while a non-blank query is set. For each cursor row, it scans every post and keeps
     * those whose card type (compared case-insensitively) and server id text equal the row's
     * CardType and ID columns. Results therefore follow cursor order, and a post matched by two
     * rows appears twice. Unread matches are counted into searchUnreadCount, and an empty result
     * shows a toast and the empty view.
     */
    private void applyCursorResults(Cursor cursor)
    {
        if (query != null && query.trim().length() >= 1)
        {
            int unreadItems = 0;
            ArrayList<WallPost> filteredPosts = new ArrayList<>();

            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    String cardType = cursor.getString(cursor.getColumnIndex("CardType"));
                    String id = cursor.getString(cursor.getColumnIndex("ID"));

                    for (int index = 0; index < posts.size(); index++)
                    {
                        WallPost filteredPost = posts.get(index);
                        if (filteredPost.CardType.equalsIgnoreCase(cardType) && (filteredPost.MessageServerID + "").equalsIgnoreCase(id))
                        {
                            filteredPosts.add(filteredPost);
                            if (!filteredPost.Message_IsRead) unreadItems++;
                        }
                    }
                }
                while (cursor.moveToNext());
            }

            searchUnreadCount = unreadItems;

            adapter.setPosts(filteredPosts);

            showProgress(false);

            if (filteredPosts.isEmpty())
            {
                UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the id as a string under MessageId, together with the card type.
     */
    private void openWallDetails(String id, String cardType)
    {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("CardType", cardType);
        activity.startActivity(intent);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        applyCursorResults(cursor);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Drops loader 0 when the fragment pauses, so the next search creates it again with fresh
        // extras.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        reloadData();
    }

    /**
     * Counts the full list, ignoring any search filter.
     */
    @Override
    public int getItemCount()
    {
        if (posts != null && !posts.isEmpty())
        {
            return posts.size();
        }

        return 0;
    }

    /**
     * Stores the query and clears the adapter. A non-blank query shows progress and restarts
     * loader 0 with the query in its extras, replacing any search still running; the results
     * arrive in onLoadFinished. A null or blank query puts the full posts list back and shows the
     * empty view when that list has no posts.
     */
    @Override
    public void search(String query)
    {
        this.query = query;
        adapter.clearPosts();

        if (query != null && query.trim().length() >= 1)
        {
            showProgress(true);

            Bundle extras = new Bundle();
            extras.putString("query", query);

            getLoaderManager().restartLoader(0, extras, this);
        }
        else
        {
            adapter.setPosts(posts);
            showProgress(false);
            if (posts.isEmpty())
            {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getFragmentName()
    {
        return LibraryItemListFragment.class.getName();
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.library);
    }

    /**
     * Starts the download at once if storage write permission is held. Otherwise, the URL is saved
     * in pendingDownloadUrl and a permission dialog is shown; its onLoadStart callback asks the
     * system with request code 1, and the answer arrives in onRequestPermissionsResult.
     */
    public void downloadWithPermission(String downloadUrl)
    {
        try
        {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {

                pendingDownloadUrl = downloadUrl;
                // Skips the dialog only when the activity is finishing and the fragment is no
                // longer added.
                if (activity.isFinishing() && !isAdded()) return;
                PermissionDialog.show(activity, true, false, new PermissionCallback()
                {
                    @Override
                    public void onLoadStart()
                    {
                        LibraryItemListFragment.this.requestPermissions(new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                    @Override
                    public void onLoadFinish()
                    {

                    }
                });
            }
            else startDownload(downloadUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the search count while a non-blank query is set, and the count from the load task
     * otherwise.
     */
    @Override
    public int getUnreadCount()
    {
        if (query == null || query.trim().length() == 0)
        {
            return unreadCount;
        }
        else
        {
            return searchUnreadCount;
        }
    }

    /**
     * Sends DownloadIntentService the file name (the text after the last '/') under "url" and the
     * full URL under "download_url"; a null URL does nothing.
     */
    private void startDownload(String fileUrl)
    {
        if (fileUrl == null) return;

        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());

        Intent intent = new Intent(activity, DownloadIntentService.class);

        intent.putExtra("url", fileName);
        intent.putExtra("download_url", fileUrl);
        activity.startService(intent);
    }

    @Override
    public void refresh()
    {
        loadData();
    }

    /**
     * Without a query, marks every library item and receipt of the student read and adds up the
     * updated rows from both calls. With a query, only unread visible posts are marked:
     * LibraryItem posts through markIssueRead and all others through markLibraryReceiptRead. A
     * total of zero shows an error toast; otherwise loadData reloads the list and the counts.
     */
    @Override
    public void markAllRead()
    {
        if (query == null || query.trim().length() == 0)
        {
            int dRecords = database.markLibraryItemsRead(studentId);
            int hRecords = database.markLibraryReceiptsRead(studentId);
            int unReadRecords = dRecords + hRecords;
            Log.e("Library", "Update count " + unReadRecords);
            if (unReadRecords == 0)
                UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
            else
                loadData();
        }
        else
        {
            int unReadRecords = 0;
            for (WallPost post : adapter.getVisiblePosts())
            {
                if (!post.Message_IsRead)
                {
                    if (post.CardType.equalsIgnoreCase("LibraryItem"))
                    {
                        unReadRecords += database.markIssueRead(post.MessageServerID + "", studentId);
                    }
                    else
                    {
                        unReadRecords += database.markLibraryReceiptRead(post.MessageServerID + "", studentId);
                    }
                }
            }

            if (unReadRecords == 0)
                UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
            else
                loadData();
        }
    }

    /**
     * Runs LibraryPostsTask with the student and database ids; the results come back through
     * dataListener.
     */
    private void loadData()
    {
        LibraryPostsTask task = new LibraryPostsTask(activity, dataListener);
        AsyncTaskExecutor.execute(task, new String[]{studentId, databaseId});
    }

    /**
     * Receives the load task's results. onResult refills posts in place and replaces the adapter's
     * list. If a query is set, even a blank one, search reapplies it; otherwise the empty view
     * follows the list size.
     */
    private final DataCallback dataListener = new DataCallback()
    {
        @Override
        public <T> void onResult(T data)
        {
            if (posts != null)
            {
                posts.clear();
                posts.addAll((ArrayList) data);
                adapter.replacePosts(posts);
                if (query != null)
                {
                    search(query);
                }
                else if (posts.isEmpty())
                {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        @SafeVarargs
        public final <T> void onResults(T... obj)
        {
            // The first value is the unread count and must be an Integer, since it is unboxed to
            // int.
            unreadCount = (int) obj[0];
        }
    };

    /**
     * Scrolls to row 0 with a 20-pixel offset and, when an app bar was given, expands it with
     * animation.
     */
    void scrollToTop()
    {
        if (layoutManager != null)
        {
            layoutManager.scrollToPositionWithOffset(0, 20);
            if (appBarLayout != null) appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * The query comes from the extras built by search; the database helper supplies the cursor
     * loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle extras)
    {
        String query = extras.getString("query");

        return database.searchLibrary(studentId, query, databaseId);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader)
    {

    }

    /**
     * Only the first grant result is examined. A grant starts the download saved in
     * pendingDownloadUrl; anything else, including an empty result from a cancelled request, shows
     * a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (grantResults.length > 0
                && grantResults[0]
                == PackageManager.PERMISSION_GRANTED)
        {
            startDownload(pendingDownloadUrl);
        }
        else
        {
            UiUtils.showToast(activity, "Permission Denial");
        }
    }

    /**
     * The book search item opens OptionsDetialActivity with OptionType "SearchBook"; any other
     * item, including home, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menu_book_search)
        {
            Intent intent = new Intent(activity, OptionsDetialActivity.class);
            intent.putExtra("OptionType", "SearchBook");
            startActivity(intent);
            return true;
        }
        activity.onBackPressed();
        return true;
    }
}
