/*
 * Handles toolbar clicks by view id: back finishes the activity, search toggles the search bar,
 * and all-search hides the bar and the soft keyboard. isRefreshing is kept equal to whether
 * searchLayout is visible.
 */
package com.zenlenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WritingToolbarClickListener implements android.view.View.OnClickListener {
    WritingToolbarClickListener(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.forecast_leftback: 
        	this.activity.finish();
            break;
            
        case R.id.forecast_search: 
            // The toggle reads the flag, not the view's visibility, so every place that shows or
            // hides the bar must update it too.
            if (this.activity.isRefreshing) {
            	activity.searchLayout.setVisibility(View.GONE);
            	activity.isRefreshing = false;
            }
            else {
            	activity.searchLayout.setVisibility(View.VISIBLE);
            	activity.searchEdit.requestFocus();
            	activity.isRefreshing = true;
            }
            break;   
            
        case R.id.all_search: 
        	activity.searchLayout.setVisibility(View.GONE);
        	activity.isRefreshing = false;
            InputMethodManager imm = (InputMethodManager) 
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);   
            // The keyboard is hidden through the search field's window token; other view ids do
            // nothing.
            if (imm.isActive()) {  
                imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            } 
            break;        
        }
    }
    final TpoWritingActivity activity;
}
