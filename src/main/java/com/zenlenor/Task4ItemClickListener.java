/*
 * Opens DoQuestionActivity for the tapped question in BankTask4Activity's list, passing along that
 * item's mapid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class Task4ItemClickListener implements AdapterView.OnItemClickListener {
	final BankTask4Activity activity;

	Task4ItemClickListener(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of tasks, so position 1 reads tasks index 0.
		int listPosition = position - 1;
		QuestionItem q_item = activity.tasks.get(listPosition);
		String item_mapid = q_item.getMapid();
		Intent intent = new Intent(activity, DoQuestionActivity.class);
		intent.putExtra("mapid", item_mapid);
		activity.startActivity(intent);
	}
}
