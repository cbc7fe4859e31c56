/*
 * Supplies five fixed pages to a view pager and creates each page's fragment the first time that
 * page is requested. The fragment is kept in a public field, and the refresh, like-state and
 * filter methods reach the pages through those fields. The refresh and filter methods skip any
 * page that has not been created yet.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtaren.ui.fragment.HomeFragment;
import com.valtaren.ui.fragment.MoreFragment;
import com.valtaren.ui.fragment.event.EventFragment;
import com.valtaren.ui.fragment.gallery.GalleryFragment;
import com.valtaren.ui.fragment.product.ProductFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	public HomeFragment homeFragment;
	public EventFragment eventFragment;
	public GalleryFragment galleryFragment;
	public ProductFragment productFragment;
	public MoreFragment moreFragment;

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 5;
	}
        @Override
	public CharSequence getPageTitle(int position) {
		// These titles must stay in the same order as getItem; for example, position 0 is "More"
		// in both. Any position outside 0 to 4 gets a null title.
		switch (position) {
		case 0:
			return "More";
		case 1:
			return "Home";
		case 2:
			return "Event";
		case 3:
			return "Gallery";
		case 4:
			return "Product";

		default:
			break;
		}
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			// After the first request the cached instance is returned, and the field stays null
			// until then.
			if (moreFragment == null) {
				moreFragment = MoreFragment.newInstance();
			}
			return moreFragment;
		case 1:
			if (homeFragment == null) {
				homeFragment = HomeFragment.newInstance();
			}
			return homeFragment;
		case 2:
			if (eventFragment == null) {
				eventFragment = EventFragment.newInstance();
			}
			return eventFragment;
		case 3:
			if (galleryFragment == null) {
				galleryFragment = GalleryFragment.newInstance();
			}
			return galleryFragment;
		case 4:
			if (productFragment == null) {
				productFragment = ProductFragment.newInstance();
			}
			return productFragment;
		}
		return null;
	}

	
	
	public void refreshProduct() {
		if (productFragment != null)
			productFragment.refreshChildren();
	}
	
	/**
	 * When isGallery is true, the like state goes to the home fragment's gallery view; otherwise
	 * it goes to the gallery fragment. If that fragment was never created, the exception is caught
	 * and printed, and the update is dropped.
	 */
	public void updateFragments(int id,int likeCount,boolean isLiked,boolean isGallery) {
		try {
			if (isGallery)
				homeFragment.updateGalleryLikeState(id, isLiked, likeCount);
			else
				galleryFragment.updateLikeState(id, isLiked, likeCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reloads every page fragment that has been created; the sync data argument is not passed on.
	 */
	public void refreshAll(String newSyncData) {
		if (homeFragment != null)
			homeFragment.onReload();
		if (eventFragment != null)
			eventFragment.refresh();
		if (galleryFragment != null)
			galleryFragment.onReload();
		if (moreFragment != null)
			moreFragment.onReload();
		if (productFragment != null)
			productFragment.onReload();
	}

	/**
	 * Passes the search text to the event page to reload its list, and does nothing before that
	 * page exists.
	 */
	public void filterEvents(String newText) {
		if (eventFragment != null)
			eventFragment.loadEvents(newText);
	}
}
