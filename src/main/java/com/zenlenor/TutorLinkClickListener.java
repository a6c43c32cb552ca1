/*
 * Opens TutorWebActivity with ServerUrls.tutorIndexUrl and a fixed title, passed as the "url" and
 * "title" extras. LectureInfoHandler attaches it to the lock area of locked comments.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorLinkClickListener
	implements android.view.View.OnClickListener
{

	final LectureInfoHandler owner;

	TutorLinkClickListener(LectureInfoHandler lectureinfohandler)
	{
		super();
		owner = lectureinfohandler;
	}

	@Override
	public void onClick(View view)
	{
		String url = ServerUrls.tutorIndexUrl;
		Intent intent = new Intent();
		intent.setClass(owner.activity.getApplication(), TutorWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "\u4E86\u89E3TUTOR");
		owner.activity.startActivity(intent);
	}
}
