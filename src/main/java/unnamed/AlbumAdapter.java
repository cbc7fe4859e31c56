package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtaren.model.sync.Gallery;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

/**
 * The gallery tab's album list: cover, name, poster and date, photo count, and the like and
 * comment counts with their icons (hidden unless likes/comments are enabled). Every tap is
 * reported to the listener with the album's position and the view tapped.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public final Context context;
    public final ArrayList<Gallery> items;
    public final PostClickListener listener;
    public boolean likeEnabled, commentEnabled;

    public AlbumAdapter(Context context, ArrayList<Gallery> items, PostClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setLikeAndCommentEnabled(boolean likeEnabled, boolean commentEnabled) {
        this.likeEnabled = likeEnabled;
        this.commentEnabled = commentEnabled;
        notifyDataSetChanged();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Gallery gallery = items.get(position);
        holder.titleView.setText(gallery.getGallaryName());
        holder.postedByView.setText(gallery.getPostedBy());
        holder.dateView.setText(DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", gallery.getGallaryCreatedOn()));
        holder.countView.setText(context.getResources().getQuantityString(R.plurals.album_photo_count,
                gallery.getGalleryCount(), gallery.getGalleryCount()));

        holder.likeCountView.setText(String.valueOf(gallery.getTotalLikes()));
        holder.commentCountView.setText(String.valueOf(gallery.getTotalComments()));
        // A live like (not soft-deleted, with a like id) shows the blue icon.
        boolean liked = gallery.getGalleryLikeID() > 0 && !gallery.isGalleryLikeIsSoftDelete();
        holder.likeView.setImageResource(liked ? R.drawable.ic_like_blue : R.drawable.ic_like_gray);
        holder.commentView.setImageResource(gallery.getGalleryCommentID() > 0 ? R.drawable.ic_comment_blue : R.drawable.ic_comment_gray);

        int likeVisibility = likeEnabled ? View.VISIBLE : View.GONE;
        holder.likeView.setVisibility(likeVisibility);
        holder.likeCountView.setVisibility(likeVisibility);
        int commentVisibility = commentEnabled ? View.VISIBLE : View.GONE;
        holder.commentView.setVisibility(commentVisibility);
        holder.commentCountView.setVisibility(commentVisibility);

        String cover = gallery.GallaryImageLocal != null && gallery.GallaryImageLocal.trim().length() > 0
                ? gallery.GallaryImageLocal : gallery.getGallaryImage();
        if (cover != null && cover.trim().length() > 0) {
            Glide.with(context).load(cover).error(R.drawable.school_dummy).into(holder.coverView);
        } else {
            holder.coverView.setImageResource(R.drawable.school_dummy);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView coverView, likeView, commentView;
        public final TextView titleView, postedByView, dateView, countView, likeCountView, commentCountView;

        public AlbumViewHolder(View v) {
            super(v);
            coverView = (ImageView) v.findViewById(R.id.gallery_imageview);
            titleView = (TextView) v.findViewById(R.id.gallery_title_textview);
            postedByView = (TextView) v.findViewById(R.id.gallery_posted_by_textView);
            dateView = (TextView) v.findViewById(R.id.gallery_update_date_textView);
            countView = (TextView) v.findViewById(R.id.gallery_description_textview);
            likeView = (ImageView) v.findViewById(R.id.gallery_like_imageview);
            likeCountView = (TextView) v.findViewById(R.id.gallery_like_count_textview);
            commentView = (ImageView) v.findViewById(R.id.gallery_comment_imageview);
            commentCountView = (TextView) v.findViewById(R.id.gallery_comment_count_textview);
            v.setOnClickListener(this);
            likeView.setOnClickListener(this);
            likeCountView.setOnClickListener(this);
            commentView.setOnClickListener(this);
            commentCountView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onViewClick(position, v);
            }
        }
    }
}
