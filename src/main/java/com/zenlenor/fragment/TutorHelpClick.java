/*
 * Opens TutorWebActivity with the tutor index URL from ServerUrls and a fixed title.
 * CommentListResponse attaches it to the lock panel of locked comments, and it reaches the
 * fragment through that response.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorWebActivity;
import com.zenlenor.tools.ServerUrls;

class TutorHelpClick implements View.OnClickListener {
    final CommentListResponse response;

    TutorHelpClick(CommentListResponse response) {
        super();
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        String webUrl = ServerUrls.tutorIndexUrl;
        Intent intent = new Intent();
        intent.setClass(response.fragment.getActivity(), TutorWebActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("title", "了解TUTOR");
        response.fragment.startActivity(intent);
    }
}
