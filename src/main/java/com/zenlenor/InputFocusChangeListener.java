/*
 * When the message input gains focus, hides the select, recording and upload panels and the
 * hideLayoutText view. It then starts a thread that posts showLayoutTask after 250 ms. Losing
 * focus does nothing.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

class InputFocusChangeListener implements View.OnFocusChangeListener
{
	final MsgDetailsActivity activity;

	InputFocusChangeListener(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		Log.i("hasFocus", hasFocus + "");
		if (hasFocus)
		{
			activity.selectLayout.setVisibility(View.GONE);
			activity.recordingLayout.setVisibility(View.GONE);
			activity.uploadLayout.setVisibility(View.GONE);

			activity.hideLayoutText.setVisibility(View.GONE);

			new FocusDelayThread(this).start();

		}
	}
}
