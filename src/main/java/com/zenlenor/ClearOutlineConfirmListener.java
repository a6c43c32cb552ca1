/*
 * Dialog button handler that starts a quiet save of the record, then turns the debug flag off,
 * empties the session id and clears the outline input, so the save is started before the input is
 * emptied.
 */
package com.zenlenor;

import android.content.DialogInterface;

class ClearOutlineConfirmListener implements DialogInterface.OnClickListener{

	final WriteOutlineActivity	activity;
	
	ClearOutlineConfirmListener(WriteOutlineActivity activity) {
		this.activity = activity;
	}
	  @Override
	  public void onClick(DialogInterface dialog, int which) {
		  activity.saveRecordOnlineQuiet();
		  MyApplication.debugMode = false;
		  activity.myApplication.setSessionId("");
		  activity.outlineInput.setText("");
	  }
}
