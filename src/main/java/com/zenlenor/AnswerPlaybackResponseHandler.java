/*
 * Handles the server reply to a request for a comment's audio and plays the returned mp3url
 * through the activity's shared recordPlayer. A ret 1 reply either builds a new player or toggles
 * pause and resume on the existing one. It then attaches AnswerPlaybackCompletionListener, which
 * tears the player down at the end of the track. The player, timer, seek bar and showLoading flag
 * all live on RecordofAnswerActivity and are shared with AnswerPlaybackProgressTask and that
 * listener. Errors while preparing or playing go through playbackFailed.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerPlaybackResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	RecordofAnswerActivity activity;
	AnswerPlaybackResponseHandler(RecordofAnswerActivity activity){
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
				int ret = pickResponse.getInt("ret");
				if(ret == 0){
					activity.showToast(pickResponse.getJSONObject("retinfo").getString("errormsg"));
				}
				if(ret == 1){
					
					JSONObject retinfo = pickResponse.getJSONObject("retinfo");
					activity.bufferValue = retinfo.getString("mp3url");
					Log.i("mp3url", activity.bufferValue);
					// A null player is created and prepared asynchronously; once prepared it is
					// started, the loading UI is cleared and showLoading set to false. A non-null
					// player is only paused or resumed.
					if(activity.recordPlayer == null){
						activity.recordPlayer = new MediaPlayer();
						activity.recordPlayer.reset();
						
						
						activity.commentPlayImage.setImageResource(R.drawable.comment_pause2x);
						
						activity.recordPlayer.setDataSource(activity.bufferValue);
						activity.recordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								// If the activity is closing when preparation ends, the player is
								// released instead of started, so no audio plays after leaving the
								// screen.
								if (activity.isFinishing()) {
									mp.release();
									return;
								}
								mp.start();
								activity.dismissLoading();
								activity.commentLoadingLayout.setVisibility(View.GONE);
								activity.showLoading = false;
								// For a new player the progress timer starts only here, after
								// preparation, so ticks begin once there is something to measure.
								startProgressTimer();
							}
						});
						// Returning true marks the error as handled, so MediaPlayer does not also
						// invoke the completion listener; playbackFailed releases the player
						// instead.
						activity.recordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								playbackFailed(true);
								return true;
							}
						});
						// prepareAsync returns at once, so fetching the URL does not block this
						// callback; playback begins in onPrepared.
						activity.recordPlayer.prepareAsync();
						
						
						
					}else{
						
						if(activity.recordPlayer.isPlaying()){
							activity.commentPlayImage.setImageResource(R.drawable.comment_play2x);
							activity.recordPlayer.pause();
						}else{
							activity.commentPlayImage.setImageResource(R.drawable.comment_pause2x);
							activity.recordPlayer.start();
						}
						startProgressTimer();
					}
					
					
					//complete listener
					activity.recordPlayer.setOnCompletionListener(new AnswerPlaybackCompletionListener(this));
					
	
					
				}
				
			} catch (JSONException e) {
				// A malformed reply fails before any player is built, so the existing player is
				// kept and only the loading views are cleared.
				e.printStackTrace();
				playbackFailed(false);
			} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
				// setDataSource or prepareAsync failed on a half-built player, so it is released
				// and the next tap starts over.
				e.printStackTrace();
				playbackFailed(true);
			}
	
			
				
			
	}

	// Each call replaces the 1000 ms progress timer, started with no delay.
	private void startProgressTimer() {
		if (activity.recordTimer != null) {
			activity.recordTimer.cancel();
		}
		activity.recordTimer = new Timer();
		activity.recordTimerTask = new AnswerPlaybackProgressTask(this);
		activity.recordTimer.schedule(activity.recordTimerTask, 0, 1000);
	}

	/**
	 * With releasePlayer false any existing player and timer keep running. With true both are torn
	 * down and the play icon is restored.
	 */
	private void playbackFailed(boolean releasePlayer) {
		activity.dismissLoading();
		activity.commentLoadingLayout.setVisibility(View.GONE);
		if (releasePlayer) {
			// No player is left, so the next tap loads again and shows the loading view.
			activity.showLoading = true;
			if (activity.recordTimer != null) {
				activity.recordTimer.cancel();
			}
			activity.commentPlayImage.setImageResource(R.drawable.comment_play2x);
			if (activity.recordPlayer != null) {
				activity.recordPlayer.release();
				activity.recordPlayer = null;
			}
		}
		activity.showToast("播放失败");
	}

}
