/*
 * Shows a list of clubs in a RecyclerView, with one card per club showing its name. Each bound
 * name view is tagged with its list position. A click reads that tag back and hands the position
 * and the view to the shared PostClickListener, so the click handler depends on the tag set during
 * binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valtaren.model.sync.Club;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ClubViewHolder> {

    public final ArrayList<Club> clubs;
    public final Context context;

    public static class ClubViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final PostClickListener listener;
        public final TextView nameView;

        public ClubViewHolder(Context context, View itemView, PostClickListener listener) {
            super(itemView);
            this.listener = listener;
            CardView cardView = itemView.findViewById(R.id.club_cardview);
            nameView = itemView.findViewById(R.id.club_house_club_name);
            nameView.setOnClickListener(this);
            // Adds a 1.5 dp outline in the card colour to the name's background. If the background
            // is not a GradientDrawable, the cast fails and the error is logged to Crashlytics, so
            // creating the row does not stop.
            try {
                GradientDrawable drawable = (GradientDrawable)nameView.getBackground();
                drawable.setStroke((int) UiUtils.dpToPx(1.5f,
                        context.getResources()), context.getResources().getColor(R.color.card_bg_academics));
            } catch (Exception e) {
                Crashlytics.setString("ClubHouseAdapter", "ClubViewHolder()");
                Crashlytics.logException(e);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the adapter position stored by onBindViewHolder.
            int clickedPostIndex = (int)view.getTag();
            listener.onViewClick(clickedPostIndex, view);
        }
    }

    public ClubAdapter(Context context, ArrayList<Club> clubs, PostClickListener listener) {
        this.clubs = clubs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        int layoutId = R.layout.list_item_club_house;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layoutId, parent, false);
        // Inflation uses the parent's context, while the holder gets the adapter's context for its
        // resources.
        return new ClubViewHolder(this.context, v, listener);
    }

    @Override
    public void onBindViewHolder(ClubViewHolder holder, int position) {
        Club item = clubs.get(position);
        holder.nameView.setText(item.getClubName());
        // Set again on every bind because recycled holders move to new positions.
        holder.nameView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return this.clubs.size();
    }

    public final PostClickListener listener;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
