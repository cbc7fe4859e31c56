/*
 * Shows due fees in a RecyclerView, with each row giving the title, formatted amount, due date and
 * a selection checkbox. Long-pressing a row flips that fee's selected flag, redraws the list and
 * reports a signed amount change to the owning fragment. The fragment is told a positive amount on
 * select and a negative one on deselect.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtaren.model.DueFees;
import com.valtaren.ui.fragment.fees.DueFeeListFragment;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.FeeViewHolder> {
    /**
     * The same list is handed to every view holder, which indexes it by the row position stored in
     * the row's tag.
     */
    public final ArrayList<DueFees> fees;
    public DueFeeListFragment fragment;

    public FeesAdapter(Context context, ArrayList<DueFees> fees, DueFeeListFragment fragment) {
        this.fees = fees;
        this.fragment = fragment;
    }

    public static class FeeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView amountView;
        public TextView dueDateView;
        public CheckBox checkBox;
        public View rowView;

        public FeeViewHolder(View itemView, FeesAdapter adapter,
                      final ArrayList<DueFees> fees, final DueFeeListFragment fragment) {
            super(itemView);

            this.rowView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.fee_checkbox);
            titleView = (TextView) itemView.findViewById(R.id.fees_title_textview);
            amountView = (TextView) itemView.findViewById(R.id.fees_amount_textview);
            dueDateView = (TextView) itemView.findViewById(R.id.fees_due_date_textview);

            this.rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position comes from the tag set in onBindViewHolder, so a row must be
                    // bound before it can be long-pressed.
                    int position = (Integer) v.getTag();
                    DueFees dueFee = fees.get(position);
                    dueFee.setSelected(!dueFee.isSelected());
                    adapter.notifyDataSetChanged();
                    if (dueFee.isSelected()) {
                        fragment.toggleFeeSelection(dueFee.getFeeId(), dueFee.getAmount(), dueFee.getConvienceAmount());
                    } else {
                        // Deselecting sends negated values. For example, a fee of 500.0 with a
                        // convenience amount of 10.0 reports -500.0 and -10.0.
                        fragment.toggleFeeSelection(dueFee.getFeeId(), dueFee.getAmount() * -1.0, dueFee.getConvienceAmount() * -1.0);
                    }
                    return true;
                }
            });

        }

    }

    @Override
    public FeesAdapter.FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_due_fees, parent, false);
        return new FeeViewHolder(view, this, fees, fragment);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never shared
        // between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(FeeViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        DueFees dueFee = fees.get(position);
        holder.titleView.setText(dueFee.getFeeTitle());
        // DecimalFormat groups by the last interval, which is three digits. 1234567.5 prints as
        // 1,234,567.50, and 0.5 prints as .50.
        DecimalFormat dec = new DecimalFormat("##,##,##,###.00");
        holder.amountView.setText("Amount: " + dec.format(dueFee.getAmount()));
        String dueDate = DateUtils.convertDate("dd.MM.yyyy", "EEE, dd MMM yy", dueFee.getDueDate());
        // When the conversion returns null, the due-date text is left untouched.
        if (dueDate != null) {
            holder.dueDateView.setText("Due By: " + dueDate);
        }
        holder.checkBox.setChecked(dueFee.isSelected());
        holder.rowView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (fees == null) {
            return 0;
        }
        return fees.size();
    }
}
