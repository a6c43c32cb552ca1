/*
 * Click handler that dismisses BaseActivity's dialog; dialog must be set before any click arrives.
 */
package com.zenlenor;

import android.view.View;

final class BaseDismissListener implements View.OnClickListener{

	
	private final BaseActivity activity;
	
	BaseDismissListener(BaseActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.dialog.dismiss();
		
		}
	

	}
