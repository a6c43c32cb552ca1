/*
 * Shows a toast for the status code sent as msg.what. Codes -2, -3 and -6 first call clearStatus
 * and then report a failure: creating the recording file, opening the recording device, or writing
 * the file. Code 3 only shows a paused toast.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OfflineErrorHandler extends Handler {

	final OfflineTestActivity activity;
	
	OfflineErrorHandler(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
            case -2:
            	activity.clearStatus();
            	Toast.makeText(activity.getApplication(), "创建录音文件失败", Toast.LENGTH_SHORT).show();
            	break;
            case -3:
            	activity.clearStatus();
            	Toast.makeText(activity.getApplication(), "打开录音设备失败", Toast.LENGTH_SHORT).show();
            	break;
            case -6:
            	activity.clearStatus();
            	Toast.makeText(activity.getApplication(), "写文件错误", Toast.LENGTH_SHORT).show();
            	break;
            // Code 3 leaves the recording status untouched.
            case 3:
            	Toast.makeText(activity.getApplication(), "已暂停", Toast.LENGTH_SHORT).show();
            // Any other code is ignored.
            default:
            	break;
            	
            }
        
	}

}
