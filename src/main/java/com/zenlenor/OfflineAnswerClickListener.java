/*
 * Opens the answer-recording screen for a tapped answer. The view's tag is the answer item, and
 * the task with the same resId is looked up in the activity's displayList and stored in
 * selectedTask. Both are passed as extras with request code 4. If no task matches, selectedTask
 * keeps its previous value; if several match, the last one wins.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.OfflineItem;

class OfflineAnswerClickListener
    implements android.view.View.OnClickListener
{

    final MyOfflineActivity activity;

    OfflineAnswerClickListener(MyOfflineActivity myOfflineActivity)
    {
        super();
        activity = myOfflineActivity;
    }

    public void onClick(View view)
    {
        OfflineItem offlineitem = (OfflineItem)view.getTag();
        // the task this answer belongs to
        for (Object task : activity.displayList)
            if (((OfflineItem)task).getResId().equals(offlineitem.getResId()))
                activity.selectedTask = (OfflineItem)task;
        Intent intent = new Intent(activity, com.zenlenor.LocationRecordofAnswer.class);
        intent.putExtra("question", offlineitem);
        intent.putExtra("taskinfo", activity.selectedTask);
        activity.startActivityForResult(intent, 4);
    }
}
