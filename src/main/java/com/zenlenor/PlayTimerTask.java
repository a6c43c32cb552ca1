/*
 * Each run adds one to owner.playTick before passing it to update, so a count that starts at 0
 * first reaches update as 1.
 */
package com.zenlenor;

import android.util.Log;

class PlayTimerTask implements Runnable {
	
	final ListenLectureActivity owner;
	
	PlayTimerTask(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Log.i("play-timer", String.valueOf(this.owner.playTick));
		this.owner.playTick++;
		
		this.owner.update(this.owner.playTick);
		// runs again every second
		this.owner.uiHandler.postDelayed(this, 1000);
	}
	
}
