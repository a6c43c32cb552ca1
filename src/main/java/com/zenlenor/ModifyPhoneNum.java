/*
 * The steps run in order. Get code stores phone and asks SMSSDK for a code. Commit submits the
 * typed code, and SMSSDK answers through the SmsEventHandler registered in onCreate.
 * submitNewMobile then sends the stored number, with UpdateMobileCallback handling the reply.
 * onDestroy cancels any countdown timer and removes all SMSSDK event handlers.
 */
package com.zenlenor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Changes the bound mobile number: an SMS code is sent to the new number, and once SMSSDK accepts
 * the typed code, handler3 calls submitNewMobile, which sends "updatemobile".
 */
public class ModifyPhoneNum extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput, codeInput;
	/** The number the last SMS code was asked for. */
	private String phone;

	Button getCodeButton;
	TextView timeText;
	JSONObject retInfo, userInfo;

	int countdownSeconds = 60;
	Timer countdownTimer;
	TimerTask countdownTask;

	Handler handler = new VerifyCodeHandler(this);
	Handler handler2 = new CountdownHandler(this);
	Handler handler3 = new RefreshHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifyphonenum);

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		SMSSDK.registerEventHandler(new SmsEventHandler(this));

		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText("修改手机号");
		phoneInput = (EditText) findViewById(R.id.modifyphone_telnum);
		codeInput = (EditText) findViewById(R.id.modifyphone_code);
		getCodeButton = (Button) findViewById(R.id.modifyphone_getcode);
		timeText = (TextView) findViewById(R.id.modifyphone_time);

		findViewById(R.id.title_leftback).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.modifyphone_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.modifyphone_getcode:
			String number = phoneInput.getText().toString().trim();
			// Only 11 digits beginning with 1 pass; anything else leaves phone unchanged and
			// requests nothing.
			if (!number.matches("1\\d{10}")) {
				showToast("请输入正确的手机号码");
				break;
			}
			// The stored number, not the current field text, is what gets verified and later sent.
			phone = number;
			SMSSDK.getVerificationCode("86", phone);
			showLoading();
			break;
		case R.id.modifyphone_commit:
			String code = codeInput.getText().toString().trim();
			// phone stays null until a code has been requested on this screen, and the code must
			// be exactly 4 characters.
			if (phone == null || code.length() != 4) {
				showToast("请正确输入验证码");
			} else {
				SMSSDK.submitVerificationCode("86", phone, code);
				showLoading();
			}
			break;
		default:
			break;
		}
	}

	/** Sends the number the SMS code was checked for. */
	final void submitNewMobile() {
		prepareRequest();
		showLoading();
		RequestParams params = createParams("updatemobile");
		// Relies on phone still holding the number the accepted code was sent to.
		params.put("mobile", phone);
		DeviceInfoLogger.reportDeviceInfo(params, new UpdateMobileCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only once a countdown has started; cancelling it stops its task after
		// the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		SMSSDK.unregisterAllEventHandler();
	}
}
