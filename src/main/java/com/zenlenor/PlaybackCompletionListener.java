/*
 * When the listening audio finishes, stops the progress timer and nulls mp3Player. It resets the
 * seek bar and time label to zero, restores the play icon and re-enables recording. The null
 * player makes the next play request build a new one.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final ListenMp3ResponseHandler parent;
	
	PlaybackCompletionListener(ListenMp3ResponseHandler listenMP3ResponseHandler)
	{
		parent = listenMP3ResponseHandler;
	}

	public void onCompletion(MediaPlayer mediaPlayer)
	{
		if( parent.activity.listeningTimer != null)
		    {
			parent.activity.listeningTimer.cancel();
		}
		parent.activity.mp3Player = null;
		parent.activity.listeningSeekBar.setProgress(0);
		parent.activity.listeningTimeText.setText("00:00");
		
		parent.activity.listeningPlayButton.setImageResource(R.drawable.listening_play2x);
		parent.activity.recordButton.setEnabled(true);
		parent.activity.firstListenLoad = true;
		
	}
}
