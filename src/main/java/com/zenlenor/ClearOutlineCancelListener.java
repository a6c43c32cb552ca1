/*
 * Dialog button handler that closes the dialog, empties the outline input, turns the application's
 * debug flag off and sets its session id to an empty string.
 */
package com.zenlenor;

import android.content.DialogInterface;

class ClearOutlineCancelListener implements DialogInterface.OnClickListener{

	final WriteOutlineActivity	activity;
	
	ClearOutlineCancelListener(WriteOutlineActivity activity) {
		this.activity = activity;
	}
	  @Override
	  public void onClick(DialogInterface dialog, int which) {
		  dialog.dismiss();
		  activity.outlineInput.setText("");
		  MyApplication.debugMode = false;
	  	  activity.myApplication.setSessionId("");
	  }
}
