/*
 * On any editor action from the search field, closes the search bar and opens
 * SearchQuestionActivity with the field's text as "searchString".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class TpoSearchEditorListener implements TextView.OnEditorActionListener {
    final TpoActivity this$0;

    TpoSearchEditorListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    /**
     * actionId and event are not checked, so every action starts a search, even with empty text;
     * returning true marks the action as handled.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String tmp = this.this$0.searchEdit.getText().toString();
        Intent intent = new Intent(this.this$0, SearchQuestionActivity.class);
        intent.putExtra("searchString", tmp);
        this.this$0.searchLayout.setVisibility(View.GONE);
        this.this$0.searching = false;
        this.this$0.startActivity(intent);
        return true;
    }
}
