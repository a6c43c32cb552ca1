/*
 * Reuses the ForecastActivity layout with a single tab: the task1 label reads 独立写作 and the task2
 * tab is hidden. One request for page 1 of pointtasks with tasktype write is sent from onCreate,
 * and row taps go to ForecastWritingItemClickListener.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The writing forecast (机经预测) of the coming exam: the independent-writing questions the server
 * expects (ForecastWritingResponseHandler); a row opens the question.
 */
public class ForecastWritingActivity extends BaseActivity implements View.OnClickListener {
	TextView monthText;
	ListView listView;
	ForecastListAdapter writingAdapter;
	List<QuestionItem> items = new ArrayList<QuestionItem>();
	/** The independent-writing topics, as the server sends them. */
	List otherItems = new ArrayList();
	String taskType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forcast);
		// The title bar background is the only setup step that ForecastActivity doesn't share.
		findViewById(R.id.layout_title).setBackgroundResource(R.drawable.dibudaohang);
		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText("机经预测");
		((TextView) findViewById(R.id.forcast_task1_text)).setText("独立写作");
		findViewById(R.id.forcast_task2).setVisibility(View.GONE);
		monthText = (TextView) findViewById(R.id.forcast_month);
		PullToRefreshListView refreshList = (PullToRefreshListView) findViewById(R.id.forcast_list);
		refreshList.setMode(Mode.DISABLED);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(new ForecastWritingItemClickListener(this));
		findViewById(R.id.title_leftback).setOnClickListener(this);
		// taskType never changes after this, because there is no tab switching here.
		taskType = "write";
		prepareRequest();
		showLoading();
		RequestParams params = createParams("pointtasks");
		params.put("tasktype", taskType);
		params.put("page", "1");
		DeviceInfoLogger.reportDeviceInfo(params, new ForecastWritingResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// The back arrow is the only view given this listener, so any click closes the screen.
		finish();
	}
}
