/*
 * Resets the clicked image view to the play icon when its stream finishes; the player argument and
 * the held click listener are not used here.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.widget.ImageView;

class PlayToggleCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayToggleClickListener clickListener;
	private final ImageView imageView;
	
	PlayToggleCompletionListener(PlayToggleClickListener clickListener,ImageView view)
	{
		this.clickListener = clickListener;
		this.imageView = view;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		this.imageView.setImageResource(R.drawable.playing2x);
		
	}

}
