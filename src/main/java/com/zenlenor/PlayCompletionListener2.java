/*
 * When a player finishes, calls the activity's stopPlayback; the finished player argument is not
 * used.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlayCompletionListener2 implements MediaPlayer.OnCompletionListener {

	final OfflineTestActivity activity;
	
	PlayCompletionListener2(OfflineTestActivity activity)
	{
		this.activity =activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		activity.stopPlayback();		
		
	}

}
