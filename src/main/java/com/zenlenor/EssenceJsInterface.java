/*
 * Exposed to the essence page's JavaScript. A call to showCommendLayout passes its text to the
 * activity's showCommentHandler.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

public  class EssenceJsInterface {
    final DetailsEssenceActivity activity;

        public EssenceJsInterface(DetailsEssenceActivity activity) {
            this.activity = activity;
        }

    @JavascriptInterface
    public void showCommendLayout(String data) {
        Log.i("show","showcommentlayout:" + data);
        // WebView calls this on a background thread, so the text goes to the handler instead of
        // touching views here.
        Message msg = new Message();
        msg.obj = data;
        activity.showCommentHandler.sendMessage(msg);
    }
}
