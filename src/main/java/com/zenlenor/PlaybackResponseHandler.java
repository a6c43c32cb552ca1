/*
 * Handles the reply to a request for the main recording's audio and drives playback through the
 * activity's shared recordPlayer. ret 1 either creates a player from mp3url and prepares it
 * asynchronously, or toggles pause and resume on the existing one. In both cases it replaces the
 * one-second PlaybackProgressTask2 timer and attaches PlaybackCompletionListener8, which releases
 * the player at the end of the track. ret 0 opens a dialog or shows a toast, depending on
 * errorcode.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class PlaybackResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	RecordofAnswerActivity activity;
	PlaybackResponseHandler(RecordofAnswerActivity activity){
		this.activity =activity;
	}

	@Override
	public void onFailure(Throwable error) {
			activity.dismissLoading();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		
	}
	@Override
	public void onSuccess(String content) {
		
			Log.i("highscore", content);
			try {
				JSONObject pickResponse = new JSONObject(content);
				// retinfo is read before ret, so a reply without it goes straight to the
				// JSONException catch.
				JSONObject retinfo = pickResponse.getJSONObject("retinfo");
				int ret = pickResponse.getInt("ret");
				if(ret == 0){
					String errorMsg = retinfo.getString("errormsg");
					// errorcode "88888" goes to showDialog and resets the play button, and any other
					// code shows a toast. Loading is dismissed on ret 0 as well.
					activity.dismissLoading();
					if(retinfo.getString("errorcode").equals("88888")){
						activity.showDialog(errorMsg);
						activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
					}else{
						activity.showToast(retinfo.getString("errormsg"));
					}
					
				}
				if(ret == 1){
					activity.dismissLoading();
		
				
					activity.bufferValue = retinfo.getString("mp3url");
					Log.i("mp3url", activity.bufferValue);
					// A null player means nothing is loaded, so one is created, prepared off the
					// main thread from the URL and started once ready. A non-null player is only
					// paused or resumed, and the new mp3url is ignored.
					if(activity.recordPlayer == null){
						activity.recordPlayer = new MediaPlayer();
						activity.recordPlayer.reset();
						
						activity.playButton.setImageResource(R.drawable.answerofrecord_pause2x);
						activity.recordPlayer.setDataSource(activity.bufferValue);
						activity.recordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								// The player starts only if it is still the activity's current
								// player and the activity is not finishing; a player that was
								// replaced or dropped in the meantime is released instead.
								if (activity.recordPlayer == mp && !activity.isFinishing()) {
									mp.start();
								} else {
									mp.release();
								}
							}
						});
						activity.recordPlayer.prepareAsync();
						
					}else{
						
						if(activity.recordPlayer.isPlaying()){
							activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
							activity.recordPlayer.pause();
						}else{
							activity.playButton.setImageResource(R.drawable.answerofrecord_pause2x);
							activity.recordPlayer.start();
						}
					}
					
					// Any timer already stored in recordTimer is cancelled before the new one is
					// scheduled. The timer is restarted even on pause, when its ticks do nothing.
					if(activity.recordTimer != null){
						activity.recordTimer.cancel();
					}
					activity.recordTimer = new Timer();
					activity.recordTimerTask = new PlaybackProgressTask2(this);
					activity.recordTimer.schedule(activity.recordTimerTask, 0, 1000);
					
					
					//complete listener
					activity.recordPlayer.setOnCompletionListener(new PlaybackCompletionListener8(this));
					
	
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// IOException can only come from setDataSource on the newly built player, so that
				// player is released and the play icon restored; the next reply then creates a
				// fresh one.
				e.printStackTrace();
				activity.recordPlayer.release();
				activity.recordPlayer = null;
				activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
			}
			
	}

}
