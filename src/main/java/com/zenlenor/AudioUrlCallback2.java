/*
 * Handles the reply to a globalaudiourl request started by AudioPlayClickListener2. On ret 1 it
 * reads retinfo.mp3url. With no player present, it builds a MediaPlayer that streams the URL and
 * starts once prepared; otherwise it toggles the existing player between pause and play with the
 * matching icon. It then starts a one-second Timer running ProgressTimerTask4 and attaches
 * PlaybackCompletionListener9, which clears the player when the track ends.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.Timer;

import org.json.JSONObject;

class AudioUrlCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AudioPlayClickListener2 owner;

	AudioUrlCallback2(AudioPlayClickListener2 paramAudioPlayClickListener2) {
		this.owner = paramAudioPlayClickListener2;
	}

	public void onFailure(Throwable paramThrowable) {
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("String audioid", response);
		try {
			JSONObject result = new JSONObject(response);
			int i = 0;
			i = result.getInt("ret");
			// retinfo is read before ret is checked, so a reply without it reaches the catch block
			// with loading still shown.
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (i == 0) {
				this.owner.activity.dismissLoading();
				this.owner.activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				String mp3Url = retinfo.getString("mp3url");
				Log.i("url", mp3Url);
				this.owner.activity.dismissLoading();
				if (this.owner.activity.listeningPlayer == null) {
					this.owner.activity.listeningPlayer = new MediaPlayer();
					this.owner.activity.listeningPlayer.setDataSource(mp3Url);
					// prepareAsync() returns at once; playback starts when the stream is ready.
					this.owner.activity.listeningPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							// If the activity is closing by the time the stream is ready, the
							// player is released instead of started.
							if (owner.activity.isFinishing())
								mp.release();
							else
								mp.start();
						}
					});
					this.owner.activity.listeningPlayer.prepareAsync();
				} else {
					if (this.owner.activity.listeningPlayer.isPlaying()) {
						this.owner.activity.listeningImage.setImageResource(R.drawable.listening_play2x);
						this.owner.activity.listeningPlayer.pause();
					} else {
						this.owner.activity.listeningImage.setImageResource(R.drawable.listening_pause);
						this.owner.activity.listeningPlayer.start();
					}
				}
				// Each successful reply schedules a new Timer with no delay and a 1000 ms period;
				// the Timer is not kept in a field.
				new Timer().schedule(new ProgressTimerTask4(this), 0L, 1000L);
				if (this.owner.activity.listeningPlayer != null)
					this.owner.activity.listeningPlayer.setOnCompletionListener(new PlaybackCompletionListener9(this));
			}

		} catch (Exception localException) {
			// Catching Exception covers the IOException that setDataSource can throw as well as
			// JSON errors.
			localException.printStackTrace();
		}
	}
}
