/*
 * Handles the reply to the loginfromapp action; everything except a refusal is left to
 * LoginResponseHandler.
 */
package com.zenlenor;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to "loginfromapp": ret 1 logs in through thirdPartyHandler; ret 0 shows errormsg and opens
 * SettingAccountActivity again on the same tab, filled with what was sent, to correct it.
 */
class AppLoginResponseHandler extends LoginResponseHandler {

	AppLoginResponseHandler(LoginActivity activity) {
		super(activity, "loginfromapp");
	}

	@Override
	void refused(JSONObject retinfo) throws JSONException {
		// The base refusal handling runs first, before the account screen is opened.
		super.refused(retinfo);
		Intent intent = new Intent(activity, SettingAccountActivity.class);
		intent.putExtra("name", activity.username);
		intent.putExtra("passwd", activity.password);
		intent.putExtra("mobile", activity.mobile);
		intent.putExtra("olduser_tag", activity.oldUserTag);
		// This uses request code 0, so the result comes back to LoginActivity's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
