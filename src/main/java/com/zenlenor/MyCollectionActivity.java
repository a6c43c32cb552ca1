/*
 * Shows the signed-in user's favorites under three tabs: question bank, practice records and shop
 * goods. onCreate builds the views, reads the member id and token into inherited fields, loads the
 * bank list and wires the listeners. Each load method sets requestAction and listType, builds
 * parameters with createParams, adds page, restype and typeid, and hands them to
 * DeviceInfoLogger.reportDeviceInfo with its own callback object that holds this activity. A tab
 * click restyles the three tabs, clears the old content, resets pageNumber to "1", loads the new
 * list and only then records currentTab. Audio playback lives in player and playButton, and
 * stopPlayback ends it when leaving for the bank or goods tab or leaving the screen.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a String because it goes into the request as-is; every tab switch sets it back to
	 * "1".
	 */
	String pageNumber = "1";
	String requestAction;
	private String typeId;
	//列表类型
	private String listType;
	/**
	 * The same list object is kept for the whole screen and emptied in place, not replaced, when
	 * the bank tab is chosen again.
	 */
	List items = new ArrayList();
    ForecastListAdapter collectionAdapter;
    
    private RelativeLayout titleLayout;
    private ImageView leftBackButton;
    private ImageView searchButton;
    private TextView titleText;
    private RelativeLayout bankTab;
    private RelativeLayout recordTab;
    private RelativeLayout goodsTab;
    private TextView bankText;
    private TextView bankLine;
    private TextView recordText;
    TextView bankLabel;
    private TextView recordLine;
    private TextView goodsTabText;
    private TextView goodsLine;
    TextView goodsCountText;
    private LinearLayout bankListLayout;
    private LinearLayout recordListLayout;
    PullToRefreshListView bankListView;
    TextView loadMoreButton;
	LinearLayout recordList;
	RelativeLayout ybPopupLayout;
	private Button noButton;
    private Button okButton;
    RatingBar ratingBar;
	ImageView playButton;
	String pendingId;
	String pendingName;
	String pendingTitle;
    /**
     * Starts at 1, so a click on a tab whose tag parses to 1 is ignored until another tab has been
     * chosen.
     */
    private int currentTab = 1;
  //播放音乐
  	MediaPlayer player;
  	ListView listView;
  	ImageView recordIcon;
  	ImageView goodsIcon;
  	TextView moreText;
  	TextView countText;
  	TextView priceText;
    TextView emptyText;
    /**
     * Built during construction, so the listener receives this activity before onCreate has
     * created any view.
     */
    View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
    /**
     * firstLoad is set true only by loadBank; no method in this class sets it back.
     */
    boolean firstLoad, isPlaying;
    String totalPage, totalPages;
	
	
    /**
     * A playing player is stopped; any existing player is then released and dropped.
     * playButton must be set whenever player is playing, since it is used without a check.
     */
    final void stopPlayback() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				playButton.setImageResource(R.drawable.playing2x);
			}
			// release frees the player whether or not it was playing; nulling the field makes the
			// next call skip the whole block.
			player.release();
			player = null;
		}
    }

    /** 换播另一条录音前，上一条的播放图标复原 */
    final void resetPlayer() {
		if (playButton != null)
			playButton.setImageResource(R.drawable.playing2x);
    }
    
    //初始化对象
    private void initViews() {
    	//first init ui components
    		leftBackButton = (ImageView)findViewById(R.id.title_leftback);
    		leftBackButton.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
    		searchButton = (ImageView)findViewById(R.id.title_search);
    		titleText = (TextView)findViewById(R.id.title_title);
    		titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
    		titleLayout.setBackgroundResource(R.drawable.navibg2);
    		searchButton.setVisibility(View.GONE);
    		titleText.setText("我的收藏");
    		titleText.setTextColor(getResources().getColor(R.color.black));
    		bankTab = (RelativeLayout)findViewById(R.id.mycollection_bank);
    		bankText = (TextView)findViewById(R.id.mycollection_bank_text);
    		bankLine = (TextView)findViewById(R.id.mycollection_bank_line);
    		recordTab = (RelativeLayout)findViewById(R.id.mycollection_record);
    		recordText = (TextView)findViewById(R.id.mycollection_record_text);
    		recordLine = (TextView)findViewById(R.id.mycollection_record_line);
    		goodsTab = (RelativeLayout)findViewById(R.id.mycollection_goods);
    		goodsTabText = (TextView)findViewById(R.id.mycollection_goods_text);
    		goodsLine = (TextView)findViewById(R.id.mycollection_goods_line);
    		bankListLayout = (LinearLayout)findViewById(R.id.mycollection_layoutbank);
    		recordListLayout = (LinearLayout)findViewById(R.id.mycollection_layoutrecord);
    		goodsCountText = (TextView)findViewById(R.id.tv_goods_number);
    		//listview of bank
    		bankListView = (PullToRefreshListView)findViewById(R.id.mycollection_bank_list);
    		// The pull-to-refresh wrapper supplies the inner ListView; onCreate attaches the item
    		// click listener to this inner view.
    		listView = bankListView.getRefreshableView();
    		//加载更多button
    		loadMoreButton = (TextView)findViewById(R.id.mycollection_more);
    		//record layout
    		recordList = (LinearLayout)findViewById(R.id.mycollection_record_list);
    		ybPopupLayout = (RelativeLayout)findViewById(R.id.mycollection_yb_layout);
    		noButton = (Button)findViewById(R.id.mycollection_no);
    		okButton = (Button)findViewById(R.id.mycollection_ok);	
    }
    
	//加载题库
	private void loadBank(){
		showLoading();
		prepareRequest();
		// Only loadBank sets this flag; loadTask asks for the same list without touching it.
		firstLoad = true;
		requestAction = "myfavors";
		listType = "task";
		// typeId is stored in the field here; loadTask and loadGoods send literal type ids and
		// leave the field unchanged.
		typeId = "-1";
		// createParams is given requestAction, so the assignments above must come first.
		RequestParams params = createParams(requestAction);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		params.put("typeid", typeId);
		DeviceInfoLogger.reportDeviceInfo(params, new FavoriteListCallback(this));
	}	
	//加载练习记录
	final void loadRecord(){
		showLoading();
		prepareRequest();
		requestAction = "myfavors";
		listType = "record";
		typeId = "-1";
		RequestParams params = createParams(requestAction);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		params.put("typeid", typeId);
		// Differs from loadBank only in listtype "record", this callback and leaving firstLoad as
		// it is.
		DeviceInfoLogger.reportDeviceInfo(params, new MyCollectionHandler(this));
	}
	//加载题库
	final void loadTask(){
		showLoading();
		prepareRequest();
		requestAction = "myfavors";
		listType = "task";
		RequestParams params = createParams(requestAction);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		params.put("typeid", "-1");
		DeviceInfoLogger.reportDeviceInfo(params, new FavoriteMoreCallback(this));
	}
	//加载商品收藏
	final void loadGoods(){
		showLoading();
		prepareRequest();
		requestAction = "myfavors";
		listType = "goods";
		RequestParams params = createParams(requestAction);
		params.put("listtype", listType);
		params.put("page", pageNumber);
		params.put("restype", "0");
		// The goods list is the only request here with typeid "1"; the other three send "-1".
		params.put("typeid", "1");
		DeviceInfoLogger.reportDeviceInfo(params, new GoodsListCallback(this));
	}
	
    //按钮监听
    @Override
    public void onClick(View view) {
    	String tab;
    	switch(view.getId()) {
    	//题库监听
    	case R.id.mycollection_bank:
    		// The tag is cast to String and parsed, so a tab view without a numeric string tag
    		// throws here.
    		tab = (String)view.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
    			// Any playing audio is stopped before the visible list changes.
    			stopPlayback();
        		bankText.setTextColor(Color.rgb(249, 170,51));
            	bankLine.setBackgroundColor(Color.rgb(249, 170,51));
            	recordText.setTextColor(getResources().getColor(R.color.textcolor));
            	goodsTabText.setTextColor(getResources().getColor(R.color.textcolor));
            	// -1 is the int 0xFFFFFFFF, opaque white, which hides the underline of a tab that
            	// is not selected.
            	recordLine.setBackgroundColor(-1);
            	goodsLine.setBackgroundColor(-1);
        		bankListLayout.setVisibility(View.VISIBLE);
            	recordListLayout.setVisibility(View.GONE);
            	// removeAll given the list itself empties it while keeping the same list object.
            	items.removeAll(items);
            	pageNumber = "1";
        		loadBank();
            	// Set after the request is sent; a second click on the same tab then fails the
            	// check above and does nothing.
            	currentTab = Integer.parseInt(tab);
    		}
        	break;
    	   //练习记录监听
    	case R.id.mycollection_record:
       		tab = (String)view.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
            	recordText.setTextColor(Color.rgb(249, 170,51));
            	recordLine.setBackgroundColor(Color.rgb(249, 170,51));
            	bankText.setTextColor(getResources().getColor(R.color.textcolor));
            	goodsTabText.setTextColor(getResources().getColor(R.color.textcolor));
            	bankLine.setBackgroundColor(-1);//white background
            	goodsLine.setBackgroundColor(-1);
        		bankListLayout.setVisibility(View.GONE);
            	recordListLayout.setVisibility(View.VISIBLE);
            	recordList.removeAllViews();
            	pageNumber = "1";
            	loadRecord();
            	currentTab = Integer.parseInt(tab);
    		}
        	break;
        	//商城收藏
    	case R.id.mycollection_goods:
       		tab = (String)view.getTag();
    		if (Integer.parseInt(tab) != currentTab) {
    			stopPlayback();
            	goodsTabText.setTextColor(Color.rgb(249, 170,51));
            	goodsLine.setBackgroundColor(Color.rgb(249, 170,51));
            	bankText.setTextColor(getResources().getColor(R.color.textcolor));
            	recordText.setTextColor(getResources().getColor(R.color.textcolor));
            	bankLine.setBackgroundColor(-1);
            	recordLine.setBackgroundColor(-1);
        		bankListLayout.setVisibility(View.GONE);
            	// The goods tab has no layout of its own: it reuses the record layout and its
            	// container, which is emptied first.
            	recordListLayout.setVisibility(View.VISIBLE);
            	recordList.removeAllViews();
            	pageNumber = "1";
            	loadGoods();
            	currentTab = Integer.parseInt(tab);
    		}
        	break;  
        case R.id.title_leftback: 
        	stopPlayback();
        	// Playback is stopped before finish so this screen's player does not keep sounding
        	// after it closes.
        	finish();
        	break;
        case R.id.mycollection_no:
        	ybPopupLayout.setVisibility(View.GONE);
        	break;
        case R.id.mycollection_ok:
        	// OK closes the popup and opens MakeYbiActivity; the no button only closes it.
        	ybPopupLayout.setVisibility(View.GONE);
        	Intent intent = new Intent(MyCollectionActivity.this, MakeYbiActivity.class);
        	startActivity(intent);
        	break;	
        	}
    	}
   
    
    //页面弹出时
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycollection);
		//初始化各个对象
        initViews();
        requestAction = "myfavors";
        // userId and userToken are inherited fields that need to hold the member's values before
        // loadBank sends its first request.
        userId = getMemberId();
		userToken = getUserToken();
       //页面加载时，首先调用题库列表接口
		loadBank();
		
		leftBackButton.setOnClickListener(this);
		bankTab.setOnClickListener(this);
		recordTab.setOnClickListener(this);
		goodsTab.setOnClickListener(this);
		noButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		//Set PullToRefreshBase
		bankListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		bankListView.setOnRefreshListener(new FavoriteRefreshListener(this));
		//listview设置监听
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key takes the same route as the title back arrow: stop playback, then finish.
    	// Returning true keeps the default back handling from running as well.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		this.stopPlayback();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
