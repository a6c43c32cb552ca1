/*
 * Lists help articles. onCreateView points the host's back arrow at BackToSettingClickListener,
 * calls loadArticles(), and sends list taps to UseHelpItemClickListener. loadArticles() sends an
 * "articlelist" request with category id "8", and UseHelpListResponseHandler receives the reply
 * for this fragment. The list, adapter and item fields are package-private so those helper classes
 * can reach them.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.R;
import com.zenlenor.adapter.UseHelpAdapter;
import com.zenlenor.model.HelpItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class UseHelpFragment extends BasicFragment {

	private String listAction;
	private String categoryId;
	ListView articleList;
	UseHelpAdapter articleAdapter;
	List<HelpItem> articleItems = new ArrayList<HelpItem>();
	List articleTitles = new ArrayList();
	TextView titleText;
	String firstText;
	String secondText;

	private void loadArticles() {
		dismissLoadingDialog();
		// Any open dialog is dismissed before a new one is shown, so only one is open during the
		// request.
		showLoadingDialog();

		listAction = "articlelist";
		categoryId = "8";

		RequestParams requestParams = buildRequest(listAction);
		requestParams.put("cid", categoryId);
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new UseHelpListResponseHandler(this));
	}

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_usehelp, container,
				false);

		titleText = (TextView) getActivity().findViewById(R.id.title_title);		
		ImageView setting_button_back = (ImageView) getActivity().findViewById(
				R.id.title_leftback);
		// The back arrow is shared with SettingFragment. Its listener is replaced here while this
		// fragment is shown.
		setting_button_back
				.setOnClickListener(new BackToSettingClickListener(this));

		articleList = (ListView) rootView.findViewById(R.id.usehelp_list);

		loadArticles();

		articleList.setOnItemClickListener(new UseHelpItemClickListener(this));
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page is reported under the same name that SettingFragment uses.
		MobclickAgent.onPageStart("SettingActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
	}
}
