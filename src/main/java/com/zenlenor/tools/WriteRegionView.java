/*
 * Two-column writing-topic picker. The left list shows "独立写作", and also "综合写作" when type is above
 * 1. The right list shows "全部" followed by the topic names of the selected category. The
 * constructor inflates a layout chosen by MyApplication.pushToken and fills the right column from
 * data.get(0). It attaches WriteRegionClickListener on the left, which rewrites childItems,
 * childParams and paramText1 in place, and StringItemClickListener on the right. The getters
 * expose this selection state to the caller.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenlenor.MyApplication;
import com.zenlenor.R;
import com.zenlenor.adapter.OptionAdapter;
import com.zenlenor.model.TopicItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WriteRegionView extends LinearLayout implements ViewCallback {
	

    private ArrayList parentItems = new ArrayList();
	/**
	 * Labels for the right column, index-aligned with childParams. This is the same list object
	 * given to childAdapter.
	 */
	LinkedList childItems = new LinkedList();
	private SparseArray childrenMap = new SparseArray();
	private OptionAdapter parentAdapter;
	OptionAdapter childAdapter;
	private ListView listView;
	private ListView listView2;
	private int parentIndex = 0;
	private int childIndex = 0;
	private String showText1 = "独立写作";
	String showText2 = "";
	/**
	 * Category code: "WRITE" for left index 0 and "Z-WRITE" for index 1, as set by
	 * WriteRegionClickListener. The default matches the preselected first item.
	 */
	String paramText1 = "WRITE";
	String paramText2 = "";
	boolean flag;
	OnStringSelectedListener listener;
	private String[] labels = {"独立写作", "综合写作" };
    LinkedList childParams = new LinkedList();;
	List data;
    private int type;
    /**
     * Acts as type 1, so only "独立写作" is listed. The type field itself stays 0 here, because only
     * initView receives the 1.
     */
    public WriteRegionView(Context context, List data) {
        super(context);
        this.data = data;
        initView(context, 1);
    }
    public WriteRegionView(Context context, List data, int type) {
        super(context);
        this.data = data;
        this.type = type;
        initView(context, type);
    }

    private void initView(Context context, int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // pushToken must be non-null because equals is called on it. Either layout must provide
        // listView and listView2.
        if(MyApplication.pushToken.equals("questionbank_tpo_write")){
            inflater.inflate(R.layout.view_region_tpo, this, true);
        }else{
            inflater.inflate(R.layout.view_region, this, true);
        }
        listView = (ListView) findViewById(R.id.listView);
        listView2 = (ListView) findViewById(R.id.listView2);
        this.parentItems.add("独立写作");
        // For example, type 2 or more lists both categories, while type 1 or less lists only
        // "独立写作".
        if (type > 1) {
            this.parentItems.add("综合写作");
        }

        LinkedList childrenItem = new LinkedList();
        List list_task = new ArrayList();
        this.childItems.removeAll(childItems);
        childParams.removeAll(childParams);
        // Each pass assigns data.get(0). If data is empty, list_task stays an empty ArrayList and
        // only "全部" is listed.
        for(int i =0; i<data.size();i++){
            list_task = (List)data.get(0);
        }
        Log.i("list_task_default",data.size()+"......"+ list_task.size()+"....");
        // "全部" pairs with an empty parameter, and each topic adds its name and code at the same
        // index in both lists.
        this.childItems.add("全部");
        this.childParams.add("");
        for(Iterator i = list_task.iterator();i.hasNext();){
            TopicItem j = (TopicItem)i.next();
            this.childItems.add(j.getName());
            this.childParams.add(j.getCode());
            Log.i("是否相同",j.getName()+"...."+j.getCode());
        }

        // 设置左边ListView
        parentAdapter = new OptionAdapter(context, parentItems,
                R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        parentAdapter.setTextSize(17);

        // Index 0 matches the default paramText1 "WRITE" and the topics loaded from data.get(0).
        parentAdapter.setSelectionSilently(this.parentIndex);
        listView.setAdapter(parentAdapter);
        parentAdapter.setOnSelectListener(new WriteRegionClickListener(this));

        if (parentIndex < childrenMap.size())
            this.childItems.addAll((Collection) childrenMap.get(this.parentIndex));

        Log.i("childrenItem", this.childItems.size()+"");


        // 右边的ListView
        childAdapter = new OptionAdapter(context, this.childItems,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        childAdapter.setTextSize(17);

        childAdapter.setSelectionSilently(childIndex);
        listView2.setAdapter(childAdapter);
        childAdapter.setOnSelectListener(new StringItemClickListener(this,
                context));

        restoreSelection();
    }

    @Override
    public void onShow() {

    }


    @Override
    public void onHide() {

    }

    // 恢复选择状态
    public void restoreSelection() {
        // Both indexes stay 0 in the shown code, so this moves both lists to their first row.
        listView.setSelection(parentIndex);
        listView2.setSelection(childIndex);
    }

    public boolean getFlag(){
        return flag;
    }


    /**
     * Returns "WRITE" until a left-column tap changes it.
     */
    public String getParamText1(){
        return paramText1;
    }

    public String getParamText2(){
        return paramText2;
    }

    /**
     * Private and set only at its declaration, so this always returns "独立写作".
     */
    public String getShowText1() {
        return this.showText1;
    }

    public String getShowText2() {
        return this.showText2;
    }

    /**
     * Stored in the package-private field, where same-package click listeners can read it.
     */
    public void setOnSelectListener(OnStringSelectedListener onSelectListener) {
        this.listener = onSelectListener;
    }

}
