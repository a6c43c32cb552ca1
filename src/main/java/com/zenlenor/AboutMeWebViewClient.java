/*
 * Keeps link navigation inside this WebView and has the owning activity dismiss its loading
 * indicator each time a page finishes.
 */
package com.zenlenor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutMeWebViewClient extends WebViewClient {
	final AboutMeActivity activity;
	
	AboutMeWebViewClient(AboutMeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the URL handled, since loadUrl has already started it in this same
		// view.
		view.loadUrl(url);
		return true;
	}

	
}
