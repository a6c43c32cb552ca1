/*
 * Listening practice home screen: it fetches the home data once when created and lets the user
 * move to the second-level listening screen from two fixed tiles or from the material grid.
 * HomeCallback fills the package-visible views and lists here, headerItems for the tiles and
 * topicItems for the grid, and NewListenItemClickListener reads topicItems by grid position. Every
 * route to the next screen goes through openTypeActivity.
 */
package com.zenlenor.listen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.BaseActivity;
import com.zenlenor.R;
import com.zenlenor.model.ArticleItem;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力练习
 */
public class NewListenActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftBack;
	private RelativeLayout lectureLayout;
	private RelativeLayout conversationLayout;
	TextView conversationNum;
	TextView lectureNum;
	GridView materialGrid;
	ImageView materialImage;
	/**
	 * Filled by HomeCallback from the first response group; it is a raw List, so every read casts
	 * to ArticleItem.
	 */
	List headerItems = new ArrayList<ArticleItem>();
	/**
	 * Grid data in the order the grid adapter receives it, so a grid position indexes it directly.
	 */
	ArrayList topicItems = new ArrayList<ArticleItem>();
	private String apiName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newlisten);
		// The views are looked up before the request is sent, so they exist by the time
		// HomeCallback writes to them.
		initViews();
		// Must be set before loadData, because createParams reads it to build the request.
		apiName = "listenhome";
		loadData();
		materialGrid.setOnItemClickListener(new NewListenItemClickListener(this));
		conversationLayout.setOnClickListener(this);
		lectureLayout.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}
	
	private void initViews() {
		conversationLayout = (RelativeLayout) findViewById(R.id.new_practice_conversationrl);
		lectureLayout = (RelativeLayout) findViewById(R.id.new_practice_lecturerl);
		conversationNum = (TextView) findViewById(R.id.new_practice_conversation_num);
		materialGrid = (GridView) findViewById(R.id.new_practice_othermaterial_gridView);
		materialImage = (ImageView) findViewById(R.id.new_prcatice_othermaterial_imageView);
		lectureNum = (TextView) findViewById(R.id.new_practice_lecture_num);
		leftBack = (ImageView) findViewById(R.id.newpractice_leftback);
	}
	
	/**
	 * The indicator shown here is dismissed by HomeCallback on both success and failure.
	 */
	private void loadData() {
		this.dismissLoading();
		this.showLoading();
		RequestParams params = createParams(apiName);
		DeviceInfoLogger.reportDeviceInfo(params, new HomeCallback(this));
	}

	/**
	 * 打开听力二级
	 */
	void openTypeActivity(String title, String chapter, int paperId) {
		// These extra keys match the ones NewListenTypeActivity reads in onCreate; chapter is
		// "conversation" or "lecture" from the tiles, or the item's own chapter from the grid.
		Intent intent = new Intent();
		intent.setClass(this, NewListenTypeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("chapter", chapter);
		intent.putExtra("paper_id", paperId);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Back finishes this screen; any view id not listed here does nothing.
		switch (v.getId()){
		case R.id.newpractice_leftback:
			finish();
			break;
		case R.id.new_practice_conversationrl:
			// headerItems index 0 backs the conversation tile and index 1 backs the lecture tile.
			// Until HomeCallback has added the matching header item, a tap on the tile
			// opens nothing.
			if (headerItems.size() > 0)
				openTypeActivity(((ArticleItem)headerItems.get(0)).getTitle(), "conversation", ((ArticleItem)headerItems.get(0)).getPaperId());
			break;
		case R.id.new_practice_lecturerl:
			if (headerItems.size() > 1)
				openTypeActivity(((ArticleItem)headerItems.get(1)).getTitle(), "lecture", ((ArticleItem)headerItems.get(1)).getPaperId());
			break;
		default:
			break;
		}
	}
}
