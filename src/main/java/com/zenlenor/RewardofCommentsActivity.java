/*
 * Shows the fixed page of bounty rules under a title bar whose back arrow finishes the activity
 * and returns to the screen that opened it.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 悬赏规则: how a Y-coin bounty for comments works, opened from the help icon of the bounty screen.
 */
public class RewardofCommentsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView, or requesting the window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rewardofcomments);
		((TextView) findViewById(R.id.title_title)).setText("悬赏规则");
		findViewById(R.id.title_leftback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
