/*
 * Thread whose run method posts message 0, with no delay, to the fragment's autoScrollHandler, so
 * the banner step is handled on that handler's thread.
 */
package com.zenlenor.fragment;

/// 发消息给轮播图的Handler
class HelpDelayedThread extends Thread {
    final HelpFragment fragment;

    HelpDelayedThread(HelpFragment helpFragment) {
        fragment = helpFragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.autoScrollHandler.sendEmptyMessageDelayed(0, 0);
    }
}
