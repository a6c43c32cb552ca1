/*
 * When the media player reaches the end, stops playback of the recording through the owning
 * lecture activity.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class StopCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ListenLectureActivity owner;
	
	StopCompletionListener(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(final MediaPlayer mp) {
		this.owner.stopRecordPlayback();
	}
	
}
