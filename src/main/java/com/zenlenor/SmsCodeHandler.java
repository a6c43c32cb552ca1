/*
 * Handles SMS verification results that arrive as messages: arg1 is the SDK event, arg2 the result
 * code and obj the payload. With result -1, event 2 toasts that the code was sent and starts a
 * countdown task on newUserTimer at one tick per second. Event 3 toasts success and sends an empty
 * message to a tick handler chosen by userType. Any other result treats obj as a Throwable and
 * tries to toast the description from its message.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

import org.json.JSONObject;

class SmsCodeHandler extends Handler {

	final SettingAccountActivity activity;

	SmsCodeHandler(SettingAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		int event = message.arg1;
		int result = message.arg2;
		Object data = message.obj;
		if (result == -1) {
			if (event == 2) {
				this.activity.showToast("验证码发送成功，请注意查收");
				this.activity.dismissLoading();
				// Each sent code replaces newUserTimer and its task. The first tick runs with no
				// delay, and then every 1000 ms.
				this.activity.newUserTimer = new Timer();
				this.activity.newUserTimerTask = new CountdownTask4(this);
				this.activity.newUserTimer.schedule(
						this.activity.newUserTimerTask, 0, 1000);
				return;
			}
			if (event == 3) {
				this.activity.showToast("验证码提交成功");
				this.activity.dismissLoading();
				// The tick message is empty, with what 0, so the receiver gets no data, only the
				// signal.
				if (this.activity.userType.equals("new")) {
					this.activity.oldUserTickHandler.sendEmptyMessage(0);
					return;
				}
				this.activity.newUserTickHandler.sendEmptyMessage(0);
				return;
			}
		} else {
			((Throwable) data).printStackTrace();
			// If the message is not JSON or has no "description", the exception is swallowed and
			// only dismissLoading runs.
			try {
				Log.i("cuow", ((Throwable) data).getMessage());
				// The error message carries a JSON object with a description
				this.activity
						.showToast(new JSONObject(((Throwable) data)
								.getMessage().toString())
								.getString("description"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.activity.dismissLoading();
			return;
		}
	}
}
