package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Returns the existing-account name, password and mobile with RESULT_OK and
 * olduser_tag "1", then closes the activity. The message content is not read.
 */
class OldUserResultHandler extends Handler {

	final SettingAccountActivity activity;

	OldUserResultHandler(SettingAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The activity's own launch intent is reused to carry the result.
		Intent intent = this.activity.getIntent();
		intent.putExtra("name", this.activity.oldUserName);
		intent.putExtra("passwd", this.activity.oldUserPasswd);
		intent.putExtra("mobile", this.activity.oldUserPhone);
		intent.putExtra("olduser_tag", "1");
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
