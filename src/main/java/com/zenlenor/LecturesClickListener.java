/*
 * Handles the lecture screen's buttons: the back button finishes the activity and the all button
 * opens AllLecturesActivity; clicks from any other view id do nothing.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class LecturesClickListener implements View.OnClickListener {
	
	final LecturesActivity owner;

	LecturesClickListener(final LecturesActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.weiclass_leftback:
			this.owner.finish();
			break;
		case R.id.weiclass_all:
			final Intent allIntent = new Intent(this.owner,
					AllLecturesActivity.class);
			this.owner.startActivity(allIntent);
			break;
		}
	}
	
}
