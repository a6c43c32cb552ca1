/*
 * Handles a tap on a comment's play button. It first stops any lecture audio still playing. It
 * then points the activity's shared playback widgets (icon, seek bar and time text) at the tapped
 * row and requests the audio URL for that comment's audioguid.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class PlayButtonClickListener implements View.OnClickListener {
	
	final ListenLectureActivity activity;

	PlayButtonClickListener(ListenLectureActivity li) {
		activity = li;
	}
	public void onClick(View v) {
		// Stopping and nulling the player, and zeroing the seek bar, means only one recording
		// plays at a time; the previous row's icon reverts because listeningPlayIcon still refers
		// to it at this point.
		if (activity.lectureAudioPlayer != null
				&&activity. lectureAudioPlayer.isPlaying()) {
			activity.lectureAudioPlayer.stop();
			activity.lectureTimerTask.cancel();
			activity.lectureAudioPlayer = null;

			activity.listeningPlayIcon.setImageResource(R.drawable.answerofrecord_playbutton2x);

			activity.lectureSeekBar.setProgress(0);
			activity.lectureSeekBar.setText(0);

			activity.playbackStopped = true;
		}

		JSONObject commentItem = (JSONObject) v.getTag();
		// The icon is reassigned only after the old one has been reset above, so this order
		// matters.
		activity.listeningPlayIcon = (ImageView) v
				.findViewById(R.id.comment_item_play);
		
		// The seek bar and time text are looked up in the button's direct parent, so they must sit
		// in the same RelativeLayout as the button.
		RelativeLayout item_layout = (RelativeLayout) v
				.getParent();

		activity.commentPlaySeekBar = (SeekBar) item_layout
				.findViewById(R.id.comment_item_seekbar);

		activity.playTimeText = (TextView) item_layout
				.findViewById(R.id.comment_item_seekbartime);

		try {
			String mcguid = commentItem.getString("audioguid");
			activity.listeningPlayIcon.setImageResource(R.drawable.listening_pause);
			activity.requestAudioUrl(mcguid);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
}
