package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts to the "Refresh" broadcast. The boolean extra "who" chooses between a full reload and
 * refreshList.
 */
class ComprehensiveRefreshReceiver extends BroadcastReceiver
{

    ComprehensiveRefreshReceiver(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        boolean flag = intent.getBooleanExtra("who", false);
        if (s.equals("Refresh"))
            if (flag)
            {
                // Empties the list before loading again, so the next page's items are not appended
                // to the old ones.
                activity.loadedItems.removeAll(activity.loadedItems);
                activity.loadNextPage();
            } else
            {
                activity.refreshList();
            }
    }

    final ComprehensiveWritingActivity activity;
}
