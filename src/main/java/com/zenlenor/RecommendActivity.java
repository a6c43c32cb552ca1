/*
 * Loads one list of recommended answers and plays their recordings one at a time.
 * RecommendListHandler fills the row widgets through the package fields. A play tap goes through
 * playRecording, which releases any current player and asks "listenrecord" for the tapped record,
 * with PlayAudioHandler taking the reply. isLoading, playingRecordId and playButton together
 * record what is playing and whether a fetch is pending.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONObject;

/**
 * 高分录音/高分文章：lists the recommended answers of the task in the "resid" extra, loaded with the
 * action in the "action" extra (goodrecords or taskrecommendrec), and plays one recording at a time.
 */
public class RecommendActivity extends BaseActivity {
	private ImageView backButton, searchButton;
	private TextView titleText;
	private RelativeLayout titleLayout;
	LinearLayout itemLayout;

	// 当前条目的控件（RecommendListHandler填写）
	ImageView coverImage, thumbImage;
	TextView recordDescText, recordCountText, recordTimeText, recordNameText, recordScoreText;
	RatingBar ratingBar;

	MediaPlayer mediaPlayer;
	String mediaUrl;
	// 正在播放的条目的播放图标
	ImageView playButton;
	boolean isLoading;
	private String playingRecordId;
	private String resId, recordId, action;

	View.OnClickListener itemClickListener = new RecordAnswerClickListener(this);
	View.OnClickListener moreClickListener = new TutorInfoClickListener2(this);
	View.OnClickListener playClickListener = new RecommendPlayClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		itemLayout = (LinearLayout) findViewById(R.id.recommend_list);
		searchButton.setVisibility(View.GONE);
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
			titleText.setText("高分文章");
		} else {
			titleText.setText("高分录音");
		}
		backButton.setOnClickListener(new BackClickListener(this));

		resId = getIntent().getStringExtra("resid");
		recordId = getIntent().getStringExtra("recordid");
		action = getIntent().getStringExtra("action");
		loadRecords();
	}

	private void loadRecords() {
		prepareRequest();
		showLoading();
		// action comes from the intent unchecked, so the caller decides which list is loaded.
		RequestParams params = createParams(action);
		params.put("resid", resId);
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params, new RecommendListHandler(this));
	}

	final void loadFace(String url, ImageView view) {
		loadImage(url, view);
	}

	// 播放或停止条目的录音
	final void playRecording(View view) {
		// Taps are ignored while the fetch started further down is still pending.
		if (isLoading)
			return;
		String tappedId = ((JSONObject) view.getTag()).optString("recordid");
		// Worked out before the release: tapping the row that is playing stops it, and tapping
		// another row stops the current one and starts the new one.
		boolean same = mediaPlayer != null && tappedId.equals(playingRecordId);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			// The old row's icon goes back to play before playButton is pointed at the new row.
			playButton.setImageResource(R.drawable.playing2x);
		}
		if (same) {
			// Cleared so that a later tap on the same row starts playback again instead of
			// counting as a stop.
			playingRecordId = null;
			return;
		}
		playingRecordId = tappedId;
		// The tapped view must be the play ImageView with the record JSON as its tag, because both
		// the cast and the tag read depend on it.
		playButton = (ImageView) view;
		playButton.setImageResource(R.drawable.stop2x);
		isLoading = true;
		prepareRequest();
		showLoading();
		RequestParams params = createParams("listenrecord");
		params.put("recordid", tappedId);
		DeviceInfoLogger.reportDeviceInfo(params, new PlayAudioHandler(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key releases the player here, so audio stops when the user backs out.
		if (keyCode == KeyEvent.KEYCODE_BACK && mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		return super.onKeyDown(keyCode, event);
	}
}
