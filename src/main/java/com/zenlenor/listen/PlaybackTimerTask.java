/*
 * A timer job. In singleLoop mode it seeks back to the start of the previous line once playback
 * passes targetIndex, unless a next or previous step is pending. Otherwise, when analysis is
 * hidden, it asks uiHandler to refresh the view, and outside single loop it also records the
 * current line as targetIndex.
 */
package com.zenlenor.listen;

import android.os.Message;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
	final NewListenQuesitionActivity activity;
	
	PlaybackTimerTask(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int index = activity.getCurrentLrcIndex();
		if (activity.singleLoop) {
			if (!activity.nextPending && (index > activity.targetIndex) && !activity.previousPending) {
				activity.player.seekTo(activity.lrcLines.get(index - 1).getTime());
			} else if (!activity.nextPending && index == 0 && activity.targetIndex == (activity.lrcLines.size() - 1) && !activity.previousPending) {
				activity.player.seekTo(activity.lrcLines.get(activity.targetIndex).getTime());
			} else if (!activity.showAnalysis) {
				Message msg = new Message();
				activity.uiHandler.sendMessage(msg);
			}
		} else {
			if (!activity.showAnalysis) {
				Message msg = new Message();
				activity.uiHandler.sendMessage(msg);
				activity.targetIndex = index;
			}
		}
	}

}
