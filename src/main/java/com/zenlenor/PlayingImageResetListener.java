/*
 * Sets the given ImageView back to the playing2x image when the MediaPlayer it is registered on
 * reaches the end of playback.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.widget.ImageView;

class PlayingImageResetListener implements MediaPlayer.OnCompletionListener {
    
    private final ImageView imageView;
    PlayingImageResetListener(ImageView imageView){
        this.imageView=imageView;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        imageView.setImageResource(R.drawable.playing2x);
        
    }

}
