/*
 * Lists tutoring relationships in two tabs: ongoing service, with status "0", and stopped service,
 * with status "1". The "isStudent" intent extra, read in bindViews, fixes the request type in
 * onCreate. It also picks the loader: loadTutorRecords for students, loadStudents for others. Tab
 * clicks reset the page, clear the list and call that same loader again. A pull-up on the scroll
 * view is handled by TutorRefreshListener.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenlenor.tools.DeviceInfoLogger;

public class MyTutorActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftBackIcon, searchIcon;
	private TextView titleText;
	TextView emptyText;
	private RelativeLayout servicingTab, stoppedTab;
	private TextView servicingText, stoppedText, servicingLine, stoppedLine;
	/**
	 * Numeric tag of the selected tab, compared with the tapped tab's tag so that repeat taps on
	 * the selected tab do nothing.
	 */
	int currentTab = 1;
	View.OnClickListener servicingListener = new TutorRecordClickListener(this);
	View.OnClickListener stoppedListener = new TutorIntroClickListener(this);
	boolean isStudent;
	private String requestType, statusFilter;
	String pageNumber, extraParam;
	PullToRefreshScrollView scrollView;
	Button actionButton;
	LinearLayout listLayout;
	private RelativeLayout titleLayout;

	private void bindListeners() {
		leftBackIcon.setOnClickListener(this);
		servicingTab.setOnClickListener(this);
		stoppedTab.setOnClickListener(this);
	}

	private void bindViews() {
		// Reads isStudent here, so bindViews must run before onCreate branches on it.
		isStudent = getIntent().getBooleanExtra("isStudent", false);
		leftBackIcon = findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = findViewById(R.id.title_search);
		titleText = findViewById(R.id.title_title);
	
		searchIcon.setVisibility(View.GONE);
		// The title comes from the "title" intent extra.
		titleText.setText(getIntent().getStringExtra("title"));
		titleText.setTextColor(getResources().getColor(R.color.black));

		servicingTab = findViewById(R.id.mytutor_serviceing);
		servicingText = findViewById(R.id.mytutor_serviceing_text);
		servicingLine = findViewById(R.id.mytutor_serviceing_line);
		stoppedTab = findViewById(R.id.mytutor_servicestop);
		stoppedText = findViewById(R.id.mytutor_servicestop_text);
		stoppedLine = findViewById(R.id.mytutor_servicestop_line);
		scrollView = findViewById(R.id.mytutor_scrollview);
		listLayout = findViewById(R.id.mytutor_list);
		actionButton = findViewById(R.id.mytutor_button);
		titleLayout = findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
	}

	/**
	 * Sends the student-side request with the current status filter and page; the response goes to
	 * MyTutorResponseHandler.
	 */
	final void loadTutorRecords() {
		prepareRequest();
		showLoading();
		RequestParams requestParams = createParams(requestType);
		requestParams.put("type", statusFilter);
		requestParams.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new MyTutorResponseHandler(this));
	}

	/**
	 * Same parameters as loadTutorRecords, but the response goes to MyTutorResponseHandler2.
	 */
	final void loadStudents() {
		prepareRequest();
		showLoading();
		RequestParams requestParams = createParams(requestType);
		requestParams.put("type", statusFilter);
		requestParams.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new MyTutorResponseHandler2(this));
	}

	@Override
	public void onClick(View view) {
		String currentTabTag;
		switch (view.getId()) {
		case R.id.title_leftback:
			// When opened with the "web" extra set, back starts TestCenterActivity instead of
			// finishing this screen.
			if (getIntent().getBooleanExtra("web", false)) {
				startActivity(new Intent(this, TestCenterActivity.class));
			} else {
				finish();
			}
			break;
		case R.id.mytutor_serviceing:
			currentTabTag = (String) view.getTag();
			// currentTab is updated before the reload here; the loaders do not read it.
			if (Integer.parseInt(currentTabTag) != currentTab) {
				currentTab = Integer.parseInt(currentTabTag);
				servicingText.setTextColor(Color.parseColor("#f9aa33"));
				servicingLine.setVisibility(View.VISIBLE);
				stoppedText.setTextColor(Color.parseColor("#4c5466"));
				stoppedLine.setVisibility(View.GONE);
				// Restores pull-up mode on each tab switch.
				scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
				pageNumber = "1";
				// Ongoing tab uses status "0"; the stopped tab below uses "1".
				statusFilter = "0";
				listLayout.removeAllViews();
				// requestType was fixed in onCreate, so a tab switch changes only the status
				// filter and page, not which list is fetched.
				if (isStudent) {
					loadTutorRecords();
				} else {
					loadStudents();
				}
			}
			break;
		case R.id.mytutor_servicestop:
			currentTabTag = (String) view.getTag();
			if (Integer.parseInt(currentTabTag) != currentTab) {
				currentTab = Integer.parseInt(currentTabTag);
				servicingText.setTextColor(Color.parseColor("#4c5466"));
				servicingLine.setVisibility(View.GONE);
				stoppedText.setTextColor(Color.parseColor("#f9aa33"));
				stoppedLine.setVisibility(View.VISIBLE);
				scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
				pageNumber = "1";
				statusFilter = "1";
				listLayout.removeAllViews();
				if (isStudent) {
					loadTutorRecords();
				} else {
					loadStudents();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mytutor);
		bindViews();
		bindListeners();
		// Students fetch "tutorrecords" and see the action button; everyone else fetches
		// "tutorstudents" with the button hidden. Both start on status "0", page 1.
		if (isStudent) {
			requestType = "tutorrecords";
			statusFilter = "0";
			pageNumber = "1";
			loadTutorRecords();
			actionButton.setVisibility(View.VISIBLE);
		} else {
			requestType = "tutorstudents";
			statusFilter = "0";
			pageNumber = "1";
			loadStudents();
			actionButton.setVisibility(View.GONE);
		}
		scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
		scrollView.setOnRefreshListener(new TutorRefreshListener(this));
	}

}
