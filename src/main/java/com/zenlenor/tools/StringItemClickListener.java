/*
 * Handles a row click in WriteRegionView. It copies the row's text and parameter into showText2
 * and paramText2, reports the text to the listener if one is set, sets flag and broadcasts a
 * "Refresh" intent.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class StringItemClickListener implements OnItemClickListener {
    final WriteRegionView owner;
    private final Context context;

    StringItemClickListener(WriteRegionView c,Context  c2) {
        owner = c;
        context=c2;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.showText2 = (String) owner.childItems.get(position);
        Log.i("showString2", owner.showText2);
        // The same position indexes both lists, so childParams must be at least as long as
        // childItems.
        owner.paramText2 = (String) owner.childParams.get(position);
        Log.i("showString_value2", owner.paramText2);
        if (owner.listener != null) {
            owner.listener.onStringSelected(owner.showText2);
        }
        owner.flag=true;
        Intent intent_write = new Intent();
        intent_write.setAction("Refresh");
        context.sendBroadcast(intent_write);
    }
}
