/*
 * Limits playback for visitors. When getMemberId() is "0", a count kept through MyApplication's
 * getCurrentPage and setCurrentPage allows five plays. After that, the player is stopped and
 * LoginActivity is opened. Any other member id plays every time.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.LoginActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.VoicePlayer;

class NewshareAddClickListener implements View.OnClickListener {
	final NewshareFragment newshareFragment;

	NewshareAddClickListener(NewshareFragment newsharefragment) {
		newshareFragment = newsharefragment;
	}

	@Override
	public void onClick(View v) {
		if (newshareFragment.getMemberId().equals("0")) {
			int currentPage = ((MyApplication) newshareFragment
	    			.getHostContext().getApplication())
	    			.getCurrentPage();
			// 记录播放次数
			if (currentPage < 5) {
				// Example: stored counts 0 to 4 play and store 1 to 5. At 5 the login screen opens
				// and the count stays at 5.
				newshareFragment.onPlayClick(v);
				currentPage += 1;
				((MyApplication) newshareFragment
		    			.getHostContext().getApplication())
		    			.setCurrentPage(currentPage);
			} else {
				VoicePlayer.stopPlaying(newshareFragment.playImage);
				Intent loginIntent = new Intent(newshareFragment.getHostContext(),
						LoginActivity.class);
				newshareFragment.startActivity(loginIntent);
			}
		} else {

			newshareFragment.onPlayClick(v);
		}
	}
}
