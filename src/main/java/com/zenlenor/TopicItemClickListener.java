/*
 * Opens SpecificTopicsActivity for a tapped grid topic. It passes that topic's fields, the whole
 * topic list and the tapped position, and rewrites the activity's action before sending it along.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final Yiou90TopicActivity activity;

	TopicItemClickListener(Yiou90TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this.activity,
				SpecificTopicsActivity.class);
		// arg2 indexes activity.topics directly, which matches the grid because
		// TopicsResponseHandler builds the grid rows in the same order as that list.
		intent.putExtra("part", this.activity.topics.get(arg2).getPart());
		intent.putExtra("keyword", this.activity.topics.get(arg2).getKeyword());
		intent.putExtra("display", this.activity.topics.get(arg2).getDisplay());
		intent.putExtra("info", this.activity.topics.get(arg2).getInfo());
		intent.putExtra("list", (Serializable) this.activity.topics);
		intent.putExtra("position", arg2);

		// 当看90本时，页面处理和写作不同
		if (this.activity.action.startsWith("yeeaoo90")) {
			this.activity.action = "yeeaoo90tasks";
		} else {
			this.activity.action = "yeeaoo40tasks";
		}
		intent.putExtra("action", this.activity.action);
		this.activity.startActivity(intent);
	}

}
