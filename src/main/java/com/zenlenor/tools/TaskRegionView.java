/*
 * Two-column task picker: the left ListView lists "Task1" to "Task6", and the right ListView lists
 * "全部" followed by the topics of the selected task. Construction inflates one of two layouts
 * depending on MyApplication.pushToken and fills the right list from data.get(0). It then attaches
 * TaskRegionClickListener to the left adapter and TaskItemClickListener to the right one. Those
 * listeners write straight into the package-private childItems, childParams, paramText1,
 * showText2, paramText2 and flag fields, which the getters expose. data is read as a list of
 * TopicItem lists, indexed like the left column.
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

public class TaskRegionView extends LinearLayout implements ViewCallback {

	private ArrayList parentItems = new ArrayList();
	/**
	 * Labels for the right column, index-aligned with childParams. This is the same list object
	 * given to childAdapter, so the listeners edit it in place.
	 */
	LinkedList childItems = new LinkedList();
	private SparseArray childrenMap = new SparseArray();
	private OptionAdapter parentAdapter;
	OptionAdapter childAdapter;
	private ListView listView;
	private ListView listView2;
	private int parentIndex = 0;
	private int childIndex = 0;
	/**
	 * Private and set only here, so getShowText1 always returns "Task1".
	 */
	private String showText1 = "Task1";
	String showText2 = "";
	/**
	 * Code of the selected task, from "task1" to "task6". It starts at "task1" to match the
	 * initial left selection and the data.get(0) topics.
	 */
	String paramText1 = "task1";
	String paramText2 = "";
	/**
	 * Starts false and is set true by TaskItemClickListener on any right-list tap. Nothing in the
	 * shown code sets it back to false.
	 */
	boolean flag;
	OnTaskSelectListener listener;

	private String[] taskCodes = { "task1", "", "task3", "task4", "task5",
			"task6" };
	LinkedList childParams = new LinkedList();;
	/**
	 * Per-task topic lists, kept by reference and read again by TaskRegionClickListener on each
	 * left tap.
	 */
	List data;
	
	public TaskRegionView(Context context, List data) {
		super(context);
		this.data = data;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// pushToken must be non-null because equals is called on it. Either layout must provide
		// listView and listView2 for the lookups below.
		if(MyApplication.pushToken.equals("questionbank_tpo_write")){
			inflater.inflate(R.layout.view_region_tpo, this, true);
		}else{
			inflater.inflate(R.layout.view_region, this, true);
		}
		listView = (ListView) findViewById(R.id.listView);
		listView2 = (ListView) findViewById(R.id.listView2);
		this.parentItems.add("Task1");
		this.parentItems.add("Task2");
		this.parentItems.add("Task3");
		this.parentItems.add("Task4");
		this.parentItems.add("Task5");
		this.parentItems.add("Task6");


		LinkedList childrenItem = new LinkedList();
		List list_task = new ArrayList();
		// removeAll with the list itself empties it, so both lists start the first fill empty.
		this.childItems.removeAll(childItems);
		childParams.removeAll(childParams);
		// Each pass assigns data.get(0). If data is empty, list_task stays an empty ArrayList and
		// only "全部" is listed.
		for (int i = 0; i < data.size(); i++) {
			list_task = (List) data.get(0);
		}
		Log.i("list_task_default", data.size() + "......" + list_task.size()
				+ "....");
		// Uses the same layout as TaskRegionClickListener. For example, two topics A/a and B/b
		// give childItems [全部, A, B] and childParams ["", a, b].
		this.childItems.add("全部");
		this.childParams.add("");
		for (Iterator i = list_task.iterator(); i.hasNext();) {
			TopicItem j = (TopicItem) i.next();
			this.childItems.add(j.getName());
			this.childParams.add(j.getCode());
			Log.i("是否相同", j.getName() + "...." + j.getCode());
		}

		// 设置左边ListView
		parentAdapter = new OptionAdapter(context, parentItems,
				R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);
		parentAdapter.setTextSize(17);

		// Index 0 matches the default paramText1 "task1" and the topics loaded from data.get(0).
		parentAdapter.setSelectionSilently(this.parentIndex);
		listView.setAdapter(parentAdapter);
		parentAdapter.setOnSelectListener(new TaskRegionClickListener(this));

		if (parentIndex < childrenMap.size())
			this.childItems.addAll((Collection) childrenMap.get(this.parentIndex));

		Log.i("childrenItem", this.childItems.size()+"");
		

		// 右边的ListView
		childAdapter = new OptionAdapter(context, this.childItems,
				R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		childAdapter.setTextSize(17);

		// Child index 0 is the "全部" entry.
		childAdapter.setSelectionSilently(childIndex);
		listView2.setAdapter(childAdapter);
		childAdapter.setOnSelectListener(new TaskItemClickListener(this,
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
		
		
		public String getParamText1(){
			return paramText1;
		}
		
		/**
		 * Empty until a right-list item is tapped. It is also empty after "全部" is chosen, because
		 * that entry's parameter is "".
		 */
		public String getParamText2(){
			return paramText2;
		}
		
		public String getShowText1() {
			return this.showText1;
		}

		public String getShowText2() {
			return this.showText2;
		}

		/**
		 * This listener receives only the label, from right-list taps. Left taps never call it.
		 */
		public void setOnSelectListener(OnTaskSelectListener onSelectListener) {
			this.listener = onSelectListener;
		}
}
