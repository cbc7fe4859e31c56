package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.model.LikeComment;
import com.voicegateway.pozo.R;

import java.util.List;

/**
 * Rows of the likes or comments list: student name, date and, for a comment, its text (a like
 * has none, so the text view is hidden).
 */
public class LikeCommentAdapter extends RecyclerView.Adapter<LikeCommentAdapter.LikeCommentViewHolder> {

    public final Context context;
    public final List<LikeComment> items;

    public LikeCommentAdapter(Context context, List<LikeComment> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public LikeCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_like_comment, parent, false);
        return new LikeCommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LikeCommentViewHolder holder, int position) {
        LikeComment item = items.get(position);
        holder.nameView.setText(item.getStudentName());
        // Dates are stored as yyyy-MM-dd'T'HH:mm:ss; anything else is shown as stored.
        String date = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", item.getCreateDate());
        holder.dateView.setText(date != null ? date : item.getCreateDate());
        if (item.getComment() != null) {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(item.getComment());
        } else {
            holder.commentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class LikeCommentViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView, dateView, commentView;

        public LikeCommentViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.like_comment_name_textview);
            dateView = (TextView) v.findViewById(R.id.like_comment_date_textview);
            commentView = (TextView) v.findViewById(R.id.like_comment_textview);
        }
    }
}
