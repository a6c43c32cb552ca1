/*
 * Shows one team's page. It reads the team id and name from the launching intent, uses the name as
 * the title, and requests page "1" of the members with action "groupusers";
 * TeamInfoResponseHandler gets the reply. faceUrls, userIds, midList and gridAdapter are
 * package-visible and are not filled in this class. The join button sends a guest, whose member id
 * is "0", to LoginActivity and any other user to JoinTeamsActivity with the team's name and id.
 * The down arrow starts a DelayedMessageThread after prepareRequest.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.adapter.GridImageAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class TeamsActivity extends BaseActivity implements View.OnClickListener {
	private String userId, userToken, teamId, teamName;
	private String page, requestAction;
	TextView titleView, nameView, numView, memberNumView;
	private ImageView leftBackView, searchView, toDownView;
	ImageView headView;
	Button toButton;
	List<String> faceUrls = new ArrayList<>(), userIds = new ArrayList<>(),
			midList = new ArrayList<>();
	String pageCount, canJoin;
	GridView gridView;
	GridImageAdapter gridAdapter;
	/**
	 * Pixel sizes derived at the end of onCreate from a fixed 220dp width.
	 */
	int columnWidth, gridWidth;
	private float gridWidthDp, density;

	Handler messageHandler = new LayoutHeightHandler(this);

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		teamName = getIntent().getStringExtra("teamname");
		titleView.setText(teamName);

		toButton = (Button) findViewById(R.id.teams_to);

		headView = (ImageView) findViewById(R.id.teams_head);
		nameView = (TextView) findViewById(R.id.teams_name);
		numView = (TextView) findViewById(R.id.teams_num);
		memberNumView = (TextView) findViewById(R.id.teams_membernum);
		gridView = (GridView) findViewById(R.id.teams_gridview);
		toDownView = (ImageView) findViewById(R.id.teams_todown);
	}

	/**
	 * Reads requestAction, teamId and page, so onCreate assigns all three before calling it.
	 */
	private void loadTeamMembers() {
		showLoading();
		prepareRequest();
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("teamid", teamId);
		params.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(params,
				new TeamInfoResponseHandler(this));
	}

	/**
	 * Only delegates to the superclass. The login result started with request code 1 gets no
	 * handling of its own here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.teams_to:

			// A member id of "0" marks a user who is not logged in.
			if (getMemberId().equals("0")) {
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent.setClass(this, JoinTeamsActivity.class);
				intent.putExtra("teamname", teamName);
				intent.putExtra("teamid", teamId);
				startActivity(intent);
			}
			break;
		case R.id.teams_todown:
			prepareRequest();
			Thread miThread = new DelayedMessageThread(this);
			miThread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// These policies are installed before super.onCreate so they cover the rest of startup.
		// The thread policy only logs disk and network access on this thread. The VM policy logs
		// leaked SQLite or closable objects and then kills the process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teams);
		initViews();

		requestAction = "groupusers";
		userId = getMemberId();
		userToken = getUserToken();
		teamId = getIntent().getStringExtra("teamid");
		// Paging is carried as a string and sent as-is in the "page" param.
		page = "1";
		loadTeamMembers();

		leftBackView.setOnClickListener(this);
		toButton.setOnClickListener(this);
		toDownView.setOnClickListener(this);

		gridView.setOnItemClickListener(new TeamMemberClickListener(this));
		gridView.setOnTouchListener(new MoveTouchListener(this));

		density = getResources().getDisplayMetrics().density;
		gridWidthDp = (float) 220;
		// dp to px
		gridWidth = (int) (gridWidthDp * density + 0.5f);
		// A column is as wide as the whole grid width.
		columnWidth = gridWidth;
	}
}
