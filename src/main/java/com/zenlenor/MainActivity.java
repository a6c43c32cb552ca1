/*
 * Runs as a start screen. It turns on Umeng analytics encryption and the update check, then after
 * 3 seconds schedules OpenWelcomeTask on the first launch and OpenTestCenterTask on every later
 * one, based on the "isfirst" flag in the "isFirst" preferences. It also initialises JPush, stores
 * the registration id in MyApplication and sends it to the server in a "bindpushtoken" request.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.Timer;

public class MainActivity extends BaseActivity {

	private SharedPreferences.Editor prefsEditor;

	/**
	 * Reads the pushToken field, so it must run after onCreate has assigned it.
	 */
	private void bindPushToken() {
		RequestParams params = createParams("bindpushtoken");
		params.put("pushtoken", pushToken);
		DeviceInfoLogger.reportDeviceInfo(params,
				new BindPushTokenResponseHandler(this));
	}

	String pushToken;

	/** Keeps the registration id for the app's lifetime before it is bound on the server. */
	void savePushToken(String token) {
		MyApplication.pushToken = token;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		//application加密传输
		AnalyticsConfig.enableEncrypt(true);
		// 自动检查更新
		UmengUpdateAgent.update(this);
		// 页面跳转
		SharedPreferences prefs = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The flag defaults to false, so the first launch writes true and gets the welcome task.
		// commit() writes synchronously, so the flag is saved before the timer fires.
		if (prefs.getBoolean("isfirst", false)) {
			new Timer().schedule(new OpenTestCenterTask(this), 3000);
		} else {
			prefsEditor.putBoolean("isfirst", true);
			prefsEditor.commit();
			new Timer().schedule(new OpenWelcomeTask(this), 3000);
		}

		JPushInterface.init(getApplication());
		pushToken = JPushInterface.getRegistrationID(getApplication());
		Log.i("token", pushToken);
		savePushToken(pushToken);
		bindPushToken();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush pause and resume are paired with the activity lifecycle, as the library requires.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
