/*
 * Receives each recording tick, with the elapsed count in arg1 and the remaining count in arg2. It
 * copies both to the activity and updates recordProgressBar. When elapsed exceeds maxSeconds + 1,
 * it finishes recording and cancels recordTask. It then swaps the progress bar for the record
 * button and a repositioned hideLayout.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class DoQuestionCountdownHandler extends Handler
{

    DoQuestionCountdownHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.minSeconds = message.arg1;
        activity.limitSeconds = message.arg2;
        // For example, with maxSeconds 60, ticks up to 61 update the bar and tick 62 ends the
        // recording.
        if (activity.minSeconds > 1 + activity.maxSeconds)
        {
            activity.finishRecording();
            activity.recordTask.cancel();
            activity.recordButton.setVisibility(View.VISIBLE);
            activity.recordProgressBar.setVisibility(View.GONE);
            activity.hideLayout.setVisibility(View.VISIBLE);
            // The sizes come from values measured by the global-layout listeners. Width =
            // layoutOffsetX + 1.9*iconSpacing, so 100 and 50 give 195. The top margin is
            // layoutHeight/2 - layoutOffsetY/3, so 300 and 60 give 130.
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams((int)((double)activity.layoutOffsetX + (double)activity.iconSpacing * 1.8999999999999999D), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(40, (int)(activity.layoutHeight / 2F - activity.layoutOffsetY / 3F), 0, 0);
            activity.hideLayout.setLayoutParams(layoutparams);
            activity.hideLayout.setPadding(0, 2, 0, 2);
            activity.switchButton.setVisibility(View.GONE);
            return;
        } else
        {
            activity.recordProgressBar.setProgress(activity.minSeconds);
            activity.recordProgressBar.setText(activity.limitSeconds);
            return;
        }
    }

    final DoQuestionActivity activity;
}
