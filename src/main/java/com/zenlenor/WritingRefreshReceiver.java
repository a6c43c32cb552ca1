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
        String s = intent.getAction();
        boolean flag = intent.getBooleanExtra("who", false);
        // Only the "Refresh" action is handled. A true "who" extra empties resultList before
        // reloading the list page. Otherwise refreshTaskList works on the existing items.
        if (s.equals("Refresh"))
            if (flag) {
            	activity.resultList.removeAll(activity.resultList);
            	activity.loadTaskListPage();
            } else {
            	activity.refreshTaskList();
            }
    }

    final TpoWritingActivity activity;
}
