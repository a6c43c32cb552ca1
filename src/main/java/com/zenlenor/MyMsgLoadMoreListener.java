/*
 * Fetches the next page of letters when the more link is clicked.
 */
package com.zenlenor;

import android.view.View;

class MyMsgLoadMoreListener implements android.view.View.OnClickListener {
    final MyMsgResponseHandler responseHandler;

    MyMsgLoadMoreListener(MyMsgResponseHandler mymsgresponsehandler) {
        super();
        responseHandler = mymsgresponsehandler;
    }

    public void onClick(View view) {
        // page must be an integer string; "1" becomes "2" before loadLetters runs.
        responseHandler.activity.page = String.valueOf(1 + Integer.parseInt(responseHandler.activity.page));
        responseHandler.activity.loadLetters();
    }
}
