/*
 * Opens DoQuestionActivity for the tapped question, passing its map id.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenlenor.model.QuestionItem;

// listView的点击事件
class IndependentWritingItemClickListener implements OnItemClickListener {

	final IndependentWritingActivity activity;

	IndependentWritingItemClickListener(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Adapter positions run one ahead of selectedItems, so position 1 selects the first item;
		// position 0 would look up index -1.
		QuestionItem item = (QuestionItem) activity.selectedItems
				.get(arg2 - 1);
		String mapid = item.getMapId();

		Intent intent = new Intent(activity, DoQuestionActivity.class);
		intent.putExtra("mapid", mapid);
		activity.startActivity(intent);
	}
}
