/*
 * Opens OfflineTestActivity for a tapped offline list row with request code 1. It first copies the
 * item's flavor into MyApplication.appFlavor, so screens that branch on that field see the chosen
 * item's type.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.OfflineItem;

class OfflineItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyOfflineActivity activity;

    OfflineItemClickListener(MyOfflineActivity myOfflineActivity)
    {
        super();
        activity = myOfflineActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        intent.setClass(activity, com.zenlenor.OfflineTestActivity.class);
        // The position is reduced by one, so list position 1 maps to displayList index 0.
        OfflineItem offlineitem = (OfflineItem)activity.displayList.get(i - 1);
        MyApplication.appFlavor = offlineitem.getFlavor();
        intent.putExtra("question", offlineitem);
        activity.startActivityForResult(intent, 1);
    }
}
