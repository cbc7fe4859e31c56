/*
 * Shows the member's cart from the local database and runs checkout through Razorpay. A checkout
 * click first checks the network and the merchant key, then asks for confirmation. It gets a
 * delivery address when an item's delivery option is "Your Address" and blocks carts with
 * unavailable items. It then sends an availability request that carries the generated order, a
 * response code of 1 opens the Razorpay form, and the payment callbacks post the result back;
 * success clears the cart and finishes the activity. Fields such as merchantKey, total and
 * transactionId are filled at view creation or along this path and read by later steps, so the
 * steps must run in this order.
 */
package com.valtaren.ui.fragment.shopping;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.valtaren.WallDetailsActivity;
import com.valtaren.api.APIClient;
import com.valtaren.api.product.ProductApiInterface;
import com.valtaren.api.product.ProductAvailabilityRequest;
import com.valtaren.model.cart.Cart;
import com.valtaren.model.cart.GenerateOrderRequest;
import com.valtaren.model.cart.OrderPayment;
import com.valtaren.model.cart.OrderRazorPayRequest;
import com.valtaren.model.cart.ProductAvailability;
import com.valtaren.model.order.Address;
import com.valtaren.model.seller.DeliveryOption;
import com.valtaren.model.seller.Product;
import com.valtaren.service.SyncIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.CartAdapter;
import unnamed.DatabaseHelper;
import unnamed.OnItemClickListener;
import unnamed.UiUtils;

