/*
 * Reacts to "Refresh" broadcasts; the "who" extra chooses between clearing the list and loading
 * more tasks, or calling refreshTasks.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 自定义广播接收器,更新tab,区分更新数据还是刷新数据
class IndependentWritingRefreshReceiver extends BroadcastReceiver {
	
	final IndependentWritingActivity activity;
	IndependentWritingRefreshReceiver(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		// who defaults to false, so an intent without it takes the refreshTasks path.
		boolean isTabBar = arg1.getBooleanExtra("who", false);

		if (action.equals("Refresh")) {
			// 刷新tab
			if (isTabBar) {
				activity.selectedItems.removeAll(activity.selectedItems);
				activity.adapter.notifyDataSetChanged();
				activity.loadMoreTasks();
			} else {
				// 刷新数据
				activity.refreshTasks();
			}

		}
	}
}
