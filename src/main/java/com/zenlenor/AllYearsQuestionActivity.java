/*
 * Shows a paged, filterable list of past exam questions. onCreate sets the default filters and
 * sends the first request: year comes from the "year" intent extra or is empty, tasktype is
 * "task1", testd is "-1" and page is "1". loadMore and refreshData send the same six parameters
 * with different handlers, and refreshData first rebuilds the filters from the three tab views.
 * The tab views have to exist before they are used: initTabData creates typeView, leftView and
 * rightView, setupTabBar puts them in tabViews, and setSelectListeners attaches their callbacks.
 * The receiver for the "Refresh" broadcast is registered only between onStart and onStop.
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
import com.zenlenor.tools.AllYearsTypeView;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeft;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

public class AllYearsQuestionActivity extends BaseActivity implements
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
	 * Tab content views in tab order: 0 is the type view, 1 the year view and 2 the testd view. A
	 * view's position here is the index passed to the ExpandTabView.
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
	AllYearsTypeView typeView;
	private String apiTag;
	private String userName;
	List displayedItems = new ArrayList<>();
	com.zenlenor.adapter.ForecastListAdapter listAdapter;
	private AllYearsRefreshReceiver refreshReceiver = new AllYearsRefreshReceiver(this);
	private String requestAction, paramText1, paramText2;

	/**
	 * 指点相应菜单
	 */
	void updateTabSelection(View view, String showText) {
		// Closes the popup first, then relabels the tab whose view made the choice. A view that is
		// not in tabViews only closes the popup, and the label is rewritten only when the text has
		// changed.
		expandTabView.dismissPopup();
		int tabIndex = indexOfTab(view);
		if (tabIndex < 0)
			return;

		String oldText = expandTabView.getTabText(tabIndex);
		if (!oldText.equals(showText)) {
			expandTabView.setTabText(showText, tabIndex);
		}
	}

	private int indexOfTab(View view) {
		int i = 0;
		// Compares by reference, not with equals, so only the exact instances added in setupTabBar
		// are found. Any other view gives -1.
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
		titleView.setText("历年考题");
		searchLayout = (RelativeLayout) findViewById(R.id.all_search);
		layoutBar = (RelativeLayout) findViewById(R.id.layout1);

		searchEdit = (EditText) findViewById(R.id.all_search_edit);
		// The field is single-line so that the keyboard shows the search action in place of Enter,
		// and the editor action listener receives it.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener3(this));

		refreshListView = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = refreshListView.getRefreshableView();

	}

	boolean searchVisible;

	/**
	 * 首次请求题目列表
	 */
	@SuppressWarnings("unchecked")
	private void requestData() {
		// Reads the filter fields and requestAction that onCreate has just set; onCreate makes
		// year non-empty or "" before this call.
		showLoading();
		prepareRequest();
		Log.i("year", year);
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new YearsQuestionHandler(this));
	}

	// 加载更多
	final void loadMore() {
		// Sends pageIndex as it stands. This method does not advance it, so the next page number
		// has to be set before the call.
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		DeviceInfoLogger.reportDeviceInfo(params, new YearsQuestionRefreshHandler(this));
	}

	// 筛选刷新
	@SuppressWarnings("unchecked")
	final void refreshData() {
		// Puts the list back into pull-up mode before the first page of the new filter set is
		// requested.
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();
		// typeView, leftView and rightView must already exist from initTabData, or these reads
		// fail.
		paramText1 = typeView.getParamText1();// task种类的真实类型
		taskType = paramText1;// task类型传参
		paramText2 = typeView.getParamText2();
		topicType = paramText2;// topic类型传参
		testDone = rightView.getShowText();

		// The "全部" choice on the year tab maps to an empty year; any other label is sent as the
		// year itself.
		if (leftView.getShowText().equals("全部"))
			year = "";
		else
			year = leftView.getShowText();

		pageIndex = "1";

		// Only "未练习" sends testd "0"; any other label sends "-1". For example, choosing 2015 and
		// 未练习 sends year "2015" and testd "0".
		if (testDone.equals("未练习"))
			testDone = "0";
		else
			testDone = "-1";

		// Empties the shown list, because this request starts again from page 1.
		displayedItems.removeAll(displayedItems);

		com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", "byyears");
		params.put("year", year);
		params.put("tasktype", taskType);
		params.put("topictype", topicType);
		params.put("testd", testDone);
		params.put("page", pageIndex);
		Log.i("刷新时的参数", year + "..." + taskType + "..." + topicType + "..." + testDone);
		DeviceInfoLogger.reportDeviceInfo(params, new AllYearsRefreshHandler(this));
	}

	/**
	 * 给左边，中间，右边连接数据
	 */
	final void setSelectListeners() {
		// 用来设置显示的文本
		leftView.setOnSelectListener(new AllYearsQuestionCallback(this));
		typeView.setOnSelectListener(new YearsStringCallbackImpl(this));
		rightView.setOnSelectListener(new YearsStringPairCallbackImpl(this));

	}

	/**
	 * Sub-lists for typeView. In the default flavour, list1Items to list6Items become its six
	 * lists in this order.
	 */
	List list1Items = new ArrayList<>();
	List list2Items = new ArrayList<>();
	List list3Items = new ArrayList<>();
	List list4Items = new ArrayList<>();
	List list5Items = new ArrayList<>();
	List list6Items = new ArrayList<>();
	List writingItems = new ArrayList<>(); // 专门的写作列表
	private List unusedItems = new ArrayList<>();

	/**
	 * 初始化tab标签
	 */
	final void initTabData() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// 调用下面的方法即可设定左边，中间，右边的子Item->此种方式可传多个ID
		List list = new ArrayList<List>();

		// The "xiezuo" flavour gives typeView only the writing list. Every other flavour gives it
		// the six lists.
		if (MyApplication.appFlavor.equals("xiezuo")) {
			list.add(writingItems);
			Log.i("list_allList", "list_task" + list.size());
			typeView = new AllYearsTypeView(this, list);
		} else {
			list.add(list1Items);
			list.add(list2Items);
			list.add(list3Items);
			list.add(list4Items);
			list.add(list5Items);
			list.add(list6Items);
			Log.i("list_allList", "list_task" + list.size());
			typeView = new AllYearsTypeView(this, list);
		}

		// leftView is built from yearNames as it stands when this method runs.
		leftView = new ViewLeft(this, yearNames);
		rightView = new ViewRight(this);

	}

	/**
	 * 设置tab数据
	 */
	final void setupTabBar() {
		// The order here fixes the tab indexes used below and by updateTabSelection. initTabData
		// must have run first, or null views are added.
		tabViews.add(typeView);
		tabViews.add(leftView);
		tabViews.add(rightView);

		ArrayList tabNames = new ArrayList<>();
		tabNames.add("Task1");
		tabNames.add("老师");
		tabNames.add("全部");
		expandTabView.setData(tabNames, tabViews);
		// The placeholder names given to setData are replaced by each view's current text. Tab 1
		// shows the intent's year when one was passed, otherwise leftView's text.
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
		// Back first closes an open filter popup. The activity finishes only when there are no
		// tabs yet or nothing was dismissed.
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
			// searchVisible mirrors the search bar's visibility, so the search button toggles the
			// bar.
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
			// Tapping the search layout hides it and closes the soft keyboard if the input method
			// is active.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				// 如果开启
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 隐藏输入法
			}
			break;
		default:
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
		// The defaults must be set before requestData, which sends them. The click and
		// pull-to-refresh listeners are attached after the first request has gone out.
		year = getIntent().getStringExtra("year");
		if (year == null)
			year = "";
		pageIndex = "1";
		testDone = "-1";
		taskType = "task1";
		topicType = "";
		requestAction = "tasks";
		requestData();
		listView.setOnItemClickListener(new AllYearsItemClickListener(this));
		refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshListView.setOnRefreshListener(new AllYearsRefreshListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listens for "Refresh" only while the activity is started. onStop unregisters this same
		// receiver, so the two calls have to stay paired.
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
