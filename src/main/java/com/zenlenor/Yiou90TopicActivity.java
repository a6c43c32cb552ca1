/*
 * Lists core topics for one part in a GridView. onCreate reads the part and action extras, sets
 * the title and guide image from part, and shows the guide only on the first visit. It then sets
 * the title bar background by flavor and requests the topics. TopicsResponseHandler handles the
 * reply and TopicItemClickListener handles grid taps; both receive this activity. Outside the
 * "xiezuo" flavor, a fixed action replaces the one passed in.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class Yiou90TopicActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleText;
	/**
	 * Starts as the action extra and is what the topics request sends.
	 */
	String action;
	private String part;
	GridView topicGrid;

	/**
	 * Neither list is filled in this class; both are package-visible for code that receives this
	 * activity.
	 */
	ArrayList topicList;
	List<com.zenlenor.model.TopicEntry> topics = new ArrayList();

	private ImageView tipImage;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private RelativeLayout titleLayout;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

		searchButton.setVisibility(View.GONE);

		// part must not be null, since equals is called on it, so onCreate reads it before
		// bindViews; "write" and "write-ask" share one title, "z-write" and "write-z-ask" share
		// another, and any other value gets the generic title.
		if (part.equals("write") || part.equals("write-ask")) {

			titleText.setText("独立写作核心话题");
		} else if (part.equals("z-write") || part.equals("write-z-ask")) {
			titleText.setText("综合写作核心话题");
		} else {
			titleText.setText("核心话题");
		}

		tipImage = (ImageView) findViewById(R.id.yiou90topics_tishi);

		// The "isOne" preferences file holds the first-visit flag that onCreate reads and writes.
		prefs = getSharedPreferences("isOne", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		topicGrid = (GridView) findViewById(R.id.yiou90topics_gridview);
	}


	private void loadTopics() {

		prepareRequest();
		showLoading();

		com.loopj.android.http.RequestParams params = createParams(action);

		params.put("part", part);
		DeviceInfoLogger.reportDeviceInfo(params, new TopicsResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yiou90topics);

		userId = getMemberId();
		userToken = getUserToken();

		part = getIntent().getStringExtra("part");
		action = getIntent().getStringExtra("action");

		bindViews();

		// The override sits before loadTopics, so the replaced action is the one sent.
		if (! MyApplication.appFlavor.equals("xiezuo")) {
			action = "yeeaoo90topics";
		}



		// Only task12 and task3 to task6 set a guide image; any other part keeps whatever the
		// layout defines.
		if (part.equals("task12")) {
			tipImage.setImageResource(R.drawable.task12_topic_guider2x);
		} else if (part.equals("task3")) {
			tipImage.setImageResource(R.drawable.task3_topic_guider2x);
		} else if (part.equals("task4")) {
			tipImage.setImageResource(R.drawable.task4_topic_guider2x);
		} else if (part.equals("task5")) {
			tipImage.setImageResource(R.drawable.task5_topic_guider2x);
		} else if (part.equals("task6")) {
			tipImage.setImageResource(R.drawable.task6_topic_guider2x);
		}

		// the guide image is shown only on the first visit
		Boolean isFirstIn = getSharedPreferences("isOne", MODE_PRIVATE)
				.getBoolean("isfrist", false);

		// A missing flag reads as false, so the guide is made visible once and true is stored;
		// commit writes synchronously, and later visits skip this branch.
		if (!isFirstIn) {
			tipImage.setVisibility(View.VISIBLE);
			prefsEditor.putBoolean("isfrist", true);
			prefsEditor.commit();
		}


		if(MyApplication.appFlavor.equals("xiezuo")){
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		} else {
			titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		}
		loadTopics();

		backButton.setOnClickListener(this);
		tipImage.setOnClickListener(this);
		topicGrid.setOnItemClickListener(new TopicItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.yiou90topics_tishi:
			// Tapping the guide image hides it.
			tipImage.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

}
