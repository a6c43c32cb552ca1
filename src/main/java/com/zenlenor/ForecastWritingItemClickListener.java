package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens DoQuestionActivity for the tapped writing forecast question, passing its mapid.
 */
class ForecastWritingItemClickListener implements AdapterView.OnItemClickListener {

	final ForecastWritingActivity activity;
	
	ForecastWritingItemClickListener(ForecastWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// the list's first row is a header, so item rows are shifted by one
		String mapid = activity.items.get(position-1).getMapId();
		Intent i = new Intent(activity,DoQuestionActivity.class);
		i.putExtra("mapid", mapid);
		activity.startActivity(i);
		
	}

}
