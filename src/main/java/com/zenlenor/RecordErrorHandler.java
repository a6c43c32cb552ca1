/*
 * Turns recorder status codes in message.what into UI actions on PublishTopicActivity. Codes -2,
 * -3 and -6 stop recording and show a matching error toast. Code 3 forwards a new message with
 * arg1 set to -2 to completionHandler. All other codes are ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RecordErrorHandler extends Handler {
	final PublishTopicActivity activity;

	RecordErrorHandler(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case -2:
			activity.stopRecording();
			Toast.makeText(activity.getApplication(), "创建录音文件失败",
					Toast.LENGTH_SHORT).show();
			return;

		case -3:
			activity.stopRecording();
			Toast.makeText(activity.getApplication(), "打开录音设备失败",
					Toast.LENGTH_SHORT).show();
			return;
		case -6:
			activity.stopRecording();
			Toast.makeText(activity.getApplication(), "写文件错误",
					Toast.LENGTH_SHORT).show();
			return;
		// default sits before case 3 but only matches codes with no case label, so 3 still reaches
		// its own branch.
		default:
			return;

		case 3:
			Message message1 = new Message();
			message1.arg1 = -2;
			activity.completionHandler.sendMessage(message1);
			break;
		}
	}
}
