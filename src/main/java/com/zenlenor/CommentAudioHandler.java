/*
 * Handles the server's reply to a request for a comment's audio and drives the activity's shared
 * lectureAudioPlayer from it. When ret is 1, it either builds a new player or toggles an existing
 * one between pause and play. A new player is prepared asynchronously, and CommentPreparedListener
 * then starts it and schedules a CommentProgressTask. CommentCompletionListener drops the player
 * when playback ends, so the next reply builds a fresh one. The player, timer task, busy flag and
 * buttons are ListenLectureActivity fields that the lecture audio classes use as well.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CommentAudioHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final ListenLectureActivity activity;

	CommentAudioHandler(ListenLectureActivity listenlectureactivity)
	{
		super();
		activity = listenlectureactivity;
	}

	/**
	 * A failed request puts the comment button back to its play image, re-enables it and clears
	 * busy, so the user can tap again.
	 */
	@Override
	public void onFailure(Throwable throwable)
	{
		activity.dismissLoading();
		activity.commentPlayButton.setImageResource(R.drawable.comment_play2x);
		activity.busy = false;
		activity.commentPlayButton.setEnabled(true);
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
				// A new task is made on every reply because a TimerTask that has been scheduled
				// once cannot be scheduled again.
				activity.lectureTimerTask = new CommentProgressTask(this);
				if (activity.lectureAudioPlayer == null)
				{
					activity.lectureAudioPlayer = new MediaPlayer();
					activity.lectureAudioPlayer.reset();
					activity.lectureAudioPlayer.setDataSource(activity.audioUrl);
					activity.lectureAudioPlayer.prepareAsync();
					activity.lectureAudioPlayer.setOnPreparedListener(new CommentPreparedListener(this));
				} else
				if (activity.lectureAudioPlayer.isPlaying())
				{
					activity.commentPlayButton.setImageResource(R.drawable.comment_play2x);
					activity.lectureAudioPlayer.pause();
				} else
				{
					activity.commentPlayButton.setImageResource(R.drawable.comment_pause2x);
					activity.lectureAudioPlayer.start();
					activity.timer.schedule(activity.lectureTimerTask, 0L, 1000L);
				}
				if (activity.lectureAudioPlayer != null)
					activity.lectureAudioPlayer.setOnCompletionListener(new CommentCompletionListener(this));
			}
		}
		catch (JSONException e)
		{
			// Malformed JSON, or a player that rejects the URL or its current state, only logs a
			// stack trace here.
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
