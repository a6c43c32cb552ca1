/*
 * Opens DoQuestionActivity for the tapped row of Questions185BankActivity's list and passes the
 * matching QuestionItem's map id as the extra "mapid".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class QuestionItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final Questions185BankActivity activity;

	QuestionItemClickListener(Questions185BankActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The list's header occupies position 0.
		String mapId = ((QuestionItem) activity.items.get(i - 1)).getMapId();
		// The map id is the only extra the next screen receives.
		Intent intent = new Intent(activity, DoQuestionActivity.class);
		intent.putExtra("mapid", mapId);
		activity.startActivity(intent);
	}
}
