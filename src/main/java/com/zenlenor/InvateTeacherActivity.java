/*
 * Runs the screen where the user asks for a teacher review (titled 申请老师点评). onCreate binds the
 * views, creates a MediaPlayer and sends the requestexamp call once. After that, every tap goes
 * through the single onClick switch. The play button toggles the player and restarts a one-second
 * Timer, and a completion listener is built with this activity; stopPlayback tears both down
 * before any navigation away. Tapping the price view compares price with reviewPrice to choose
 * between the buy-coins panel and the confirm panel, and confirming calls submitReview.
 */
package com.zenlenor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.Timer;
import java.util.TimerTask;

public class InvateTeacherActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 
	 * 申请老师点评页面
	 * 
	 * 
	 */

	private ImageView leftBackButton;// 返回按钮
	ImageView playButton;// 播放按钮
	private TextView freeButton;// 免费获取雪币
	private ImageView searchIcon;
	private TextView titleText;
	TextView timeView;
	TextView haveYbiNum;// 拥有雪币数量
	TextView teacherTitle1;
	TextView teacherContent1;
	TextView teacherTitle2;
	TextView teacherContent2;
	TextView teacherTitle3;
	TextView teacherContent3;
	TextView teacherTitle4;
	TextView teacherContent4;
	SeekBar seekBar;// 进度条
	TextView priceView;// 竞拍价格
	String reviewTitle;
	String reviewCard;
	/**
	 * Read by the price-view tap, where a value below reviewPrice opens the buy-coins panel unless
	 * a review card is in use.
	 */
	float price;// 竞拍价格
	float reviewPrice = 49;// the coins a review costs, as the server last said

	private Button buyOkButton;// 购买雪币确定按钮
	private Button buyNoButton;// 购买雪币取消按钮
	private Button confirmOkButton;// 确认竞拍按钮
	private Button confirmNoButton;// 确认竞拍取消按钮
	Timer playTimer;
	MediaPlayer mediaPlayer;

	private RelativeLayout buyYbiLayout;// 余额不足提示框
	private RelativeLayout confirmLayout;// 余额充足提示框
	TextView confirmText;
	private RelativeLayout titleLayout;
	private String requestAction;
	private String recordId;
	/**
	 * Starts true, so only the first play tap shows the buffering toast; that tap clears it.
	 */
	boolean buffering = true;
	/**
	 * Both handlers are built during field initialization, before onCreate runs, and each holds a
	 * reference to this activity.
	 */
	Handler progressHandler = new InvateTeacherProgressHandler(this);
	Handler uiHandler = new InvateTeacherUiHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invateteacher_mianfeihuoqu:
			stopPlayback();
			Intent makeYi;
			makeYi = new Intent(InvateTeacherActivity.this, MakeYbiActivity.class);
			startActivity(makeYi);
			break;
		case R.id.invateteacher_seekbar_play:// 播放
			// stopPlayback sets mediaPlayer to null, and only onCreate creates one, so after a
			// stop every play tap falls through here.
			if (mediaPlayer == null) {
				break;
			}
			//如果在缓冲状态，则加上文字提示
			if(buffering){
				showToast("正在缓冲");
				buffering=false;
			}
			playButton.setImageResource(R.drawable.listening_pause);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setImageResource(R.drawable.listening_play2x);
			} else {
				mediaPlayer.start();
				playButton.setImageResource(R.drawable.listening_pause);
			}
			// Cancelling first keeps repeated taps from stacking progress tasks. A cancelled
			// java.util.Timer cannot take new tasks, so a new Timer is built each time.
			if (playTimer != null) {
				playTimer.cancel();
			}
			playTimer = new Timer();
			TimerTask playTask = new InvateTeacherProgressTimerTask(InvateTeacherActivity.this);
			// With delay 0 and period 1000 ms, the task runs at once and then every second. A
			// pause tap also reaches this point and starts a fresh timer.
			playTimer.schedule(playTask, 0, 1000);
			if (mediaPlayer != null) {
				mediaPlayer
						.setOnCompletionListener(new InvateTeacherCompletionListener(InvateTeacherActivity.this));

			}
			break;
		case R.id.invateteacher_price:// 竞拍
			// Stop playback before opening either panel. With reviewPrice 49, a price of 30 and
			// reviewCard not "1", the buy-coins panel opens. A price of 49 or more, or reviewCard
			// "1", opens the confirm panel. A null reviewCard does not throw, because the literal
			// "1" calls equals.
			stopPlayback();
			// 余额不足，弹出提示框 (a review card needs no coins)
			if (!"1".equals(reviewCard) && price < reviewPrice) {
				buyYbiLayout.setVisibility(View.VISIBLE);

			} else {// 余额充足，弹出确认框
				confirmLayout.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.invateteacher_buyxuebi_ok:// 确认购买
			Intent payIntent = new Intent(InvateTeacherActivity.this, MakeYbiActivity.class);
			buyYbiLayout.setVisibility(View.GONE);
			startActivity(payIntent);
			break;
		case R.id.invateteacher_buyxuebi_no:// 取消购买
			buyYbiLayout.setVisibility(View.GONE);
			break;
		case R.id.invateteacher_queren_ok:
			// 确认竞拍
			submitReview();
			break;
		case R.id.invateteacher_queren_no:
			confirmLayout.setVisibility(View.GONE);
			break;
		case R.id.title_leftback:
			stopPlayback();
			finish();
			break;

		default:
			break;
		}
	}

	// 停止播放
	private void stopPlayback() {
		// Only acts while the player is playing, so a paused player keeps its reference and its
		// timer. playTimer is set whenever the player is playing, because the play case creates it
		// in the same tap that starts playback.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			playTimer.cancel();
			mediaPlayer.stop();
			// Dropping the reference turns later play taps into no-ops, as noted in onClick.
			mediaPlayer = null;
			playButton.setImageResource(R.drawable.listening_play2x);
			seekBar.setProgress(0);
			timeView.setText("00:00");
		}
	}

	// 初始化
	private void bindViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		// Only the "zuowen" flavor gets the alternate title background.
		if (MyApplication.appFlavor.equals("zuowen")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}
		leftBackButton = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		titleText.setText("申请老师点评");

		haveYbiNum = (TextView) findViewById(R.id.invateteacher_haveynum);
		freeButton = (TextView) findViewById(R.id.invateteacher_mianfeihuoqu);
		teacherTitle1 = (TextView) findViewById(R.id.invateteacher_teacher_title1);
		teacherContent1 = (TextView) findViewById(R.id.invateteacher_teacher_content1);

		teacherTitle2 = (TextView) findViewById(R.id.invateteacher_teacher_title2);
		teacherContent2 = (TextView) findViewById(R.id.invateteacher_teacher_content2);

		teacherTitle3 = (TextView) findViewById(R.id.invateteacher_teacher_title3);
		teacherContent3 = (TextView) findViewById(R.id.invateteacher_teacher_content3);

		teacherTitle4 = (TextView) findViewById(R.id.invateteacher_teacher_title4);
		teacherContent4 = (TextView) findViewById(R.id.invateteacher_teacher_content4);

		playButton = (ImageView) findViewById(R.id.invateteacher_seekbar_play);
		priceView = (TextView) findViewById(R.id.invateteacher_price);
		seekBar = (SeekBar) findViewById(R.id.invateteacher_seekbar);
		timeView = (TextView) findViewById(R.id.invateteacher_seekbar_time);

		buyYbiLayout = (RelativeLayout) findViewById(R.id.invateteacher_buyxuebi);
		buyOkButton = (Button) findViewById(R.id.invateteacher_buyxuebi_ok);
		buyNoButton = (Button) findViewById(R.id.invateteacher_buyxuebi_no);

		confirmLayout = (RelativeLayout) findViewById(R.id.invateteacher_queren);
		confirmText = (TextView) findViewById(R.id.invateteacher_queren_text);
		confirmOkButton = (Button) findViewById(R.id.invateteacher_queren_ok);
		confirmNoButton = (Button) findViewById(R.id.invateteacher_queren_no);

	}

	/**
	 * 
	 * 请求老师点评范文
	 * 
	 * **/

	private void requestExample() {
		// Called once from onCreate, after userId and userToken have been assigned.
		showLoading();
		prepareRequest();
		requestAction = "requestexamp";
		RequestParams client = createParams(requestAction);
		DeviceInfoLogger.reportDeviceInfo(client, new InvateTeacherInfoHandler(this));
	}

	private void submitReview() {
		showLoading();
		prepareRequest();
		// The action name is kept in a field and passed to createParams to pick the server call.
		requestAction = "dorequestreview";
		// Read at submit time from the launching Intent; getStringExtra gives null when the extra
		// is absent.
		recordId = getIntent().getStringExtra("recordid");
		RequestParams client = createParams(requestAction);
		client.put("recordid", recordId);
		// Sends the same reviewCard value that decided, in the price-view tap, whether coins were
		// needed.
		client.put("reviewcard", reviewCard);
		DeviceInfoLogger.reportDeviceInfo(client, new ReviewCardRequestHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invateteacher);
		bindViews();
		// reset() leaves the player idle; this class never gives it a data source.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		// Assigned before requestExample builds the first request.
		userId = getMemberId();
		userToken = getUserToken();
		requestExample();
		leftBackButton.setOnClickListener(this);
		freeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		priceView.setOnClickListener(this);
		buyOkButton.setOnClickListener(this);
		buyNoButton.setOnClickListener(this);
		confirmOkButton.setOnClickListener(this);
		confirmNoButton.setOnClickListener(this);
		
		seekBar.setOnSeekBarChangeListener(new InvateTeacherSeekBarListener(
				InvateTeacherActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stops playback before finishing, and the event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopPlayback();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
