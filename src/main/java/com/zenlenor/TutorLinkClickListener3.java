/*
 * Click handler attached to locked comment rows. It opens TutorWebActivity with the tutor index
 * URL from ServerUrls and a fixed page title as intent extras.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorLinkClickListener3 implements View.OnClickListener{

	final RecordInfoHandler owner;
	
	TutorLinkClickListener3(RecordInfoHandler owner){
		this.owner  = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		String urlStr = ServerUrls.tutorIndexUrl;
		Intent intent = new Intent();
		intent.setClass(owner.activity.getApplication(), TutorWebActivity.class);
		intent.putExtra("url", urlStr);
		intent.putExtra("title", "了解TUTOR");
		owner.activity.startActivity(intent);
	}
	
}
