/*
 * Handles the reply to an open or close record request. ret 0 shows a generic error toast and logs
 * retinfo.errormsg, and ret 1 shows a success toast. The loading indicator is dismissed after
 * every reply, failure or parse error.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受开启或关闭记录的response
 */
class OpenRecordingResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SearchFriendsActivity activity;

	OpenRecordingResponseHandler(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("openrecording", content);
		try {
			JSONObject response = new JSONObject(content);

			int ret = response.getInt("ret");
			if (ret == 0) {
				// The toast is shown before errormsg is read, so it appears even when retinfo is
				// missing.
				Toast.makeText(activity.getApplication(), "数据获取错误", Toast.LENGTH_SHORT).show();
				JSONObject retinfo = response.getJSONObject("retinfo");
				String errormsg = retinfo.getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if (ret == 1) {
				Toast.makeText(activity.getApplication(), "操作成功", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.dismissLoading();
	}
}
