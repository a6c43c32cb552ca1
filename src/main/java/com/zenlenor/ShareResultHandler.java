/*
 * Turns a share outcome coded in msg.what into a log line and a toast: 0 means cancelled, 1
 * success and 2 failure, and other values are ignored. The default Handler constructor binds it to
 * the looper of the thread that creates it.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShareResultHandler extends Handler {

	final DoQuestionActivity activity;
	
	ShareResultHandler(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	
        if (msg.what == 0) {
        	Log.i("share", "分享被取消");
        	activity.showToast("分享被取消");
        	
        } else if (msg.what == 1) {
        	Log.i("share", "分享成功");
        	activity.showToast("分享成功");
        	
        } else if (msg.what == 2) {
        	Log.i("share", "分享失败");
        	activity.showToast("分享失败");
        }
    };
}
