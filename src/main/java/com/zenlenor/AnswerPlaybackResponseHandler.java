package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the comment audio with the same flow, using commentPlayImage, commentSeekBar and
 * photoHandler. Both handlers share activity.recordPlayer and recordTimerTask, so a player started
 * by one is toggled by the other.
 */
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
					// A null player is created, prepared synchronously and started, then the
					// loading UI is cleared and showLoading set to false. A non-null player is
					// only paused or resumed.
					if(activity.recordPlayer == null){
						activity.recordPlayer = new MediaPlayer();
						activity.recordPlayer.reset();
						
						
						activity.commentPlayImage.setImageResource(R.drawable.comment_pause2x);
						
						activity.recordPlayer.setDataSource(activity.bufferValue);
						activity.recordPlayer.prepare();
						activity.recordPlayer.start();
						activity.dismissLoading();
						activity.commentLoadingLayout.setVisibility(View.GONE);
						activity.showLoading = false;
						
						
						
					}else{
						
						if(activity.recordPlayer.isPlaying()){
							activity.commentPlayImage.setImageResource(R.drawable.comment_play2x);
							activity.recordPlayer.pause();
						}else{
							activity.commentPlayImage.setImageResource(R.drawable.comment_pause2x);
							activity.recordPlayer.start();
						}
					}
					
					// As with main playback, each success starts another 1000 ms timer with no
					// delay.
					activity.recordTimer = new Timer();
					activity.recordTimerTask = new AnswerPlaybackProgressTask(this);
					activity.recordTimer.schedule(activity.recordTimerTask, 0, 1000);
					
					
					//complete listener
					activity.recordPlayer.setOnCompletionListener(new AnswerPlaybackCompletionListener(this));
					
	
					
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
				e.printStackTrace();
			}
	
			
				
			
	}

}
