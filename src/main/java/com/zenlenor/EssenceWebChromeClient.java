/*
 * Copies each page title from the WebView of DetailsEssenceActivity into shareTitle, which the
 * share panel sends. JavaScript alerts are left to the default handling.
 */
package com.zenlenor;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

 class EssenceWebChromeClient extends WebChromeClient {
     final DetailsEssenceActivity activity;

     EssenceWebChromeClient(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each new title overwrites the previous one, so sharing after navigating uses the latest
        // page's title.
        activity.shareTitle = title;
        Log.i("title", title);
    }
}
