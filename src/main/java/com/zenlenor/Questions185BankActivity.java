/*
 * Pages through the server's "t185" write-task list in a pull-to-refresh ListView. pageNumber is
 * shared state: onCreate sets it to "1" and listParams sends whatever it holds, so any caller of
 * reloadList must set it first. The first load and later loads differ only in their callback. The
 * title search button toggles a search bar, and tapping the bar's layout closes it again.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The 185 independent-writing questions, a page at a time: the first page on open
 * (AllTasksLoadCallback), the next one on pull-up (QuestionBankRefreshListener,
 * AllTasksRefreshCallback). A row opens the question; the search box searches all questions.
 */
public class Questions185BankActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView pullToRefreshList;
	ListView innerListView;
	BaseAdapter adapter;
	List items = new ArrayList();
	/** The page to load, and the number of pages the server has (its "allpage"). */
	String pageNumber, unusedText;
	View searchLayout;
	EditText searchEdit;
	/**
	 * Tracks whether the search bar is shown, so toggling doesn't need to read the view's
	 * visibility.
	 */
	boolean searchVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questions185bank);
		findViewById(R.id.layout_title).setBackgroundResource(R.drawable.dibudaohang);
		((TextView) findViewById(R.id.title_title)).setText("185题库");
		searchLayout = findViewById(R.id.questions185_search);
		searchEdit = (EditText) findViewById(R.id.questions185_search_edit);
		// With single-line set, Enter fires the search action at SearchEditorActionListener2
		// instead of adding a newline.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine();
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.questions185_list);
		innerListView = pullToRefreshList.getRefreshableView();
		pageNumber = "1";
		prepareRequest();
		showLoading();
		DeviceInfoLogger.reportDeviceInfo(listParams(), new AllTasksLoadCallback(this));
		findViewById(R.id.title_leftback).setOnClickListener(this);
		findViewById(R.id.title_search).setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
		// Only pull-up is allowed, because pages are added at the end of the list.
		pullToRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		pullToRefreshList.setOnRefreshListener(new QuestionBankRefreshListener(this));
		innerListView.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	/** Loads page pageNumber and adds it to the list. */
	final void reloadList() {
		prepareRequest();
		showLoading();
		DeviceInfoLogger.reportDeviceInfo(listParams(), new AllTasksRefreshCallback(this));
	}

	private RequestParams listParams() {
		RequestParams params = createParams("taskswrite");
		params.put("listtype", "t185");
		// The filter values are the same for every request; only page changes between loads.
		params.put("year", "");
		params.put("tasktype", "WRITE");
		params.put("topictype", "");
		params.put("testd", "-1");
		params.put("page", pageNumber);
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.title_search:
			searchVisible = !searchVisible;
			searchLayout.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
			break;
		// Any other clicked view, here the search layout itself, hides the bar and the keyboard.
		// It also resets the flag so the next title tap opens the bar again.
		default:
			searchLayout.setVisibility(View.GONE);
			searchVisible = false;
			hideKeyboard();
			break;
		}
	}
}
