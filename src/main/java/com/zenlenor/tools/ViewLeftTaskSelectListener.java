/*
 * On a tap at pos in a ViewLeftTask list, and only when a listener is set, stores values[pos] in
 * showText and items[pos] in showText2. It reports itemValues[pos] with values[pos], and then
 * broadcasts "Refresh" regardless. All three arrays must have an entry at pos.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class ViewLeftTaskSelectListener implements OnItemClickListener {
	final ViewLeftTask viewLeftTask;
	private final Context context;

	ViewLeftTaskSelectListener(ViewLeftTask paramViewLeft, Context context) {
		this.viewLeftTask = paramViewLeft;
		this.context = context;
	}

	public void onItemClick(View v, int pos) {
		if (this.viewLeftTask.listener != null) {
			this.viewLeftTask.showText = (viewLeftTask.values[pos]);
			this.viewLeftTask.showText2 = (viewLeftTask.items[pos]);
			this.viewLeftTask.listener.onItemSelected(this.viewLeftTask.itemValues[pos],
					this.viewLeftTask.values[pos]);
		}
		Intent intent = new Intent();
		intent.setAction("Refresh");
		context.sendBroadcast(intent);
	}
}
