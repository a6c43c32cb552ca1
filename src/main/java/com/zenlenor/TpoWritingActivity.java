/*
 * Shows the TPO writing task list and reloads it from the "taskswrite" request whenever filters
 * change or the list is pulled. onCreate sets default filter values and asks for page "1" through
 * loadTaskList. refreshTaskList reads the current choices from filterMenu and rightFilterView,
 * empties resultList, resets the page and asks again. Each request is handed to DeviceInfoLogger
 * together with a different handler class that receives this activity. filterMenu, rightFilterView
 * and expandTabView are dereferenced by several methods, so initFilters must run before setupTabs,
 * setSelectListeners, refreshTaskList or updateTabText.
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

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewRight;
import com.zenlenor.tools.WriteRegionView;

import java.util.ArrayList;
import java.util.List;

/**
 * TPO写作页面
 */
public class TpoWritingActivity extends BaseActivity {
	/**
	 * Page number kept as a string because it is put straight into the "page" parameter; onCreate
	 * and refreshTaskList both set it back to "1".
	 */
	String currentPage;
	
	String extraText;
	ForecastListAdapter dataAdapter;
	
	/**
	 * Cleared in place by refreshTaskList before a first page is requested with new filters.
	 */
	List resultList = new ArrayList();
	
	/**
	 * Together with statusOptions this is wrapped into the two-element list that initFilters gives
	 * to WriteRegionView.
	 */
	List typeOptions = new ArrayList();
	
	List statusOptions = new ArrayList();
	
	/**
	 * Only receives "Refresh" broadcasts between onStart and onStop, where it is registered and
	 * unregistered.
	 */
	private WritingRefreshReceiver refreshReceiver = new WritingRefreshReceiver(
			this);
	RelativeLayout searchLayout;
	EditText searchEdit;
	
    /**
     * 是否刷新标志
     */
    boolean isRefreshing;
    
    private RelativeLayout titleLayout;
    
     private View.OnClickListener clickListener = new WritingToolbarClickListener(
             this);
    private ImageView backButton;
    private ImageView searchButton;
    private TextView titleView;
    
    private ExpandTabView expandTabView;
    WriteRegionView filterMenu;
    
    ViewRight rightFilterView;
    
    /**
     * Holds the tab content views in tab order: index 0 is filterMenu and index 1 is
     * rightFilterView, matching the tab positions used in setupTabs and found by indexOfView.
     */
    private ArrayList tabViews = new ArrayList();
    
    PullToRefreshListView refreshList;
	ListView listView;
	private String paramText1;
	private String paramText2;
	private String userId;
	private String userName;
	private String practiceStatus;
	private String taskType;
	private String topicType;
	private String year;

	final void setSelectListeners() {
		filterMenu
				.setOnSelectListener(new WritingTextCallback(this));
		rightFilterView
				.setOnSelectListener(new WritingPairCallback(this));
	}


