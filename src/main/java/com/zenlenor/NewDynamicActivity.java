/*
 * Shows a paged feed of recent activity from the "lastdynamic" request. A header line is built
 * from the "testednum" intent extra. onCreate sets the user fields and page 1, calls loadDynamics,
 * and registers NewDynamicRefreshListener for pull-down refresh. Responses are passed to
 * NewDynamicResponseHandler, which is given this activity.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.tools.DeviceInfoLogger;

public class NewDynamicActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftBackIcon, searchIcon;
	private TextView titleText, numText;
	TextView moreText;
	View.OnClickListener clickListener = new DynamicItemClickListener2(this);
	private String requestType;
	String pageNumber, extraText;
	LinearLayout dynamicList;
	PullToRefreshScrollView refreshScrollView;

	private void bindViews() {
		leftBackIcon = findViewById(R.id.title_leftback);
		searchIcon = findViewById(R.id.title_search);
		titleText = findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("最新动态");
		
		moreText = findViewById(R.id.newdanamic_more);
		dynamicList = findViewById(R.id.newdynamic_list);
		numText = findViewById(R.id.newdynamic_num);
		// If the "testednum" extra is absent, getStringExtra returns null and string concatenation
		// shows the word "null" in this header.
		numText.setText("有" + getIntent().getStringExtra("testednum") + "人正在练习");
		refreshScrollView = findViewById(R.id.newdynamic_scrollview);
	}

	/**
	 * Sets the request type on each call and sends only the current page beyond the base
	 * parameters.
	 */
	final void loadDynamics() {
		prepareRequest();
		showLoading();
		requestType = "lastdynamic";
		RequestParams requestParams = createParams(requestType);
		requestParams.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new NewDynamicResponseHandler(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newdynamic);
		bindViews();

		userId = getMemberId();
		userToken = getUserToken();
		// Paging starts at "1"; loadDynamics reads pageNumber when it builds the request.
		pageNumber = "1";
		getIntent().getStringExtra("teamid");
		loadDynamics();
		leftBackIcon.setOnClickListener(this);
		// Pull-down mode makes the refresh gesture start at the top of the feed.
		refreshScrollView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		refreshScrollView.setOnRefreshListener(new NewDynamicRefreshListener(this));

	}
}
