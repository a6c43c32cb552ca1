/*
 * Reacts to the "Refresh" broadcast by reloading BankTask3Activity's question list, either by
 * emptying it and fetching again or through the activity's own refreshList.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Task3RefreshReceiver extends BroadcastReceiver {
	final BankTask3Activity activity;

	Task3RefreshReceiver(BankTask3Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean queue = intent.getBooleanExtra("who", false);
		if (action.equals("Refresh")) {
			// A missing "who" extra reads as false, so it takes the refreshList path; removeAll on
			// the list itself empties it.
			if (queue) {
				activity.tasks.removeAll(activity.tasks);
				activity.questionAdapter.notifyDataSetChanged();
				activity.loadNextPage();
			} else {
				activity.refreshList();
			}
		}
	}
}
