/*
 * Seeks the shared mediaPlayer when the user drags the seek bar and shows the new position as
 * mm:ss.
 */
package com.zenlenor;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class InvateTeacherSeekBarListener implements OnSeekBarChangeListener {

	final InvateTeacherActivity activity;

	InvateTeacherSeekBarListener(InvateTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Only user drags seek, so setProgress calls from code do not move playback; 130000 ms
		// shows "02:10".
		if (arg2) {
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.seekTo(arg1);
				SimpleDateFormat sdf = new SimpleDateFormat("mm:ss"); //初始化Formatter的转换格式。
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				String hms = sdf.format(arg1);
				activity.timeView.setText(hms);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}

}
