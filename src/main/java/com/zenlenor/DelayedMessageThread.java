/*
 * Waits 1.5 seconds off the UI thread, then sends empty message 0 to the activity's
 * messageHandler; an interrupt skips the send.
 */
package com.zenlenor;

class DelayedMessageThread extends Thread {
	final TeamsActivity activity;

	DelayedMessageThread(TeamsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			sleep(1500L);
			activity.messageHandler.sendEmptyMessage(0);
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
	}

}
