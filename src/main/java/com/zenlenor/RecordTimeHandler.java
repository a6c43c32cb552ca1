/*
 * Shows a duration in the activity's timeText by formatting msg.arg1 with TextUtil.formatDuration
 * and setting the result as the label.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import com.zenlenor.tools.TextUtil;

class RecordTimeHandler extends Handler
{
	final MsgDetailsActivity activity;

	RecordTimeHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String text = TextUtil.formatDuration(msg.arg1);
		activity.timeText.setText(text);
	}
};
