/*
 * Opens the screen for a tapped comment. The typeid of the matching CommentItem chooses between
 * the answer-record page, which is passed the recordid, and the writing page, which is passed the
 * link.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CommentItemClickListener implements OnItemClickListener {
	final MyCommentActivity activity;

	CommentItemClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The tapped position is one ahead of the items index, so position 1 reads items[0].
		String typeId = activity.items.get(position - 1).getTypeId();
		if (typeId != null) {
			if (Integer.parseInt(typeId) == 0) {
				activity.sortOrder = activity.items.get(position - 1)
						.getRecordId();
				intent.setClass(activity.getApplication(),
						RecordofAnswerActivity.class);
				intent.putExtra("recordid", activity.sortOrder);
				activity.startActivity(intent);
			}
			// Any typeId other than 0 or 1 starts nothing, and a non-numeric one throws
			// NumberFormatException.
			if (Integer.parseInt(typeId) == 1) {
				String link = activity.items.get(position - 1).getLink();
				intent.putExtra("linkurl", link);
				Log.i("link", link);
				intent.setClass(activity.getApplication(),
						WritingActivity.class);
				intent.putExtra("linkurl", link);
				activity.startActivity(intent);
			}
		} else {
			// A null typeId falls back to the record page.
			activity.sortOrder = activity.items.get(position - 1).getRecordId();
			intent.setClass(activity, RecordofAnswerActivity.class);
			intent.putExtra("recordid", activity.sortOrder);
			activity.startActivity(intent);
		}
	}
}
