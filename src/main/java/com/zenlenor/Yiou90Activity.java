/*
 * Loads a home screen and hands the reply to Yiou90HomeHandler, which receives this activity.
 * onCreate binds the views and stores the current member id in homeTarget. It then picks the title
 * bar background from MyApplication.appFlavor and sends the request. The back button and the back
 * key share one exit rule. If getMemberId() still equals homeTarget, the screen just finishes.
 * Otherwise it opens TestCenterActivity with CLEAR_TOP and then finishes.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class Yiou90Activity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleText;
	LinearLayout listLayout;
	private RelativeLayout titleLayout;

	private String action;

	/**
	 * The member id captured in onCreate, compared on exit to tell whether getMemberId() now
	 * returns a different value.
	 */
	private String homeTarget;

	TextView momText;
	TextView sonText;


	/**
	 * Created with this activity and not attached in this class; like listLayout, momText and
	 * sonText, it is package-visible for the code that fills the list.
	 */
	View.OnClickListener clickListener = new Yiou90ItemClickListener(this);



	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

		searchButton.setVisibility(View.GONE);
		titleText.setText("启航90题");
		listLayout = (LinearLayout) findViewById(R.id.yiou90_list);
		momText = (TextView) findViewById(R.id.yiou90_mom);

		sonText = (TextView) findViewById(R.id.yiou90_son);

	}

	private void loadContent() {

		prepareRequest();
		showLoading();

		com.loopj.android.http.RequestParams params = createParams(action);

		DeviceInfoLogger.reportDeviceInfo(params, new Yiou90HomeHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fsat180);

		bindViews();

		action = "yeeaoo90home";
		homeTarget = getMemberId();
		getUserToken();


		// Only the "xiezuo" flavor gets the dibudaohang background; every other flavor gets
		// bottom_bg.
		if (MyApplication.appFlavor
				.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		} else {
			titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		}

		loadContent();

		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			// A changed member id sends the user to TestCenterActivity, and CLEAR_TOP removes the
			// activities above an existing instance of it.
			if (homeTarget.equals(getMemberId())) {
				finish();
			} else {
				Intent intent = new Intent(this, TestCenterActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// super.onKeyDown is still called for every key, back included, after this branch.
			if (homeTarget.equals(getMemberId())) {
				finish();
			} else {
				Intent intent = new Intent(this, TestCenterActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
