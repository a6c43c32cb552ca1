/*
 * Completion callback attached by OfflinePlayClickListener that restores the play image on the
 * icon captured at attach time; it only changes the icon and leaves the activity's mediaPlayer
 * field as it is.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * Listener for resetting play icon when media completes
 */

class PlayIconResetListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    private final ImageView icon;
    final OfflinePlayClickListener owner;

    PlayIconResetListener(OfflinePlayClickListener offlineplayclicklistener, ImageView imageview)
    {
        super();
        owner = offlineplayclicklistener;
        icon = imageview;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        icon.setImageResource(R.drawable.playing2x);
    }
}
