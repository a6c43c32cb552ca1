/*
 * Lists today's homework questions for a team. onCreate reads teamid from the intent and requests
 * action "groupshomework", and HomeWorkListCallback handles the reply. questionItems, adapter and
 * difficultText are package-visible and are not filled in this class. Taps on list items go to
 * HomeWorkItemClickListener, and the title arrow finishes the screen.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class TodayHomeWorkActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView leftBackView, searchView;
	private TextView titleView;
	private PullToRefreshListView pullListView;
	ListView listView;
	private String requestAction, userId, userToken, teamId;
	List<com.zenlenor.model.QuestionItem> questionItems = new ArrayList<>();
	ForecastListAdapter adapter;
	TextView difficultText;

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		titleView.setText("今日作业题");

		this.difficultText = (TextView) this
				.findViewById(R.id.difficultquestions_text);

		pullListView = (PullToRefreshListView) findViewById(R.id.difficultquestions_list);
		// Row clicks are attached to the inner ListView, not to the pull-to-refresh wrapper.
		listView = pullListView.getRefreshableView();

		// Pulling is disabled, so the list shows one fetched result with no paging or refresh
		// gesture.
		pullListView.setMode(Mode.DISABLED);
	}

	private void loadHomework() {
		showLoading();
		prepareRequest();
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("teamid", teamId);
		DeviceInfoLogger.reportDeviceInfo(params,
				new HomeWorkListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_difficultquestions);
		initViews();

		// Must be assigned before loadHomework, which passes requestAction to createParams.
		this.requestAction = "groupshomework";
		this.userId = getMemberId();
		this.userToken = getUserToken();
		this.teamId = getIntent().getStringExtra("teamid");
		loadHomework();

		leftBackView.setOnClickListener(this);
		listView.setOnItemClickListener(new HomeWorkItemClickListener(this));

	}
}
