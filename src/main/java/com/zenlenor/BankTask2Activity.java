/*
 * Shows a pull-to-refresh list of task2 questions filtered by three dropdown tabs: topic, list
 * source and practice status. Each fetch builds "tasks" request parameters and passes them, with a
 * response handler, to DeviceInfoLogger.reportDeviceInfo. onCreate binds the views and sends the
 * first request with default filters. refreshList reads the tabs' current text, maps it to request
 * codes, empties tasks and restarts at page "1"; loadNextPage resends the current filters with
 * whatever page holds. initExpandTabs must run before setupTabBar and bindTabListeners, and a
 * "Refresh" broadcast receiver is registered only between onStart and onStop.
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
import com.zenlenor.model.TopicItem;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ExpandTabView;
import com.zenlenor.tools.ViewLeftTask;
import com.zenlenor.tools.ViewMiddleTask;
import com.zenlenor.tools.ViewRight;

import java.util.ArrayList;
import java.util.List;

public class BankTask2Activity extends BaseActivity{
	
	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleView;
	RelativeLayout searchLayout;
	EditText searchEdit;
	
	boolean loaded;
	
	private ExpandTabView expandTabView;
	ViewLeftTask leftTab;
	ViewMiddleTask middleTab;
	ViewRight rightTab;
	
	/**
	 * Tabs in the order setupTabBar adds them; a tab's position here is its tab-text index, so
	 * leftTab is 0, middleTab 1 and rightTab 2.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	PullToRefreshListView pullRefreshList;
	ForecastListAdapter questionAdapter;
	ListView listView;
	List<com.zenlenor.model.QuestionItem> tasks = new ArrayList();
	/**
	 * Page number as text, sent unchanged as the "page" parameter; onCreate and refreshList set it
	 * to "1".
	 */
	String page;
	
	/**
	 * Raw list whose elements initExpandTabs casts to TopicItem, so any other element type fails
	 * there with ClassCastException.
	 */
	List categories = new ArrayList();
		
	private String listType;
	private String topicType;
	private String leftSelection;
	private String middleSelection;
	/**
	 * Inside refreshList this briefly holds the right tab's raw text, then the code "0" or "-1"
	 * that is sent as "testd".
	 */
	private String statusFilter;
	private String userId;
	private String loginName;	
	private BankTask2RefreshReceiver refreshReceiver = new BankTask2RefreshReceiver(this);
	private android.view.View.OnClickListener clickListener = new BankTask2ClickListener(this);
	String searchKeyword;
	
	final void bindTabListeners(){
		leftTab.setOnSelectListener(new BankTask2PrimaryValueCallback(this));
		middleTab.setOnSelectListener(new BankTask2SecondaryValueCallback(this));
		rightTab.setOnSelectListener(new BankTask2TertiaryValueCallback(this));
	}
	
	/**
	 * Sends whatever the filter fields hold; called from onCreate right after the defaults, so
	 * listtype and topictype go out empty, testd "-1" and page "1".
	 */
	private void loadFirstPage(){
			
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task2");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);
		

		DeviceInfoLogger.reportDeviceInfo(requestparams, new BankTask2DataHandler(this));	
		
	}
	
	/**
	 * Same parameters as loadFirstPage but with a different handler; nothing here advances page,
	 * so it must already hold the wanted number.
	 */
	final void loadNextPage(){
		
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task2");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);

		DeviceInfoLogger.reportDeviceInfo(requestparams, new BankTask2PageHandler(this));	
		
	}
	
	/**
	 * Rebuilds the query from the tabs and restarts from page 1. A null tab text leaves its field
	 * unchanged, and a middle text other than the three known labels keeps the previous listType.
	 */
	final void refreshList(){
		
		
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		prepareRequest();		
		showLoading();
		
		leftSelection=leftTab.getShowText2();
		middleSelection=middleTab.getShowText();
		statusFilter=rightTab.getShowText();
		
		
		// Example: "全部" is sent as an empty topictype; any other left value is sent as is.
		if(leftSelection!= null){
			if(leftSelection.equals("全部"))
				topicType="";
	    	else
	    		topicType=leftSelection;
		}
		
		if(middleSelection!=null){
    		if(middleSelection.equals("历年考题"))
    	    	listType="byyears";
    	    else if(middleSelection.equals("Tpo"))
    	    	listType="tpo";
    	    else if(middleSelection.equals("黄金口语"))
    	    	listType="t80";
		}
		
		// Only "未练习" maps to "0"; every other non-null text maps to "-1", the same value onCreate
		// starts with.
		if(statusFilter!=null){
			if(statusFilter.equals("未练习"))
				statusFilter="0";
			else
				statusFilter="-1";
		}
		
		  
		page="1";
		// Removing the list from itself empties it in place; the log then records 0.
		tasks.removeAll(tasks);
		Log.i("remove",Integer.toString(tasks.size()));
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task2");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);
		

		DeviceInfoLogger.reportDeviceInfo(requestparams, new BankTask2NewDataHandler(this));	
		
	}
	
	/**
	 * Closes the popup first, then relabels the tab that owns currentTabView, skipping the write
	 * when the text is unchanged or the view is not registered (index -1).
	 */
	void updateTabText(View currentTabView, String text){
		
		expandTabView.dismissPopup();
			int index=indexOfTab(currentTabView);      
		    if(index>=0&&!expandTabView.getTabText(index).equals(text))
		    	expandTabView.setTabText(text,index);
		
		}
	
		/**
		 * Compares by reference, not equals, and returns the first matching position or -1.
		 */
		private int indexOfTab(View tabView){
			int i;
			
			for(i=0;i<tabViews.size();i++){
				if(tabViews.get(i)==tabView)
					return i;
			}
			
			return -1;
			
		}
	

	/**
	 * Every lookup is by id in activity_all, so this must run after setContentView.
	 */
	private void initViews() {
			//返回按钮
		backButton=(ImageView) findViewById(R.id.forecast_leftback);
		searchButton=(ImageView) findViewById(R.id.forecast_search);
		titleView=(TextView) findViewById(R.id.forecast_title);
		titleView.setText("TASK2");
		searchLayout=(RelativeLayout) findViewById(R.id.all_search);
		searchEdit=(EditText) findViewById(R.id.all_search_edit);
		// With the search IME action and a single line, the keyboard's action key fires the editor
		// action listener instead of inserting a newline.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		
		
		searchEdit.setOnEditorActionListener(new BankTask2EditorActionListener(this));
				
		//下拉刷新
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = (ListView) pullRefreshList.getRefreshableView();
			
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	
	/**
	 * Builds the three tab views and must run before setupTabBar and bindTabListeners. Example:
	 * two categories give arrays of length 3, with "全部" at slot 0 and the categories at slots 1
	 * and 2; no categories leaves only "全部".
	 */
	final void initExpandTabs(){
	    expandTabView=(ExpandTabView) findViewById(R.id.expandtab_view);
		
		String[] tabValues=new String[categories.size()+1];
		String[] tabLabels=new String[categories.size()+1];
		tabLabels[0]="全部";
		tabValues[0]="全部";
   	for (int i=0;i<categories.size();i++){
   		tabLabels[i+1]=((TopicItem) categories.get(i)).getName();
   		tabValues[i+1]=((TopicItem) categories.get(i)).getValue();
   	}
   	leftTab = new ViewLeftTask(this,tabValues,tabLabels);
   	
   	middleTab = new ViewMiddleTask(this);

    rightTab=new ViewRight(this);
    	
		
	}
	
	//为tabbar预置样式
	final void setupTabBar(){
		// This order fixes the tab indices 0 to 2 used by indexOfTab and setTabText.
		tabViews.add(leftTab);
		tabViews.add(middleTab);
		tabViews.add(rightTab);
		
		ArrayList<String> mTextArray=new ArrayList<String>();
		mTextArray.add("Task2");//任务类型
		mTextArray.add("历年考题");
		mTextArray.add("全部");
		expandTabView.setData(mTextArray, tabViews);
		
		// The labels passed to setData are replaced for tabs 1 and 2 by each tab's own current
		// text, so the bar shows what refreshList will read.
		expandTabView.setTabText("Task2",0);
		expandTabView.setTabText(middleTab.getShowText(),1);
		expandTabView.setTabText(rightTab.getShowText(),2);
		
	}
	
	@Override
	public void onBackPressed() {
		// A null expandTabView means the tab bar was never built; otherwise back finishes only
		// when dismissPopup returns false.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		this.initViews();
		
		userId=getMemberId();
		loginName=getUserToken();
		
		// These defaults must be set before loadFirstPage, which reads the fields directly.
		listType="";
		topicType="";
		page="1";
		statusFilter="-1";
		
		loadFirstPage();//输入默认参数
		bindClickListeners();
					
		//下拉刷新
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		pullRefreshList.setOnRefreshListener(new BankTask2RefreshListener(this));
				
		//条目单击事件
		listView.setOnItemClickListener(new BankTask2ItemClickListener(this));
						
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// Registering here and unregistering in onStop keeps the pair balanced; unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		IntentFilter filter=new IntentFilter();
		filter.addAction("Refresh");
		this.registerReceiver(refreshReceiver, filter);
		
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		this.unregisterReceiver(refreshReceiver);
		
	}
	
}
