/*
 * Runs on the handler's thread whenever ProgressTask posts a message, and copies the MediaPlayer's
 * position and duration into the seek bar and the mm:ss time label.
 */
package com.zenlenor.tools;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class ProgressHandler extends Handler {
        final VoicePlayer player;
        ProgressHandler(VoicePlayer player) {
                this.player = player;
        }
        @Override
        public void handleMessage(Message msg) {
                String detailTime;
                int position = player.mediaPlayer.getCurrentPosition();
                int duration = player.mediaPlayer.getDuration();
                // getDuration() is in milliseconds, so the bar's range is in milliseconds, the
                // same unit onProgressChanged passes to seekTo.
                player.seekBar.setMax(duration);
                if (duration > 0) {
                        player.seekBar.setProgress(position);
                        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
                        // Formatting in UTC treats the position as an offset from the epoch with
                        // no local shift, e.g. 75000 ms prints 01:15; an hour or more wraps the
                        // minutes.
                        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        detailTime = timeFormat.format(position);
                        player.timeView.setText(detailTime);
                }
        }
}
