/*
 * Writes the label of a dual selection into the activity's middleTask tab via updateTabText,
 * leaving the value argument unused.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

class IndependentWritingImageCallbackR implements OnDualSelectListener {
	
	final IndependentWritingActivity activity;
	IndependentWritingImageCallbackR(IndependentWritingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDualSelected(String value, String label) {
		activity.updateTabText(activity.middleTask, label);
	}
}
