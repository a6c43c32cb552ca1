/*
 * Requests per-team work information and hands the reply to YesterdayHomeworkHandler, which
 * receives this activity. onCreate binds the title bar and list, sets the action, reads the teamid
 * extra and asks for page 1. The back button closes the screen.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class YesterdayHomeworkActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleText;
	/**
	 * Package-visible and not filled in this class, so code that receives this activity can add
	 * rows to it.
	 */
	LinearLayout listLayout;

	private String action;

	private String teamId;
	private String page;


	/**
	 * Created with this activity and not attached to any view in this class.
	 */
	View.OnClickListener itemClickListener = new OpenTutorProfileListener(this);


	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);


		searchButton.setVisibility(View.GONE);
		titleText.setText("昨日任务完成情况");
		listLayout = (LinearLayout) findViewById(R.id.yestedayhomework_list);



	}

	/**
	 * createParams reads action, so action must be set before this runs; onCreate assigns it
	 * first.
	 */
	private void loadHomework() {

		prepareRequest();
		showLoading();

		com.loopj.android.http.RequestParams params = createParams(action);

		params.put("teamid", teamId);
		params.put("page", page);

		DeviceInfoLogger.reportDeviceInfo(params, new YesterdayHomeworkHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yesterdayhomework);

		bindViews();

		action = "groupuserworkinfo";
		// Both return values are discarded here.
		getMemberId();
		getUserToken();

		teamId = getIntent().getStringExtra("teamid");


		// page is kept as a string and is always "1" in this class.
		page = 1 + "";
		loadHomework();

		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;

		default:
			break;
		}
	}

}
