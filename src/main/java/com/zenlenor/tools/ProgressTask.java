/*
 * Timer task that VoicePlayer runs every second; it asks ProgressHandler to refresh only while
 * playback runs and the seek bar is not pressed.
 */
package com.zenlenor.tools;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
        final VoicePlayer player;
        ProgressTask(VoicePlayer player) {
                this.player = player;
        }
        @Override
        public void run() {
                if (player.mediaPlayer != null && player.mediaPlayer.isPlaying() && !player.seekBar.isPressed()) {
                        // This runs on the Timer thread, so views are touched only through the
                        // handler's message.
                        player.progressHandler.sendEmptyMessage(0);
                }
        }
}
