/*
 * Joins the user to a team. onCreate reads teamid from the Intent and sends grouppreparejoin right
 * away. The enter button then sends grouptojoin with the team id plus year, month and day. Those
 * three are filled only by onActivityResult after the exam-time view opens ExamTimeActivity with
 * request code 1, so they stay null until a date comes back. Each tips-panel button hides the
 * panel, and the OK button also opens MyListenActivity.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class JoinTeamsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftBackButton;
	TextView titleText;
	private ImageView searchIcon;
	TextView biduView;
	TextView tuiquanView;
	TextView examTimeView;
	private ImageButton enterButton;
	private String requestAction;
	RelativeLayout tipsLayout;// 提示框layout
	private Button tipsNoButton;// 提示框取消按钮
	private Button tipsOkButton;// 提示框确定按钮
	TextView tipsTextView;// 提示文字
	/**
	 * teamId comes from the "teamid" extra; the date parts are set only in onActivityResult.
	 */
	String teamId;
	String year;
	String month;
	String day;

	private void bindViews() {
		leftBackButton = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		// The title shows the "teamname" extra from the launching Intent.
		titleText.setText(getIntent().getStringExtra("teamname"));
		biduView = (TextView) findViewById(R.id.enterteams_bidu);
		tuiquanView = (TextView) findViewById(R.id.enterteams_tuiquan);
		examTimeView = (TextView) findViewById(R.id.enterteams_examtime);
		enterButton = (ImageButton) findViewById(R.id.enterteams_button);

		tipsLayout = (RelativeLayout) findViewById(R.id.enterteams_tips_layout);
		tipsNoButton = (Button) findViewById(R.id.enterteams_tips_no);
		tipsOkButton = (Button) findViewById(R.id.enterteams_tips_ok);
		tipsTextView = (TextView) findViewById(R.id.enterteams_tips_text);
	}

	/*
	 * prepare join team
	 */

	private void prepareJoin() {
		showLoading();
		prepareRequest();
		requestAction = "grouppreparejoin";
		RequestParams client = createParams(requestAction);
		// teamId is null if the launching Intent carried no "teamid" extra.
		client.put("teamid", teamId);
		DeviceInfoLogger.reportDeviceInfo(client,
				new JoinTeamsInfoHandler(this));
	}

	private void joinTeam() {
		showLoading();
		prepareRequest();
		requestAction = "grouptojoin";
		RequestParams client = createParams(requestAction);
		client.put("teamid", teamId);
		// If no date was picked, these three fields are still null when the request is built.
		client.put("year", year);
		client.put("month", month);
		client.put("day", day);
		DeviceInfoLogger.reportDeviceInfo(client, new JoinTeamRequestHandler(
				JoinTeamsActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Matches the request code passed to startActivityForResult for the exam-time view.
		case 1:
			if (resultCode == RESULT_OK) {
				String newVal = data.getStringExtra("newdate");
				examTimeView.setText(newVal);
				String val = newVal;
				// "newdate" must split on '-' into at least three parts, taken in order as year,
				// month and day. Fewer parts throw ArrayIndexOutOfBoundsException.
				String[] datearray = val.split("-");
				for (int i = 0; i < datearray.length; i++) {
					year = datearray[0];
					month = datearray[1];
					day = datearray[2];
				}
				Log.i("date",year+"-"+month+"-"+day);
				
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.enterteams_button:// 加入小组
			joinTeam();
			break;
		case R.id.enterteams_examtime:// 修改考试时间
			Intent intent = new Intent(JoinTeamsActivity.this,
					ExamTimeActivity.class);
			intent.putExtra("where", true);
			startActivityForResult(intent, 1);
			
			break;
		case R.id.enterteams_tips_no:// 提示取消
			tipsLayout.setVisibility(View.GONE);
			break;
		case R.id.enterteams_tips_ok:// 提示确定
			tipsLayout.setVisibility(View.GONE);
			Intent creatyi;
			creatyi = new Intent(JoinTeamsActivity.this, MyListenActivity.class);
			startActivity(creatyi);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enterteams);
		bindViews();
		userId = getMemberId();
		userToken = getUserToken();
		teamId = getIntent().getStringExtra("teamid");
		// Sent before the listeners are attached, so the prepare call starts as soon as the screen
		// is built.
		prepareJoin();
		leftBackButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		examTimeView.setOnClickListener(this);
		tipsNoButton.setOnClickListener(this);
		tipsOkButton.setOnClickListener(this);

	}

}
