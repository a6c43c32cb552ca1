/*
 * Searches questions by keyword and pages through the results in a pull-up-to-refresh list.
 * onCreate reads searchString from the intent into keyword, sets page to "1" and calls
 * loadFirstPage at once; the refresh, item and search-box listeners are built with this activity.
 * loadFirstPage and loadNextPage send the same searchtask request with keyword and the current
 * page and differ only in the handler that gets the reply, so page must already hold the wanted
 * page when either is called. When MyApplication.appFlavor is "xiezuo", the title bar gets another
 * background and both requests add typeid 1 and restype 0.
 */
package com.zenlenor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	TextView numText;
	private RelativeLayout titleLayout;
	private ImageView leftBackIcon, searchIcon;
	EditText searchEdit;
	private String action, userId, token;
	/**
	 * page holds the page number as text and goes into the request as is.
	 */
	String keyword, page,unusedText;
	PullToRefreshListView refreshList;
	ListView listView;
	ForecastListAdapter adapter;
	List results=new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchquestion);
		initViews();
		userId = getMemberId();
		token = getUserToken();
		keyword = getIntent().getStringExtra("searchString");
		page = "1";
		// The keyword is set as the hint, not the text, so the box starts empty while showing what
		// was searched.
		searchEdit.setHint(keyword);
		loadFirstPage();

		leftBackIcon.setOnClickListener(this);
		// PULL_UP_TO_REFRESH makes only a pull at the bottom of the list fire the refresh
		// listener.
		refreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshList
				.setOnRefreshListener(new QuestionRefreshListener(this));
		
		listView.setOnItemClickListener(new QuestionItemClickListener2(this));
	}

	private void initViews() {
		leftBackIcon = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleLayout=(RelativeLayout) findViewById(R.id.layout_title);
		// equals is called on appFlavor itself, so that field must not be null here.
		if(MyApplication.appFlavor.equals("xiezuo") ){
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}
		searchIcon.setVisibility(View.GONE);
		titleText.setText("搜索");
		
		numText = (TextView) findViewById(R.id.searchqueston_num);
		refreshList = (PullToRefreshListView) findViewById(R.id.searchquestion_list);
		listView = refreshList.getRefreshableView();
		searchEdit = (EditText) findViewById(R.id.searchquestion_search_edit);
		// The search IME action together with single-line input gives the keyboard a search key,
		// whose press goes to QuestionSearchEditorListener.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		searchEdit.setOnEditorActionListener(new QuestionSearchEditorListener(this));
	}

	final void loadFirstPage() {
		// Setting the mode again puts the list back into pull-up mode on every first-page load.
		refreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		prepareRequest();
		showLoading();
		action = "searchtask";
		Log.i("keyword",keyword);
		RequestParams params = createParams(action);
		params.put("keyword", keyword);
		params.put("page", page);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			params.put("typeid", "1");
			params.put("restype", "0");
		}
		// The reply to the first page goes to QuestionSearchResponseHandler.
		DeviceInfoLogger.reportDeviceInfo(params, new QuestionSearchResponseHandler(this));
	}

	final void loadNextPage() {
		refreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		prepareRequest();
		showLoading();
		action = "searchtask";
		RequestParams params = createParams(action);
		params.put("keyword", keyword);
		params.put("page", page);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			params.put("typeid", "1");
			params.put("restype", "0");
		}
		// Same request as loadFirstPage; only this handler differs.
		DeviceInfoLogger.reportDeviceInfo(params, new QuestionLoadMoreResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; any other view id does nothing.
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;

		default:
			break;
		}
	}
}
