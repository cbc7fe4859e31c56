/*
 * Shows products in a RecyclerView, with a header row at position 0 followed by one row per
 * product in the filtered list. setProducts fills both the full list and the filtered copy.
 * filterProducts rebuilds the filtered copy from the full list by a case-insensitive text match,
 * and each change calls notifyDataSetChanged. Adapter positions are one higher than filtered-list
 * indexes, because getItemViewType, getItemCount and onBindViewHolder all reserve position 0 for
 * the header.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.valtaren.model.seller.Product;
import com.voicegateway.pozo.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Full product set; filteredProducts is the subset actually displayed.
     */
    public final List<Product> products = new ArrayList<>();
    public final List<Product> filteredProducts = new ArrayList<>();

    public Context context;
    public OnItemClickListener clickListener;

    public ProductAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    public void clearFilter() {
        this.filteredProducts.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout according to the view type
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_product, parent, false);
                // The tag is the filteredProducts index stored in bindProductViewHolder, so the
                // listener receives a list index, not the adapter position.
                view.setOnClickListener(clickedView -> ProductAdapter.this.clickListener.onItemClick(clickedView, (Integer) clickedView.getTag()));
                return new ProductViewHolder(context, view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_product_list_header, parent, false);
                return new EmptyViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * position is already a filteredProducts index, because onBindViewHolder subtracts one for the
     * header before calling.
     */
    public final void bindProductViewHolder(ProductViewHolder viewHolder, int position) {

        Product product = filteredProducts.get(position);
        // Pixel size of one dp as returned by UiUtils.dpToPx; it is multiplied by 80 below to
        // request an 80 dp square image, so 2 px per dp gives 160 by 160.
        int width = (int) UiUtils.dpToPx(1.0F, context.getResources());

        viewHolder.rootView.setTag(position);
        viewHolder.suggestionText.setText(product.getSuggestedProductText());
        viewHolder.nameText.setText(product.getProductName());
        viewHolder.priceText.setText(Html.fromHtml("<I>" + product.getProductPrice() + "</I>"));
        // The HTML description is reduced to plain text, dropping its markup, while the price
        // keeps its italic styling as a Spanned.
        viewHolder.descText.setText(Html.fromHtml(product.getProductDescription()).toString());
        viewHolder.shippingText.setText("Delivery: " + product.getShippingAddress());
        viewHolder.infoImageView.setVisibility(product.getDidExistsInCart() ? View.VISIBLE : View.GONE);

        DrawableRequestBuilder builder = Glide.with(context)
            .load(product.getProductImages());
        builder
            .override(width * 80, width * 80)
            .fitCenter()
            .placeholder(R.drawable.bg_product_placeholder
            )
            .into(viewHolder.imageView);
    }

    /**
     * A null filter restores every product. Otherwise a product is kept when its name or
     * description contains the filter, ignoring case, so "Pen" matches "open pen case".
     */
    public void filterProducts(String filter) {

        clearFilter();

        if (filter == null) {
            filteredProducts.addAll(products);
        } else {
            // With no scheduler this chain runs synchronously on the calling thread, so
            // filteredProducts is already filled when notifyDataSetChanged runs below. Every
            // product needs a non-null name and description, since toLowerCase is called on both.
            Observable.fromIterable(products)
                .doOnError(e -> e.printStackTrace())
                .filter(product -> product.getProductName().toLowerCase().contains(filter.toLowerCase())
                    || product.getProductDescription().toLowerCase().contains(filter.toLowerCase()))
                .toList()
                .subscribe((products, throwable) -> filteredProducts.addAll(products));
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given list into both lists, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void setProducts(List<Product> products) {

        this.products.clear();
        this.products.addAll(products);

        this.filteredProducts.clear();
        this.filteredProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.products.clear();
        this.filteredProducts.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns one row more than the filtered count, for the header; 3 matches give 4 rows, and no
     * matches leave the header alone as 1 row.
     */
    @Override
    public int getItemCount() {

        if (filteredProducts != null && !filteredProducts.isEmpty()){
            return filteredProducts.size() + 1;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {

        if (filteredProducts.size() < (position - 1)) {
            return 0;
        }
        return filteredProducts.get(position).getID();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 2 is the header row, which holds the empty message and is inflated in
        // onCreateViewHolder; every other position is a product row of type 1.
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            this.bindProductViewHolder(productViewHolder, position - 1);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder eholder = (EmptyViewHolder) holder;
            // The header's empty-message text is visible only when no product matches.
            eholder.emptyView.setVisibility(filteredProducts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public Context context;
        public View rootView;
        public TextView suggestionText;
        public TextView nameText;
        public TextView descText;
        public TextView priceText;
        public TextView shippingText;
        public ImageView imageView;
        public View infoImageView;

        public ProductViewHolder(Context context, View itemView) {

            super(itemView);
            this.context = context;
            rootView = itemView;
            suggestionText = (TextView) itemView.findViewById(R.id.suggestion_textview);
            nameText = (TextView) itemView.findViewById(R.id.product_name_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.product_image_view);
            descText = (TextView) itemView.findViewById(R.id.product_desc_text_view);
            priceText = (TextView) itemView.findViewById(R.id.product_price_text_view);
            shippingText = (TextView) itemView.findViewById(R.id.product_shipping_text_view);
            infoImageView = itemView.findViewById(R.id.product_info_image_view);
            infoImageView.setOnClickListener(this::showInfoPopup);
        }

        /**
         * Shows a small message popup beside the info icon; the popup layout is measured first so
         * its width is known before it is placed.
         */
        public final void showInfoPopup(View anchorView) {

            View mView = LayoutInflater.from(context).inflate(R.layout.layout_popup_msg, null);

            // UNSPECIFIED lets the view report its natural size, which is then read as the popup
            // width.
            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int width = mView.getMeasuredWidth();

            // Simplifies to 16 - width, shifting the popup left so its right edge ends 16 px past
            // the icon's left edge; width 200 and icon width 40 give -160 - 24 = -184.
            int offsetX = -(width - anchorView.getWidth()) - (anchorView.getWidth() - 16);
            // Lifts the popup by the icon height minus 4, so its top sits 4 px below the icon's
            // top instead of under the icon.
            int offsetY = -(anchorView.getHeight() - 4);

            // The true argument makes the window focusable, so it takes input while shown.
            PopupWindow mPopupWindow = new PopupWindow(
                    mView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true

            );
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAsDropDown(anchorView, offsetX, offsetY);
            mPopupWindow.setOutsideTouchable(true);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView emptyView;

        public EmptyViewHolder(View itemView) {

            super(itemView);
            emptyView = (TextView) itemView.findViewById(R.id.empty_view);
        }
    }
}
