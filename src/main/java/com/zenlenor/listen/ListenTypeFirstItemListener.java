/*
 * Relays a row click to the owning NewListenTypeActivity, which opens a list screen for that
 * position drawn from its structureItems collection.
 */
package com.zenlenor.listen;

import android.view.View;
import android.widget.AdapterView;

class ListenTypeFirstItemListener implements AdapterView.OnItemClickListener {
	final NewListenTypeActivity activity;

	ListenTypeFirstItemListener(NewListenTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.openListActivity(position, this.activity.structureItems);
	}
}
