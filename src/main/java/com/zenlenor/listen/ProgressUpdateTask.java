package com.zenlenor.listen;

import android.os.Message;

class ProgressUpdateTask implements Runnable {

	final NewListenQuesitionActivity activity;
	
	ProgressUpdateTask(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Polls once a second and never exits. It sets the seek bar from this thread and sends the
		// position through progressHandler for the time label.
		while (true) {
			try {
				Thread.sleep(1000);
				if (activity.player != null && activity.player.isPlaying()) {
					activity.progressSeekBar.setProgress(activity.player
							.getCurrentPosition());
					Message msg = new Message();
					msg.arg1 = activity.player.getCurrentPosition();
					activity.progressHandler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
