/*
 * Shows one cart entry loaded from the local database and lets the user delete it or change its
 * delivery option. The Factory stores the cart id in the fragment arguments, and onViewCreated
 * reads it back, creates the database helper and binds the views. Loader 0 queries the cart row,
 * and onLoadFinished passes the cursor to loadCart. loadCart builds a Product, with a second query
 * for its delivery options, then a Cart, and populateViews fills the screen from it. The cart, the
 * cart id and the helper are shared by the dialogs, and the delivery-option dialog needs a loaded
 * cart.
 */
package com.valtaren.ui.fragment.shopping;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.valtaren.model.cart.Cart;
import com.valtaren.model.seller.DeliveryOption;
import com.valtaren.model.seller.Product;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ActionCallback;
import unnamed.DatabaseHelper;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import android.support.v4.content.Loader;

/**
 * Implements the loader callbacks itself, so restartLoader(0, null, this) in refresh sends results
 * back into onLoadFinished.
 */
public final class CartItemDetailFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Shared factory with no state; newInstance delegates to it.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Argument key that the factory writes the cart id under and onViewCreated reads it from. Both
     * go through getCartIdKey, so they always use the same key.
     */
    public final String cartIdExtraKey = "EXTRA_CART_ID";
    /**
     * Set from the arguments in onViewCreated. It keys the cart query, the delivery-option update
     * and the delete.
     */
    public String cartId;
    public ImageView productImageView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView priceTextView;
    public TextView shippingCostTextView;
    public TextView shippingLocationTextView;
    /**
     * Null until the loader delivers a row; populateViews does nothing while it is null.
     */
    public Cart cart;
    public View divider;
    /**
     * Created in onViewCreated. The loader, the delivery-option lookup and both dialogs read it.
     */
    public DatabaseHelper dataBaseManager;
    public TextView updateLocationTextView;

    public static final CartItemDetailFragment newInstance(String cartId) {
        return FACTORY.create(cartId);
    }

    public final String getCartIdKey() {
        return this.cartIdExtraKey;
    }

    @Override
    public String getFragmentName() {
        String name = CartItemDetailFragment.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
        return name;
    }

    @Override
    public String getTitle() {
        String string = getString(R.string.title_product_list);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.title_product_list)");
        return string;
    }

    /**
     * Reads the product columns from the current row of the cart-item cursor, so the caller must
     * already have moved to a row. IsAvailable maps 1 to true and any other value to false. The
     * two string arguments after the seller id are passed as empty strings. The delivery options
     * come from a separate query made here, so each call opens one more cursor.
     */
    public final Product createProduct(Cursor cursor, int productId) {
        String productName = cursor.getString(cursor.getColumnIndex("ProductName"));
        String price = cursor.getString(cursor.getColumnIndex("Price"));
        String deliveryTime = cursor.getString(cursor.getColumnIndex("DeliveryDays"));
        String desc = cursor.getString(cursor.getColumnIndex("ProductDescription"));
        int sellerId = cursor.getInt(cursor.getColumnIndex("SellerMasterID"));
        int studentClassId = cursor.getInt(cursor.getColumnIndex("StudentClassId"));
        String shipping = cursor.getString(cursor.getColumnIndex("Shipping"));
        String shippingLoc = cursor.getString(cursor.getColumnIndex("ShippingLocation"));
        String suggestedProductText = cursor.getString(cursor.getColumnIndex("SuggestedProductText"));
        String productImages = cursor.getString(cursor.getColumnIndex("ProductImages"));
        boolean isAvailable = cursor.getInt(cursor.getColumnIndex("IsAvailable")) == 1;

        return new Product(productId, productName, isAvailable, price, deliveryTime, desc,
                sellerId, "", "", shipping,
                studentClassId, shippingLoc,
                suggestedProductText, productImages, loadDeliveryOptions(productId));
    }

    /**
     * Queries the option rows for this product with the fragment's student and database ids and
     * maps each row to a DeliveryOption. Returns null, not an empty list, when the cursor is null
     * or has no rows. Otherwise the list is sized to the row count, so three rows give a list of
     * three. A non-null cursor is closed in both cases.
     */
    public final List<DeliveryOption> loadDeliveryOptions(int productId) {
        List<DeliveryOption> deliveryOptions = null;
        SchoolDataAccess dbHelper = this.dataBaseManager;
        // Throws a NullPointerException if called before onViewCreated has created the helper.
        if (dbHelper == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Cursor productCursor = dbHelper.getProductCursor(String.valueOf(productId), this.studentId, this.databaseId);
        if (productCursor != null) {
            Integer integer;
            // moveToFirst both places the do-while on the first row and tells whether any row
            // exists. An empty cursor leaves the count null and skips the loop.
            if (productCursor.moveToFirst()) {
                integer = Integer.valueOf(productCursor.getCount());
            } else {
                integer = null;
            }
            if (integer != null) {
                deliveryOptions = new ArrayList<>(integer.intValue());
                do {
                    int id = productCursor.getInt(productCursor.getColumnIndex("ID"));
                    String name = productCursor.getString(productCursor.getColumnIndex("Name"));
                    String code = productCursor.getString(productCursor.getColumnIndex("Code"));
                    // Name and code must be non-null; a null column value makes these checks
                    // throw.
                    Intrinsics.checkExpressionValueIsNotNull(name, "name");
                    Intrinsics.checkExpressionValueIsNotNull(code, "code");
                    deliveryOptions.add(new DeliveryOption(id, name, code));
                } while (productCursor.moveToNext());
            }

            productCursor.close();
        }
        return deliveryOptions;
    }

    /**
     * Uses only the first row. An empty cursor leaves cart and the views as they were. On success,
     * the delivery option id and the code column are copied onto the new Cart before populateViews
     * reads them.
     */
    public final void loadCart(Cursor cartItemCursor) {
        if (cartItemCursor.moveToFirst()) {
            int cartId = cartItemCursor.getInt(cartItemCursor.getColumnIndex("id"));
            int serverCartId = cartItemCursor.getInt(cartItemCursor.getColumnIndex("cartServerId"));
            int productId = cartItemCursor.getInt(cartItemCursor.getColumnIndex("productId"));
            int quantity = cartItemCursor.getInt(cartItemCursor.getColumnIndex("quantity"));
            int deliveryOptionId = cartItemCursor.getInt(cartItemCursor.getColumnIndex("deliveryOptionId"));
            // The option's code column is what gets stored as the option name and later shown as
            // the shipping location.
            String deliveryOptionName = cartItemCursor.getString(cartItemCursor.getColumnIndex("deliveryOptionCode"));
            String footerText = cartItemCursor.getString(cartItemCursor.getColumnIndex("FooterHelpText"));
            Product product = this.createProduct(cartItemCursor, productId);
            this.cart = new Cart(cartId, serverCartId, productId, quantity, product, footerText);
            if (this.cart != null) {
                this.cart.setDeliveryOptionId(deliveryOptionId);
            }
            if (this.cart != null) {
                this.cart.setDeliveryOptionName(deliveryOptionName);
            }
            this.populateViews();
        }
    }

    /**
     * Fills every view from cart and its product, and the null checks skip any view not found in
     * the layout. The activity must be attached, since this reads its resources and starts a Glide
     * load through it.
     */
    public final void populateViews() {
        if (this.cart != null) {
                Product product;
            if (this.cart != null) {
                product = this.cart.getProduct();
            } else {
                product = null;
            }
            // DecimalFormat uses the last grouping interval, so this groups by three and always
            // shows two decimals. A price of "1500" shows as 1,500.00, and "0.5" shows as .50
            // because no integer digit is required.
            DecimalFormat priceFormat = new DecimalFormat("##,##,##,###.00");
                int padding;
            Activity dialogActivity = this.activity;
            Intrinsics.checkExpressionValueIsNotNull(dialogActivity, "mActivity");
            // 80dp in pixels, the image size used below.
            padding = (int) UiUtils.dpToPx(80.0F,
                    dialogActivity.getResources());
            if (this.titleTextView != null) {
                this.titleTextView.setText(product.getProductName());
            }
            if (this.descriptionTextView != null) {
                this.descriptionTextView.setText(Html.fromHtml(product.getProductDescription()));
            }

            if (product.getPrice() != null) {
                if (this.priceTextView != null) {
                    // The price must parse as a double, or parseDouble throws
                    // NumberFormatException. For "1500" the HTML becomes Item Cost: <b>INR
                    // 1,500.00</b>.
                    this.priceTextView.setText(Html.fromHtml("Item Cost: " + "<b>INR " + priceFormat.format(Double.parseDouble(product.getPrice())) + "</b>"));
                }
            }
                String shippingCostToDisplay;
            // A product without shipping text stops here with a NullPointerException before the
            // rest of the views are filled.
            if (product.getShipping() == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // any shipping text that mentions "Free" is shown as just "Free"
            if (StringsKt.contains(product.getShipping(), (CharSequence) "Free", false)) {
                shippingCostToDisplay = "Free";
            } else {
                // The match above is case-sensitive, so text with a lower-case "free" comes here
                // and is shown as stored.
                shippingCostToDisplay = product.getShipping();
            }
                if (this.shippingCostTextView != null) {
                String shippingCostText = "Shipping Cost: ";
                shippingCostText = shippingCostText + "<b>" + shippingCostToDisplay + "</b>";
                this.shippingCostTextView.setText(Html.fromHtml(shippingCostText));
            }
            if (this.shippingLocationTextView != null) {
                StringBuilder locationText = new StringBuilder();
                // The location is the delivery option name stored on the cart, prefixed with "At".
                locationText.append("Shipping Location: <b>At ");
                Cart currentCart = this.cart;
                if (currentCart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                locationText.append(currentCart.getDeliveryOptionName()).append("</b>");
                this.shippingLocationTextView.setText(Html.fromHtml(locationText.toString()));
            }

            // Loads the image into the 80dp square computed above, scaled with fitCenter, with a
            // placeholder shown while it loads.
            DrawableRequestBuilder beforeApplying = Glide.with(this.activity).load(product.getProductImages());
            int dimension = padding;
            beforeApplying.override(dimension, dimension).fitCenter().placeholder(R.drawable.bg_product_placeholder).into(productImageView);
            // Makes the change-location link visible only when the product has more than one
            // option. With zero or one option, or a null list, the link's visibility is not
            // changed here.
            if (product.getDeliveryOptions() != null) {
                Integer optionCount = product.getDeliveryOptions().size();
                if (optionCount > 1) {
                    if (this.updateLocationTextView != null) {
                        this.updateLocationTextView.setVisibility(View.VISIBLE);
                    }

                }
            }
            // An empty or null description hides both the description and its divider. Otherwise
            // both are shown and the description is set again as plain text, replacing the styled
            // text set earlier.
            if (TextUtils.isEmpty(product.getProductDescription())) {
                if (this.descriptionTextView != null) {
                    this.descriptionTextView.setVisibility(View.GONE);
                }
                if (this.divider != null) {
                    this.divider.setVisibility(View.GONE);
                }

            } else {

                if (this.descriptionTextView != null) {
                    this.descriptionTextView.setVisibility(View.VISIBLE);
                }

                if (this.divider != null) {
                    this.divider.setVisibility(View.VISIBLE);
                }
                if (this.descriptionTextView != null) {
                    this.descriptionTextView.setText(Html.fromHtml(product.getProductDescription()).toString());
                }

            }

        }
    }

    /**
     * Requires the arguments written by the factory; without them this throws a
     * NullPointerException. onCreateLoader reads cartId and the helper, so both are set here ahead
     * of reloadData.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle args = this.getArguments();
        if (args == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            String argCartId = args.getString(this.getCartIdKey());
            this.cartId = argCartId;
            this.dataBaseManager = new DatabaseHelper(activity);
            // The delete, buy and add buttons must exist in the layout; these checks throw if any
            // is missing.
            View delBtn = view.findViewById(R.id.product_detail_delete_btn);
            Intrinsics.checkExpressionValueIsNotNull(delBtn, "view.findViewById(R.id.product_detail_delete_btn)");
            this.productImageView = (ImageView) view.findViewById(R.id.product_detail_imageview);
            this.titleTextView = (TextView) view.findViewById(R.id.product_detail_title_textview);
            this.descriptionTextView = (TextView) view.findViewById(R.id.product_detail_desc_textview);
            this.priceTextView = (TextView) view.findViewById(R.id.product_detail_price_textview);
            this.shippingCostTextView = (TextView) view.findViewById(R.id.product_detail_shipping_cost_textview);
            this.shippingLocationTextView = (TextView) view.findViewById(R.id.product_detail_shipping_location_textview);
            this.updateLocationTextView = (TextView) view.findViewById(R.id.product_detail_update_location_textview);
            this.divider = view.findViewById(R.id.desc_divider);
            View buyBtn = view.findViewById(R.id.product_detail_buy_btn);
            Intrinsics.checkExpressionValueIsNotNull(buyBtn, "view.findViewById(R.id.product_detail_buy_btn)");
            View addBtn = view.findViewById(R.id.product_detail_add_btn);
            Intrinsics.checkExpressionValueIsNotNull(addBtn, "view.findViewById(R.id.product_detail_add_btn)");
            delBtn.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CartItemDetailFragment.this.showDeleteConfirmation();
                }
            }));
            // Tapping the link opens the delivery option picker.
            if (this.updateLocationTextView != null) {
                this.updateLocationTextView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CartItemDetailFragment.this.showDeliveryOptionDialog();
                    }
                }));
            }

            if (this.updateLocationTextView != null) {
                // Keeps the flags already set on the paint and adds the underline flag to them.
                TextView locationView = this.updateLocationTextView;
                TextView flagsSource = this.updateLocationTextView;
                Integer paintFlags;
                if (flagsSource != null) {
                    paintFlags = flagsSource.getPaintFlags();
                } else {
                    paintFlags = null;
                }

                if (paintFlags != null) {
                    // 8 is the underline paint flag
                    locationView.setPaintFlags( paintFlags | 8);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // This screen offers only deletion, so the layout's buy and add buttons are hidden.
            delBtn.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
            this.reloadData();

        }
    }

    /**
     * Needs a loaded cart whose product has a non-null option list, otherwise it throws a
     * NullPointerException. The ArrayAdapter labels each DeliveryOption by its toString(), and the
     * first item starts checked.
     */
    public final void showDeliveryOptionDialog() {
        Product product;
        if (this.cart != null) {
            product = this.cart.getProduct();
        } else {
            product = null;
        }
        if (product == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        List<DeliveryOption> deliveryOptions = product.getDeliveryOptions();
        if (deliveryOptions == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.simple_list_item, deliveryOptions);
        Activity dialogActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
        builder.setTitle(R.string.product_delivery_option_title);
        builder.setSingleChoiceItems(adapter, 0, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int selectItemIndex) {
                SchoolDataAccess helper;

                // Picking an option saves its id and name for this cart at once, then rewrites the
                // shipping location text with that name, without the "At" prefix, and closes the
                // dialog.
                helper = CartItemDetailFragment.this.dataBaseManager;
                if (helper != null) {
                    helper.updateDeliveryOption(CartItemDetailFragment.this.cartId, CartItemDetailFragment.this.studentId, CartItemDetailFragment.this.databaseId,
                            String.valueOf(CartItemDetailFragment.this.cart.getProduct().getDeliveryOptions().get(selectItemIndex).getID()),
                            CartItemDetailFragment.this.cart.getProduct().getDeliveryOptions().get(selectItemIndex).getName());
                }
                if (CartItemDetailFragment.this.shippingLocationTextView != null) {
                    TextView locationView = CartItemDetailFragment.this.shippingLocationTextView;
                    StringBuilder locationText = new StringBuilder();
                    locationText.append("Shipping Location: <b> ");
                    String optionName = CartItemDetailFragment.this.cart.getProduct().getDeliveryOptions().get(selectItemIndex).getName();
                    locationText.append(optionName).append("</b>");
                    locationView.setText(Html.fromHtml(locationText.toString()));
                }

                dialog.dismiss();
            }
        }));
        // Cancel only closes the dialog, through the shared listener.
        builder.setNegativeButton("Cancel", DismissClickListener.INSTANCE);
        builder.show();
    }

    /**
     * Ignores the loader id and args; every call builds the same cart-item query from cartId, the
     * student id and the database id.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        SchoolDataAccess helper = this.dataBaseManager;
        if (helper == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Loader<Cursor> cartItemLoader = helper.queryCartItems(this.cartId, this.studentId, this.databaseId);
            Intrinsics.checkExpressionValueIsNotNull(cartItemLoader, "dataBaseManager!!.getCar\u2026d, studentId, databaseId)");
            return cartItemLoader;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    /**
     * No reference to the cursor is kept, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Intrinsics.checkParameterIsNotNull(loader, "loader");
    }

    /**
     * A null cursor is ignored and the current screen stays as it is.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Intrinsics.checkParameterIsNotNull(loader, "loader");
        if (data != null) {
            this.loadCart(data);
        }

    }

    /**
     * On Yes, deletes the cart row through deleteStudentRecord, then shows the removed toast and
     * navigates back. The toast and back navigation also run when the helper is null.
     */
    public final void showDeleteConfirmation() {
        String message = this.getString(R.string.cart_item_delete_msg);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.cart_item_delete_msg)");
        UiUtils.showConfirmDialog(this.activity, "Yes", "No", message, (ActionCallback) (new ActionCallback() {
            @Override
            public final void run() {
                SchoolDataAccess localDb = CartItemDetailFragment.this.dataBaseManager;
                if (localDb != null) {
                    localDb.deleteStudentRecord(CartItemDetailFragment.this.cartId, CartItemDetailFragment.this.studentId, CartItemDetailFragment.this.databaseId);
                }
                UiUtils.showToast(CartItemDetailFragment.this.activity, CartItemDetailFragment.this.getString(R.string.product_removed_from_cart_success));
                CartItemDetailFragment.this.activity.onBackPressed();
            }
        }));
    }

    /**
     * Destroys loader 0 on every pause, so no results are delivered while paused; refresh starts
     * it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.getLoaderManager().destroyLoader(0);
    }

    /**
     * Restarting with this fragment as the callback forces a fresh query and a new onLoadFinished.
     */
    @Override
    public void refresh() {
        this.getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * The marker constructor only delegates to the no-argument one, and FACTORY passes null to it.
     */
    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * cartId must be non-null. It is stored under the key getCartIdKey returns, which is where
         * onViewCreated looks for it.
         */
        public final CartItemDetailFragment create(String cartId) {
            Intrinsics.checkParameterIsNotNull(cartId, "cartId");
            CartItemDetailFragment fragment = new CartItemDetailFragment();
            Bundle args = new Bundle();
            args.putString(fragment.getCartIdKey(), cartId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
