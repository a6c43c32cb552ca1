/*
 * Runs a user search (the 搜索 screen). onCreate takes the keyword from the "name" extra, shows it
 * as the search-box hint and calls doSearch for page 1 with list type "search" under the userslist
 * action. doSearch builds its params from the keyword, listType, page and requestAction fields, so
 * callers must set those first. Both doSearch and those fields have package visibility. The
 * editor-action listener is built with this activity.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class ListenSearchFriednsActivity extends BaseActivity implements View.OnClickListener {
	// 搜索结果界面
	TextView selectText;
	EditText searchEdit;
	TextView moreView;
	LinearLayout listLayout;
	private ImageView leftBackButton;
	private ImageView searchIcon;
	private TextView titleText;
	String keyword;
	private String listType;
	private String requestAction;
	/**
	 * page and pageCount are kept as strings and sent as-is; onCreate starts page at "1".
	 */
	String page;
	String pageCount;

	private void bindViews() {
		leftBackButton = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleText.setText("搜索");
		searchIcon.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.selectfriends_search_edit);

		// 输入状态显示搜索键
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// 确保只有一行
		searchEdit.setSingleLine();
		// The listener is built with this activity, so it can reach the package-visible fields and
		// doSearch.
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				ListenSearchFriednsActivity.this));

		selectText = (TextView) findViewById(R.id.selectfriends_text);
		listLayout = (LinearLayout) findViewById(R.id.selectfriends_list);
		moreView = (TextView) findViewById(R.id.selectfriends_more);
	}

	/**
	 * Reads keyword, listType, page and requestAction as they are at call time; changing any of
	 * them first changes the next request.
	 */
	final void doSearch() {
		showLoading();
		prepareRequest();
		RequestParams client = createParams(requestAction);
		client.put("keyword", keyword);
		client.put("listtype", listType);
		client.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(client, new SearchFriendsResponseHandler(
				ListenSearchFriednsActivity.this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		default:
			break;
		}
	}

	View.OnClickListener clickListener = new SearchTutorClickListener(ListenSearchFriednsActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectfriends);
		bindViews();
		requestAction = "userslist";
		// Assigned before the first doSearch builds its params.
		userId = getMemberId();
		userToken = getUserToken();
		keyword = getIntent().getStringExtra("name");
		// The keyword goes in as the hint, not the text, so the box opens empty with the keyword
		// shown greyed out.
		searchEdit.setHint(keyword);
		page="1";// 刚进来从第一页开始搜索
		listType = "search";// 默认是搜索
		doSearch();
		leftBackButton.setOnClickListener(this);
	}

}
