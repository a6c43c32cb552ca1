/*
 * Lists TPO practice tasks with paging and two filter tabs. onCreate sets the defaults (task type
 * "task1", empty topic and year, test-date filter "-1", page "1") and requests action "tasks"
 * through TpoListCallback. loadTasksByYear sends the current year and page through
 * TpoMoreCallback. refreshTasks rebuilds the params from the filter views, clears the list and
 * restarts at page 1 through TpoNewDataResponseHandler. initFilters must run before
 * setupFilterTabs, bindFilterListeners and refreshTasks, because those read the taskFilter,
 * viewRight and expandTabView it creates. A receiver for the "Refresh" broadcast is registered in
 * onStart and unregistered in onStop.
 */
package com.zenlenor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.TaskRegionView;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

public class TpoActivity extends BaseActivity {
	RelativeLayout searchLayout;
	EditText searchEdit;
	boolean searching;

	private String userId, userToken, filterParam1, filterParam2,
			testDateFilter;
	String page, totalPages;
	private String taskType, topicType, year;
	private ExpandTabView expandTabView;
	/**
	 * The index of each view here is its tab index in expandTabView: taskFilter is 0 and viewRight
	 * is 1.
	 */
	private ArrayList filterViews = new ArrayList();
	TaskRegionView taskFilter;
	ViewRight viewRight;

	List questionList = new ArrayList();
	/**
	 * Option lists handed to TaskRegionView as one list, in the fixed order built in initFilters.
	 */
	List subjectItems = new ArrayList(), yearItems = new ArrayList(),
			typeItems = new ArrayList(), sortItems = new ArrayList(),
			scoreItems = new ArrayList(), statusItems = new ArrayList();

	private ImageView leftBackView, searchView;
	private TextView titleView;
	ForecastListAdapter questionAdapter;
	PullToRefreshListView pullListView;
	ListView listView;

	/**
	 * Created with the activity at construction and registered only between onStart and onStop.
	 */
	private TpoRefreshReceiver fliterReceiver = new TpoRefreshReceiver(this);

	private View.OnClickListener clickListener = new TpoClickListener(this);

