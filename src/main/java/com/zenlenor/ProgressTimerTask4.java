/*
 * Timer task that samples the listening player on each run. It sets the seek bar max to the
 * duration and sends the current position in milliseconds as arg1 to recordInfoHandler.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class ProgressTimerTask4 extends TimerTask {
	final AudioUrlCallback2 owner;

	ProgressTimerTask4(AudioUrlCallback2 paramAudioUrlCallback2) {
		this.owner = paramAudioUrlCallback2;
	}

	public void run() {
		// Sampling is skipped while there is no player, the player is paused, or the user holds
		// the seek bar, so a drag is not overwritten.
		if ((this.owner.owner.activity.listeningPlayer != null) && (this.owner.owner.activity.listeningPlayer.isPlaying())
				&& (!(this.owner.owner.activity.listeningSeekBar.isPressed()))) {
			int j = this.owner.owner.activity.listeningPlayer.getDuration();
			int k = this.owner.owner.activity.listeningPlayer.getCurrentPosition();
			this.owner.owner.activity.listeningSeekBar.setMax(j);
			Message localMessage = new Message();
			Log.i("p", "p = ........." + k);
			localMessage.arg1 = k;
			this.owner.owner.activity.recordInfoHandler.sendMessage(localMessage);
		}
	}
}
