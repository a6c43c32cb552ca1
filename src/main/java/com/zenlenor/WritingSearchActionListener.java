/*
 * Starts SearchQuestionActivity with the search field's text as the "searchString" extra, hides
 * the search bar and clears isRefreshing, which tracks whether that bar is shown.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class WritingSearchActionListener implements android.widget.TextView.OnEditorActionListener {
    WritingSearchActionListener(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    /**
     * The action id and key event are ignored, so any editor action searches, even with empty
     * text; returning true marks the action handled.
     */
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
    	String searchText = activity.searchEdit.getText().toString();
        Intent intent = new Intent(activity, com.zenlenor.SearchQuestionActivity.class);   
        intent.putExtra("searchString", searchText);
        activity.searchLayout.setVisibility(View.GONE);
        activity.isRefreshing = false;
        activity.startActivity(intent);
        return true;
    }
    final TpoWritingActivity activity;
}
