/*
 * Shows the test-center home screen: counts, days until the exam, a circular progress bar, and
 * entries to the question-bank activities. onCreateView binds the views through initViews(), loads
 * the stored site and member info, shows a guide overlay on first launch, and picks guest or
 * member credentials. Every onResume() calls refreshHome(), which sends a "home" request handled
 * by TestInfoResponseHandler. updateTestCounts() copies siteInfo and memberInfo into the text
 * views and progress bar. A search panel with an IME search action opens from a title-bar icon and
 * closes through the icon, a tap on the panel, or hideSearch().
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.DifficultQuestionsActivity;
import com.zenlenor.ExamTimeActivity;
import com.zenlenor.ForecastActivity;
import com.zenlenor.LoginActivity;
import com.zenlenor.MyTestedActivity;
import com.zenlenor.QuestionBankActivity;
import com.zenlenor.R;
import com.zenlenor.Yiou90Activity;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundProgressBar;

import org.json.JSONException;

public class TestFragment extends BasicFragment implements OnClickListener {

	private TextView fast180Text;
	private TextView testText;
	private TextView timeText;
	private RoundProgressBar fastProgressBar;

	private RelativeLayout fast180Layout;
	private RelativeLayout questionBankLayout;
	private RelativeLayout forecastLayout;
	private RelativeLayout difficultLayout;
	private RelativeLayout yi90Layout;
	private RelativeLayout testedLayout;
	private RelativeLayout examTimeLayout;
	/**
	 * Both prefs and its editor come from the "isTestFirst" file. The editor is created in
	 * initViews, so initViews must run before onCreateView writes the first-launch flag.
	 */
	private SharedPreferences prefs;
	private RelativeLayout guiderLayout;
	private Editor prefsEditor;

	private TextView titleText;
	private ImageView searchIcon;
	private ImageView typeIcon;
	private ImageView searchWhiteIcon;

	private View rootView;

	RelativeLayout searchLayout;
	boolean searchVisible;

	private int questionCount;
	/**
	 * This is the last progress computed by updateTestCounts. It lives on the fragment instance,
	 * so a recreated view on the same instance starts from the last value. A new instance starts
	 * from 0.
	 */
	private int fastProgress;

	/**
	 * When true, the next refreshHome() shows the loading dialog and clears the flag, so the
	 * dialog appears for one request only.
	 */
	private boolean needsReset;
	EditText searchEdit;

	/**
	 * Binds this fragment's views and adjusts views in the host's title bar: it sets the title,
	 * hides the generic search icon and the white search and type icons, and shows the test-center
	 * search icon.
	 */
	private void initViews(View rootView) {

		fast180Text = (TextView) rootView
				.findViewById(R.id.testcenter_fast180text);
		testText = (TextView) rootView.findViewById(R.id.testcenter_testtext);
		timeText = (TextView) rootView.findViewById(R.id.testcenter_timetext);
		fastProgressBar = (RoundProgressBar) rootView
				.findViewById(R.id.roundProgressBar2);
		// The bar is styled before fastProgress is applied, so the first draw already uses the
		// 0–100 range.
		initProgressBar();
		fastProgressBar.setProgress(fastProgress);

		fast180Layout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_fast180);
		questionBankLayout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_questionbank);
		forecastLayout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_forecast);
		difficultLayout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_difficultquestion);
		yi90Layout = (RelativeLayout) rootView.findViewById(R.id.testcenter_yi90);
		testedLayout = (RelativeLayout) rootView.findViewById(R.id.testcenter_tested);
		examTimeLayout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_examtime);
		titleText = (TextView) getActivity().findViewById(R.id.title_title);
		titleText.setText("示例口语");
		ImageView title_search = (ImageView) getActivity().findViewById(
				R.id.title_search);
		title_search.setVisibility(View.GONE);

		searchWhiteIcon = (ImageView) getActivity().findViewById(
				R.id.testcenter_test_search_w);
		searchWhiteIcon.setVisibility(View.GONE);
		searchIcon = (ImageView) getActivity()
				.findViewById(R.id.testcenter_test_search);
		searchIcon.setVisibility(View.VISIBLE);
		typeIcon  = (ImageView) getActivity().findViewById(
				R.id.testcenter_test_tixing);
		typeIcon.setVisibility(View.GONE);

		searchLayout = (RelativeLayout) rootView
				.findViewById(R.id.testcenter_search);
		guiderLayout = (RelativeLayout) getActivity().findViewById(
				R.id.testcenter_guider);
		// The same preferences file is read again in onCreateView for the "isfrist" flag.
		prefs = getActivity()
				.getSharedPreferences("isTestFirst", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	
	}
	
	private void initProgressBar() {


		// A maximum of 100 matches updateTestCounts, which scales pi180 by 100.
		fastProgressBar.setMax(100);
		fastProgressBar.setCricleColor(Color.parseColor("#80ffffff"));
		fastProgressBar.setCricleProgressColor(Color.WHITE);
		fastProgressBar.setTextColor(Color.WHITE);
		fastProgressBar.setRoundWidth(4);
		fastProgressBar.setRoundWidth1(10);
	}

	/** Fans plus follows of the saved member info, 0 while there is none. */
	public int getFriendsNum() {
		// For example, fansnum "12" and follownum "30" give 42. Missing keys, non-numeric values
		// and a null memberInfo all fall into the catch and return 0.
		try {
			return Integer.parseInt(memberInfo.getString("fansnum"))
					+ Integer.parseInt(memberInfo.getString("follownum"));
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean isSearchVisible() {
		return searchVisible;
	}

	/**
	 * The request is built from the "home" action by buildRequest. TestInfoResponseHandler
	 * receives the reply for this fragment.
	 */
	public void refreshHome() {

		dismissLoadingDialog();
		if (needsReset) {
			showLoadingDialog();
			needsReset = false;
		}
		RequestParams requestParams = buildRequest("home");
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new TestInfoResponseHandler(this));
	}

	public void hideSearch() {
		searchLayout.setVisibility(View.GONE);	
		searchVisible = false;
	}

	/**
	 * Each value is written in order. A bad or missing value stops the block there: earlier views
	 * stay updated, and later ones, including the progress bar, keep their old values.
	 */
	public void updateTestCounts() {

		try {
			fast180Text.setText(siteInfo.getString("task180number") + "道");
			testText.setText(memberInfo.getString("task180tested") + "道");
			timeText.setText(memberInfo.getString("examdatedays") + "天");
			memberInfo.getString("examdate");
			// pi180 is a fraction. For example, "0.356" becomes 35.6, and the int cast truncates
			// it to 35.
			fastProgress = (int) (Float.parseFloat(memberInfo
					.getString("pi180")) * 100);
			fastProgressBar.setProgress(fastProgress);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_test, container, false);
		// initViews must come first because the code below uses guiderLayout, prefsEditor and
		// searchIcon, which it sets.
		initViews(rootView);
		loadSiteInfo();
		loadMember();
		// The flag is false when missing, so the guide shows on the first launch. The flag is then
		// stored as true with a synchronous commit, which stops the guide from showing again.
		boolean isfrist = getActivity()
				.getSharedPreferences("isTestFirst", Context.MODE_PRIVATE)
				.getBoolean("isfrist", false);
		if (!isfrist) {
			// 显示遮罩层
			guiderLayout.setVisibility(View.VISIBLE);
			prefsEditor.putBoolean("isfrist", true);
			prefsEditor.commit();
		}
		// Guest credentials are used only when both site and member info are null. If either one
		// exists, the id and sid come from the getters.
		if (siteInfo == null && memberInfo == null) {
			memberId = "0";
			sid = "";
		} else {
			memberId = getMemberId();
			sid = getSid();
		}



		searchEdit = (EditText) rootView
				.findViewById(R.id.testcenter_search_edit);
		// The single-line setting makes the keyboard show the search action instead of a newline
		// key. SearchEditorActionListener receives that action.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		searchIcon.setOnClickListener(this);

		fast180Layout.setOnClickListener(this);
		questionBankLayout.setOnClickListener(this);
		forecastLayout.setOnClickListener(this);
		difficultLayout.setOnClickListener(this);
		// The progress bar, the yi90 row and the fast180 row all open Yiou90Activity.
		fastProgressBar.setOnClickListener(this);
		yi90Layout.setOnClickListener(this);
		testedLayout.setOnClickListener(this);
		examTimeLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		guiderLayout.setOnClickListener(this);

		return rootView;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Home data is requested again every time onResume() runs.
		refreshHome();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.testcenter_test_search:
			// The search icon toggles the panel and keeps searchVisible in step with its
			// visibility.
			if (searchVisible) {
				searchLayout.setVisibility(View.GONE);
				searchVisible = false;
			} else {
				searchLayout.setVisibility(View.VISIBLE);
				searchVisible = true;
			}

			break;
		
		case R.id.testcenter_guider:
			guiderLayout.setVisibility(View.GONE);
			break;
		case R.id.roundProgressBar2:
			startActivity(new Intent(getActivity(),
					Yiou90Activity.class));
			break;
		case R.id.testcenter_yi90:
			startActivity(new Intent(getActivity(),
					Yiou90Activity.class));
			break;

		case R.id.testcenter_tested:
				// A member id of "0" counts as a guest, so the user is sent to LoginActivity
				// instead.
				if (getMemberId().equals("0")) {
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							MyTestedActivity.class));
				}

			break;

		case R.id.testcenter_examtime:
				if (getMemberId().equals("0")) {
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				} else {
					Intent intent = new Intent(getActivity(),
							ExamTimeActivity.class);
					intent.putExtra("where", false);
					// The "where" extra is passed as false. Request code 10 identifies the result
					// when ExamTimeActivity returns to this fragment.
					startActivityForResult(intent, 10);
				}

			break;

		case R.id.testcenter_fast180:
			startActivity(new Intent(getActivity(),
					Yiou90Activity.class));

			break;

		case R.id.testcenter_questionbank:
			startActivity(new Intent(getActivity(),
					QuestionBankActivity.class));

			break;

		case R.id.testcenter_forecast:
			startActivity(new Intent(getActivity(),
					ForecastActivity.class));

			break;

		case R.id.testcenter_difficultquestion:
			startActivity(new Intent(getActivity(),
					DifficultQuestionsActivity.class));

			break;
			
			

		case R.id.testcenter_search:
			
			// Tapping the panel closes it, and also hides the soft keyboard if the input method is
			// active.
			searchLayout.setVisibility(View.GONE);
			searchVisible = false;
			InputMethodManager imm = (InputMethodManager) getHostContext()
					.getSystemService(
							Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0);
			}

			break;
		}
	}
}
