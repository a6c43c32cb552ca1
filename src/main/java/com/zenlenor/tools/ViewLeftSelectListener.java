/*
 * On a tap at pos in a ViewLeft list, and only when a listener is set, stores items[pos] as
 * showText and reports itemValues[pos] with that label. It then broadcasts "Refresh" either way.
 * items and itemValues are read at the same index.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class ViewLeftSelectListener implements OnItemClickListener {
	final ViewLeft viewLeft;
	private final Context context;

	ViewLeftSelectListener(ViewLeft paramViewLeft, Context context) {
		this.viewLeft = paramViewLeft;
		this.context = context;
	}

	public void onItemClick(View v, int pos) {
		if (viewLeft.listener != null) {
			viewLeft.showText = viewLeft.items[pos];
			this.viewLeft.listener.onTextSelected(this.viewLeft.itemValues[pos],
					this.viewLeft.items[pos]);
		}
		Intent intent = new Intent();
		intent.setAction("Refresh");
		context.sendBroadcast(intent);
	}
}
