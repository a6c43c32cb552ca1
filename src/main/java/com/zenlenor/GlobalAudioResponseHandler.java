/*
 * Handles the reply that carries an audio URL and uses it to drive the activity's MediaPlayer as a
 * play/pause toggle. On ret 1 with no player yet, it creates, prepares and starts one; with an
 * existing player it pauses or resumes it and swaps the play icon. It then attaches
 * PlaybackCompletionListener10, which clears mediaPlayer and cancels the timer when playback ends,
 * and restarts a one-second Timer running ProgressUpdateTask. dismissLoading runs at the end of
 * onSuccess and in onFailure.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class GlobalAudioResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final TeacherCommentActivity activity;

	GlobalAudioResponseHandler(TeacherCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable paramThrowable) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("globalaudiourl", arg0);
		try {
			JSONObject json = new JSONObject(arg0);
			int res = json.getInt("ret");
			JSONObject retInfo = json.getJSONObject("retinfo");
			// ret 0 carries errormsg in retinfo and ret 1 carries mp3url; any other ret value only
			// reaches dismissLoading below.
			if (res == 0) {
				activity.showToast(retInfo.getString("errormsg"));
			}
			if (res == 1) {
				String url = retInfo.getString("mp3url");

				// A null player means nothing is loaded yet, either on the first tap or after the
				// completion listener cleared it, so the URL is fetched. Otherwise the existing
				// player is toggled and this reply's URL is ignored.
				if (activity.mediaPlayer == null) {
					activity.playView.setImageResource(R.drawable.listening_pause);
					activity.mediaPlayer = new MediaPlayer();
					boolean prepared = false;
					try {
						activity.mediaPlayer.reset();
						activity.mediaPlayer.setDataSource(url);
						// prepare() is synchronous, so this call blocks until the stream at url is
						// ready.
						activity.mediaPlayer.prepare();
						prepared = true;
					} finally {
						// If setDataSource or prepare throws, the half-built player is released
						// and the field cleared before the exception reaches the catch blocks.
						// start() is then skipped and the next reply starts from a null player.
						if (!prepared) {
							activity.mediaPlayer.release();
							activity.mediaPlayer = null;
						}
					}
					activity.mediaPlayer.start();
				} else {
					if (activity.mediaPlayer.isPlaying()) {
						activity.mediaPlayer.pause();
						activity.playView.setImageResource(R.drawable.listening_play2x);
					} else {
						activity.mediaPlayer.start();
						activity.playView.setImageResource(R.drawable.listening_pause);
					}
				}
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener10(this));
				}
				// Cancelling the old timer keeps repeated taps from stacking progress tasks. A
				// cancelled Timer cannot schedule again, so a new one is created each time.
				if (activity.timer != null) {
					activity.timer.cancel();
				}
				activity.timer = new Timer();
				activity.timerTask = new ProgressUpdateTask(this);
				// A delay of 0 and a period of 1000 ms give a first progress update at once, then
				// one each second.
				activity.timer.schedule(activity.timerTask, 0, 1000);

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
		activity.dismissLoading();

	}

}
