/*
 * Advances the shared pageNo string by one and reloads, so "2" becomes "3".
 * CommentListHandler.onFailure steps it back if that page fails to load.
 */
package com.zenlenor;

import android.view.View;

class PageIncrementClickListener implements View.OnClickListener{
	CommentListHandler commentHandler;
	
	PageIncrementClickListener(CommentListHandler commentHandler){
		this.commentHandler = commentHandler;
	}

	@Override
	public void onClick(View arg0) {
		commentHandler.activity.pageNo = String.valueOf(Integer.parseInt(commentHandler.activity.pageNo) + 1);
		commentHandler.activity.reloadRecordInfo();
	}

}
