/*
 * Lists writing tasks from the "taskswrite" request, filtered by three dropdown tabs for category,
 * source and practice status, and loads further pages on pull-up. The filter state lives in
 * topicType, listType and selectedStatus. refreshTasks reads the tabs' shown text, maps it to
 * those request values, resets pageNum to "1" and empties selectedItems. loadMoreTasks resends the
 * current filters with whatever pageNum the caller set. initTabs builds the category tab from the
 * categories list as it stands, so it must run after that list is filled; setupTabs and
 * bindSelectListeners then use the tab views initTabs creates. The "Refresh" broadcast receiver is
 * registered only between onStart and onStop.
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

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.TopicItem;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeftTask;
import com.zenlenor.tools.ViewMiddleTask;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

public class IndependentWritingActivity extends com.zenlenor.BaseActivity {
	// <----------------------组件声明---------------------------------->
	// 标题栏组件
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleView;
	// 分类栏目组件
	private ExpandTabView expandTabView;

	ViewLeftTask leftTask;
	ViewMiddleTask middleTask;
	ViewRight rightView;
	// 列表组件
	PullToRefreshListView listView;
	ListView innerListView;
	RelativeLayout searchLayout;
	EditText searchEdit;

	// 页码
	String pageNum;
	String extra;
	ForecastListAdapter adapter;
	boolean flag;
	// 类别
	private String topicType, listType;
	private String selectedStatus, selectedCategory, selectedSource;
	/**
	 * The list holds the three tab views in tab order, so a view's position here is the tab index
	 * that updateTabText passes to expandTabView.
	 */
	private ArrayList itemViews = new ArrayList();// 顶部菜单
	List selectedItems = new ArrayList();
	// 筛选类别
	List categories = new ArrayList();
	// 刷新广播接收器
	private IndependentWritingRefreshReceiver refreshReceiver = new IndependentWritingRefreshReceiver(
			IndependentWritingActivity.this);

	// 设置tab选择监听器
	final void bindSelectListeners() {
		leftTask.setOnSelectListener(new IndependentWritingImageCallback(this));
		middleTask.setOnSelectListener(new IndependentWritingImageCallbackR(this));
		rightView.setOnSelectListener(new IndependentWritingImageCallbackS(this));
	};

	// 发送获取任务列表请求
	private void loadTasks() {
		prepareRequest();
		showLoading();
		// 设置接口
		String requestType = "taskswrite";
		RequestParams params = createParams(requestType);
		// 设置参数
		params.put("listtype", listType);
		// All three requests send an empty "year" and a fixed "tasktype" of "WRITE".
		params.put("year", "");// 空
		params.put("tasktype", "WRITE");// 写作

		params.put("topictype", topicType);// 属于哪一类topic，空字串代表所有
		params.put("testd", selectedStatus);// 状态 -1代表所有，0未练习
		params.put("page", pageNum);// 第多少页
		// 发送请求
		DeviceInfoLogger.reportDeviceInfo(params,
				new IndependentWritingTaskOneHandler(this));
	}

	// 加载更多数据
	final void loadMoreTasks() {
		prepareRequest();
		showLoading();
		// 设置接口
		String requestType = "taskswrite";
		RequestParams params = createParams(requestType);
		// 设置参数
		params.put("listtype", listType);
		params.put("year", "");// 空
		params.put("tasktype", "WRITE");// 写作
		params.put("topictype", topicType);// 属于哪一类topic，空字串代表所有
		params.put("testd", selectedStatus);// 状态 -1代表所有，0未练习
		params.put("page", pageNum);// 第多少页
		// 发送请求
		DeviceInfoLogger.reportDeviceInfo(params,
				new IndependentWritingLoadMoreHandler(this));

	}

	// 刷新task数据
	final void refreshTasks() {
		// Pull-up paging is switched back on with every refresh, whatever mode the list was left
		// in.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		// 得到用户选择的参数
		prepareRequest();
		showLoading();
		selectedCategory = leftTask.getShowText2();
		selectedSource = middleTask.getShowText();
		selectedStatus = rightView.getShowText();
		// A null tab text keeps the previous topicType. "全部" becomes an empty topictype, which the
		// server comment reads as all categories.
		if (selectedCategory != null) {
			if (selectedCategory.equals("全部")) {
				topicType = "";
			} else {
				topicType = selectedCategory;
			}
		}
		// Source labels map to listtype codes, and both "Tpo" and "TPO" give "tpo". A label that
		// matches none of the cases leaves listType unchanged.
		if (selectedSource != null) {
			if (selectedSource.equals("历年考题")) {
				listType = "byyears";
			} else if (selectedSource.equals("Tpo")) {
				listType = "tpo";
			} else if (selectedSource.equals("黄金口语")) {
				listType = "t80";
			} else if (selectedSource.equals("作文185题")) {
				listType = "t185";
			} else if (selectedSource.equals("TPO")) {
				listType = "tpo";
			}
		}
		// "未练习" becomes "0" and any other non-null text becomes "-1". The field is overwritten
		// with the code, and the next refresh reads the label from the tab again.
		if (selectedStatus != null) {
			if (selectedStatus.equals("未练习")) {
				selectedStatus = "0";
			} else {
				selectedStatus = "-1";
			}
		}
		Log.i("Task1参数", topicType + listType + selectedStatus);
		pageNum = "1";
		// 刷新listview
		selectedItems.removeAll(selectedItems);
		Log.i("remove", selectedItems.size() + "");
		String requestType = "taskswrite";
		RequestParams params = createParams(requestType);
		// 设置参数
		params.put("listtype", listType);
		params.put("year", "");// 空
		params.put("tasktype", "WRITE");// 写作
		params.put("topictype", topicType);// 属于哪一类topic，空字串代表所有
		params.put("testd", selectedStatus);// 状态 -1代表所有，0未练习
		params.put("page", pageNum);// 第多少页

		Log.i("task刷新参数", listType + "..." + topicType + "..." + selectedStatus);

		// 发送请求
		DeviceInfoLogger.reportDeviceInfo(params,
				new IndependentWritingRefreshHandler(this));

	}

	/**
	 * Closes the open popup, then copies text to the tab that belongs to the given view. A view
	 * that is not in itemViews is ignored, and unchanged text is not written again.
	 */
	void updateTabText(View view, String text) {
		expandTabView.dismissPopup();
		int index = indexOfView(view);
		if (index >= 0) {
			String currentText = expandTabView.getTabText(index);
			if (!currentText.equals(text)) {
				expandTabView.setTabText(text, index);
			}
		}
	}

	/**
	 * Matches by reference rather than equals and returns the first matching position, or -1.
	 */
	private int indexOfView(View view) {
		int index = -1;
		for (int i = 0; i < itemViews.size(); i++) {
			if (itemViews.get(i) == view) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void initViews() {
		// 获取组件
		backButton = (ImageView) findViewById(R.id.forecast_leftback);
		searchButton = (ImageView) findViewById(R.id.forecast_search);
		titleView = (TextView) findViewById(R.id.forecast_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout1);
		// 设置属性
		titleView.setText("独立写作");
		titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		searchLayout = (RelativeLayout) findViewById(R.id.all_search);
		searchEdit = (EditText) findViewById(R.id.all_search_edit);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit
				.setOnEditorActionListener(new IndependentWritingSearchActionListener(
						this));
		listView = (PullToRefreshListView) findViewById(R.id.question_list);
		innerListView = listView.getRefreshableView();
	}

	// <---------------------一些监听事件--------------------------->
	private OnClickListener clickListener = new IndependentWritingClickListener(this);

	private void setClickListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	// 加载类别信息
	final void initTabs() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// The arrays are one slot longer than categories so that slot 0 holds "全部". For example,
		// two categories give three entries, with category i stored at i + 1.
		String[] items = new String[categories.size() + 1];
		String[] itemsvalues = new String[categories.size() + 1];
		items[0] = "全部";
		itemsvalues[0] = "全部";
		for (int i = 0; i < categories.size(); i++) {
			items[i + 1] = ((TopicItem) categories.get(i)).getTitle();
			itemsvalues[i + 1] = ((TopicItem) categories.get(i)).getValue();
		}
		leftTask = new ViewLeftTask(this, itemsvalues, items);
		// The middle tab starts on "TPO", matching the default listType "tpo" set in onCreate.
		middleTask = new ViewMiddleTask(this, "TPO");
		rightView = new ViewRight(this);
	}

	final void setupTabs() {
		itemViews.add(leftTask);
		itemViews.add(middleTask);
		itemViews.add(rightView);
		ArrayList tabtext = new ArrayList();
		tabtext.add("全部");
		tabtext.add("TPO");
		tabtext.add("全部");
		// The initial labels are passed with the views, then tabs 1 and 2 are overwritten with the
		// text their views actually show.
		expandTabView.setData(tabtext, itemViews);
		expandTabView.setTabText("全部", 0);
		expandTabView.setTabText(middleTask.getShowText(), 1);
		expandTabView.setTabText(rightView.getShowText(), 2);
	}

	@Override
	public void onBackPressed() {

		// Back first closes an open tab popup. The activity finishes only when the tabs are not
		// built yet or no popup was open.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}

	// <---------------------生命周期函数----------------------------->
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		setContentView(R.layout.activity_all);
		// 初始化组件
		initViews();
		// userId and userToken are not declared in this class, so they are inherited fields filled
		// here for later requests.
		userId = getMemberId();
		userToken = getUserToken();
		// These defaults match the tabs' initial state: TPO source, all categories, status -1 and
		// page 1.
		listType = "tpo";
		topicType = "";
		pageNum = "1";
		selectedStatus = "-1";

		loadTasks();

		setClickListeners();

		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new IndependentWritingPullRefreshListener(this));
		innerListView
				.setOnItemClickListener(new IndependentWritingItemClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 注册刷新监听的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("Refresh");
		// The receiver is registered here and unregistered in onStop, so the two calls stay paired
		// across each start and stop.
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(refreshReceiver);
	}
}
