/*
 * Handles the server reply to an audio-URL request for a comment's recording. The JSON "ret" code
 * picks the branch: 0 shows the server's errormsg, and 1 hands "mp3url" to togglePlayback. The
 * loading indicator is dismissed whatever the outcome.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AudioUrlCallback extends AsyncHttpResponseHandler {
	final ListenLectureActivity activity;

	AudioUrlCallback(ListenLectureActivity ac) {
		activity = ac;
	}
	
	public void onSuccess(String content) {
		Log.i("String audioid", content);
		try {
			JSONObject root = new JSONObject(content);
			int ret = root.getInt("ret");
			JSONObject ret_info = root.getJSONObject("retinfo");
			if (ret == 0) {
				String errmsg = ret_info.getString("errormsg");
				activity.showToast(errmsg);
			}

			if (ret == 1) {
				String audio_url = ret_info.getString("mp3url");
				activity.dismissLoading();
				Log.i("url", audio_url);
				activity.togglePlayback(audio_url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after a success, an error code or a JSON parse failure alike, so the spinner does
		// not stay up when the body is malformed.
		activity.dismissLoading();
	}
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}
	public void onFinish() {
		super.onFinish();
	}
}
