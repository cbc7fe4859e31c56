/*
 * Binds a list of gallery items to RecyclerView cells that show a bitmap thumbnail loaded by Glide
 * from a local file path. Each bind tags the image view with its position, cancels any load still
 * tied to the recycled holder, and starts a new load into a custom target that sizes the view as a
 * centered square. Clicks on the image read the tagged position back and pass it to the
 * PostClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtaren.model.wall.GalleryInfo;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public final ArrayList<GalleryInfo> items;
    public final Context context;
    /**
     * The dimension is read once in the constructor and used as both width and height of each
     * loaded thumbnail's layout.
     */
    public final float itemHeight;
    public final PostClickListener listener;

    public GalleryAdapter(Context context, ArrayList<GalleryInfo> galleryDetailList, PostClickListener listener) {
        this.items = galleryDetailList;
        this.context = context;
        this.listener = listener;
        itemHeight = context.getResources().getDimension(R.dimen.gallery_grid_item_height);
    }


    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_gallery_detail, parent, false);

        return new GalleryViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        GalleryInfo item = items.get(position);
        // One dp in pixels, truncated to an int; at density 2.0 this gives 2, so the load below is
        // capped at 1200 by 400 pixels.
        int px = (int) UiUtils.dpToPx(1.0F, context.getResources());

        // When the placeholder is an animation, it is stopped and restarted so a recycled view
        // does not show it frozen partway through.
        Drawable drawable = holder.imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).start();
        }

        // The position is stored under the image view's id so onClick can read it without keeping
        // a reference to the adapter.
        holder.imageView.setTag(R.id.gallery_imageview, position);
        // A recycled holder may still have a load running for its old item; clearing it keeps that
        // bitmap from landing on the new position, and the placeholder is restored in its place.
        if (holder.imageTarget != null) {
            Glide.clear(holder.imageTarget);
            holder.imageTarget = null;
            holder.imageView.setImageResource(R.drawable.school_dummy);
        }
        // Only a non-blank local thumbnail path is loaded; otherwise the view keeps the
        // placeholder.
        if (item.gallaryImageThumbLocal != null && item.gallaryImageThumbLocal.trim().length() != 0) {

            holder.imageTarget = createImageTarget(holder.imageView);
            Glide.with(context)
                    .load(item.gallaryImageThumbLocal)
                    .asBitmap()
                    .override(px * 600, px * 200)
                    .fitCenter()
                    .into(holder.imageTarget);

        }
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public final ImageView imageView;
        public final PostClickListener listener;
        /**
         * Holds the target of the load in progress so the next bind on this holder can cancel it.
         */
        SimpleTarget imageTarget;

        public GalleryViewHolder(View v, PostClickListener listener) {
            super(v);
            this.listener = listener;
            imageView = (ImageView) v.findViewById(R.id.gallery_imageview);
            imageView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The tag is only set in onBindViewHolder, so a click before the first bind would have
            // no position to read.
            int position = (int) v.getTag(R.id.gallery_imageview);
            listener.onViewClick(position, v);
        }

    }


    public final SimpleTarget createImageTarget(final ImageView imageView) {
        return new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                if (bitmap != null) {
                    // The view is given a fixed square size of itemHeight on both sides and
                    // centered, and FIT_XY then stretches the bitmap to fill that square.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) itemHeight, (int) itemHeight);
                    params.gravity = Gravity.CENTER;
                    imageView.setImageBitmap(bitmap);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        };

    }

}
