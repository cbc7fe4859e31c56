package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtaren.model.wall.GalleryInfo;
import com.voicegateway.pozo.R;

import java.util.List;

/**
 * The image slider's pages: one image of the album per page, loaded for the fragment that shows
 * the slider (the downloaded compressed image if it is on the device, else its thumbnail, else the
 * server's compressed image).
 */
public class GalleryPagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<GalleryInfo> items;
    public final Fragment fragment;

    public GalleryPagerAdapter(Context context, List<GalleryInfo> items, Fragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_gallery_pager, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.gallery_pager_imageview);
        GalleryInfo info = items.get(position);
        String image = firstNonBlank(info.gallaryImageCompressLocal, info.gallaryImageThumbLocal, info.gallaryImageCompress);
        if (image != null) {
            Glide.with(fragment).load(image).fitCenter().error(R.drawable.school_dummy).into(imageView);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Pages are rebuilt on notifyDataSetChanged, so a like or a reload shows the current list.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private static String firstNonBlank(String... values) {
        for (String value : values) {
            if (value != null && value.trim().length() > 0) {
                return value;
            }
        }
        return null;
    }
}
