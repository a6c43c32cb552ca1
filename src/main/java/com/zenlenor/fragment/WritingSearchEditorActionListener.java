/*
 * Turns any editor action in the writing screen's search box into a SearchQuestionActivity launch
 * with the typed text, then clears the box and hides the search layout.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlenor.SearchQuestionActivity;

class WritingSearchEditorActionListener implements TextView.OnEditorActionListener {
    final WritingFragment host;
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String searchString = host.searchEdit.getText().toString();
        host.searchEdit.setText("");
        host.hideKeyboard();
        Intent intent = new Intent(host.getActivity(), SearchQuestionActivity.class);
        intent.putExtra("searchString",searchString);
        host.searchLayout.setVisibility(View.GONE);
        host.searchVisible = false;
        host.startActivity(intent);
        return true;
    }

    WritingSearchEditorActionListener(WritingFragment writingFragment) {
        host = writingFragment;
    }
}
