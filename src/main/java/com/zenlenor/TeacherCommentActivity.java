/*
 * Shows a teacher's review of a record. onCreate fetches the review by record id, and tapping the
 * play icon fetches an audio URL for audioGuid. Both requests name their server action through the
 * shared requestAction field, build params with createParams, and are sent through
 * DeviceInfoLogger.reportDeviceInfo with a response handler that holds this activity. mediaPlayer
 * and timer are never created in this class; it only stops, releases and cancels them when the
 * user leaves by the title arrow or the back key.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

import java.util.Timer;
import java.util.TimerTask;

public class TeacherCommentActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView leftBackView, searchView;
	ImageView playView;
	private TextView titleView;
	TextView seekBarTime, contentText;
	private RelativeLayout titleLayout;
	RelativeLayout recordLayout;
	SeekBar seekBar;
	MediaPlayer mediaPlayer;
	private String requestAction, userId, userToken, recordId;
	String audioGuid;

	Timer timer;
	TimerTask timerTask;

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		// On the "xiezuo" flavor the shared title bar gets a different background; every other
		// flavor keeps the layout's default.
		if (MyApplication.appFlavor.equals("xiezuo"))
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);

		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView) findViewById(R.id.title_title);

		searchView.setVisibility(View.GONE);
		titleView.setText("查看老师点评");

		recordLayout = (RelativeLayout) findViewById(R.id.teachercomment_record);
		playView = (ImageView) findViewById(R.id.teachercomment_play);
		seekBar = (SeekBar) findViewById(R.id.teachercomment_seekbar);
		seekBarTime = (TextView) findViewById(R.id.teachercomment_seekbartime);
		contentText = (TextView) findViewById(R.id.teachercomment_text_content);
	}

	/**
	 * Sends whatever requestAction currently holds. onCreate sets it to "recordreviewinfo" just
	 * before calling this, and loadAudio overwrites it, so the order of those assignments decides
	 * which action goes out.
	 */
	private void loadComment() {
		showLoading();
		prepareRequest();
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params,
				new CommentReviewInfoHandler(this));
	}

	/**
	 * Each play tap sends a fresh request. audioGuid is read at call time and is never assigned in
	 * this class.
	 */
	private void loadAudio() {
		showLoading();
		prepareRequest();
		requestAction = "globalaudiourl";
		final com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("audioguid", audioGuid);
		DeviceInfoLogger.reportDeviceInfo(params,
				new GlobalAudioResponseHandler(this));
	}

	/**
	 * Built with a reference to this activity when the instance is constructed, before onCreate
	 * runs.
	 */
	Handler handler = new CommentPlayerProgressHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			// The player is released and the timer cancelled before the screen finishes.
			if (mediaPlayer != null) {
				// stop is called only on a playing player. release runs either way, and nulling
				// the field makes later checks skip the player.
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (timer != null)
				timer.cancel();
			finish();
			break;
		// This is the last case, so no break is needed.
		case R.id.teachercomment_play:
			loadAudio();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teachercomment);
		initViews();

		// Must be assigned before loadComment, which reads requestAction to build its params.
		requestAction = "recordreviewinfo";
		userId = getMemberId();
		userToken = getUserToken();
		recordId = getIntent().getStringExtra("recordid");
		loadComment();

		leftBackView.setOnClickListener(this);
		playView.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new CommentSeekBarListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key does the same teardown as the title arrow and returns true so the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (timer != null)
				timer.cancel();
			finish();
			ret = true;
		}

		return ret;
	}

}
