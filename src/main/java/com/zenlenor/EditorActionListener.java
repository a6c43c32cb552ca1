/*
 * Sends the typed message on any editor action from the input field, whatever the action ID.
 */
package com.zenlenor;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
	final MsgDetailsActivity activity;

	EditorActionListener(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.trySendMessage();
		// Returning false lets the system also apply its default handling.
		return false;
	}
}
