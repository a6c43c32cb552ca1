/*
 * Relays a row click to the owning NewListenTypeActivity, which opens a list screen for that
 * position drawn from its talkItems collection instead of structureItems.
 */
package com.zenlenor.listen;

import android.view.View;
import android.widget.AdapterView;

class ListenTypeSecondItemListener implements AdapterView.OnItemClickListener {
	final NewListenTypeActivity activity;

	ListenTypeSecondItemListener(NewListenTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.openListActivity(position, this.activity.talkItems);
	}
}
