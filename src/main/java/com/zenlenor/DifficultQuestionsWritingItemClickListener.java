/*
 * Starts DoQuestionActivity for the tapped row of the writing difficult-questions list. The row's
 * mapid travels in the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class DifficultQuestionsWritingItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    DifficultQuestionsWritingItemClickListener(DifficultQuestionsWritingActivity difficultquestionswritingactivity)
    {
        activity = difficultquestionswritingactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The items index is the adapter position minus one. For example, position 1 reads
        // items.get(0).
        String mapId = ((QuestionItem)activity.items.get(-1 + i)).getMapId();
        Intent intent = new Intent(activity, DoQuestionActivity.class);
        intent.putExtra("mapid", mapId);
        activity.startActivity(intent);
    }

    final DifficultQuestionsWritingActivity activity;
}
