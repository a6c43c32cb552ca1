/*
 * Writes the label of a pair selection into the activity's rightView tab via updateTabText,
 * leaving the value argument unused.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class IndependentWritingImageCallbackS implements OnPairSelectedListener {
	
	final IndependentWritingActivity activity;
	IndependentWritingImageCallbackS(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPairSelected(String value, String label) {
		activity.updateTabText(activity.rightView, label);
	}
}
