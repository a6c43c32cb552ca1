/*
 * Resets the shared VoicePlayer's views when playback reaches the end: play icon back to the play
 * image, seek bar to zero, time label to 00:00, and the optional control view re-enabled.
 */
package com.zenlenor.tools;

import android.media.MediaPlayer;
import android.util.Log;

import org.obrovo.app.imagelib.R;

class CompletionListener implements MediaPlayer.OnCompletionListener {
        final VoicePlayer player;
        CompletionListener(VoicePlayer player) {
                this.player = player;
        }
        
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i("mediaPlayer", "onCompletion");
                player.playIcon.setImageResource(R.drawable.listening_play2x);
                player.seekBar.setProgress(0);
                
                player.timeView.setText("00:00");
                // controlView is set only by the four-argument VoicePlayer constructor, so it is
                // null for players built with three views.
                if(player.controlView!= null){
                	player.controlView.setEnabled(true);
                }
                
        }
}
