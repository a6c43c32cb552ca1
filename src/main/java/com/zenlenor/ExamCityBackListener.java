/*
 * Closes the owning ExamCityActivity on any click by calling finish().
 */
package com.zenlenor;

import android.view.View;

class ExamCityBackListener implements View.OnClickListener {

	final ExamCityActivity activity;
	
	ExamCityBackListener(ExamCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
