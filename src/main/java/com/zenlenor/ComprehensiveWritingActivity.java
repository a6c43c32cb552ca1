/*
 * Shows the comprehensive writing question list, fetched page by page with the "taskswrite"
 * request and task type "Z-WRITE", and filtered with a three-tab bar and a search box. onCreate
 * finds the views, sets the title bar background, sets the defaults and requests page 1.
 * loadNextPage repeats the request with the stored filters. refreshList maps the tab texts to
 * request values, resets page to "1" and empties loadedItems. Each request goes through
 * DeviceInfoLogger.reportDeviceInfo with a handler that holds this activity, and package-visible
 * fields are shared with those handlers and listeners. initTabs must run before setupTabs and
 * setListeners.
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
import com.zenlenor.model.TopicItem;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeftTask;
import com.zenlenor.tools.ViewMiddleTask;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveWritingActivity extends BaseActivity{
	String pageTag;
	private String listType;
    private String sessionId;
    private String userId;
    ForecastListAdapter dataModel;
	private ExpandTabView expandTabView;
	ViewLeftTask leftTaskView;
	ViewMiddleTask middleTaskView;
	ViewRight rightView;
	/**
	 * Tab views in display order; their position here is the tab index used by showSelected.
	 */
	private ArrayList tabViews = new ArrayList();
    /**
     * rightSelection carries the right tab's text for a moment in refreshList and then the "testd"
     * code "0" or "-1".
     */
    private String leftSelection,middleSelection,rightSelection;
    private String topicType;
    String page;
    boolean loading;
    PullToRefreshListView taskList;
    ListView listView;
    List<com.zenlenor.model.QuestionItem> loadedItems = new ArrayList();
    /**
     * Holds TopicItem objects that must be present before initTabs builds the left tab from them.
     */
    List subjectList = new ArrayList();
	RelativeLayout searchLayout;
	private RelativeLayout layoutBackground;
	EditText searchEdit;
	private ImageView backButton,searchButton;
    private TextView titleView;
    
    /**
     * Every listener is built on this activity, and all three tab views must already exist.
     */
    final void setListeners()
    {    	
    	leftTaskView.setOnSelectListener(new ComprehensiveWritingLeftTabCallback(this));
		middleTaskView.setOnSelectListener(new ComprehensiveWritingMiddleTabCallback(this));
		rightView.setOnSelectListener(new ComprehensiveWritingRightTabCallback(this));
    }
    
    /**
     * Uses the current listType, topicType, rightSelection and page; after onCreate these are
     * "tpo", "", "-1" and "1".
     */
    private void loadFirstPage()
	{
    	prepareRequest();
    	showLoading();
    	
    	RequestParams requestParams = createParams("taskswrite");
    	requestParams.put("listtype",listType);
    	requestParams.put("year","");
    	requestParams.put("tasktype","Z-WRITE");
    	requestParams.put("topictype",topicType);
    	requestParams.put("testd",rightSelection);
    	requestParams.put("page",page);
    	
		DeviceInfoLogger.reportDeviceInfo(requestParams,new ComprehensiveWritingLoadHandler(this));
	}
	
	/**
	 * Sends the stored filters with page as it is, so page must be advanced before this is called.
	 */
	final void loadNextPage()
	{
		prepareRequest();
    	 
    	showLoading();
    	
    	RequestParams requestParams = createParams("taskswrite");
    	requestParams.put("listtype",listType);
    	requestParams.put("year","");
    	requestParams.put("tasktype","Z-WRITE");
    	requestParams.put("topictype",topicType);
    	requestParams.put("testd",rightSelection);//0代表未练习，-1代表全部
    	requestParams.put("page",page);
     
		DeviceInfoLogger.reportDeviceInfo(requestParams,new ComprehensiveWritingMoreHandler(this));
	}		
	
	/**
	 * Rebuilds the filters from the three tabs, resets page to "1" and clears loadedItems before
	 * requesting fresh data.
	 */
	final void refreshList()
	{
		taskList.setMode(Mode.PULL_UP_TO_REFRESH); 
    	prepareRequest();
    	showLoading();
		leftSelection = leftTaskView.getShowText2();
  		middleSelection = middleTaskView.getShowText();
  		rightSelection = rightView.getShowText();
  		
  		// Null keeps the old topicType; "全部" means no topic filter and is sent as an empty string.
  		if (leftSelection != null)
  			if(leftSelection.equals("全部"))
  				topicType = "";
  			else
  				topicType = leftSelection;
  		// The checks are case-sensitive, so a middle text of "TPO" matches none of them and
  		// listType keeps its value, "tpo" by default.
  		if (middleSelection != null)
     		if (middleSelection.equals("历年考题")) listType = "byyears";
     		else if (middleSelection.equals("Tpo")) listType = "tpo";
     		else if (middleSelection.equals("黄金口语")) listType = "t80";
     	// Only "未练习" gives "0"; "全部" and any other text give "-1".
     	if (rightSelection != null)
     		if (rightSelection.equals("未练习")) rightSelection = "0";
     		else rightSelection = "-1";
     	page = "1";
     	
  	    // Empties the list in place before the first page of the new filter arrives.
  	    loadedItems.removeAll(loadedItems);
  	    Log.i("remove", loadedItems.size()+"");
     	
     	RequestParams requestParams = createParams("taskswrite");
    	requestParams.put("listtype",listType);
    	requestParams.put("year","");
    	requestParams.put("tasktype","Z-WRITE");
    	requestParams.put("topictype",topicType);
    	requestParams.put("testd",rightSelection);
    	requestParams.put("page",page);
    	    	
		DeviceInfoLogger.reportDeviceInfo(requestParams,new ComprehensiveWritingNewDataHandler(this));					
	}	
	
	/**
	 * Always closes the popup, then sets the tab label only if it changed; a view that is not a
	 * tab gives index -1 and no label change.
	 */
	void showSelected(View v, String text) {
		//记住自己选的文字
		expandTabView.dismissPopup();
		int index = indexOfTab(v);
		if (index >= 0 && !expandTabView.getTabText(index).equals(text)) {
			expandTabView.setTabText(text, index);
		}
	}
	
	private int indexOfTab(View v) {
		//确定选择的是哪个筛选器
		for (int i = 0; i < tabViews.size(); i++) {
			// Matches by reference, so only the instances added by setupTabs are found.
			if (tabViews.get(i) == v) {
				return i;
			}
		}
		return -1;
	}
	
	private void initViews() {
		//标题和标题的背景
		backButton = (ImageView) findViewById(R.id.forecast_leftback);
		searchButton = (ImageView) findViewById(R.id.forecast_search);
		titleView = (TextView)findViewById(R.id.forecast_title);
		layoutBackground = (RelativeLayout)findViewById(R.id.layout1);
		// This screen swaps in its own background for the title bar.
		layoutBackground.setBackgroundResource(R.drawable.dibudaohang);
	    titleView.setText("综合写作");
		//搜索题目
	    searchLayout = (RelativeLayout) findViewById(R.id.all_search);
	    searchEdit = (EditText) findViewById(R.id.all_search_edit);
	    searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//使键盘可以搜索
	    searchEdit.setSingleLine();//单行
	    searchEdit.setOnEditorActionListener(new ComprehensiveWritingEditorActionListener(this));
	    //任务列表
	    taskList = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = taskList.getRefreshableView();	
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}
	
	final void initTabs()
	{
		//筛选栏：
	    expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
	    
		// One extra slot for the leading "全部" entry; with three topics both arrays have length 4.
		String[] leftData = new String[subjectList.size()+1];
		String[] leftValue = new String[subjectList.size()+1];
		//第一项为“全部”，其余取自subjectList
		leftData[0] = "全部"; leftValue[0] = "全部";
		
		for(int i=0;i<subjectList.size();i++)
		{
			// The cast needs every subjectList element to be a TopicItem, otherwise it throws
			// ClassCastException.
			leftData[i+1] = ((TopicItem)subjectList.get(i)).getName();
			leftValue[i+1] = ((TopicItem)subjectList.get(i)).getValue();
		}
		leftTaskView = new ViewLeftTask(this, leftValue, leftData);
		// The middle tab offers only the "TPO" option here.
		String[] middleData = {"TPO"};
		middleTaskView = new ViewMiddleTask(this,"TPO",middleData);
	    rightView = new ViewRight(this);
	}
	
	/**
	 * Should run once, after initTabs; calling it again would add the same three views a second
	 * time.
	 */
	final void setupTabs()
	{
		//相当于把筛选栏安排好位置
		tabViews.add(leftTaskView);	
    	tabViews.add(middleTaskView);
    	tabViews.add(rightView);
    	//用于界面的显示：
    	ArrayList<String> mTextArray = new ArrayList<String>();	
		mTextArray.add("全部");  mTextArray.add("TPO"); mTextArray.add("全部");	
	    expandTabView.setData(mTextArray, tabViews);
	    // Tab 0 starts as "全部" from setData and is relabelled here; tabs 1 and 2 take the views'
	    // current texts.
	    expandTabView.setTabText("综合写作", 0);    
	    expandTabView.setTabText(middleTaskView.getShowText(),1);
	    expandTabView.setTabText(rightView.getShowText(), 2);
	}
	
	/**
	 * Created during field initialisation, before onCreate, and shared by the back button, the
	 * search button and the search bar.
	 */
	private View.OnClickListener clickListener = new ComprehensiveWritingClickListener(this);
	
	@Override
	public void onBackPressed(){//捕获返回键，先关闭筛选栏
		// The activity finishes when the tab bar is not set up yet or dismissPopup returns false;
		// otherwise this press just closes the popup.
		if (expandTabView == null || !expandTabView.dismissPopup())
			finish();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android accepts window features only before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.activity_all);
        
        initViews();  
        
        sessionId = getUserToken();
	    userId = getMemberId();
	    
	    // Matches the only middle option, so the first request already asks for the TPO list.
	    listType = "tpo"; //默认TPO
	    topicType = "";//默认全部试题
	    page = "1";//默认第一页
	    rightSelection = "-1";//默认全部
        
	    // Sent before the click, refresh and item listeners are bound; the response arrives later
	    // in ComprehensiveWritingLoadHandler.
	    loadFirstPage();
		bindClickListeners();
		taskList.setMode(Mode.PULL_UP_TO_REFRESH);
		taskList.setOnRefreshListener(new ComprehensiveWritingRefreshListener(this));			
	    listView.setOnItemClickListener(new ComprehensiveWritingItemClickListener(this));
    }
    
	@Override
    protected void onStart()
    {
    	super.onStart();
    	// Paired with the unregister in onStop, so "Refresh" broadcasts are received only while
    	// the activity is started.
    	IntentFilter mIntentFilter = new IntentFilter();
    	mIntentFilter.addAction("Refresh");
    	registerReceiver(refreshReceiver, mIntentFilter);    	     
    }

    @Override
	protected void onStop() {
    	super.onStop();
    	unregisterReceiver(refreshReceiver);
	}
    
    private ComprehensiveRefreshReceiver refreshReceiver = new ComprehensiveRefreshReceiver(this);  
}
