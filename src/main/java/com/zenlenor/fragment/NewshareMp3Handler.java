/*
 * Handles the response to a request for a record's audio URL and plays it through VoicePlayer with
 * playImage as the icon. When ret is 0, the loading dialog closes and the error is shown. When ret
 * is 1, mp3url is stored in filterTag and playback starts. The fragment's loaded flag is cleared
 * both on failure and in onFinish.
 */
package com.zenlenor.fragment;

import android.util.Log;

import com.zenlenor.R;
import com.zenlenor.VoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

class NewshareMp3Handler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final NewshareFragment newshareFragment;

	NewshareMp3Handler(NewshareFragment newsharefragment) {
		newshareFragment = newsharefragment;
	}
	
	@Override
	public void onFailure(Throwable arg0) {
				
		// On failure the error toast is shown, the dialog closes, loaded is cleared and the icon
		// returns to playing2x.
		newshareFragment.showToast("网络错误");
		newshareFragment.dismissLoadingDialog();
		newshareFragment.loaded = false;
		newshareFragment.playImage
				.setImageResource(R.drawable.playing2x);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// loaded is cleared after super.onFinish, which the library calls after success as well as
		// failure.
		newshareFragment.loaded = false;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject o = new JSONObject(response);
			int ret = o.getInt("ret");
			JSONObject responseInfo = o.getJSONObject("retinfo");

			if (ret == 0) {
				newshareFragment.dismissLoadingDialog();
				String errorMsg = responseInfo.getString("errormsg");
				String errorcode = responseInfo.getString("errorcode");

				// An errorcode of "88888" shows errormsg in a confirm dialog and resets the play
				// icon. Any other code shows a toast and leaves the icon as it is.
				if (errorcode.equals("88888")) {

					newshareFragment.showConfirmDialog(errorMsg);
					newshareFragment.playImage
							.setImageResource(R.drawable.playing2x);
				}

				else {
					newshareFragment
							.showToast(responseInfo.getString("errormsg"));
				}
			}

			if (ret == 1) {

				newshareFragment.filterTag = responseInfo.getString("mp3url");
				// Any ret value other than 0 or 1 leaves the loading dialog as it is.
				newshareFragment.dismissLoadingDialog();
				Log.i("mp3url",newshareFragment.filterTag);
				VoicePlayer.playVoice(
						newshareFragment.playImage,
						newshareFragment.filterTag);
			}
		} catch (JSONException e) {
			// The four caught exception types are only printed. The dialog and icon are left
			// unchanged.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
