/*
 * Shows hint toasts and moves the indicator as the stage threads post arg1 values. Stage 1 shows
 * the tap-to-stop hint only while the application's page-size counter is below 5, and raises that
 * counter each time. Stage 2 shows the tap-to-save hint, and other values do nothing.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class OfflineStageHandler extends Handler {

	final OfflineTestActivity activity;
	
	OfflineStageHandler(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.arg1 == 1)
		{
			
			int pageSize = ((MyApplication)(activity.getApplication())).getPageSize();
			if(pageSize<5)
			{
				activity.showToast("点击停止");
				activity.moveIndicator(activity.popImage, 8, -8);
				pageSize++;
				((MyApplication)(activity.getApplication())).setPageSize(pageSize);
			}			
		}
		if(msg.arg1 == 2)
		{
			activity.showToast("点击保存");
			activity.moveIndicator(activity.popImage, (int)(activity.baseWidth + activity.unitWidth*13.0F/10.0F)-5, (int)(-activity.topOffset/5.0F));
			
		}
	}

}
