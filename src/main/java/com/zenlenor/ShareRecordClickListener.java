/*
 * Controls playback of a shared record and limits guests. When the member id is "0", a counter
 * held in the application object allows up to five taps that toggle playback. Once the counter
 * reaches 5, playback stops and the login screen opens. Members with any other id toggle playback
 * without limit.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class ShareRecordClickListener implements View.OnClickListener {
	final NewShareRecordActivity shareRecordActivity;
	ShareRecordClickListener(NewShareRecordActivity shareRecordActivity){
		this.shareRecordActivity = shareRecordActivity;
	}
	public void onClick(View view) {
		// a user id of "0" allows only a limited number of plays before asking to log in
		if(shareRecordActivity.getMemberId().equals("0")){
			int currentPage = ((MyApplication) shareRecordActivity.getApplication()).getCurrentPage();
			// Starting from 0, the counter lets taps at values 0 to 4 through, each one
			// incrementing it, and the tap at 5 goes to login. Every tap counts, whether it starts
			// or stops playback.
			if (currentPage < 5) {
				shareRecordActivity.togglePlay(view);
				((MyApplication) shareRecordActivity.getApplication()).setCurrentPage(++currentPage);
			}else {
				shareRecordActivity.stopPlaying();
				Intent intent = new Intent(shareRecordActivity, LoginActivity.class);
				shareRecordActivity.startActivity(intent);
			}
		}else{
			shareRecordActivity.togglePlay(view);
		}
	}
}
