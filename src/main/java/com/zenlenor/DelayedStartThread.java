/*
 * Sleeps two seconds on its own thread and then calls submitComment; an interrupt during the sleep
 * skips the submit.
 */
package com.zenlenor;

class DelayedStartThread extends Thread{
	RecordofAnswerActivity activity;
	
	DelayedStartThread(RecordofAnswerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			sleep(2000);
			activity.submitComment();
		} catch (InterruptedException e) {
		
			e.printStackTrace();
		}
	}

}
