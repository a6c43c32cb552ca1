/*
 * Builds a three-option list panel. Its layout depends on MyApplication.pushToken, and its labels
 * and click handler depend on MyApplication.appFlavor. The "xiezuo" flavour shows choicesAlt with
 * a MiddleTaskClickListener; any other flavour shows choices with a MiddleTaskItemClickListener.
 * Both handlers receive this view and can reach its package-private showText and listener. itemIds
 * supplies the values "1" to "3" used to match a preselected entry to a row.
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

public class ViewMiddleTask extends RelativeLayout implements ViewCallback {

	private Context context;
	String[] choices = { "历年考题", "Tpo", "黄金口语" };
	String[] choicesAlt  = { "TPO" , "历年考题" , "作文185题"};
	String[] itemIds = { "1", "2", "3" };
	private OptionAdapter adapter;
	private ListView listView;
	private String selectedValue;
	OnDualSelectListener listener;		// 接口变量
	/**
	 * Field initialisers run before constructor bodies, so a showText passed to a constructor
	 * replaces this default.
	 */
	String showText = choices[0];    // = "历年考题"
	
	// 构造方法
	public ViewMiddleTask(Context context) {
		super(context);
		initView(context);
	}
	public ViewMiddleTask(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewMiddleTask(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 构造方法
	public ViewMiddleTask(Context context, String showText) {
		super(context);
		this.showText = showText;
		initView(context);
	}
	// 构造方法
	public ViewMiddleTask(Context context, String showText , String[] choices) {
		super(context);
		this.showText = showText;
		// Only choicesAlt is replaced, so custom choices appear only in the "xiezuo" flavour, and
		// a matched id indexes them up to position 2.
		this.choicesAlt = choices;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// pushToken must be non-null. Each layout must contain R.id.listView.
		if(MyApplication.pushToken.equals("questionbank_task1_write")){
			inflater.inflate(R.layout.view_right_duli, this, true);
		}else if (MyApplication.pushToken.equals("questionbank_allyearsquestion_write")) {
			inflater.inflate(R.layout.view_distance, this, true);
		}else { // "questionbank_task2_write", or a list opened from elsewhere (e.g. the daily tasks)
			inflater.inflate(R.layout.view_right_zonghe, this, true);
		}
		listView = (ListView) findViewById(R.id.listView);
		// listener传过来的，从这里传到OptionAdapter中，在那里调用
		
		if(MyApplication.appFlavor.equals("xiezuo")){
			// appFlavor must be non-null because equals is called on it.
			adapter = new OptionAdapter(context, choicesAlt, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
			adapter.setTextSize(17);
			if (selectedValue != null) {
				for (int i = 0; i < itemIds.length; i++) {
					if (itemIds[i].equals(selectedValue)) {
						// A matching id selects its row without firing the listener; for example,
						// id "2" selects row 1 and copies that label into showText.
						adapter.setSelectionSilently(i);
						showText = choicesAlt[i];
						break;
					}
				}
			}
			listView.setAdapter(adapter);		//给ListView设置适配器
			adapter.setOnSelectListener(new MiddleTaskClickListener (ViewMiddleTask.this, context));		//把一个对象(中间View)和上下文传进去
		}else{
			adapter = new OptionAdapter(context, choices, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
			adapter.setTextSize(17); 
			if (selectedValue != null) {
				for (int i = 0; i < itemIds.length; i++) {
					if (itemIds[i].equals(selectedValue)) {
						adapter.setSelectionSilently(i);
						showText = choices[i];
						break;
					}
				}
			}
			listView.setAdapter(adapter);		//给ListView设置适配器
			adapter.setOnSelectListener(new MiddleTaskItemClickListener (ViewMiddleTask.this, context));		//把一个对象(中间View)和上下文传进去
		}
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

	public void setOnSelectListener(OnDualSelectListener listener) {
		this.listener = listener;
	}
}
