/*
 * Shows cart entries in a RecyclerView, one row per Cart, with name, italic price, plain-text
 * description, delivery option, availability label and a product image. The adapter keeps its own
 * list, which setCarts and clear replace before redrawing every row. Each bound row and its delete
 * icon carry the row position as a tag; the holder's click handlers read that tag back and pass
 * it, with the clicked view, to one shared OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtaren.model.cart.Cart;
import com.valtaren.model.seller.Product;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnItemClickListener itemClickListener;
    public final List<Cart> carts = new ArrayList<>();

    public void clear() {
        this.carts.clear();
        notifyDataSetChanged();
    }

    public CartAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's reference.
     */
    public void setCarts(List<Cart> carts) {
        this.carts.clear();
        this.carts.addAll(carts);
        notifyDataSetChanged();
    }

    public final void bindCart(CartViewHolder vh, int position) {
        Cart cart = carts.get(position);
        Product product = cart.getProduct();
        // This is 80dp in pixels, so the image is loaded at 80dp square. At density 2.0 that is
        // 2 * 80 = 160 px.
        int imageLength = (int) UiUtils.dpToPx(80f, context.getResources());
        // The click handlers in CartViewHolder read these tags, so a row's tag holds the position
        // it was last bound at.
        vh.cartItemView.setTag(position);
        vh.deleteImageView.setTag(position);
        vh.nameTextView.setText(product.getProductName());
        vh.priceTextView.setText(Html.fromHtml("<I>" + product.getProductPrice() + "</I>"));
        // Parsing as HTML and then calling toString drops the markup, so only plain text is shown.
        vh.descTextView.setText(Html.fromHtml(product.getProductDescription()).toString());
        vh.shippingTextView.setText(cart.getDeliveryOptionName());
        vh.availableTextView.setVisibility(product.getIsAvailable()?View.GONE:View.VISIBLE);

        // Unavailable products get a struck-through name. The name is set again as SPANNABLE so
        // getText returns a Spannable for the span, covering characters 0 to the name's length.
        // Each bind first sets the name as plain text, so a recycled row for an available product
        // does not keep the strike.
        if(!product.getIsAvailable()){
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            vh.nameTextView.setText(product.getProductName(), TextView.BufferType.SPANNABLE);
            ((Spannable) vh.nameTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, product.getProductName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The image is scaled to fit inside the 80dp square, with the placeholder shown until it
        // loads.
        Glide.with(context).load(product.getProductImages())
                .override(imageLength, imageLength)
                .fitCenter()
                .placeholder(R.drawable.bg_product_placeholder)
                .into(vh.imageView);
    }

    public List<Cart> getCarts() {
        return carts;
    }

    /**
     * A position at or past the end gives null instead of throwing; a negative position still
     * reaches List.get.
     */
    public Cart getItem(int position) {
        if (position >= carts.size())
            return null;
        else
            return carts.get(position);
    }

    public int getItemCount() {
        return carts.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCart((CartViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_cart, parent, false);
        return new CartViewHolder(inflate, itemClickListener);
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public View cartItemView;
        public TextView nameTextView;
        public ImageView imageView;
        public TextView descTextView;
        public TextView priceTextView;
        public TextView shippingTextView;
        public TextView availableTextView;
        public ImageView deleteImageView;

        public CartViewHolder(View itemView, final OnItemClickListener itemClickListener) {
            super(itemView);
            this.cartItemView = itemView;
            nameTextView = (TextView) itemView.findViewById(R.id.cart_item_name_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.cart_item_image_view);
            descTextView = (TextView) itemView.findViewById(R.id.cart_item_desc_text_view);
            priceTextView = (TextView) itemView.findViewById(R.id.cart_item_price_text_view);
            shippingTextView = (TextView) itemView.findViewById(R.id.cart_item_shipping_text_view);
            availableTextView = (TextView) itemView.findViewById(R.id.cart_item_available_textview);
            deleteImageView = (ImageView) itemView.findViewById(R.id.cart_item_delete_imageview);
            // Both handlers pass the clicked view, so the listener can tell a delete tap from a
            // row tap by the view it receives.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, (Integer) v.getTag()));
            deleteImageView.setOnClickListener(v -> itemClickListener.onItemClick(v, (Integer) v.getTag()));
        }
    }
}
