/*
 * Dispatches clicks on BankTask1Activity's views by id. forecast_search toggles the search panel,
 * all_search hides the panel and the soft keyboard, and forecast_leftback finishes the activity.
 * Clicks from any other id fall through the switch and do nothing.
 */
package com.zenlenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BankTask1ClickListener implements android.view.View.OnClickListener {

    final BankTask1Activity activity;
    
    BankTask1ClickListener(BankTask1Activity btask1activity)
    {
        super();
        activity = btask1activity;
    }
    
    @Override
    public void onClick(View view)
    {
       
        InputMethodManager inputmethodmanager;
        switch(view.getId())
        {
        case R.id.forecast_search:  
            // Toggles the search panel; searchVisible tracks whether it is shown.
            if(activity.searchVisible)
            {
                activity.searchLayout.setVisibility(View.GONE);
                activity.searchVisible = false;
            } else
            {
                activity.searchLayout.setVisibility(View.VISIBLE);
                activity.searchVisible = true;
            }
            break;

        case R.id.all_search:  
            activity.searchLayout.setVisibility(View.GONE);    //这里隐藏
            // The flag is cleared with the visibility, so the next forecast_search click shows the
            // panel again.
            activity.searchVisible = false;
            // isActive with no argument only reports whether some view is active for input. The
            // keyboard is then hidden using searchEdit's window token with no flags.
            inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputmethodmanager.isActive())
                inputmethodmanager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            break;

        case R.id.forecast_leftback:  
            activity.finish();
            break;
        }
    }
}
