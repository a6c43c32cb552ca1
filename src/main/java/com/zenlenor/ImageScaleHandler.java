/*
 * Handler that, on any message, switches the big image view to FIT_CENTER scaling. It runs on the
 * Looper of the thread that created it.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageScaleHandler extends Handler
{
	final MsgDetailsActivity activity;

	ImageScaleHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		activity.bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

};
