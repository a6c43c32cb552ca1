/*
 * Listens for the "Refresh" broadcast: with the boolean "who" extra true (false when absent) it
 * empties questionList, notifies the adapter so old rows vanish, and calls loadTasksByYear;
 * otherwise it calls refreshTasks.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TpoRefreshReceiver extends BroadcastReceiver {
    TpoRefreshReceiver(TpoActivity tpoactivity) {
        super();
        activity = tpoactivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean reload = intent.getBooleanExtra("who", false);
        if (action.equals("Refresh"))
            if (reload) {
                activity.questionList.removeAll(activity.questionList);
                activity.questionAdapter.notifyDataSetChanged();
                activity.loadTasksByYear();
            } else {
                activity.refreshTasks();
            }
    }

    final TpoActivity activity;
}
