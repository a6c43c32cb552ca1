/*
 * When the MediaPlayer reaches the end of its media, it calls PublishTopicActivity.stopPlaying, so
 * playback ends through the activity's own stop path.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener7 implements
		android.media.MediaPlayer.OnCompletionListener {
	final PublishTopicActivity activity;

	PlaybackCompletionListener7(PublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		activity.stopPlaying();
	}
}
