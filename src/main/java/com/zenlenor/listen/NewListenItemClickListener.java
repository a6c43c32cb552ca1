/*
 * Opens the second-level listening screen for a tapped grid cell, using the ArticleItem at the
 * same position in topicItems, the list that backs the grid adapter.
 */
package com.zenlenor.listen;

import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.ArticleItem;

class NewListenItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewListenActivity activity;
	
	NewListenItemClickListener(NewListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArticleItem clickItem = (ArticleItem)activity.topicItems.get(position);
		activity.openTypeActivity(clickItem.getTitle(), clickItem.getChapter(), clickItem.getPaperId());
	}

}
