/*
 * Advances the comment page by one and asks the activity to load it; page is stored as a decimal
 * string, so "2" becomes "3" before loadGoodComments runs.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreCommentsClickListener implements View.OnClickListener {
    final CommentsResponseHandler responseHandler;

    LoadMoreCommentsClickListener(CommentsResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void onClick(View view) {
        responseHandler.activity.page = String.valueOf(Integer.parseInt(responseHandler.activity.page) + 1);
        responseHandler.activity.loadGoodComments();
    }
}
