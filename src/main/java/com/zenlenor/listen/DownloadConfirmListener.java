/*
 * Confirms the mobile-data warning: it starts the download for the stored download icon, whose tag
 * holds the row position, and then hides the panel.
 */
package com.zenlenor.listen;

import android.view.View;
import android.view.View.OnClickListener;

class DownloadConfirmListener implements OnClickListener {
	final ListenListAdapter adapter;
	private final View view;

	DownloadConfirmListener(ListenListAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		adapter.startDownload(view);
		adapter.activity.warningLayout.setVisibility(View.GONE);
		
	}

}
