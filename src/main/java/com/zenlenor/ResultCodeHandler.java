/*
 * Maps result codes carried in msg.what. Codes -2, -3 and -6 call the activity's onRecordPaused,
 * and 3 sends arg1 -2 to playProgressHandler. Every other code is ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ResultCodeHandler extends Handler
{
	final MsgDetailsActivity activity;

	ResultCodeHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case -2:
			activity.onRecordPaused();
			break;
		case -3:
			activity.onRecordPaused();
			break;
		case -6:
			activity.onRecordPaused();
			break;
		case 3:
			Message progressMsg = new Message();
			progressMsg.arg1 = -2;
			activity.playProgressHandler.sendMessage(progressMsg);
			break;
		default:
			break;
		}

	}
}
