/*
 * Logs the user in either with a typed username and password, or with a Sina Weibo, QZone or
 * WeChat account obtained through ShareSDK. For the platforms, onClick sets platformType and
 * appType, then hands a new Platform to handlePlatformResult, which reads stored user data and
 * asks the platform for the user. The PlatformActionListener callbacks fill openId, nickname,
 * avatarUrl, token, expiresTime and unionId and post numbered messages to handler. Those fields
 * stay on the activity and are sent later by loginWithOpenId or loginFromApp. loginFromApp also
 * runs when an activity result with request code 0 and RESULT_OK arrives carrying account fields.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {

	/**
	 * Set together with platformType to the same value ("0", "1" or "2") in each platform branch
	 * of onClick.
	 */
	private String appType;
	private String requestAction;
	String username, password, mobile, oldUserTag;
	private String refreshToken, unionId, nickname, avatarUrl, openId;
	private String platformType, token;
	private long expiresTime;

	private EditText usernameEdit, passwordEdit;
	private TextView commitButton, forgetNumberText, registerText;
	private RelativeLayout weiboLayout, qqLayout, wechatLayout,
			userAgreementLayout;
	private ImageButton exitButton;

	/**
	 * Receives message 1 from handlePlatformResult, 5 from onComplete, 3 from onCancel and 4 from
	 * onError.
	 */
	private Handler handler = new AuthStatusHandler(this);

	/**
	 * Message 1 is sent whenever the platform already holds a valid authorization, even when its
	 * user id was unusable and only showUser was called. After that, in every case, the listener
	 * is attached, SSO is turned off and showUser is called, so one of the listener callbacks
	 * follows.
	 */
	private void handlePlatformResult(Platform platform) {
		if (platform.isValid()) {
			openId = platform.getDb().getUserId();
			Log.i("u_openid", openId);
			// An id that is null, empty or the literal text "null" counts as unusable. In that
			// case the user is requested again instead of copying the stored fields.
			if (openId != null && openId.length() > 0 && !openId.equals("null")) {
				nickname = platform.getDb().getUserName();
				avatarUrl = platform.getDb().getUserIcon();
				token = platform.getDb().getToken();
				expiresTime = platform.getDb().getExpiresTime();
			} else {
				platform.showUser(null);
			}
			Log.i("qq", nickname + "..." + avatarUrl + "..." + openId + "..."
					+ expiresTime);
			handler.sendEmptyMessage(1);
		}
		platform.setPlatformActionListener(this);
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	private void bindViews() {
		usernameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		commitButton = (TextView) findViewById(R.id.login_commit);
		forgetNumberText = (TextView) findViewById(R.id.login_forgetnumber);
		registerText = (TextView) findViewById(R.id.login_register);
		weiboLayout = (RelativeLayout) findViewById(R.id.login_weibo);
		qqLayout = (RelativeLayout) findViewById(R.id.login_qq);
		wechatLayout = (RelativeLayout) findViewById(R.id.login_wechat);
		userAgreementLayout = (RelativeLayout) findViewById(R.id.login_userxieyi);
		exitButton = (ImageButton) findViewById(R.id.login_exit);
	}

	/**
	 * Sends a "login" request with the trimmed fields under "username" and "passwd". onClick has
	 * already rejected empty values.
	 */
	private void login() {
		showLoading();
		prepareRequest();
		requestAction = "login";
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		RequestParams params = createParams(requestAction);
		params.put("username", username);
		params.put("passwd", password);
		DeviceInfoLogger.reportDeviceInfo(params, new LoginResponseHandler(
				LoginActivity.this));
	}

	/**
	 * Package-private so that other classes in the package can call it. unionid is added only when
	 * onComplete found one; openid and apptype are always sent.
	 */
	final void loginWithOpenId() {
		showLoading();
		prepareRequest();
		requestAction = "loginwithopenid";
		RequestParams params = createParams(requestAction);
		if (!TextUtils.isEmpty(unionId)) {
			params.put("unionid", unionId);
		}
		params.put("openid", openId);
		params.put("apptype", appType);

		DeviceInfoLogger.reportDeviceInfo(params,
				new OpenIdLoginResponseHandler(this));
	}

	/**
	 * Sends every collected account field. username, password, mobile and oldUserTag are assigned
	 * only by onActivityResult or the commit button, so otherwise they go out as null.
	 */
	private void loginFromApp() {
		Log.i("loginfromapp", "第三方账号登录");
		showLoading();
		prepareRequest();

		requestAction = "loginfromapp";

		RequestParams params = createParams(requestAction);
		params.put("apptype", platformType);
		params.put("u_nickname", nickname);
		params.put("u_avator_url", avatarUrl);
		params.put("openid", openId);
		params.put("u_token", token);
		params.put("token_expire", String.valueOf(expiresTime));
		params.put("u_refresh_token", refreshToken);
		if (!TextUtils.isEmpty(unionId)) {
			params.put("unionid", unionId);
		}
		params.put("username", username);
		params.put("passwd", password);
		params.put("mobile", mobile);
		params.put("olduser_tag", oldUserTag);

		DeviceInfoLogger.reportDeviceInfo(params,
				new AppLoginResponseHandler(LoginActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent would throw here, because its extras are read without a check.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			username = data.getStringExtra("name");
			password = data.getStringExtra("passwd");
			mobile = data.getStringExtra("mobile");
			oldUserTag = data.getStringExtra("olduser_tag");
			refreshToken = "";
			loginFromApp();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only action code 8 is forwarded, matching onComplete and onError. All other codes are
		// ignored.
		if (action == 8) {
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_exit:
			intent = getIntent();
			// Closing returns RESULT_CANCELED with the extra "login" set to true, to whichever
			// intent started this screen.
			intent.putExtra("login", true);
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.login_commit:
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// TextUtils.isEmpty runs after trim(), so input that is only whitespace is rejected
			// the same way as empty input.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				Toast.makeText(getApplication(), "用户名或密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		case R.id.login_forgetnumber:
			intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_register:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_userxieyi:
			intent = new Intent(LoginActivity.this, WritingActivity.class);
			intent.putExtra("linkurl", "http://www.learning-portal.example/article_429.html");
			intent.putExtra("title", "用户协议");
			this.startActivity(intent);
			break;
		case R.id.login_weibo:
			platformType = "0";
			appType = "0";
			handlePlatformResult(new SinaWeibo(LoginActivity.this));
			break;
		case R.id.login_qq:
			platformType = "1";
			appType = "1";
			handlePlatformResult(new QZone(LoginActivity.this));
			break;
		case R.id.login_wechat:
			platformType = "2";
			appType = "2";
			handlePlatformResult(new Wechat(LoginActivity.this));
			break;

		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		if (action == 8) {
			openId = platform.getDb().getUserId();
			Log.i("u_openid", openId);
			nickname = platform.getDb().getUserName();
			avatarUrl = platform.getDb().getUserIcon();
			token = platform.getDb().getToken();
			expiresTime = platform.getDb().getExpiresTime();
			handler.sendEmptyMessage(5);
			for (Object entry : result.entrySet()) {
				if (((Map.Entry<?, ?>) entry).getKey().equals("unionid")) {
					unionId = (String) ((Map.Entry<?, ?>) entry).getValue();
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// ShareSDK is initialised here, before onClick can create any Platform.
		ShareSDK.initSDK(getApplication(), "YOUR_SHARESDK_APP_KEY");

		bindViews();

		// userId and userToken are fields inherited from BaseActivity.
		userId = getMemberId();
		userToken = getUserToken();

		exitButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		forgetNumberText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		userAgreementLayout.setOnClickListener(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == 8) {
			handler.sendEmptyMessage(4);
		}
	}
	Handler thirdPartyHandler = new LoginSuccessHandler(this);

}
