/*
 * When a message's voice clip finishes, clears playingPlayer and restores the voice icon, using
 * one image for the user's own audio and another for other people's. It then cancels flipTimer,
 * resets flipperIndex to 0 and stops and hides the flipper, so the next playback starts its
 * animation from the first frame.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.view.View;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioUrlResponseHandler2 parent;
	
	RecordCompletionListener(AudioUrlResponseHandler2 responsehandler2) {
		super();
		parent = responsehandler2;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		parent.activity.playingPlayer = null;
		parent.activity.voiceIcon.setVisibility(View.VISIBLE);
		if (parent.activity.isSelfAudio){
			parent.activity.voiceIcon.setImageResource(R.drawable.msg_record_32x);
			}
		else{
			parent.activity.voiceIcon.setImageResource(R.drawable.comment_voice2x);
			}
		parent.activity.flipTimer.cancel();
		parent.activity.flipperIndex = 0;
		parent.activity.animationFlipper.stopFlipping();
		parent.activity.animationFlipper.setVisibility(View.GONE);
	}
	
}
