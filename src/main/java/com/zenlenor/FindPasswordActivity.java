/*
 * The steps must run in order. Get code checks the number and asks SMSSDK for a code. Next submits
 * the typed code, and SMSSDK reports back through the SmsEventListener registered in onCreate.
 * After checkPhoneExists, commit sends the new password along with phone and resetMemberId. These
 * two fields carry state between the steps, and onDestroy releases the SMSSDK registration and any
 * countdown timer started along the way.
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * Password recovery. An e-mail address in the account field asks for a reset mail
 * ("sendforgetpwdmail"); a mobile number gets an SMS code, and once SMSSDK accepts it the number
 * is looked up ("checkphoneexists") and a new password can be set ("resetpasswd").
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText accountInput, codeInput, newPasswordInput;
	private Button commitButton;

	View mobileLayout, mobilePasswordLayout;
	Button getCodeButton, nextButton;
	TextView timeText, tipsText;
	/** The number the last SMS code was asked for. */
	String phone;
	/** Member id found for phone by checkphoneexists. */
	String resetMemberId;

	/**
	 * Starting value 60 for the countdown that countdownTimer drives; onDestroy cancels that timer
	 * if one was created.
	 */
	int countdownSeconds = 60;
	Timer countdownTimer;
	TimerTask countdownTask;

	Handler resetHandler = new SmsResultHandler(this);
	Handler smsCodeHandler = new PhoneVerifyHandler(this);
	Handler countdownHandler = new FindPasswordCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findpassword);

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// The listener is registered once per activity and removed in onDestroy through
		// unregisterAllEventHandler, so SMSSDK events stop reaching this screen once it is
		// destroyed.
		SMSSDK.registerEventHandler(new SmsEventListener(this));

		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText("找回密码");
		mobileLayout = findViewById(R.id.findpassword_mobile_layout);
		mobilePasswordLayout = findViewById(R.id.findpassword_password_layout);
		accountInput = (EditText) findViewById(R.id.findpassword_account);
		codeInput = (EditText) findViewById(R.id.findpassword_code);
		getCodeButton = (Button) findViewById(R.id.findpassword_getcode);
		timeText = (TextView) findViewById(R.id.findpassword_time);
		nextButton = (Button) findViewById(R.id.findpassword_next);
		tipsText = (TextView) findViewById(R.id.findpassword_tips);
		newPasswordInput = (EditText) findViewById(R.id.findpassword_newpassword);
		commitButton = (Button) findViewById(R.id.findpassword_commit);

		findViewById(R.id.title_leftback).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The account text is read once for every button, although only get code and next use it.
		String account = accountInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.findpassword_getcode:
			// Only 11 digits starting with 1 pass, that is, a 1 followed by ten digits. Twelve
			// digits, or a leading 2, fail, and no code is requested.
			if (!account.matches("1\\d{10}")) {
				showToast("请输入正确的手机号码");
				break;
			}
			// phone keeps the number the code was sent to. Later steps use phone, not the current
			// account text, so editing the field afterwards doesn't change which number is
			// verified.
			phone = account;
			SMSSDK.getVerificationCode("86", phone);
			showLoading();
			break;
		case R.id.findpassword_next:
			String code = codeInput.getText().toString().trim();
			// An @ sends the reset mail at once and ignores the code field. Otherwise a code must
			// have been requested on this screen, and the typed code must be exactly 4 characters;
			// 123 or 12345 are refused before anything is sent.
			if (account.contains("@")) {
				sendForgetPwdMail(account);
			} else if (phone == null || code.length() != 4) {
				showToast("请正确输入验证码");
			} else {
				SMSSDK.submitVerificationCode("86", phone, code);
				showLoading();
			}
			break;
		case R.id.findpassword_commit:
			String password = newPasswordInput.getText().toString().trim();
			// Only emptiness is checked after trimming; any non-empty password goes straight to
			// resetPassword.
			if (password.length() == 0) {
				showToast("新密码不能为空");
			} else {
				resetPassword(password);
			}
			break;
		default:
			break;
		}
	}

	/** Looks the verified number up; CheckPhoneExistsHandler keeps the member id it finds. */
	final void checkPhoneExists(String mobile) {
		prepareRequest();
		showLoading();
		RequestParams params = createParams("checkphoneexists");
		params.put("mobile", mobile);
		DeviceInfoLogger.reportDeviceInfo(params, new CheckPhoneExistsHandler(this));
	}

	/**
	 * The reply goes to SendForgetPwdMailHandler; the mail path needs neither the SMS step nor a
	 * member id.
	 */
	private void sendForgetPwdMail(String email) {
		prepareRequest();
		showLoading();
		RequestParams params = createParams("sendforgetpwdmail");
		params.put("email", email);
		DeviceInfoLogger.reportDeviceInfo(params, new SendForgetPwdMailHandler(this));
	}

	/**
	 * resetMemberId must already have been set by the checkPhoneExists reply. phone is the number
	 * the accepted code was sent to.
	 */
	private void resetPassword(String password) {
		prepareRequest();
		showLoading();
		RequestParams params = createParams("resetpasswd");
		params.put("uid", resetMemberId);
		params.put("mobile", phone);
		params.put("newpasswd", password);
		DeviceInfoLogger.reportDeviceInfo(params, new ResetPasswordHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countdownTimer exists only once a countdown has started, hence the null check.
		// Cancelling it stops its task from running after the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		SMSSDK.unregisterAllEventHandler();
	}
}
