package com.zenlenor;

/**
 * Pair-select callback that updates the right tab.
 */
class AllYearsWritingPairCallback
        implements com.zenlenor.tools.OnPairSelectedListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingPairCallback(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    
    @Override
    public void onPairSelected(String s, String s1)
    {
        // Only the second value of the pair is shown. The first is ignored.
        activity.updateTabSelection(activity.rightView, s1);
    }
}
