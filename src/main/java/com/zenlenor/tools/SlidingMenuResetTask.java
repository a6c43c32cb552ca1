/*
 * Runnable that, when run, sets the given SlidingMenu's animating flag back to false.
 */
package com.zenlenor.tools;

class SlidingMenuResetTask implements Runnable {
    final SlidingMenu slidingMenu;

    SlidingMenuResetTask(SlidingMenu paramSlidingMenu) {
        this.slidingMenu = paramSlidingMenu;
    }

    public void run() {
        this.slidingMenu.animating = false;
    }
}
