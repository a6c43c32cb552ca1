/*
 * Opens DoQuestionActivity for a tapped favourite and passes the item's map id as the "mapid"
 * extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectionActivity activity;
	
	FavoriteItemClickListener(MyCollectionActivity myCollectionActivity) {
		activity = myCollectionActivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Adapter position i maps to items[i - 1], so the code assumes position 0 is never an item
		// row.
		String mapId = ((QuestionItem) activity.items.get(i - 1)).getMapId();
		if (((QuestionItem) activity.items.get(i - 1)).getChapter().equals(
				"speak")) {
			if (MyApplication.appFlavor.equals("kouyu")) {

			}
		} else if (MyApplication.appFlavor.equals("xiezuo")) {
		}
		Intent intent = new Intent(activity, DoQuestionActivity.class);
		intent.putExtra("mapid", mapId);
		activity.startActivity(intent);
	}
	
}
