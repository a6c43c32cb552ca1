/*
 * Handles a row click in ViewRight. With a listener set, it stores the row's label as showText and
 * reports the value-label pair. In either case it broadcasts a "Refresh" intent through the given
 * context.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class RightItemClickListener implements OnItemClickListener {
    final ViewRight owner;
    private final Context context;
    RightItemClickListener(ViewRight owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (owner.listener != null){
            owner.showText =  owner.labels[position];
            owner.listener.onPairSelected(owner.values[position], owner.labels[position]);
        }
        Intent intent_subject = new Intent();
        intent_subject.setAction("Refresh");
        context.sendBroadcast(intent_subject);
    }
}
