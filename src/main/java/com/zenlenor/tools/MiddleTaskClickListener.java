/*
 * Reacts to a tap at pos in a ViewMiddleTask list. When a listener is set, it stores
 * choicesAlt[pos] as showText and reports itemIds[pos] with that label. It then broadcasts a
 * "Refresh" action either way.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;

class MiddleTaskClickListener implements OnItemClickListener {
	final ViewMiddleTask viewMiddleTask;
	private final Context context;

	MiddleTaskClickListener(ViewMiddleTask paramViewMiddle, Context context) {
		this.viewMiddleTask = paramViewMiddle;
		this.context = context;;
	}

	public void onItemClick(View v, int pos) {
		// Both itemIds and choicesAlt must have an entry at pos. Without a listener, showText
		// keeps its old value.
		if (viewMiddleTask.listener != null) {
			this.viewMiddleTask.showText = (this.viewMiddleTask.choicesAlt[pos]);
			this.viewMiddleTask.listener.onDualSelected(
					this.viewMiddleTask.itemIds[pos],
					this.viewMiddleTask.choicesAlt[pos]);
		}
		Intent intent = new Intent();
		intent.setAction("Refresh");
		context.sendBroadcast(intent);
	}
}
