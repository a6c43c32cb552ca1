/*
 * When the shared stream finishes, clears the activity's mediaPlayer so the next reply builds a
 * new one, and resets the play icon.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class ShareRecordCompletionListener implements MediaPlayer.OnCompletionListener {

	final ShareRecordCallback callback;
	
	ShareRecordCompletionListener(ShareRecordCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		callback.activity.mediaPlayer = null;
		callback.activity.playIcon.setImageResource(R.drawable.playing2x);
		
	}

}
