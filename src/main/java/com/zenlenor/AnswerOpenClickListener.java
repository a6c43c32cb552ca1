/*
 * Opens the answer-location screen for a tapped offline question. The clicked view's tag must be
 * an OfflineItem, which is sent along with the activity's task item, and the result comes back
 * under request code 4.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.OfflineItem;

class AnswerOpenClickListener implements View.OnClickListener {

	final OfflineTestActivity activity;
	
	AnswerOpenClickListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		OfflineItem offlineItem = (OfflineItem)v.getTag();
		Intent intent = new Intent(activity,LocationRecordofAnswer.class);
		intent.putExtra("question", offlineItem);
		intent.putExtra("taskinfo",activity.item);
		activity.startActivityForResult(intent,4);
	}

}
