/*
 * On click, makes the message input focusable again, both for key navigation and for touch.
 */
package com.zenlenor;

import android.view.View;

class InputFocusClickListener implements View.OnClickListener
{
	final MsgDetailsActivity activity;

	InputFocusClickListener(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.inputEditText.setFocusable(true);
		activity.inputEditText.setFocusableInTouchMode(true);
	}
}
