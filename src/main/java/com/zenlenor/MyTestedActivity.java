/*
 * Shows the signed-in user's practice records, filtered by tab and by a spoken/writing type
 * picker. onCreate binds the views, seeds the filter fields and calls loadRecords once. onClick
 * then changes those shared filter fields and calls loadRecords again. loadRecords reads the
 * fields, builds the "mytests" parameters and passes them with a MyTestedResponseHandler to
 * DeviceInfoLogger.reportDeviceInfo. The filter fields must be set before any loadRecords call,
 * because it reads them all, and likedFilter is only set in onCreate.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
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

public class MyTestedActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftBackIcon, searchIcon;
	private TextView titleText;
	private RelativeLayout allTab, openTab, teacherTab;
	private TextView allTabText, openTabText, teacherTabText, allTabLine, openTabLine, teacherTabLine;
	TextView loadMoreText;
	/**
	 * Holds the numeric tag of the selected tab. Each tab handler compares it with the tapped
	 * view's tag, so tapping the tab that is already selected does nothing.
	 */
	private int currentTab = 1;
	View.OnClickListener loadMoreListener = new RecordPlayClickListener2(this);
	RelativeLayout titleLayout;
	LinearLayout listLayout, headerLayout;
	boolean loading;
	/**
	 * Request state that loadRecords reads on every call; the page and filter values are kept as
	 * strings because they go straight into RequestParams.
	 */
	String requestType, pageNumber, tabKey, tabLabel, extraText, publicFilter, reviewFilter;
	private String likedFilter;
	View.OnClickListener tabListener = new DoQuestionClickListener(this);
	View.OnClickListener selectListener = new RecordOfAnswerClickListener(this);
	private RelativeLayout selectLayout;
	private LinearLayout selectRecList;
	private ImageView selectArrow;
	/**
	 * selectOpen tracks whether the picker list is expanded; spokenChecked and writingChecked are
	 * the picker choices, turned into typeId only when the confirm button is pressed.
	 */
	private boolean selectOpen, spokenChecked, writingChecked;
	RelativeLayout optionsNumberLayout;
	private ImageView spokenOkIcon, writingOkIcon;
	private RelativeLayout spokenLayout, writingLayout;
	private TextView spokenText, writingText;
	private Button selectOkButton;
	private String typeId;
	MediaPlayer mediaPlayer;
	ImageView statusIcon, rightIcon;
	TextView practiceNumber;
	protected String userKey, tokenKey;

	/**
	 * Must run after setContentView, since every lookup uses the inflated layout; it also styles
	 * the title bar and hides the search icon.
	 */
	private void bindViews() {
		leftBackIcon = findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = findViewById(R.id.title_search);
		titleText = findViewById(R.id.title_title);
		practiceNumber = findViewById(R.id.tv_practice_number);
		titleLayout = findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("我的练习记录");
		titleText.setTextColor(getResources().getColor(R.color.black));
		
		allTab = findViewById(R.id.mytested_all);
		allTabText = findViewById(R.id.mytested_all_text);
		allTabLine = findViewById(R.id.mytested_all_line);
		openTab = findViewById(R.id.mytested_open);
		openTabText = findViewById(R.id.mytested_open_text);
		openTabLine = findViewById(R.id.mytested_open_line);
		teacherTab = findViewById(R.id.mytested_teacher);
		teacherTabText = findViewById(R.id.mytested_teacher_text);
		teacherTabLine = findViewById(R.id.mytested_teacher_line);
		
		loadMoreText = findViewById(R.id.mytested_more);
		listLayout = findViewById(R.id.mytested_list);

		selectLayout = findViewById(R.id.rl_select);
		selectRecList = findViewById(R.id.newshare_selectrec);
		selectArrow = findViewById(R.id.iv_select);
		optionsNumberLayout = findViewById(R.id.rl_mytest_options_number);
		spokenOkIcon = findViewById(R.id.iv_toelfspoken_ok);
		writingOkIcon = findViewById(R.id.iv_toelfWriting_ok);
		spokenLayout = findViewById(R.id.rl_toelfspoken);
		writingLayout = findViewById(R.id.rl_toelfWriting);
		spokenText = findViewById(R.id.tv_toelfspoken);
		writingText = findViewById(R.id.tv_toelfwriting);
		selectOkButton = findViewById(R.id.bt_selectrec_ok);
	}

	/**
	 * Shows the loading indicator and sends one request. Besides the fixed request type and
	 * restype "0", it sends the current page, public, liked, review and type filters.
	 */
	final void loadRecords() {
		prepareRequest();
		showLoading();
		requestType = "mytests";
		RequestParams requestParams = createParams(requestType);
		requestParams.put("page", pageNumber);
		requestParams.put("public", publicFilter);
		requestParams.put("liked", likedFilter);
		requestParams.put("review", reviewFilter);
		requestParams.put("restype", "0");
		requestParams.put("typeid", typeId);
		DeviceInfoLogger.reportDeviceInfo(requestParams, new MyTestedResponseHandler(
				MyTestedActivity.this));
	}

	@Override
	public void onClick(View view) {
		String currentTabTag;
		switch (view.getId()) {
		case R.id.title_leftback:
			
			// Before closing, sets MyApplication.appFlavor to one of two values depending on the
			// "isWrite" extra of the intent that opened this screen; a missing extra counts as
			// false.
			Intent receivedIntent = getIntent();
			if (receivedIntent.getBooleanExtra("isWrite", false)) {
				MyApplication.appFlavor = "xiezuo";
			} else {
				MyApplication.appFlavor = "kouyu";
			}
			finish();
			
			break;
		case R.id.mytested_all:
			// Tab views carry numeric string tags; a tag that is missing or not numeric makes
			// Integer.parseInt throw NumberFormatException.
			currentTabTag = (String) view.getTag();
			// The type picker row is shown on the all tab only; the other two tabs hide it.
			selectLayout.setVisibility(View.VISIBLE);
			if (Integer.parseInt(currentTabTag) != currentTab) {
				allTabText.setTextColor(Color.parseColor("#f9aa33"));
				allTabLine.setVisibility(View.VISIBLE);
				openTabText.setTextColor(Color.parseColor("#4c5466"));
				openTabLine.setVisibility(View.GONE);
				teacherTabText.setTextColor(Color.parseColor("#4c5466"));
				teacherTabLine.setVisibility(View.GONE);
				// All tab: public "-1", review "0". Together with the open tab ("1", "0") and the
				// teacher tab ("-1", "1"), each tab sends a different pair.
				publicFilter = "-1";
				reviewFilter = "0";
				pageNumber = "1";
				loadMoreText.setVisibility(View.GONE);
				loadMoreText.setText("加载更多");
				// Resetting the page to "1" and clearing the list makes the new results replace
				// the old list rather than being appended to it.
				listLayout.removeAllViews();
				selectRecList.setVisibility(View.GONE);
				// currentTab is updated after the request is issued; loadRecords does not read it,
				// so this order has no effect on the request.
				loadRecords();
				currentTab = Integer.parseInt(currentTabTag);
			}
			break;
		case R.id.mytested_open:
			currentTabTag = (String) view.getTag();
			if (Integer.parseInt(currentTabTag) != currentTab) {
				// Collapses the picker list if it was open, so the arrow icon and selectOpen stay
				// consistent with the hidden list.
				if (selectOpen) {
					selectRecList.setVisibility(View.GONE);
					selectArrow.setImageResource(R.drawable.select_up2x);
					selectOpen = false;
				}
				openTabText.setTextColor(Color.parseColor("#f9aa33"));
				openTabLine.setVisibility(View.VISIBLE);
				allTabText.setTextColor(Color.parseColor("#4c5466"));
				allTabLine.setVisibility(View.GONE);
				teacherTabText.setTextColor(Color.parseColor("#4c5466"));
				teacherTabLine.setVisibility(View.GONE);
				publicFilter = "1";
				reviewFilter = "0";
				pageNumber = "1";
				loadMoreText.setVisibility(View.GONE);
				loadMoreText.setText("加载更多");
				listLayout.removeAllViews();
				selectRecList.setVisibility(View.GONE);
				selectLayout.setVisibility(View.GONE);
				loadRecords();
				currentTab = Integer.parseInt(currentTabTag);
			}
			break;
		case R.id.mytested_teacher:
			currentTabTag = (String) view.getTag();
			if (Integer.parseInt(currentTabTag) != currentTab) {
				if (selectOpen) {
					selectRecList.setVisibility(View.GONE);
					selectArrow.setImageResource(R.drawable.select_up2x);
					selectOpen = false;
				}
				teacherTabText.setTextColor(Color.parseColor("#f9aa33"));
				teacherTabLine.setVisibility(View.VISIBLE);
				openTabText.setTextColor(Color.parseColor("#4c5466"));
				openTabLine.setVisibility(View.GONE);
				allTabText.setTextColor(Color.parseColor("#4c5466"));
				allTabLine.setVisibility(View.GONE);
				publicFilter = "-1";
				reviewFilter = "1";
				pageNumber = "1";
				loadMoreText.setVisibility(View.GONE);
				loadMoreText.setText("加载更多");
				listLayout.removeAllViews();
				selectRecList.setVisibility(View.GONE);
				selectLayout.setVisibility(View.GONE);
				loadRecords();
				currentTab = Integer.parseInt(currentTabTag);
			}
			break;
		case R.id.rl_select:

			// Toggles the picker list, swapping the arrow icon and selectOpen together.
			if (selectOpen) {
				selectRecList.setVisibility(View.GONE);
				selectArrow.setImageResource(R.drawable.select_up2x);
				selectOpen = false;
			} else {
				selectRecList.setVisibility(View.VISIBLE);
				selectArrow.setImageResource(R.drawable.select_down2x);
				selectOpen = true;
			}
			break;
		case R.id.rl_toelfspoken:
			// Tapping the spoken row flips spokenChecked and its highlight; nothing is requested
			// until the confirm button is pressed.
			if (spokenChecked) {
				spokenOkIcon.setVisibility(View.GONE);
				spokenText.setTextColor(Color.parseColor("#4c5466"));
				spokenChecked = false;
			} else {
				spokenText.setTextColor(Color.parseColor("#f9aa33"));
				spokenOkIcon.setVisibility(View.VISIBLE);
				spokenChecked = true;
			}
			break;
		case R.id.rl_toelfWriting:
			if (writingChecked) {
				writingOkIcon.setVisibility(View.GONE);
				writingText.setTextColor(Color.parseColor("#4c5466"));
				writingChecked = false;
			} else {
				writingText.setTextColor(Color.parseColor("#f9aa33"));
				writingOkIcon.setVisibility(View.VISIBLE);
				writingChecked = true;
			}
			break;
		case R.id.bt_selectrec_ok:
			// When getMemberId returns "0", this opens LoginActivity for result with request code
			// 2 instead of applying the filter.
			if (!getMemberId().equals("0")) {
				selectRecList.setVisibility(View.GONE);
				selectArrow.setImageResource(R.drawable.select_up2x);
				selectOpen = false;
				listLayout.removeAllViews();
				// "0" = spoken only, "1" = writing only, "-1" = both or neither
				if (spokenChecked & !writingChecked) {
					typeId = "0";
				}
				if (!spokenChecked & writingChecked) {
					typeId = "1";
				}
				if (spokenChecked & writingChecked) {
					typeId = "-1";
				}
				if (!spokenChecked & !writingChecked) {
					typeId = "-1";
				}
				// Reloads with the current page and tab filters plus the new typeId; the list was
				// already cleared above.
				loadRecords();
			} else {
				Intent logIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(logIntent, 2);
			}

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mytested);
		bindViews();
		
		// Defaults for the first load: page 1, public, liked and type filters "-1", review "0".
		// These match the all tab's filters.
		requestType = "mytests";
		userId = getMemberId();
		userToken = getUserToken();
		pageNumber = "1";
		publicFilter = "-1";
		likedFilter = "-1";
		reviewFilter = "0";
		typeId = "-1";
		// The first request is sent before the click listeners are attached.
		loadRecords();

		leftBackIcon.setOnClickListener(this);
		allTab.setOnClickListener(this);
		openTab.setOnClickListener(this);
		teacherTab.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		spokenLayout.setOnClickListener(this);
		writingLayout.setOnClickListener(this);
		selectOkButton.setOnClickListener(this);

	}
}
