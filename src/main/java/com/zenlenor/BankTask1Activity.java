/*
 * Lists Task1 questions with three filter tabs: topic, list source and practice state. Every
 * request goes to the "tasks" action with tasktype fixed to "task1" and an empty year; only
 * listtype, topictype, testd and page vary. onCreate sets empty listType and topicType, testd "-1"
 * and page "1", then sends the first request. loadMore sends the current page, and refreshData
 * maps the tab labels to parameter values, resets to page 1 and clears the list. The "Refresh"
 * receiver is registered only from onStart to onStop.
 */
package com.zenlenor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.model.TopicItem;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeftTask;
import com.zenlenor.tools.ViewMiddleTask;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

/**
 * Task1选择活动
 */
public class BankTask1Activity extends BaseActivity {
	private ImageView leftBackButton;// 左边返回
	private ImageView searchButton;
	private TextView titleView;
	RelativeLayout searchLayout;
	EditText searchEdit;
	PullToRefreshListView refreshListView;
	ListView listView;

	private ExpandTabView expandTabView;
	ViewLeftTask leftView;// 自定义左边的布局
	ViewMiddleTask middleView;// 自定义中间的布局
	ViewRight rightView;// 自定义右边的布局
	String pageIndex, topicName;
	private String listType, topicType, testDone, typeName, categoryName;
	boolean searchVisible;
	/**
	 * Tab content views in order: topic 0, list source 1, practice state 2, as set up in
	 * setupTabBar.
	 */
	private ArrayList tabViews = new ArrayList();
	// 获取新的更新
	List displayedItems = new ArrayList<>();

	/**
	 * 页面初始化，设置监听器
	 */
	private void initListeners() {
		// One listener object serves the back button, the search button and the search layout. It
		// is created with the activity, so it exists before this runs.
		leftBackButton.setOnClickListener(backClickListener);
		searchButton.setOnClickListener(backClickListener);
		searchLayout.setOnClickListener(backClickListener);
	}

	com.zenlenor.adapter.ForecastListAdapter listAdapter;
	private BankTask1RefreshReceiver refreshReceiver = new BankTask1RefreshReceiver(this);
	/**
	 * Must hold only TopicItem objects, because initTabData casts each element to build the topic
	 * tab.
	 */
	List taskItems = new ArrayList<>();

	/**
	 * 点击监听
	 */
	private OnClickListener backClickListener = new BankTask1ClickListener(this);

	/**
	 * 指点相应菜单
	 */
	void updateTabSelection(View view, String showText) {
		// Closes the popup, then relabels the picking view's tab only if that view is in tabViews
		// and the text has changed.
		expandTabView.dismissPopup();
		int tabIndex = indexOfTab(view);

		if (tabIndex < 0)
			return;

		String oldText = expandTabView.getTabText(tabIndex);
		if (!oldText.equals(showText)) {
			expandTabView.setTabText(showText, tabIndex);
		}
	}

	/**
	 * 获取指点项
	 */
	private int indexOfTab(View view) {
		int i = 0;
		// Finds the view by reference among the three tab views; -1 if it is not one of them.
		for (int length = tabViews.size(); i < length; i++) {
			if (tabViews.get(i) == view)
				return i;
		}
		return -1;
	}

	/**
	 * 加载页面布局
	 */
	private void initViews() {
		leftBackButton = (ImageView) findViewById(R.id.forecast_leftback);
		searchButton = (ImageView) findViewById(R.id.forecast_search);
		titleView = (TextView) findViewById(R.id.forecast_title);
		titleView.setText("TASK1");

		searchLayout = (RelativeLayout) findViewById(R.id.all_search);
		searchEdit = (EditText) findViewById(R.id.all_search_edit);
		// The field is single-line so the keyboard offers the search action that the listener
		// handles.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new BankTask1SearchListener(this));
		refreshListView = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = refreshListView.getRefreshableView();
	}

