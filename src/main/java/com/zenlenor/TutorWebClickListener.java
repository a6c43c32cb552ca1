/*
 * Opens TutorWebActivity on ServerUrls.tutorIndexUrl with a fixed title; the tapped view and its
 * tag are never read, so every locked comment's lock link opens the same page.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorWebClickListener implements View.OnClickListener {
    final CommentsResponseHandler responseHandler;

    TutorWebClickListener(CommentsResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        String tutorIndexUrl = ServerUrls.tutorIndexUrl;

        intent = new Intent();
        intent.setClass(responseHandler.activity.getApplication(), TutorWebActivity.class);
        intent.putExtra("url", tutorIndexUrl);
        intent.putExtra("title", "了解TUTOR");

        responseHandler.activity.startActivity(intent);
    }
}
