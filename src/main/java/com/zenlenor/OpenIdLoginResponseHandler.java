/*
 * Changes the shared login reply handling only for refusals. Success and other errors go through
 * LoginResponseHandler under the action name "loginwithopenid".
 */
package com.zenlenor;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to "loginwithopenid": a bound platform account logs in through thirdPartyHandler; an
 * unbound one (errorcode 20004) opens SettingAccountActivity for request 0, whose result
 * onActivityResult sends on with "loginfromapp".
 */
class OpenIdLoginResponseHandler extends LoginResponseHandler {

	OpenIdLoginResponseHandler(LoginActivity activity) {
		super(activity, "loginwithopenid");
	}

	@Override
	void refused(JSONObject retinfo) throws JSONException {
		// optString does not throw when errorcode is missing, so such replies fall through to the
		// default refusal.
		if (retinfo.optString("errorcode").equals("20004")) {
			activity.startActivityForResult(new Intent(activity, SettingAccountActivity.class), 0);
		} else {
			super.refused(retinfo);
		}
	}
}
