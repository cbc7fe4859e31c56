package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.voicegateway.pozo.R;

/**
 * The six welcome pages shown before the first login: an image, a title and a line of text each.
 * WelcomeActivity shows one indicator dot per page.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    public static final int[] IMAGES = {R.drawable.ic_description_white, R.drawable.ic_event_white,
            R.drawable.ic_fees_white, R.drawable.ic_result_white, R.drawable.ic_message_white, R.drawable.ic_gps_white};
    public static final int[] TITLES = {R.string.welcome_title_1, R.string.welcome_title_2, R.string.welcome_title_3,
            R.string.welcome_title_4, R.string.welcome_title_5, R.string.welcome_title_6};
    public static final int[] TEXTS = {R.string.welcome_text_1, R.string.welcome_text_2, R.string.welcome_text_3,
            R.string.welcome_text_4, R.string.welcome_text_5, R.string.welcome_text_6};

    public final Context context;

    public WelcomePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.welcome_page, container, false);
        ((ImageView) page.findViewById(R.id.welcome_page_imageview)).setImageResource(IMAGES[position]);
        ((TextView) page.findViewById(R.id.welcome_page_title_textview)).setText(TITLES[position]);
        ((TextView) page.findViewById(R.id.welcome_page_text_textview)).setText(TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
