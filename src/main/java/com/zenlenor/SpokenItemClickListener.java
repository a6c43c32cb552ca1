/*
 * Opens DoQuestionActivity for the spoken question tapped in SpokenActivity's list and sends its
 * question id as the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class SpokenItemClickListener implements AdapterView.OnItemClickListener {
    final SpokenActivity activity;
    SpokenItemClickListener( SpokenActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
        // The list position runs one ahead of the spokenList index, so position 1 opens item 0.
        QuestionItem spokenItem = activity.spokenList.get(postion-1);
        String mapid = spokenItem.getQuestionId();
        Intent intent=new Intent(activity,DoQuestionActivity.class);
        intent.putExtra("mapid", mapid);
        activity.startActivity(intent);
    }
}
