/*
 * Starts a search from SpokenActivity's search field. Any editor action hides the search bar and
 * sends the field's text to SearchQuestionActivity as "searchString".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class SpokenSearchEditorListener implements TextView.OnEditorActionListener {
    final SpokenActivity activity;
    SpokenSearchEditorListener(SpokenActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is sent as typed, with no trimming or empty check here.
        String trim = activity.searchEdit.getText().toString();
        
        Intent intent=new Intent(activity,SearchQuestionActivity.class);
        intent.putExtra("searchString", trim);
        activity.searchLayout.setVisibility(View.GONE);
        activity.isSearchVisible=false;
        activity.startActivity(intent);
        // Returning true marks the action as handled, so the editor's default action does not run.
        return true;
    }
}
