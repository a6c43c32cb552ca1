/*
 * On a city tap, opens ExamRoomActivity with the chosen city's id as the "pid" extra (request code
 * 2), then finishes the city screen so Back does not return to it.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class ExamCityItemClickListener implements View.OnClickListener {
	
	final ExamCityAdapter adapter;
	private final int position;
	
	ExamCityItemClickListener(ExamCityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(adapter.activity, ExamRoomActivity.class);
		i.putExtra("pid", adapter.activity.cities.get(position).getId());
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adapter.activity.startActivityForResult(i, 2);
		adapter.activity.finish();
		
	}

}
