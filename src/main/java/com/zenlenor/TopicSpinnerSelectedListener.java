/*
 * Switches SpecificTopicsActivity to the topic picked in its spinner. It copies that topic's part
 * name, keyword, name and info onto the activity, updates the title and tip texts, clears both
 * question lists and asks the activity to reload them.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TopicSpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
    final SpecificTopicsActivity activity ;
    TopicSpinnerSelectedListener(SpecificTopicsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // position is taken modulo topicList.size(), so with 4 topics, position 5 selects topic 1.
        // An empty topicList throws ArithmeticException here.
        activity.partName = activity.topicList.get(position%activity.topicList.size()).getPartName();
        activity.keyword=activity.topicList.get(position%activity.topicList.size()).getKeyword();
        activity.topicName=activity.topicList.get(position%activity.topicList.size()).getTopicName();
        activity.topicInfo=activity.topicList.get(position%activity.topicList.size()).getTopicInfo();
        Log.i("参数", activity.partName+"..."+activity.keyword);
        activity.titleText.setText("话题 "+activity.topicName);
        activity.topicTipText.setText(activity.topicName+"  话题思路提醒:");
        activity.topicTipText.getPaint().setFakeBoldText(true);
        activity.topicContentText.setText(activity.topicInfo);
        // Clearing both lists before reloadTopics removes the old topic's rows while the new reply
        // is pending.
        activity.momList.removeAllViews();
        activity.sonList.removeAllViews();
        activity.reloadTopics();
        
        
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
