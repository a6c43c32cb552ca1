/*
 * Presents task4 questions in a pull-to-refresh list, narrowed by topic, list-source and
 * practice-status tabs. Requests are "tasks" parameters with tasktype "task4", passed together
 * with a handler to DeviceInfoLogger.reportDeviceInfo. onCreate sets the default filters and loads
 * page "1". refreshList maps the tabs' shown text to filter codes, empties tasks and reloads from
 * page "1"; loadNextPage sends the current filters with the stored page. initExpandTabs has to run
 * before setupTabBar and bindTabListeners, and the "Refresh" receiver is registered from onStart
 * to onStop.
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

public class BankTask4Activity extends BaseActivity{
	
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
	 * Filled by setupTabBar; position in this list is the tab index that indexOfTab returns and
	 * setTabText uses.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	PullToRefreshListView pullRefreshList;
	ForecastListAdapter questionAdapter;
	ListView listView;
	List<com.zenlenor.model.QuestionItem> tasks = new ArrayList();
	/**
	 * Text sent as "page"; onCreate and refreshList set it to "1".
	 */
	String page;
	
	/**
	 * Elements are cast to TopicItem in initExpandTabs, so only TopicItem objects may be stored
	 * here.
	 */
	List categories = new ArrayList();
		
	private String listType;
	private String topicType;
	private String leftSelection;
	private String middleSelection;
	/**
	 * In refreshList, the raw right-tab text is overwritten here by the code "0" or "-1" sent as
	 * "testd".
	 */
	private String statusFilter;

	private String userId;
	private String loginName;	
	private Task4RefreshReceiver refreshReceiver = new Task4RefreshReceiver(this);
	private android.view.View.OnClickListener clickListener = new Task4ClickListener(this);
	String searchKeyword;
	
	final void bindTabListeners(){
		leftTab.setOnSelectListener(new Task4ValueCallback(this));
		middleTab.setOnSelectListener(new Task4SecondValueCallback(this));
		rightTab.setOnSelectListener(new Task4ThirdValueCallback(this));
	}
	
	/**
	 * Sends the filters exactly as the fields hold them; from onCreate that is empty listtype and
	 * topictype, testd "-1" and page "1".
	 */
	private void loadFirstPage(){
			
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task4");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);


		DeviceInfoLogger.reportDeviceInfo(requestparams, new Task4ResponseHandler(this));	
		
	}
	
	/**
	 * Differs from loadFirstPage only in the handler; page is not incremented here, so it must
	 * already be set.
	 */
	final void loadNextPage(){
		
		prepareRequest();		
		showLoading();
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task4");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);

		DeviceInfoLogger.reportDeviceInfo(requestparams, new Task4PageHandler(this));	
		
	}
	
	/**
	 * Recomputes the filters from the tab texts and reloads from page 1. A null text or an
	 * unrecognised middle label leaves the earlier value in place.
	 */
	final void refreshList(){
		
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH); 
		prepareRequest();		
		showLoading();
		leftSelection=leftTab.getShowText2();
		middleSelection=middleTab.getShowText();
		
		statusFilter=rightTab.getShowText();
		
		// Example: "全部" maps to an empty topictype, while any other left text is used as the topic
		// value.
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
		
		
		// Only "未练习" yields "0"; every other non-null text yields "-1".
		if(statusFilter!=null){
			if(statusFilter.equals("未练习"))
				statusFilter="0";
			else
				statusFilter="-1";   
		}
		
		page="1";
		// Self-removal clears every element while keeping the same list object; the log shows 0.
		tasks.removeAll(tasks);
		Log.i("remove",Integer.toString(tasks.size()));
		
		com.loopj.android.http.RequestParams requestparams=createParams("tasks");
		requestparams.put("listtype",listType);
		requestparams.put("year","");
		requestparams.put("tasktype","task4");
	    requestparams.put("topictype",topicType);
	    requestparams.put("testd",statusFilter);
		requestparams.put("page",page);
		

		DeviceInfoLogger.reportDeviceInfo(requestparams, new Task4NewDataHandler(this));	
		
	}
	
	/**
	 * Closes the popup, then sets the new label on the owning tab when it is registered and its
	 * text differs.
	 */
	void updateTabText(View currentTabView, String text){
		
		expandTabView.dismissPopup();
			int index=indexOfTab(currentTabView);      
		    if(index>=0&&!expandTabView.getTabText(index).equals(text))
		    	expandTabView.setTabText(text,index);	
		}
	
		/**
		 * Reference comparison over tabViews; returns the first hit or -1.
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
	 * Must follow setContentView, since all views are looked up by id in activity_all.
	 */
	private void initViews() {
		backButton=(ImageView) findViewById(R.id.forecast_leftback);
		searchButton=(ImageView) findViewById(R.id.forecast_search);
		titleView=(TextView) findViewById(R.id.forecast_title);
		titleView.setText("TASK4");
		searchLayout=(RelativeLayout) findViewById(R.id.all_search);
		searchEdit=(EditText) findViewById(R.id.all_search_edit);
		// The search action and single-line input send the action key to Task4SearchListener.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		
		
		searchEdit.setOnEditorActionListener(new Task4SearchListener(this));
				
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.question_list);
		listView = (ListView) pullRefreshList.getRefreshableView();
			
	}
	
	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
	}

	
	/**
	 * Prepares the tab views for setupTabBar and bindTabListeners. Example: one category gives
	 * arrays of length 2, with "全部" first and the category second; an empty categories list gives
	 * length 1.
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
		// This order gives leftTab index 0, middleTab 1 and rightTab 2.
		tabViews.add(leftTab);
		tabViews.add(middleTab);
		tabViews.add(rightTab);
		
		ArrayList<String> mTextArray=new ArrayList<String>();
		mTextArray.add("Task4");//任务类型
		mTextArray.add("历年考题");
		mTextArray.add("全部");
		expandTabView.setData(mTextArray, tabViews);
		
		// Tabs 1 and 2 take each tab's current text in place of the defaults passed to setData.
		expandTabView.setTabText("Task4",0);
		expandTabView.setTabText(middleTab.getShowText(),1);
		expandTabView.setTabText(rightTab.getShowText(),2);
		
	}
	
	@Override
	public void onBackPressed() {
		// With no tab bar yet the activity finishes; otherwise it finishes only when dismissPopup
		// returns false.
		if (expandTabView == null || !expandTabView.dismissPopup()) {
			finish();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all);
		this.initViews();
		
		userId=getMemberId();
		loginName=getUserToken();

		// These defaults feed loadFirstPage, which reads the fields directly.
		listType="";
		topicType="";
		page="1";
		statusFilter="-1";
		
		loadFirstPage();//输入默认参数
		bindClickListeners();
					
		
		// The refresh listener fires only when the list is pulled up from its end.
		pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		pullRefreshList.setOnRefreshListener(new Task4RefreshListener(this));
				
		listView.setOnItemClickListener(new Task4ItemClickListener(this));
						
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Registered on each start and removed on each stop; removing a receiver that is not
		// registered throws IllegalArgumentException.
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
