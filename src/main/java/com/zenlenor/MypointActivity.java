/*
 * Shows the user's two point balances and links to two activities that earn them. onCreate binds
 * views, stores the member id and token, and attaches the click handlers. loadPoints runs in
 * onResume rather than onCreate. The balances are therefore requested again each time the screen
 * returns to the foreground, including after either linked activity closes.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class MypointActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftBackIcon, searchIcon;
	private TextView titleText;
	/**
	 * Filled outside this class, presumably by MypointResponseHandler, which receives the
	 * activity.
	 */
	TextView xPointsText, yPointsText;
	private Button getYButton, getXButton;
	private String requestKey;
	private RelativeLayout titleLayout;

	private void bindViews() {
		leftBackIcon = findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = findViewById(R.id.title_search);
		titleText = findViewById(R.id.title_title);
		titleLayout = findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("我的积分");
		titleText.setTextColor(getResources().getColor(R.color.black));

		yPointsText = findViewById(R.id.mypoints_y);
		xPointsText = findViewById(R.id.mypoints_x);

		getXButton = findViewById(R.id.mypoint_getx);
		getYButton = findViewById(R.id.mypoint_gety);

	}

	/**
	 * Sends the "home" request with only the parameters from createParams and hands the result to
	 * MypointResponseHandler.
	 */
	private void loadPoints() {
		prepareRequest();
		showLoading();
		requestKey = "home";
		RequestParams requestParams = createParams(requestKey);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new MypointResponseHandler(this));

	}

	/**
	 * Only delegates to the superclass; the refresh after returning from the request-code 1 and 2
	 * activities comes from onResume.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.mypoint_getx:
			Intent xIntent = new Intent(this, MakeYbiActivity.class);
			startActivityForResult(xIntent, 1);
			break;
		case R.id.mypoint_gety:
			Intent yIntent = new Intent(this, GetYbActivity.class);
			startActivityForResult(yIntent, 2);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mypoints);
		bindViews();
		// Set in onCreate, which always runs before onResume, so loadPoints never sees these
		// fields unset.
		userId = getMemberId();
		userToken = getUserToken();
		leftBackIcon.setOnClickListener(this);
		getXButton.setOnClickListener(this);
		getYButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPoints();
	}

}
