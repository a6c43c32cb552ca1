/*
 * Prepares InvateTeacherActivity's mediaPlayer asynchronously, using reviewTitle as the data
 * source and guarded by the loaded flag.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Message 0 arrives once the review info is shown: the example review's audio (reviewTitle) is
 * loaded into the player once (the info handler sends 0 for every info entry), so the play button
 * has something to play.
 */
class InvateTeacherUiHandler extends Handler {

	final InvateTeacherActivity activity;
	private boolean loaded;

	InvateTeacherUiHandler(InvateTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes, a missing player or reviewTitle, or an earlier load all leave the
		// player untouched.
		if (msg.what != 0 || activity.mediaPlayer == null || activity.reviewTitle == null || loaded)
			return;
		// loaded is set before the attempt, so a data source that fails is logged and never tried
		// again.
		loaded = true;
		try {
			activity.mediaPlayer.reset();
			activity.mediaPlayer.setDataSource(activity.reviewTitle);
			activity.mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e("reviewaudio", e.toString());
		}
	}
}
