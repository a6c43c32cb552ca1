/*
 * Opens the answer record behind a tapped share row. It stops playback, reads the row's JSON tag,
 * sets MyApplication.appFlavor from the chapter, stores recordid in playingRecordId, and starts
 * RecordofAnswerActivity with that id.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.MyApplication;
import com.zenlenor.RecordofAnswerActivity;
import com.zenlenor.VoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

class SharedRecordClickListener implements View.OnClickListener {
	final NewshareFragment newshareFragment;

	SharedRecordClickListener(NewshareFragment newsharefragment) {
		newshareFragment = newsharefragment;
	}

	@Override
	public void onClick(View v) {
		// Playback stops before the tag is read, so audio stops even when the tag lacks the needed
		// fields.
		VoicePlayer.stopPlaying(newshareFragment.playImage);
		JSONObject todo = (JSONObject) v.getTag();
		try {

			if (todo.getString("chapter").equals("speak")) {
				MyApplication.appFlavor = "kouyu";
			} else {
				MyApplication.appFlavor = "xiezuo";
			}

			// playingRecordId stays set on the fragment after the activity has been started.
			newshareFragment.playingRecordId = todo.getString("recordid");
			Intent intent = new Intent(newshareFragment.getHostContext(),
					RecordofAnswerActivity.class);
			intent.putExtra("recordid", newshareFragment.playingRecordId);
			newshareFragment.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
