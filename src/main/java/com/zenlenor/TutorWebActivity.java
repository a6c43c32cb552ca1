/*
 * Hosts Tutor web pages in a WebView and exchanges calls with their JavaScript. onCreate loads the
 * "url" extra, enables JavaScript and exposes JsInteration to the page as "android". After each
 * page load it calls android_initwap. On pages whose scheme and host match the launch url or
 * ServerUrls.baseUrl, it also calls uInZenlenor with the user id, token, nonce, signature and buy
 * URL joined by "|". Bridge methods run off the UI thread, so they only post Messages. Handlers
 * created on the main thread then do the UI work. The shared infoSubmitted flag decides whether
 * back navigation may close the page.
 */
package com.zenlenor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ServerUrls;

public class TutorWebActivity extends BaseActivity implements View.OnClickListener {
	private String url;
	private String buyUrl;
	private String userId;
	private String userName;
	private String nonce;
	private String sign;
	/**
	 * Built once in onCreate as "id|token|nonce|sign|buyUrl" and reused for every qualifying page
	 * load.
	 */
	String jsParams;
	String[] urlParts;
	WebView webView;
	RelativeLayout confirmLayout;
	TextView titleView;
	TextView homeButton;
	private TextView myTutorButton;
	private ImageView backButton;
	private ImageView searchButton;
	/**
	 * While true, both the title back button and the hardware back key show a toast instead of
	 * finishing.
	 */
	boolean infoSubmitted;

	Handler tutorHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Intent intent = new Intent(TutorWebActivity.this,
					TutorinfoActivity.class);
			String mid = (String) msg.obj;
			Log.i("mid", mid);
			intent.putExtra("showmid", mid);
			startActivity(intent);

		};
	};

	/**
	 * Any payment result sets infoSubmitted. "0" shows a failure toast, "1" shows the confirmation
	 * panel and hides its home button, and other values change nothing else.
	 */
	Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			infoSubmitted = true;
			String str = (String) msg.obj;

			if (str.equals("0")) {
				showToast("提交失败,请稍后重试!");
			} else if (str.equals("1")) {
				confirmLayout.setVisibility(View.VISIBLE);
				homeButton.setVisibility(View.GONE);
			}
		};
	};
	Handler finishHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TutorWebActivity.this.finish();
		};
	};
	Handler backHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int str = msg.arg1;
			Log.i("str", str + "");
			// JavaScript passes 1 to block leaving the page; any other number allows it again.
			if (str == 1) {
				infoSubmitted = true;
			} else {
				infoSubmitted = false;
			}
		};
	};
	Handler restartHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String str = (String) msg.obj;

			Log.i("str", str + "...");

			// Split on a literal "|" (escaped because | means alternation in a regex). The input
			// must contain at least one "|": "path|Title" opens a new instance with url baseUrl +
			// "path" and title "Title".
			urlParts = str.split("\\|");
			titleView.setText(urlParts[1]);
			Log.i("split", urlParts[1] + "...");

			Intent i = new Intent(TutorWebActivity.this, TutorWebActivity.class);
			String urla = ServerUrls.baseUrl + urlParts[0];
			Log.i("str", urla);

			i.putExtra("url", urla);

			i.putExtra("title", urlParts[1]);
			TutorWebActivity.this.startActivity(i);

		};
	};

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchButton.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.tutorweb_web);
		showLoading();

		confirmLayout = (RelativeLayout) findViewById(R.id.tutorweb_queren);
		homeButton = (TextView) findViewById(R.id.tutorweb_queren_home);
		myTutorButton = (TextView) findViewById(R.id.tutorweb_queren_mytutor);
	}

	private boolean isAppPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		// Null counts as foreign. Otherwise a page qualifies if it shares the origin of either the
		// launch url or the server base URL.
		return sameSite(page, url) || sameSite(page, ServerUrls.baseUrl);
	}

	private static boolean sameSite(Uri page, String base) {
		if (base == null || page.getHost() == null || page.getScheme() == null) {
			return false;
		}
		Uri b = Uri.parse(base);
		return page.getHost().equalsIgnoreCase(b.getHost())
				&& page.getScheme().equalsIgnoreCase(b.getScheme());
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		myTutorButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is only used by the "my tutor" branch. homeButton clicks also arrive here but
		// fall into default and do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			if (infoSubmitted) {
				showToast("请先提交信息哦！");
			} else {
				this.finish();
			}
			break;

		case R.id.tutorweb_queren_mytutor:
			intent.setClass(getApplication(), MyTutorActivity.class);
			intent.putExtra("isStudent", true);
			intent.putExtra("title", "我的Tutor");
			intent.putExtra("web", true);
			confirmLayout.setVisibility(View.GONE);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tutorweb);

		initViews();
		bindListeners();

		url = getIntent().getStringExtra("url");
		buyUrl = getIntent().getStringExtra("buyurl");
		userId = getMemberId();
		userName = getUserToken();

		// A fresh 32-character nonce is signed together with the user id and token for each
		// activity instance.
		nonce = randomString(32);
		sign = makeHashKey("", userId, userName, nonce);
		jsParams = userId + "|" + userName + "|" + nonce + "|" + sign + "|"
				+ buyUrl;

		webView.loadUrl(url);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setText("了解Tutor");
		}

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Page scripts reach the JsInteration methods as window.android.
		webView.addJavascriptInterface(new JsInteration(this), "android");

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoading();
				// Runs on every finished page, whatever its origin; only the user parameters are
				// limited by isAppPage.
				webView.loadUrl("javascript:android_initwap()");

				// 转义后放入js字符串
				if (isAppPage(url)) {
					// Backslashes are doubled first and quotes escaped second, so the added
					// escapes are not doubled again and the value stays inside the single-quoted
					// JS string; a'b becomes a\'b.
					String escapedParams = jsParams.replace("\\", "\\\\").replace("'", "\\'");
					webView.loadUrl("javascript:uInZenlenor('" + escapedParams + "')");
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation, including links to other sites, is loaded inside this same
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes only while infoSubmitted is false; every key, back included,
			// returns false.
			if (infoSubmitted) {
				showToast("请先提交信息哦！");
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Holds the activity and turns each JavaScript call into a Message for one of its handlers,
	 * since the bridge is called on a WebView thread rather than the UI thread.
	 */
	public static class JsInteration {
		final TutorWebActivity activity;

		public JsInteration(TutorWebActivity activity) {
			this.activity = activity;
		}

		// 进入信息展示页
		@JavascriptInterface
		public void toTutorCenter(String str) {
			Log.i("show", "showcommentlayout:" + str);

			Message message = new Message();
			message.obj = str;
			// tutorHandler starts TutorinfoActivity with this string as "showmid".
			activity.tutorHandler.sendMessage(message);
		}

		// 支付完成后根据成功or失败显示信息
		@JavascriptInterface
		public void afterPay(String str) {
			Log.i("after", "string" + str);

			Message message = new Message();
			message.obj = str;
			activity.payHandler.sendMessage(message);

		}

		// js通知关闭当前页面
		@JavascriptInterface
		public void backToLast() {
			activity.finishHandler.sendEmptyMessage(0);
		}

		// js通知是否拦截返回，值为1时返回键不关闭页面
		@JavascriptInterface
		public void back(int b){
			Message message = new Message();
			message.arg1 = b;
			activity.backHandler.sendMessage(message);
		}

		// 以新地址重新打开页面
		@JavascriptInterface
		public void restartWebView(String url) {
			Message message = new Message();
			message.obj = url;
			activity.restartHandler.sendMessage(message);
		}

	}

}
