/*
 * Second-level listening screen: it takes chapter, title and paper_id from the intent, requests
 * the topics for them, and shows them in two grids, one for structure items and one for talk
 * items. TypeListCallback runs both response arrays through parseItems, stores the results in
 * structureItems and talkItems, and sets the adapters and the title text. openListActivity turns
 * an item of a given list into an intent for NewListenListActivity, and that intent carries this
 * screen's paper_id and chapter.
 */
package com.zenlenor.listen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.BaseActivity;
import com.zenlenor.R;
import com.zenlenor.model.ArticleItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewListenTypeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftBack;
	private String chapter;
	GridView structureGrid;
	GridView topicGrid;
	TextView titleText;
	private String apiName;
	String title;
	private int paperId;
	ArrayList structureItems = new ArrayList();
	ArrayList talkItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newlisten_type);
		initViews();
		// apiName, chapter and paperId must all be set before loadTypes, because it puts each of
		// them into the request.
		apiName = "listentopics";
		chapter = getIntent().getStringExtra("chapter");
		title = getIntent().getStringExtra("title");
		// A missing paper_id gives 0, which is still sent to the server as "0".
		paperId = getIntent().getIntExtra("paper_id", 0);
		loadTypes();
		structureGrid.setOnItemClickListener(new ListenTypeFirstItemListener(this));
		topicGrid.setOnItemClickListener(new ListenTypeSecondItemListener(this));
		leftBack.setOnClickListener(this);
	}

	private void initViews() {
		leftBack = (ImageView) findViewById(R.id.newlisten_leftback);
		structureGrid = (GridView) findViewById(R.id.newlisten_structureGridV);
		topicGrid = (GridView) findViewById(R.id.newlisten_topicGridV);
		titleText = (TextView) findViewById(R.id.forecast_title);
	}

	private void loadTypes() {
		this.dismissLoading();
		this.showLoading();
		RequestParams params = createParams(apiName);
		params.put("chapter", chapter);
		params.put("paper_id", String.valueOf(paperId));
		DeviceInfoLogger.reportDeviceInfo(params, new TypeListCallback(this));
	}
	
	/**
	 * Maps each JSON object to an ArticleItem in array order. getString throws JSONException if
	 * any of the thirteen keys is missing, and that aborts the whole list, not just the one item.
	 */
	ArrayList parseItems(JSONArray items) throws JSONException {
		ArrayList itemsList = new ArrayList();
		for (int i = 0;i<items.length();i++) {
			ArticleItem item = new ArticleItem();
			JSONObject topicType = items.getJSONObject(i);
			item.setId(topicType.getString("id"));
			item.setSubjectId(topicType.getString("subject_id"));
			item.setPartId(topicType.getString("part_id"));
			item.setChapterId(topicType.getString("chapter_id"));
			item.setPid(topicType.getString("pid"));
			item.setTitle(topicType.getString("title"));
			item.setEnTitle(topicType.getString("en_title"));
			item.setKeyword(topicType.getString("keyword"));
			item.setThread(topicType.getString("thread"));
			item.setDidTimes(topicType.getString("did_times"));
			item.setStatus(topicType.getString("status"));
			item.setAddTime(topicType.getString("addtime"));
			item.setResNum(topicType.getString("res_num"));
			itemsList.add(item);
		}
		return itemsList;
	}
	
	/**
	 * position must be a valid index into items, and items must hold ArticleItem objects. paper_id
	 * is sent as an int to match getIntExtra in NewListenListActivity, which turns it back into a
	 * string.
	 */
	void openListActivity(int position, List items) {
		Intent intent = new Intent();
		intent.setClass(NewListenTypeActivity.this, NewListenListActivity.class);
		intent.putExtra("paper_id", paperId);
		intent.putExtra("chapter", chapter);
		intent.putExtra("type_id", ((ArticleItem)items.get(position)).getTypeId());
		intent.putExtra("title", ((ArticleItem)items.get(position)).getDisplayTitle());
		intent.putExtra("thread", ((ArticleItem)items.get(position)).getThread());
		startActivity(intent);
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
