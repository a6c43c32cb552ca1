/*
 * Opens TutorWebActivity on the fixed ServerUrls.tutorIndexUrl with a title extra when the lock
 * row of a locked comment is tapped; CommentListHandler attaches one of these to each locked
 * comment.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.tools.ServerUrls;

class TutorLinkClickListener4 implements View.OnClickListener{
	
	CommentListHandler commentHandler;
	
	TutorLinkClickListener4(CommentListHandler commentHandler){
		
		this.commentHandler = commentHandler;
	}

	@Override
	public void onClick(View v) {
		
		String url = ServerUrls.tutorIndexUrl;
		Intent intent = new Intent();
		intent.setClass(commentHandler.activity.getApplication(), TutorWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", "了解TUTOR");
		commentHandler.activity.startActivity(intent);
	}

}
