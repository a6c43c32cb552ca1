/*
 * A timer task that, while the activity's player is playing and the seek bar is not pressed, sets
 * the seek bar's maximum to the track length. It then posts the current playback position in
 * milliseconds, as arg1, for the activity's handler to process. It runs on the Timer's own thread
 * every second.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class ProgressTimerTask2 extends TimerTask {
    final AudioUrlResponseHandler responseHandler;

    ProgressTimerTask2(AudioUrlResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void run() {
        // Nothing is posted while the seek bar is pressed, so the user's dragging is not
        // overwritten by the timer.
        if (responseHandler.clickListener.activity.mediaPlayer != null && responseHandler.clickListener.activity.mediaPlayer.isPlaying() && !responseHandler.clickListener.activity.playProgress.isPressed()) {
            int duration = responseHandler.clickListener.activity.mediaPlayer.getDuration();//总长度
            int p = responseHandler.clickListener.activity.mediaPlayer.getCurrentPosition();//当前播放位置
            responseHandler.clickListener.activity.playProgress.setMax(duration);
            Message msg = new Message();
            Log.i("p", "p = ........." + p);
            msg.arg1 = p;
            responseHandler.clickListener.activity.handler.sendMessage(msg);
        }
    }
}
