/*
 * On a "Refresh" broadcast with the "who" extra true (false when absent), empties resultList,
 * notifies dataAdapter so the list shows empty, and reloads with loadTaskListPage. Without it,
 * calls refreshTaskList; other actions are ignored.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WritingRefreshReceiver extends BroadcastReceiver {
    WritingRefreshReceiver(TpoWritingActivity TpoWritingActivity) {
        super();
        activity = TpoWritingActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean reload = intent.getBooleanExtra("who", false);
        if (action.equals("Refresh"))
            if (reload) {
            	activity.resultList.removeAll(activity.resultList);
            	activity.dataAdapter.notifyDataSetChanged();
            	activity.loadTaskListPage();
            } else {
            	activity.refreshTaskList();
            }
    }

    final TpoWritingActivity activity;
}
