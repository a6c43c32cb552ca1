/*
 * Shows or hides a container of recordings when clicked and relabels the toggle text. The
 * activity's isPlaying field serves as the expanded flag, so the state carries across clicks and
 * is shared with any other code that reads that field.
 */
package com.zenlenor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toggle expand/collapse for recordings
 */

class ExpandToggleListener
    implements android.view.View.OnClickListener
{

    private final LinearLayout container;
    private final int count;
    private final TextView toggleText;
    final MyOfflineActivity activity;

    ExpandToggleListener(MyOfflineActivity myOfflineActivity, LinearLayout linearlayout, TextView textview, int i)
    {
        super();
        activity = myOfflineActivity;
        container = linearlayout;
        toggleText = textview;
        count = i;
    }

    public void onClick(View view)
    {
        // A true flag means the list is currently shown, so this click collapses it; count appears
        // only in the collapsed label.
        if(activity.isPlaying)
        {
            container.setVisibility(View.GONE);
            toggleText.setText("\u5c55\u5f00\u663e\u793a" + count + "\u6761\u7b54\u9898\u5f55\u97f3");
            activity.isPlaying = false;
            return;
        } else
        {
            container.setVisibility(View.VISIBLE);
            toggleText.setText("\u6536\u8d77");
            activity.isPlaying = true;
            return;
        }
    }
}
