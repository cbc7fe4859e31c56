/*
 * Searches library books on a remote web service and pages through the results in a list as the
 * user scrolls. Submitting a query resets the page and the total, increments searchCount and calls
 * searchBooks. searchBooks posts the keyword, page number, branch and session ids, and onResult
 * decodes the answer and appends the books to the adapter. The scroll listener calls loadNextPage
 * near the end of the list, which requests the next page under the same searchCount tag until the
 * loaded count reaches totalRecords. The loading flag stops scrolling from starting a second page
 * request while one is pending; onResult or onMessage clears it.
 */
package com.valtaren.ui.fragment.library;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.valtaren.model.library.Book;
import com.valtaren.model.library.SearchResponse;
import com.valtaren.model.sync.SyncResponse;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.BookSearchAdapter;
import unnamed.CompressionUtils;
import unnamed.DatabaseHelper;
import unnamed.UiUtils;
import unnamed.ClubDataListener;
import unnamed.WebServiceRequest;

public class BookSearchFragment extends BaseFragment implements ClubDataListener
{
    RecyclerView recyclerView;
    SearchView searchView;
    BookSearchAdapter adapter;
    TextView countView;
    /**
     * Zero-based page index sent with each request; a new search starts at page 0 and each
     * loadNextPage call adds one.
     */
    int pageNumber = 0;
    /**
     * Total match count reported by the server for the current search; it stays zero until the
     * first answer, which lets loadNextPage keep requesting.
     */
    int totalRecords = 0;
    // Counts the submitted searches; each request is tagged with it, so a page that answers an
    // earlier search is dropped.
    int searchCount = 0;

    /**
     * prefetchThreshold is how many rows before the end of the list a scroll stop triggers the
     * next page; itemCount and lastVisiblePosition are refreshed on each scroll state change.
     */
    private int itemCount, lastVisiblePosition, prefetchThreshold = 2;
    /**
     * True while a page request is pending, so further scroll events don't queue more requests.
     */
    boolean loading;

    int branchId;

