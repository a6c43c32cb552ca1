/*
 * Main-thread handler that drives recordProgressBar from messages whose arg1 is elapsed time or a
 * control code and whose arg2 is the progress value.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ProgressHandler3 extends Handler {

	final MsgDetailsActivity activity;
	
	ProgressHandler3(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		final int trueDur = message.arg1;
		final int pctDur = message.arg2;
		// -1 stops the recording, -2 switches the progress bar display
		if(trueDur == -1)
			activity.stopRecording();
		else if(trueDur == -2){
			int vPadding = 10;
			float scaleFactor = activity.getResources().getDisplayMetrics().scaledDensity;
			// For example, with scaledDensity 2.0 the size is 30 × 2 × 10 / 18 ≈ 33.3.
			float stepWidth = ((float)(30 * scaleFactor * vPadding) / 18F);
			activity.recordProgressBar.setTextSizeAt(2, stepWidth);
			activity.recordProgressBar.setProgress(pctDur);
			// -2 is passed through to the bar's setText in place of a time.
			activity.recordProgressBar.setText(-2);
		}
		else{
			activity.recordProgressBar.setProgress(pctDur);
			activity.recordProgressBar.setText(trueDur);
		}
				
	}
	
}
