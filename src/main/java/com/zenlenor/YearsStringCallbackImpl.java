/*
 * Forwards each selected string to the activity's updateTabSelection, applying it to typeView.
 */
package com.zenlenor;

import com.zenlenor.tools.OnTaskSelectListener;

class YearsStringCallbackImpl implements OnTaskSelectListener {
	final AllYearsQuestionActivity activity;

	YearsStringCallbackImpl(AllYearsQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskSelected(String v) {
		this.activity.updateTabSelection(this.activity.typeView, v);
	}
}
