/*
 * Toggles streaming playback of an offline item from a clicked image view whose tag is the
 * OfflineItem. All other playback is stopped first. A click with no streamPlayer starts a new
 * asynchronous stream, while a click with a player stops or releases it and restores the play
 * icon. failPlayback is the shared error path for both setup exceptions and player errors.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlenor.model.OfflineItem;

class PlayToggleClickListener implements View.OnClickListener {

	final OfflineTestActivity activity;
	
	PlayToggleClickListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.stopAllPlayback();
		OfflineItem item = (OfflineItem)v.getTag();
		String mp3info = item.getUrl();
		final ImageView view = (ImageView)v;
		Log.i("mp3url",mp3info);
		// With no player, a new one streams the item's url and starts once it is prepared.
		if(activity.streamPlayer==null)
		{				
			activity.streamPlayer = new MediaPlayer();
			view.setImageResource(R.drawable.stop2x);
			activity.showToast("正在缓冲...");
			try {
				activity.streamPlayer.setDataSource(mp3info);
				activity.streamPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						activity.dismissLoading();
						// A prepare that finishes after the activity began finishing does not
						// start sound.
						if (!activity.isFinishing())
							mp.start();
					}
				});
				activity.streamPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						failPlayback(mp, view);
						// Returning true marks the error as handled, so MediaPlayer does not go on
						// to call the completion listener for it.
						return true;
					}
				});
				activity.streamPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				failPlayback(activity.streamPlayer, view);
			}
	
		}
		else if(activity.streamPlayer.isPlaying())
		{
			activity.streamPlayer.stop();
			activity.streamPlayer = null;
			view.setImageResource(R.drawable.playing2x);
		}
		else
		{
			// A held player that is not playing is released and cleared, and the icon is reset.
			activity.streamPlayer.release();
			activity.streamPlayer = null;
			view.setImageResource(R.drawable.playing2x);
		}
		// Only a newly created, still-held player reaches here, so the completion listener is
		// attached to it and resets the icon when the stream ends.
		if(activity.streamPlayer!=null)
		{
			activity.streamPlayer.setOnCompletionListener(new PlayToggleCompletionListener(PlayToggleClickListener.this,view));
		}
		

		
	}

	private void failPlayback(MediaPlayer mp, ImageView view) {
		// The identity check keeps a failure on an older player from clearing a newer one held by
		// the activity.
		if (activity.streamPlayer == mp) {
			activity.streamPlayer = null;
		}
		mp.release();
		activity.dismissLoading();
		view.setImageResource(R.drawable.playing2x);
		activity.showToast("播放失败");
	}

}
