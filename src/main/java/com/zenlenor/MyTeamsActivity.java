/*
 * Shows one team, chosen by the "teamid" intent extra. It loads the team's info and an activity
 * feed filtered by tab ("all", "share" or "comment"), opens member and homework screens, and
 * confirms before leaving the team. Each request calls showLoading and prepareRequest, builds
 * params with createParams, adds teamid and sends them through DeviceInfoLogger.reportDeviceInfo
 * with a handler given this activity. loadDynamic reads the shared dynamicType and page fields, so
 * callers set both before calling it. selectedTab stops a click on the current tab from reloading
 * the feed.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class MyTeamsActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView exitText;
	private Button allMemberButton;
	ImageView teamHead;
	TextView teamName, teamTime, todayText, dynamicText;
	private Button todayHomeworkButton;
	
	private ImageView backIcon,searchIcon;
	TextView titleText,moreText;
	private TextView allText,allLine,testText,testLine,commentText,commentLine;
	private RelativeLayout allTab,testTab,commentTab,exitTip,yesterdayTab;
	private Button exitOkButton,exitNoButton;
	/**
	 * A tab click reloads only when the tab's tag, parsed as an int, differs from this value.
	 * Starting at 1 means a tab tagged "1" does nothing until another tab has been chosen.
	 */
	private int selectedTab=1;

	private String teamId;
	/**
	 * Kept as a String because it goes straight into the request params; each tab switch resets it
	 * to "1".
	 */
	String page;
	
	LinearLayout dynamicLayout;
	String teamTitle;
	
	private String dynamicType;
	/**
	 * Holds the action name last set by loadTeamInfo or loadDynamic. leaveTeam passes its action
	 * directly and leaves this unchanged.
	 */
	private String  requestAction;
	
	private void initViews() {
		backIcon =(ImageView)this.findViewById(R.id.title_leftback);
		searchIcon = (ImageView) this.findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		
		exitText = (TextView) findViewById(R.id.myteams_exit);
		allMemberButton = (Button) findViewById(R.id.myteams_allmember);
		teamHead = (ImageView) findViewById(R.id.myteams_head);
		teamName = (TextView) findViewById(R.id.myteams_name);
		teamTime = (TextView) findViewById(R.id.myteams_time);
		todayText = (TextView) findViewById(R.id.myteams_todaytext);
		dynamicText = (TextView) findViewById(R.id.myteams_dynamictext);
		dynamicLayout = (LinearLayout) findViewById(R.id.myteams_dynamic);
		todayHomeworkButton = (Button) findViewById(R.id.myteams_todayhomework);
		allTab = (RelativeLayout) findViewById(R.id.myteams_all);
		allText = (TextView) findViewById(R.id.myteams_all_text);
		allLine = (TextView) findViewById(R.id.myteams_all_line);
		testTab = (RelativeLayout) findViewById(R.id.myteams_test);
		testText = (TextView) findViewById(R.id.myteams_test_text);
		testLine = (TextView) findViewById(R.id.myteams_test_line);
		commentTab = (RelativeLayout) findViewById(R.id.myteams_comment);
		commentText = (TextView) findViewById(R.id.myteams_comment_text);
		commentLine = (TextView) findViewById(R.id.myteams_comment_line);
		moreText = (TextView) findViewById(R.id.myteams_more);
		yesterdayTab = (RelativeLayout) findViewById(R.id.myteams_yesteday);
		exitTip = (RelativeLayout) findViewById(R.id.myteams_exittip);
		exitNoButton = (Button) findViewById(R.id.myteams_exit_no);
		exitOkButton = (Button) findViewById(R.id.myteams_exit_ok);
		
	}
	
	private void loadTeamInfo() {
		showLoading();
		prepareRequest();
		requestAction = "groupinfo";
		RequestParams ps = createParams(requestAction);
		ps.put("teamid", teamId);
		DeviceInfoLogger.reportDeviceInfo(ps, new TeamInfoHandler(this));
	}
	
	/**
	 * Sends the current dynamicType and page, so whatever those fields hold at call time decides
	 * which feed page is requested.
	 */
	final void loadDynamic() {
		showLoading();
		prepareRequest();
		requestAction = "groupdynamic";
		RequestParams ps = createParams(requestAction);
		ps.put("teamid", teamId);
		ps.put("dytype", dynamicType);
		ps.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(ps, new TeamDynamicHandler(this));
	}
	
	private void leaveTeam(){
		showLoading();
		prepareRequest();
		RequestParams ps = createParams("groupleave");
		ps.put("teamid", teamId);
		DeviceInfoLogger.reportDeviceInfo(ps, new TeamLeaveHandler(this));
	}
	
	View.OnClickListener tabClickListener=new TeamLinkClickListener(this);
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.myteams_all:
			// The tab's tag must be a String holding an integer. Any other tag type makes the cast
			// fail, and a non-numeric string makes parseInt throw.
			String nowtab=(String) v.getTag();
			if(Integer.parseInt(nowtab)!=selectedTab){
				allText.setTextColor(Color.rgb(249, 170, 51));
		    	allLine.setVisibility(View.VISIBLE);
		    	testText.setTextColor(getResources().getColor(R.color.textcolor));
		    	testLine.setVisibility(View.GONE);
		    	commentText.setTextColor(getResources().getColor(R.color.textcolor));
		    	commentLine.setVisibility(View.GONE);
		    	// The old feed views are cleared first, so the new tab's items do not append below
		    	// them.
		    	dynamicLayout.removeAllViews();
		    	
				dynamicType = "all";
				page = "1";
				loadDynamic();
				selectedTab=Integer.parseInt(nowtab);
			}
			break;
		case R.id.myteams_test:
			String nowtab1=(String) v.getTag();
			if(Integer.parseInt(nowtab1)!=selectedTab){
				testText.setTextColor(Color.rgb(249, 170, 51));
		    	testLine.setVisibility(View.VISIBLE);
		    	allText.setTextColor(getResources().getColor(R.color.textcolor));
		    	allLine.setVisibility(View.GONE);
		    	commentText.setTextColor(getResources().getColor(R.color.textcolor));
		    	commentLine.setVisibility(View.GONE);
		    	dynamicLayout.removeAllViews();
				dynamicType = "share";
				page = "1";
				loadDynamic();
				selectedTab=Integer.parseInt(nowtab1);
			}
			break;
		case R.id.myteams_comment:
			String nowtab2=(String) v.getTag();
			if(Integer.parseInt(nowtab2)!=selectedTab){
				commentText.setTextColor(Color.rgb(249, 170, 51));
				commentLine.setVisibility(View.VISIBLE);
				testText.setTextColor(getResources().getColor(R.color.textcolor));
		    	testLine.setVisibility(View.GONE);
		    	allText.setTextColor(getResources().getColor(R.color.textcolor));
		    	allLine.setVisibility(View.GONE);
		    	dynamicLayout.removeAllViews();
				dynamicType = "comment";
				page = "1";
				loadDynamic();
				selectedTab=Integer.parseInt(nowtab2);
			}
			break;
		case R.id.myteams_allmember:
			Intent intent=new Intent(this,MyteamAllmembers.class);
			intent.putExtra("teamid", teamId);
			startActivity(intent);
			break;
		case R.id.myteams_todayhomework:
			intent=new Intent(this,TodayHomeWorkActivity.class);
			intent.putExtra("teamid", teamId);
			startActivity(intent);
			break;
		case R.id.myteams_yesteday:
			intent=new Intent(this,YesterdayHomeworkActivity.class);
			intent.putExtra("teamid", teamId);
			startActivity(intent);
			break;
		case R.id.myteams_exit:
			// Only shows the confirmation overlay; leaving happens on the OK button alone.
			exitTip.setVisibility(View.VISIBLE);
			break;
		case R.id.myteams_exit_no:
			exitTip.setVisibility(View.GONE);
			break;
		case R.id.myteams_exit_ok:
			exitTip.setVisibility(View.GONE);
			leaveTeam();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myteams);
		initViews();
		// userId and userToken are filled in before the first request is prepared.
		userId = getMemberId();
		userToken = getUserToken();
		// Read before loadTeamInfo, because every request sends it. It is null if the extra is
		// absent.
		teamId = getIntent().getStringExtra("teamid");
		// These defaults are in place before any feed request, matching the all tab.
		dynamicType = "all";
		page = "1";
		// Only the team info is requested here; the feed is not requested directly in this method.
		loadTeamInfo();
		backIcon.setOnClickListener(this);
		todayHomeworkButton.setOnClickListener(this);
		allTab.setOnClickListener(this);
		testTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		allMemberButton.setOnClickListener(this);
		yesterdayTab.setOnClickListener(this);
		exitText.setOnClickListener(this);
		exitNoButton.setOnClickListener(this);
		exitOkButton.setOnClickListener(this);

	}
	
	
}
