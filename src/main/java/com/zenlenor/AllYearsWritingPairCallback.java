/*
 * Receives a selected value and label and shows only the label on the rightView tab of
 * AllYearsQuestionWritingActivity through updateTabSelection. The value is ignored.
 */
package com.zenlenor;

class AllYearsWritingPairCallback
        implements com.zenlenor.tools.OnPairSelectedListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingPairCallback(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    
    @Override
    public void onPairSelected(String value, String label)
    {
        activity.updateTabSelection(activity.rightView, label);
    }
}
