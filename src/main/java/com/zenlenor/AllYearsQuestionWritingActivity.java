/*
 * Lists past writing questions with paging, filter tabs and a search bar. Every request goes to
 * the "taskswrite" action, and the type tab is a WriteRegionView over the single writingItems
 * list. onCreate sets the defaults and sends the first request: year comes from the intent or is
 * empty, tasktype is "WRITE", testd is "-1" and page is "1". loadMore pages with the current
 * filters, while refreshData reads the tabs, resets to page 1 and clears the list. initTabData,
 * setupTabBar and setSelectListeners must run in that order before refreshData or
 * updateTabSelection can use the tab views.
 */
package com.zenlenor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeft;
import com.zenlenor.tools.ViewRight;
import com.zenlenor.tools.WriteRegionView;

import java.util.ArrayList;
import java.util.List;

public class AllYearsQuestionWritingActivity extends BaseActivity implements
		OnClickListener {

	private ImageView leftBackButton;// 左边返回
	private ImageView searchButton;
	private TextView titleView;
	private RelativeLayout layoutBar;
	RelativeLayout searchLayout;
	EditText searchEdit;
	PullToRefreshListView refreshListView;
	ListView listView;

	private ExpandTabView expandTabView;
	ViewLeft leftView;// 自定义左边的布局
	ViewRight rightView;// 自定义右边的布局
	private String taskType, topicType, testDone, year;
	String pageIndex, searchKeyword;
	/**
	 * Holds the tab content views by position: 0 is the writing type, 1 the year and 2 the testd
	 * choice. Positions match the indexes given to setTabText.
	 */
	private ArrayList tabViews = new ArrayList();
	String[] yearNames;

	/**
	 * 页面初始化，设置监听器
	 */
	private void initListeners() {
		leftBackButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	// 定义全局变量
	WriteRegionView typeView;
	private String apiTag;
	private String userName;
	List displayedItems = new ArrayList<>();
	com.zenlenor.adapter.ForecastListAdapter listAdapter;
	private AllYearsWritingRefreshReceiver refreshReceiver = new AllYearsWritingRefreshReceiver(this);
	private String requestAction, paramText1, paramText2;

	/**
	 * 指点相应菜单
	 */
	void updateTabSelection(View view, String showText) {
		// Dismisses the popup, then updates the label only if the picking view is a known tab and
		// its text differs from the current label.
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
		// Identity match against the instances added in setupTabBar; -1 when the view is not one
		// of them.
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
		layoutBar = (RelativeLayout) findViewById(R.id.layout1);
		titleView.setText("历年考题");
		layoutBar.setBackgroundResource(R.drawable.dibudaohang);

		searchLayout = (RelativeLayout) findViewById(R.id.all_search);
		searchEdit = (EditText) findViewById(R.id.all_search_edit);
		// Single-line mode is what lets the search IME action replace the Enter key for this
		// field.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit
				.setOnEditorActionListener(new AllYearsWritingSearchListener(this));

		refreshListView = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = refreshListView.getRefreshableView();

	}

	boolean searchVisible;

	/**
	 * 首次请求写作题目列表
	 */
	@SuppressWarnings("unchecked")
	private void requestData() {
		this.showLoading();
		this.prepareRequest();
		// requestAction is set here, not in onCreate, so the first request always uses
		// "taskswrite".
		requestAction = "taskswrite";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new AllYearsWritingInitHandler(this));
	}

	// 加载更多
	final void loadMore() {
		// Uses the current filters and pageIndex unchanged; this method does not move the page
		// forward.
		showLoading();
		prepareRequest();

		com.loopj.android.http.RequestParams params = createParams("taskswrite");
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new AllYearsWritingPageHandler(this));
	}

	// 筛选刷新
	@SuppressWarnings("unchecked")
	final void refreshData() {
		// Returns the list to pull-up mode before the new first page is requested.
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();

		// The tab views come from initTabData and must exist before this runs.
		paramText1 = typeView.getParamText1();// task种类的真实类型
		taskType = paramText1;// task类型传参
		paramText2 = typeView.getParamText2();
		topicType = paramText2;// topic类型传参
		testDone = rightView.getShowText();

		// "全部" on the year tab becomes an empty year parameter; other labels are sent unchanged.
		if (leftView.getShowText().equals("全部"))
			year = "";
		else
			year = leftView.getShowText();

		pageIndex = "1";

		// "未练习" becomes testd "0" and every other label "-1". For example, 未练习 on 2018 sends year
		// "2018" and testd "0".
		if (testDone.equals("未练习"))
			testDone = "0";
		else
			testDone = "-1";

		// Clears the shown items, since the response will be page 1 of the new filter set.
		displayedItems.removeAll(displayedItems);

		com.loopj.android.http.RequestParams params = createParams("taskswrite");
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		Log.i("刷新时的参数", year + "..." + taskType + "..." + topicType + "..." + testDone);
		DeviceInfoLogger.reportDeviceInfo(params, new AllYearsWritingRefreshHandler(this));
	}

	/**
	 * 给左边，中间，右边连接数据
	 */
	final void setSelectListeners() {
		// 用来设置显示的文本
		leftView.setOnSelectListener(new AllYearsWritingValueCallback(this));
		typeView.setOnSelectListener(new AllYearsWritingSingleCallback(this));
		rightView.setOnSelectListener(new AllYearsWritingPairCallback(this));
	}

	/**
	 * The one sub-list passed to typeView; its contents at the time of initTabData are what the
	 * WriteRegionView is built over.
	 */
	List writingItems = new ArrayList<>(); // 专门的写作列表

	/**
	 * 初始化tab标签
	 */
	final void initTabData() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// 调用下面的方法即可设定左边，中间，右边的子Item->此种方式可传多个ID

		List list = new ArrayList<List>();
		list.add(writingItems);
		Log.i("list_allList", "list_task" + list.size());

		typeView = new WriteRegionView(this, list);
		leftView = new ViewLeft(this, yearNames);
		rightView = new ViewRight(this);
	}

	/**
	 * 设置tab数据
	 */
	final void setupTabBar() {
		// Index order typeView 0, leftView 1, rightView 2. Without initTabData first, null views
		// would be added.
		tabViews.add(typeView);
		tabViews.add(leftView);
		tabViews.add(rightView);

		ArrayList tabNames = new ArrayList<>();
		tabNames.add("独立写作");
		tabNames.add("老师");
		tabNames.add("全部");
		expandTabView.setData(tabNames, tabViews);
		// Tab 0's name "独立写作" is replaced at once by typeView's current text. Tab 1 prefers the
		// year passed in the intent.
		expandTabView.setTabText(typeView.getShowText1(), 0);
		year = getIntent().getStringExtra("year");// 获取活动界面传递的年份
		if (year == null) {
			expandTabView.setTabText(leftView.getShowText(), 1);
		} else {
			expandTabView.setTabText(year, 1);
		}
		expandTabView.setTabText(rightView.getShowText(), 2);
	}

	@Override
	public void onBackPressed() {
		// A back press with a popup open only closes the popup; otherwise, or before the tabs
		// exist, the activity finishes.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forecast_leftback:
			finish();
			break;
		case R.id.forecast_search:
			// The search button shows or hides the search bar, and searchVisible keeps track of
			// which.
			if (searchVisible == true) {
				searchLayout.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				searchLayout.setVisibility(View.VISIBLE);
				searchVisible = true;
			}
			break;
		case R.id.all_search:
			searchLayout.setVisibility(View.GONE);
			searchVisible = false;
			// Hides the search bar and then the soft keyboard, but only while the input method is
			// active.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				// 如果开启
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 隐藏输入法
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		initViews();// 加载页面布局，绑定视图
		initListeners();// 页面初始化，设置监听器
		apiTag = getMemberId();
		userName = getUserToken();
		// A missing year extra becomes "" so the request sends an empty year. All the filter
		// fields are set before requestData reads them.
		year = getIntent().getStringExtra("year");
		if (year == null) {
			year = "";
		}
		pageIndex = "1";
		testDone = "-1";
		taskType = "WRITE";
		topicType = "";
		requestData();
		listView.setOnItemClickListener(new AllYearsWritingItemClickListener(this));
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshListView.setOnRefreshListener(new AllYearsWritingLoadMoreListener(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// The receiver lives only from onStart to onStop; these two methods must register and
		// unregister the same instance.
		filter.addAction("Refresh");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(refreshReceiver);
	}

}
