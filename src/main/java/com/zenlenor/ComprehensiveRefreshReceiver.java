/*
 * Acts on a "Refresh" broadcast for the writing list and ignores every other action. When the
 * boolean extra "who" is true, it clears loadedItems, tells the adapter, and loads the next page.
 * Otherwise it hands off to refreshList.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ComprehensiveRefreshReceiver extends BroadcastReceiver
{

    ComprehensiveRefreshReceiver(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        boolean reload = intent.getBooleanExtra("who", false);
        if (action.equals("Refresh"))
            if (reload)
            {
                // Calling removeAll with the list itself empties it. The notify call that follows
                // keeps the adapter in step before new items arrive.
                activity.loadedItems.removeAll(activity.loadedItems);
                activity.dataModel.notifyDataSetChanged();
                activity.loadNextPage();
            } else
            {
                activity.refreshList();
            }
    }

    final ComprehensiveWritingActivity activity;
}
