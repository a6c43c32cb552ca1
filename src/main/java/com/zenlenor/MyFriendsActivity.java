/*
 * Shows two lists of users, those the member follows ("myfollows") and those following the member
 * ("myfans"), loaded one page at a time into a LinearLayout container. listAction picks the list
 * and pageNumber the page; loadFriends sends both through createParams and
 * DeviceInfoLogger.reportDeviceInfo to FriendsListCallback, while followUser sends a "dofollow"
 * request built from targetUserId and followType to FollowResponseHandler. A tab click restyles
 * both tabs, resets paging and the load-more text, clears the container and reloads. The dynamics
 * button opens MyFriendsDynamicActivity with the friend count received from the launching intent.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener{
	
	private int currentTab = 1;
    //当前登录用户ID
    private String currentUserId;
    //目标用户ID
    String targetUserId;
	private RelativeLayout titleLayout;
	private ImageView leftBackButton;
	private ImageView searchButton;
	//动态信息按钮
	private ImageView dynamicButton;
	//新动态提示
	ImageView newDynamicIcon;
	private TextView titleText;
	//我观察的用户
	private TextView myViewText;
	private TextView myViewLine;
	//观察我的用户
	private TextView myFanText;
	private TextView myFanLine;

    /**
     * Null until initViews opens the "clickstate" file.
     */
    private SharedPreferences prefs = null;
    /**
     * Opened once in initViews; Android writes its changes to the file only after commit or apply.
     */
    SharedPreferences.Editor prefsEditor;
	//当前页数
	String pageNumber;
	//切换 关注or取消
	String followType;
	//加载更多
	TextView loadMoreText;
	//我的观察tab
	private RelativeLayout myViewTab;
	//我的粉丝tab
	private RelativeLayout myFanTab;
	//好友的容器
	LinearLayout friendsList;
	//接口名称
	private String listAction;
	String sortKey;
	
	//好友数
	private int friendsCount;
	private void initViews() {
        prefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

		leftBackButton = (ImageView)findViewById(R.id.title_leftback);
		leftBackButton.setImageResource(R.drawable.questionbank_leftbackicon_black2x);

		searchButton = (ImageView)findViewById(R.id.title_search);
		searchButton.setVisibility(View.GONE);
		titleText = (TextView)findViewById(R.id.title_title);
		titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		titleText.setText("我的好友");
	    titleText.setTextColor(getResources().getColor(R.color.black));
	    //动态关联动态展示
	    dynamicButton = (ImageView)findViewById(R.id.myfriends_dynamic);
	    newDynamicIcon = (ImageView)findViewById(R.id.myfriends_newdynamic);
        Intent intent = this.getIntent();
        // Defaults to 0 when the launching intent has no "friendsnum" extra; the value is passed
        // on unchanged to the dynamics screen.
        friendsCount = intent.getIntExtra("friendsnum", 0);
	    myViewTab = (RelativeLayout)findViewById(R.id.myfriends_myview);
	    myViewText = (TextView)findViewById(R.id.myfriends_myview_text);
	    myViewLine = (TextView)findViewById(R.id.myfriends_myview_line);
	    //我的粉丝
	    myFanTab = (RelativeLayout)findViewById(R.id.myfriends_myfan);
	    myFanText = (TextView)findViewById(R.id.myfriends_myfan_text);
	    myFanLine = (TextView)findViewById(R.id.myfriends_myfan_line);
	    //好友的列表
	    friendsList = (LinearLayout)findViewById(R.id.myfriends_list);
	    loadMoreText = (TextView)findViewById(R.id.myfriends_more);
	}
	//监听回调接口（观察action or 取消action）
	View.OnClickListener tabClickListener = new FriendTutorClickListener(this);
	//关注或取消用户
	View.OnClickListener actionClickListener = new FollowToggleListener(this);
	//加载好友数据
	final void loadFriends() {
		showLoading();
		prepareRequest();
		RequestParams params = createParams(listAction);
		params.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(params, new FriendsListCallback(this));
	}
	//关注or取消 操作服务端
	final void followUser() {
		showLoading();
		prepareRequest();
		// The action name is fixed here rather than taken from listAction, so a follow request
		// does not change which list is shown.
		RequestParams params = createParams("dofollow");
		params.put("fmid", targetUserId);
		params.put("type", followType);
		DeviceInfoLogger.reportDeviceInfo(params, new FollowResponseHandler(this));
	}
	//点击button事件
	@Override
    public void onClick(View v) {
    	String tab;
    	switch(v.getId()) {
        case R.id.myfriends_dynamic:
        	//准备跳转到我的动态信息页面 MyFriendsDynamicActivity
            Intent i_dynamic = new Intent(MyFriendsActivity.this, MyFriendsDynamicActivity.class);
            //动态信息页面需要展示好友数量
            i_dynamic.putExtra("friendsnum", friendsCount);
            //移除更新标记，并跳转至动态页面
            newDynamicIcon.setVisibility(View.GONE);
            startActivity(i_dynamic);
            break;
        case R.id.myfriends_myview:
    		tab = (String)v.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
				//设置我的观察样式
        		myViewText.setTextColor(Color.parseColor("#f9aa33"));
				//显示标志图片
				myViewLine.setVisibility(View.VISIBLE);
				//设置我的粉丝样式
        		myFanText.setTextColor(Color.parseColor("#4c5466"));
        		myFanLine.setVisibility(View.GONE);
        		//请求数据的action名称
            	listAction = "myfollows" ;
            	pageNumber = "1";
				//设置加载更多时的可见和文字描述
            	loadMoreText.setVisibility(View.GONE);
            	loadMoreText.setText("加载更多");
				//清除容器中子view
				friendsList.removeAllViews();
				//加载数据
            	loadFriends();
            	// currentTab changes only after a different tab is loaded, so repeat clicks on the
            	// active tab send nothing.
            	currentTab = Integer.parseInt(tab);
    		}
        	break;
    	//我的粉丝
    	case R.id.myfriends_myfan:
    		tab = (String)v.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
				//设置我的粉丝样式
        		myFanText.setTextColor(Color.parseColor("#f9aa33"));
        		myFanLine.setVisibility(View.VISIBLE);
        		myViewText.setTextColor(Color.parseColor("#4c5466"));
				//不可见
        		myViewLine.setVisibility(View.GONE);
            	listAction = "myfans";
            	pageNumber = "1";
            	loadMoreText.setVisibility(View.GONE);
            	loadMoreText.setText("加载更多");
				//清除容器中子view
            	friendsList.removeAllViews();
            	loadFriends();
            	currentTab = Integer.parseInt(tab);
    		}
        	break;
        case R.id.title_leftback:
        	// currentUserId is taken from getMemberId in onCreate; when the two still match the
        	// screen just closes, otherwise it returns RESULT_OK with the launching intent.
        	if ( currentUserId.equals(getMemberId()) ) {
                finish();
			}
            else {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        	break;
    	}
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myfriends);
        initViews();
        // The screen opens on the followed-users list at page "1", loaded before the click
        // listeners are attached.
        listAction = "myfollows";
		currentUserId = getMemberId();
		userToken = getUserToken();
        pageNumber = "1";
		loadFriends();

		//设置点击监听
		leftBackButton.setOnClickListener(this);
		dynamicButton.setOnClickListener(this);
		myViewTab.setOnClickListener(this);
		myFanTab.setOnClickListener(this);
    }


}
