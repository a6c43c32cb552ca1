/*
 * Load-more click handler that adds one to the tutor activity's page string (for example "2"
 * becomes "3") and then reloads its records.
 */
package com.zenlenor;

import android.view.View;

class NextPageClickListener4 implements View.OnClickListener 
{
	final TutorLecturesHandler	activity;
	
	NextPageClickListener4(TutorLecturesHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.activity.page = String.valueOf(Integer.parseInt(activity.activity.page) + 1);
		activity.activity.loadUserRecords();
	}
}
