/*
 * On click, stops any playback of the recording first and then hides the recorded, recording,
 * picture and pre-picture panels of the lecture activity.
 */
package com.zenlenor;

import android.view.View;

class HidePanelsClickListener implements View.OnClickListener {
	
	final ListenLectureActivity owner;
	
	HidePanelsClickListener(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		this.owner.stopRecordPlayback();
		this.owner.recordedLayout.setVisibility(View.GONE);

		this.owner.recordingLayout.setVisibility(View.GONE);
		this.owner.picLayout.setVisibility(View.GONE);
		this.owner.picBeforeLayout.setVisibility(View.GONE);
	}
	
}
