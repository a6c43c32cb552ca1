/*
 * Opens DoQuestionActivity for the tapped row of the difficult-questions list. It passes that
 * row's mapid as the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class DifficultQuestionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    DifficultQuestionItemClickListener(DifficultQuestionsActivity difficultquestionsactivity)
    {
        activity = difficultquestionsactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The list index is one less than the adapter position. Tapping position 3 reads
        // questions.get(2).
        String mapId = ((QuestionItem)activity.questions.get(-1 + i)).getMapId();
        Intent intent = new Intent(activity, DoQuestionActivity.class);
        intent.putExtra("mapid", mapId);
        activity.startActivity(intent);
    }

    final DifficultQuestionsActivity activity;
}
