/*
 * Shows the fourth welcome screen by inflating fragment_welcome4 and reports its visible time to
 * Umeng analytics, starting the page in onResume and ending it in onPause. The page name
 * "WelcomeActivity" is shared by all five welcome fragments, so they count as one page.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zenlenor.R;

/**
 * 欢迎页面4
 * 
 */
public class WelcomeFragment4 extends BasicFragment {

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_welcome4, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
	}

}
