/*
 * Hands page events from a WebView to AboutMeActivity: alerts keep the default WebChromeClient
 * handling, and each page title received is logged and stored in the activity's nickname field.
 */
package com.zenlenor;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutMeChromeClient extends WebChromeClient {
	final AboutMeActivity activity;

	AboutMeChromeClient(AboutMeActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// 获得Title标签的值
		activity.nickname = title;// 赋值给变量
		Log.i("title", title);
	}
}
