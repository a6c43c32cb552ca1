/*
 * Lists task3 questions with pull-to-refresh and three filter tabs for topic, list source and
 * practice status. Every fetch puts the same "tasks" parameters, with tasktype "task3", and hands
 * them with a handler to DeviceInfoLogger.reportDeviceInfo. onCreate sends the first page with
 * empty list and topic types, testd "-1" and page "1". refreshList turns the tabs' shown text into
 * those codes, empties tasks and restarts at page "1", while loadNextPage reuses the current
 * filters and page. The tab views come from initExpandTabs, which must precede setupTabBar and
 * bindTabListeners, and the "Refresh" receiver is live only from onStart to onStop.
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

public class BankTask3Activity extends BaseActivity{
	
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
	 * The index of a tab in this list is the index its text is read from and written to in
	 * expandTabView.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	PullToRefreshListView pullRefreshList;
	ForecastListAdapter questionAdapter;
	ListView listView;
	List<com.zenlenor.model.QuestionItem> tasks = new ArrayList();
	/**
	 * Sent as the "page" parameter exactly as stored; reset to "1" by onCreate and refreshList.
	 */
	String page;
	
	/**
	 * initExpandTabs casts each element to TopicItem to read its name and value.
	 */
	List categories = new ArrayList();
		
	private String listType;
	private String topicType;
	private String leftSelection;
	private String middleSelection;
	/**
	 * Holds raw right-tab text for a moment in refreshList before it is replaced by the code "0"
	 * or "-1".
	 */
	private String statusFilter;
	private String userId;
	private String loginName;	
	private Task3RefreshReceiver refreshReceiver = new Task3RefreshReceiver(this);
	private android.view.View.OnClickListener clickListener = new BankTask3ClickListener(this);
	String searchKeyword;
	
	final void bindTabListeners(){
		leftTab.setOnSelectListener(new BankTask3PrimaryValueCallback(this));
		middleTab.setOnSelectListener(new BankTask3SecondaryValueCallback(this));
		rightTab.setOnSelectListener(new BankTask3TertiaryValueCallback(this));
	}
	
	/**
	 * Only onCreate calls this, after the defaults, so the first request carries empty listtype
	 * and topictype, testd "-1" and page "1".
	 */
	private void loadFirstPage(){
			
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task3");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);

		DeviceInfoLogger.reportDeviceInfo(requestparams, new BankTask3DataHandler(this));	
		
	}
	
	/**
	 * Builds the same parameters as loadFirstPage under a different handler; page is sent as it
	 * stands and is not advanced here.
	 */
	final void loadNextPage(){
		
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task3");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);

		DeviceInfoLogger.reportDeviceInfo(requestparams, new Task3ResponseHandler(this));	
		
	}
	
	/**
	 * Reads the three tabs, converts their text to request codes and restarts from page 1. A null
	 * text keeps the field's previous value, as does a middle text outside "历年考题", "Tpo" and
	 * "黄金口语".
	 */
	final void refreshList(){
		
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		prepareRequest();		
		showLoading();
		leftSelection=leftTab.getShowText2();
		middleSelection=middleTab.getShowText();	
		statusFilter=rightTab.getShowText();
		
		// "全部" becomes an empty topictype; any other left value is passed through unchanged.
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

		
		// "未练习" gives "0"; any other non-null text gives "-1".
		if(statusFilter!=null){
			if(statusFilter.equals("未练习"))
				statusFilter="0";
			else
				statusFilter="-1";
		}
		
		page="1";
		// Empties tasks in place, so the list object stays the same; the log line then reports 0.
		tasks.removeAll(tasks);
		Log.i("remove",Integer.toString(tasks.size()));
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task3");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);
		

		DeviceInfoLogger.reportDeviceInfo(requestparams, new BankTask3NewDataHandler(this));	
		
	}
	
	/**
	 * Dismisses the popup, then updates the label of the tab holding currentTabView, unless it is
	 * unregistered (index -1) or already shows the same text.
	 */
	void updateTabText(View currentTabView, String text){
		
		expandTabView.dismissPopup();
			int index=indexOfTab(currentTabView);    
		    if(index>=0&&!expandTabView.getTabText(index).equals(text))
		    	expandTabView.setTabText(text,index);
		
		}
	
		/**
		 * Finds a tab by reference identity; the first match wins and -1 means not found.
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
	 * Lookups by id in activity_all require setContentView to have run first.
	 */
	private void initViews() {
		backButton=(ImageView) findViewById(R.id.forecast_leftback);
		searchButton=(ImageView) findViewById(R.id.forecast_search);
		titleView=(TextView) findViewById(R.id.forecast_title);
		titleView.setText("TASK3");
		searchLayout=(RelativeLayout) findViewById(R.id.all_search);
		searchEdit=(EditText) findViewById(R.id.all_search_edit);
		// The search IME action and a single line make the keyboard's action key reach the editor
		// action listener.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		
		
		searchEdit.setOnEditorActionListener(new BankTask3EditorActionListener(this));
				
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = (ListView) pullRefreshList.getRefreshableView();
			
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	
	/**
	 * Creates the tab views that setupTabBar and bindTabListeners then use. Example: with three
	 * categories both arrays have length 4, slot 0 holds "全部" and slots 1 to 3 hold the
	 * categories.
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
		
		// Adding in this order assigns tab indices 0, 1 and 2.
		tabViews.add(leftTab);
		tabViews.add(middleTab);
		tabViews.add(rightTab);
		
		ArrayList<String> mTextArray=new ArrayList<String>();
		mTextArray.add("Task3");//任务类型
		mTextArray.add("历年考题");
		mTextArray.add("全部");
		expandTabView.setData(mTextArray, tabViews);
		
		// Tabs 1 and 2 get the tabs' own current text in place of the setData defaults.
		expandTabView.setTabText("Task3",0);
		expandTabView.setTabText(middleTab.getShowText(),1);
		expandTabView.setTabText(rightTab.getShowText(),2);
		
	}
	
	@Override
	public void onBackPressed() {
		// expandTabView is null before initExpandTabs runs; otherwise the activity finishes only
		// if dismissPopup returns false.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature is only accepted before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		this.initViews();
		userId=getMemberId();
		loginName=getUserToken();
		// loadFirstPage reads these fields as they stand, so they have to be set before it.
		listType="";
		topicType="";
		page="1";
		statusFilter="-1";

		loadFirstPage();//输入默认参数
		bindClickListeners();
					

		// PULL_UP_TO_REFRESH triggers the refresh listener from the bottom of the list only.
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		pullRefreshList.setOnRefreshListener(new BankTask3RefreshListener(this));
				
		//条目单击事件
		listView.setOnItemClickListener(new BankTask3ItemClickListener(this));
						
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		// Paired with the unregister in onStop; unregistering an unregistered receiver throws
		// IllegalArgumentException.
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
