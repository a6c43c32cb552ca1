/*
 * Advances the comment list to its next page when the more link is clicked, then asks the activity
 * to load comments.
 */
package com.zenlenor;

import android.view.View;

class CommentLoadMoreListener implements android.view.View.OnClickListener {
    final CommentResponseHandler responseHandler;

    CommentLoadMoreListener(CommentResponseHandler commentresponsehandler) {
        super();
        responseHandler = commentresponsehandler;
    }

    public void onClick(View view) {
        // page holds an integer string, so "2" becomes "3" before loadCommends reads it.
        responseHandler.activity.page = String.valueOf(1 + Integer.parseInt(responseHandler.activity.page));
        responseHandler.activity.loadCommends();
    }
}
