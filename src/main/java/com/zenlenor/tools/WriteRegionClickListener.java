/*
 * Handles a tap in the left column of a WriteRegionView by refilling its right column. Position 0
 * loads data.get(0) and sets paramText1 to "WRITE". Position 1 loads data.get(1) and sets
 * "Z-WRITE". In both cases childItems and childParams are cleared and refilled in step, "全部" with
 * "" first and then each TopicItem's name and code, before childAdapter is notified. Any other
 * position leaves everything unchanged.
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
class WriteRegionClickListener implements OnItemClickListener {
    private List items;
    final WriteRegionView owner;

    WriteRegionClickListener(WriteRegionView page) {
        this.owner = page;
        items = new ArrayList();
    }

    public void onItemClick(View v, int pos) {
        if (pos == 0){
            owner.childItems.clear();
            owner.childParams.clear();
            // When data is non-empty, it must hold at least pos+1 lists or get throws. When it is
            // empty, items keeps its last value, which is an empty list at first.
            for(int i =0; i<owner.data.size();i++){
                items = (List)owner.data.get(0);
            }
            owner.childItems.add("全部");
            owner.childParams.add("");
            for(Iterator iterator = items.iterator();iterator.hasNext();){
                TopicItem topicItem = (TopicItem)iterator.next();
                owner.childItems.add(topicItem.getName());
                owner.childParams.add(topicItem.getCode());
                Log.i("是否相同",topicItem.getName()+"...."+topicItem.getCode());
            }
            owner.paramText1 = "WRITE" ;
            owner.childAdapter.notifyDataSetChanged();
        }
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
            owner.paramText1 = "Z-WRITE" ;
            owner.childAdapter.notifyDataSetChanged();
        }
    }
}
