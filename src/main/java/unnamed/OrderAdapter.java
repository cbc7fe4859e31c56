/*
 * Lists orders in a RecyclerView with a text filter. orders keeps the full set and filteredOrders
 * holds the rows actually shown. Every count, id and bind reads filteredOrders, so setOrders fills
 * both lists and filter rebuilds only the shown list from orders. Each row's root view carries its
 * position as a tag, which the click listener created in onCreateViewHolder reads back for the
 * OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtaren.model.order.Order;
import com.voicegateway.pozo.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Order> orders = new ArrayList<>();
    public final List<Order> filteredOrders = new ArrayList<>();
    public OnItemClickListener listener;
    public Context context;

    public void clearFilter() {
        filteredOrders.clear();
        notifyDataSetChanged();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView, dateView, descView;
        public View rootView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.order_item_image_view);
            nameView = itemView.findViewById(R.id.order_item_name_text_view);
            descView = itemView.findViewById(R.id.order_item_desc_text_view);
            dateView = itemView.findViewById(R.id.order_item_arrival_date_text_view);
        }
    }

    public OrderAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads from filteredOrders, so i is a position in the filtered list, not in orders.
     */
    public final void bindOrder(OrderViewHolder holder, int i) {
        Order item = filteredOrders.get(i);
        // size is 80 times UiUtils.dpToPx(1), and the image is requested at that size; if it
        // returns 3, the request is 240x240 px.
        int size = (int)(80 * UiUtils.dpToPx(1, context.getResources()));
        holder.rootView.setTag(i);
        holder.nameView.setText(item.getProductName());
        // Reformats the arrival date from yyyy-MM-dd'T'HH:mm:ss to dd-MMM-yyyy and wraps the line
        // in italic markup.
        holder.dateView.setText(Html.fromHtml("<I>Estimated Arrival by " + DateUtils.convertDate(
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy", item.getEstimatedArrivalDate()) + "</I>"));

        // The description may contain HTML. It is rendered and converted to plain text, so tags
        // are dropped and entities are decoded.
        holder.descView.setText(Html.fromHtml(item.getProductDescription()).toString());

        Glide.with(context)
                .load(item.getProductImages())
                .override(size, size)
                .fitCenter()
                .placeholder(R.drawable.bg_product_placeholder)
                .into(holder.imageView);
    }

    /**
     * Matching is a case-insensitive substring test on the name or the description. An empty query
     * matches every order because every string contains "". With no scheduler, the Rx chain runs
     * on the calling thread, so filteredOrders is filled before this returns. A null query copies
     * every order back into the shown list.
     */
    public void filter(String q) {
        clearFilter();
        if (q == null) {
            filteredOrders.addAll(orders);
            return;
        }
        notifyDataSetChanged();
        Observable.fromIterable(orders)
                .filter(o ->
                        o.getProductName().toLowerCase().contains(q.toLowerCase()) ||
                        o.getProductDescription().toLowerCase().contains(q.toLowerCase()))
                .toList()
                .subscribe(this::addFilteredOrders, this::logError);
    }

    public final void logError(Throwable t) {
        t.printStackTrace();
    }

    public final void addFilteredOrders(List<Order> items) {
        filteredOrders.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists, so the filter has nothing to match until setOrders is called again.
     */
    public void clear() {
        orders.clear();
        filteredOrders.clear();
        notifyDataSetChanged();
    }

    public void setOrders(List<Order> items) {
        orders.clear();
        orders.addAll(items);
        filteredOrders.clear();
        filteredOrders.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredOrders.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the order's own ID rather than its position.
        return filteredOrders.get(i).getID();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            bindOrder((OrderViewHolder)holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_order, parent, false);
        // The tag is the position set in bindOrder, so the listener receives the position in the
        // filtered list.
        view.setOnClickListener(v ->
                listener.onItemClick(v, (Integer) v.getTag()));
        return new OrderViewHolder(view);
    }
}
