/*
 * Writes the label of a selected item into the activity's leftTask tab through updateTabText; the
 * value argument is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

//选择回调,替换tab的文字
class IndependentWritingImageCallback implements OnItemSelectListener {
	final IndependentWritingActivity activity;
	
	IndependentWritingImageCallback(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(String value, String label) {

		activity.updateTabText(activity.leftTask, label);

	}

}
