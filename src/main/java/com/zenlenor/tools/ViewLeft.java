/*
 * Builds a single-choice list panel. The given labels are copied into items, each paired with its
 * position as a string value, and shown through an OptionAdapter in the ListView inflated from
 * view_distance. Selection events go to a ViewLeftSelectListener built with this view, which can
 * reach the package-private fields listener, items and showText. showText starts as the first
 * label.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenlenor.R;
import com.zenlenor.adapter.OptionAdapter;

public class ViewLeft extends RelativeLayout implements ViewCallback {

	String[] items, itemValues;
	private Context context;
	private String[] texts;
	private OptionAdapter adapter;
	private ListView listView;
	private String selectedValue;
	OnTextSelectListener listener;
	String showText;

	// 构造方法
	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 构造方法
	public ViewLeft(Context context, String[] texts) {
		super(context);
		// texts must be assigned before initView, which reads it and needs at least one entry
		// because it reads texts[0].
		this.texts = texts;
		initView(context);
	}

	private void initView(Context context) {
		//参与显示和接口返回值的选项
		items = new String[texts.length];
		itemValues = new String[texts.length];
		showText = texts[0];
		for (int i = 0; i < texts.length; i++) {
			items[i] = texts[i];
			// Values are positions written as strings, so labels {"A", "B"} get values {"0", "1"}.
			itemValues[i] = String.valueOf(i);
		}
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.view_distance, this, true);

		// 各种单选项
		listView = (ListView) findViewById(R.id.listView);
		//1、adapter
		adapter = new OptionAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// When a value matches, that row is selected without firing the listener and its label
		// becomes showText.
		if (selectedValue != null) {
			for (int i = 0; i < itemValues.length; i++) {
				if (itemValues[i].equals(selectedValue)) {
					adapter.setSelectionSilently(i);
					showText = items[i];
					break;
				}
			}
		}
		//2、把adapter添加到listview
		listView.setAdapter(adapter);
		//3、监听
		adapter.setOnSelectListener(new ViewLeftSelectListener(ViewLeft.this, context));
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

	public void setOnSelectListener(OnTextSelectListener listener) {
		this.listener = listener;
	}

}
