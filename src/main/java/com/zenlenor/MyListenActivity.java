/*
 * Shows the user's listening history in two tabs: a record list drawn into listLayout and a
 * pull-to-refresh lecture list. loadRecords sends "mylistenedrecords" with restype "0", page and
 * the isCommented filter. loadLectures and loadMoreLectures send the same request name with
 * restype "2", and each uses its own response handler. onClick switches tabs by toggling which
 * container is visible, resetting page to "1" and clearing the old data before loading. currentTab
 * holds the parsed tag of the tab that is shown, so a repeat tap returns early. resetState is
 * called before the lecture tab opens and on both exit paths.
 */
package com.zenlenor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.WeiclassAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class MyListenActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackIcon, searchIcon;
	ImageView decorIconA, decorIconB, decorIconC, decorIconD, selectImage;
	private TextView titleText, recordLine, lectureLine;
	TextView recordText, lectureText, tipText, statusText;
	TextView noteText, moreText, infoText, hintText;
	RatingBar ratingBar;
	
	private RelativeLayout titleLayout, recordLayout, lectureLayout;
	LinearLayout listLayout;
	private LinearLayout recordListLayout, selectLayout;
	String requestName; //请求名称
	String page; //当前页码
	private String isCommented, resType;
	String filterValue, tempValue, sortOrder;
	
	PullToRefreshListView listView;
	ListView lectureListView;
	/**
	 * Emptied with removeAll(items) when the lecture tab opens, before page 1 of the lectures is
	 * requested.
	 */
	List items = new ArrayList();
	WeiclassAdapter adapter;
	boolean filterChanged, isFiltered;
	boolean isRequesting, playerBusy;
	
	//监听回调
	private int currentTab = 1;
	View.OnClickListener listClickListener = new PlayRecordClickListener(this);
	View.OnClickListener itemClickListener = new OpenRecordClickListener(this);
	
	/**
	 * 通过ID获取控件
	 */
	private void initViews(){
		leftBackIcon = (ImageView)this.findViewById(R.id.title_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		searchIcon = (ImageView)this.findViewById(R.id.title_search);
		titleText = (TextView)this.findViewById(R.id.title_title);
		titleLayout = (RelativeLayout)this.findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		
		//隐藏一些控件
		searchIcon.setVisibility(View.GONE);
		titleText.setText("我的听听");
		titleText.setTextColor(this.getResources().getColor(R.color.black));
		
		//获取其他控件
		selectLayout = (LinearLayout)this.findViewById(R.id.mylisten_select);
		selectImage = (ImageView)this.findViewById(R.id.mylisten_select_image);
		recordLayout = (RelativeLayout)this.findViewById(R.id.mylisten_record);
		lectureLayout = (RelativeLayout)this.findViewById(R.id.mylisten_lecture);
		recordText = (TextView)this.findViewById(R.id.mylisten_record_text);
		recordLine = (TextView)this.findViewById(R.id.mylisten_record_line);
		lectureText = (TextView)this.findViewById(R.id.mylisten_lecture_text);
		lectureLine = (TextView)this.findViewById(R.id.mylisten_lecture_line);
		recordListLayout = (LinearLayout)this.findViewById(R.id.mylisten_recordlayout);
		listLayout = (LinearLayout)this.findViewById(R.id.mylisten_list);
		moreText = (TextView)this.findViewById(R.id.mylisten_more);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.mylisten_lecturelayout);
		// The inner ListView wrapped by the pull-to-refresh view; the item click listener in
		// onCreate is registered on it, not on the wrapper.
		lectureListView = listView.getRefreshableView();
	}
	
	/**
	 * 加载听听记录
	 */
	final void loadRecords(){
		showLoading();
		prepareRequest();
		// Only loadRecords raises isRequesting; the two lecture loaders leave it untouched.
		isRequesting = true;
		requestName = "mylistenedrecords";
		resType = "0";
		RequestParams rp = createParams(requestName);
		rp.put("page", page);
		rp.put("restype", resType);
		// isCommented is "-1" after onCreate or a switch to the record tab. After a filter tap it
		// is "-1" or "0".
		rp.put("iscommented", isCommented);
		rp.put("restype", "0");
		DeviceInfoLogger.sendRequest(rp, new ListenRecordCallback(this));
	}
	
	/**
	 * 加载讲座记录
	 */
	private void loadLectures(){
		// The list is put back into pull-up mode on every lecture load, so it responds only to
		// pulling from its end.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		showLoading();
		prepareRequest();
		requestName = "mylistenedrecords";
		resType = "2";
		RequestParams rp = createParams(requestName);
		rp.put("page", page);
		rp.put("restype", resType);
		DeviceInfoLogger.sendRequest(rp, new LectureListCallback(this));
	}
	
	/**
	 * 加载更多讲座
	 */
	final void loadMoreLectures(){
		showLoading();
		prepareRequest();
		requestName = "mylistenedrecords";
		resType = "2";
		RequestParams rp = createParams(requestName);
		rp.put("page", page);
		rp.put("restype", resType);
		// The request matches loadLectures, but this method uses its own handler and leaves the
		// list mode alone. page is sent as it stands, so the caller sets the page to fetch.
		DeviceInfoLogger.sendRequest(rp, new ListenLectureResponseHandler(this));
	}
	
	/**
	 * 重置状态
	 */
	final void resetState(){
		// Called on the switch to lectures, on the title back button and on the back key, each
		// time before the view changes or the screen closes.
		VoicePlayer.stopPlaying(decorIconC);
	}

	/** 换播另一条录音前，上一条的播放图标复原 */
	final void releasePlayback(){
		if(decorIconC != null)
			decorIconC.setImageResource(R.drawable.playing2x);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mylisten_select://过滤功能
			filterChanged = true;
			// Example: with isFiltered false the tap sends iscommented "0"; with it true, the tap
			// sends "-1", the same value the record tab's unfiltered load uses. Either way page
			// goes back to "1" and the old rows are cleared first.
			if(isFiltered)
				isCommented = "-1";
			else
				isCommented = "0";
			page = "1";
			listLayout.removeAllViews();
			loadRecords();
			break;
		case R.id.mylisten_record://听听记录
			String tagA = (String)v.getTag();
			// Tags go through Integer.parseInt, so each tab layout needs a numeric string tag. The
			// early return skips reloading the tab that is already shown.
			if(Integer.parseInt(tagA) == currentTab) return;
			
			recordText.setTextColor(Color.rgb(249, 170, 51));
			recordLine.setBackgroundColor(Color.rgb(249, 170, 51));
			lectureText.setTextColor(this.getResources().getColor(R.color.textcolor));
			lectureLine.setBackgroundColor(Color.WHITE);
			recordListLayout.setVisibility(View.VISIBLE);
			// The record tab shows recordListLayout and hides the lecture list, and the lecture
			// branch does the reverse, so only one container is visible.
			listView.setVisibility(View.GONE);
			listLayout.removeAllViews();
			
			page = "1";
			isCommented = "-1";
			loadRecords();
			
			currentTab = Integer.parseInt(tagA);
			// The filter icon is reset here because isCommented goes back to "-1" for this tab.
			selectImage.setImageResource(R.drawable.mylisten_select2x);
			break;
		case R.id.mylisten_lecture://讲座
			String tagB = (String)v.getTag();
			if(Integer.parseInt(tagB) == currentTab) return;
			
			// Playback is stopped before the lecture list replaces the record rows.
			this.resetState();
			recordText.setTextColor(this.getResources().getColor(R.color.textcolor));
			recordLine.setBackgroundColor(Color.WHITE);
			lectureText.setTextColor(Color.rgb(249, 170, 51));
			lectureLine.setBackgroundColor(Color.rgb(249, 170, 51));
			recordListLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			items.removeAll(items);
			
			page = "1";
			loadLectures();
			
			// currentTab changes only after the load has started, so the check above compares
			// against the tab shown before this tap.
			currentTab = Integer.parseInt(tagB);
			break;
		case R.id.title_leftback://返回键
			this.resetState();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_mylisten);
		
		initViews();
		
		requestName = "mylistenedrecords";
		userId = getMemberId();
		userToken = getUserToken();
		
		//设置默认值
		page = "1";
		isCommented = "-1";
		
		//设置点击监听
		leftBackIcon.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		lectureLayout.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		
		//加载默认内容
		loadRecords();
		
		// The refresh and item listeners act on the lecture list, which stays hidden until its tab
		// opens.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		// 刷新事件
		listView.setOnRefreshListener(new ListenRefreshListener(this));
		//条目点击事件
		lectureListView.setOnItemClickListener(new LectureItemClickListener2(this));
	}
	
	/** 
	 * 监听Back键 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Stops playback and finishes, then returns true so the default back handling does not
			// run as well.
			this.resetState();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
