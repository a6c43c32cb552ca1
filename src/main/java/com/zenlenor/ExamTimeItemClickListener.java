/*
 * On a date tap, stores that entry of dates as newDate and calls updateNextExamDate.
 * UpdateNextExamDateHandler later returns newDate as the "newdate" extra.
 */
package com.zenlenor;

import android.view.View;
import android.widget.AdapterView;

class ExamTimeItemClickListener implements AdapterView.OnItemClickListener {

	final ExamTimeActivity activity;
	
	ExamTimeItemClickListener(ExamTimeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.newDate = activity.dates.get(position);
		activity.updateNextExamDate();
	}

}
