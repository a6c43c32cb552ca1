/*
 * Opens DoQuestionActivity for the question tapped in AllYearsQuestionActivity's list and passes
 * its question id as the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class AllYearsItemClickListener implements AdapterView.OnItemClickListener {
    final AllYearsQuestionActivity activity;
    AllYearsItemClickListener( AllYearsQuestionActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position runs one ahead of the displayedItems index, so tapping position 3 opens item 2.
        QuestionItem item=(QuestionItem)activity.displayedItems.get(position-1);
        String mapid = item.getQuestionId();
        Intent intent=new Intent(activity,DoQuestionActivity.class);
        intent.putExtra("mapid", mapid);
        activity.startActivity(intent);
    }
}
