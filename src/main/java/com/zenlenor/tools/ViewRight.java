/*
 * Single-column filter list offering "全部" and "未练习", each paired by index with the value "1" or
 * "2". All three constructors run initView. initView inflates one of two layouts based on
 * MyApplication.pushToken, puts the labels into an OptionAdapter, and hands taps to a
 * RightItemClickListener built with this view. getShowText returns the label held in showText,
 * which defaults to "全部".
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenlenor.MyApplication;
import com.zenlenor.R;
import com.zenlenor.adapter.OptionAdapter;

public class ViewRight extends RelativeLayout implements ViewCallback {
	
	
	private Context context;
	private OptionAdapter adapter;
	private ListView listView;
	/**
	 * labels and values are parallel arrays, so an index into one must index the other.
	 */
	final String[] labels = { "全部", "未练习" };
	final String[] values = {"1","2"};
	
	String showText = "全部";
	private String selectedValue;

	

	public ViewRight(Context context) {
		super(context);
		initView(context);
	}

	public ViewRight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// pushToken must be non-null because equals is called on it. Either layout must supply
		// listView.
		if(MyApplication.pushToken.equals("questionbank_tpo_write")){
			inflater.inflate(R.layout.view_right_tpo, this, true);
		}else{
			inflater.inflate(R.layout.view_right, this, true);
		}
		listView = (ListView) findViewById(R.id.listView);
		adapter = new OptionAdapter(context, labels, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		
		// Maps a stored value back to its label by index. For example, "2" matches index 1,
		// selects it in the adapter, and sets showText to "未练习".
		if (selectedValue != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(selectedValue)) {
					adapter.setSelectionSilently(i);
					showText = labels[i];
					break;
				}
			}
		}
		
		listView.setAdapter(adapter);
		adapter.setOnSelectListener(new RightItemClickListener(this, context));
	}


	public void onShow() {
	}


	public void onHide() {
	
	}
	
	public String getShowText(){
		return showText;
	}
	
	
	/**
	 * Set through setOnSelectListener. It is package-private, so same-package listeners can read
	 * it.
	 */
	OnPairSelectedListener listener;
	
	
	
	public void setOnSelectListener(OnPairSelectedListener onSelectListener) {
		this.listener = onSelectListener;
	}
}