public class ShoppingCartFragment extends BaseFragment implements OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public RecyclerView cartRecyclerView;
    public CartAdapter cartAdapter;
    public View checkoutButton;
    public String merchantKey;
    public String merchantLogo;
    public String merchantName;
    public Address selectedAddress;
    public DatabaseHelper dataHelper;
    public int gatewayType;
    /**
     * Holds every network subscription, so onDestroy can dispose of them together.
     */
    public CompositeDisposable disposables;
    public ProductApiInterface apiService;
    /**
     * Set by calculateTotal when an order request is built. openRazorpayCheckout and
     * buildRazorPayRequest read it afterwards.
     */
    public double total;
    public String firstName;
    public String email;
    public String phone;
    public String branchId;
    public String branchName;
    public String className;

    /**
     * Set by generateOrderId. The same value then goes into each OrderPayment, the Razorpay notes
     * and the final payment report.
     */
    public String transactionId;

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        apiService = APIClient.getClient(activity).create(ProductApiInterface.class);
        disposables = new CompositeDisposable();
        dataHelper = new DatabaseHelper(activity);
        cartRecyclerView = view.findViewById(R.id.cart_recycler_view);
        checkoutButton = view.findViewById(R.id.cart_checkout_btn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        cartAdapter = new CartAdapter(activity, this::onItemClick);

        cartRecyclerView.setHasFixedSize(false);
        cartRecyclerView.setLayoutManager(layoutManager);

        cartRecyclerView.setAdapter(cartAdapter);

        checkoutButton.setOnClickListener((v) -> onCheckoutClicked());

        // Both reads run once per view creation. merchantKey stays null when no payment config row
        // exists, and onCheckoutClicked refuses to go on in that case.
        loadPaymentConfig();
        loadStudentInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loader 0 is dropped on pause, and refresh() recreates it with restartLoader.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onItemClick(View view, int position) {

        // A click on the delete icon inside a row arrives with that icon as the view. Any other
        // view opens the item's detail screen using the cart row id.
        if (view.getId() == R.id.cart_item_delete_imageview) {
            confirmRemove(position);
        } else {
            Intent cartItemIntent = new Intent(activity, WallDetailsActivity.class);
            cartItemIntent.putExtra("MessageId", String.valueOf(cartAdapter.getItem(position).getId()));
            cartItemIntent.putExtra("CardType", "ShoppingCartItemDetail");
            startActivity(cartItemIntent);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return dataHelper.getCartItems(studentId, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (data != null) {
            loadCartItems(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_shopping_cart);
    }

    /**
     * Both payment outcomes end in sendRazorPayResponse; a failure sends an empty payment id.
     */
    public void onPaymentSuccess(String paymentId) {
        sendRazorPayResponse(paymentId);
    }

    public void onPaymentError(int code, String description) {

        // Code 0 gets a fixed cancellation text in place of the gateway's description. The empty
        // payment id sent next keeps handleOrderResponse from showing a second failure message.
        if (code == 0) {
            description = "Payment cancelled by user";
        }

        UiUtils.showMessage(activity, description);

        sendRazorPayResponse("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Does not delete rows. Each cart product whose id is missing from the server's list is marked
     * unavailable in the database, and the reload then shows that state. For example, with
     * products 4 and 9 in the cart and data [4], only product 9 is marked.
     */
    public final void removeUnavailableItems(List<Integer> data) {

        for (Cart cart : cartAdapter.getCarts()) {

            if (!data.contains(cart.getProductId())) {

                dataHelper.updateAvailability(String.valueOf(cart.getProductId()), studentId, databaseId, false);

            }

        }

        refresh();
    }

    public void sendRazorPayResponse(String paymentId) {

        showProgress(true);

        // The request runs on the io scheduler, and its result is handled on the main thread
        // because handleOrderResponse touches views.
        Disposable disposable = apiService.postRazorPayOrderResponse(buildRazorPayRequest(paymentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> handleOrderResponse(response, paymentId),
                        this::onError);

        disposables.add(disposable);
    }

    /**
     * The parameter receives the Razorpay payment id, while transactionId fills the order id slot.
     * total is formatted to two decimals in the US locale, so 149.5 becomes "149.50" whatever the
     * device locale.
     */
    public final OrderRazorPayRequest buildRazorPayRequest(String orderId) {

        return new OrderRazorPayRequest(
                getString(R.string.appversion),
                branchId,
                studentId,
                databaseId,
                email,
                getProductIdsCsv(),
                phone,
                merchantKey,
                firstName,
                transactionId,// OrderID
                String.format(Locale.US, "%.2f", total),
                String.valueOf(gatewayType),
                orderId,
                className,
                branchName
        );

    }

    public final void handleOrderResponse(String response, String OrderID) {

        try {

            showProgress(false);

            JSONObject jsonObject = new JSONObject(response);

            int responseCode = jsonObject.getInt("ResponseCode");
            // Only code 1 counts as success. It starts a seller data sync for this member, deletes
            // the local cart rows, hides checkout and passes activity.finish as the message's
            // callback.
            if (responseCode == 1) {

                Bundle bundle = new Bundle();
                bundle.putString("MemberID", studentId);
                bundle.putString("com.valtaren.service.extra.DataId",
                        databaseId);
                bundle.putString("MessageType",
                        "SellerData");

                SyncIntentService.startSyncWithData(activity, studentId, databaseId, bundle);

                dataHelper.deleteByStudentDatabase(studentId, databaseId);
                cartAdapter.clear();
                checkoutButton.setVisibility(View.GONE);
                UiUtils.showMessage(activity, "Order received Successful.\nTXN ID: " + OrderID, () -> {
                    activity.finish();
                });
            } else if (!OrderID.isEmpty()) {
                UiUtils.showMessage(activity, "Order not received.\nTXN ID: " + OrderID);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Shared error handler for both network calls: it hides progress and shows the throwable's
     * message.
     */
    public final void onError(Throwable error) {

        showProgress(false);

        UiUtils.showMessage(activity, error.getMessage());

        error.printStackTrace();
    }

    /**
     * Builds one Cart per cursor row, each with a Product read from the same row plus that
     * product's delivery options.
     */
    public final void loadCartItems(Cursor data) {

        Cart cart;
        Product product;

        List<Cart> carts = new ArrayList<>(data.getCount());

        int id;
        int cartServerId;
        int productId;
        int sellerId;
        int quantity;
        int deliveryOptionId;
        String deliveryOptionCode;
        String helpText;

        // Checkout is shown only when the cursor has at least one row.
        checkoutButton.setVisibility(data.getCount() > 0 ? View.VISIBLE : View.GONE);

        if (data.moveToFirst()) {

            do {
                id = data.getInt(data.getColumnIndex("id"));
                cartServerId = data.getInt(data.getColumnIndex("cartServerId"));
                productId = data.getInt(data.getColumnIndex("productId"));
                quantity = data.getInt(data.getColumnIndex("quantity"));
                deliveryOptionId = data.getInt(data.getColumnIndex("deliveryOptionId"));
                sellerId = data.getInt(data.getColumnIndex("sellerId"));
                deliveryOptionCode = data.getString(data.getColumnIndex("deliveryOptionCode"));
                helpText = data.getString(data.getColumnIndex("FooterHelpText"));
                product = buildProduct(data, productId);
                cart = new Cart(
                        id,
                        cartServerId,
                        productId,
                        quantity,
                        product,
                        helpText
                );
                cart.setDeliveryOptionId(deliveryOptionId);
                cart.setDeliveryOptionName(deliveryOptionCode);
                cart.setSellerId(sellerId);

                carts.add(cart);

            } while (data.moveToNext());
        } else {
            // An empty cart shows a message whose callback goes back through onBackPressed. The
            // adapter still receives the empty list below.
            UiUtils.showMessage(activity, "Your cart is empty.", () -> activity.onBackPressed());
        }

        cartAdapter.setCarts(carts);
    }

    /**
     * Reads the product columns from the cursor's current row, so it must be called while the
     * cursor sits on that row. Only IsAvailable equal to 1 marks the product available, and two
     * constructor slots get empty strings.
     */
    public final Product buildProduct(Cursor data, int productId) {

        Product product;
        String code;
        String price;
        String deliveryDate;
        String description;
        String images;
        String helpText;
        String shipping;
        String shippingLocation;

        int studentClass;
        int sellerMasterId;

        boolean isAvailable;

        code = data.getString(data.getColumnIndex("ProductName"));
        price = data.getString(data.getColumnIndex("Price"));
        deliveryDate = data.getString(data.getColumnIndex("DeliveryDays"));
        description = data.getString(data.getColumnIndex("ProductDescription"));
        sellerMasterId = data.getInt(data.getColumnIndex("SellerMasterID"));
        studentClass = data.getInt(data.getColumnIndex("StudentClassId"));
        shipping = data.getString(data.getColumnIndex("Shipping"));
        shippingLocation = data.getString(data.getColumnIndex("ShippingLocation"));
        helpText = data.getString(data.getColumnIndex("SuggestedProductText"));
        images = data.getString(data.getColumnIndex("ProductImages"));
        isAvailable = data.getInt(data.getColumnIndex("IsAvailable")) == 1;

        product = new Product(
                productId,
                code,
                isAvailable,
                price,
                deliveryDate,
                description,
                sellerMasterId,
                "",
                "",
                shipping,
                studentClass,
                shippingLocation,
                helpText,
                images,
                getDeliveryOptions(productId));

        return product;
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows. Each row's ID, Name
     * and Code become one DeliveryOption.
     */
    public final List<DeliveryOption> getDeliveryOptions(int productId) {

        List<DeliveryOption> deliveryOptions = null;
        int id;
        String name;
        String code;

        Cursor cursor = dataHelper.getProductCursor(String.valueOf(productId), studentId, databaseId);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                deliveryOptions = new ArrayList<>(cursor.getCount());

                do {

                    id = cursor.getInt(cursor.getColumnIndex("ID"));
                    name = cursor.getString(cursor.getColumnIndex("Name"));
                    code = cursor.getString(cursor.getColumnIndex("Code"));

                    deliveryOptions.add(new DeliveryOption(id, name, code));

                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return deliveryOptions;
    }

    @Override
    public void refresh() {
        // restartLoader makes onCreateLoader query the cart again, and onLoadFinished then
        // rebuilds the list.
        getLoaderManager().restartLoader(0, null, this);
    }

    public final void checkAddressAndProceed() {

        if (selectedAddress == null) {

            // fromIterable with no scheduler emits on the calling thread, so the scan finishes
            // before this method returns. Any item whose delivery option name equals "Your
            // Address", ignoring case, sends the user to add an address first.
            Observable.fromIterable(cartAdapter.getCarts())
                    .filter((c -> c.getDeliveryOptionName() != null &&
                            c.getDeliveryOptionName().equalsIgnoreCase("Your Address")))
                    .toList()
                    .subscribe(
                            (data, error) -> {

                                if (data != null && data.size() > 0) {
                                    openAddAddress();
                                } else {
                                    checkUnavailableItems();
                                }

                            }
                    );
        } else {
            checkUnavailableItems();
        }

    }

    public final void openAddAddress() {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("CardType", "AddAddress");
        // Request code 100 is matched in onActivityResult, which goes straight on to
        // checkProductAvailability.
        startActivityForResult(intent, 100);
    }

    public final void onCheckoutClicked() {

        // A missing network or a missing merchant key stops with a message before any confirmation
        // dialog is shown.
        if (!UiUtils.isNetworkAvailable(activity)) {
            UiUtils.showMessage(activity, getString(R.string.error_no_internet));
            return;
        }

        if (merchantKey == null) {
            String message = getString(R.string.payment_gatway_error);
            UiUtils.showMessage(activity, message);
            return;
        }

        String message = "Proceed to payment?";

        UiUtils.showConfirmDialog(activity, "Yes", "No", message, () -> {
            checkAddressAndProceed();
        });

    }

    public final void checkUnavailableItems() {

        // Any cart whose product is flagged unavailable blocks checkout with a message. Only a
        // cart with none of them goes on to the server check.
        Observable.fromIterable(cartAdapter.getCarts())
                .filter(cart -> !cart.getProduct().getIsAvailable())
                .toList()
                .subscribe((data, error) -> {

                    if (data != null && data.size() > 0) {

                        UiUtils.showMessage(activity, "Please remove all unavailable items from cart.");

                    } else {

                        checkProductAvailability();

                    }

                });

    }

    public final void checkProductAvailability() {

        showProgress(true);

        ProductAvailabilityRequest availabilityRequest = new ProductAvailabilityRequest();
        availabilityRequest.AppVersion = getString(R.string.appversion);
        availabilityRequest.BranchMasterID = branchId;
        availabilityRequest.DatabaseID = databaseId;
        availabilityRequest.ProductIDs = getProductIdsCsv();
        availabilityRequest.SelectedSessionMasterID = sessionMasterId;
        // buildOrderRequest runs here, so each availability check generates a fresh transactionId
        // and recomputes total before the request is sent.
        availabilityRequest.OrderPaymentRequest = buildOrderRequest();

        Disposable disposable = apiService.checkProductAvailability(availabilityRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAvailabilityResponse, this::onError);

        disposables.add(disposable);
    }

    public final void handleAvailabilityResponse(String json) {

        try {

            showProgress(false);

            // A null parse result does nothing beyond hiding progress. Code 1 opens payment; code
            // 0 shows the server's message and marks unavailable the products missing from its
            // data list; any other code shows a connection error.
            ProductAvailability availability = new Gson().fromJson(json, ProductAvailability.class);

            if (availability != null) {

                if (availability.getResponseCode() == 1) {
                    openRazorpayCheckout();
                } else if (availability.getResponseCode() == 0) {
                    UiUtils.showMessage(activity, availability.getMessage());
                    removeUnavailableItems(availability.getData());
                } else {
                    UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public final void openRazorpayCheckout() {

        final Checkout co = new Checkout();
        co.setKeyID(merchantKey);

        try {
            JSONObject options = new JSONObject();

            options.put("name", merchantName);
            options.put("description", "");
            options.put("image", merchantLogo);
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so total is multiplied by
            // 100 and rounded: 149.5 becomes 14950 paise. total and transactionId must already
            // have been set by buildOrderRequest.
            options.put("amount", Math.round(total * 100));// to paise

            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);

            JSONObject theme = new JSONObject();
            theme.put("color", "#5398FF");

            JSONObject notes = new JSONObject();
            notes.put("OrderID", transactionId);

            options.put("prefill", preFill);

            options.put("theme", theme);

            options.put("notes", notes);

            co.open(activity, options);
        } catch (Exception e) {

            UiUtils.showToast(activity, "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final GenerateOrderRequest buildOrderRequest() {

        GenerateOrderRequest request;

        // The two branches differ only in the address fields, which are null when no address was
        // chosen. Java evaluates arguments left to right, so generateOrderId sets transactionId
        // and calculateTotal sets total before buildOrderPayments reads transactionId.
        if (selectedAddress == null) {
            request = new GenerateOrderRequest(
                    studentId,
                    databaseId,
                    generateOrderId(),
                    email,
                    phone,
                    calculateTotal(),
                    String.valueOf(gatewayType),
                    firstName,
                    merchantKey,
                    getProductIdsCsv(),
                    branchId,
                    getString(R.string.appversion),
                    branchName,
                    className,
                    null,
                    null,
                    null,
                    null,
                    null,
                    buildOrderPayments()
            );
        } else {
            request = new GenerateOrderRequest(
                    studentId,
                    databaseId,
                    generateOrderId(),
                    email,
                    phone,
                    calculateTotal(),
                    String.valueOf(gatewayType),
                    firstName,
                    merchantKey,
                    getProductIdsCsv(),
                    branchId,
                    getString(R.string.appversion),
                    branchName,
                    className,
                    selectedAddress.getAddress(),
                    selectedAddress.getPincode(),
                    selectedAddress.getCity(),
                    selectedAddress.getState(),
                    selectedAddress.getCountry(),
                    buildOrderPayments()
            );
        }

        return request;
    }

    public final List<OrderPayment> buildOrderPayments() {

        List<OrderPayment> payments = new ArrayList<>();
        OrderPayment payment;

        // Builds one OrderPayment per cart item, each tagged with the current transactionId and
        // the product's price string.
        for (Cart c : cartAdapter.getCarts()) {
            payment = new OrderPayment(
                    transactionId,
                    c.getProductId(),
                    c.getDeliveryOptionId(),
                    c.getSellerId(),
                    c.getProduct().getPrice()
            );
            payments.add(payment);
        }

        return payments;
    }

    public final String generateOrderId() {

        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        // The id has the form studentId-timestamp_databaseId, with the timestamp at one-second
        // resolution. Two orders from the same member and database within one second get the same
        // id.
        transactionId = studentId + "-" + time + "_" + databaseId;

        return transactionId;
    }

    public final void loadPaymentConfig() {

        Cursor cursor = dataHelper.getStudentDatabaseRecords(studentId, databaseId);

        // The fields keep their previous values when the cursor is null or has no row.
        if (cursor != null && cursor.moveToFirst()) {
            merchantKey = cursor.getString(cursor.getColumnIndex("MerchantKey"));
            gatewayType = cursor.getInt(cursor.getColumnIndex("GatewayType"));
            merchantLogo = cursor.getString(cursor.getColumnIndex("MerchantLogo"));
            merchantName = cursor.getString(cursor.getColumnIndex("MerchantName"));
        }

        if (cursor != null) {
            cursor.close();
        }

    }

    public final String getProductIdsCsv() {

        StringBuilder builder = new StringBuilder();

        // forEach subscribes on the calling thread, so the builder is complete when substring
        // runs. The substring drops the trailing comma, so products 4 and 9 give "4,9".
        Observable.fromIterable(cartAdapter.getCarts())
                .forEach(cart -> {
                    builder.append(cart.getProductId());
                    builder.append(",");
                });

        return builder.substring(0, builder.length() - 1);
    }

    public final void loadStudentInfo() {

        // Fills the customer fields sent with orders and pre-filled in the payment form. They stay
        // null when the profile has no row.
        Cursor cursor = dataHelper.getStudentProfile(studentId);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                branchId = cursor.getString(cursor.getColumnIndex("Student_BranchID"));
                firstName = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                email = cursor.getString(cursor.getColumnIndex("Student_PrimaryEmailID"));
                phone = cursor.getString(cursor.getColumnIndex("Student_PrimaryMobileNo"));
                className = cursor.getString(cursor.getColumnIndex("Class_Name"));
                branchName = cursor.getString(cursor.getColumnIndex("BranchName"));
            }
            cursor.close();
        }

    }

    public final void removeItem(int position) {
        // Deletes by the cart row id, not the product id, then reloads the cart.
        dataHelper.deleteStudentRecord(String.valueOf(cartAdapter.getItem(position).getId()), studentId, databaseId);
        UiUtils.showToast(activity, "Item removed from cart successfully.");
        refresh();
    }

    public final void confirmRemove(int position) {

        // Available items are removed only after confirmation; unavailable ones are removed at
        // once.
        if (cartAdapter.getCarts().get(position).getProduct().getIsAvailable()) {
            String message = getString(R.string.cart_item_delete_msg);
            UiUtils.showConfirmDialog(activity, "Yes", "No", message, () -> {
                removeItem(position);
            });
        } else {
            removeItem(position);
        }

    }

    public final String calculateTotal() {

        double amount = 0;

        // Adds each row's price string once, skipping null prices. For example, "100" and "49.5"
        // give a total of 149.5 and a return value of "149.50". A non-numeric price throws
        // NumberFormatException.
        for (Cart cart : cartAdapter.getCarts()) {

            if (cart.getProduct().getPrice() != null) {
                amount += Double.parseDouble(cart.getProduct().getPrice());
            }

        }

        total = amount;

        return String.format(Locale.US, "%.2f", amount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 100 with RESULT_OK and a non-null Address extra goes on. This path calls
        // checkProductAvailability directly and does not pass through checkUnavailableItems.
        if (data != null && requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {

                selectedAddress = (Address) data.getSerializableExtra("Address");

                if (selectedAddress != null) {
                    checkProductAvailability();
                }

            }
        }

    }

}
