/*
 * Handles the server's reply to a request for the lecture's audio and plays it on the activity's
 * shared lectureAudioPlayer. When ret is 1, it hides the loading indicator at once. It then either
 * builds and prepares a new player, whose LecturePreparedListener starts playback and a
 * LectureProgressTask, or toggles an existing player between pause and play.
 * LectureCompletionListener drops the player at the end of playback, so the next reply starts from
 * the beginning with a new player. The player and timer task are shared with the comment audio
 * classes.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class LectureAudioHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final ListenLectureActivity activity;

	LectureAudioHandler(ListenLectureActivity listenlectureactivity)
	{
		super();
		activity = listenlectureactivity;
	}

	/**
	 * A failed request restores the play image, re-enables the play button and clears busy, so
	 * another tap can retry.
	 */
	@Override
	public void onFailure(Throwable throwable)
	{
		activity.dismissLoading();
		activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
		activity.busy = false;
		activity.playButton.setEnabled(true);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}

	@Override
	public void onSuccess(String content)
	{
		Log.i("listenlecture", content);
		try
		{
			JSONObject response = new JSONObject(content);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0)
			{
				activity.showToast(retInfo.getString("errormsg"));
				activity.dismissLoading();
			}
			if (ret == 1)
			{
				activity.audioUrl = retInfo.getString("mp3url");
				// Loading is hidden here, before preparation finishes, so LecturePreparedListener
				// does not hide it.
				activity.dismissLoading();
				// Each reply gets a fresh task because a TimerTask can be scheduled only once.
				activity.lectureTimerTask = new LectureProgressTask(this);
				if (activity.lectureAudioPlayer == null)
				{
					activity.lectureAudioPlayer = new MediaPlayer();
					activity.lectureAudioPlayer.reset();
					activity.lectureAudioPlayer.setDataSource(activity.audioUrl);
					activity.lectureAudioPlayer.prepareAsync();
					activity.lectureAudioPlayer.setOnPreparedListener(new LecturePreparedListener(this));
				} else
				if (activity.lectureAudioPlayer.isPlaying())
				{
					activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
					activity.lectureAudioPlayer.pause();
				} else
				{
					activity.playButton.setImageResource(R.drawable.answerofrecord_pause2x);
					activity.lectureAudioPlayer.start();
					// Resuming schedules the new task to run at once and then every 1000 ms.
					activity.timer.schedule(activity.lectureTimerTask, 0L, 1000L);
				}
				if (activity.lectureAudioPlayer != null)
					activity.lectureAudioPlayer.setOnCompletionListener(new LectureCompletionListener(this));
			}
		}
		catch (JSONException e)
		{
			// Malformed JSON, or a player that rejects the URL or its state, is only logged.
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
