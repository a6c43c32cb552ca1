/*
 * Scrolls the activity's scrollView to the bottom with fullScroll(View.FOCUS_DOWN) whenever it is
 * run.
 */
package com.zenlenor;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final MsgDetailsActivity activity;

    ScrollToBottomRunnable(MsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
