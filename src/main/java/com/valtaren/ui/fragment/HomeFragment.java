package com.valtaren.ui.fragment;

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
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.ComposeMessaActivity;
import com.valtaren.GalleryDetailActivity;
import com.valtaren.MainActivity;
import com.valtaren.MylyApplication;
import com.valtaren.QuizActivity;
import com.valtaren.SurveyActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.voicegateway.pozo.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.PermissionDialog;
import android.support.v4.widget.SimpleCursorAdapter;
import unnamed.HomeWallLoader;
import android.support.v4.content.ContextCompat;
import unnamed.AsyncTaskExecutor;
import android.support.v4.content.Loader;
import unnamed.WallAdapter;
import unnamed.WebServiceRequest;
import unnamed.DateUtils;
import unnamed.ClubDataListener;
import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.UserSession;
import unnamed.PostClickListener;
import unnamed.UiUtils;

/**
 * Home wall screen: shows the cached wall posts, filters them with a search loader, marks them
 * read, routes card clicks to detail screens and posts gallery likes.
 */
public class HomeFragment extends BaseFragment implements PostClickListener, ClubDataListener, LoaderManager.LoaderCallbacks<Cursor> {

    public boolean isLikeEnabled = false;
    public boolean noResultsShown = false;
    public int searchUnreadCount = 0;
    public AppBarLayout appBarLayout;
    public LinearLayoutManager layoutManager;
    public WallAdapter adapter;
    public SearchView searchView;
    public ArrayList<WallPost> posts;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ImageView scrollButton, markReadButton;
    public SwipeRefreshLayout swipeRefresh;
    public int clickedPosition, unreadCount = 0;

    public DatabaseHelper dbHelper;
    public String sessionId = "0", studentName, enrollmentNo, searchQuery = null;
    public boolean isCheckingSession = false;
    public String pendingDownloadUrl = null;
    public boolean isMenuActive = false;

