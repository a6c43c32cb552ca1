/*
 * Lists the user's practice tests for one resource, whose ID arrives as the "resid" intent extra.
 * onCreate binds the views, fills the login fields, reads resId and calls loadTests. loadTests
 * sends "mytestsoftask" with resid and page through a NotesListHandler. A RESULT_OK return for
 * request code 1 clears testLayout and loads again. The back button and the back key both finish
 * with RESULT_OK.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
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

public class MyNotesActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackIcon, searchIcon;
	ImageView decorIcon;
	private TextView titleText;
	TextView moreText;
	
	private RelativeLayout titleLayout;
	LinearLayout testLayout;
	/**
	 * page starts at "1" when the activity is constructed, and this class never changes it.
	 */
	String requestName, page = "1"; //请求名称
	private String resId;
	String extraName, extraValue, pageSize; //额外参数
	
	//播放
	MediaPlayer mediaPlayer;
	String mp3Url;
	
	//条目点击事件监听器
	View.OnClickListener itemClickListener = new MyNotesItemClickListener(this);
	//监听回调
	View.OnClickListener moreClickListener = new NotePlayClickListener(this);
	
	/**
	 * 通过ID获取控件
	 */
	private void initViews(){
		titleLayout = (RelativeLayout)this.findViewById(R.id.layout_title);
		leftBackIcon = (ImageView)this.findViewById(R.id.title_leftback);
		searchIcon = (ImageView)this.findViewById(R.id.title_search);
		titleText = (TextView)this.findViewById(R.id.title_title);
		
		//隐藏一些控件
		searchIcon.setVisibility(View.GONE);
		titleText.setText("练习记录");
		
		//获取其他控件
		testLayout = (LinearLayout)this.findViewById(R.id.mytest);
		moreText = (TextView)this.findViewById(R.id.mytest_more);
	}
	
	/**
	 * 加载我的测试
	 */
	final void loadTests(){
		showLoading();
		prepareRequest();
		requestName = "mytestsoftask";
		RequestParams rp = createParams(requestName);
		// resId is null if the launching intent had no "resid" extra, and it is sent as it stands.
		rp.put("resid", resId);
		rp.put("page", page);
		DeviceInfoLogger.sendRequest(rp, new NotesListHandler(this));
	}
	
	/**
	 * Activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			// Rows are removed first, so the reload replaces the list instead of appending to it.
			testLayout.removeAllViews();
			this.loadTests();
		}
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_leftback://返回键
			Intent intent = this.getIntent();
			// The back button adds isSaved true before returning. The back key returns the
			// launching intent without adding that extra.
			intent.putExtra("isSaved", true);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_mynote);
		
		initViews();
		
		userId = getMemberId();
		userToken = getUserToken();
		
		//获取传递过来的资源ID
		resId = this.getIntent().getStringExtra("resid");
		
		//按应用类型设置标题背景
		if(MyApplication.appFlavor.equals("xiezuo"))
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		
		//获取我的测试
		this.loadTests();
		
		//设置点击监听
		leftBackIcon.setOnClickListener(this);
	}
	
	/** 
	 * 监听Back键 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(Activity.RESULT_OK, this.getIntent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	};
}
