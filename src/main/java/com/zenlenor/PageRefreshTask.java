/*
 * Timer task that reloads messages on each tick; it runs on the Timer's thread, not the UI thread.
 */
package com.zenlenor;

import java.util.TimerTask;

class PageRefreshTask extends TimerTask
{
	final MessageListResponseHandler owner;

	PageRefreshTask(MessageListResponseHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.loadMessages();
	}
};
