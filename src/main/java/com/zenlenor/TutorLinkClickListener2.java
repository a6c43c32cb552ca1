/*
 * Opens the tutor introduction page in TutorWebActivity, passing ServerUrls.tutorIndexUrl and a
 * fixed title as extras. CommentLoadCallback sets it on the lock area of locked comments, and it
 * reaches the activity through that callback.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorLinkClickListener2 implements View.OnClickListener {
	final CommentLoadCallback commentCallback;

	TutorLinkClickListener2(CommentLoadCallback callback) {
		commentCallback = callback;
	}

	@Override
	public void onClick(View v) {
		String url = ServerUrls.tutorIndexUrl;
		Intent intent = new Intent();
		intent.setClass(commentCallback.activity.getApplication(),
				TutorWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "了解TUTOR");
		commentCallback.activity.startActivity(intent);
	}
}
