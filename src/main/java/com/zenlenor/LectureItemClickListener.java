/*
 * Opens ListenLectureActivity for the tapped lecture and passes that lecture's id as the lectureid
 * extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LectureItemClickListener implements AdapterView.OnItemClickListener {
	
	final LecturesActivity owner;

	LectureItemClickListener(final LecturesActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// The list position is one ahead of the lectures index, so position 1 maps to the first
		// lecture.
		final String idString = this.owner.lectures.get(position - 1)
				.getId();
		final Intent intent = new Intent(this.owner,
				ListenLectureActivity.class);
		intent.putExtra("lectureid", idString);
		this.owner.startActivity(intent);
	}
	
}
