/*
 * The action string serves only as the log tag. refused is package-private and not final, so a
 * subclass can replace the refusal handling while keeping the success path.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to "login": ret 1 hands retinfo to thirdPartyHandler, which keeps the session; ret 0 shows
 * the server's errormsg.
 */
class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LoginActivity activity;
	private final String action;

	LoginResponseHandler(LoginActivity activity) {
		this(activity, "login");
	}

	LoginResponseHandler(LoginActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast("网络错误，请稍后重试...");
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i(action, content);
		try {
			JSONObject result = new JSONObject(content);
			// retinfo is read before ret, so a reply without it throws and neither path runs; the
			// loading indicator is still dismissed below.
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (result.getInt("ret") == 1) {
				// The session is saved by the handler receiving this message, not here.
				activity.thirdPartyHandler.obtainMessage(0, retinfo).sendToTarget();
			} else {
				refused(retinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}

	/** ret 0: shows the server's errormsg. */
	void refused(JSONObject retinfo) throws JSONException {
		activity.showToast(retinfo.getString("errormsg"));
	}
}
