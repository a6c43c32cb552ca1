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
		// page holds a number as a string, so "1" becomes "2" before the next page is loaded.
		owner.activity.page = String.valueOf(Integer.parseInt(owner.activity.page) + 1);
		owner.activity.loadUsers();
	}
}
