/*
 * Handles a tap in the right-hand list of a TaskRegionView. It copies the label and parameter at
 * pos from the parallel childItems and childParams lists into showText2 and paramText2, and passes
 * the label to the listener if one is set. It then sets flag to true and broadcasts "Refresh".
 * Position 0 is the "全部" entry, whose parameter is empty.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class TaskItemClickListener implements OnItemClickListener {
    final TaskRegionView owner;
    private final Context context;

    TaskItemClickListener(TaskRegionView page, Context context) {
        this.owner = page;
        this.context = context;
    }

    public void onItemClick(View v, int pos) {
        // childItems and childParams must have the same length, or reading one of them at pos can
        // go out of range.
        this.owner.showText2 = ((String) this.owner.childItems.get(pos));
        Log.i("showString2", owner.showText2);
        this.owner.paramText2 = ((String) this.owner.childParams.get(pos));
        Log.i("showString_value2", owner.paramText2);
        if (this.owner.listener != null) {
            this.owner.listener.onTaskSelected(this.owner.showText2);
        }
        owner.flag = true;
        Intent intent = new Intent();
        intent.setAction("Refresh");
        context.sendBroadcast(intent);
    }
}
