/*
 * Moves the banner flipper forward one child on message 0, highlights the team at the matching
 * index, and posts the fragment's refreshRunnable on autoScrollHandler three seconds later.
 */
package com.zenlenor.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

    final HelpFragment fragment;

    BannerHandler(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int nextIndex = fragment.bannerFlipper.getDisplayedChild() + 1;
                fragment.bannerFlipper.setDisplayedChild(nextIndex);
                // The index wraps at the team count, so with 4 teams the 5th child highlights team
                // 1; the team list must not be empty.
                int team_index = nextIndex % fragment.teams.size();
                fragment.highLightItem(team_index);
                fragment.autoScrollHandler.postDelayed(fragment.refreshRunnable, 3000);
        }
    }
}
