/*
 * Builds a single-choice list panel in view_distance, like ViewLeft, but the rows display the
 * values array. texts only sets the number of positions and the initial showText. When
 * MyApplication.pushToken is one of the two task-write tokens, the list container is left-aligned.
 * Selections go to a ViewLeftTaskSelectListener built with this view, which can reach the
 * package-private listener, showText and showText2.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenlenor.MyApplication;
import com.zenlenor.R;
import com.zenlenor.adapter.OptionAdapter;

public class ViewLeftTask extends RelativeLayout implements ViewCallback {

	String[] items, itemValues, values;
	private String[] texts;
	private OptionAdapter adapter;
	private ListView listView;
	private String selectedValue;
	OnItemSelectListener listener;
	String showText;//选择的文本和返回的key
	String showText2;//选择的文本和返回的value
	
	// 构造方法
	public ViewLeftTask(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewLeftTask(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 构造方法
	public ViewLeftTask(Context context, String[] texts, String[] values) {
		super(context);
		this.texts = texts;
		// values is what the list displays; it needs at least as many entries as texts, because
		// the lookup below indexes it by a position taken from texts.
		this.values = values;
		initView(context);
	}
	
	private void initView(Context context) {
		//参与显示和接口返回值的选项
		items = new String[texts.length];
		itemValues = new String[texts.length];
		showText = texts[0];
		for (int i = 0; i < texts.length; i++) {
			items[i] = texts[i];
			itemValues[i] = String.valueOf(i);
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.view_distance, this, true);
		
		// pushToken must be non-null because equals is called on it; for these two tokens the
		// container's gravity is set to left.
		if(MyApplication.pushToken.equals("questionbank_task1_write")||MyApplication.pushToken.equals("questionbank_task2_write")){
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_view_distance);
			rl.setGravity(Gravity.LEFT);
		}
		
		// 各种单选项
		listView = (ListView) findViewById(R.id.listView);
		//1、adapter
		adapter = new OptionAdapter(context, values, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		if (selectedValue != null) {
			for (int i = 0; i < itemValues.length; i++) {
				// A matching position selects that row without notifying the listener and stores
				// values[i] in showText2, while showText keeps the first label.
				if (itemValues[i].equals(selectedValue)) {
					adapter.setSelectionSilently(i);
					showText2 = values[i];
					break;
				}
			}
		}
		//2、把adapter添加到listview
		listView.setAdapter(adapter);
		//3、监听
		adapter.setOnSelectListener(new ViewLeftTaskSelectListener(this, context));
	}

	@Override
	public void onShow() {
		//显示到屏幕上后回调
	}

	@Override
	public void onHide() {
		//隐藏后回调
	}

	public String getShowText() {
		return showText;
	}
	
	/**
	 * Returns null until showText2 has been assigned.
	 */
	public String getShowText2() {
		return showText2;
	}

	public void setOnSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
}
