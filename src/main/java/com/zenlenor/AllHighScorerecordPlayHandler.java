/*
 * Plays or stops a recording from a server response that supplies its mp3 URL, toggling on the
 * activity's shared mediaPlayer field and play icon. When no player exists it builds one, sets the
 * URL and prepares it asynchronously, with listeners that start, release or reset it; when one
 * exists it releases it. The activity's busy flag is cleared on failure and again in onFinish.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AllHighScorerecordPlayHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final AllHighScorerecordActivity activity;

	AllHighScorerecordPlayHandler(AllHighScorerecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		activity.showToast("网络错误");
		activity.dismissLoading();
		// busy is cleared here and in onFinish, so a failed request frees the activity for another
		// tap either way.
		activity.busy = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.busy = false;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject josnObject = new JSONObject(response);

			int ret = josnObject.getInt("ret");

			// retinfo is read before ret is checked, so a response without it throws, and the
			// JSONException is only printed below.
			JSONObject retinfo = josnObject.getJSONObject("retinfo");

			if (ret == 0) {
				// 提示用户错误信息
				activity.dismissLoading();
				String errormsg = retinfo.getString("errormsg");
				String errorcode = retinfo.getString("errorcode");
				if (errorcode.equals("88888")) {
					// 错误码88888时显示对话框
					activity.showDialog(errormsg);
					activity.playIcon.setImageResource(R.drawable.playing2x);
				} else {
					activity.showToast(retinfo.getString("errormsg"));
				}

			}
			if (ret == 1) {
				activity.pendingRecordId = retinfo.getString("mp3url");
				activity.dismissLoading();
				Log.i("mp3url", activity.pendingRecordId);
				// A null player means nothing is playing or preparing, so this tap starts
				// playback; otherwise the tap stops it.
				if (activity.mediaPlayer == null) {// 为空则播放

					// 修改图标
					activity.playIcon.setImageResource(R.drawable.stop2x);

					activity.mediaPlayer = new MediaPlayer();
					activity.mediaPlayer.reset();
					activity.mediaPlayer.setDataSource(activity.pendingRecordId);
					// prepareAsync() returns at once; playback starts when the stream is ready.
					activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							if (activity.mediaPlayer == mp && !activity.isFinishing()) {
								mp.start();
							} else {
								mp.release();
							}
						}
					});
					activity.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							mp.release();
							// Only the current player clears the shared field and resets the icon;
							// returning true marks the error handled, so MediaPlayer does not go
							// on to call the completion listener.
							if (activity.mediaPlayer == mp) {
								activity.mediaPlayer = null;
								activity.playIcon.setImageResource(R.drawable.playing2x);
							}
							return true;
						}
					});
					activity.mediaPlayer.prepareAsync();
				} else {// 停止播放

					// 图标修改
					activity.playIcon.setImageResource(R.drawable.playing2x);
					// release() is valid while the player is still preparing; stop() is not.
					activity.mediaPlayer.release();
					activity.mediaPlayer = null;
				}
				if (activity.mediaPlayer == null) {
					// 修改图标
					activity.playIcon.setImageResource(R.drawable.playing2x);
				}

				// The completion listener is attached only to a newly created player, since the
				// stop branch leaves the field null.
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer
							.setOnCompletionListener(new PlayIconCompletionListener(this));
				}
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
			// setDataSource failed, so the half-built player is dropped and the icon reset,
			// letting the next tap create a fresh one.
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.release();
				activity.mediaPlayer = null;
			}
			activity.playIcon.setImageResource(R.drawable.playing2x);
		}

	}

}
