/*
 * Opens TutorWebActivity on the tutor index URL from ServerUrls when a locked comment's lock strip
 * is tapped, passing a fixed page title as the title extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorIntroClickListener2 implements View.OnClickListener {

	private final UserCommentsResponseHandler handler;

	TutorIntroClickListener2(UserCommentsResponseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		String urlString = ServerUrls.tutorIndexUrl;
		Intent intent = new Intent();
		intent.setClass(handler.activity.getApplication(), TutorWebActivity.class);
		intent.putExtra("url", urlString);
		intent.putExtra("title", "了解TUTOR");
		handler.activity.startActivity(intent);
	}

}
