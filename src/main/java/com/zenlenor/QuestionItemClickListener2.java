/*
 * Opens DoQuestionActivity for the clicked search result, passing the question's resource id under
 * the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

/**
 * 点击进入搜索结果中单个题目详情
 */
class QuestionItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchQuestionActivity activity;

	QuestionItemClickListener2(SearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of results indexes: position 1 reads results[0].
		QuestionItem questionItem = (QuestionItem) activity.results
				.get(position - 1);
		String mapid = questionItem.getResId();
		Intent intent = new Intent(activity,
				DoQuestionActivity.class);
		intent.putExtra("mapid", mapid);
		activity.startActivity(intent);
	}

}
