/*
 * Handles the reply to an audio URL request. On ret 1 it stores the mp3 URL and toggles playback:
 * with no player it creates one, plays the URL, starts a one-second timer and the flipping
 * animation; with a player it stops, releases and nulls it and cancels the timer. Failure and
 * finish both hide the loading indicator and clear isFetching, so the next tap can fetch again.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class AudioUrlResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final MsgDetailsActivity activity;

	AudioUrlResponseHandler2(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void onFailure(Throwable error)
	{
		activity.dismissLoading();
		activity.showToast("网络异常");
		activity.isFetching = false;
	}

	public void onFinish()
	{
		super.onFinish();
		activity.dismissLoading();
		activity.isFetching = false;
	}

	public void onSuccess(String content)
	{
		Log.i("audioguid", content);
		try
		{
			JSONObject json = new JSONObject(content);
			int ret = json.getInt("ret");
			JSONObject retinfo = json.getJSONObject("retinfo");
			if (ret == 0)
			{
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1)
			{
				activity.nameText = retinfo.getString("mp3url");

				// No player yet: start playback; otherwise stop the running one
				if (activity.playingPlayer == null)
				{
					activity.playingPlayer = new MediaPlayer();

					activity.playingPlayer.setDataSource(activity.nameText);
					// prepare() blocks until the stream is ready. An IOException or state error
					// here is caught below and leaves the player field set but not started.
					activity.playingPlayer.prepare();
					activity.playingPlayer.start();

					// RecordTimerTask4 runs at once and then every 1000 ms. The Timer is kept on
					// the activity so the stop branch can cancel it.
					activity.flipTimer = new Timer();
					RecordTimerTask4 timerTask = new RecordTimerTask4(this);
					activity.flipTimer.schedule(timerTask, 0, 1000);

					// The still icon is hidden while the ViewFlipper swaps frames every 250 ms.
					activity.voiceIcon.setVisibility(View.GONE);
					activity.animationFlipper.setVisibility(View.VISIBLE);
					activity.animationFlipper.setFlipInterval(250);
					activity.animationFlipper.startFlipping();
				} else
				{
					activity.playingPlayer.stop();
					activity.playingPlayer.release();
					activity.playingPlayer = null;

					activity.flipTimer.cancel();
				}
				// Only a newly started player gets the completion listener, because the stop
				// branch leaves playingPlayer null.
				if (activity.playingPlayer != null)
					activity.playingPlayer.setOnCompletionListener(new RecordCompletionListener(this));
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
