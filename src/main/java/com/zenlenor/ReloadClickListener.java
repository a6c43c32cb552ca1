/*
 * Sends the activity's friend requests again on each click through sendFriendRequests().
 */
package com.zenlenor;

import android.view.View;

/**
 * 加载好友请求
 */
class ReloadClickListener implements View.OnClickListener {

	final SearchFriendsActivity activity;
	
	ReloadClickListener(SearchFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendFriendRequests();
	}
	
}
