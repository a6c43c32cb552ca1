package com.zenlenor;

class WritingTextCallback implements com.zenlenor.tools.OnStringSelectedListener {
    WritingTextCallback(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    /**
     * The selected string becomes the label of the filterMenu tab.
     */
    @Override
	public void onStringSelected(String s) {
    	this.activity.updateTabText(this.activity.filterMenu, s);
    }

    final TpoWritingActivity activity;
}
