package com.zenlenor;

import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

public  class DetailsEssenceActivity$JsInteration {
    final DetailsEssenceActivity activity;

        public DetailsEssenceActivity$JsInteration(DetailsEssenceActivity activity) {
            this.activity = activity;
        }

    @JavascriptInterface
    public void showCommendLayout(String data) {
        Log.i("show","showcommentlayout:" + data);
        Message msg = new Message();
        msg.obj = data;
        activity.showCommentHandler.sendMessage(msg);
    }
}
