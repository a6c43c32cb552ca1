/*
 * When playback started by RecordPlayHandler ends, clears the activity's player reference so the
 * next reply creates a new player, and restores the play image on rightIcon.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class RecordPlayCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final RecordPlayHandler owner;

    RecordPlayCompletionListener(RecordPlayHandler recordPlayHandler)
    {
        super();
        owner = recordPlayHandler;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        owner.handler.activity.mediaPlayer = null;
        owner.handler.activity.rightIcon.setImageResource(R.drawable.playing2x);
    }
}
