/*
 * Task list screen for one listening type: it reads paper_id, chapter, type_id, title and thread
 * from the launching intent, requests that type's tasks, and shows them in a pull-to-refresh list
 * with refreshing turned off. TasksCallback fills resources, then calls initItemFlags and
 * buildContentMaps, then notifies listAdapter. As a result, itemEnabled and contentMaps follow the
 * index order of resources. TaskItemClickListener reads itemEnabled, resources and typeId to open
 * a question screen.
 */
package com.zenlenor.listen;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.BaseActivity;
import com.zenlenor.R;
import com.zenlenor.model.ListenResource;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewListenListActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ImageView leftBack;
	RelativeLayout warningLayout;
	Button warningOkButton;
	Button warningCancelButton;
	private String paperId;
	private String chapter;
	String typeId;
	private String page;
	private String thread;
	ConnectivityManager connectivityManager;
	private String title;
	private TextView bigTitle;
	private TextView titleContent;
	private String tasksKey;
	ArrayList<HashMap<String, String>> contentMaps = new ArrayList<HashMap<String, String>>();
	NetworkInfo networkInfo;
	boolean clickable;
	List<Boolean> itemEnabled = new ArrayList<Boolean>();
	List secondaryItems = new ArrayList();
	String extraText;
	List<ListenResource> resources = new ArrayList<ListenResource>();
	RelativeLayout secondaryLayout;
	ListenListAdapter listAdapter;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newlisten_tpo);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		tasksKey = "listentasks";
		// paper_id arrives as an int extra and is turned into a string for the request; a missing
		// extra gives "0".
		paperId = String.valueOf(getIntent().getIntExtra("paper_id", 0));
		chapter = getIntent().getStringExtra("chapter");
		typeId = getIntent().getStringExtra("type_id");
		title = getIntent().getStringExtra("title");
		thread = getIntent().getStringExtra("thread");
		// page stays "1" in this class, so only the first page is requested.
		page = "1";
		initViews();
		loadTasks();
		leftBack.setOnClickListener(this);
		warningOkButton.setOnClickListener(this);
		warningCancelButton.setOnClickListener(this);
	}

	private void initViews() {
		leftBack = (ImageView) findViewById(R.id.newlisten_leftback);
		refreshListView = (PullToRefreshListView) findViewById(R.id.newlisten_lv);
		bigTitle = (TextView) findViewById(R.id.title_big);
		titleContent = (TextView) findViewById(R.id.title_content);
		warningLayout = (RelativeLayout) findViewById(R.id.warning_layout);
		warningOkButton = (Button) findViewById(R.id.warning_layout_ok);
		warningCancelButton = (Button) findViewById(R.id.warning_layout_no);

		bigTitle.setText(title);
		titleContent.setText(thread);
		// Mode.DISABLED switches off the pull gestures, so the list shows only what the single
		// loadTasks call returns.
		refreshListView.setMode(Mode.DISABLED);
		// The adapter and the item listener go on the inner ListView, not on the pull-to-refresh
		// wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		clickable = true;
		listAdapter = new ListenListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new TaskItemClickListener(this));
	}

	private void loadTasks() {
		this.dismissLoading();
		this.showLoading();
		RequestParams params = createParams(tasksKey);
		params.put("paper_id", paperId);
		params.put("chapter", chapter);
		params.put("type_id", typeId);
		params.put("page", page);
		DeviceInfoLogger.reportDeviceInfo(params, new TasksCallback(this));
	}

	/**
	 * Builds one map per resource in resources order, with keys per URL role and the child index
	 * appended to the question keys. For a resource with two children, the keys are
	 * content_audio_url, content_img_url, structure_img_url, question_audio_url0 and
	 * question_audio_url1, plus question_audio1_url0 or question_audio1_url1 only where that
	 * child's second URL is non-empty. It appends to contentMaps without clearing it first.
	 */
	final void buildContentMaps() {
		for (int i = 0; i < resources.size(); i++) {
			HashMap map = new HashMap();
			map.put("content_audio_url",
					((ListenResource) resources.get(i)).getContentAudioUrl());
			map.put("content_img_url",
					((ListenResource) resources.get(i)).getContentImgUrl());
			map.put("structure_img_url",
					((ListenResource) resources.get(i)).getStructureImgUrl());
			for (int j = 0; j < ((ListenResource) resources.get(i))
					.getChildren().size(); j++) {
				map.put("question_audio_url" + j,
						((ListenResource) ((ListenResource) resources.get(i)).getChildren()
								.get(j)).getQuestionAudioUrl());
				if (!((ListenResource) ((ListenResource) resources.get(i)).getChildren().get(j))
						.getQuestionAudio1Url().equals("")) {
					map.put("question_audio1_url" + j,
							((ListenResource) ((ListenResource) resources.get(i)).getChildren()
									.get(j)).getQuestionAudio1Url());
				}
			}
			contentMaps.add(map);
		}
	}

	/**
	 * add(i, false) inserts at index i, so on an empty itemEnabled this yields one false flag per
	 * resource in order, and every task starts disabled.
	 */
	public void initItemFlags() {
		for (int i = 0; i < resources.size(); i++){
			itemEnabled.add(i, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newlisten_leftback:
			finish();
			break;
		}
	}
}
