/*
 * Runs registration in steps. The phone number is checked and confirmed, SMSSDK sends a code, and
 * the typed 4-digit code is submitted to SMSSDK. Only after the code is accepted does
 * registerMobile send "regist". The SMSSDK event handler registered in onCreate passes results to
 * the Handlers here, which drive the countdown and the toast overlay. onDestroy cancels the
 * countdown and unregisters every SMSSDK handler. name, password and phone are read at tap time,
 * so the request carries the values from those taps, not what the fields hold later.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registration with user name, password and a mobile number confirmed by an SMS code. The code is
 * asked for after the number is confirmed in an overlay; once SMSSDK accepts the typed code,
 * verifyHandler calls registerMobile, which sends "regist".
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private EditText nameInput, passwordInput, phoneInput, codeInput;
	private Button commitButton, confirmOkButton, confirmNoButton;
	private TextView confirmText;
	private View confirmLayout;
	/**
	 * phone is set only by the get-code tap, so it stays null until then; the commit step checks
	 * for that.
	 */
	private String name, password, phone;

	Button getCodeButton;
	TextView countdownText;
	View toastLayout;
	TextView toastText;
	ImageView toastImage;
	/** Broadcast as "loginsuccess" after registering, then used to open TestCenterActivity. */
	Intent toastIntent = new Intent();
	JSONObject loginResult, userInfo;

	int countdownSeconds = 60;
	Timer countdownTimer;
	TimerTask countdownTask;

	Handler submitHandler = new VerifyCodeHandler2(this);
	Handler codeSentHandler = new CountdownHandler2(this);
	Handler verifyHandler = new RefreshHandler5(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// Registered after initSDK; onDestroy removes it together with any other SMSSDK handlers.
		SMSSDK.registerEventHandler(new SmsEventHandler2(this));

		backButton = (ImageView) findViewById(R.id.title_leftback);
		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText("注册");
		nameInput = (EditText) findViewById(R.id.register_name);
		passwordInput = (EditText) findViewById(R.id.register_password);
		phoneInput = (EditText) findViewById(R.id.register_telnum);
		codeInput = (EditText) findViewById(R.id.register_code);
		getCodeButton = (Button) findViewById(R.id.register_getcode);
		countdownText = (TextView) findViewById(R.id.register_time);
		commitButton = (Button) findViewById(R.id.register_commit);
		confirmLayout = findViewById(R.id.register_queren_layout);
		confirmText = (TextView) findViewById(R.id.register_mobile_text);
		confirmOkButton = (Button) findViewById(R.id.register_mobile_ok);
		confirmNoButton = (Button) findViewById(R.id.register_mobilenum_no);
		toastLayout = findViewById(R.id.register_toast);
		toastText = (TextView) findViewById(R.id.register_toast_text);
		toastImage = (ImageView) findViewById(R.id.register_toast_image);

		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		confirmOkButton.setOnClickListener(this);
		confirmNoButton.setOnClickListener(this);
		findViewById(R.id.register_toast_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.register_getcode:
			// Read here rather than at confirm, so editing the field after the overlay opens
			// doesn't change which number gets the code.
			phone = phoneInput.getText().toString().trim();
			// An empty field and a number outside the accepted mobile prefixes both stop here. For
			// example, 13 followed by nine digits passes, while 16 followed by nine digits fails.
			if (phone.length() == 0) {
				showToast("请先输入手机号再获取验证码");
			} else if (!phone.matches("13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}")) {
				showToast("请输入正确的手机号码");
			} else {
				confirmText.setText("请确认您的手机号码:" + phone);
				confirmLayout.setVisibility(View.VISIBLE);
			}
			// The keyboard is hidden on every branch, the error ones included.
			hideKeyboard();
			break;
		case R.id.register_mobilenum_no:
			confirmLayout.setVisibility(View.GONE);
			break;
		case R.id.register_mobile_ok:
			confirmLayout.setVisibility(View.GONE);
			// "86" is the country code sent with every number, and the number is the one checked
			// at the last get-code tap.
			SMSSDK.getVerificationCode("86", phone);
			showLoading();
			break;
		case R.id.register_commit:
			name = nameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			// Example: a 6-digit code fails the length check before any SDK call, and skipping the
			// get-code step leaves phone null, which fails too.
			if (name.length() == 0 || password.length() == 0) {
				showToast("用户名密码不能为空");
			} else if (phone == null || code.length() != 4) {
				showToast("请正确输入验证码");
			} else {
				SMSSDK.submitVerificationCode("86", phone, code);
				showLoading();
			}
			break;
		case R.id.register_toast_exit:
			toastLayout.setVisibility(View.GONE);
			startActivity(toastIntent);
			break;
		default:
			break;
		}
	}

	/** Sends "regist" with the name, password and the number the SMS code was checked for. */
	final void registerMobile() {
		// name and password are the values read at the last commit tap, the tap whose code check
		// led here.
		prepareRequest();
		showLoading();
		RequestParams params = createParams("regist");
		params.put("username", name);
		params.put("passwd", password);
		params.put("mobile", phone);
		DeviceInfoLogger.reportDeviceInfo(params, new RegisterResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until a countdown has started, hence the check.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		SMSSDK.unregisterAllEventHandler();
	}
}
