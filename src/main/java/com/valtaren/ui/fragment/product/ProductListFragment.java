/*
 * Shows a searchable list of products read from the local database, plus a cart bar that opens the
 * shopping cart. Loader id 0 is restarted by refresh. Its cursor reaches bindProducts through
 * onLoadFinished, and bindProducts builds Product objects, runs one extra query per product for
 * its delivery options, and hands the list to the adapter. Search text goes to the adapter's
 * filter, not to the database query. onPause destroys the loader, so the next refresh creates it
 * from scratch. Tapping a row or the cart bar opens WallDetailsActivity, and a CardType extra
 * chooses what it shows.
 */
package com.valtaren.ui.fragment.product;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaren.WallDetailsActivity;
import com.valtaren.model.seller.DeliveryOption;
import com.valtaren.model.seller.Product;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import android.support.v4.content.Loader;
import unnamed.OnItemClickListener;
import unnamed.ProductAdapter;
import unnamed.UiUtils;

public class ProductListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener {

    /**
     * Clickable cart bar; updateCartSummary shows it only while the cart count is above zero.
     */
    public View checkoutContainer;
    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SearchView searchView;
    public TextView cartItemCountView;
    /**
     * Created in onViewCreated, so the loader callbacks, loadDeliveryOptions and updateCartSummary
     * depend on the view having been created first.
     */
    public DatabaseHelper database;

    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        database = new DatabaseHelper(activity);
        searchView = view.findViewById(R.id.search_edittext);
        recyclerView = view.findViewById(R.id.product_recyclerview);
        checkoutContainer = view.findViewById(R.id.product_checkout_container);
        cartItemCountView = view.findViewById(R.id.product_cart_item_count_textview);
        AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);

        ImageView searchCloseButton = searchView.findViewById(R.id.search_close_btn);
        layoutManager = new LinearLayoutManager(activity);
        // The adapter gets onItemClick as its listener, so row taps arrive here with the adapter
        // position.
        adapter = new ProductAdapter(activity, this::onItemClick);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditText.setHintTextColor(getResources().getColor(R.color.text_color_dark));
        // Keeping the view expanded but unfocused leaves the field visible without grabbing focus
        // when the screen opens; the close button below restores this same state.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        setupSearchView();

        // Clearing the text with submit set to false skips onQueryTextSubmit and its
        // three-character check; search(null) is then called directly.
        searchCloseButton.setOnClickListener(v -> {
            searchView.setQuery("", false);
            searchView.setFocusable(false);
            searchView.setIconified(false);
            searchView.clearFocus();
            search(null);
        });
        checkoutContainer.setOnClickListener(v -> openShoppingCart());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query is emptied on every resume. Because the text is empty, onQueryTextSubmit's
        // length check is not reached; if the field held text, the change listener sees empty text
        // and calls search.
        searchView.setQuery("", true);
        onReload();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        // MessageId carries the adapter's item id for that row, converted to a string, not the row
        // position.
        intent.putExtra("MessageId", String.valueOf(adapter.getItemId(position)));
        intent.putExtra("CardType", "ProductDetail");
        startActivity(intent);
    }

    public final void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.setFocusable(false);
                searchView.setIconified(false);
                searchView.clearFocus();
                // The length is checked after trimming, so "ab  " counts as 2 and is refused with
                // a message, and no search runs. A null query skips the check and is passed to
                // search.
                if (query != null && query.trim().length() < 3) {
                    UiUtils.showMessage(activity, getString(R.string.msg_search_error));
                    return false;
                }
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only filters once the text is empty or null; non-empty text is applied
                // only when it is submitted.
                if (newText == null || newText.trim().length() == 0) {
                    search(newText);
                }
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        try {
            // getLoaderManager and the resource lookups in updateCartSummary need an attached
            // fragment, so a call while detached does nothing.
            if (ProductListFragment.this.activity == null || !ProductListFragment.this.isAdded())
                return;
            // Restarting drops any loader already running under id 0 and builds a new one through
            // onCreateLoader, so products are read again.
            getLoaderManager().restartLoader(0, null, this);
            updateCartSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        reloadData();
    }

    @Override
    public String getFragmentName() {
        return ProductListFragment.class.getName();
    }

    /**
     * Logs, then empties the adapter and redraws the list; the text argument is not used.
     */
    @Override
    public void showDueFeesDialog(String newText) {
        Log.e("ProductList", "showDueFeesListDialog");
        adapter.clearAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void search(String newText) {
        // The adapter is null until onViewCreated runs, so an early call is ignored.
        if (adapter != null)
            adapter.filterProducts(newText);
    }

    @Override
    public String getTitle() {
        return "Product";
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the loader comes from DatabaseHelper and is scoped to the
        // studentId and databaseId fields inherited from BaseFragment.
        return database.getProducts(studentId, databaseId);
    }

    /**
     * Nothing is cleared here: bindProducts copies each row into a Product, so the adapter keeps
     * no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * Returns null, not an empty list, when the cursor is null or has no rows. A non-null cursor
     * is always closed. bindProducts calls this once per product row, so 20 products mean 20 extra
     * queries.
     */
    public final List<DeliveryOption> loadDeliveryOptions(int productId) {
        List<DeliveryOption> shippingOptions = null;
        Cursor cursor = database.getProductCursor(String.valueOf(productId), studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                shippingOptions = new ArrayList<>(cursor.getCount());
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("ID"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    shippingOptions.add(new DeliveryOption(id, name, code));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return shippingOptions;
    }

    /**
     * Starts from the first row whatever the cursor's current position. An empty cursor gives an
     * empty list, which clears the adapter. The cursor is not closed here.
     */
    public final void bindProducts(Cursor cursor) {
        List<Product> products = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String productName = cursor.getString(cursor.getColumnIndex("ProductName"));
                String amount = cursor.getString(cursor.getColumnIndex("Price"));
                String durationDays = cursor.getString(cursor.getColumnIndex("DeliveryDays"));
                String desc = cursor.getString(cursor.getColumnIndex("ProductDescription"));
                int sellerId = cursor.getInt(cursor.getColumnIndex("SellerMasterID"));
                int classId = cursor.getInt(cursor.getColumnIndex("StudentClassId"));
                String createdDate = cursor.getString(cursor.getColumnIndex("CreatedDate"));
                String updatedDate = cursor.getString(cursor.getColumnIndex("UpdatedDate"));
                String shippingMode = cursor.getString(cursor.getColumnIndex("Shipping"));
                String shippingOrigin = cursor.getString(cursor.getColumnIndex("ShippingLocation"));
                String suggestedText = cursor.getString(cursor.getColumnIndex("SuggestedProductText"));
                String images = cursor.getString(cursor.getColumnIndex("ProductImages"));
                // Only the value 1 counts as true; 0 or any other number gives false. The same
                // rule applies to didExistInCart below.
                boolean availability = cursor.getInt(cursor.getColumnIndex("IsAvailable")) == 1;

                // The last argument may be null when the product has no delivery-option rows.
                Product product = new Product(id, productName, availability, amount, durationDays, desc, sellerId, createdDate,
                        updatedDate, shippingMode, classId, shippingOrigin, suggestedText, images, loadDeliveryOptions(id));
                product.setDidExistsInCart(cursor.getInt(cursor.getColumnIndex("didExistInCart")) == 1);
                products.add(product);
            } while (cursor.moveToNext());
        }
        adapter.setProducts(products);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // With a null cursor the adapter keeps whatever list it had.
        if (cursor != null) {
            bindProducts(cursor);
        }
    }

    public final void updateCartSummary() {
        int count = database.countCartItems(studentId, databaseId);
        // For a count of 2 the text is "(2 " followed by the plural form the resources give for 2,
        // then ")". The plural form is chosen by the device locale's quantity rules.
        cartItemCountView.setText("(" + count + " " + getResources().getQuantityText(R.plurals.product_plural_item, count) + ")");
        checkoutContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The id matches the one passed to restartLoader in refresh.
        getLoaderManager().destroyLoader(0);
    }

    /**
     * Same target activity as onItemClick; only the CardType extra differs, and no product id is
     * sent.
     */
    public void openShoppingCart() {
        Intent intent = new Intent(activity, WallDetailsActivity.class);
        intent.putExtra("CardType", "ShoppingCart");
        startActivity(intent);
    }
}
