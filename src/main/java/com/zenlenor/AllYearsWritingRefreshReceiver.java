/*
 * Reacts to broadcasts for AllYearsQuestionWritingActivity. For the "Refresh" action a true "who"
 * extra empties the list and calls loadMore, and a false or missing one calls refreshData. Other
 * actions are ignored.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllYearsWritingRefreshReceiver extends BroadcastReceiver {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingRefreshReceiver(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        boolean reload = intent.getBooleanExtra("who", false);
        if(action.equals("Refresh"))
        {
            if(reload)
            {
                // removeAll with the list itself empties it. The adapter is notified before
                // loadMore, so the ListView drops the old rows first.
                activity.displayedItems.removeAll(activity.displayedItems);
                activity.listAdapter.notifyDataSetChanged();
                activity.loadMore();
            } else
            {
                // Reached when "who" is false or absent, since getBooleanExtra then returns the
                // false default.
                activity.refreshData();
            }
        }
    }
}
