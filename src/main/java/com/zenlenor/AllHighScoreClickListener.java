/*
 * Decides what a tap on a high-score record does. A member id other than "0" always plays the
 * record. A member id of "0" plays it only while a page counter kept on MyApplication is below 5,
 * and each such play raises the counter by one. Once the counter reaches 5, the tap stops playback
 * and opens LoginActivity instead.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class AllHighScoreClickListener
    implements android.view.View.OnClickListener
{

    AllHighScoreClickListener(AllHighScorerecordActivity allhighscorerecordactivity)
    {
        activity = allhighscorerecordactivity;
    }

    public void onClick(View view)
    {
        if (activity.getMemberId().equals("0"))
        {
            int i = ((MyApplication)activity.getApplication()).getCurrentPage();
            // For example, a counter of 4 still plays the record and becomes 5, so the next tap
            // goes to login.
            if (i < 5)
            {
                activity.playRecord(view);
                ((MyApplication)activity.getApplication()).setCurrentPage(i + 1);
            } else
            {
                activity.stopPlayback();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        } else
        {
            activity.playRecord(view);
        }
    }

    final AllHighScorerecordActivity activity;
}
