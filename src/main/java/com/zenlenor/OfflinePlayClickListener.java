/*
 * Plays or stops an offline item's MP3 from its play icon, using the activity's shared mediaPlayer
 * field as the only playback state, where null means idle. A first tap builds a player for the
 * tag's mp3 URL, prepares it synchronously and starts it; if preparation fails, it releases the
 * player and restores the play icon. A tap while playing stops the player and forgets it. Any
 * player left in place gets a PlayIconResetListener bound to the tapped icon.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlenor.model.OfflineItem;

import java.io.IOException;

/**
 * Listener for offline audio playback
 */
class OfflinePlayClickListener implements View.OnClickListener {

    final MyOfflineActivity activity;

    OfflinePlayClickListener(MyOfflineActivity myOfflineActivity) {
        super();
        activity = myOfflineActivity;
    }

    /**
     * The view must be an ImageView tagged with an OfflineItem.
     */
    public void onClick(View view) {
        OfflineItem offlineitem = (OfflineItem) view.getTag();
        String mp3Url = offlineitem.getMp3Url();
        ImageView imageview = (ImageView) view;
        Log.i("mp3url", mp3Url);
        if (activity.mediaPlayer == null) {
            activity.mediaPlayer = new MediaPlayer();
            imageview.setImageResource(R.drawable.stop2x);
            activity.showToast("正在缓冲...");
            // prepared is set only after prepare() returns, so any caught exception leads to the
            // release branch below.
            boolean prepared = false;
            try {
                activity.mediaPlayer.setDataSource(mp3Url);
                // Errors are only printed. Execution still reaches dismissLoading below.
                activity.mediaPlayer.prepare();
                prepared = true;
            } catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            } catch (SecurityException securityexception) {
                securityexception.printStackTrace();
            } catch (IllegalStateException illegalstateexception) {
                illegalstateexception.printStackTrace();
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
            activity.dismissLoading();
            if (prepared) {
                activity.mediaPlayer.start();
            } else {
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                imageview.setImageResource(R.drawable.playing2x);
            }
        } else {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                activity.mediaPlayer = null;
                imageview.setImageResource(R.drawable.playing2x);
            } else {
                imageview.setImageResource(R.drawable.playing2x);
            }
        }

        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.setOnCompletionListener(new PlayIconResetListener(this, imageview));
        }

    }
}
