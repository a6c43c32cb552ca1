/*
 * Completion callback for the player created in Mp3ResponseHandler: it drops the shared player
 * reference so the next response builds a new one, and restores the play icon.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class CompletionResetListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final Mp3ResponseHandler handler;

    CompletionResetListener(Mp3ResponseHandler mp3responsehandler)
    {
        super();
        handler = mp3responsehandler;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        handler.owner.activity.mediaPlayer = null;
        handler.owner.activity.decorIcon.setImageResource(R.drawable.playing2x);
    }
}
