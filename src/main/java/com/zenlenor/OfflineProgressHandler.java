/*
 * Applies each progress tick on the handler's thread. arg1 is the elapsed count and arg2 the
 * remaining count, and both are stored on the activity. While the count stays within maxSeconds+1
 * the bar is redrawn; past that, recording ends and the controls switch back.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class OfflineProgressHandler extends Handler {

	final OfflineTestActivity activity;
	
	OfflineProgressHandler(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressValue = msg.arg1;
		activity.remainingValue = msg.arg2;
		// Example: with maxSeconds 60, ticks 1 through 61 redraw the bar and tick 62 stops
		// recording.
		if(activity.progressValue<=activity.maxSeconds+1)
		{
			activity.recordProgressBar.setProgress(activity.progressValue);
			activity.recordProgressBar.setText(activity.remainingValue);
		}
		else
		{
			activity.finishRecording();
			
			activity.progressTask.cancel();			
			activity.recordImage.setVisibility(View.VISIBLE);
			activity.recordProgressBar.setVisibility(View.GONE);
			activity.hideLayout.setVisibility(View.VISIBLE);						
			// The width is baseWidth plus 1.9 unitWidth, and the top margin is half of
			// containerHeight minus a third of topOffset, all measured by the layout listeners.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(activity.baseWidth + activity.unitWidth*1.9), RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(40, (int)(activity.containerHeight/2.0F-activity.topOffset/3.0F), 0, 0);
			activity.hideLayout.setLayoutParams(layoutParams);			
			activity.hideLayout.setPadding(0, 2, 0, 2);
			activity.switchImage.setVisibility(View.GONE);
		}
	}

}