    public static BaseFragment newInstance()
    {
        BookSearchFragment fragment = new BookSearchFragment();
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
        countView = view.findViewById(R.id.book_search_count_tv);
        recyclerView = view.findViewById(R.id.book_search_recyclerview);
        searchView = view.findViewById(R.id.book_search_edittext);

        final AutoCompleteTextView searchTextView = ((AutoCompleteTextView) searchView.findViewById(com.razorpay.R.id.search_src_text));

        DatabaseHelper db = new DatabaseHelper(activity);
        // Branch of the current student, read once here and sent as BranchID with every search.
        branchId = db.getStudentBranchId(studentId);

        adapter = new BookSearchAdapter(activity);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        searchTextView.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        // A threshold of 0 lets the text field's suggestions show without typing any character.
        searchTextView.setThreshold(0);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Shows the adapter's loading state and drops earlier results before the new
                // search; incrementing searchCount makes any reply still on its way for the old
                // query fail the tag check in onResult.
                adapter.setLoading(true);
                adapter.notifyDataSetChanged();
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                adapter.clearBooks();
                totalRecords = 0;
                pageNumber = 0;
                searchCount++;
                searchBooks(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Hides the result count while the query is edited, because the count describes
                // the last submitted search; returning false leaves the default SearchView
                // handling in place.
                countView.setVisibility(View.GONE);
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition =
                        layoutManager.findLastVisibleItemPosition();
                // Fetch the next page once the end of the list is near
                if (!isLoading() && itemCount <= (lastVisiblePosition + prefetchThreshold))
                {
                    loadNextPage();
                    setLoading(true);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_book_search, container, false);
    }

    public void searchBooks(String keyword)
    {
        try
        {

            // An empty keyword shows a toast and sends no request.
            if (TextUtils.isEmpty(keyword))
            {
                UiUtils.showToast(activity, "Enter minimum 1 characters to search.");
                return;
            }

            JSONObject qu = new JSONObject();
            qu.put("Keyword", keyword);
            qu.put("PageNumber", pageNumber);
            qu.put("BranchID", branchId);
            qu.put("DatabaseID", databaseId);
            qu.put("SelectedSessionMasterID", sessionMasterId);
            qu.put("AppVersion", getString(R.string.appversion));
            // The request is tagged with the current searchCount as its task id, and the result
            // comes back to this fragment through onResult or onMessage.
            new WebServiceRequest().execute(getString(R.string.web_service_new) + "/GetItemDetailsForIssue", String.valueOf(searchCount), qu.toString(), this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The reply body is a JSON string literal that wraps another JSON document. It is unwrapped
     * with getAsString and parsed as a SyncResponse. For response code 1, its sync data is
     * decompressed and parsed as a SearchResponse. runOnUiThread posts the list updates to the
     * main thread.
     */
    @Override
    public <T> void onResult(T result, String taskId, Bundle extras)
    {
        // Replies tagged with an older searchCount belong to a replaced search, so they are
        // ignored and leave the loading flags as they are.
        if (!taskId.equals(String.valueOf(searchCount))) return;
        if (result != null && result.toString().trim().length() > 0)
        {
            Gson gson = new Gson();
            final SyncResponse syncResponse = gson.fromJson(new JsonParser().parse(result.toString()).getAsString(), SyncResponse.class);

            if (syncResponse != null && syncResponse.getResponseCode() == 1)
            {

                final SearchResponse response = gson.fromJson(CompressionUtils.decompress(syncResponse.getSyncData()), SearchResponse.class);

                if (response != null)
                {
                    activity.runOnUiThread(() ->
                    {
                        adapter.setLoading(false);
                        adapter.notifyDataSetChanged();

                        // The total is taken from each page, so the latest page's figure is what
                        // bounds paging.
                        totalRecords = response.getTotalRecords();

                        List<Book> books = response.getList();
                        if (books != null && !books.isEmpty())
                        {
                            adapter.addBooks(response.getList());
                            countView.setVisibility(View.VISIBLE);
                        }
                        else
                            UiUtils.showToast(activity, "No matching items found");

                        // Shown as loaded/total, where loaded is the adapter count minus one, the
                        // same figure loadNextPage compares with totalRecords; for example, 21
                        // adapter items and 45 records show "20/45".
                        countView.setText((adapter.getItemCount() - 1) + "/" + totalRecords);
                    });
                }
            }
        }
        // Cleared on every response to the current search, even an empty or failed one, so
        // scrolling can request the next page again.
        activity.runOnUiThread(() ->
        {
            adapter.setLoading(false);
            adapter.notifyDataSetChanged();
        });
        loading = false;
    }

    /**
     * Called when the request fails; shows a connection error, ends the adapter's loading state
     * and clears the flag so that scrolling can try again.
     */
    @Override
    public void onMessage(String error)
    {
        try
        {
            activity.runOnUiThread(() ->
            {
                UiUtils.showToast(activity, getString(R.string.error_connection_failed));
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        loading = false;
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public String getFragmentName()
    {
        return BookSearchFragment.class.getName();
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.book_search);
    }

    /**
     * Any menu item, including home, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        activity.onBackPressed();
        return true;
    }

    /**
     * Requests the next page for the text in the search box. Example: with totalRecords 45 and 21
     * adapter items, 20 < 45 holds, so pageNumber goes from 1 to 2 and the search is sent; at 46
     * items, 45 < 45 fails and loading is cleared instead.
     */
    void loadNextPage()
    {
        if (TextUtils.isEmpty(searchView.getQuery()))
        {
            loading = false;
            return;
        }
        // A totalRecords of zero means no reply has set a total yet, or the search found nothing;
        // a request is still sent in that case.
        if (totalRecords == 0 || adapter.getItemCount() - 1 < totalRecords)
        {
            adapter.setLoading(true);
            adapter.notifyDataSetChanged();

            // searchCount is left unchanged here, so the reply to this page passes the tag check
            // in onResult.
            pageNumber = pageNumber + 1;
            searchBooks(searchView.getQuery().toString());
        }
        else
        {
            loading = false;
        }
    }

    boolean isLoading()
    {
        return loading;
    }

    private void setLoading(boolean loading)
    {
        this.loading = loading;
    }
}
