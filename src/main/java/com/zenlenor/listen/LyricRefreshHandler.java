/*
 * On each message, and only while the player is playing, redraws the transcript and scrolls the
 * current line to half the list height from the top over 500 ms.
 */
package com.zenlenor.listen;

import android.os.Handler;
import android.os.Message;

class LyricRefreshHandler extends Handler {
	final NewListenQuesitionActivity activity;

	LyricRefreshHandler(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.player != null && activity.player.isPlaying()) {
			activity.lrcAdapter.notifyDataSetChanged();
			activity.lrcListView.smoothScrollToPositionFromTop(
					activity.getCurrentLrcIndex(),
					activity.lrcListView.getHeight() / 2, 500);
		}
	}

}
