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
		// Other actions return false and reach the view.
		return MotionEvent.ACTION_MOVE == event.getAction();
	}

}
