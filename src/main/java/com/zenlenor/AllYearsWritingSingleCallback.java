/*
 * Receives a single selected string and shows it on the typeView tab of
 * AllYearsQuestionWritingActivity through updateTabSelection.
 */
package com.zenlenor;

class AllYearsWritingSingleCallback
        implements com.zenlenor.tools.OnStringSelectedListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingSingleCallback(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }

    
    @Override
    public void onStringSelected(String s)
    {
        activity.updateTabSelection(activity.typeView, s);
    }
}
