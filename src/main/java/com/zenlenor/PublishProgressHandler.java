/*
 * Updates the publish screen's progress bar from messages whose arg1 is the remaining count and
 * arg2 the progress. A value of -1 stops recording, -2 enlarges text slot 2 and shows -2, and any
 * other value is shown as it is.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class PublishProgressHandler extends Handler {

	final PublishTopicActivity activity;
	
	PublishProgressHandler(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int left = msg.arg1;
        int progress = msg.arg2;
        if(left==-1)
        {
        	activity.stopRecording();
        }
        else if(left==-2)
        {        	
        	float density = activity.getResources().getDisplayMetrics().scaledDensity;
        	// Example: a scaled density of 2 gives 30*2*10/18, about 33.3.
        	float textSize = 30 * density *10 / 18;
        	activity.progressBar.setTextSizeAt(2, textSize);	
            activity.progressBar.setProgress(progress);
            activity.progressBar.setText(-2);
        }
        else
        {
        	activity.progressBar.setProgress(progress);
            activity.progressBar.setText(left);
        }
	}

}
