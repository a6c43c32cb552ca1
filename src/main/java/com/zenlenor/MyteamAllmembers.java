/*
 * Shows all members of one team in a grid. onCreate reads the team id from the "teamid" intent
 * extra, sets the request type "groupusers" and page 1, then calls loadMembers. The results go to
 * MyteamMembersResponseHandler, which is given this activity. Grid taps go to
 * MyteamMemberClickListener, also built with this activity.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.adapter.GridImageAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class MyteamAllmembers extends BaseActivity implements View.OnClickListener {
	private ImageView leftBackIcon, searchIcon;
	private TextView titleText;
	TextView membersNumText;
	private String requestType;
	String pageNumber, extraText;
	/**
	 * Start empty and are never filled in this class; they exist for other code that holds the
	 * activity.
	 */
	List memberList = new ArrayList(), memberIds = new ArrayList(),
			memberNames = new ArrayList();
	GridView membersGrid;
	GridImageAdapter membersAdapter;
	private String teamId;

	private void bindViews() {
		leftBackIcon = findViewById(R.id.title_leftback);
		searchIcon = findViewById(R.id.title_search);
		titleText = findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("圈内全部成员");
		membersNumText = findViewById(R.id.myteam_allmembers_num);
		membersGrid = findViewById(R.id.myteam_allmembers_gridview);
	}

	/**
	 * Sends the team id and current page with the request built from requestType; all three must
	 * be set before the call, as onCreate does.
	 */
	final void loadMembers() {
		prepareRequest();
		showLoading();
		RequestParams requestParams = createParams(requestType);
		requestParams.put("teamid", teamId);
		requestParams.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new MyteamMembersResponseHandler(this));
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
		setContentView(R.layout.activity_myteam_allmembers);
		bindViews();
		requestType = "groupusers";
		userId = getMemberId();
		userToken = getUserToken();
		pageNumber = "1";
		// A missing "teamid" extra leaves teamId null, and that null is what loadMembers passes to
		// requestParams.
		teamId = getIntent().getStringExtra("teamid");
		loadMembers();
		leftBackIcon.setOnClickListener(this);
		membersGrid.setOnItemClickListener(new MyteamMemberClickListener(this));
	}
}
