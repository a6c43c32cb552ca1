/*
 * Loads the next page of followed users: a click adds one to the activity's pageNumber string,
 * e.g. "1" to "2", and calls loadFriends.
 */
package com.zenlenor;

import android.view.View;

class FriendsPageClickListener implements View.OnClickListener {
    final FriendsListCallback callback;

    FriendsPageClickListener(FriendsListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.pageNumber = String.valueOf(Integer.parseInt(callback.activity.pageNumber) + 1);
        callback.activity.loadFriends();
    }
}
