/*
 * On an editor action, reads BankTask1Activity's searchEdit text, hides the search panel and
 * starts SearchQuestionActivity with the text as the "searchString" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class BankTask1SearchListener implements android.widget.TextView.OnEditorActionListener {

    final BankTask1Activity activity;
    
    BankTask1SearchListener(BankTask1Activity btask1activity)
    {
        super();
        activity = btask1activity;
    }
    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        String searchString = activity.searchEdit.getText().toString();
        Intent intent = new Intent(activity, SearchQuestionActivity.class);
        intent.putExtra("searchString", searchString);
        // Hiding the panel and clearing searchVisible together keeps the forecast_search toggle in
        // BankTask1ClickListener in step.
        activity.searchLayout.setVisibility(View.GONE);
        activity.searchVisible = false;
        activity.startActivity(intent);
        // Returning true marks the action consumed, whatever the action id or key event.
        return true;
    }
}
