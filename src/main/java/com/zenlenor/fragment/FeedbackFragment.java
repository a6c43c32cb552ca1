/*
 * Shows a feedback form and sends its text to the server. onCreateView inflates the form, sets the
 * title and back button in the hosting activity, and fixes the "addsuggest" action. A tap on the
 * commit button runs submitFeedback, which builds the request from that action and the two trimmed
 * inputs. FeedbackSubmitResponse, given this fragment, handles the reply. onResume and onPause
 * bracket the page for analytics.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenlenor.R;
import com.zenlenor.tools.DeviceInfoLogger;

public class FeedbackFragment extends BasicFragment implements View.OnClickListener {
	private Button commitButton;
	TextView titleView;
	ImageView backButton;
	EditText contentInput;
	EditText contactInput;
	private String contactText;
	private String contentText;
	private String apiAction;
	private String appKey;
	private String appSecret;

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	/**
	 * Builds the feedback form. The title and back button are looked up through getActivity() rather than in
	 * the inflated view, so they must already exist there when this runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container,
				false);
		titleView = (TextView) getActivity()
				.findViewById(R.id.title_title);
		titleView.setText("意见反馈");
		backButton = (ImageView) getActivity()
				.findViewById(R.id.title_leftback);
		backButton.setOnClickListener(new FeedbackBackClick(this));
		contentInput = (EditText) view.findViewById(R.id.feedback_content);
		contactInput = (EditText) view.findViewById(R.id.feedback_information);
		commitButton = (Button) view.findViewById(R.id.feedback_commit);
		// submitFeedback reads this action when it builds the request, so it must be set before
		// the commit button gets its listener.
		apiAction = "addsuggest";
		appKey = getMemberId();
		appSecret = getSid();
		commitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause().
		MobclickAgent.onPageStart("SettingActivity");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_commit:
			submitFeedback();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
	}

	private void submitFeedback() {
		// The dialog is dismissed before it is shown, so any dialog left open by an earlier tap is
		// closed before a new one opens.
		dismissLoadingDialog();
		showLoadingDialog();
		// Nothing checks for empty input, so blank fields are sent as empty strings.
		contentText = contentInput.getText().toString().trim();
		contactText = contactInput.getText().toString().trim();
		com.loopj.android.http.RequestParams params = buildRequest(apiAction);
		params.put("content", contentText);
		params.put("contact", contactText);
		// The reply goes to FeedbackSubmitResponse, which holds this fragment so it can act on the
		// form.
		DeviceInfoLogger.reportDeviceInfo(params, new FeedbackSubmitResponse(this));
	}

}
