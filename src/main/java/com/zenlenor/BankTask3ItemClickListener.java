/*
 * Opens DoQuestionActivity for a tapped row of BankTask3Activity and passes along that row's
 * mapid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankTask3ItemClickListener implements AdapterView.OnItemClickListener {
	final BankTask3Activity activity;
	
	BankTask3ItemClickListener(BankTask3Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the list's first row is the pull-to-refresh header
		String mapid = activity.tasks.get(position-1).getMapId();
		// Example: tapped position 3 reads tasks index 2, and only that item's mapid travels on.
		Intent intent = new Intent(activity, DoQuestionActivity.class);
		intent.putExtra("mapid", mapid);
		activity.startActivity(intent);
	}

}
