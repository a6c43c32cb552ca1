/*
 * Opens DoQuestionActivity for the tapped TPO question and passes the item's mapid as the "mapid"
 * extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class TpoItemClickListener implements AdapterView.OnItemClickListener {
    final TpoActivity this$0;

    TpoItemClickListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is one ahead of the questionList index, so position 1 reads element 0.
        String mapids = ((QuestionItem) this.this$0.questionList.get(position - 1)).getMapId();
        Intent intent = new Intent(this.this$0, DoQuestionActivity.class);
        intent.putExtra("mapid", mapids);
        this.this$0.startActivity(intent);
    }
}
