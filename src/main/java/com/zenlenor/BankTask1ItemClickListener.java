/*
 * Opens DoQuestionActivity for the tapped row of BankTask1Activity's list and passes that item's
 * map id as the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class BankTask1ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BankTask1Activity activity;
    
    BankTask1ItemClickListener(BankTask1Activity btask1activity)
    {
        super();
        activity = btask1activity;
    }
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position is offset by one for the pull-to-refresh header
        QuestionItem questionitem = (QuestionItem)activity.displayedItems.get(i - 1);
        // A tap at position 3 reads displayedItems index 2. Position 0 is the header row and has
        // no matching item.
        String mapId = questionitem.getMapId();
        Intent intent = new Intent(activity, DoQuestionActivity.class);
        intent.putExtra("mapid", mapId);
        activity.startActivity(intent);
    }
}
