/*
 * Back-button click on the exam-room screen; it just finishes the activity.
 */
package com.zenlenor;

import android.view.View;

class ExamRoomBackListener implements View.OnClickListener {

	final ExamRoomActivity activity;
	
	ExamRoomBackListener(ExamRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
