/*
 * Loads the next page of the commend activity's user list. It increments the string page number,
 * for example "2" to "3", then calls loadUsersList.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {
	UsersListCallback usersCallback;

	LoadMoreClickListener2(UsersListCallback usersCallback) {
		this.usersCallback = usersCallback;
	}

	@Override
	public void onClick(View v) {
		usersCallback.commendActivity.page = String.valueOf(Integer.parseInt(usersCallback.commendActivity.page) + 1);
		usersCallback.commendActivity.loadUsersList();
	}

}
