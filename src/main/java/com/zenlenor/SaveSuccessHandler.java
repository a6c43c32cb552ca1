/*
 * On any message, hides the loading indicator and shows a save-success toast.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class SaveSuccessHandler extends Handler
{
	final MsgDetailsActivity activity;

	SaveSuccessHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		activity.dismissLoading();
		activity.showToast("保存成功");
	}

};
