/*
 * Opens DoQuestionActivity for the tapped row, passing that QuestionItem's mapid as the "mapid"
 * extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class WritingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    WritingItemClickListener(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	// List positions run one ahead of resultList, so position 1 maps to index 0.
    	String mapid = ((QuestionItem)activity.resultList.get(i - 1)).getMapId();
        Intent intent = new Intent(activity, com.zenlenor.DoQuestionActivity.class);   
        intent.putExtra("mapid", mapid);
        activity.startActivity(intent);
    }
    final TpoWritingActivity activity;
}
