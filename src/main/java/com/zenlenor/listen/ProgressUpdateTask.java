package com.zenlenor.listen;

import android.media.MediaPlayer;
import android.os.Message;

class ProgressUpdateTask implements Runnable {

	final NewListenQuesitionActivity activity;
	
	ProgressUpdateTask(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Polls once a second until the player is dropped (stop, completion, leaving; the next
		// startPlayback starts a new thread) or the thread is interrupted. It sets the seek bar from this thread and sends the
		// position through progressHandler for the time label.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(1000);
				MediaPlayer player = activity.player;
				if (player == null) {
					break;
				}
				if (player.isPlaying()) {
					activity.progressSeekBar.setProgress(player
							.getCurrentPosition());
					Message msg = new Message();
					msg.arg1 = player.getCurrentPosition();
					activity.progressHandler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

}
