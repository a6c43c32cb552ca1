/*
 * onCreate sets up the two tabs and loads Task 1 through showTask, which is also the only path a
 * tab click takes. showTask records taskType, recolors the tabs, empties items and requests page 1
 * of pointtasks for that type. Rows are handled by ForecastItemClickListener.
 */
package com.zenlenor;

import android.graphics.Color;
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
 * The speaking forecast (机经预测) of the coming exam: the Task 1 or Task 2 questions the
 * server expects (PointTasksHandler), picked by two tabs; a row opens the question.
 */
public class ForecastActivity extends BaseActivity implements View.OnClickListener {
	TextView monthText;
	ListView listView;
	ForecastListAdapter forecastAdapter;
	List<QuestionItem> items = new ArrayList<QuestionItem>();
	/** The topics of Task 1 and of Task 2, as the server sends them. */
	List historyItems = new ArrayList(), futureItems = new ArrayList();
	/** "task1" or "task2": the tab shown. */
	String taskType;
	private TextView task1Text, task2Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forcast);
		findViewById(R.id.title_search).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_title)).setText("机经预测");
		monthText = (TextView) findViewById(R.id.forcast_month);
		task1Text = (TextView) findViewById(R.id.forcast_task1_text);
		task2Text = (TextView) findViewById(R.id.forcast_task2_text);
		task1Text.setText("Task1");
		task2Text.setText("Task2");
		PullToRefreshListView refreshList = (PullToRefreshListView) findViewById(R.id.forcast_list);
		// Pull-to-refresh is turned off, so the list never loads past page 1.
		refreshList.setMode(Mode.DISABLED);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(new ForecastItemClickListener(this));
		findViewById(R.id.title_leftback).setOnClickListener(this);
		findViewById(R.id.forcast_task1).setOnClickListener(this);
		findViewById(R.id.forcast_task2).setOnClickListener(this);
		showTask("task1");
	}

	/** Marks the tab of type (orange text and underline) and loads its questions in place of the shown ones. */
	private void showTask(String type) {
		taskType = type;
		boolean first = type.equals("task1");
		// The chosen tab gets orange, rgb(249, 170, 51), for its text and underline. The other tab
		// gets the textcolor resource for its text and a white underline, which hides its line.
		int orange = Color.rgb(249, 170, 51), plain = getResources().getColor(R.color.textcolor);
		task1Text.setTextColor(first ? orange : plain);
		task2Text.setTextColor(first ? plain : orange);
		findViewById(R.id.forcast_task1_line).setBackgroundColor(first ? orange : Color.WHITE);
		findViewById(R.id.forcast_task2_line).setBackgroundColor(first ? Color.WHITE : orange);
		// items is cleared before the request, so the new tab's rows replace the old ones instead
		// of being added to them.
		items.clear();
		prepareRequest();
		showLoading();
		RequestParams params = createParams("pointtasks");
		params.put("tasktype", taskType);
		params.put("page", "1");
		DeviceInfoLogger.reportDeviceInfo(params, new PointTasksHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.forcast_task1:
			// Tapping the tab already shown does nothing, which avoids a second request for the
			// same list.
			if (!taskType.equals("task1"))
				showTask("task1");
			break;
		case R.id.forcast_task2:
			if (!taskType.equals("task2"))
				showTask("task2");
			break;
		default:
			break;
		}
	}
}