	private void bindListeners() {
		leftBackView.setOnClickListener(clickListener);
		searchView.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	final void bindFilterListeners() {

		this.taskFilter.setOnSelectListener(new TpoTextListener(this));
		this.viewRight.setOnSelectListener(new TpoPairListener(this));
	}

	/**
	 * year is always sent empty here, whatever this.year holds.
	 */
	private void loadTasksDefault() {
		this.showLoading();
		this.prepareRequest();
		final com.loopj.android.http.RequestParams params = this.createParams("tasks");
		params.put("listtype", "tpo");
		params.put("year", "");
		params.put("tasktype", this.taskType);
		params.put("topictype", this.topicType);
		params.put("testd", this.testDateFilter);
		params.put("page", this.page);
		DeviceInfoLogger.reportDeviceInfo(params, new TpoListCallback(this));
	}

	/**
	 * Unlike the default load, this sends this.year. It reuses the current filters and page, so
	 * page must be advanced before the call to fetch the next page.
	 */
	final void loadTasksByYear() {
		this.showLoading();
		this.prepareRequest();
		final com.loopj.android.http.RequestParams params = this.createParams("tasks");
		params.put("listtype", "tpo");
		params.put("year", this.year);
		params.put("tasktype", this.taskType);
		params.put("topictype", this.topicType);
		params.put("testd", this.testDateFilter);
		params.put("page", this.page);
		DeviceInfoLogger.reportDeviceInfo(params, new TpoMoreCallback(this));
	}

	final void refreshTasks() {
		// Restores pull-up paging, which a new filter query starts again from page 1.
		pullListView.setMode(Mode.PULL_UP_TO_REFRESH);
		this.showLoading();
		this.prepareRequest();
		// The chained assignment stores each tab value both as the request field and as the logged
		// filter param.
		this.taskType = this.filterParam1=this.taskFilter.getParamText1();
		this.topicType = this.filterParam2=this.taskFilter.getParamText2();
		this.testDateFilter = this.viewRight.getShowText();
		// The right tab's text maps to the testd value: that one option text gives "0", and any
		// other text gives "-1".
		if (this.testDateFilter.equals("未练习")) {
			this.testDateFilter = "0";
		} else
			this.testDateFilter = "-1";
		Log.i("tpo新参数", filterParam1 + "..." + filterParam2 + "..." + "..."
				+ testDateFilter);
		// Removing the list's own elements from itself empties it, so the new results replace the
		// old ones rather than being added after them.
		questionList.removeAll(questionList);
		this.page = "1";

		final com.loopj.android.http.RequestParams params = createParams("tasks");
		params.put("listtype", "tpo");
		params.put("year", "");
		params.put("tasktype", this.taskType);
		params.put("topictype", this.topicType);
		params.put("testd", this.testDateFilter);
		params.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(params,
				new TpoNewDataResponseHandler(this));

	}

	/**
	 * Closes any open popup, then updates the label of the tab that owns v only if the text
	 * changed. A view not in filterViews gets no label change.
	 */
	void applyFilter(View v, String showText) {
		expandTabView.dismissPopup();
		int pos = indexOfView(v);
		if (pos >= 0) {
			String showingText = expandTabView.getTabText(pos);
			if (!showingText.equals(showText))
				expandTabView.setTabText(showText, pos);
		}
	}

	/**
	 * Matches by reference, not equals. It returns -1 before setupFilterTabs has filled
	 * filterViews.
	 */
	private int indexOfView(View v) {
		for (int i = 0; i < filterViews.size(); i++) {
			if (filterViews.get(i) == v)
				return i;
		}
		return -1;
	}

	private void initViews() {
		leftBackView = (ImageView) this.findViewById(R.id.forecast_leftback);
		searchView = (ImageView) this.findViewById(R.id.forecast_search);
		titleView = (TextView) this.findViewById(R.id.forecast_title);
		titleView.setText("TPO");

		searchLayout = (RelativeLayout) this.findViewById(R.id.all_search);
		searchEdit = (EditText) this.findViewById(R.id.all_search_edit);
		// A single-line field with the IME search action, so the keyboard's search key reaches
		// TpoSearchEditorListener.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new TpoSearchEditorListener(this));
		pullListView = (PullToRefreshListView) this
				.findViewById(R.id.question_list);
		listView = pullListView.getRefreshableView();
	}

	final void initFilters() {
		this.expandTabView = (ExpandTabView) this
				.findViewById(R.id.expandtab_view);

		// The order of these six lists is the order TaskRegionView receives them.
		final List items = new ArrayList();
		items.add(this.subjectItems);
		items.add(this.yearItems);
		items.add(this.typeItems);
		items.add(this.sortItems);
		items.add(this.scoreItems);
		items.add(this.statusItems);

		this.taskFilter = new TaskRegionView(this, items);
		this.viewRight = new ViewRight(this);

	}

	final void setupFilterTabs() {
		filterViews.add(this.taskFilter);
		filterViews.add(this.viewRight);

		// Placeholder labels. The next lines replace both with the filters' current texts.
		ArrayList mTextArray = new ArrayList();
		mTextArray.add("Task1");
		mTextArray.add("全部");
		expandTabView.setData(mTextArray, filterViews);

		expandTabView.setTabText(this.taskFilter.getShowText1(), 0);
		expandTabView.setTabText(this.viewRight.getShowText(), 1);

	}

	@Override
	public void onBackPressed() {
		// Finishes only when there are no tabs yet or dismissPopup returns false; otherwise the
		// press just closes the popup.
		if (expandTabView == null || !expandTabView.dismissPopup())
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		initViews();
		this.userId = getMemberId();
		this.userToken = getUserToken();
		this.page = "1";
		this.year = "";
		this.taskType = "task1";
		this.topicType = "";
		// "-1" is the same test-date value refreshTasks uses for any option other than the
		// not-practised one.
		this.testDateFilter = "-1";
		loadTasksDefault();

		bindListeners();

		listView.setOnItemClickListener(new TpoItemClickListener(this));
		// Pull-up gestures go to TpoRefreshListener, which receives this activity.
		pullListView.setMode(Mode.PULL_UP_TO_REFRESH);
		pullListView
				.setOnRefreshListener(new TpoRefreshListener(
						this));
		Log.i("task1", subjectItems.size() + "..");
	}

	@Override
	protected void onStart() {
		super.onStart();
		final IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("Refresh");
		// Registration is paired with the unregister in onStop, so each start/stop cycle registers
		// the receiver once.
		registerReceiver(fliterReceiver, refreshFilter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(fliterReceiver);
	}
}
