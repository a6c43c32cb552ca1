/*
 * On click, closes BaseActivity's dialog and opens GetYbActivity from an intent built on the
 * application context.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

final class BaseGetYbListener  implements View.OnClickListener{
	
	private final BaseActivity activity;
	BaseGetYbListener(BaseActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
	
		Intent intent = new Intent(activity.getApplication(), GetYbActivity.class);
		// The dialog is dismissed before the new screen starts.
		activity.dialog.dismiss();
		activity.startActivity(intent);	
		}
	

}
