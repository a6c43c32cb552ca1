/*
 * Shows the user's messages in three tabs, private letters, system comments and system messages,
 * all drawn into listLayout. onCreate loads letters when getMemberId() is not "0"; otherwise it
 * opens LoginActivity with request code 1, and onActivityResult reloads letters when that login
 * returns RESULT_OK. loadLetters sends "mymessages" with page. loadCommends and loadSystemMessages
 * send "viewmessage" with a pid built from a prefix and userId, and each uses its own response
 * handler. Tab clicks recolor the strip, reset the more button and the count, clear the list and
 * load page "1". Both back paths return RESULT_OK with isOneReceiver false.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class MyMsgActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackIcon, searchIcon;
	ImageView letterImage, commendImage, systemImage;
	private TextView titleText, letterText, letterLine, commendText, commendLine, systemText, systemLine;
	TextView moreText, numText; //更多按钮，消息数量
	
	private RelativeLayout titleLayout, letterLayout, commendLayout, systemLayout;
	LinearLayout listLayout;
	/**
	 * Declared private here, so the pid strings in this class read this field and not any userId
	 * inherited from BaseActivity.
	 */
	private String requestName, userId; //请求名称，用户ID
	String page, extraValue; //当前页码，额外的信息
	int extraIndex, extraCount; //额外的参数
	
	//监听回调
	private int currentTab = 1;
	View.OnClickListener firstTabListener = new MyMsgDetailClickListener(this);
	View.OnClickListener secondTabListener = new MsgLinkClickListener(this);
	
	/**
	 * 通过ID获取控件
	 */
	private void initViews(){
		leftBackIcon = (ImageView)this.findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = (ImageView)this.findViewById(R.id.title_search);
		titleText = (TextView)this.findViewById(R.id.title_title);
		titleLayout = (RelativeLayout)this.findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		
		//隐藏一些控件
		searchIcon.setVisibility(View.GONE);
		titleText.setText("我的消息");
		titleText.setTextColor(this.getResources().getColor(R.color.black));
		
		//获取其他控件
		letterLayout = (RelativeLayout)this.findViewById(R.id.mymsg_letter);
		letterText = (TextView)this.findViewById(R.id.mymsg_letter_text);
		letterLine = (TextView)this.findViewById(R.id.mymsg_letter_line);
		commendLayout = (RelativeLayout)this.findViewById(R.id.mymsg_commend);
		commendText = (TextView)this.findViewById(R.id.mymsg_commend_text);
		commendLine = (TextView)this.findViewById(R.id.mymsg_commend_line);
		systemLayout = (RelativeLayout)this.findViewById(R.id.mymsg_system);
		systemText = (TextView)this.findViewById(R.id.mymsg_system_text);
		systemLine = (TextView)this.findViewById(R.id.mymsg_system_line);
		commendImage = (ImageView)this.findViewById(R.id.mymsg_commend_image);
		systemImage = (ImageView)this.findViewById(R.id.mymsg_system_image);
		listLayout = (LinearLayout)this.findViewById(R.id.mymsg_list);
		moreText = (TextView)this.findViewById(R.id.mymsg_more);
		numText = (TextView)this.findViewById(R.id.mymsg_num);
	}
	
	/**
	 * 加载私信列表
	 */
	final void loadLetters(){
		showLoading();
		prepareRequest();
		requestName = "mymessages";
		RequestParams rp = createParams(requestName);
		rp.put("page", page);
		DeviceInfoLogger.sendRequest(rp, new MyMsgResponseHandler(this));
	}
	
	/**
	 * 加载系统评论列表
	 */
	final void loadCommends(){
		showLoading();
		prepareRequest();
		requestName = "viewmessage";
		// Example: with userId "123" the pid is "9-123", and loadSystemMessages builds "8-123" the
		// same way. If userId were still unset, Java string concatenation would end the pid in
		// "null".
		String pid = "9-" + userId;
		RequestParams rp = createParams(requestName);
		rp.put("pid", pid);
		rp.put("page", page);
		DeviceInfoLogger.sendRequest(rp, new CommentResponseHandler(this));
	}
	
	/**
	 * 加载系统消息列表
	 */
	final void loadSystemMessages(){
		showLoading();
		prepareRequest();
		requestName = "viewmessage";
		String pid = "8-" + userId;
		RequestParams rp = createParams(requestName);
		rp.put("pid", pid);
		rp.put("page", page);
		DeviceInfoLogger.sendRequest(rp, new SystemMsgResponseHandler(this));
	}
	
	/**
	 * Activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 is handled, which is the login launched from onCreate. Any other
		// code, or a login that does not return RESULT_OK, leaves the list as it is.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			userId = getMemberId();
			// A missing isSend extra defaults to true, so a successful return without it still
			// clears the list and reloads the letters.
			boolean isSend = data.getBooleanExtra("isSend", true);
			if(isSend){
				listLayout.removeAllViews();
				this.loadLetters();
			}
		}
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mymsg_letter://私信
			String tagA = (String)v.getTag();
			// A tap on the tab already shown returns here without reloading; currentTab starts at
			// 1, and tags must be numeric strings for parseInt.
			if(Integer.parseInt(tagA) == currentTab) return;
			
			letterText.setTextColor(Color.rgb(249, 170, 51));
			letterLine.setBackgroundColor(Color.rgb(249, 170, 51));
			commendText.setTextColor(this.getResources().getColor(R.color.textcolor));
			commendLine.setBackgroundColor(Color.WHITE);
			systemText.setTextColor(this.getResources().getColor(R.color.textcolor));
			systemLine.setBackgroundColor(Color.WHITE);
			// The more button gets its default label back and is hidden, and numText is hidden
			// too, so the previous tab's button and count do not carry over.
			moreText.setText("加载更多");
			moreText.setVisibility(View.GONE);
			numText.setVisibility(View.GONE);
			listLayout.removeAllViews();
			
			page = "1";
			loadLetters();
			currentTab = Integer.parseInt(tagA);
			break;
		case R.id.mymsg_commend://系统评论
			String tagB = (String)v.getTag();
			if(Integer.parseInt(tagB) == currentTab) return;
			
			letterText.setTextColor(this.getResources().getColor(R.color.textcolor));
			letterLine.setBackgroundColor(Color.WHITE);
			commendText.setTextColor(Color.rgb(249, 170, 51));
			commendLine.setBackgroundColor(Color.rgb(249, 170, 51));
			systemText.setTextColor(this.getResources().getColor(R.color.textcolor));
			systemLine.setBackgroundColor(Color.WHITE);
			// Opening the comments tab hides commendImage; the system tab hides systemImage in the
			// same way.
			commendImage.setVisibility(View.GONE);
			moreText.setText("加载更多");
			moreText.setVisibility(View.GONE);
			numText.setVisibility(View.GONE);
			listLayout.removeAllViews();
			
			page = "1";
			loadCommends();
			// currentTab changes only after the request has started, so the check above compared
			// against the previous tab.
			currentTab = Integer.parseInt(tagB);
			break;
		case R.id.mymsg_system://系统消息
			String tagC = (String)v.getTag();
			if(Integer.parseInt(tagC) == currentTab) return;
			
			letterText.setTextColor(this.getResources().getColor(R.color.textcolor));
			letterLine.setBackgroundColor(Color.WHITE);
			commendText.setTextColor(this.getResources().getColor(R.color.textcolor));
			commendLine.setBackgroundColor(Color.WHITE);
			systemText.setTextColor(Color.rgb(249, 170, 51));
			systemLine.setBackgroundColor(Color.rgb(249, 170, 51));
			systemImage.setVisibility(View.GONE);
			moreText.setText("加载更多");
			moreText.setVisibility(View.GONE);
			numText.setVisibility(View.GONE);
			listLayout.removeAllViews();
			
			page = "1";
			loadSystemMessages();
			currentTab = Integer.parseInt(tagC);
			break;
		case R.id.title_leftback://返回键
			Intent intent = this.getIntent();
			// The back button and the back key both put isOneReceiver false on the launching
			// intent and return it with RESULT_OK, so the caller gets the same result either way.
			intent.putExtra("isOneReceiver", false);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_mymsg);
		
		initViews();
		
		requestName = "mymessages";
		// userId is read here and again after the login that request code 1 returns from. The
		// later pid values use this value.
		userId = getMemberId();
		
		//未登录则先跳转登录页，否则加载私信
		page = "1";
		// Login is launched with request code 1, which is the code onActivityResult checks. The
		// listeners below are attached whether or not login was needed.
		if(getMemberId().equals("0"))
			this.startActivityForResult(new Intent(this, LoginActivity.class), 1);
		else
			this.loadLetters();
		leftBackIcon.setOnClickListener(this);
		letterLayout.setOnClickListener(this);
		commendLayout.setOnClickListener(this);
		systemLayout.setOnClickListener(this);
	}
	
	/** 
	 * 监听Back键 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = this.getIntent();
			intent.putExtra("isOneReceiver", false);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