	/**
	 * 获取数据，更新列表
	 */
	private void loadTaskList() {
		dismissLoading();
		
		showLoading();
		// Unlike loadTaskListPage, this sends an empty "year" instead of the year field and uses
		// WritingLoadResponseHandler.
		RequestParams requestParams = createParams("taskswrite");
		requestParams.put("listtype", "tpo");
		requestParams.put("year", "");
		requestParams.put("tasktype", taskType);
		requestParams.put("topictype", topicType);
		requestParams.put("testd", practiceStatus);
		requestParams.put("page", currentPage);
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new WritingLoadResponseHandler(this));
	}

	final void loadTaskListPage() {
		// 显示新数据
		dismissLoading();
		
		showLoading();
		RequestParams requestParams = createParams("taskswrite");
		requestParams.put("listtype", "tpo");
		requestParams.put("year", year);
		requestParams.put("tasktype", taskType);
		requestParams.put("topictype", topicType);
		requestParams.put("testd", practiceStatus);
		requestParams.put("page", currentPage);
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new WritingRefreshResponseHandler(this));
	}

	 
	
	final void refreshTaskList() {
		// Puts the list back into pull-up-only mode, the same mode onCreate sets.
		refreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		dismissLoading();
		
		showLoading();

		paramText1 = filterMenu.getParamText1();
        taskType =paramText1;

		paramText2 = filterMenu.getParamText2();
        topicType = paramText2;

		practiceStatus =rightFilterView.getShowText();
        // Maps the right-hand filter label to the "testd" value: "未练习" becomes "0", and any other
        // label, for example "全部", becomes "-1", which is also the onCreate default.
        if(practiceStatus.equals("未练习")){
            practiceStatus="0";
        }else{
            practiceStatus="-1";
        }

		Log.i("tpo新参数", paramText1 + "..." +paramText2 + "..." + "..." + practiceStatus);

		// Removing the list from itself empties it without replacing the object.
		resultList.removeAll(resultList);
		
		currentPage = "1";

		RequestParams requestParams = createParams("taskswrite");
		requestParams.put("listtype", "tpo");
		requestParams.put("year", "");
		requestParams.put("tasktype", taskType);
		requestParams.put("topictype", topicType);
		requestParams.put("testd", practiceStatus);
		requestParams.put("page", currentPage);
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new WritingNewDataResponseHandler(this));
	}

    /**
     * 更新标题
     */
    void updateTabText(View tabView, String text) {
        expandTabView.dismissPopup();
        // The view is found by reference; a view not in tabViews gives -1 and leaves the tab text
        // alone, though the popup is still dismissed.
        int position = indexOfView(tabView);
        if (position >= 0) {
            String tabText = expandTabView.getTabText(position);
            if (!tabText.equals(text)) {
                expandTabView.setTabText(text, position);
            }
        }

    }


	private int indexOfView(View view) {
		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			// Uses == rather than equals, so only the exact view instance added in setupTabs
			// matches.
			if (tabViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {

		// 标题栏
		backButton = (ImageView) findViewById(R.id.forecast_leftback);
		searchButton = (ImageView) findViewById(R.id.forecast_search);
		titleView = (TextView) findViewById(R.id.forecast_title);

		titleLayout = (RelativeLayout) findViewById(R.id.layout1);
		titleView.setText("TPO");
		titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		
		//搜索框
		searchLayout = (RelativeLayout) findViewById(R.id.all_search);
		searchEdit = (EditText) findViewById(R.id.all_search_edit);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new WritingSearchActionListener(this));
		
		// 列表
		refreshList = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = refreshList.getRefreshableView();
	}

	/** 绑定点击事件监听器 */
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	final void initFilters() {

		    expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
			// This local list hides the resultList field, so the field is not touched here.
			List resultList = new ArrayList();
			
			resultList.add(typeOptions);
			resultList.add(statusOptions);
			filterMenu = new WriteRegionView(this,resultList,2);

			rightFilterView = new ViewRight(this);
	}

	/**
	 * Each call appends both views to tabViews again. The placeholder labels "Task1" and "全部" are
	 * replaced right away by the filters' current display texts.
	 */
	final void setupTabs() {
		tabViews.add(filterMenu);
		tabViews.add(rightFilterView);

		ArrayList<String> mTextArray = new ArrayList<>();
		mTextArray.add("Task1");
		mTextArray.add("全部");
        
		expandTabView.setData(mTextArray, tabViews);
		expandTabView.setTabText(filterMenu.getShowText1(), 0);
		expandTabView.setTabText(rightFilterView.getShowText(), 1);
		
	}

	@Override
    public void onBackPressed() {
        // A first back press only closes an open filter popup; the activity finishes when
        // dismissPopup reports nothing was open or the tabs were never set up.
        if (expandTabView == null || !expandTabView.dismissPopup()) {
            finish();
        }
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置无标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_all);

		initViews();
		userId = getMemberId();
		userName = getUserToken();
		
		//初始化分页
		currentPage ="1";
		
		//初始化筛选
		year="";
		// Starting filters: all years, "WRITE" tasks, any topic type, and "-1" for the practice
		// status, so the first request is not limited to unpracticed items.
		taskType="WRITE";
		topicType="";
		practiceStatus="-1";
		
		// 加载列表并绑定点击事件
		loadTaskList();
		bindClickListeners();
		
		
		listView.setOnItemClickListener(new WritingItemClickListener(this));
		
		// Only pulling up triggers WritingRefreshListener; pull-down is not enabled.
		refreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshList.setOnRefreshListener(new WritingRefreshListener(this));
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 初始化监听信息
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
