/*
 * Receives a selected value and label and passes only the label to updateTabSelection for the
 * leftView tab of AllYearsQuestionWritingActivity. The value is ignored.
 */
package com.zenlenor;

class AllYearsWritingValueCallback
        implements com.zenlenor.tools.OnTextSelectListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingValueCallback(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    @Override
    public void onTextSelected(String value, String label)
    {
        activity.updateTabSelection(activity.leftView, label);
    }
}
