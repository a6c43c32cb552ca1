/*
 * Shows the last welcome screen by inflating fragment_welcome5 and wiring its start button to a
 * StartTestCenterClickListener that is given this fragment. Like the other four welcome fragments,
 * it reports its visible time to Umeng analytics under the shared page name "WelcomeActivity",
 * starting the page on resume and ending it on pause.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.zenlenor.R;

/**
 * 欢迎页面5
 * 
 */
public class WelcomeFragment5 extends BasicFragment {
	private Button startButton;

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_welcome5,
				container, false);
		startButton = (Button) rootView.findViewById(R.id.welcome5_button);
		startButton.setOnClickListener(new StartTestCenterClickListener(this));

		return rootView;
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
