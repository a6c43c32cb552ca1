/*
 * Reacts to a "Refresh" broadcast for BankTask2Activity: when the "who" extra is true it empties
 * tasks, redraws and calls loadNextPage, and otherwise it calls refreshList.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BankTask2RefreshReceiver extends BroadcastReceiver {
	final BankTask2Activity activity;

	BankTask2RefreshReceiver(BankTask2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		boolean who = intent.getBooleanExtra("who", false);

		if (action.equals("Refresh")) {
			if (who) {
				// Passing the list to its own removeAll empties it before the reload starts.
				activity.tasks.removeAll(activity.tasks);
				activity.questionAdapter.notifyDataSetChanged();
				activity.loadNextPage();
				
			} else {
				activity.refreshList();
			}

		}
	}
}
