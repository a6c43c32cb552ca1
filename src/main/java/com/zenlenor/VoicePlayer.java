/*
 * Plays one audio file at a time through a single static MediaPlayer, and switches an ImageView
 * between the stop and playing icons to show the state. A null player means nothing is playing.
 * playVoice toggles between starting a new player and stopping the current one. stopPlaying acts
 * only while playback is running. recordPlayEvent reports a play_record event with the record id
 * to the analytics service.
 */
package com.zenlenor;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VoicePlayer {

	/**
	 * All callers share this player. Every stop path sets it back to null.
	 */
	private static MediaPlayer mediaPlayer;

	public static void stopPlaying(ImageView vImage) {
		// A player that exists but is not playing is left as it is, and so is the icon.
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			mediaPlayer.stop();
			mediaPlayer = null;
			vImage.setImageResource(R.drawable.playing2x);
		}
	}

	// Starts playback, or stops it if something is already playing
	public static void playVoice(ImageView view, String path) {
		if (mediaPlayer == null) {
			view.setImageResource(R.drawable.stop2x);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			MediaPlayer player = mediaPlayer;
			try {
				player.setDataSource(path);
				mediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
		} else {
			view.setImageResource(R.drawable.playing2x);
			mediaPlayer.stop();
			mediaPlayer = null;
		}
		// A stop leaves mediaPlayer null, so the icon shows playing2x. A start keeps the player
		// set, so the completion listener is attached with this same view.
		if (mediaPlayer == null) {
			view.setImageResource(R.drawable.playing2x);
		}
		if (mediaPlayer != null) {
			mediaPlayer
					.setOnCompletionListener(new PlayingImageResetListener(view));
		}
	}

	public static void recordPlayEvent(String id, Activity act) {
		// The event's attribute map holds only the record id, under the key recordid.
		Map map = new HashMap();
		map.put("recordid", id);
		MobclickAgent.onEvent(act, "play_record", map);
	}

}
