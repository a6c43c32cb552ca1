/*
 * Hides the activity's mobile-data warning panel when its cancel button is tapped, and no download
 * is started.
 */
package com.zenlenor.listen;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	final ListenListAdapter holder;
	
	DialogDismissListener(ListenListAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.activity.warningLayout.setVisibility(View.GONE);
	}

}
