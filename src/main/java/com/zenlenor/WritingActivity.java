/*
 * Shows a page in a WebView under a title taken from the "title" extra, or a fixed default, and
 * offers a share panel. onCreate adds two query parameters, one of them the user token, to the
 * linkurl extra and loads the result. It also enables JavaScript and installs WritingWebViewClient
 * and WritingWebChromeClient. Tapping the title bar's right icon fills the share fields and
 * inflates share_item into shareLayout. Every item in it is wired to one
 * WritingShareClickListener. A link containing ".apk" is also handed to the system through
 * ACTION_VIEW.
 */
package com.zenlenor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WritingActivity extends BaseActivity implements OnClickListener {
	/**
	 * linkUrl is the raw extra; showUrl is the same link with the extra query parameters, and it
	 * is the URL that is loaded and shared.
	 */
	private String linkUrl;
	private WebView webView;
	private String showUrl;
	private ImageView searchimg,leftback;
	private TextView titletv;

	RelativeLayout shareLayout;

	/**
	 * WritingShareClickListener reads these fields; in this class they are filled only when the
	 * share icon is tapped.
	 */
	String title,shareTitle,shareDesc,shareImage,shareLink;

	private void bindViews() {
		leftback = (ImageView) findViewById(R.id.title_leftback);
		searchimg = (ImageView) findViewById(R.id.title_search);
		titletv = (TextView) findViewById(R.id.title_title);
		searchimg.setImageResource(R.drawable.answerofrecord_share2x);

		String titlelocal = getIntent().getStringExtra("title");
		if (titlelocal != null && titlelocal.length() != 0) {
			titletv.setText(titlelocal);
		} else {
			titletv.setText("查看");
		}

		webView = (WebView) findViewById(R.id.writing_web);
		shareLayout = (RelativeLayout) findViewById(R.id.writing_share);

		// The loading indicator starts while the views are bound, before loadUrl is issued in
		// onCreate.
		showLoading();

	}

	/**
	 * One listener instance, created with this activity when the field initializers run, serves
	 * every share item and reads the share fields as they are at tap time.
	 */
	private OnClickListener shareClickListener = new WritingShareClickListener(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.title_search:
			shareTitle = title;
			// The title and the raw linkUrl are joined with no separator, so the title "A" and the
			// link "x/y" give "Ax/y", while shareLink uses showUrl with the token added.
			shareDesc = title + linkUrl;
			shareImage = "http://www.edu-portal.example/images/avatars/default.jpg";
			shareLink = showUrl;

			shareLayout.setVisibility(View.VISIBLE);

			// The panel items are found inside the freshly inflated share_item layout, and the
			// layout is then added to shareLayout.
			RelativeLayout rl = (RelativeLayout) View.inflate(WritingActivity.this,
					R.layout.share_item, null);
			LinearLayout yiouone = (LinearLayout) rl
					.findViewById(R.id.share_item_yiou);

			LinearLayout wechat = (LinearLayout) rl
					.findViewById(R.id.share_item_wechat);

			LinearLayout wechatmon = (LinearLayout) rl
					.findViewById(R.id.share_item_wechat_mon);

			LinearLayout weibo = (LinearLayout) rl
					.findViewById(R.id.share_item_sina);
			LinearLayout qq = (LinearLayout) rl.findViewById(R.id.share_item_qq);
			LinearLayout qzone = (LinearLayout) rl
					.findViewById(R.id.share_item_qzone);
			Button exit = (Button) rl.findViewById(R.id.share_item_exit);

			yiouone.setOnClickListener(shareClickListener);
			wechat.setOnClickListener(shareClickListener);
			wechatmon.setOnClickListener(shareClickListener);
			weibo.setOnClickListener(shareClickListener);
			qq.setOnClickListener(shareClickListener);
			qzone.setOnClickListener(shareClickListener);
			exit.setOnClickListener(shareClickListener);
			shareLayout.addView(rl);
			break;
		default:

			break;
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writing);


		bindViews();


		linkUrl = getIntent().getStringExtra("linkurl");
		Log.i("url", linkUrl);
		// If the link already holds a query, the parameters are joined with "&", otherwise the
		// query is opened with "?"; "page?id=3" gets "&fromyeeaoobox=1&fromhash=" plus the token
		// appended.
		if (linkUrl.contains("?")) {
			showUrl = linkUrl + "&fromyeeaoobox=1" + "&fromhash=" + getUserToken();
		} else {
			showUrl = linkUrl + "?fromyeeaoobox=1" + "&fromhash=" + getUserToken();
		}
		Log.i("showurl", showUrl);
		webView.loadUrl(showUrl);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WritingWebViewClient(this));

		webView.setWebChromeClient(new WritingWebChromeClient(this));

		leftback.setOnClickListener(this);
		searchimg.setOnClickListener(this);

		// This check runs after loadUrl has been issued, so the WebView still loads the link while
		// the system viewer is started.
		if (linkUrl.contains(".apk")) {

			Uri uri = Uri.parse(linkUrl);
			Intent it = new  Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}

	}

}
