/*
 * Click handler for a comment's play button in RecordofAnswerActivity. It stops other media and
 * reads the clicked item's JSON tag. When the item differs from the one last selected, it shows
 * loading, points the activity's listening image, seek bar and time text at that item's views, and
 * requests the audio URL; AudioUrlCallback2 then starts playback. The listening fields set here
 * are shared with AudioUrlCallback2, ProgressTimerTask4 and PlaybackCompletionListener9.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AudioPlayClickListener2 implements View.OnClickListener {
	final RecordofAnswerActivity activity;

	AudioPlayClickListener2(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onClick(View view) {
		String audioGuid = null;

		this.activity.stopAllMedia();
		// A player that is still running is stopped and dropped, so the URL callback builds a
		// fresh MediaPlayer instead of toggling the old one.
		if ((this.activity.listeningPlayer != null) && (this.activity.listeningPlayer.isPlaying())) {
			this.activity.listeningPlayer.stop();
			this.activity.listeningPlayer = null;
			this.activity.listeningImage.setImageResource(R.drawable.listening_play2x);
		}
		JSONObject item = (JSONObject) view.getTag();
		try {
			// If audioguid is missing, audioGuid stays null.
			audioGuid = item.getString("audioguid");
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}

		// A second click on the same item only clears the selection
		if ((this.activity.playingAudioGuid == null) || (!this.activity.playingAudioGuid.equals(audioGuid))) {

			{
				// Dismissing before showing resets any loading indicator still up from an earlier
				// request.
				this.activity.dismissLoading();
				this.activity.showLoading();
				this.activity.playingAudioGuid = audioGuid;
				this.activity.listeningImage = ((ImageView) view.findViewById(R.id.comment_item_play));
				this.activity.listeningImage.setImageResource(R.drawable.listening_pause);
				// The seek bar and time text sit in the button's parent layout, not under the
				// button itself, so they are looked up from the parent.
				RelativeLayout itemLayout = (RelativeLayout) view.getParent();
				this.activity.listeningSeekBar = ((SeekBar) itemLayout.findViewById(R.id.comment_item_seekbar));
				this.activity.listenTimeText = ((TextView) itemLayout.findViewById(R.id.comment_item_seekbartime));
				// requestAction must be set before createParams reads it.
				this.activity.requestAction = "globalaudiourl";
				com.loopj.android.http.RequestParams params = this.activity.createParams(activity.requestAction);
				params.put("audioguid", this.activity.playingAudioGuid);

				// The request goes out through DeviceInfoLogger.reportDeviceInfo with
				// AudioUrlCallback2 as the response handler.
				DeviceInfoLogger.reportDeviceInfo(params, new AudioUrlCallback2(this));
			}
		} else {
			this.activity.playingAudioGuid = null;
		}
	}
}
