/*
 * Routes clicks on the TPO screen. The search icon toggles the search bar, all_search closes it
 * and hides the keyboard, and the back button finishes the activity. The searching flag is kept
 * equal to whether searchLayout is shown, and the toggle reads it to choose between opening and
 * closing.
 */
package com.zenlenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TpoClickListener implements View.OnClickListener {
    final TpoActivity this$0;

    TpoClickListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_search:
                this.this$0.searchLayout.setVisibility(View.GONE);
                this.this$0.searching = false;
                // The keyboard is hidden only while the input method is active.
                InputMethodManager inputMethodManager = (InputMethodManager) this.this$0.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    // The window token of searchEdit tells the input method which window's
                    // keyboard to hide.
                    inputMethodManager.hideSoftInputFromWindow(this.this$0.searchEdit.getWindowToken(), 0);
                }
                return;
            case R.id.forecast_search:
                // Closing through the toggle hides the bar but leaves the keyboard as it is.
                if (this.this$0.searching) {
                    this.this$0.searchLayout.setVisibility(View.GONE);
                    this.this$0.searching = false;
                    return;
                }
                this.this$0.searchLayout.setVisibility(View.VISIBLE);
                // Focus moves to the search field as the bar opens.
                this.this$0.searchEdit.requestFocus();
                this.this$0.searching = true;
                return;
            case R.id.forecast_leftback:
                this.this$0.finish();
                return;
            default:
                return;
        }
    }
}
