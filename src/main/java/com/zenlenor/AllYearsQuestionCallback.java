/*
 * Forwards each text selection to the activity's updateTabSelection, together with the activity's
 * leftView and the selected category, and ignores the earliest argument.
 */
package com.zenlenor;

import com.zenlenor.tools.OnTextSelectListener;

class AllYearsQuestionCallback implements OnTextSelectListener{
	final AllYearsQuestionActivity activity;
	AllYearsQuestionCallback(final AllYearsQuestionActivity activity){
		this.activity=activity;
	}
    @Override
    public void onTextSelected(final String earliest, final String currentCategory) {
   	 activity.updateTabSelection(activity.leftView,currentCategory );

    }
}
