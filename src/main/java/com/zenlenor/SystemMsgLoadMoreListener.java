/*
 * Loads the next page of system messages when the more link is clicked.
 */
package com.zenlenor;

import android.view.View;

class SystemMsgLoadMoreListener implements android.view.View.OnClickListener {
    final SystemMsgResponseHandler responseHandler;

    SystemMsgLoadMoreListener(SystemMsgResponseHandler systemmsgresponsehandler) {
        super();
        responseHandler = systemmsgresponsehandler;
    }

    public void onClick(View view) {
        // For page "2", loadSystemMessages then sees "3".
        responseHandler.activity.page = String.valueOf(1 + Integer.parseInt(responseHandler.activity.page));
        responseHandler.activity.loadSystemMessages();
    }
}
