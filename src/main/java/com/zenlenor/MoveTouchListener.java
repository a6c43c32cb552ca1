package com.zenlenor;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
	final TeamsActivity activity;

	MoveTouchListener(TeamsActivity activity) {
		this.activity = activity;
	}

	// Consumes move events only.
	public boolean onTouch(View view, MotionEvent event) {
		// 2 is MotionEvent.ACTION_MOVE. Other actions return false and reach the view.
		return 2 == event.getAction();
	}

}
