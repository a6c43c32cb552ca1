package com.zenlenor;

class WritingPairCallback implements com.zenlenor.tools.OnPairSelectedListener {
    WritingPairCallback(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    /**
     * Only the second value is shown, as the label of the rightFilterView tab. The first value is
     * ignored.
     */
    @Override
	public void onPairSelected(String s, String s1) {
    	this.activity.updateTabText(activity.rightFilterView, s1);

    }

    final TpoWritingActivity activity;
}
