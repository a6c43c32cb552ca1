/*
 * Handles the response to a request for a recommendation's audio on RecommendActivity. On success
 * it reads an mp3 URL and toggles playback: it starts a new MediaPlayer when none exists and
 * releases the current one otherwise. The activity's mediaPlayer field is the shared state, with
 * null meaning stopped, and the play button icon follows it. isLoading is cleared on both failure
 * and finish so another request can be sent.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class PlayAudioHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final RecommendActivity activity;

	PlayAudioHandler(RecommendActivity recommendActivity)
	{
		super();
		this.activity = recommendActivity;
	}

	@Override
	public void onFailure(Throwable throwable)
	{
		this.activity.showToast("网络错误");
		this.activity.dismissLoading();
		this.activity.isLoading = false;
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		this.activity.isLoading = false;
	}

	@Override
	public void onSuccess(String jsonString)
	{
		try
		{
			JSONObject response = new JSONObject(jsonString);
			// retinfo is read before "ret" is checked, so a missing retinfo throws and is caught
			// below. A "ret" of 0 shows retinfo's error message and 1 carries the URL; other
			// values change nothing.
			int i = response.getInt("ret");
			JSONObject retInfo = response
					.getJSONObject("retinfo");
			if (i == 0)
			{
				this.activity.dismissLoading();
				this.activity.showToast(retInfo.getString("errormsg"));
			}
			if (i == 1)
			{
				this.activity.mediaUrl = retInfo.getString("mp3url");
				this.activity.dismissLoading();
				Log.i("mp3url", this.activity.mediaUrl);
				if (this.activity.mediaPlayer == null)
				{
					this.activity.playButton
							.setImageResource(R.drawable.stop2x);
					this.activity.mediaPlayer = new MediaPlayer();
					this.activity.mediaPlayer.reset();
					this.activity.mediaPlayer
							.setDataSource(this.activity.mediaUrl);
					// prepareAsync() returns at once; playback starts when the stream is ready.
					this.activity.mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
							{
								@Override
								public void onPrepared(MediaPlayer mp)
								{
									// Starts playback only if this player is still the activity's
									// current one when preparation ends.
									if (mp == PlayAudioHandler.this.activity.mediaPlayer)
									{
										mp.start();
									}
								}
							});
					this.activity.mediaPlayer.prepareAsync();
				} else
				{
					this.activity.playButton
							.setImageResource(R.drawable.playing2x);
					this.activity.mediaPlayer.release();
					this.activity.mediaPlayer = null;
				}
				// After the toggle, the field alone decides the icon and whether a completion
				// listener is attached.
				if (this.activity.mediaPlayer == null)
				{
					this.activity.playButton
							.setImageResource(R.drawable.playing2x);
				}
				if (this.activity.mediaPlayer != null)
				{
					this.activity.mediaPlayer
							.setOnCompletionListener(new PlayAudioCompletionListener(
									this));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
