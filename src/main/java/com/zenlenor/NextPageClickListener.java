/*
 * Loads the next message page. It bumps the string page number (for example "1" to "2"), marks the
 * load as busy, and requests messages.
 */
package com.zenlenor;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
	final MessageListResponseHandler owner;

	NextPageClickListener(MessageListResponseHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.activity.pageNumber = String.valueOf(Integer.parseInt(owner.activity.pageNumber) + 1);
		owner.activity.isBusy = true;
		owner.activity.loadMessages();

	}
}
