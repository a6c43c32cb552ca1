/*
 * Runs 1500 ms after a content audio download finishes. It hides the progress views most recently
 * stored on the activity, shows a toast and refreshes the list.
 */
package com.zenlenor.listen;

import android.view.View;

class DownloadFinishTask implements Runnable {
	
	final DownloadCallback callback;

	DownloadFinishTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.adapter.activity.secondaryLayout.setVisibility(View.GONE);
		callback.adapter.activity.countText.setVisibility(View.GONE);
		callback.adapter.activity.showToast("\u4E0B\u8F7D\u5B8C\u6210");
		callback.adapter.activity.listAdapter.notifyDataSetChanged();
	}

}
