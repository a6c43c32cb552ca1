/*
 * Background thread that waits one second and then calls postCommentWithImages on the activity; an
 * interrupt during the wait skips the post.
 */
package com.zenlenor;

class DelayedLoadThread extends Thread {

	final ListenLectureActivity activity;

	DelayedLoadThread(ListenLectureActivity li) {
		activity = li;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			sleep(1000);
			activity.postCommentWithImages();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
