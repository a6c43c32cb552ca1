/*
 * Calls startUpload on RecordofAnswerActivity from whichever thread or handler runs this Runnable.
 */
package com.zenlenor;

class RefreshRunnable2 implements Runnable {
	final RecordofAnswerActivity activity;

	RefreshRunnable2(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void run() {
		this.activity.startUpload();
	}
}
