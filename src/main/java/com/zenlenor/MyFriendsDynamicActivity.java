/*
 * Shows a feed of friends' activity with three filter tabs and a header giving the friend count.
 * onCreate binds the views, fills the login fields and loads the "all" feed. Each tab click
 * recolors the tab strip, sets page back to "1", empties listLayout and calls loadDynamics again.
 * loadDynamics turns the current requestName, dynamicType and page into request parameters and
 * hands them to DeviceInfoLogger.sendRequest with a DynamicListCallback built on this activity.
 * The non-private fields, such as page, moreText and listLayout, are reachable from package
 * classes that are given this activity.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class MyFriendsDynamicActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackIcon, searchIcon;
	private TextView titleText, allText, allLine, testedText, testedLine, commentText, commentLine, friendsNumText;
	TextView moreText;
	LinearLayout listLayout;
	private RelativeLayout friendsNumLayout, allLayout, testedLayout, commentLayout;
	private int friendsNum; //好友数量
	private String requestName, dynamicType;
	String page, extraParam;
	
	//动态条目点击事件监听类
	View.OnClickListener clickListener = new DynamicItemClickListener(this);
	
	/**
	 * 通过ID获取控件
	 */
	private void initViews(){
		leftBackIcon = (ImageView)this.findViewById(R.id.title_leftback);
		searchIcon = (ImageView)this.findViewById(R.id.title_search);
		titleText = (TextView)this.findViewById(R.id.title_title);
		
		//隐藏一些控件
		searchIcon.setVisibility(View.GONE);
		titleText.setText("好友动态");
		
		//获取其他控件
		friendsNumText = (TextView)this.findViewById(R.id.myfriendsdynamic_friendsnum_text);
		// The count comes from the launching intent's "friendsnum" extra, so without it the header
		// reads "我的好友  (0)". Tapping the header passes the same value on to MyFriendsActivity.
		friendsNum = this.getIntent().getIntExtra("friendsnum", 0);
		friendsNumText.setText("我的好友  (" + friendsNum + ")");
		friendsNumLayout = (RelativeLayout)this.findViewById(R.id.myfriendsdynamic_friendsnum);
		allLayout = (RelativeLayout)this.findViewById(R.id.myfriendsdynamic_all);
		allText = (TextView)this.findViewById(R.id.myfriendsdynamic_all_text);
		allLine = (TextView)this.findViewById(R.id.myfriendsdynamic_all_line);
		testedLayout = (RelativeLayout)this.findViewById(R.id.myfriendsdynamic_tested);
		testedText = (TextView)this.findViewById(R.id.myfriendsdynamic_tested_text);
		testedLine = (TextView)this.findViewById(R.id.myfriendsdynamic_tested_line);
		commentLayout = (RelativeLayout)this.findViewById(R.id.myfriendsdynamic_comment);
		commentText = (TextView)this.findViewById(R.id.myfriendsdynamic_comment_text);
		commentLine = (TextView)this.findViewById(R.id.myfriendsdynamic_comment_line);
		listLayout = (LinearLayout)this.findViewById(R.id.myfriendsdynamic_list);
		moreText = (TextView)this.findViewById(R.id.myfriendsdynamic_more);
	}
	
	/**
	 * 获取好友动态列表
	 */
	final void loadDynamics(){
		showLoading();
		prepareRequest();
		// dynamicType and page are read as they stand when this runs, so callers set them first;
		// every tab handler resets page to "1" before calling.
		RequestParams rp = createParams(requestName);
		rp.put("dytype", dynamicType);
		rp.put("page", page);
		DeviceInfoLogger.sendRequest(rp, new DynamicListCallback(this));
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.myfriendsdynamic_friendsnum://好友数量
			Intent intent = new Intent(this, MyFriendsActivity.class);
			intent.putExtra("friendsnum", friendsNum);
			this.startActivity(intent);
			break;
		case R.id.myfriendsdynamic_all://全部
			// The tapped tab gets text color #f9aa33 and its underline, and the other two get
			// #4c5466 and lose theirs, so after any of the three tab clicks exactly one tab looks
			// selected.
			allText.setTextColor(Color.parseColor("#f9aa33"));
			allLine.setVisibility(View.VISIBLE);
			testedText.setTextColor(Color.parseColor("#4c5466"));
			testedLine.setVisibility(View.GONE);
			commentText.setTextColor(Color.parseColor("#4c5466"));
			commentLine.setVisibility(View.GONE);
			
			//加载数据
			requestName = "myfrienddynamic";
			dynamicType = "all";
			page = "1";
			moreText.setVisibility(View.GONE);
			// Old rows are removed before page 1 is requested, so the new filter's results do not
			// append to the previous tab's list.
			listLayout.removeAllViews();
			loadDynamics();
			break;
		case R.id.myfriendsdynamic_tested://做题了
			allText.setTextColor(Color.parseColor("#4c5466"));
			allLine.setVisibility(View.GONE);
			testedText.setTextColor(Color.parseColor("#f9aa33"));
			testedLine.setVisibility(View.VISIBLE);
			commentText.setTextColor(Color.parseColor("#4c5466"));
			commentLine.setVisibility(View.GONE);
			
			//加载数据
			requestName = "myfrienddynamic";
			// This tab sends dytype "share"; the only dytype values this class sends are "all",
			// "share" and "comment".
			dynamicType = "share";
			page = "1";
			moreText.setVisibility(View.GONE);
			listLayout.removeAllViews();
			loadDynamics();
			break;
		case R.id.myfriendsdynamic_comment://评论了
			allText.setTextColor(Color.parseColor("#4c5466"));
			allLine.setVisibility(View.GONE);
			testedText.setTextColor(Color.parseColor("#4c5466"));
			testedLine.setVisibility(View.GONE);
			commentText.setTextColor(Color.parseColor("#f9aa33"));
			commentLine.setVisibility(View.VISIBLE);
			
			//加载数据
			requestName = "myfrienddynamic";
			dynamicType = "comment";
			page = "1";
			moreText.setVisibility(View.GONE);
			listLayout.removeAllViews();
			loadDynamics();
			break;
		case R.id.title_leftback://返回键
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_myfriendsdynamic);
		
		initViews();
		
		requestName = "myfrienddynamic";
		// The login fields inherited from BaseActivity are filled before loadDynamics builds the
		// first request's parameters.
		userId = getMemberId();
		userToken = getUserToken();
		
		//获取动态列表
		dynamicType = "all";
		page = "1";
		loadDynamics();
		
		//设置点击监听
		leftBackIcon.setOnClickListener(this);
		friendsNumLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		testedLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
	}
}
