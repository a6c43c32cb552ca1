/*
 * On an editor action, reads the text of AllYearsQuestionWritingActivity's searchEdit, closes the
 * search panel and starts SearchQuestionActivity with that text as the "searchString" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class AllYearsWritingSearchListener
        implements android.widget.TextView.OnEditorActionListener {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingSearchListener(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
    
    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // The textview, action id and key event are not checked. Any editor action starts the
        // search, and the text always comes from searchEdit.
        String searchString = activity.searchEdit.getText().toString();
        Intent intent = new Intent(activity, SearchQuestionActivity.class);
        intent.putExtra("searchString", searchString);
        // The panel is closed before the new activity starts.
        activity.searchLayout.setVisibility(View.GONE);
        // searchVisible is reset together with the panel's visibility, so the flag matches what is
        // on screen.
        activity.searchVisible = false;
        activity.startActivity(intent);
        // Returning true tells the editor the action was consumed, so its default handling does
        // not run.
        return true;
    }
}
