/*
 * Shows a paged discussion list for the category id passed in the "faqcid" extra, requesting each
 * page through DeviceInfoLogger.reportDeviceInfo and handing the reply to DiscussHomeHandler.
 * pageNum, listLayout and moreView are package-private, so the handler and refresh listener
 * classes can reach them through the activity passed to them. A full reload clears listLayout and
 * resets pageNum to "1" before calling loadDiscussHome. The member id captured in onCreate is
 * compared on back to detect a login that happened while this screen was open.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.tools.DeviceInfoLogger;

/**
 * 考友讨论区
 */
public class HappyTeamsActivity extends com.zenlenor.BaseActivity implements
		OnClickListener {
	/**
	 * searchButton is reused as the publish-topic button; initViews swaps its image for the
	 * publish icon.
	 */
	private ImageView backButton, searchButton;
	private TextView titleView;
	// 获取Activity传来的数据
	private String faqCid;
	// 服务器接口
	private String requestType;
	// 进入界面时的用户mid
	private String userMid;
	// 页码
	String pageNum;
	String extra;
	// 加载更多
	TextView moreView;
	// 总的布局
	LinearLayout listLayout;
	// 滚动视图
	PullToRefreshScrollView scrollView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 comes only from starting PublishTopicActivity in onClick; a "back" extra
		// of true, which is also the default when the extra is absent, clears the rows and reloads
		// from page one.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				boolean back = intent.getBooleanExtra("back", true);
				if (back) {
					listLayout.removeAllViews();
					pageNum = "1";
					loadDiscussHome();
				}
			}
			break;
		default:
			break;
		}
	}

	private void initViews() {
		// 获取View
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		// 设值
		titleView.setText("考友讨论区");
		searchButton.setImageResource(R.drawable.publishtopic2x);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.happyteams_scrollview);
		listLayout = (LinearLayout) findViewById(R.id.happyteams_list);
		moreView = (TextView) findViewById(R.id.happyteams_more);
	}

	// 发送界面上的请求,加载这个界面上的内容
	final void loadDiscussHome() {
		prepareRequest();
		showLoading();
		requestType = "discusshome";
		RequestParams params = createParams(requestType);
		// page:页码
		params.put("page", pageNum);// 页码
		params.put("faqcid", faqCid);
		Log.i("discusshome_params", requestType + pageNum + faqCid);
		DeviceInfoLogger.reportDeviceInfo(params, new DiscussHomeHandler(this));
	}

	// <----------------------一些监听事件----------------------------->
	// 界面上的监听器
	OnClickListener clickListener = new EssenceClickListener(this);

	// <------------------------生命周期函数----------------------------->
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title
															// bar
		setContentView(R.layout.activity_happyteams);
		initViews();
		// 获取参数值
		userMid = getMemberId();
		// pageNum must be set before the first loadDiscussHome, because it is sent as the "page"
		// parameter.
		pageNum = "1";
		faqCid = getIntent().getStringExtra("faqcid");
		Log.i("topicid", faqCid);

		// 发送请求
		loadDiscussHome();
		// 设置监听器
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Only the pull-up gesture is enabled, and it is handled by HappyTeamsRefreshListener.
		scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
		scrollView.setOnRefreshListener(new HappyTeamsRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			String usermid = getMemberId();
			// When the member id differs from the one captured in onCreate, the screen broadcasts
			// "loginsuccess" and "Refresh" (with who=true) and returns RESULT_OK with login=false
			// before finishing, instead of simply closing.
			if (usermid.equals(userMid)) {
				finish();
			} else {
				Intent loginBroadcast = new Intent();
				loginBroadcast.setAction("loginsuccess");
				sendBroadcast(loginBroadcast);
				Intent refreshBroadcast = new Intent();
				refreshBroadcast.setAction("Refresh");
				refreshBroadcast.putExtra("who", true);
				sendBroadcast(refreshBroadcast);
				Intent resultIntent = getIntent();
				resultIntent.putExtra("login",  false);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			break;
		case R.id.title_search:
			String currentMid = getMemberId();
			// A member id of "0" sends the user to the login screen; only the publish screen is
			// started for a result, so only it can trigger the reload in onActivityResult.
			if (currentMid.equals("0")) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, PublishTopicActivity.class);
				startActivityForResult(intent, 1);
			}
			break;

		default:
			break;
		}
	}

}
