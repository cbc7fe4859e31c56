/*
 * Shows one shop product from the local database and lets the student either add it to the cart or
 * pay for it at once. A cursor loader feeds bindProduct, which builds the Product with its
 * delivery options and fills the views. Adding to the cart picks a delivery option, inserts a cart
 * row and updates the badge count. Buying goes through a confirm dialog, a delivery choice
 * (possibly a trip to the address screen and back through onActivityResult), a server availability
 * check, Razorpay checkout and finally a post of the payment result. The orderId field is shared
 * across these buying steps.
 */
package com.valtaren.ui.fragment.product;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.valtaren.WallDetailsActivity;
import com.valtaren.api.APIClient;
import com.valtaren.api.product.ProductApiInterface;
import com.valtaren.api.product.ProductAvailabilityRequest;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.PermissionCallback;
import unnamed.UiUtils;

/**
 * Fragment to display item detail. User can add item to cart or make instant order from this screen.
 */
public class ProductDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument key under which newInstance stores the product id that onViewCreated reads back.
     */
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    public ImageView productImageView;
    public TextView titleTextView;
    public TextView descTextView;
    public TextView priceTextView;
    public TextView shippingCostTextView;
    public TextView shippingLocationTextView;
    public View descDivider;

    /**
     * Id of the shown product, taken from the fragment arguments; used for the loader, the cart
     * rows and every order request.
     */
    public String productId;

    public DatabaseHelper database;
    /**
     * Built by bindProduct once the loader delivers a row; null until then, which is why
     * bindProductDetails checks it.
     */
    public Product product;
    public String studentMobile;
    public String studentEmail;
    public String studentName;
    /**
     * Set by generateOrderId while the availability request is built, then reused by the checkout
     * notes and the payment post, so it must be generated before checkout opens.
     */
    public String orderId;
    public TextView cartCountTextView;
    /**
     * Number of cart rows, kept in step with the badge; openCart refuses to open the cart while
     * this is zero.
     */
    public int cartCount = 0;
    /**
     * Stays null when no merchant row exists, and startPaymentConfirm then blocks payment.
     */
    public String merchantKey;
    public int gatewayType;
    public String branchId;
    /**
     * True when the loaded row's didExistInCart column is 1; makes the add button ask before
     * adding another copy.
     */
    public boolean alreadyInCart;
    public String merchantLogo;
    public String merchantName;

    public ProductApiInterface apiInterface;
    public CompositeDisposable disposables;
    /**
     * Delivery address returned by the add-address screen; while null, order requests carry null
     * address fields.
     */
    public Address address;

    public String className;
    public String branchName;
    /**
     * Id of the delivery option chosen for buying, sent in the order payment line; stays 0 when no
     * option was picked.
     */
    public int selectedDeliveryId = 0;

    /**
     * Stores the product id in the arguments, so the id survives re-creation of the fragment by
     * the system.
     */
    public static ProductDetailFragment newInstance(String productId) {
        Bundle args = new Bundle();
        ProductDetailFragment fragment = new ProductDetailFragment();
        args.putString(EXTRA_PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the cart badge appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // The API client, disposables, product id and database are set up first, because the
        // merchant and profile queries below depend on them.
        apiInterface = APIClient.getClient(activity).create(ProductApiInterface.class);
        disposables = new CompositeDisposable();
        productId = getArguments().getString(EXTRA_PRODUCT_ID);

        database = new DatabaseHelper(activity);

        productImageView = view.findViewById(R.id.product_detail_imageview);
        titleTextView = view.findViewById(R.id.product_detail_title_textview);
        descTextView = view.findViewById(R.id.product_detail_desc_textview);
        priceTextView = view.findViewById(R.id.product_detail_price_textview);
        shippingCostTextView = view.findViewById(R.id.product_detail_shipping_cost_textview);
        shippingLocationTextView = view.findViewById(R.id.product_detail_shipping_location_textview);
        descDivider = view.findViewById(R.id.desc_divider);

        View buyButton = view.findViewById(R.id.product_detail_buy_btn);
        View addButton = view.findViewById(R.id.product_detail_add_btn);

        // Both reads run synchronously and fill fields (merchant key, student contact, branch)
        // that later order requests need.
        loadPaymentGateway();
        loadStudentProfile();

        reloadData();

        addButton.setOnClickListener(view1 -> onAddToCartClicked());

        buyButton.setOnClickListener(view12 -> onBuyClicked());
    }

    @Override
    public String getFragmentName() {
        return ProductDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_product_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending availability or payment call so its callback does not reach a
        // destroyed fragment.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Loader 0 is dropped when the screen pauses; refresh restarts it, so product data is read
        // again each time refresh runs.
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void refresh() {
        // restartLoader re-queries the product even if loader 0 already exists; the badge count is
        // then re-read from the database.
        getLoaderManager().restartLoader(0, null, this);
        refreshCartCount();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_options_product, menu);
        menu.findItem(R.id.menu_shopping_cart).setVisible(true);
        // The cart icon uses a custom action view, so its taps are handled by this listener rather
        // than by onOptionsItemSelected.
        View v = menu.findItem(R.id.menu_shopping_cart).getActionView();
        // The badge view only exists once the menu is created, which is why refreshCartCount
        // checks it for null.
        cartCountTextView = v.findViewById(R.id.shopping_cart_count);
        cartCountTextView.setText(String.valueOf(cartCount));
        cartCountTextView.setVisibility(View.VISIBLE);
        v.setOnClickListener(view -> openCart());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the up arrow, is treated as back.
        if (item.getItemId() == R.id.menu_shopping_cart) {
            openCart();
        } else {
            activity.onBackPressed();
        }
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Query for the single product row for this user and session, including extra columns such
        // as didExistInCart.
        return database.queryProductsInCart(productId, studentId, databaseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor is ignored and the views keep whatever they showed before.
        if (data != null) {
            bindProduct(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void bindProduct(Cursor data) {
        // Only the first row is used; an empty cursor leaves product and the views unchanged.
        if (data.moveToFirst()) {

            // Columns are looked up by name; the ID read here also keys the delivery option query
            // below.
            int id = data.getInt(data.getColumnIndex("ID"));
            String productName = data.getString(data.getColumnIndex("ProductName"));
            String price = data.getString(data.getColumnIndex("Price"));
            String deliveryDays = data.getString(data.getColumnIndex("DeliveryDays"));
            String desc = data.getString(data.getColumnIndex("ProductDescription"));
            int sellerId = data.getInt(data.getColumnIndex("SellerMasterID"));
            int classId = data.getInt(data.getColumnIndex("StudentClassId"));
            String createdDate = data.getString(data.getColumnIndex("CreatedDate"));
            String updatedDate = data.getString(data.getColumnIndex("UpdatedDate"));
            String shipping = data.getString(data.getColumnIndex("Shipping"));
            String shippingLocation = data.getString(data.getColumnIndex("ShippingLocation"));
            String suggestedText = data.getString(data.getColumnIndex("SuggestedProductText"));
            String imageUrl = data.getString(data.getColumnIndex("ProductImages"));

            int availability = data.getInt(data.getColumnIndex("IsAvailable"));
            // Availability is stored as an integer where only 1 means available.
            boolean isAvailable = (availability == 1);

            int cartStatus = data.getInt(data.getColumnIndex("didExistInCart"));
            alreadyInCart = (cartStatus == 1);

            // Options come from a second query and are null when the product has none.
            List<DeliveryOption> options = loadDeliveryOptions(id);

            product = new Product(id, productName, isAvailable, price, deliveryDays, desc, sellerId, createdDate,
                    updatedDate, shipping, classId, shippingLocation, suggestedText, imageUrl, options);

            bindProductDetails();
        }
    }

    /**
     * Bind product detail views.
     */
    public void bindProductDetails() {

        if (product != null) {

            // DecimalFormat uses only the last grouping interval, so this groups by threes with
            // two decimals: 1234567.5 prints as 1,234,567.50.
            DecimalFormat priceFormat = new DecimalFormat("##,##,##,###.00");

            // Pixels per dp truncated to an int, e.g. 2 on a 2.0 density screen, giving a 160 by
            // 160 pixel image request below.
            int deviceDensity = (int) UiUtils.dpToPx(1, activity.getResources());

            titleTextView.setText(product.getProductName());
            // An empty description hides both the text and its divider so no blank section
            // remains.
            if (TextUtils.isEmpty(product.getProductDescription())) {
                descTextView.setVisibility(View.GONE);
                descDivider.setVisibility(View.GONE);
            } else {
                descTextView.setVisibility(View.VISIBLE);
                descDivider.setVisibility(View.VISIBLE);
                descTextView.setText(Html.fromHtml(product.getProductDescription().toString()));
            }

            if (product.getPrice() != null) {
                // The price is stored as text and parsed here; e.g. "1500" shows as Item Cost: INR
                // 1,500.00.
                priceTextView.setText(Html.fromHtml("Item Cost: <b>INR " + priceFormat.format(Double.parseDouble(product.getPrice())) + "</b>"));
            }

            String shipping = product.getShipping();
            // Any shipping text containing Free, such as "Free delivery", is shortened to just
            // Free.
            if (shipping.contains("Free")) {
                shipping = "Free";
            }

            shippingCostTextView.setText(Html.fromHtml("Shipping Cost: <b>" + shipping + "</b>"));
            shippingLocationTextView.setText(Html.fromHtml("Shipping Location: <b>" + product.getShippingAddress() + "</b>"));

            Glide.with(activity)
                    .load(product.getProductImages())
                    .override(80 * deviceDensity, 80 * deviceDensity)
                    .fitCenter()
                    .placeholder(R.drawable.bg_product_placeholder)
                    .into(productImageView);

        }
    }

    /**
     * The server list is not read; the product's cart flag is set to false in the database for
     * this user and session, then the screen reloads.
     */
    public void refreshCart(List<Integer> data) {
        database.updateAvailability(productId, studentId, databaseId, false);
        refresh();
    }

    /**
     * Open activity for shopping cart.
     */
    public void openCart() {
        // An empty cart shows a toast instead of opening the cart screen.
        if (cartCount > 0) {
            Intent i = new Intent(activity, WallDetailsActivity.class);
            i.putExtra("CardType", "ShoppingCart");
            startActivity(i);
        } else {
            UiUtils.showToast(activity, "Your cart is empty.");
        }
    }

    /**
     * User clicked to add item to cart.
     */
    public void onAddToCartClicked() {
        // Adding a second copy is allowed, but only after the user confirms.
        if (alreadyInCart) { // already added
            UiUtils.showConfirmDialog(activity, "Yes", "No", "You have already added this item in your cart. Do you want to add it again in your cart?", () -> chooseDeliveryOption());
        } else {
            chooseDeliveryOption();
        }
    }

    public void chooseDeliveryOption() {
        // No options gives delivery id 0 named School; exactly one option is used without asking;
        // more than one opens a chooser.
        if (product == null) {
            return;
        }
        if (product.getDeliveryOptions() == null || product.getDeliveryOptions().isEmpty()) {
            addToCart(0, "School");
        } else if (product.getDeliveryOptions().size() == 1) {
            addToCart(product.getDeliveryOptions().get(0).getID(), product.getDeliveryOptions().get(0).getName());
        } else {
            showDeliveryOptionDialog();
        }
    }

    // open activity to add address.
    public void openAddAddress() {
        Intent i = new Intent(activity, WallDetailsActivity.class);
        i.putExtra("CardType", "AddAddress");
        // Request code 100 is matched in onActivityResult to pick up the new address.
        startActivityForResult(i, 100);
    }

    public void showDeliveryOptionDialog() {
        // Rows show each DeliveryOption through its toString; tapping row i adds the item with
        // that option and closes the dialog, while Cancel adds nothing.
        final ArrayAdapter<DeliveryOption> adapter = new ArrayAdapter<>(activity, R.layout.simple_list_item, product.getDeliveryOptions());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.product_delivery_option_title);
        // Row 0 starts checked, but nothing is added until a row is tapped.
        builder.setSingleChoiceItems(adapter, 0, (dialogInterface, i) -> {
            addToCart(product.getDeliveryOptions().get(i).getID(), product.getDeliveryOptions().get(i).getName());
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }

    public void addToCart(int deliveryOptionId, String deliveryOption) {

        // The insert returns a Uri whose last segment is the new row id; only an all-digit id
        // counts as success, and only then are the count, badge and confirmation dialog updated.
        Uri uri = database.insertProductOrder(productId, studentId, databaseId, String.valueOf(deliveryOptionId), deliveryOption);
        String id = uri.getLastPathSegment();
        if (id != null && TextUtils.isDigitsOnly(id)) {
            cartCount++;
            cartCountTextView.setText(String.valueOf(cartCount));
            showAddedToCartDialog();
        }
    }

    public void showAddedToCartDialog() {
        // Continue shopping maps to onLoadStart and goes back; check out maps to onLoadFinish and
        // opens the cart.
        UiUtils.showDialog(activity, getString(R.string.product_continue_shopping),
                getString(R.string.product_check_out), getString(R.string.product_added_to_cart_success),
                new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        activity.onBackPressed();
                    }

                    @Override
                    public void onLoadFinish() {
                        openCart();
                    }
                });
    }

    public void refreshCartCount() {
        // Re-reads the count from the database so the badge matches rows added on other screens.
        cartCount = database.countCartItems(studentId, databaseId);
        if (cartCountTextView != null) {
            cartCountTextView.setText(String.valueOf(cartCount));
        }
    }

    /**
     * User clicked to buy this item immediately.
     */
    public void onBuyClicked() {
        startPaymentConfirm();
    }

    public void startPaymentConfirm() {
        // Checks run in order: network first, then a loaded merchant key; only after both is the
        // user asked to confirm, which starts the delivery steps.
        if (!UiUtils.isNetworkAvailable(activity)) {
            UiUtils.showToast(activity, getString(R.string.error_no_internet));
        } else if (merchantKey == null) {
            String error = getString(R.string.payment_gatway_error);
            UiUtils.showToast(activity, error);
        } else {
            UiUtils.showConfirmDialog(activity, "Yes", "No", "Proceed to payment?", () -> checkDeliveryThenProceed());
        }
    }

    /**
     * Called when activity result received.
     *
     * @param requestCode {int}
     * @param resultCode  {int}
     * @param data        {Intent}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-address result with RESULT_OK and a non-null Address continues, and it goes
        // straight to the server availability request because the delivery option was already
        // chosen before that screen opened.
        if (data != null) {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                address = (Address) data.getSerializableExtra("Address");
                if (address != null) {
                    requestAvailability();
                }
            }
        }
    }

    public void requestAvailability() {

        // Progress is hidden again in onAvailabilityResponse or onError.
        showProgress(true);

        ProductAvailabilityRequest request = new ProductAvailabilityRequest();
        request.AppVersion = getString(R.string.appversion);
        request.BranchMasterID = branchId;
        request.DatabaseID = databaseId;
        request.ProductIDs = productId;
        request.SelectedSessionMasterID = sessionMasterId;
        // buildOrderRequest calls generateOrderId, so every availability check starts with a new
        // order id.
        request.OrderPaymentRequest = buildOrderRequest();

        // Network work runs on the io scheduler and the result arrives on the main thread, where
        // views may be touched.
        Disposable disposable = apiInterface.checkProductAvailability(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAvailabilityResponse,
                        this::onError);

        disposables.add(disposable);
    }

    public GenerateOrderRequest buildOrderRequest() {
        // Without an address the five address fields are sent as null; otherwise they come from
        // the saved Address.
        if (address == null) {
            return new GenerateOrderRequest(
                    studentId,
                    databaseId,
                    generateOrderId(),
                    studentEmail,
                    studentMobile,
                    product.getPrice(),
                    String.valueOf(gatewayType),
                    studentName,
                    merchantKey,
                    productId,
                    branchId,
                    getString(R.string.appversion),
                    branchName,
                    className,
                    null,
                    null,
                    null,
                    null,
                    null,
                    buildOrderPayments());
        } else {
            return new GenerateOrderRequest(
                    studentId,
                    databaseId,
                    generateOrderId(),
                    studentEmail,
                    studentMobile,
                    product.getPrice(),
                    String.valueOf(gatewayType),
                    studentName,
                    merchantKey,
                    productId,
                    branchId,
                    getString(R.string.appversion),
                    branchName,
                    className,
                    address.getAddress(),
                    address.getPincode(),
                    address.getCity(),
                    address.getState(),
                    address.getCountry(),
                    buildOrderPayments());
        }
    }

    /**
     * Id is studentId, a dash, the current time as yyyyMMddHHmmss, an underscore and databaseId;
     * two calls in the same second give the same id.
     */
    public String generateOrderId() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateTime = sdf.format(new Date());
        orderId = studentId + "-" + dateTime + "_" + databaseId;
        return orderId;
    }

    public List<OrderPayment> buildOrderPayments() {
        List<OrderPayment> data = new ArrayList<>();
        // One payment line for this product with the chosen delivery option and seller; it reads
        // the orderId field, which is already fresh because Java evaluates arguments left to right
        // and generateOrderId comes before this call.
        data.add(new OrderPayment(orderId, product.getID(), selectedDeliveryId, product.getSellerMasterID(), product.getPrice()));
        return data;
    }

    public void onAvailabilityResponse(String response) {
        try {
            showProgress(false);
            // Code 1 opens checkout; code 0 shows the server message and clears the product's cart
            // flag; any other code shows a connection error. A null parse result does nothing, and
            // parse errors show a connection error.
            ProductAvailability availability = new Gson().fromJson(response, ProductAvailability.class);

            if (availability != null) {
                if (availability.getResponseCode() == 1) {
                    openRazorpayCheckout();
                } else if (availability.getResponseCode() == 0) {
                    UiUtils.showToast(activity, availability.getMessage());
                    refreshCart(availability.getData());
                } else {
                    UiUtils.showToast(activity, getString(R.string.error_connection_failed));
                }
            }

        } catch (Exception e) {
            UiUtils.showToast(activity, getString(R.string.error_connection_failed));
            e.printStackTrace();
        }
    }

    public void loadPaymentGateway() {
        // Reads the first merchant row; with none, merchantKey stays null and buying is blocked.
        // The cursor is closed whether or not a row was found.
        Cursor data = database.getStudentDatabaseRecords(studentId, databaseId);
        if (data != null && data.moveToFirst()) {
            merchantKey = data.getString(data.getColumnIndex("MerchantKey"));
            gatewayType = data.getInt(data.getColumnIndex("GatewayType"));
            merchantLogo = data.getString(data.getColumnIndex("MerchantLogo"));
            merchantName = data.getString(data.getColumnIndex("MerchantName"));
        }
        if (data != null) {
            data.close();
        }
    }

    public void loadStudentProfile() {
        // Fills branch and student contact fields from the first profile row; they are sent in
        // every order and payment request.
        Cursor data = database.getStudentProfile(studentId);
        if (data != null) {
            if (data.moveToFirst()) {
                branchId = data.getString(data.getColumnIndex("Student_BranchID"));
                studentName = data.getString(data.getColumnIndex("Student_FirstName"));
                studentEmail = data.getString(data.getColumnIndex("Student_PrimaryEmailID"));
                studentMobile = data.getString(data.getColumnIndex("Student_PrimaryMobileNo"));
                className = data.getString(data.getColumnIndex("Class_Name"));
                branchName = data.getString(data.getColumnIndex("BranchName"));
            }
            data.close();
        }
    }

    /**
     * Open Razorpay checkout with the merchant key.
     */
    public void openRazorpayCheckout() {

        final Checkout checkout = new Checkout();
        checkout.setKeyID(merchantKey);

        try {
            JSONObject opts = new JSONObject();
            opts.put("name", merchantName);
            opts.put("description", "");
            opts.put("image", merchantLogo);
            opts.put("currency", "INR");
            // E.g. a price of "250.50" is sent as 25050.
            opts.put("amount", Math.round(Double.parseDouble(product.getPrice()) * 100)); // multiply by 100 to convert in paise. 1 INR = 100 paise.

            JSONObject theme = new JSONObject();
            theme.put("color", "#5398FF");

            JSONObject notes = new JSONObject();
            // The order id from the availability request is attached as a note, linking the
            // payment to that order.
            notes.put("OrderID", orderId);

            JSONObject pre = new JSONObject();
            pre.put("email", studentEmail);
            pre.put("contact", studentMobile);

            opts.put("prefill", pre);
            opts.put("theme", theme);
            opts.put("notes", notes);

            checkout.open(activity, opts);
        } catch (Exception e) {
            // A failure while building the options or opening checkout only shows the error; no
            // order is posted in that case.
            UiUtils.showToast(activity, "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Submits the order with the given Razorpay payment ID.
     *
     * @param razorpayPaymentID {String}
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        submitRazorPayOrder(razorpayPaymentID);
    }

    /**
     * The price is formatted to two decimals, e.g. "1500" becomes 1500.00, and sent with the same
     * orderId used in checkout.
     */
    public OrderRazorPayRequest buildPaymentRequest(String razorpayPaymentID) {
        return new OrderRazorPayRequest(getString(R.string.appversion),
                branchId,
                studentId,
                databaseId,
                studentEmail,
                productId,
                studentMobile,
                merchantKey,
                studentName,
                orderId,
                String.format(Locale.US, "%.2f", Double.parseDouble(product.getPrice())),
                String.valueOf(gatewayType),
                razorpayPaymentID,
                className,
                branchName);
    }

    /**
     * Posts the payment result of the current order to the server.
     *
     * @param razorpayPaymentID {String} Payment ID from Razorpay, empty when the payment failed.
     */
    public void submitRazorPayOrder(String razorpayPaymentID) {

        showProgress(true);

        // The server reply goes with the payment id to the two-argument onPaymentSuccess; failures
        // go to onError.
        Disposable disposable = apiInterface.postRazorPayOrderResponse(buildPaymentRequest(razorpayPaymentID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPaymentSuccess(response, razorpayPaymentID),
                        this::onError);

        disposables.add(disposable);
    }

    /**
     * Shared error handler for both network calls: hides progress and shows the throwable's
     * message.
     */
    public void onError(Throwable throwable) {
        showProgress(false);
        UiUtils.showToast(activity, throwable.getMessage());
        throwable.printStackTrace();
    }

    public void onPaymentSuccess(String response, String transactionId) {
        try {
            showProgress(false);
            // Only ResponseCode 1 starts a background sync of seller data and shows the success
            // dialog, whose dismissal goes back; other codes after a payment say the order was not
            // received.
            if (new JSONObject(response).getInt("ResponseCode") == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("MemberID", studentId);
                bundle.putString("com.valtaren.service.extra.DataId", databaseId);
                bundle.putString("MessageType", "SellerData");
                SyncIntentService.startSyncWithData(activity, studentId, databaseId, bundle);
                UiUtils.showMessage(activity, "Order received Successful.\nTXN ID: " + transactionId, () -> {
                    activity.onBackPressed();
                });
            } else if (!transactionId.isEmpty()) {
                UiUtils.showMessage(activity, "Order not received.\nTXN ID: " + transactionId);
            }
        } catch (Exception e) {
            UiUtils.showToast(activity, getString(R.string.error_connection_failed));
            e.printStackTrace();
        }
    }

    public void onPaymentFailed(int i, String error) {
        // Code 0 replaces the message with a cancellation text; any other code shows the given
        // error.
        if (i == 0) { // User cancelled payment
            error = "Payment cancelled by user";
        }
        UiUtils.showToast(activity, error);
        // The outcome is still posted to the server, with an empty payment id.
        submitRazorPayOrder("");
    }

    /**
     * Load delivery option of given product ID.
     *
     * @param id {int}
     * @return {List<DeliveryOption>}
     */
    public List<DeliveryOption> loadDeliveryOptions(int id) {
        // Returns null, never an empty list, when the cursor is null or has no rows, so callers
        // must check for null.
        List<DeliveryOption> data = null;
        Cursor cursor = database.getProductCursor(String.valueOf(id), studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Sized to the row count, since each row becomes one option.
                data = new ArrayList<>(cursor.getCount());
                do {
                    int deliveryId = cursor.getInt(cursor.getColumnIndex("ID"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    data.add(new DeliveryOption(deliveryId, name, code));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return data;
    }

    // check if selected item has multiple delivery option or not.
    public void checkDeliveryThenProceed() {

        if (product == null) {
            return;
        }
        // With no options the current selectedDeliveryId is kept and the flow goes straight to
        // checkAvailability.
        if (product.getDeliveryOptions() != null) {

            if (product.getDeliveryOptions().size() > 1) {
                final ArrayAdapter<DeliveryOption> adapter = new ArrayAdapter<>(activity, R.layout.simple_list_item, product.getDeliveryOptions());

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.product_delivery_option_title);
                // The chosen option's id is stored first; picking "Your Address" in any letter
                // case with no saved address opens the address screen, and onActivityResult
                // resumes the flow.
                builder.setSingleChoiceItems(adapter, 0, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    selectedDeliveryId = product.getDeliveryOptions().get(i).getID();
                    if ((product.getDeliveryOptions().get(i).getName().equalsIgnoreCase("Your Address")) && address == null) {
                        openAddAddress();
                    } else {
                        checkAvailability();
                    }
                });

                builder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());
                builder.show();
                // The rest of the flow continues from the dialog's click handler, so it must not
                // fall through here.
                return;
            } else { // Only 1 delivery option available
                // With one option, "Your Address" and no saved address opens the address screen
                // and stops; otherwise the option id is stored and the flow goes on.
                if ((product.getDeliveryOptions().get(0).getName().equalsIgnoreCase("Your Address"))) {
                    selectedDeliveryId = product.getDeliveryOptions().get(0).getID();
                    if (address == null) {
                        openAddAddress();
                        return;
                    }
                } else {
                    selectedDeliveryId = product.getDeliveryOptions().get(0).getID();
                }
            }
        }

        checkAvailability();
    }

    // check if product is available to buy or not.
    public void checkAvailability() {
        // The locally stored availability flag is checked first, so an unavailable product never
        // reaches the server request.
        if (product.getIsAvailable()) {
            requestAvailability();
        } else {
            UiUtils.showToast(activity, "Item is not available");
        }
    }
}
