/*
 * Background thread that posts message 0 to the fragment's handler4 with no delay, so the flip
 * runs on that handler's thread.
 */
package com.zenlenor.fragment;

class GuessDelayThread extends Thread {
    final GuessFragment fragment;

    GuessDelayThread(GuessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.handler4.sendEmptyMessageDelayed(0, 0L);
    }
}
