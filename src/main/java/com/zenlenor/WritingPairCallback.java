/*
 * When a value and label pair is chosen, shows the label on the rightFilterView tab; the value is
 * not used here.
 */
package com.zenlenor;

class WritingPairCallback implements com.zenlenor.tools.OnPairSelectedListener {
    WritingPairCallback(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    @Override
	public void onPairSelected(String value, String label) {
    	this.activity.updateTabText(activity.rightFilterView, label);

    }

    final TpoWritingActivity activity;
}
