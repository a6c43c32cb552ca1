/*
 * Forwards a selected pair to the activity's updateTabSelection, applying only the value to
 * rightView; the key k is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class YearsStringPairCallbackImpl implements OnPairSelectedListener {
	final AllYearsQuestionActivity activity;

	YearsStringPairCallbackImpl(AllYearsQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPairSelected(String k, String v) {
		this.activity.updateTabSelection(this.activity.rightView, v);
	}
}
