/*
 * One-shot listener that unregisters after the first layout. It stores recordProgressBar's
 * measured width and height in layoutOffsetX and layoutOffsetY, which DoQuestionControlHandler and
 * DoQuestionCountdownHandler use for positioning.
 */
package com.zenlenor;

import android.util.Log;

class DoQuestionPlayerLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    DoQuestionPlayerLayoutListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onGlobalLayout()
    {
        activity.recordProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.layoutOffsetX = activity.recordProgressBar.getWidth();
        activity.layoutOffsetY = activity.recordProgressBar.getHeight();
        Log.i("hight", activity.recordButton.getHeight() + "," + activity.recordButton.getWidth());
    }

    final DoQuestionActivity activity;
}
