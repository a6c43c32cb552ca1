/*
 * Reacts to a "Refresh" broadcast for BankTask6Activity. When the who extra is true, it empties
 * loadedItems, redraws the list and loads a page again. Otherwise it hands the work to the
 * activity's refreshList.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BankTask6RefreshReceiver extends BroadcastReceiver {
	
	private final BankTask6Activity activity;
	
	BankTask6RefreshReceiver(BankTask6Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String extra = intent.getAction();
		boolean isDrag = intent.getBooleanExtra("who", false);
		if (extra.equals("Refresh")) {
			if (isDrag) {
				// removeAll with the list itself clears it in place, and the adapter is notified
				// before the reload so the old rows vanish at once.
				activity.loadedItems.removeAll(activity.loadedItems);
				activity.dataModel.notifyDataSetChanged();
				activity.loadNextPage();
			} else {
				activity.refreshList();
			}
		}
	}
}
