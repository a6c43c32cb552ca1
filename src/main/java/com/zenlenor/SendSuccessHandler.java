/*
 * After a send succeeds, clears the typed text unless a recording was sent, then resets to page
 * "1", clears the shown messages and attachments, reloads the message list and sets isSent.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class SendSuccessHandler extends Handler {

	final MsgDetailsActivity activity;
	
	SendSuccessHandler(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.dismissLoading();
		if (!activity.isRecordDone)
			activity.inputEditText.setText("");
		activity.showToast("消息发送成功");
		activity.pageNumber= "1";
		// The old rows are removed before loadMessages, so the reloaded first page is not appended
		// after them.
		activity. msgListLayout.removeAllViews();
		activity.audioFile = null;
		activity.loadMessages();
		activity.isRecordDone = false;
		// Removing the list's own elements from itself empties it.
		activity.imageFiles.removeAll(activity.imageFiles);
		activity.isSent = true;
	}
	
}
