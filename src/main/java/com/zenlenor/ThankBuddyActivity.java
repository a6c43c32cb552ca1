/*
 * Lets the user give a chosen count to another member in thanks for a comment. onCreate reads the
 * receiving member id and comment id from the intent and fetches pre-give info with action
 * "giveYBbefore"; ThankBuddyInfoCallback handles the reply. The OK button reads the count from an
 * AddAndSubView and, if it is positive, submits action "giveYB" with the receiver, count and
 * comment id to ThankSubmitCallback. Each request sets requestAction itself before building
 * params, so neither depends on the other's state.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenor.tools.AddAndSubView;
import com.zenlenor.tools.DeviceInfoLogger;

public class ThankBuddyActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftBackView, searchView;
	ImageView faceView;
	private TextView titleView;
	TextView nameView, commentNumView, greatCommentNumView;
	private Button okButton;
	private String requestAction, beGivenMemberId, giveYbCount, commentId;
	private AddAndSubView addAndSubView;
	private LinearLayout addAndSubLayout;

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		searchView.setVisibility(View.GONE);

		faceView = (ImageView) findViewById(R.id.thankbuddy_face);
		titleView = (TextView) findViewById(R.id.title_title);
		titleView.setText("答谢小伙伴");

		nameView = (TextView) findViewById(R.id.thankbuddy_name);
		commentNumView = (TextView) findViewById(R.id.thankbuddy_commentnum);
		greatCommentNumView = (TextView) findViewById(R.id.thankbuddy_greatecommentnum);

		okButton = (Button) findViewById(R.id.thankbuddy_ok);
		addAndSubLayout = (LinearLayout) findViewById(R.id.thankbuddy_addandsubview);
		// The stepper is built in code and added into the layout's empty placeholder.
		addAndSubView = new AddAndSubView(this, 1, 1);
		addAndSubLayout.addView(addAndSubView);
	}

	private void bindListeners() {
		leftBackView.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * Only the receiver id is sent. commentId is used only when submitting.
	 */
	private void loadBeforeGive() {
		showLoading();
		prepareRequest();

		this.requestAction = "giveYBbefore";
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("begivedmid", beGivenMemberId);
		DeviceInfoLogger.reportDeviceInfo(params, new ThankBuddyInfoCallback(
				this));
	}

	/**
	 * Reads giveYbCount, which onClick sets just before calling this. All three values go out as
	 * strings.
	 */
	private void submitGive() {
		showLoading();
		prepareRequest();

		this.requestAction = "giveYB";
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("begivedmid", beGivenMemberId);
		params.put("giveYB", giveYbCount);
		params.put("cmtid", commentId);
		DeviceInfoLogger.reportDeviceInfo(params, new ThankSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.thankbuddy_ok:
			// A count of zero or less sends nothing and gives no feedback. A count of 3 becomes
			// the string "3".
			int num = addAndSubView.getNum();
			if (num > 0) {
				this.giveYbCount = String.valueOf(num);
				submitGive();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_thankbuddy);
		initViews();

		// The extras are read before loadBeforeGive, which needs beGivenMemberId. They come back
		// null if the intent lacks them.
		beGivenMemberId = getIntent().getStringExtra("begivedmid");
		commentId = getIntent().getStringExtra("cmtid");

		loadBeforeGive();
		// Listeners are attached only after the first request has been sent.
		bindListeners();
	}
}
