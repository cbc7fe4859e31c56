/*
 * Lists transport routes, one row per GpsClubData entry, showing only the fields that have values.
 * On each bind, every optional label and value pair is hidden first, then shown again when its
 * value is non-blank, so a recycled row never keeps fields from its previous item. Label wording
 * changes with the trip direction and the transport mode. Driver and escort lines join a name and
 * a phone number when either is present.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.model.sync.GpsClubData;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

public class RouteNameAdapter extends RecyclerView.Adapter<RouteNameAdapter.RouteViewHolder> {

    public ArrayList<GpsClubData> routes;
    public Context context;

    public RouteNameAdapter(Context context, ArrayList<GpsClubData> routes) {
        this.routes = routes;
        this.context = context;
    }


    /**
     * Delegates to the default, so every row uses one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RouteViewHolder viewHolder;
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_route_name, parent, false);
        viewHolder = new RouteViewHolder(view, context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder holder, int position) {

        GpsClubData current = routes.get(position);

        String driverNo = current.getDriverNumber();
        String driverName = current.getDriverName();
        String coordName = current.getEscortName();
        String coordNo = current.getEscortNumber();

        // This reset is needed because holders are reused; the checks below only ever turn fields
        // visible.
        holder.driverNoLabel.setVisibility(View.GONE);
        holder.driverNoText.setVisibility(View.GONE);
        holder.coordinatorNoLabel.setVisibility(View.GONE);
        holder.coordinatorNoText.setVisibility(View.GONE);

        holder.busNoText.setVisibility(View.GONE);
        holder.busNoLabel.setVisibility(View.GONE);

        holder.routeNameLabel.setVisibility(View.GONE);
        holder.routeNameText.setVisibility(View.GONE);

        holder.pickupPointLabel.setVisibility(View.GONE);
        holder.pickupPointText.setVisibility(View.GONE);

        // The divider shows under every row except the last; with 3 routes, positions 0 and 1 show
        // it and position 2 hides it.
        holder.divider.setVisibility(position < routes.size() - 1 ? View.VISIBLE : View.GONE);

        // Either "Dispersal" or "Drop", in any letter case, switches both labels to drop wording;
        // null or any other value keeps the pick-up wording.
        if(current.getPickUp() != null && (current.getPickUp().equalsIgnoreCase("Dispersal") || current.getPickUp().equalsIgnoreCase("Drop"))){
            holder.pickupPointLabel.setText("Drop Point:");
            holder.routeNameLabel.setText("Drop:");
        }else {
            holder.pickupPointLabel.setText("Pick Up Point:");
            holder.routeNameLabel.setText("Pick Up:");
        }

        // getTransportMode must be non-null, because toLowerCase is called on it here and again
        // below; a mode such as "School Bus" counts as a bus.
        if(current.getTransportMode().toLowerCase().contains("bus")){
            holder.busNoLabel.setText("Bus No:");
            // Only the driver label text set here lasts; the bus label text is replaced further
            // down.
            holder.driverNoLabel.setText(R.string.bus_attendant);
        }else {
            holder.busNoLabel.setText("Vehicle No:");
            holder.driverNoLabel.setText("Attendant:");
        }

        if(current.getPickupPoint() != null && current.getPickupPoint().trim().length() >0) {
            holder.pickupPointLabel.setVisibility(View.VISIBLE);
            holder.pickupPointText.setVisibility(View.VISIBLE);
            holder.pickupPointText.setText(current.getPickupPoint());
        }

        if(current.getRouteName() !=null && current.getRouteName().trim().length() >0) {
            holder.routeNameLabel.setVisibility(View.VISIBLE);
            holder.routeNameText.setVisibility(View.VISIBLE);
            holder.routeNameText.setText(current.getRouteName());
        }

        // Overrides the bus label set above, so the visible text is "Bus Number:" or "Vehicle
        // Number:".
        if(current.getTransportMode().toLowerCase().contains("bus")){
            holder.busNoLabel.setText("Bus Number:");
        }else {
            holder.busNoLabel.setText("Vehicle Number:");
        }

        // The line appears when either the name or the number is non-blank, where blank means null
        // or only whitespace.
        if ((driverName != null && driverName.trim().length() > 0)
                || (driverNo != null && driverNo.trim().length() > 0)) {
            holder.driverNoLabel.setVisibility(View.VISIBLE);
            holder.driverNoText.setVisibility(View.VISIBLE);

            // Joins with ", " only when both parts exist: name "A" and number "12" give "A, 12",
            // while the number alone gives "12".
            StringBuilder builder = new StringBuilder();

            if (driverName != null && driverName.trim().length() > 0) {
                builder.append(driverName);
                if (driverNo != null && driverNo.trim().length() > 0) {
                    builder.append(", ");
                }
            }

            if (driverNo != null && driverNo.trim().length() > 0) {
                builder.append(driverNo);
            }

            holder.driverNoText.setText(builder.toString());
        }

        // Same joining rule as the driver line, applied to the escort name and number.
        if ((coordName != null && coordName.trim().length() > 0)
                || (coordNo != null && coordNo.trim().length() > 0)) {
            holder.coordinatorNoLabel.setVisibility(View.VISIBLE);
            holder.coordinatorNoText.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();

            if (coordName != null && coordName.trim().length() > 0) {
                builder.append(coordName);
                if (coordNo != null && coordNo.trim().length() > 0) {
                    builder.append(", ");
                }
            }

            if (coordNo != null && coordNo.trim().length() > 0) {
                builder.append(coordNo);
            }

            holder.coordinatorNoText.setText(builder.toString());
        }

        if (current.getBusNumber() != null && current.getBusNumber().trim().length() > 0) {
            holder.busNoText.setVisibility(View.VISIBLE);
            holder.busNoLabel.setVisibility(View.VISIBLE);
            holder.busNoText.setText(current.getBusNumber());
        }


        // Selected state is what starts marquee scrolling when a TextView uses marquee
        // ellipsizing; posting runs it after this bind has finished.
        holder.routeNameText.post(new Runnable() {
            @Override
            public void run() {
                holder.routeNameText.setSelected(true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Holds the five label and value pairs plus the divider, looked up once per inflated row.
     */
    public static class RouteViewHolder extends RecyclerView.ViewHolder {

        public TextView driverNoText;
        public TextView driverNoLabel;

        public TextView coordinatorNoText;
        public TextView coordinatorNoLabel;

        public TextView busNoLabel;
        public TextView busNoText;

        public TextView routeNameText;
        public TextView routeNameLabel;

        public TextView pickupPointText;
        public TextView pickupPointLabel;

        public View divider;

        public RouteViewHolder(View itemView, Context context) {
            super(itemView);

            routeNameText = (TextView) itemView.findViewById(R.id.route_name_textview);
            routeNameLabel = (TextView) itemView.findViewById(R.id.route_name);

            pickupPointLabel = (TextView) itemView.findViewById(R.id.route_pickup_point);
            pickupPointText = (TextView) itemView.findViewById(R.id.route_pickup_point_textview);

            driverNoLabel = (TextView) itemView.findViewById(R.id.route_driver_no);
            driverNoText = (TextView) itemView.findViewById(R.id.route_driver_no_textview);

            busNoLabel = (TextView) itemView.findViewById(R.id.route_bus_no);
            busNoText = (TextView) itemView.findViewById(R.id.route_bus_no_textview);

            coordinatorNoLabel = (TextView) itemView.findViewById(R.id.route_coordinator_no);
            coordinatorNoText = (TextView) itemView.findViewById(R.id.route_coordinator_no_textview);

            divider = itemView.findViewById(R.id.route_divider);

        }

    }

}
