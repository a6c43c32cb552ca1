/*
 * Turns the reply to an audio-URL request into a play/pause toggle on DoQuestionActivity's shared
 * MediaPlayer. When ret is 1 the URL is rebuilt into activity.taskTitle. With no player yet, a new
 * one is created and prepared asynchronously, and MediaPreparedListener starts it. An existing
 * player is paused if it is playing and resumed otherwise. resetPlayer undoes a failed setup.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// getlistenmp3
class ListenMp3ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	
	final DoQuestionActivity activity;
	
	ListenMp3ResponseHandler(DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void onFailure(Throwable throwable)
	{
		// Unlike the favourite handlers, a network failure here also shows a message and clears
		// isLoading.
		activity.showToast("网络错误,请稍后重试");
		activity.dismissLoading();
		activity.isLoading = false;
	}

	public void onFinish()
	{
		super.onFinish();
		
	}

	public void onSuccess(String response)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(response);
			Log.i("getlistenmp3", response);
		    int j = jsonObj.getInt("ret");		   
			JSONObject jsonInfo = jsonObj.getJSONObject("retinfo");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
				activity.dismissLoading();
			}
			if (j == 1)
			{
				 activity.taskTitle = jsonInfo.getString("mp3url");
				 // Drops the first 22 characters of mp3url, URL-decodes the rest with Uri.decode
				 // and appends it to a fixed prefix. mp3url must be at least 22 characters long,
				 // because substring throws StringIndexOutOfBoundsException otherwise, and only
				 // JSONException is caught below.
				 activity.taskTitle = "http://www.speakapp.example/" + Uri.decode(activity.taskTitle.substring(22));
											 
		              if (activity.mp3Player == null)
		                   {
		              	   try
		                   {
		                   	    activity.mp3Player = new MediaPlayer();
		                   		activity.mp3Player.setDataSource(activity.taskTitle);
		                   		// prepareAsync returns at once, and playback only begins in
		                   		// MediaPreparedListener.onPrepared. The loading indicator and
		                   		// isLoading stay set until that callback or resetPlayer.
		                   		activity.mp3Player.prepareAsync();
		                   		activity.mp3Player.setOnPreparedListener(new MediaPreparedListener(this)); 
		                     }
		                  catch (IllegalArgumentException illegalargumentexception)
		      		  		{ 
		                	illegalargumentexception.printStackTrace(); 
		                	resetPlayer();
		                     }
		                  catch (SecurityException securityexception)
		      		   		{
		                   	securityexception.printStackTrace();		                  		  
		                   	resetPlayer();
		                   	}
		                  catch (IllegalStateException illegalstateexception)
		      		   		{ 
		                  	illegalstateexception.printStackTrace();
		                  	resetPlayer();
		                      }
		                  catch (IOException ioexception)
		      		   		{ 
		                      	ioexception.printStackTrace();
		                      	resetPlayer();
		                      }
			             }
		              else if (activity.mp3Player.isPlaying())
				      {
		                  	    activity.mp3Player.pause();
		                		activity.listeningPlayButton.setImageResource(R.drawable.listening_play2x);
		                		activity.recordButton.setEnabled(true);
		              }
		              else
				      {   activity.recordButton.setEnabled(false);
		                  	            		
		                	    activity.mp3Player.start();	                		
		                		activity.listeningPlayButton.setImageResource(R.drawable.listening_pause);
		                		
		              }
			           // Registering on every toggle replaces any earlier completion listener on
			           // the same player.
			           if (activity.mp3Player != null) 
			           {
			        	   activity.mp3Player.setOnCompletionListener(new PlaybackCompletionListener(this));
			        	}
			
		  }
		}
		catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
			activity.dismissLoading();
			activity.isLoading = false;
		}
	}

	/**
	 * Releases the failed player and nulls the field so the next successful reply builds a fresh
	 * one; it also ends the loading state.
	 */
	private void resetPlayer()
	{
		activity.mp3Player.release();
		activity.mp3Player = null;
		activity.dismissLoading();
		activity.isLoading = false;
	}
}
