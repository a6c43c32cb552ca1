/*
 * Reports the result of sending friend invitations. ret 0 shows the server's errormsg as a toast,
 * and ret 1 confirms the invitation was sent. The loading indicator is dismissed after either
 * outcome or a network failure.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class InviteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SearchFriendsActivity activity;

	InviteResponseHandler(SearchFriendsActivity activity) {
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
		Log.i("invate", content);
		try {
			JSONObject response = new JSONObject(content);

			int ret = response.getInt("ret");
			if (ret == 0) {
				JSONObject retinfo = response.getJSONObject("retinfo");
				String errormsg = retinfo.getString("errormsg");
				Log.i("数据获取错误", errormsg);
				// The server's message is shown to the user as-is, as well as logged.
				Toast.makeText(activity.getApplication(), errormsg, Toast.LENGTH_SHORT).show();
			}
			if (ret == 1) {
				Toast.makeText(activity.getApplication(), "邀请已发出", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Also reached after a malformed reply has been caught.
		activity.dismissLoading();
	}
}
