package com.zenlenor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WritingWebViewClient extends WebViewClient{ //链接在当前WebView中打开
	
	final WritingActivity	activity;

	WritingWebViewClient(WritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// This fires once per finished page load, so dismissLoading may be called more than once.
		super.onPageFinished(view, url);
		activity.dismissLoading();
	}
	
	/**
	 * Loading the URL here and returning true keeps every link inside this WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
