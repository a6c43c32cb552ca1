/*
 * Click handler for the load-more button: asks the collection activity, reached through the
 * handler that installed it, to load records.
 */
package com.zenlenor;

import android.view.View;
import android.view.View.OnClickListener;

class CollectionLoadMoreListener implements OnClickListener {
	final MyCollectionHandler handler;

	CollectionLoadMoreListener(MyCollectionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.loadRecord();

	}
}
