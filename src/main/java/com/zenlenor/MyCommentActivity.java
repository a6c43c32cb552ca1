/*
 * Lists the user's comments under two tabs, received and sent, from the "mycomments" action.
 * onCreate sets the action, member id, token and page "1", then loads the received list.
 * loadReceiveComments and loadSendComments store the list type and request a page with their own
 * callbacks; loadNextPage and loadFirstPage resend the stored listType and pageNumber with two
 * further callbacks, so the last tab chosen decides what those fetch. Every request passes through
 * createParams and DeviceInfoLogger.reportDeviceInfo, and each callback holds this activity.
 */
package com.zenlenor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.MessageAdapter;
import com.zenlenor.model.CommentItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener {
	
	ListView listView;
	//下拉刷新
	PullToRefreshListView pullListView;

	String sortOrder;
	String pageNumber;
	/**
	 * The list object is emptied in place on each tab switch and never replaced in this class.
	 */
	List<CommentItem> items = new ArrayList<CommentItem>();
	MessageAdapter commentAdapter;
	private RelativeLayout titleLayout;
	private ImageView leftBackButton;
	private ImageView searchButton;
	private TextView titleText;
	//收到点评
	private TextView receiveText;
	private TextView receiveLine;
	//发出点评
	private TextView sendText;
	private TextView sendLine;
	//收到点评
	private RelativeLayout receiveTab;
	//发出点评
	private RelativeLayout sendTab;
	
	//请求参数
	private String actionName;
	String keyword;
	
	/**
	 * Starts at 1 while onCreate loads the received list, so a received-tab click is ignored only
	 * if its tag parses to 1.
	 */
	int currentTab = 1;
	
	//我的点评下的收到点评
	private void loadReceiveComments(String listType) {
		//底部加载更多控件可见
		pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();
		// Stored in the field so the paging methods below can repeat the same list type without
		// being passed it.
		this.listType = listType;
		RequestParams params = createParams(actionName);
		params.put("listtype", this.listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		// The two tab loaders differ only in the list type and this callback; the sent list uses
		// CommentFirstPageWithLinkHandler.
		DeviceInfoLogger.reportDeviceInfo(params, new CommentFirstPageHandler(this));
	}
	//我的点评下的发出点评
	private void loadSendComments(String listType) {
		//底部加载更多控件可见
		pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();
		this.listType = listType;
		RequestParams params = createParams(actionName);
		params.put("listtype", this.listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		DeviceInfoLogger.reportDeviceInfo(params, new CommentFirstPageWithLinkHandler(this));
	}
	
	//列表类型
	private String listType;
	//初始化显示ui
	private void initViews() {
		leftBackButton = (ImageView)findViewById(R.id.title_leftback);
		leftBackButton.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchButton = (ImageView)findViewById(R.id.title_search);
		titleText = (TextView)findViewById(R.id.title_title);
		titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		searchButton.setVisibility(View.GONE);
		titleText.setText("我的点评");
		titleText.setTextColor(getResources().getColor(R.color.black));
		//收到的点评
		receiveTab = (RelativeLayout)findViewById(R.id.mycommend_receive);
		receiveText = (TextView)findViewById(R.id.mycommend_receive_text);
		receiveLine = (TextView)findViewById(R.id.mycommend_receive_line);
		//发出点评
		sendTab = (RelativeLayout)findViewById(R.id.mycommend_send);
		sendText = (TextView)findViewById(R.id.mycommend_send_text);
		sendLine = (TextView)findViewById(R.id.mycommend_send_line);
		//下拉刷新view
		pullListView = (PullToRefreshListView)findViewById(R.id.mycommend_list);
		listView = pullListView.getRefreshableView();
		//底部加载更多控件可见
		pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		//设置滑动监听
		pullListView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}
	//按当前列表类型和页码加载点评
	final void loadNextPage() {
		showLoading();
		prepareRequest();
		RequestParams params = createParams(actionName);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		DeviceInfoLogger.reportDeviceInfo(params, new CommentMorePageHandler(this));
	}
	//按当前列表类型和页码加载点评
	final void loadFirstPage() {
		showLoading();
		prepareRequest();
		RequestParams params = createParams(actionName);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		DeviceInfoLogger.reportDeviceInfo(params, new CommentMorePageWithLinkHandler(this));
	}
	@Override
    public void onClick(View v) {
		String tab;
    	switch(v.getId()) {
    	//收到点评
    	case R.id.mycommend_receive:
    		// A missing or non-numeric tag makes the cast or parseInt throw.
    		tab = (String)v.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
    			receiveText.setTextColor(Color.rgb(249, 170,51));
            	receiveLine.setBackgroundColor(Color.rgb(249, 170,51));
            	sendText.setTextColor(getResources().getColor(R.color.textcolor));
            	sendLine.setBackgroundColor(-1);
            	// The list is emptied and the page reset before the request, so the new tab starts
            	// from page "1" with nothing left from the old one.
            	items.removeAll(items);
            	pageNumber = "1";
            	//先调用方法loadReceiveComments，加载数据到adapter
            	loadReceiveComments("receive");
            	// currentTab changes only after a different tab is loaded, so repeat clicks on the
            	// active tab send nothing.
            	currentTab = Integer.parseInt(tab);
    		}
        	break;
        //发出点评
    	case R.id.mycommend_send:
    		tab = (String)v.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
            	receiveText.setTextColor(getResources().getColor(R.color.textcolor));
            	receiveLine.setBackgroundColor(-1);
            	sendText.setTextColor(Color.rgb(249, 170,51));
            	sendLine.setBackgroundColor(Color.rgb(249, 170,51));
            	items.removeAll(items);
            	pageNumber = "1";
            	loadSendComments("send");
            	currentTab = Integer.parseInt(tab);
    		}
        	break;  
    	case R.id.title_leftback:
    		// The back arrow only finishes; unlike the friends screen, no result is set.
    		finish();
    		break;
    	}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycommend);
        initViews();
        // actionName, userId, userToken and pageNumber must all be set before the first load below;
        // initViews runs earlier and sends nothing.
        actionName = "mycomments";
        userId = getMemberId();
		userToken = getUserToken();
        pageNumber = "1";
        leftBackButton.setOnClickListener(this);
        receiveTab.setOnClickListener(this);
        sendTab.setOnClickListener(this);
        // The first load uses "receive", matching the received tab styled in the layout and
        // currentTab 1.
        loadReceiveComments("receive");
    }
}
