/*
 * Opens DoQuestionActivity for the tapped row of BankTask6Activity's list, passing that question's
 * mapid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BankTask6ItemClickListener implements AdapterView.OnItemClickListener {

	private final BankTask6Activity activity;
	
	
	BankTask6ItemClickListener(BankTask6Activity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is one ahead of the index in loadedItems: tapping position 1 reads index 0,
		// while position 0 would give index -1.
		String mapid=activity.loadedItems.get(position-1).getMapid();
		Intent intent = new Intent(activity,
				DoQuestionActivity.class);
		intent.putExtra("mapid", mapid);
		activity.startActivity(intent);	}

	}
