package com.zenlenor;

import android.view.View;

class CounterClickListener implements View.OnClickListener
{
	final HotUsersResponseHandler owner;

	CounterClickListener(HotUsersResponseHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// titleText holds a number as a string, so "1" becomes "2" before the views are rebuilt.
		owner.activity.titleText = String.valueOf(Integer.parseInt(owner.activity.titleText) + 1);
		owner.activity.initViews();
	}
}
