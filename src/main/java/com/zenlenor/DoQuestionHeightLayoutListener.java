/*
 * One-shot listener. After the first layout pass it removes itself and stores bottomLayout's
 * measured height in layoutHeight, which is used later for positioning.
 */
package com.zenlenor;

class DoQuestionHeightLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    DoQuestionHeightLayoutListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onGlobalLayout()
    {
        activity.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.layoutHeight = activity.bottomLayout.getHeight();
    }

    final DoQuestionActivity activity;
}
