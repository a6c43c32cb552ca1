/*
 * Shows a paged list of high-scoring shared recordings, with a filter panel and playback of a
 * single record. onCreate sets default request fields and calls loadRecords, which sends the
 * current page, listened, recommend, restype and typeid values through DeviceInfoLogger with a
 * response handler; the filter's confirm button calls the same method again. On confirm, the two
 * filter toggles are turned into typeId and page is reset to "1" before the list is reloaded.
 * Tapping a play control runs playRecord, which shares playingRecordId, playIcon and mediaPlayer
 * with stopPlayback, so the previous recording is stopped and its icon reset before another one is
 * requested.
 */
package com.zenlenor;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick switches on the view id to handle back, the filter
 * toggle, the two filter rows and confirm.
 */
public class AllHighScorerecordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView leftBackView;
	private ImageView searchView;
	private TextView titleView;

	private RelativeLayout selectRow;
	private RelativeLayout kouyuRow;
	private RelativeLayout xiezuoRow;
	private LinearLayout selectPanel;
	private ImageView selectImage;
	private ImageView kouyuOkIcon;
	private ImageView xiezuoOkIcon;
	private TextView kouyuText;
	private TextView xiezuoText;
	private Button confirmButton;
	/**
	 * Checked state of the two filter rows; it is only read when confirm is pressed, so toggling a
	 * row sends no request.
	 */
	private boolean kouyuChecked;
	private boolean xiezuoChecked;
	/**
	 * Whether the filter panel is expanded; it also decides which arrow image the select row
	 * shows.
	 */
	private boolean selectOpen;

	TextView numText;
	TextView moreText;
	LinearLayout recordList;
	PullToRefreshScrollView refreshScrollView;

	MediaPlayer mediaPlayer;
	ImageView playIcon;
	/**
	 * Id of the recording whose playback was last requested, or null; playRecord compares it to
	 * spot a second tap on the same item.
	 */
	String playingRecordId;
	String pendingRecordId;

	/**
	 * Request name passed to createParams: "lastshares" for list loads and "listenrecord" for
	 * playback.
	 */
	private String requestType;
	String sortOrder;
	/**
	 * Page number kept as a string and sent unchanged; it starts at "1" and confirm resets it to
	 * "1".
	 */
	String page;
	private String listenedType;
	private String typeId;
	private String recommend;
	View.OnClickListener playClickListener = new AllHighScoreClickListener(this);
	View.OnClickListener recordClickListener = new RecordItemClickListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_allhighscorerecord);

		initViews();

		requestType = "lastshares";
		userId = getMemberId();
		userToken = getUserToken();
		page = "1";
		listenedType = "-1";
		// "-1" is the unfiltered typeId that confirm also uses when both rows or neither row is
		// checked.
		typeId = "-1";
		// Taken from the launching intent, so it is null if the extra is absent; it is sent
		// unchanged with every list request.
		recommend = getIntent().getStringExtra("recommend");

		loadRecords();

		leftBackView.setOnClickListener(this);
		selectRow.setOnClickListener(this);
		kouyuRow.setOnClickListener(this);
		xiezuoRow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Only pulling up from the bottom triggers the refresh listener.
		refreshScrollView.setMode(Mode.PULL_UP_TO_REFRESH);
		refreshScrollView
				.setOnRefreshListener(new HighScoreRefreshListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops playback before finishing so audio does not outlive the screen; any other key
		// returns false and is left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopPlayback();
			finish();
			return true;
		}
		return false;
	}

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);
		searchView.setVisibility(View.GONE);
		titleView.setText(getIntent().getStringExtra("title"));

		selectImage = (ImageView) findViewById(R.id.allhighscorerecord_select_image);
		kouyuOkIcon = (ImageView) findViewById(R.id.allhighscorerecord_selectrec_kouyu_ok);
		xiezuoOkIcon = (ImageView) findViewById(R.id.allhighscorerecord_selectrec_xiezuo_ok);
		selectRow = (RelativeLayout) findViewById(R.id.allhighscorerecord_select);
		kouyuRow = (RelativeLayout) findViewById(R.id.allhighscorerecord_selectrec_kouyu);
		xiezuoRow = (RelativeLayout) findViewById(R.id.allhighscorerecord_selectrec_xiezuo);
		selectPanel = (LinearLayout) findViewById(R.id.allhighscorerecord_selectrec);
		recordList = (LinearLayout) findViewById(R.id.allhighscorerecord_list);
		kouyuText = (TextView) findViewById(R.id.allhighscorerecord_selectrec_kouyu_text);
		xiezuoText = (TextView) findViewById(R.id.allhighscorerecord_selectrec_xiezuo_text);
		numText = (TextView) findViewById(R.id.allhighscorerecord_num);
		moreText = (TextView) findViewById(R.id.allhighscorerecord_more);

		confirmButton = (Button) findViewById(R.id.allhighscorerecord_selectrec_ok);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.allhighscorerecord_scrollview);
	}

	final void loadRecords() {
		showLoading();
		prepareRequest();
		// requestType is set again because playRecord changes it to "listenrecord"; the other
		// parameters are read from fields, so callers must update them first.
		requestType = "lastshares";
		com.loopj.android.http.RequestParams params = createParams(requestType);
		params.put("page", page);
		params.put("listened", listenedType);
		params.put("recommend", recommend);
		params.put("restype", "0");
		params.put("typeid", typeId);
		DeviceInfoLogger.reportDeviceInfo(params,new AllHighScorerecordResponseHandler(this));
	}

	final void stopPlayback() {
		// Acts only when a player exists and is playing; it then drops the player and puts the
		// play image back on the icon playRecord remembered.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer = null;

			playIcon.setImageResource(R.drawable.playing2x);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allhighscorerecord_select:
			if (selectOpen) {
				selectPanel.setVisibility(View.GONE);
				selectImage.setImageResource(R.drawable.select_up2x);

				selectOpen = false;
			} else {
				selectPanel.setVisibility(View.VISIBLE);
				selectImage.setImageResource(R.drawable.select_down2x);

				selectOpen = true;
			}
			break;
		case R.id.allhighscorerecord_selectrec_kouyu:
			if (kouyuChecked) {
				kouyuText
						.setTextColor(Color.parseColor("#4c5466"));
				kouyuOkIcon.setVisibility(View.GONE);
				kouyuChecked = false;
			} else {
				kouyuText
						.setTextColor(Color.parseColor("#f9aa33"));
				kouyuOkIcon.setVisibility(View.VISIBLE);
				kouyuChecked = true;
			}
			break;
		case R.id.allhighscorerecord_selectrec_xiezuo:
			if (xiezuoChecked) {
				xiezuoText
						.setTextColor(Color.parseColor("#4c5466"));
				xiezuoOkIcon.setVisibility(View.GONE);
				xiezuoChecked = false;
			} else {
				xiezuoText
						.setTextColor(Color.parseColor("#f9aa33"));
				xiezuoOkIcon.setVisibility(View.VISIBLE);
				xiezuoChecked = true;
			}
			break;
		case R.id.allhighscorerecord_selectrec_ok:
			// Clears the rows already shown, because the list is fetched again from page 1.
			recordList.removeAllViews();

			selectImage.setImageResource(R.drawable.select_up2x);
			selectPanel.setVisibility(View.GONE);
			selectOpen = false;

			// 两项都选或都不选时取全部(-1)
			if (kouyuChecked && xiezuoChecked) {
				typeId = "-1";
			} else if (kouyuChecked && !xiezuoChecked) {
				// For example, with only the kouyu row checked typeId becomes "0", and with only
				// xiezuo it becomes "1".
				typeId = "0";
			} else if (!kouyuChecked && xiezuoChecked) {
				typeId = "1";
			} else {
				typeId = "-1";
			}
			page = "1";
			loadRecords();
			break;
		case R.id.title_leftback:
			stopPlayback();
			finish();
			break;
		}
	}

	void playRecord(View playView) {
		// The busy flag makes taps ignored while a request is pending; each item's tag carries its
		// JSONObject with a recordid.
		if (!busy) {
			busy = true;
			showLoading();
			Map map = new HashMap();  
			map.put("recordid", playingRecordId);
			MobclickAgent.onEvent(this, "play_record",map);
			// Stops current playback first, so both branches below start with nothing playing.
			stopPlayback();
			
			JSONObject item = (JSONObject)playView.getTag();
			String recordId = null;
			try {
				// If the tag has no recordid, recordId stays null; it then never matches and the
				// code falls into the request branch.
				recordId = item.getString("recordid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 再次点击正在播放的录音时只停止播放
			if (playingRecordId != null && playingRecordId.equals(recordId)) {
				// No request is sent in this branch, so busy and the loading indicator must be
				// cleared here.
				playingRecordId = null;
				busy = false;
				dismissLoading();
			} else {
				prepareRequest();
				playingRecordId = recordId;
				playIcon = (ImageView) playView
						.findViewById(R.id.recommend_play);
				// The stop icon appears at once; stopPlayback later restores the play image
				// through playIcon.
				playIcon.setImageResource(R.drawable.stop2x);

				requestType = "listenrecord";
				com.loopj.android.http.RequestParams params = createParams(requestType);
				params.put("recordid", playingRecordId);
				DeviceInfoLogger.reportDeviceInfo(params,new AllHighScorerecordPlayHandler(this));
			};
		}
	}
}
