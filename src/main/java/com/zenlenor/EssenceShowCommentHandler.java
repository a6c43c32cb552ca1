/*
 * Opens the comment box of DetailsEssenceActivity with its keyboard and fills it with the text
 * carried by the message.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class EssenceShowCommentHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssenceShowCommentHandler(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.willCommentLayout.setVisibility(View.VISIBLE);
        activity.showCommentKeyboard();
        // msg.obj must be a non-null String. The cursor goes to its end, so for a 5-character text
        // the selection sits at index 5 and typing continues after it.
        String data = (String)msg.obj;
        activity.commentEdit.setText(data);
        activity.commentEdit.setSelection(data.length());
    }
}
