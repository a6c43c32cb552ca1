/*
 * Click listener shared by MyTestedActivity's practice rows. It stops any playing audio, then
 * opens RecordofAnswerActivity for the row's recordid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习记录条目：停止播放，打开这条录音/作文的详情（RecordofAnswerActivity）。
 */
class RecordOfAnswerClickListener implements View.OnClickListener {
	final MyTestedActivity activity;

	RecordOfAnswerClickListener(MyTestedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only a player that is playing is stopped and dropped; a paused one stays in the field.
		if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.stop();
			activity.mediaPlayer = null;
			activity.rightIcon.setImageResource(R.drawable.playing2x);
		}
		// The tag is the record JSON set by the row builder; a missing recordid is only logged and
		// nothing opens.
		JSONObject tag = (JSONObject) v.getTag();
		try {
			Intent intent = new Intent(activity, RecordofAnswerActivity.class);
			intent.putExtra("recordid", tag.getString("recordid"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
