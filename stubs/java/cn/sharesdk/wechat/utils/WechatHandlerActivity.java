/*
 * Stand-in for ShareSDK's WeChat callback activity (WeChat, a client app and service, can't be had
 * here). No WeChat request can arrive, so the two hooks are never called by it and the activity
 * closes as soon as it is opened.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It closes at once, while ShareSDK's activity first passes the WeChat intent on to these
		// hooks.
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
