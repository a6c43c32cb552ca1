/*
 * Starts playback once the shared player finishes asynchronous preparation, then ends the loading
 * state and begins progress polling. It reaches DoQuestionActivity's fields through its parent
 * ListenMp3ResponseHandler.
 */
package com.zenlenor;

import android.media.MediaPlayer;

import java.util.Timer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener
{
	final ListenMp3ResponseHandler parent;
	
	MediaPreparedListener(ListenMp3ResponseHandler listenMp3ResponseHandler)
	{
		parent = listenMp3ResponseHandler;
		
	}

	public void onPrepared(MediaPlayer mediaPlayer)
	{
		// When mp3Player has been nulled before this callback, a new player is built from
		// taskTitle and the prepared instance passed in is not used.
		if (parent.activity.mp3Player == null)
		{
		try {
			parent.activity.mp3Player = new MediaPlayer();
			parent.activity.mp3Player.setDataSource(parent.activity.taskTitle);
			parent.activity.mp3Player.prepareAsync();
			parent.activity.mp3Player.start();
			}
			catch (Exception e) 
	          { 
		    	  e.printStackTrace(); 
			} 
		   
		 } 
		 else 
		         {   
	 			parent.activity.mp3Player.start();	 		
		        }
		parent.activity.dismissLoading();
		parent.activity.isLoading = false;
		parent.activity.listeningTimer = new Timer();
		ProgressTimerTask processTimerTask  = new ProgressTimerTask(this);
		// A delay of 0 and a period of 1000 ms make ProgressTimerTask report at once and then
		// every second, until PlaybackCompletionListener cancels listeningTimer.
		parent.activity.listeningTimer.schedule(processTimerTask, 0,1000);
		
	}
}
