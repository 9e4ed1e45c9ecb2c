/*
 * Stand-in for FragmentPagerAdapter of the support-v13 library, which no registry serves. It
 * keeps each pager page as a platform Fragment: a page is added once, then detached when the
 * pager drops it and attached again when the pager brings it back, and the changes are committed
 * at the end of each pager update. Only what LevelPagerAdapter and ViewPager call is here.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private FragmentTransaction pending = null;

	public FragmentPagerAdapter(FragmentManager fm) {
		fragmentManager = fm;
	}

	/**
	 * Builds the fragment of a page the first time the pager shows it.
	 */
	public abstract Fragment getItem(int position);

	private FragmentTransaction transaction() {
		if (pending == null)
			pending = fragmentManager.beginTransaction();
		return pending;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Tags pages as "page:", container id and position, with no getItemId hook. The support
		// library uses an "android:switcher:" tag built from getItemId.
		String tag = "page:" + container.getId() + ":" + position;
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction().attach(fragment);
		} else {
			fragment = getItem(position);
			transaction().add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		transaction().detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (pending != null) {
			pending.commitAllowingStateLoss();
			pending = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
