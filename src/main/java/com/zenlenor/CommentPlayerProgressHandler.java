/*
 * Updates TeacherCommentActivity's seek bar and time label from a progress Message, where arg1 is
 * the current playback position and arg2 is the total length.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class CommentPlayerProgressHandler extends Handler {
    final TeacherCommentActivity activity;
    CommentPlayerProgressHandler(TeacherCommentActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int currentTime = msg.arg1;
        int totalTime = msg.arg2; 
        activity.seekBar.setMax(totalTime);
        activity.seekBar.setProgress(currentTime); // 播放的时间
        // The position is formatted as milliseconds in UTC, so it shows as elapsed minutes and
        // seconds with no zone offset: 75000 shows 01:15. Because mm is minute-of-hour, 3675000
        // also shows 01:15.
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = timeFormat.format(currentTime);
        activity.seekBarTime.setText(format);
    }
    
}
