/*
 * One-shot listener registered on playButton's view tree. After the first layout it unregisters
 * and stores recordProgressBar's width in iconSpacing.
 */
package com.zenlenor;

class DoQuestionWidthLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    DoQuestionWidthLayoutListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onGlobalLayout()
    {
        activity.playButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.iconSpacing = activity.recordProgressBar.getWidth();
    }

    final DoQuestionActivity activity;
}
