/*
 * Entry screen for the writing topics, with four tappable sections. Each section opens
 * Yiou90TopicActivity with its own part value and the same topics action, or opens LoginActivity
 * when the member id is "0". onCreate binds the views, fixes the count label to 60 and requests
 * statistics. WritingHomeHandler receives this activity and handles the statistics reply. The back
 * button and back key use the same homeTarget exit rule as the other home screens.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class YiouWriting40Activity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private ImageView searchButton;
	TextView titleText;
	TextView momText;
	private LinearLayout independentTopicLayout;
	private LinearLayout independentAskLayout;
	private LinearLayout comprehensiveTopicLayout;
	private LinearLayout comprehensiveAskLayout;
	private String action;
	private String homeTarget;
	/**
	 * These count views are package-visible and never set in this class.
	 */
	TextView independentNumText;
	TextView independentTopicNumText;
	TextView independentAskNumText;
	TextView comprehensiveNumText;
	TextView comprehensiveTopicNumText;
	TextView comprehensiveAskNumText;

	/**
	 * The hexinNum extra is read and then always replaced by "60", so the extra never reaches the
	 * screen.
	 */
	private String hexinNum;

	/**
	 * A member id of "0" counts as logged out and leads to LoginActivity; any other id opens the
	 * topic list with the given part and action.
	 */
	private void openTopicList(String part, String action) {


		if (getMemberId().equals("0")) {
			startActivity(new Intent(YiouWriting40Activity.this, LoginActivity.class));
		} else {
			Intent i = new Intent(YiouWriting40Activity.this,
					Yiou90TopicActivity.class);
			Log.i("part", part);
			i.putExtra("part", part);
			i.putExtra("action", action);
			// Yiou90TopicActivity keeps the passed action only under the "xiezuo" flavor; tapping
			// the independent-topic section, for example, sends part "write", which picks that
			// screen's title.
			startActivity(i);
		}
	}

	private void bindViews() {

		hexinNum = getIntent().getStringExtra("hexinNum");

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		// This screen always uses the dibudaohang background, whatever the flavor.
		titleLayout.setBackgroundResource(R.drawable.dibudaohang);

		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);

		searchButton.setVisibility(View.GONE);

		hexinNum = "60";
		// The title and label are built by concatenation around hexinNum, so both show 60.
		titleText.setText("核心" + hexinNum + "题");

		momText = (TextView) findViewById(R.id.hexin_mom);
		momText.setText("核心题"+hexinNum+"题");

		independentNumText = (TextView) findViewById(R.id.hexin_dulinum);

		independentTopicNumText = (TextView) findViewById(R.id.hexin_duli_topicnum);
		independentAskNumText = (TextView) findViewById(R.id.hexin_duli_asknum);

		comprehensiveNumText = (TextView) findViewById(R.id.hexin_zonghe_num);
		comprehensiveAskNumText = (TextView) findViewById(R.id.hexin_zonghe_asknum);
		comprehensiveTopicNumText = (TextView) findViewById(R.id.hexin_zonghe_topicnum);

		independentTopicLayout = (LinearLayout) findViewById(R.id.independentWriting_topic);
		independentAskLayout = (LinearLayout) findViewById(R.id.independentWriting_ask);
		comprehensiveTopicLayout = (LinearLayout) findViewById(R.id.comprehensiveWriting_topic);
		comprehensiveAskLayout = (LinearLayout) findViewById(R.id.comprehensiveWriting_ask);

	}

	private void loadStats() {

		prepareRequest();
		showLoading();

		// createParams runs when this is called, so action must already be set; onCreate assigns
		// it just before.
		DeviceInfoLogger.reportDeviceInfo(createParams(action), new WritingHomeHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writing180);

		bindViews();

		action = "yeeaoo40home";
		// Captured once so the exit handlers can tell whether getMemberId() later returns a
		// different id.
		homeTarget = getMemberId();
		userToken = getUserToken();

		loadStats();

		backButton.setOnClickListener(this);
		independentTopicLayout.setOnClickListener(this);
		independentAskLayout.setOnClickListener(this);
		comprehensiveTopicLayout.setOnClickListener(this);
		comprehensiveAskLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.independentWriting_topic:
			openTopicList("write", "yeeaoo40topics");
			break;
		case R.id.independentWriting_ask:
			openTopicList("write-ask", "yeeaoo40topics");
			break;
		case R.id.comprehensiveWriting_topic:
			openTopicList("z-write", "yeeaoo40topics");
			break;
		case R.id.comprehensiveWriting_ask:
			openTopicList("write-z-ask", "yeeaoo40topics");
			break;

		case R.id.title_leftback:
			// An unchanged member id just finishes; a changed one goes to TestCenterActivity with
			// CLEAR_TOP and then finishes.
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

			if (homeTarget.equals(getMemberId())) {
				finish();
			} else {
				Intent intent = new Intent(this, TestCenterActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

		}
		// super.onKeyDown is still called for every key, back included, after the branch above.
		return super.onKeyDown(keyCode, event);
	}

}
