/*
 * Advances the comment page. The decimal string pageNumber goes up by one, for example "2" to "3",
 * and loadLectureDetail fetches the lecture again for that page.
 */
package com.zenlenor;

import android.view.View;

class NextCommentPageListener
	implements android.view.View.OnClickListener
{

	final LectureInfoHandler owner;

	NextCommentPageListener(LectureInfoHandler lectureinfohandler)
	{
		super();
		owner = lectureinfohandler;
	}

	@Override
	public void onClick(View view)
	{
		owner.activity.pageNumber = String.valueOf(1 + Integer.parseInt(owner.activity.pageNumber));
		owner.activity.loadLectureDetail();
	}
}
