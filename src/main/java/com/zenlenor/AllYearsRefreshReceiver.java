/*
 * Reacts to broadcasts for AllYearsQuestionActivity. For the "Refresh" action the boolean "who"
 * extra chooses between emptying the list and calling loadMore, or calling refreshData. Broadcasts
 * with any other action are ignored.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllYearsRefreshReceiver extends BroadcastReceiver {

    final AllYearsQuestionActivity activity;
    AllYearsRefreshReceiver(AllYearsQuestionActivity allyearsquestionactivity)
    {
        super();
        activity = allyearsquestionactivity;
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
       String action = intent.getAction();
       // A missing extra reads as false, so that broadcast takes the refreshData path.
       boolean reload = intent.getBooleanExtra("who", false);
       if(action.equals("Refresh"))
       {
           if(reload)
           {
               activity.displayedItems.removeAll(activity.displayedItems);
               activity.listAdapter.notifyDataSetChanged();
               activity.loadMore();
           } else
           {
               activity.refreshData();
           }
       }
    }
}
