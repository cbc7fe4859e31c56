package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtaren.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Viewpager adapter over a fixed list of pages; the list order is the page order.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
