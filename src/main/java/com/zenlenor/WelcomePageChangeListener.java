/*
 * Reacts only to page selection by repainting the welcome pager's indicator dots; the scroll
 * callbacks are left empty.
 */
package com.zenlenor;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener // 根据当前页切换指示点
{
	final WelcomeActivity	activity;

	WelcomePageChangeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onPageSelected(int position) {
		// Every dot is repainted on each selection, so only the dot at the selected index gets
		// page_now. For example, position 2 of four dots gives index 2 page_now and indexes 0, 1
		// and 3 page.
		for(int i=0; i < activity.dotImages.length; i++){
			if(i==position){
				activity.dotImages[i].setBackgroundResource(R.drawable.page_now);
			} else {
				activity.dotImages[i].setBackgroundResource(R.drawable.page);
			}
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
