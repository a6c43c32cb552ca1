/*
 * Lets the user drag TeacherCommentActivity's seek bar to move playback. Only user-driven changes
 * seek the media player and update the time label, so progress set by code does not seek again.
 */
package com.zenlenor;

import android.widget.SeekBar;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class CommentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TeacherCommentActivity activity;
    CommentSeekBarListener(TeacherCommentActivity activity){
        this.activity=activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // 拖动时更换时间
        if(fromUser){
            if(activity.mediaPlayer!=null) {

                // progress uses the same millisecond scale as the seek bar's max, which
                // CommentPlayerProgressHandler sets from the total length, so it maps straight
                // onto seekTo.
                activity.mediaPlayer.seekTo(progress) ;

                SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
                timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format = timeFormat.format(progress);
                activity.seekBarTime.setText(format);
            }  
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
    }
}
