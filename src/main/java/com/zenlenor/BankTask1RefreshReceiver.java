/*
 * Reacts to a "Refresh" broadcast for BankTask1Activity: when the "who" extra is true it empties
 * displayedItems, redraws and calls loadMore, and otherwise it calls refreshData.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BankTask1RefreshReceiver extends BroadcastReceiver {
	final BankTask1Activity activity;

	BankTask1RefreshReceiver(BankTask1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean who = intent.getBooleanExtra("who", false);

		if (action.equals("Refresh")) {
			if (who) {
				// Passing the list to its own removeAll empties it before loadMore runs.
				activity.displayedItems.removeAll(activity.displayedItems);
				activity.listAdapter.notifyDataSetChanged();
				activity.loadMore();
				
			} else {
				activity.refreshData();
			}

		}
	}
}
