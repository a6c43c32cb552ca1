/*
 * Handles a tap in the left-hand list of a TaskRegionView by rebuilding the right-hand list for
 * the chosen task. For positions 0 to 5, it picks the inner list at that index in owner.data. It
 * then refills the shared childItems and childParams lists with a leading "全部"/"" pair followed by
 * each TopicItem's name and code, sets paramText1 to the task code, and asks childAdapter to
 * redraw. The two lists are kept index-aligned because TaskItemClickListener reads both at the
 * same position. Any other position changes nothing.
 */
package com.zenlenor.tools;

import android.util.Log;
import android.view.View;

import com.zenlenor.adapter.OnItemClickListener;
import com.zenlenor.model.TopicItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* 导航监听事件 */
class TaskRegionClickListener implements OnItemClickListener {
    /**
     * Holds the last chosen TopicItem list. It starts empty and is then pointed at an element of
     * owner.data by reference, not filled by copying.
     */
    private List items;
    final TaskRegionView owner;

    TaskRegionClickListener(TaskRegionView page) {
        this.owner = page;
        items = new ArrayList();
    }

    public void onItemClick(View v, int pos) {
        if (pos == 0){
            // Both lists are cleared in place rather than replaced, because TaskRegionView handed
            // this same childItems instance to childAdapter.
            owner.childItems.clear();
            owner.childParams.clear();
            // Each pass assigns the same element. When data is non-empty, it must hold at least
            // pos+1 lists or get throws IndexOutOfBoundsException. When data is empty, items keeps
            // its previous value, which is an empty list at first.
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(0);
            }
            // The "全部" entry pairs with an empty parameter, so choosing it gives paramText2 "" in
            // TaskItemClickListener.
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator iterator = items.iterator();iterator.hasNext();){
                TopicItem topicItem = (TopicItem)iterator.next();
                owner.childItems.add(topicItem.getName());
                owner.childParams.add(topicItem.getCode());
                Log.i("是否相同",topicItem.getName()+"...."+topicItem.getCode());
            }
            // Position n maps to the code "task" plus n+1. For example, tapping position 2 shows
            // data.get(2) and sets "task3".
            owner.paramText1 = "task1" ;
            owner.childAdapter.notifyDataSetChanged();
        }
        // Positions 1 to 5 repeat the position 0 steps, with the data index and task code shifted
        // to match.
        if (pos == 1){
            owner.childItems.clear();
            owner.childParams.clear();
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(1);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator i = items.iterator();i.hasNext();){
                TopicItem j = (TopicItem)i.next();
                owner.childItems.add(j.getName());
                owner.childParams.add(j.getCode());
                Log.i("是否相同",j.getName()+"...."+j.getCode());
            }
            // showText2, paramText2 and flag are not reset here. They keep the last right-list
            // choice until the next right-list tap.
            owner.paramText1 = "task2" ;
            owner.childAdapter.notifyDataSetChanged();
        }
        if (pos == 2){
            owner.childItems.clear();
            owner.childParams.clear();
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(2);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator i = items.iterator();i.hasNext();){
                TopicItem j = (TopicItem)i.next();
                owner.childItems.add(j.getName());
                owner.childParams.add(j.getCode());
                Log.i("是否相同",j.getName()+"...."+j.getCode());
            }
            owner.paramText1 = "task3" ;
            owner.childAdapter.notifyDataSetChanged();
        }
        if (pos == 3){
            owner.childItems.clear();
            owner.childParams.clear();
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(3);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator i = items.iterator();i.hasNext();){
                TopicItem j = (TopicItem)i.next();
                owner.childItems.add(j.getName());
                owner.childParams.add(j.getCode());
                Log.i("是否相同",j.getName()+"...."+j.getCode());
            }
            owner.paramText1 = "task4";
            owner.childAdapter.notifyDataSetChanged();
        }
        if (pos == 4){
            owner.childItems.clear();
            owner.childParams.clear();
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(4);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator i = items.iterator();i.hasNext();){
                TopicItem j = (TopicItem)i.next();
                owner.childItems.add(j.getName());
                owner.childParams.add(j.getCode());
                Log.i("是否相同",j.getName()+"...."+j.getCode());
            }
            owner.paramText1 = "task5";
            owner.childAdapter.notifyDataSetChanged();
        }
        if (pos == 5){
            owner.childItems.clear();
            owner.childParams.clear();
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(5);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator i = items.iterator();i.hasNext();){
                TopicItem j = (TopicItem)i.next();
                owner.childItems.add(j.getName());
                owner.childParams.add(j.getCode());
                Log.i("是否相同",j.getName()+"...."+j.getCode());
            }
            owner.paramText1 = "task6";
            owner.childAdapter.notifyDataSetChanged();
        }

    }
}
