package com.zenlenor;

import android.widget.SeekBar;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class DoQuestionSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    DoQuestionSeekBarListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Seeks only on user drags. setProgress calls from code arrive with fromUser false, so they
        // do not feed back into seekTo.
        if (fromUser && activity.mp3Player != null)
        {
            activity.mp3Player.seekTo(progress);
            // The position is formatted as milliseconds into mm:ss, so 75000 gives "01:15".
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeText = timeFormat.format(Integer.valueOf(progress));
            activity.listeningTimeText.setText(timeText);
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final DoQuestionActivity activity;
}
