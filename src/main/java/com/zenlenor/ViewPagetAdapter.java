/*
 * Feeds WelcomeActivity's fragments list to a ViewPager and reads the list on every call, so the
 * list must be filled before the adapter is set. The page count equals the list size.
 */
package com.zenlenor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagetAdapter extends FragmentStatePagerAdapter {
	final WelcomeActivity activity;

	public ViewPagetAdapter(final WelcomeActivity activity, final FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(final int position) {
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
