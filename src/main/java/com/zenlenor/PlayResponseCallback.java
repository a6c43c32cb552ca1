/*
 * Handles the audio-URL reply for a record play request made by FavoriteClickListener. ret 0 shows
 * the error and reveals ybPopupLayout. ret 1 stores the mp3 url in pendingName and toggles
 * activity.player. With no player, it builds one, streams the url and wires prepared, error and
 * completion listeners; with a player, it releases it. isPlaying is cleared on failure and on
 * finish, which reopens the click guard.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class PlayResponseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FavoriteClickListener parent;
	
	PlayResponseCallback(FavoriteClickListener favoriteclicklistener) {
		super();
		parent = favoriteclicklistener;
	}

	public void onFailure(Throwable throwable) {
		parent.activity.showToast("网络错误,请稍后重试");
		parent.activity.dismissLoading();
		parent.activity.isPlaying = false;
	}

	public void onFinish() {
		super.onFinish();
		parent.activity.isPlaying = false;
	}

	public void onSuccess(String response) {
		try{
		JSONObject jsonobject = new JSONObject(response);
		int i = jsonobject.getInt("ret");
		JSONObject retinfo = jsonobject.getJSONObject("retinfo");
		if(i == 0){
			parent.activity.dismissLoading();
			parent.activity.showToast(retinfo.getString("errormsg"));
			parent.activity.ybPopupLayout.setVisibility(View.VISIBLE);
		}
		if(i == 1){
			parent.activity.pendingName = retinfo.getString("mp3url");
			parent.activity.dismissLoading();
			Log.i("mp3url",parent.activity.pendingName);
			// A null player means nothing is playing, so this reply starts playback; a non-null
			// one means the tap stops it.
			if(parent.activity.player == null){
				parent.activity.playButton.setImageResource(R.drawable.stop2x);
				parent.activity.player = new MediaPlayer();
				parent.activity.player.reset();
				parent.activity.player.setDataSource(parent.activity.pendingName);
				// prepareAsync() returns at once; playback starts when the stream is ready.
				parent.activity.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						// The identity check keeps a player that has since been replaced or
						// cleared from starting when its preparation completes.
						if (parent.activity.player == mp)
							mp.start();
					}
				});
				parent.activity.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Shared state is only reset if the failing player is still the current
						// one, but the failing player is released either way. Returning true marks
						// the error as handled, so MediaPlayer does not go on to call the
						// completion listener.
						if (parent.activity.player == mp) {
							parent.activity.player = null;
							parent.activity.playButton.setImageResource(R.drawable.playing2x);
						}
						mp.release();
						parent.activity.showToast("网络错误,请稍后重试");
						return true;
					}
				});
				parent.activity.player.prepareAsync();
			}
			else{
				parent.activity.playButton.setImageResource(R.drawable.playing2x);
				parent.activity.player.release();
				parent.activity.player = null;
			}
			// After either branch, the icon follows whether a player exists, and only a new player
			// gets the completion listener.
			if(parent.activity.player == null)
				parent.activity.playButton.setImageResource(R.drawable.playing2x);
			if(parent.activity.player != null)
				parent.activity.player.setOnCompletionListener(new PlayCompletionListener(this));
		}
		} catch (JSONException jsonexception) {
			// JSON and MediaPlayer setup exceptions are only printed; the loading indicator has
			// already been dismissed by then if ret was read.
			jsonexception.printStackTrace();
		} catch (IllegalArgumentException illegalargumentexception) {
			illegalargumentexception.printStackTrace();
		} catch (SecurityException securityexception) {
			securityexception.printStackTrace();
		} catch (IllegalStateException illegalstateexception) {
			illegalstateexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
