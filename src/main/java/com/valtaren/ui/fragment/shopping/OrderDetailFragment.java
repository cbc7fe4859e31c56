/*
 * Shows the details of one placed order read from the local database. newInstance puts the order
 * id under EXTRA_ORDER_ID, and onViewCreated reads it, creates the helper and binds the views
 * before reloadData. Loader 0 queries the order detail, and onLoadFinished hands the cursor to
 * loadOrder. loadOrder builds an Order, including its delivery history from a second query, and
 * populateViews fills the views and pulls the seller's footer text with a third query. The helper
 * and every view field must be set before a load finishes, since the code here uses them without
 * null checks.
 */
package com.valtaren.ui.fragment.shopping;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.valtaren.model.order.DeliveryHistory;
import com.valtaren.model.order.Order;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.UiUtils;
import android.support.v4.content.Loader;

public class OrderDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Read from the arguments in onViewCreated; it keys the loader query.
     */
    public String orderId;
    public Order order;
    public ImageView productImageView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView statusTextView;
    public TextView arrivalDateTextView;
    public TextView remarkTextView;
    public TextView orderIdTextView;
    public TextView orderDateTextView;
    public TextView sellerTextView;
    public View divider;

    public DatabaseHelper dataBaseManager;



    /**
     * The key written here must match the one onViewCreated reads.
     */
    public static OrderDetailFragment newInstance(String orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ORDER_ID", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads only the first row. On an empty cursor, order keeps its previous value and
     * populateViews still runs, showing that earlier order, or nothing when order is null.
     * IsCompletedOrder maps 1 to true and any other value to false.
     */
    public final void loadOrder(Cursor cursorForCheckOutItems) {
        if (cursorForCheckOutItems.moveToFirst()) {
            int Id = cursorForCheckOutItems.getInt(cursorForCheckOutItems.getColumnIndex("ID"));
            String OrderNo = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("OrderNo"));
            String OrderDate = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("OrderDate"));
            String DeliveryAddress = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryAddress"));
            String EstimatedArrivalDate = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("EstimatedArrivalDate"));
            String SellerID = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("SellerID"));
            String ProductID = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("ProductID"));
            String ProductName = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("ProductName"));
            String ProductPrice = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("ProductPrice"));
            String ProductDescription = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("ProductDescription"));
            String ProductImages = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("ProductImages"));
            String DeliveryDays = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryDays"));
            String DeliveryOptionID = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryOptionID"));
            String DeliveryOptionName = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryOptionName"));
            String DeliveryStatusID = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryStatusID"));
            String DeliveryStatusName = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryStatusName"));
            String DeliveryStatusUpdatedDate = cursorForCheckOutItems.getString(cursorForCheckOutItems.getColumnIndex("DeliveryStatusUpdatedDate"));
            int isCompleted = cursorForCheckOutItems.getInt(cursorForCheckOutItems.getColumnIndex("IsCompletedOrder"));
            boolean isCompletedOrder=isCompleted==1;
            // The delivery history is looked up by this row's DeliveryStatusID value.
            this.order = new Order(Id,OrderDate,DeliveryAddress,OrderNo,SellerID,ProductID,ProductPrice,DeliveryDays,DeliveryOptionID,DeliveryStatusID,DeliveryStatusUpdatedDate,ProductName,DeliveryOptionName,DeliveryStatusName,ProductDescription,EstimatedArrivalDate,ProductImages, isCompletedOrder, loadDeliveryHistory(DeliveryStatusID));
        }
        populateViews();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            loadOrder(cursor);
        }
    }

    @Override
    public String getFragmentName() {
        return OrderDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_product_list);
    }

    /**
     * Reads at most the first row, so the list has zero or one entry. A null or empty cursor gives
     * an empty list, never null. The given id is also passed into each entry. Throws a
     * NullPointerException if the helper has not been created yet.
     */
    public final List<DeliveryHistory> loadDeliveryHistory(String Id) {
        List<DeliveryHistory> deliveryHistories = new ArrayList<>();
        DatabaseHelper dbHelper = dataBaseManager;
        Cursor deliveryCursor = dbHelper.getDeliveryStatus(Id, studentId, databaseId);
        if (deliveryCursor != null) {
            if (deliveryCursor.moveToFirst()) {

                int ID = deliveryCursor.getInt(deliveryCursor.getColumnIndex("ID"));
                String OrderProductDetailID = deliveryCursor.getString(deliveryCursor.getColumnIndex("OrderProductDetailID"));
                String Remark = deliveryCursor.getString(deliveryCursor.getColumnIndex("Remark"));
                String CreatedDate = deliveryCursor.getString(deliveryCursor.getColumnIndex("CreatedDate"));
                DeliveryHistory deliveryHistory = new DeliveryHistory(ID, OrderProductDetailID, Id, Remark, CreatedDate);
                deliveryHistories.add(deliveryHistory);
            }
            deliveryCursor.close();
        }
        return deliveryHistories;
    }


    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, this);
    }


    /**
     * Does nothing while order is null. The view fields are used without null checks, so every id
     * looked up in onViewCreated must exist in the layout.
     */
    public final void populateViews() {
        int padding;
        if (order != null) {
            padding = (int) UiUtils.dpToPx(80.0F, activity.getResources());
            titleTextView.setText(order.getProductName());

            // An empty description hides it and its divider; otherwise the HTML is reduced to
            // plain text.
            if (TextUtils.isEmpty(order.getProductDescription())) {
                descriptionTextView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                descriptionTextView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                descriptionTextView.setText(Html.fromHtml(order.getProductDescription()).toString());
            }

            // The remark is shown only when the first history entry has a non-empty remark; in all
            // other cases its visibility is left unchanged.
            if (order.getProductDeliveryHistory() != null && !order.getProductDeliveryHistory().isEmpty() && !TextUtils.isEmpty(order.getProductDeliveryHistory().get(0).getRemark())) {

                remarkTextView.setText("Remark:" + order.getProductDeliveryHistory().get(0).getRemark());
                remarkTextView.setVisibility(View.VISIBLE);
            }
            // A completed order hides the status line, though its text is still set on the next
            // line.
            if (order.getIsCompletedOrder()) {
                statusTextView.setVisibility(View.GONE);
            }
            statusTextView.setText(Html.fromHtml("Order Status: " + "<b>" + order.getDeliveryStatusName() + "</b>"));
            // The arrival date and, below, the order date both go through convertDate with the
            // same two patterns.
            arrivalDateTextView.setText(Html.fromHtml("Estimated Arrival by " + "<b>" + DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", order.getEstimatedArrivalDate()) + "</b>"));
            orderIdTextView.setText("Order ID: " + order.getOrderNo());
            orderDateTextView.setText("Order Date: " + DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", order.getOrderDate()));

            DrawableRequestBuilder beforeApplying = Glide.with(activity).load(order.getProductImages());
            int dimension = padding;
            // Same 80dp square image load as the cart screen, with a placeholder.
            beforeApplying.override(dimension, dimension).fitCenter().placeholder(R.drawable.bg_product_placeholder).into(productImageView);

            bindSellerText();

        }
    }


    /**
     * Looks up the footer help text by the order's seller id and shows it as plain text, with the
     * HTML markup removed. Both order and the helper must be set.
     */
    public final void bindSellerText() {
        String htmlText = dataBaseManager.getFooterHelpText(order.getSellerMasterID(), studentId, databaseId);
        sellerTextView.setText(Html.fromHtml(htmlText).toString());
    }

    /**
     * Turns on the options menu so that onOptionsItemSelected receives item taps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Ignores id and args and always queries the detail for orderId.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return dataBaseManager.getDeliveryStatusDetail(this.orderId, studentId, databaseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Every menu item, not only Up, navigates back and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    /**
     * Loader 0 is destroyed on pause; refresh starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
    }

    /**
     * getArguments must be non-null, so the fragment has to come from newInstance. orderId and the
     * helper are assigned before reloadData runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        orderId = getArguments().getString("EXTRA_ORDER_ID");
        dataBaseManager = new DatabaseHelper(activity);

        productImageView = (ImageView) view.findViewById(R.id.order_detail_imageview);
        titleTextView = (TextView) view.findViewById(R.id.order_detail_title_textview);
        descriptionTextView = (TextView) view.findViewById(R.id.order_detail_desc_textview);
        statusTextView = (TextView) view.findViewById(R.id.order_detail_status_textview);
        arrivalDateTextView = (TextView) view.findViewById(R.id.order_detail_arrival_date_textview);
        orderIdTextView = (TextView) view.findViewById(R.id.order_detail_order_id_textview);
        orderDateTextView = (TextView) view.findViewById(R.id.order_detail_order_date_textview);
        sellerTextView = (TextView) view.findViewById(R.id.order_detail_seller_text_textview);
        remarkTextView = (TextView) view.findViewById(R.id.order_detail_remark_textview);
        divider = view.findViewById(R.id.desc_divider);

        reloadData();
    }


}
