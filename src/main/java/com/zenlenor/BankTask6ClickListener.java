/*
 * Dispatches clicks on BankTask6Activity's header. The back button closes the screen, the search
 * button toggles the search panel, and all_search hides the panel and the soft keyboard.
 */
package com.zenlenor;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class BankTask6ClickListener implements View.OnClickListener {

      private final BankTask6Activity activity;
	
	BankTask6ClickListener(BankTask6Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forecast_leftback:
			
			activity.finish();

			break;
		case R.id.forecast_search:
			// Here loading tracks whether the search panel is shown, not a network request; each
			// press flips the visibility and the flag together so they stay in step.
			if(activity.loading){
				activity.searchLayout.setVisibility(View.GONE);
				activity.loading=false;
			
			}
			else{
				activity.searchLayout.setVisibility(View.VISIBLE);
				activity.loading=true;
				
			}
			
			
			
		
			break;
			
		case R.id.all_search:

			activity.searchLayout.setVisibility(View.GONE);
			activity.loading=false;
			InputMethodManager  imm = (InputMethodManager)activity.getSystemService(BankTask6Activity.INPUT_METHOD_SERVICE);
		
			// hideSoftInputFromWindow needs the search field's window token to close the keyboard
			// it opened.
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(),0);
			}

			break;

		}
	}
}
