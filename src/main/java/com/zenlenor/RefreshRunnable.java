/*
 * Runnable whose only action is to call refresh on the activity it holds.
 */
package com.zenlenor;

class RefreshRunnable implements Runnable {
	final ListenLectureActivity activity;

	RefreshRunnable(ListenLectureActivity li) {
		activity = li;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
