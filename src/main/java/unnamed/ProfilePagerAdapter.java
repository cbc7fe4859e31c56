/*
 * Supplies two pages to a ViewPager: position 0 is the personal info fragment and position 1 the
 * institution info fragment. Each is built on first request with the owning ProfileFragment and
 * then reused from its field. Any other position yields null, and every page has the same title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtaren.ui.fragment.profile.ProfileFragment;
import com.valtaren.ui.fragment.profile.StudentInstitutionInfoFragment;
import com.valtaren.ui.fragment.profile.StudentPersonalInfoFragment;

/**
 * Viewpager adapter for the profile fragment. Creates the personal and institution info pages.
 */

public class ProfilePagerAdapter extends FragmentPagerAdapter {
    public StudentPersonalInfoFragment personalFragment;
    public StudentInstitutionInfoFragment institutionFragment;

    /**
     * Passed to each page fragment's newInstance when that page is first requested.
     */
    public final ProfileFragment profileFragment;

    public ProfilePagerAdapter(FragmentManager fm, ProfileFragment profileFragment) {
        super(fm);
        this.profileFragment = profileFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (personalFragment == null) {
                    personalFragment = StudentPersonalInfoFragment.newInstance(profileFragment);
                }
                return personalFragment;

            case 1:
                if (institutionFragment == null) {
                    institutionFragment = StudentInstitutionInfoFragment.newInstance(profileFragment);
                }
                return institutionFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a larger count without a new case would make getItem
        // return null.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Ignores position, so both pages are titled Profile.
        return "Profile";
    }
}
