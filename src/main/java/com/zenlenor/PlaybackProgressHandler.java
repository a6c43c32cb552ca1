/*
 * Turns each progress message into seek-bar updates on the thread the handler was created on.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread receiver for PlaybackProgressTask: arg2 is the length and arg1 the played position
 * in ms, shown on the seek bar and its time label.
 */
class PlaybackProgressHandler extends Handler {
	final LocationRecordofAnswer activity;

	PlaybackProgressHandler(LocationRecordofAnswer activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The max is set first because the bar clamps progress to its current max: a position of
		// 90000 against an old max of 60000 would otherwise be cut short.
		activity.seekBar.setMax(msg.arg2);
		activity.seekBar.setProgress(msg.arg1);
		activity.seekBar.setText(msg.arg1);
	}
}
