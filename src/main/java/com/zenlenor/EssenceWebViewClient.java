/*
 * Keeps navigation inside the WebView of DetailsEssenceActivity and runs a setup step on every
 * page that finishes loading.
 */
package com.zenlenor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

 class EssenceWebViewClient extends WebViewClient {
     final DetailsEssenceActivity activity;

     EssenceWebViewClient(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps every clicked link in this WebView
        // instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissLoading();
        // After each finished page, the loading indicator is closed and the page's android_initwap
        // script function is called.
        activity.webView.loadUrl("javascript:android_initwap()");
    }
}