    /**
     * Receives the wall rows from WallLoadTask. The posts list is cleared and refilled in place
     * because the adapter was built over this same list instance.
     */
    public final DataCallback loadCallback = new DataCallback() {
        @Override
        public <T> void onResult(T data) {
            showProgress(false);
            swipeRefresh.setRefreshing(false);

            adapter.setHasFooter(true);

            // While a sync is running the result is dropped, so a half-written cache never
            // replaces the list. onSyncComplete reloads the wall afterwards.
            if (UserSession.getInstance(activity).isSyncing()) {
                return;
            }

            if (posts != null) {
                posts.clear();
                posts.addAll((ArrayList<WallPost>) data);
                adapter.replacePosts(posts);
                // If a search is active, the fresh list is filtered again so the visible rows keep
                // matching the query after a reload.
                if(searchQuery != null){
                    search(searchQuery);
                }else if(posts.isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        @SafeVarargs
        public final <T> void onResults(T... values) {
            // The first progress value is the unread total. It must be an Integer or the cast
            // throws.
            unreadCount = (Integer) values[0];
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is created before the adapter so that the adapter and the load callback share
        // one instance.
        posts = new ArrayList<>();
        dbHelper = new DatabaseHelper(activity);

        layoutManager = new LinearLayoutManager(activity);
        adapter = new WallAdapter(activity, posts, this);
        adapter.setHasFooter(true);

        emptyView = view.findViewById(R.id.empty_view);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        recyclerView = view.findViewById(R.id.wall_recyclerview);
        swipeRefresh = view.findViewById(R.id.wall_swipeRefreshLayout);
        scrollButton = view.findViewById(R.id.scroll_button);
        markReadButton = view.findViewById(R.id.mark_read_imageview);
        searchView = view.findViewById(R.id.search_edittext);

        final AutoCompleteTextView searchAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);
        final ImageView searchCloseImageView = searchView.findViewById(R.id.search_close_btn);

        // The SearchView is kept expanded but unfocused, so the field shows without opening the
        // keyboard. The same three calls are repeated wherever focus should be dropped.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchAutoCompleteTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        searchAutoCompleteTextView.setHintTextColor(getResources().getColor(R.color.text_color_dark));

        // A threshold of 0 lets saved keywords show as suggestions before anything is typed.
        searchAutoCompleteTextView.setThreshold(0);

        searchAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // With nothing loaded there is nothing to search. Focus is refused and the
                // mark-read button stays visible.
                if(b)
                {
                    if(posts == null || posts.isEmpty())
                    {
                        markReadButton.setVisibility(View.VISIBLE);
                        UiUtils.showToast(activity, getString(R.string.msg_no_record));
                        searchView.setFocusable(false);
                        searchView.setIconified(false);
                        searchView.clearFocus();
                        return;
                    }
                }

                // The mark-read button doubles as a marker of search focus. It is hidden while the
                // field has focus and is checked by the close button below.
                if (b)
                    markReadButton.setVisibility(View.GONE);
                else
                    markReadButton.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.setHasFixedSize(false);

        searchCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is not focused, closing also drops focus again. When it is
                // focused, only the text is cleared so typing can go on.
                if(markReadButton.getVisibility() == View.VISIBLE)
                {
                    searchView.setQuery("", false);
                    searchView.setFocusable(false);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                }else{
                    searchView.setQuery("", false);
                }
            }
        });

        markReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count checked depends on the mode: the search count when a non-blank query
                // is active, otherwise the full wall count. A blank or whitespace-only query
                // counts as no search.
                int tempCount = (searchQuery != null && searchQuery.trim().length() != 0) ? searchUnreadCount : unreadCount;

                if (tempCount == 0) {
                    UiUtils.showToast(activity, getString(R.string.msg_mark_all_read_error));
                    return;
                }

                UiUtils.showConfirmDialog(activity, "Yes", "Cancel",
                        getString(R.string.msg_mark_all_read), () -> {
                            // The wall reloads only when at least one row was actually updated.
                            if (countUnreadItems() != 0)
                                ((MainActivity) activity).refreshPages("");
                        });
            }
        });

        scrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
                v.setVisibility(View.GONE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The button shows once the first row is scrolled past, or while scrolling down.
                boolean isVisible = layoutManager.findFirstCompletelyVisibleItemPosition() > 0 || dy > 0;
                scrollButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollButton.getVisibility() == View.VISIBLE) {
                    // When scrolling stops, the button hides itself after 3 seconds. A tap before
                    // then scrolls to the top.
                    scrollButton.postDelayed(() -> scrollButton.setVisibility(View.GONE), 3000);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefresh.setOnRefreshListener(() -> {
            // The spinner is stopped at once. Progress is then followed through the sync and
            // onSyncComplete.
            swipeRefresh.setRefreshing(false);
            if (!UiUtils.isNetworkAvailable(activity)) {
                UiUtils.showToast(activity, "oops no network !!");
                return;
            }
            ((MainActivity) activity).setProgressBarVisible(true);
            UserSession.getInstance(activity).setRefreshRequired(true);
            MylyApplication.setVersionChecked(true);
            startSync("" + studentId);
        });

        setupSuggestions();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                noResultsShown = false;
                markReadButton.setVisibility(View.VISIBLE);
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();

                // Queries shorter than 3 non-blank characters are rejected. A null query skips
                // this check and goes on to applyFilter.
                if (query != null && query.trim().length() < 3) {
                    UiUtils.showToast(activity, getString(R.string.msg_search_error));
                    return false;
                } else {
                    search(query);

                    // The keyword is saved with a yyyyMMddHHmmss timestamp. The suggestions are
                    // then rebuilt so the new keyword appears.
                    DatabaseHelper dbHelper = new DatabaseHelper(activity);
                    String date = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                    dbHelper.saveSearchKeyword(query, date);

                    setupSuggestions();
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                noResultsShown = false;
                // Only clearing the text resets the filter. Non-empty text filters only on submit,
                // not on each keystroke.
                if (newText == null || newText.trim().length() == 0) {
                    search(newText);
                }

                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                noResultsShown = false;
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                markReadButton.setVisibility(View.VISIBLE);

                // The keyword is read from the suggestion cursor at the tapped row. setQuery with
                // submit=true also runs onQueryTextSubmit, which saves the keyword and filters
                // again.
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String query = cursor.getString(cursor.getColumnIndex("searchKeyword"));
                searchView.setQuery(query, true);

                search(query);
                return true;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        if (layoutManager != null) {
            // Scrolls to row 0 with a 200 px offset and expands the app bar so the top card is not
            // hidden under it.
            layoutManager.scrollToPositionWithOffset(0, 200);
            appBarLayout.setExpanded(true, true);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a launched screen, such as a quiz or survey, reloads the wall so read
        // and completed state is shown.
        refreshWall();
    }

    public void setupSuggestions() {
        DatabaseHelper db = new DatabaseHelper(activity);
        // Saved search keywords go into the suggestion dropdown. The "searchKeyword" column maps
        // to text1 of each row.
        Cursor cursor = db.queryRecent();

        String[] from = new String[] {"searchKeyword"};
        int[] to = new int[] {android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(activity,
                R.layout.simple_list_item, cursor, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        CursorAdapter oldAdapter = searchView.getSuggestionsAdapter();
        searchView.setSuggestionsAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.changeCursor(null);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args always carries "query", because applyFilter puts it there before restartLoader.
        String query = args.getString("query");
        return dbHelper.searchAllData(studentId, query, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Results are ignored once the query has been cleared, so a late loader result cannot
        // overwrite the full wall.
        if(searchQuery != null && searchQuery.trim().length() >= 1) {
            ArrayList<WallPost> temp = new ArrayList<>();
            searchUnreadCount = 0;
            String msgType = "";
            String cardType = "";
            String id = "";

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    msgType = cursor.getString(cursor.getColumnIndex("MessageType"));
                    cardType = cursor.getString(cursor.getColumnIndex("CardType"));
                    id = cursor.getString(cursor.getColumnIndex("id"));

                    // Each cursor row is matched against the loaded posts, so the search only
                    // shows posts already in memory. A post matching several rows is added several
                    // times.
                    for (WallPost post : posts) {
                        if (post.CardType.equalsIgnoreCase(cardType)) {
                            if (cardType.equalsIgnoreCase("Message")) // "Message" can have 'msgType' = "attendence", "Special Request", "parent message"
                            {
                                // Attendance and special request messages match on the server ID.
                                // Other messages match on the unique ID, which may be null.
                                if (msgType.equalsIgnoreCase("attendence") || msgType.equalsIgnoreCase("Special Request")) {
                                    if (("" + post.MessageServerID).equalsIgnoreCase(id)) {
                                        temp.add(post);

                                        if (!post.Message_IsRead)
                                            searchUnreadCount++;
                                    }
                                } else {
                                    if (post.MessageUniqueId != null && id != null && post.MessageUniqueId.equalsIgnoreCase(id)) {
                                        temp.add(post);

                                        if (!post.Message_IsRead)
                                            searchUnreadCount++;
                                    }
                                }
                            } else if (cardType.equalsIgnoreCase("Student Group")
                                    || cardType.equalsIgnoreCase("Club House")) {
                                temp.add(post);

                                if (!post.Message_IsRead) {
                                    searchUnreadCount++;
                                }
                            } else if (cardType.equalsIgnoreCase("Time Table")) {
                                temp.add(post);

                                if (!post.Message_IsRead) {
                                    searchUnreadCount++;
                                }
                            } else {
                                if (("" + post.MessageServerID).equalsIgnoreCase(id)) {
                                    temp.add(post);

                                    if (!post.Message_IsRead)
                                        searchUnreadCount++;
                                }
                            }
                        }
                    }
                }
                while (cursor.moveToNext());
            } else {
                // The unread count is set here when the cursor is empty, so the mark-read button
                // reports nothing to mark.
                searchUnreadCount = 0;
            }

            adapter.setPosts(temp);

            showProgress(false);
            if (temp.isEmpty()) {
                // noResultsShown makes sure the "no record" toast appears only once until the
                // query changes again.
                if (!noResultsShown) {
                    noResultsShown = true;
                    UiUtils.showToast(activity, getString(R.string.msg_search_no_record));
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                noResultsShown = false;
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loader 0 is destroyed on pause so that no search result arrives at a paused view.
        // onResume rebuilds the view.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void refresh() {
        Log.e("Home", "loadData");
        refreshWall();
    }

    @Override
    public void onReload() {
        super.onReload();
        swipeRefresh.setRefreshing(false);
        // The version-check flag set by a manual refresh is cleared once the sync ends.
        MylyApplication.setVersionChecked(false);
        reloadData();
    }

    @Override
    public String getFragmentName() {
        return HomeFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Home";
    }

    public final void refreshWall() {
        showProgress(true);

        // Menu row "50" sets whether likes and comments are shown. For the "YS Group" build, likes
        // are always off.
        Cursor cursor = dbHelper.getMenus(studentId, "50");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                isMenuActive = (cursor.getInt(cursor.getColumnIndex("MenuIsActive")) == 1);
                isLikeEnabled = isMenuActive;
                if(getString(R.string.app_request).equalsIgnoreCase("YS Group"))
                {
                    isLikeEnabled = false;
                }

                adapter.setLikesCommentsEnabled(isMenuActive, isLikeEnabled);
            }
            cursor.close();
        }

        // The wall is loaded in the background. loadCallback fills the list when the load
        // finishes.
        AsyncTaskExecutor.execute(new HomeWallLoader(activity, loadCallback), new String[]{studentId, databaseId});
    }

    /**
     * Marks rows read and returns how many were updated. Without a search, everything for the
     * student is marked read. With a search, only the visible unread posts are marked, each
     * through the table for its card type. Unknown card types add nothing.
     */
    public final int countUnreadItems() {
        int count = 0;
        if(searchQuery == null || searchQuery.trim().length() == 0){
            count = dbHelper.markAllRead2(studentId);
        }else{
            for (WallPost post : adapter.getVisiblePosts()) {
                if (!post.Message_IsRead) {
                    // Card types are mostly compared with case-sensitive equals. Fees Reminder,
                    // Fees Refund and Holiday use equalsIgnoreCase.
                    if (post.CardType.equals("Message")) {
                        if (post.Message_Type.equalsIgnoreCase("attendence")
                                || post.Message_Type.equalsIgnoreCase("Special Request")) {
                            count += dbHelper.markParentMessageRead(studentId, "" + post.MessageServerID);
                        } else if (post.Message_Type.equalsIgnoreCase("parent message")) {
                            count += dbHelper.markParentMessageRead(studentId, "" + post.MessageUniqueId);
                        } else {
                            count += dbHelper.markMessageAsRead(studentId, "" + post.MessageServerID);
                        }
                    } else if (post.CardType.equals("MessageQueue")) {
                        count += dbHelper.markMessageQueueRead("" + post.MessageServerID, post.Message_Type);
                    } else if (post.CardType.equals("Fee")) {
                        count += dbHelper.markFeeRead(studentId, "" + post.MessageServerID);
                    } else if (post.CardType.equals("Event")) {
                        count += dbHelper.markEventRead(studentId, "" + post.MessageServerID);
                    } else if (post.CardType.equals("Gallery")) {
                        dbHelper.markAlbumRead("" + post.MessageServerID, studentId);
                        count++;
                    } else if (post.CardType.equals("Assignment")) {
                        count += dbHelper.markAssignmentRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("NewsLetter")) {
                        count += dbHelper.markNewsLetterRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("StudentMigration")) {
                        count += dbHelper.markStudentMigrationRead(studentId, "" + post.MessageServerID);
                    } else if (post.CardType.equals("Exam")) {
                        count += dbHelper.markExamRead("" + post.MessageServerID, studentId, post.Message_Type.equalsIgnoreCase("ExamNew"));
                    } else if (post.CardType.equals("Exam Result")) {
                        if (post.Message_Type.equalsIgnoreCase("Exam Result")) {
                            count += dbHelper.markExamResultRead2("" + post.MessageServerID, studentId);
                        } else if (post.Message_Type.equalsIgnoreCase("Exam Result New")) {
                            count += dbHelper.markDetailRead("" + post.MessageServerID, studentId);
                        } else if (post.Message_Type.equalsIgnoreCase("Other Exam Result New")) {
                            count += dbHelper.markCoScholasticResultRead("" + post.MessageServerID, studentId);
                        }
                    } else if (post.CardType.equals("StudentExamResult")) {
                        if (post.Message_Type.equalsIgnoreCase("StudentExamResultNew")) {
                            count += dbHelper.markBatchFileDetailRead("" + post.MessageServerID, studentId);
                        } else {
                            count += dbHelper.markExamResultRead("" + post.MessageServerID, studentId);
                        }
                    } else if (post.CardType.equals("Quiz")) {
                        count += dbHelper.markQuizRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Fees Receipt")) {
                        count += dbHelper.markFeeReceiptRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Notice")) {
                        count += dbHelper.markNoticeRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Club House")) {
                        // Club House and Student Group are marked per student, not per message.
                        // Several such posts in the results may each add to the count.
                        count += dbHelper.markClubClassRead(studentId);
                    } else if (post.CardType.equals("Student Group")) {
                        count += dbHelper.markGroupStudentRead(studentId);
                    } else if (post.CardType.equalsIgnoreCase("Fees Reminder")) {
                        count += dbHelper.markGalleryRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equalsIgnoreCase("Fees Refund")) {
                        count += dbHelper.markFeeRefundRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equalsIgnoreCase("Holiday")) {
                        count += dbHelper.markHolidayRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Career")) {
                        count += dbHelper.markCareerRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Study")) {
                        count += dbHelper.markStudyRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("ParentSurvey")) {
                        count += dbHelper.markSurveyRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Test Reminder")) {
                        count += dbHelper.markTestRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Payment Reminder")) {
                        count += dbHelper.markPaymentRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Transport Attendance")) {
                        count += dbHelper.markTransportAttendanceRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("Assessment")) {
                        count += dbHelper.markAssessmentRead("" + post.MessageServerID, studentId);
                    } else if (post.CardType.equals("LibraryItem")) {
                        count += dbHelper.markIssueRead("" + post.MessageServerID, studentId);
                    }
                }
            }
        }

        return count;
    }

    @Override
    public void onViewClick(int position, View v) {
        try {
            ((MainActivity) activity).hideKeyboard();

            // If the search field is empty, focus is dropped before navigating. Errors here are
            // only logged, so the click still goes ahead.
            if (searchView.getQuery() == null || searchView.getQuery().toString().trim().length() == 0) {
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                searchView.setQuery(null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position indexes the visible list, which is the filtered list while a search is active.
        WallPost post = (WallPost) adapter.getVisiblePosts().get(position);
        int sid = post.Server_StudentID;
        int mid = post.MessageServerID;
        boolean isReply = true;
        // The post is marked read in memory before the branches below. Because of this, the later
        // !Message_IsRead checks are always false, and the unread count comes from
        // refreshUnreadCount.
        post.Message_IsRead = true;
        adapter.notifyDataSetChanged();

        if (post.CardType.equals("Holiday")) {
            dbHelper.markHolidayRead("" + mid, "" + sid);

            ((MainActivity) activity).updateUnreadBadge();
        } else if (post.CardType.equals("Transport Attendance")) {
            dbHelper.markTransportAttendanceRead("" + post.MessageServerID, studentId);
            ((MainActivity) activity).updateUnreadBadge();
            if (R.id.wall_ta_location_tv == v.getId()) {
                try {
                    // For transport attendance, SchoolLogo holds the location, which is opened as
                    // a geo: URI at zoom 16.
                    String geoUri = "geo:" + post.SchoolLogo;
                    Uri mapUri = Uri.parse(geoUri + "?q=" + Uri.encode(post.SchoolLogo) + "&z=16");
                    Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!post.Message_IsRead) {
                ((MainActivity) activity).decrementUnread();
            }
        } else {
            if (!post.Message_IsRead) {
                ((MainActivity) activity).decrementUnread();
            }

            // cases fall through on purpose: each view falls back to the handlers below it
            switch (v.getId()) {
                case R.id.wall_gallery_container1:
                case R.id.wall_gallery_container2: {
                    // Both gallery containers always open the details screen, whatever the card
                    // type.
                    openWallDetailsWithReply("" + mid, post.CardType, false, post.MessageColor);
                    return;
                }
                case R.id.wall_update_textview: {
                    if (post.CardType.equals("Gallery")) {
                        // Gallery tapped on the update text: opens the comments with no keyboard
                        // focus. The image variant below sets hasFocus to true.
                        if (isLikeEnabled) {
                            Intent intent = new Intent(activity, GalleryDetailActivity.class);
                            intent.putExtra("OptionType", "LikeComment");
                            intent.putExtra("galleryID", post.MessageServerID);
                            intent.putExtra("galleryDetailId", 0);
                            intent.putExtra("isLike", false);
                            intent.putExtra("hasFocus", false);
                            intent.putExtra("createDate", post.CreateDate);
                            startActivity(intent);
                        } else {
                            openWallDetailsWithReply("" + mid, post.CardType, false, post.MessageColor);
                        }
                        return;
                    }
                }
                case R.id.wall_update_imageview: {
                    if (post.CardType.equals("Gallery")) {
                        if (isLikeEnabled) {
                            Intent intent = new Intent(activity, GalleryDetailActivity.class);
                            intent.putExtra("OptionType", "LikeComment");
                            intent.putExtra("galleryID", post.MessageServerID);
                            intent.putExtra("galleryDetailId", 0);
                            intent.putExtra("isLike", false);
                            intent.putExtra("hasFocus", true);
                            intent.putExtra("createDate", post.CreateDate);
                            startActivity(intent);
                        } else {
                            openWallDetailsWithReply("" + mid, post.CardType, false, post.MessageColor);
                        }
                        return;
                    }
                    if (post.CardType.equalsIgnoreCase("Quiz")) {
                        openQuizActivity("" + mid, post, "QuizResult");
                        return;
                    }
                    if (post.CardType.equalsIgnoreCase("ParentSurvey")) {
                        openSurveyActivity("" + mid, post, "SurveyResult");
                        return;
                    }
                }
                case R.id.wall_attachment_count_textview: {
                    if (post.CardType.equals("Gallery")) {
                        Intent intent = new Intent(activity, GalleryDetailActivity.class);
                        intent.putExtra("OptionType", "LikeComment");
                        intent.putExtra("galleryID", post.MessageServerID);
                        intent.putExtra("galleryDetailId", 0);
                        // The attachment count on a gallery opens the likes list (isLike true).
                        intent.putExtra("isLike", true);
                        intent.putExtra("hasFocus", false);
                        intent.putExtra("createDate", post.CreateDate);
                        startActivity(intent);
                        return;
                    }
                }
                case R.id.wall_bottom_icon_container:
                case R.id.wall_advt_attachment_imageview: {
                    if (post.CardType.equals("Gallery")) {
                        // The position is stored so onResult can find the same post
                        // after the like request returns.
                        clickedPosition = position;
                        loadStudentThenCheck(post);
                        return;
                    } else if (post.CardType.equalsIgnoreCase("Quiz")) {
                        openQuizActivity("" + mid, post, post.CardType);
                        return;
                    } else if (post.CardType.equalsIgnoreCase("ParentSurvey")) {
                        openSurveyActivity("" + mid, post, post.CardType);
                        return;
                    } else if (post.CardType.equalsIgnoreCase("Assessment") && v.getId() != R.id.wall_bottom_icon_container3) {
                        openWallDetailsWithReply("" + mid, post.CardType, false, post.MessageColor);
                        return;
                    }
                }
                case R.id.wall_bottom_icon_container3: {
                    if (post.CardType.equalsIgnoreCase("Quiz")) {
                        openQuizActivity("" + mid, post, "QuizResult");
                        return;
                    } else if (post.CardType.equalsIgnoreCase("ParentSurvey")) {
                        openSurveyActivity("" + mid, post, "SurveyResult");
                        return;
                    } else if (post.CardType.equalsIgnoreCase("Assessment")) {
                        openWallDetailsWithReply("" + mid, "Assessment Result", false, post.MessageColor);
                        return;
                    }
                }
                case R.id.wall_reply_text_view:
                case R.id.wall_bottom_icon_container2: {
                    if (post.CardType.equals("Advertisement")) {
                        onPostClick(1, post);

                        String url = post.Message_Category;
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "http://" + url;
                        }

                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    break;
                }
                // A card or "view more" tap opens the post read-only. Other paths that reach the
                // routing below open it with reply allowed.
                case R.id.wall_cardview:
                case R.id.wall_view_more_textview:
                    isReply = false;
                    break;
                // Views not listed here are ignored.
                default:
                    return;
            }

            if (post.CardType.equals("MessageQueue")
                    || post.CardType.equals("Message")
                    || post.CardType.equals("Advertisement")
                    || post.CardType.equals("StudentMigration")

                    || post.CardType.equalsIgnoreCase("Assignment")
                    || post.CardType.equalsIgnoreCase("NewsLetter")
                    || post.CardType.equalsIgnoreCase("Notice")
                    || post.CardType.equalsIgnoreCase("Study")
                    || post.CardType.equalsIgnoreCase("Career")) {

                String id;
                String msgType = post.Message_Type;

                // Leave applications are routed as the "leave" message type whatever their stored
                // type.
                if (post.Message_Title.equals("Leave Application")) {
                    msgType = "leave";
                }

                if (post.CardType.equals("Advertisement")) {
                    onPostClick(1, post);
                }

                // Advertisements with a messageCount of 0 only record the click and open nothing.
                if (post.CardType.equals("Advertisement") && post.messageCount == 0) {
                    return;
                }

                // A parent message opens compose to the employee who sent it. If no employee row
                // is found, nothing opens.
                if (msgType.equals("parent message")) {
                    Cursor cursor = dbHelper.getEmpInfo(post.MessageUniqueId, "" + sid);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String empName = cursor.getString(cursor.getColumnIndex("E_EmpName"));
                            String empID = cursor.getString(cursor.getColumnIndex("E_EmpID"));
                            cursor.close();

                            Intent intent = new Intent(activity, ComposeMessaActivity.class);
                            intent.putExtra("EmployeeName", empName);
                            intent.putExtra("EmployeeId", empID);
                            intent.putExtra("isReply", isReply);
                            startActivity(intent);
                            return;
                        } else {
                            cursor.close();
                        }
                    }
                    return;
                } else {
                    // The details ID combines server ID and type. For example, 42 with "notice"
                    // gives "42_notice". The card type is then passed as the screen type.
                    id = "" + mid + "_" + msgType;
                    msgType = post.CardType;
                }

                openWallDetailsWithReply(id, msgType, isReply, post.MessageColor);
            } else if (post.CardType.equals("Fee")) {
                openWallDetails("" + mid, "Fee");
            } else if (post.CardType.equals("Fees Reminder")) {
                openWallDetailsWithPost("" + mid, post, post.CardType);
            } else if (post.CardType.equals("Exam Result")
                    || post.CardType.equals("Student Group")
                    || post.CardType.equals("Club House")
                    || post.CardType.equals("StudentExamResult")
                    || post.CardType.equals("Payment Reminder")
                    || post.CardType.equals("Test Reminder")) {
                openWallDetailsWithPost("" + mid, post, post.CardType);
            } else if (post.CardType.equalsIgnoreCase("Exam")) {
                openWallDetailsWithPost("" + mid, post, post.CardType);
            } else if (post.CardType.equalsIgnoreCase("Quiz")) {
                if (post.isDeletedEvent.equals("1") || post.IsAdmin) {
                    // deleted or admin quizzes open the stored result
                    openQuizResult(post);
                } else {
                    openQuizActivity("" + mid, post, post.CardType);
                }
            } else if (post.CardType.equalsIgnoreCase("ParentSurvey")) {
                openSurveyActivity("" + mid, post, post.CardType);
            } else if (post.CardType.equals("Fees Receipt")
                    || post.CardType.equals("Fees Refund")
                    || post.CardType.equals("LibraryReceipt")) {
                if (post.CardType.equals("Fees Receipt")) {
                    dbHelper.markFeeReceiptRead("" + post.MessageServerID, "" + sid);
                }

                // Any receipt that is not a Fees Refund, including a Fees Receipt, is also marked
                // as a library receipt.
                if (post.CardType.equals("Fees Refund")) {
                    dbHelper.markFeeRefundRead("" + post.MessageServerID, "" + sid);
                } else {
                    dbHelper.markLibraryReceiptRead("" + post.MessageServerID, "" + sid);
                }

                ((MainActivity) activity).updateUnreadBadge();

                // SchoolOldlogo holds the receipt file URL. Its last path segment is the local
                // file name, for example ".../r/12.pdf" gives "12.pdf".
                String fileName = post.SchoolOldlogo.substring(post.SchoolOldlogo.lastIndexOf("/") + 1, post.SchoolOldlogo.length());

                String folderName = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                        + "/" + getString(R.string.app_name) + "/";

                // check if the file exists in the local folder
                File file = new File(folderName + fileName);
                // A file already downloaded opens through the FileProvider with read permission
                // granted. Otherwise it is downloaded.
                if (file.exists()) {
                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

                    try {
                        Uri path = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileProvider", file);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiUtils.showToast(activity, "No application found to view file");
                    }
                } else {
                    handleDownload(post.SchoolOldlogo);
                }
            } else {
                openWallDetailsWithReply("" + mid, post.CardType, isReply, post.MessageColor);
            }
        }
    }

    // layoutType 0 increments the parent message counter, otherwise the create date counter
    @Override
    public void onPostClick(int layoutType, WallPost post) {
        // The counters are raised in memory and written to the database with the same value so
        // both agree. CreateDate must parse as an int, or NumberFormatException is thrown.
        if (layoutType == 0) {
            post.ParentMessageID++;
            dbHelper.updateAdvtViewCount("" + post.ParentMessageID, "" + post.MessageServerID, studentId);
        } else {
            int lm_id = Integer.parseInt(post.CreateDate);
            lm_id++;
            post.CreateDate = String.valueOf(lm_id);

            dbHelper.updateAdvtClickCount("" + lm_id, "" + post.MessageServerID, studentId);
        }
    }

    /**
     * Applies a like or unlike made on another screen. Message_Type "1" marks a gallery as liked
     * by this student and "0" as not liked.
     */
    public void updateGalleryLikeState(int mid, boolean isLike, int rid) {
        for (WallPost post : adapter.getVisiblePosts()) {
            if (post.CardType.equalsIgnoreCase("Gallery") && post.MessageServerID == mid) {
                int totalLikecount = post.messageCount;
                totalLikecount = (!isLike)
                        ? --totalLikecount
                        : ++totalLikecount;

                post.messageCount = totalLikecount;
                post.Message_Type = (isLike) ? "1" : "0";

                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadStudentThenCheck(final WallPost post) {
        // The flag blocks a second like while one is in progress. It is cleared on denial, on a
        // session failure, on a response and on an error.
        if (isCheckingSession) return;
        isCheckingSession = true;

        Cursor cursor = dbHelper.getStudentProfile(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                studentName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                enrollmentNo = cursor.getString(cursor.getColumnIndex("StudentUID"));
                boolean isActive = (cursor.getInt(cursor.getColumnIndex("isActive")) == 1);

                if (isActive) {
                    checkSessionValidity(post);
                } else {
                    isCheckingSession = false;
                    UiUtils.showToast(activity, getString(R.string.child_deactive_msg, studentName));
                }
            } else {
                isCheckingSession = false;
            }
            cursor.close();
        } else {
            isCheckingSession = false;
        }
    }

    public final void checkSessionValidity(final WallPost post) {
        boolean valid = true;

        Cursor cursor = dbHelper.querySessionDates(studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String startDate = cursor.getString(cursor.getColumnIndex("StartDate"));
                String endDate = cursor.getString(cursor.getColumnIndex("EndDate"));

                startDate = startDate.replace("T", " ");
                endDate = endDate.replace("T", " ");

                // The post date (ddMMyyyy) must lie within the session start and end, which are
                // stored with a 'T' separator. Without a session row, the like goes ahead.
                valid = DateUtils.isDateInRange(post.CreateDate, startDate, endDate, "ddMMyyyy", "yyyy-MM-dd HH:mm:ss");
                if (!valid) {
                    isCheckingSession = false;

                    String start = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", startDate);
                    String end = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "dd-MMM-yy", endDate);

                    String msg = getString(R.string.session_expire_msg, start, end);
                    UiUtils.showToast(activity, msg);
                }
            }
            cursor.close();
        }

        if (valid) postGalleryLike(post);
    }

    public final void postGalleryLike(WallPost post) {
        showProgress(true);

        JSONObject object = new JSONObject();
        try {
            object.put("ID", post.MessageUniqueId);
            object.put("GalleryMasterID", post.MessageServerID);
            object.put("StudentMasterID", studentId);
            object.put("StudentName", studentName);
            object.put("DatabaseID", databaseId);
            object.put("SelectedSessionMasterID", sessionId);
            object.put("EnrollmentNo", enrollmentNo);
            // A post already liked ("1") is sent with IsSoftDelete=false. Otherwise it is sent as
            // true. This follows the state stored before the toggle.
            object.put("IsSoftDelete", post.Message_Type.equals("1") ? false : true);
            object.put("AppVersion", getString(R.string.appversion));

            new WebServiceRequest().execute(
                    getString(R.string.web_service_new) + "PostGalleryMasterLike",
                    "PostGalleryMasterLike", object.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T result, String url, Bundle bundle) {
        isCheckingSession = false;

        if (result != null) {
            try {
                showProgress(false);
                JSONObject object = new JSONObject(result.toString());
                int status = object.getInt("Status");

                if (status == 1) {
                    final WallPost post = (WallPost) adapter.getVisiblePosts().get(clickedPosition);
                    // Result comes back as a one-element array. The brackets are stripped to get
                    // the ID, which must parse as an int further on.
                    final String atomID = object.get("Result").toString().replace("[", "").replace("]", "");
                    String date = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");

                    // Toggles the stored like state. For example, liked ("1") with 5 likes becomes
                    // "0" with 4.
                    boolean isLike = post.Message_Type.equals("1");
                    dbHelper.saveGalleryStudent(atomID, post.MessageServerID, studentId, studentName,
                            enrollmentNo, databaseId, date, (isLike ? false : true));

                    int totalLikeCount = post.messageCount;
                    totalLikeCount = (isLike) ? --totalLikeCount : ++totalLikeCount;

                    post.messageCount = totalLikeCount;
                    post.Message_Type = (isLike) ? "0" : "1";

                    // The same object is written into the visible list at the clicked index and
                    // into the full list at its own index.
                    int fullIndex = posts.indexOf(post);
                    if (fullIndex >= 0) {
                        posts.set(fullIndex, post);
                    }
                    adapter.getVisiblePosts().set(clickedPosition, post);

                    dbHelper.upsertGalleryLikes2(post.MessageServerID, totalLikeCount, databaseId);

                    final int resultID = Integer.parseInt(atomID);
                    // Web service callbacks may run off the UI thread, so the adapter refresh is
                    // posted back to it.
                    activity.runOnUiThread(() -> {
                        adapter.notifyDataSetChanged();
                        ((MainActivity) activity).refreshFragments(post.MessageServerID, resultID, isLike, false);
                    });
                } else {
                    String msg = object.getString("Message");
                    UiUtils.showToast(activity, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(String error) {
        try {
            isCheckingSession = false;
            showProgress(false);
            UiUtils.showToast(activity, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openWallDetails(String id, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("CardType", cardType);
        startActivity(intent);
    }

    public final void openWallDetailsWithPost(String id, WallPost post, String cardType) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("WallPost", post);
        intent.putExtra("CardType", cardType);
        startActivity(intent);
    }

    public final void openWallDetailsWithReply(String id, String cardType, boolean isReply, String colorCode) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("CardType", cardType);
        intent.putExtra("IsReply", isReply);
        // A colour code of "1" blocks replies on the details screen.
        intent.putExtra("IsReplyBlocked", colorCode.equalsIgnoreCase("1"));
        startActivity(intent);
    }

    public final void openQuizActivity(String id, WallPost post, String cardType) {
        Intent intent = new Intent(activity, QuizActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("WallPost", post);
        intent.putExtra("OptionType", cardType);
        // Started for a result, so onActivityResult reloads the wall when the quiz closes.
        activity.startActivityForResult(intent, 1);
    }

    public final void openSurveyActivity(String id, WallPost post, String cardType) {
        Intent intent = new Intent(activity, SurveyActivity.class);
        intent.putExtra("MessageId", id);
        intent.putExtra("WallPost", post);
        intent.putExtra("OptionType", cardType);
        activity.startActivityForResult(intent, 1);
    }

    public final void openQuizResult(WallPost post) {
        Cursor cursor = dbHelper.queryQuizResults("" + post.MessageServerID, studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                String cardType = post.CardType;
                int quizResultID = cursor.getInt(cursor.getColumnIndex("ID"));
                int quizResultServerID = cursor.getInt(cursor.getColumnIndex("QuizResultServerId"));
                String quizStartAppDateTime = cursor.getString(cursor.getColumnIndex("QuizStartAppDateTime"));
                boolean IsQuizCompleted = (cursor.getInt(cursor.getColumnIndex("IsQuizCompleted")) == 1);
                // A completed quiz, or one with MessageColor "1", opens in read-only question mode
                // and is flagged as deleted.
                if (IsQuizCompleted || post.MessageColor.equals("1")) {
                    post.isDeletedEvent = "1";
                    cardType = "QuizQuestion";
                }

                Intent intent = new Intent(activity, QuizActivity.class);
                intent.putExtra("OptionType", cardType);
                intent.putExtra("WallPost", post);
                intent.putExtra("resultId", quizResultID);
                intent.putExtra("ResultServerId", quizResultServerID);
                intent.putExtra("quizStartAppDateTime", quizStartAppDateTime);
                activity.startActivityForResult(intent, 1);
            }
            cursor.close();
        }
    }

    public void handleDownload(String downloadURL) {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The URL is kept so the permission callback can start the download after the
                // grant.
                pendingDownloadUrl = downloadURL;

                if(activity.isFinishing() && !isAdded()){
                    return;
                }
                PermissionDialog.show(activity, true, false, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        // callback for granted
                        HomeFragment.this.requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                    @Override
                    public void onLoadFinish() {
                    }
                });

                return;
            }

            startDownloadService(downloadURL);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Any grant resumes the pending download. If no URL is pending, startDownloadService
            // returns early on null.
            startDownloadService(pendingDownloadUrl);
        } else {
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    public final void startDownloadService(String downloadURL) {
        if (downloadURL == null) {
            return;
        }

        String fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.length());

        Intent intent = new Intent(activity, DownloadIntentService.class);
        intent.putExtra("url", fileName);
        intent.putExtra("download_url", downloadURL);
        activity.startService(intent);
    }

    @Override
    public void search(String query) {
        // The query is stored before the branch, so that onLoadFinished and the mark-read logic
        // see the current mode.
        searchQuery = query;
        adapter.setQuery(query);

        Log.e("applyFilter", "query " + query);
        adapter.clearPosts();
        // A null or blank query shows the full list with its footer. Otherwise the list is cleared
        // and refilled when loader 0 finishes.
        if (query == null || query.trim().length() < 1) {
            adapter.setPosts(posts);
            adapter.setHasFooter(true);

            emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.setHasFooter(false);

            showProgress(true);
            Bundle args = new Bundle();
            args.putString("query", query);
            getLoaderManager().restartLoader(0, args, this);
        }
    }
    @Override
    public void showDueFeesDialog(String emptystr) {
        Log.e("Home", "showDueFeesListDialog");
        posts.clear();
        adapter.replacePosts(posts);
        adapter.clearPosts();
    }
}
