package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Returns the new-account name, password and mobile with RESULT_OK and olduser_tag
 * "0", then closes the activity. The message content is not read.
 */
class NewUserResultHandler extends Handler {

	final SettingAccountActivity activity;

	NewUserResultHandler(SettingAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		Intent intent = this.activity.getIntent();
		intent.putExtra("name", this.activity.newUserName);
		intent.putExtra("passwd", this.activity.newUserPasswd);
		intent.putExtra("mobile", this.activity.newUserPhone);
		intent.putExtra("olduser_tag", "0");
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
