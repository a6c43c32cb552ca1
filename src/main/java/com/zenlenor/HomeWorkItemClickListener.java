/*
 * Opens DoQuestionActivity for the tapped homework task and passes its mapid. Before that it sets
 * the global MyApplication.appFlavor from the task's question type.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.QuestionItem;

class HomeWorkItemClickListener implements AdapterView.OnItemClickListener {
    final TodayHomeWorkActivity this$0;

    HomeWorkItemClickListener(TodayHomeWorkActivity todayHomeWorkActivity) {
        this.this$0 = todayHomeWorkActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is one ahead of the questionItems index, so position 1 reads element
        // 0.
        String flavor = ((QuestionItem) this.this$0.questionItems.get(position - 1)).getQuestionType();
        // Only the exact type "write" selects "xiezuo"; every other type, including an empty one,
        // selects "kouyu".
        if (flavor.equals("write")) {
            MyApplication.appFlavor = "xiezuo";
        } else {
            MyApplication.appFlavor = "kouyu";
        }
        String mapids = ((QuestionItem) this.this$0.questionItems.get(position - 1)).getMapId();
        Intent intent = new Intent(this.this$0, DoQuestionActivity.class);
        intent.putExtra("mapid", mapids);
        this.this$0.startActivity(intent);
    }
}
