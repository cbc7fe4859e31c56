/*
 * Shows the member's orders in a searchable list that a cursor loader fills. onResume clears the
 * search and restarts loader 0. onCreateLoader asks DatabaseHelper for the delivery status rows,
 * and onLoadFinished turns each row into an Order with its delivery history before handing the
 * list to OrderAdapter. The search box filters the adapter in place and does not re-query. Tapping
 * a row opens WallDetailsActivity, and because onPause destroys loader 0, every return to the
 * screen reloads from the database.
 */
package com.valtaren.ui.fragment.shopping;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.valtaren.WallDetailsActivity;
import com.valtaren.model.order.DeliveryHistory;
import com.valtaren.model.order.Order;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.OnItemClickListener;
import unnamed.OrderAdapter;
import unnamed.UiUtils;

public class OrderListFragment extends BaseFragment implements OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public SearchView searchView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DatabaseHelper dataHelper;
    public OrderAdapter adapter;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The helper is created here, before onResume first restarts the loader, because
        // onCreateLoader needs it.
        dataHelper = new DatabaseHelper(activity);
        searchView = view.findViewById(R.id.search_edittext);

        recyclerView = view.findViewById(R.id.product_recyclerview);
        layoutManager = new LinearLayoutManager(activity);
        adapter = new OrderAdapter(activity, this::onItemClick);

        // The SearchView's inner text field and close button are found through ids taken from
        // com.razorpay.R. The colour settings and the close listener below need both lookups to
        // return views.
        AutoCompleteTextView searchTextView = searchView.findViewById(com.razorpay.R.id.search_src_text);
        ImageView closeButton = searchView.findViewById(com.razorpay.R.id.search_close_btn);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        searchTextView.setTextColor(getResources().getColor(R.color.colorBlack));
        searchTextView.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        // These calls keep the field expanded but unfocused, so the keyboard does not open when
        // the screen appears.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        setupSearchListener();

        // This replaces the default close action. The query is emptied without submitting, the
        // view stays expanded, and search(null) drops the adapter filter.
        closeButton.setOnClickListener(view1 -> {
            searchView.setQuery("", false);
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
            search(null);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the text fires onQueryTextChange with a blank string, which resets the adapter
        // filter before refresh() reloads the rows.
        searchView.setQuery("", true);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
    }

    public final void setupSearchListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();

                // A trimmed query shorter than 3 characters, such as " ab ", is rejected with a
                // message and the method returns false. A null query skips this check and goes
                // straight to search.
                if (query != null && query.trim().length() < 3) {
                    UiUtils.showMessage(activity, getString(R.string.msg_search_error));
                    return false;
                }

                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing does not filter live. Only blank or null text is forwarded, so clearing
                // the box restores the full list, while non-blank text waits for submit.
                if (newText == null || newText.trim().length() == 0) {
                    search(newText);
                }

                return true;
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent orderIntent = new Intent(activity, WallDetailsActivity.class);
        // The adapter's item id is sent as a string extra, and CardType tells WallDetailsActivity
        // which detail screen to build.
        orderIntent.putExtra("MessageId", String.valueOf(adapter.getItemId(position)));
        orderIntent.putExtra("CardType", "OrderDetail");
        startActivity(orderIntent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // studentId and databaseId are not declared in this class. They limit the query to the
        // current member and database.
        return dataHelper.getDeliveryStatuses(studentId, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // A null cursor leaves the current list as it is.
        if (data != null) {
            loadOrders(data);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public String getFragmentName() {
        return OrderListFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Order";
    }

    @Override
    public void search(String query) {

        if (adapter != null) {
            adapter.filter(query);
        }

    }

    /**
     * Reads each cursor row by column name into an Order. The list is sized to the row count and
     * replaces the adapter's contents, even when the cursor is empty.
     */
    public final void loadOrders(Cursor data) {

        List<Order> orders = new ArrayList<>(data.getCount());
        int id;
        String orderNo;
        String orderDate;
        String address;
        String arrivalDate;

        String sellerId;
        String productId;
        String productName;
        String productPrice;
        String productDescription;
        String productImages;

        String deliveryDays;
        String deliveryOptionId;
        String deliveryOptionName;
        String deliveryStatusId;
        String deliveryStatusName;
        String deliveryStatusUpdatedDate;
        boolean isCompletedOrder;

        if (data.moveToFirst()) {

            do {

                id = data.getInt(data.getColumnIndex("ID"));
                orderNo = data.getString(data.getColumnIndex("OrderNo"));
                orderDate = data.getString(data.getColumnIndex("OrderDate"));
                address = data.getString(data.getColumnIndex("DeliveryAddress"));
                arrivalDate = data.getString(data.getColumnIndex("EstimatedArrivalDate"));

                sellerId = data.getString(data.getColumnIndex("SellerID"));
                productId = data.getString(data.getColumnIndex("ProductID"));
                productName = data.getString(data.getColumnIndex("ProductName"));
                productPrice = data.getString(data.getColumnIndex("ProductPrice"));
                productDescription = data.getString(data.getColumnIndex("ProductDescription"));
                productImages = data.getString(data.getColumnIndex("ProductImages"));

                deliveryDays = data.getString(data.getColumnIndex("DeliveryDays"));
                deliveryOptionId = data.getString(data.getColumnIndex("DeliveryOptionID"));
                deliveryOptionName = data.getString(data.getColumnIndex("DeliveryOptionName"));
                deliveryStatusId = data.getString(data.getColumnIndex("DeliveryStatusID"));
                deliveryStatusName = data.getString(data.getColumnIndex("DeliveryStatusName"));
                deliveryStatusUpdatedDate = data.getString(data.getColumnIndex("DeliveryStatusUpdatedDate"));
                // Only the stored value 1 counts as completed; 0 or any other integer gives false.
                isCompletedOrder = data.getInt(data.getColumnIndex("IsCompletedOrder")) == 1;
                // The constructor is positional and most of its arguments are Strings. The order
                // here differs from the read order above and must match the Order constructor
                // exactly, or fields swap with no compile error. loadDeliveryHistory runs a
                // separate query for each row and receives that row's DeliveryStatusID.
                orders.add(new Order(
                        id,
                        orderDate,
                        address,
                        orderNo,
                        sellerId,
                        productId,
                        productPrice,
                        deliveryDays,
                        deliveryOptionId,
                        deliveryStatusId,
                        deliveryStatusUpdatedDate,
                        productName,
                        deliveryOptionName,
                        deliveryStatusName,
                        productDescription,
                        arrivalDate,
                        productImages,
                        isCompletedOrder,
                        loadDeliveryHistory(deliveryStatusId))
                );

            } while (data.moveToNext());

        }

        adapter.setOrders(orders);

    }

    /**
     * Queries by the given id and converts only the first row, so the returned list holds zero or
     * one entry. The cursor is closed here because no loader manages it. The id passed in is
     * stored as the history's orderId.
     */
    public final List<DeliveryHistory> loadDeliveryHistory(String orderId) {

        DeliveryHistory deliveryHistory;
        List<DeliveryHistory> deliveryHistories = new ArrayList<>();

        int id;
        String productId;
        String remark;
        String createdDate;

        Cursor cursor = dataHelper.getDeliveryStatus(orderId, studentId, databaseId);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex("ID"));
                productId = cursor.getString(cursor.getColumnIndex("OrderProductDetailID"));
                remark = cursor.getString(cursor.getColumnIndex("Remark"));
                createdDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                deliveryHistory = new DeliveryHistory(id, productId, orderId, remark, createdDate);
                deliveryHistories.add(deliveryHistory);
            }

            cursor.close();
        }

        return deliveryHistories;
    }

    @Override
    public void reloadData() {
        try {

            // getLoaderManager needs an attached fragment, so a call before attachment or after
            // detachment does nothing.
            if (activity == null || !isAdded()) return;

            // restartLoader drops any existing loader 0 and builds a new one through
            // onCreateLoader, so the query always runs again.
            getLoaderManager().restartLoader(0, null, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        reloadData();
    }

    @Override
    public void showDueFeesDialog(String url) {
        // This override only logs the call and empties the list. notifyDataSetChanged then redraws
        // the RecyclerView with no rows.
        Log.e("OrderList", "showDueFeesListDialog");
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

}
