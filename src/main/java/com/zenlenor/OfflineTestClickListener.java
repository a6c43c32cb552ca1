/*
 * Starts OfflineTestActivity for the OfflineItem stored as the clicked view's tag, passing it as
 * the question extra; unlike the list-row listener, it expects no result and leaves appFlavor
 * unchanged.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.OfflineItem;

class OfflineTestClickListener
    implements android.view.View.OnClickListener
{

    final MyOfflineActivity activity;

    OfflineTestClickListener(MyOfflineActivity myOfflineActivity)
    {
        super();
        activity = myOfflineActivity;
    }

    public void onClick(View view)
    {
        OfflineItem offlineitem = (OfflineItem)view.getTag();
        Intent intent = new Intent(activity, com.zenlenor.OfflineTestActivity.class);
        intent.putExtra("question", offlineitem);
        activity.startActivity(intent);
    }
}