	/**
	 * 首次请求Task1题目列表
	 */
	@SuppressWarnings("unchecked")
	private void requestData() {
		// The first request sends the empty listType and topicType set by onCreate.
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", listType);
		params.put("year", "");
		params.put("tasktype", "task1");
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new BankTask1InitHandler(this));
	}

	// 加载更多
	final void loadMore() {
		// pageIndex is sent as it is; this method does not advance it.
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", listType);
		params.put("year", "");
		params.put("tasktype", "task1");
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new BankTask1DataHandler(this));
	}

	// 筛选刷新
	@SuppressWarnings("unchecked")
	final void refreshData() {
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();
		// A null from any tab leaves the matching parameter at its previous value.
		typeName = leftView.getShowText2();// 获取左边，中间的值
		categoryName = middleView.getShowText();
		testDone =  rightView.getShowText();// 获取右边的值

		// "全部" sits at index 0 of both arrays built in initTabData and maps to an empty topictype.
		if (typeName != null) {
			if (typeName.equals("全部")) {
				topicType = "";
			} else {
				topicType = typeName;
			}
		}
		// Maps 历年考题 to "byyears", Tpo to "tpo" and 黄金口语 to "t80". Any other label leaves listType
		// unchanged.
		if (categoryName != null) {
			if (categoryName.equals("历年考题")) {
				listType = "byyears";
			} else if (categoryName.equals("Tpo")) {
				listType = "tpo";
			} else if (categoryName.equals("黄金口语")) {
				listType = "t80";
			}
		}

		// "未练习" sends testd "0"; every other label sends "-1".
		if (testDone != null) {
			if (testDone.equals("未练习")) {
				testDone = "0";
			} else {
				testDone = "-1";
			}
		}
		Log.i("Task1参数",topicType+listType+testDone);
		pageIndex = "1";// 默认的初始化参数
		// Empties the shown items before page 1 of the new filters is requested.
		displayedItems.removeAll(displayedItems);
		Log.i("remove", displayedItems.size() + "");
		com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", listType);
		params.put("year", "");
		params.put("tasktype", "task1");
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		Log.i("task刷新参数", listType+"..."+topicType+"..."+testDone);
		DeviceInfoLogger.reportDeviceInfo(params, new BankTask1RefreshHandler(this));
	}

	/**
	 * 给左边，中间，右边连接数据
	 */
	final void setSelectListeners() {
		// 用来设置显示的文本
		leftView.setOnSelectListener(new BankTask1ValueCallback(this));
		middleView.setOnSelectListener(new BankTask1SingleCallback(this));
	    rightView.setOnSelectListener(new BankTask1PairCallback(this));
	}

	/**
	 * 初始化tab标签
	 */
	final void initTabData() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// Both arrays have one extra slot for the leading "全部" entry. For example, two topics give
		// arrays of length 3 with the topics at 1 and 2, and an empty taskItems leaves only "全部".
		int lenTaskItems=taskItems.size();
		String[] topicNameItems=new String[lenTaskItems+1];
		String[] topicTypeItems=new String[lenTaskItems+1];

		topicNameItems[0]="全部";
		topicTypeItems[0]="全部";
		for(int i=0;i<lenTaskItems;i++){
			topicNameItems[i+1]=((TopicItem)taskItems.get(i)).getTopicName();
			topicTypeItems[i+1]=((TopicItem)taskItems.get(i)).getTopicType();
		}

		//调用下面的方法即可设定左边，中间，右边的子Item
		leftView = new ViewLeftTask(this,topicTypeItems,topicNameItems);
		middleView = new ViewMiddleTask(this);
		rightView = new ViewRight(this);
	}

	/**
	 * 设置tab数据
	 */
	final void setupTabBar() {
		// Adds the views in tab-index order, and needs initTabData to have created them.
		tabViews.add(leftView);
		tabViews.add(middleView);
		tabViews.add(rightView);

		ArrayList tabNames = new ArrayList<>();
		tabNames.add("Task1");
		tabNames.add("历年考题");
		tabNames.add("全部");
		expandTabView.setData(tabNames, tabViews);
		// Tab 0 is labelled "Task1" rather than with leftView's text; tabs 1 and 2 show the middle
		// and right views' current text.
		expandTabView.setTabText("Task1", 0);
		expandTabView.setTabText(middleView.getShowText(), 1);
		expandTabView.setTabText(rightView.getShowText(), 2);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open popup first and finishes only when there is nothing to dismiss or no
		// tabs exist.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		initViews();// 加载页面布局，绑定视图
		userId = getMemberId();
		userToken = getUserToken();
		// The filter defaults must be set before requestData sends them. Listeners are attached
		// after the first request.
		listType = "";
		topicType = "";
		pageIndex = "1";
		testDone ="-1";

		requestData();
		initListeners();// 页面初始化，设置监听器
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshListView.setOnRefreshListener(new BankTask1LoadMoreListener(this));
		listView.setOnItemClickListener(new BankTask1ItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so the receiver only gets "Refresh" while
		// the activity is started.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Refresh");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(refreshReceiver);
	}

}
