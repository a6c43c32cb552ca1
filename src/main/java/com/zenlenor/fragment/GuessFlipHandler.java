/*
 * Drives the auto-flipping pager of a GuessFragment. Message 0 advances the flipper one child,
 * highlights the matching dot, and schedules autoScrollTask on handler4 three seconds later.
 */
package com.zenlenor.fragment;

import android.os.Handler;
import android.os.Message;

class GuessFlipHandler extends Handler {
    final GuessFragment fragment;

    GuessFlipHandler(GuessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // show the next page and schedule the following flip
                int currentPage = fragment.flipper.getDisplayedChild();
                fragment.flipper.setDisplayedChild(currentPage + 1);
                // The dot index wraps by the item count; for example, 3 items with current page 2
                // give dot 0.
                fragment.highlightDot((currentPage + 1) % fragment.pageItems.size());
                fragment.handler4.postDelayed(fragment.autoScrollTask, 3000L);
            default:
        }
    }
}
