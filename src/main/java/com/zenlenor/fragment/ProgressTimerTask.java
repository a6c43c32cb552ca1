/*
 * Samples the player once a second on the Timer thread and hands the current position to the
 * host's timerHandler for display.
 */
package com.zenlenor.fragment;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final AudioResponseHandler host;
    public void run()
    {
        // Skips while nothing is playing, after completion has nulled the player, or while the
        // user holds the seek bar, so a drag is not overwritten.
        if(host.host.host.player != null && host.host.host.player.isPlaying() && !host.host.host.progressSeekBar.isPressed())
        {
            int duration = host.host.host.player.getDuration();//总时长
            int currentTime = host.host.host.player.getCurrentPosition();//当前时间
            // Duration and position are both in milliseconds, so the seek bar's range matches the
            // values ProgressHandler sets.
            host.host.host.progressSeekBar.setMax(duration);
            Message msg = new Message();
            Log.i("p", "p = ........." + currentTime);
            msg.arg1 =currentTime;
            host.host.host.timerHandler.sendMessage(msg);
        }
    }

    ProgressTimerTask(AudioResponseHandler audioResponseHandler) {
        super();
        host = audioResponseHandler;
    }
}
