/*
 * Rewinds a finished MediaPlayer to position 0 so that the next start plays from the beginning; it
 * does not restart playback itself.
 */
package com.zenlenor;

import android.media.MediaPlayer;

// 播放完毕后回到开头
class PlaybackLoopListener implements MediaPlayer.OnCompletionListener {
	MipcaActivityCapture captureActivity;
	
	PlaybackLoopListener(MipcaActivityCapture captureActivity){
		this.captureActivity = captureActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}

}
