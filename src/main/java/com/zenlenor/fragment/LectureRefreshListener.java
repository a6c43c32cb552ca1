/*
 * Pull-to-refresh for the lecture list. It resets page to "1" and listened to "-1", clears
 * lectureList, calls loadLectures and releases the indicator.
 */
package com.zenlenor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class LectureRefreshListener implements OnRefreshListener {
	final LectureFragment lectureFragment;

	LectureRefreshListener(LectureFragment lecturefragment) {
		lectureFragment = lecturefragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		lectureFragment.page = "1";
		lectureFragment.listened = "-1";
		lectureFragment.lectureList.removeAllViews();

		lectureFragment.loadLectures();

		// onRefreshComplete is called in the same pass as loadLectures, not from the response
		// handler.
		lectureFragment.scrollView.onRefreshComplete();
	}
}
