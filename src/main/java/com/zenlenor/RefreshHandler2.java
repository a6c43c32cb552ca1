/*
 * Ignores the message contents and calls the phone-change activity's submitNewMobile for every
 * message it receives.
 */
package com.zenlenor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

// 验证码提交成功后提交新手机号
@SuppressLint("HandlerLeak")
class RefreshHandler2 extends Handler {
	ModifyPhoneNum phoneActivity;
	
	RefreshHandler2(ModifyPhoneNum phoneActivity){
		this.phoneActivity = phoneActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		phoneActivity.submitNewMobile();
	}
}
