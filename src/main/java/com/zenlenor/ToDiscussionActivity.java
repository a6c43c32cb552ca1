/*
 * Shows the discussion for a resource and lets the user post to it. onCreate reads resid from the
 * intent and requests page "1" with action "taskdiscuss" through DiscussionListCallback. Clicks on
 * the back arrow, the publish view, and the input panel's publish and close views all go to one
 * DiscussionClickListener. publishPost sends the edit text as an "addpost" for topicId, which this
 * class never assigns. When expanded is true, the back key hides the input panel instead of
 * leaving.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

public class ToDiscussionActivity extends BaseActivity {
	/**
	 * page starts at "1" and is not changed in this class.
	 */
	private String userId, userToken, resId, requestAction, page = "1";
	private ImageView leftBackView, searchView, exitView;
	private TextView titleView, publishView, editPublishView;
	RelativeLayout inputLayout;
	EditText editText;
	boolean expanded;
	LinearLayout listContainer;
	String topicId;
	private String content;

	/**
	 * Built at construction, so it exists before bindListeners hands it to the four views.
	 */
	private View.OnClickListener clickListener = new DiscussionClickListener(this);

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		titleView.setText("参与讨论");

		this.listContainer = (LinearLayout) this.findViewById(R.id.discussion_list);
		inputLayout = (RelativeLayout) this.findViewById(R.id.discussion_text);
		exitView = (ImageView) this.findViewById(R.id.discussion_edittext_exit);
		editText = (EditText) this
				.findViewById(R.id.discussion_edittext);
		editPublishView = (TextView) this
				.findViewById(R.id.discussion_edittext_publish);

		publishView = (TextView) this.findViewById(R.id.discussion_publish);
	}

	/**
	 * Package-visible so other classes in the package can reload. It sets requestAction itself
	 * rather than relying on an earlier value.
	 */
	final void loadDiscussion() {
		showLoading();
		prepareRequest();

		this.requestAction = "taskdiscuss";
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("resid", this.resId);
		params.put("page", this.page);
		DeviceInfoLogger.reportDeviceInfo(params, new DiscussionListCallback(
				this));
	}

	private void bindListeners() {
		leftBackView.setOnClickListener(this.clickListener);
		publishView.setOnClickListener(this.clickListener);
		editPublishView.setOnClickListener(this.clickListener);
		exitView.setOnClickListener(this.clickListener);
	}

	/**
	 * The text is captured at call time, and "type" is always sent as "0". An empty edit text is
	 * still sent.
	 */
	final void publishPost() {
		showLoading();
		prepareRequest();

		this.requestAction = "addpost";
		this.content = editText.getText().toString();
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("type", "0");
		params.put("topicid", this.topicId);
		params.put("content", this.content);
		DeviceInfoLogger.reportDeviceInfo(params,
				new DiscussionPublishCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_discussion);
		this.initViews();

		this.requestAction = "taskdiscuss";
		this.userId = getMemberId();
		this.userToken = getUserToken();
		// Read before loadDiscussion, which sends it as "resid".
		this.resId = getIntent().getStringExtra("resid");
		loadDiscussion();

		bindListeners();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press closes an open input panel and keeps the screen; the next press
			// finishes it. Other keys go to the superclass.
			if (expanded) {
				this.inputLayout.setVisibility(View.GONE);
				this.expanded = false;
			} else {
				finish();
			}
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	// 发表后收起软键盘
	final void refreshPage() {
		// Only the soft keyboard for editText is closed; the list is not reloaded here.
		hideKeyboard(editText);
	}

}
