/*
 * Runs the lecture detail screen. It loads a lecture with its comments, plays the lecture audio,
 * and handles like, share and login-gated actions. A signed-in user can also compose a comment
 * from text, one recorded clip and at most two images, which are sent as one multipart POST. Every
 * click goes through the single `onClick` switch on view id. Server calls build parameters from an
 * action name plus item fields and hand them to `DeviceInfoLogger.reportDeviceInfo` with a
 * callback object. Recording and playing back the comment clip share one file path, one
 * `Timer`/`TimerTask` pair and one tick runnable: each start method creates them and each stop
 * method cancels them.
 */
package com.zenlenor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kubility.demo.MP3Recorder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenlenor.tools.CommentSeekBar;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.MySeekBar;
import com.zenlenor.tools.RoundProgressBar1;
import com.zenlenor.tools.ServerUrls;
import com.zenlenor.tools.TextUtil;
import com.zenlenor.tools.VoicePlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 听课活动 lectureinfo--获取微课堂和评论的接口
 */
public class ListenLectureActivity extends BaseActivity implements OnClickListener {

	private ImageView leftBackButton;
	private ImageView searchButton;
	private TextView titleText;
	private RelativeLayout commentTabLayout; // 评论tab
	private RelativeLayout summaryTabLayout; // 摘要tab
	private RelativeLayout shareLayout; // 分享布局
	private RelativeLayout likeLayout; // 赞的布局
	RelativeLayout shareOverlay; // 分享的半透明浮层
	private RelativeLayout uploadLayout; // 添加图片
	private RelativeLayout uploadExitLayout;
	private RelativeLayout uploadPhotoLayout;
	private RelativeLayout uploadLocationLayout;
	RelativeLayout willCommentLayout; // 准备评论布局
	RelativeLayout recordingLayout; // 录音布局
	RelativeLayout picBeforeLayout;
	RelativeLayout picLayout;
	RelativeLayout titleLayout;
	private ImageView stopButton; // 结束按钮
	ImageView playButton; // 播放按钮
	ImageView listeningPlayIcon;
	private ImageView repeatButton; // 重复按钮
	ImageView lectureImage; // 课堂图片
	ImageView headImage; //头像
	TextView nameText; // 姓名
	TextView timeText; // 时间
	TextView commentCountText; // 评论
	TextView viewsText; // 浏览
	TextView likesText; // 赞
	private TextView commentButtonText; // 评论的按钮
	private TextView commentButtonLine;
	private TextView summaryButtonText; // 摘要的按钮
	private TextView summaryButtonLine;
	TextView moreText; // 加载更多的按钮
	TextView summaryListText; // 摘要列表
	ImageView likeImage; // 赞的图片
	ImageView commentImageButton; // 评论按钮
	LinearLayout commentList; // 评论列表
	MySeekBar lectureSeekBar; // 课程进度
	private LinearLayout recordPlayLayout;
	private ImageView recordPlayIcon;
	TextView recordTimeText;
	private TextView recordModifyText;
	private TextView recordDeleteText;
	SeekBar commentPlaySeekBar;
	CommentSeekBar commentSeekBar; // 评论中的录音
	TextView playTimeText;
	RoundProgressBar1 recordProgressBar; // 圆形进度条
	private TextView recNoText; // 放弃录音
	private TextView recOkText; // 完成录音
	private TextView exitText; // 退出评论
	private TextView sendText; // 发送评论
	/**
	 * Formatted length of the kept recording, set when the user confirms it; `stopRecordPlayback`
	 * writes it back to `recordTimeText` so the label shows the full length again after playback
	 * ends.
	 */
	private String recordDurationText;

	ImageView recordButton; // 录音按钮
	ImageView recordPlayButton; // 播放录音按钮
	ImageView recordOkButton; // 录音完成按钮
	ImageView commentPlayButton; // 评论播放
	ImageView commentSwitch1;
	ImageView commentSwitch2;
	private ImageView firstPicImage;
	private ImageView firstPicClean;
	private ImageView secondPicImage;
	private ImageView secondPicClean;
	private ImageView picIcon;
	private ImageView recIcon;
	EditText commentEdit; // 评论编辑框
	TextView hintText; // 添加录音或添加图片
	LinearLayout playLayout; // 正在听课的切换

	private LinearLayout layoutRec;
	private LinearLayout layoutPic;

	LinearLayout recordedLayout;
	private LinearLayout recConfirmLayout;
	private AnimationDrawable recordAnimation;
	boolean inCommentMode; // 是否处于评论编辑界面

	/**
	 * Replaced by a new `Timer` each time recording starts or resumes and each time a clip starts
	 * playing, so only the most recent one is held; every stop or pause path cancels it together
	 * with `recordTimerTask`.
	 */
	private Timer countTimer;
	boolean hasRecording; // 是否已录音
	boolean isRecordingPaused;
	private String commentText; // 评论编辑框文字
	private MediaPlayer commentPlayer;
	private MediaPlayer recordPlayer;
	/**
	 * Seconds counter reset to 0 whenever recording or clip playback starts or stops, and by the
	 * two idle-state UI methods.
	 */
	int playTick; // 录音播放计时
	private MP3Recorder mp3Recorder;

	Timer timer = new Timer();
	/** 图片文件列表 */
	List imageFileList = new ArrayList();
	/** 图片地址列表 */
	List imagePathList = new ArrayList();
	File audioFile; // 评论录音文件
	private File tempImageFile;
	private File[] imageFiles;
	/**
	 * Read from the "lectureid" intent extra in `onCreate` and sent as "lectureid" or "contentid"
	 * in every request made here.
	 */
	private String lectureId; // 微课堂id
	/**
	 * Kept as a string because it is passed directly as the "page" request parameter; `onCreate`
	 * starts it at "1".
	 */
	String pageNumber; // 页码
	/**
	 * Every request method overwrites this before calling `createParams`, so it always holds the
	 * action of the last request built.
	 */
	private String apiAction;
	private com.zenlenor.tools.VoicePlayer listeningPlayer; // 录音播放

	boolean countdownStopped = false;
	Handler uiHandler = new Handler();
	/**
	 * Paired with `countTimer`; the start methods assign different task classes here (recording,
	 * resumed recording, clip playback), and the stop methods cancel whichever one is current.
	 */
	private TimerTask recordTimerTask;

	TimerTask lectureTimerTask;
	MediaPlayer lectureAudioPlayer;

	int recordedSeconds; // 已录制时长-秒
	/**
	 * Cleared by the first call to either `playLecture` or `playComment`, so only that first call
	 * swaps the button icon and shows the loading indicator.
	 */
	boolean isFirstPlay = true;
	Handler lectureProgressHandler = new ProgressHandler(this);

	Handler commentProgressHandler = new PlayProgressHandler(this);

	int playStartSeconds; // 播放起始时间
	String topImageUrl;
	String teacherHeadUrl;
	String teacherName;
	String lectureHeat;
	String shareUrl;
	String audioUrl;
	String lectureContent, lectureUrl, shareText; // 摘要、课程地址、分享文字
	String totalPages; // 评论总页数
	int audioDuration; // 课程时长-毫秒
	/**
	 * Set to true on the first play request and never cleared in this class, so after the first
	 * request the play buttons are disabled on every later call.
	 */
	boolean playStarted, finished, playbackStopped;
	String lectureTitle;
	String lectureDuration;
	int likeCount;
	private String recordPath; // 录音地址
	int maxRecordSeconds; // 最长录制时间-秒
	View.OnClickListener imagePreviewListener = new ImagePreviewClickListener(this);
	boolean isUploading;

	/**
	 * Ensures a signed-out user's play count in `MyApplication` is raised at most once per screen,
	 * no matter how many times play is pressed.
	 */
	private boolean coinGranted;
	View.OnClickListener commentPlayListener = new PlayButtonClickListener(this);

	private Uri pickedUri;
	View.OnClickListener commentFeedbackListener = new ReplyClickListener(this);
	/**
	 * Read and cleared when the comment panel is closed: together with `pendingPlaySwitch` it
	 * decides whether the record button or the clip-play button is shown next time.
	 */
	private boolean pendingRecordSwitch; // 点击第一开关后为 true
	/**
	 * Set by the second switch and by starting clip playback, cleared by the first switch; closing
	 * the panel uses it to restore the playback state.
	 */
	private boolean pendingPlaySwitch;
	private boolean isCommentPaused;
	private Runnable recordTickRunnable = new RecordTickRunnable(this);

	Handler recordTimeHandler = new RecordProgressHandler(this);

	Handler playTimeHandler = new ProgressHandler2(this);

	Handler timeTextHandler = new TimeTextHandler(this);
	private Runnable playTimerTask2 = new PlayTimerTask(this);
	private Handler readyHandler = new ReadyHandler(this);
	private Handler refreshHandler = new RefreshHandler(this);

	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	/**
	 * 获取听课的url
	 */
	private void playLecture() {
		// Builds the "listenlecture" request for the main player; the shown code does not create
		// the audio player here, only the callback object passed in does.
		prepareRequest();
		// Only the first call of the screen changes the icon to pause and shows loading; this flag
		// is shared with `playComment`.
		if (isFirstPlay) {
			playButton.setImageResource(R.drawable.answerofrecord_pause2x);
			showLoading();
			isFirstPlay = false;
			playStarted = true;
		}
		// Because `playStarted` is set just above on the first call, the play button is disabled
		// from then on.
		if (playStarted) {
			// 正在播放
			playButton.setEnabled(false);
		} else {
			playButton.setEnabled(true);
		}

		apiAction = "listenlecture";
		com.loopj.android.http.RequestParams param = createParams(apiAction);
		param.put("lectureid", lectureId);
		DeviceInfoLogger.reportDeviceInfo(param, new LectureAudioHandler(this));

	}


	/**
	 * 评论播放
	 */
	private void playComment() {
		// Makes the same "listenlecture" request as `playLecture` and differs only in the button
		// it updates and the callback it passes.
		prepareRequest();

		if (isFirstPlay) {
			commentPlayButton.setImageResource(R.drawable.comment_pause2x); // 播放时,播放键切换为暂停键
			showLoading();
			isFirstPlay = false;
			playStarted = true;

		}

		if (playStarted) {
			// 正在播放
			commentPlayButton.setEnabled(false);

		} else {

			commentPlayButton.setEnabled(true);

		}
		apiAction = "listenlecture";
		com.loopj.android.http.RequestParams param = createParams(apiAction);
		param.put("lectureid", lectureId);
		DeviceInfoLogger.reportDeviceInfo(param, new CommentAudioHandler(this));

	}

	/**
	 * 获取微课堂和评论的接口
	 */
	final void loadLectureDetail() {
		// Requests page `pageNumber` of the lecture and its comments. It uses the same parameters
		// as `reloadLectureDetail` but a different callback class.
		prepareRequest();
		showLoading();
		apiAction = "lectureinfo";
		com.loopj.android.http.RequestParams param = createParams(apiAction);
		param.put("lectureid", lectureId);
		param.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(param, new CommentLoadCallback(this));
	}

	/**
	 * 点赞的接口
	 */
	private void likeLecture() {
		// Sends a "likethis" request with content type "teachaudio" and the lecture id as content
		// id; `onClick` only calls it for a signed-in member.
		prepareRequest();
		showLoading();
		apiAction = "likethis";
		com.loopj.android.http.RequestParams params = createParams(apiAction);
		params.put("rtype", "teachaudio");
		params.put("contentid", lectureId);
		DeviceInfoLogger.reportDeviceInfo(params, new LikeCallback(this));
	}

	/*
	 * 发送点评论
	 */
	private void uploadComment() {
		// When `isUploading` is false, posting is handed to `DelayedLoadThread` instead of running
		// here; `refresh()` resets the flag to false.
		prepareRequest();
		showLoading();
		if (isUploading) {
			postCommentWithImages();
		} else {
			new DelayedLoadThread(this).start();
		}

	}

	/*
	 * 发送点评论的录音和图片
	 */
	final void postCommentWithImages() {
		// Copies the selected files into an array so each one keeps its list position as its
		// upload index.
		imageFiles = new File[imageFileList.size()]; // 评论图片
		for (int i=0; i < imageFileList.size(); i++) {
			imageFiles[i] = (File) imageFileList.get(i);
		}
		// 打印图片数量
		Log.i("image",imageFiles.length+"");

		apiAction = "addrecordcomment";
		Log.i("测试", "发送点评上传图片个数:" + imageFileList.size());

		// Only this second value reaches both the hash and the action field, so it must be set
		// before makeHashKey runs.
		apiAction = "addcommentforall";
		String mid = getMemberId();
		String sid = getUserToken();
		// The 32-character random key and the final action name are both inputs to `makeHashKey`,
		// and the same values are sent as "randkey" and "action" so they match the hash.
		String randKey = randomString(32);
		String hashKey = makeHashKey(apiAction, mid, sid, randKey);
		com.lidroid.xutils.http.RequestParams param = new com.lidroid.xutils.http.RequestParams();
		param.addBodyParameter("action", apiAction);
		param.addBodyParameter("mid", mid);
		param.addBodyParameter("sid", sid);
		param.addBodyParameter("randkey", randKey);
		param.addBodyParameter("hashkey", hashKey);
		param.addBodyParameter("comment", commentText);
		param.addBodyParameter("commenttype", "teachaudio");
		param.addBodyParameter("contentid", lectureId);

		param.addBodyParameter("ver", getVersion());
		// The push token field is added only when a token exists; a null token leaves the field
		// out of the request.
		if (getPushToken() != null)
			param.addBodyParameter("iospushtoken", getPushToken());
		// 上传录音
		if (audioFile != null && audioFile.length() != 0)
			param.addBodyParameter("audio", audioFile);



		// 上传图片
		if (imageFiles.length != 0) {
			// The loop index is used as the field index even when a file is skipped. For example,
			// if the first file is empty, only `imgdata[1]` is sent.
			for (int i = 0; i < imageFiles.length; i++) {
				Log.i("image" + i, "图片大小：" + imageFiles[i].length());
				if (imageFiles[i].exists() && imageFiles[i].length() > 0)
					param.addBodyParameter("imgdata[" + i + "]", imageFiles[i]);
				else
					System.out.println("文件不存在");
			}
		}

		// Sends the multipart POST to the shared API URL; the result goes to
		// `CommentPostCallback`.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ServerUrls.apiUrl, param, new CommentPostCallback(this));
	}

	/*
	 * 录音停止计时
	 */
	final void stopCountdown() {
		// Disables the record button and stops the per-second tick, but leaves the recorder and
		// `countTimer` running.
		countdownStopped = true;
		recordButton.setEnabled(false);
		uiHandler.removeCallbacks(recordTickRunnable);
	}

	/*
	 * 录音时显示的UI
	 */
	private void showRecordingUi() {
		// Recording state: only the stop button stays active. The confirm and discard labels use
		// `#7f4c5466`, the normal `#4c5466` colour at about half alpha, to look disabled.
		recordButton.setEnabled(false);
		recordButton.setVisibility(View.GONE);

		recordOkButton.setVisibility(View.VISIBLE);
		recordOkButton.setEnabled(true);
		recordOkButton.setImageResource(R.drawable.comment_stop_black2x);
		recordOkButton.setOnClickListener(this);

		recordPlayButton.setEnabled(false);
		recordPlayButton.setVisibility(View.GONE);

		commentSwitch1.setVisibility(View.GONE);
		commentSwitch2.setVisibility(View.GONE);

		recNoText.setEnabled(false);
		recNoText.setTextColor(Color.parseColor("#7f4c5466"));
		recOkText.setEnabled(false);
		recOkText.setTextColor(Color.parseColor("#7f4c5466"));

		recConfirmLayout.setVisibility(View.GONE);
	}

	/**
	 * 播放评论录音时的UI
	 */
	private void showPlayingUi() {
		// Clip-playback state: the stop button is hidden, the play icon is greyed, and the second
		// switch is shown but disabled, so the user cannot switch modes during playback.
		recordButton.setEnabled(false);
		recordButton.setVisibility(View.GONE);

		recordPlayButton.setEnabled(false);
		recordPlayButton.setImageResource(R.drawable.comment_play_gray2x);

		recordOkButton.setVisibility(View.GONE);
		recordOkButton.setEnabled(false);
		recordOkButton.setImageResource(R.drawable.comment_stop_black2x);
		recordOkButton.setOnClickListener(this);

		commentSwitch1.setVisibility(View.GONE);
		commentSwitch2.setVisibility(View.VISIBLE);
		commentSwitch2.setImageResource(R.drawable.comment_switch_gray2x);
		commentSwitch2.setEnabled(false);

		recNoText.setEnabled(false);
		recNoText.setTextColor(Color.parseColor("#7f4c5466"));
		recOkText.setEnabled(false);
		recOkText.setTextColor(Color.parseColor("#7f4c5466"));

		recConfirmLayout.setVisibility(View.GONE);
	}

	/**
	 * 录音播放结束后的UI
	 */
	private void showRecordedUi() {
		// State after clip playback ends: the play button and first switch come back, the confirm
		// and discard labels are enabled, and the playback tick is removed.
		recordProgressBar.setVisibility(View.GONE);
		recordButton.setEnabled(false);
		recordButton.setVisibility(View.GONE);

		recordPlayButton.setVisibility(View.VISIBLE);
		recordPlayButton.setEnabled(true);
		recordPlayButton.setImageResource(R.drawable.comment_rec_play2x);
		recordPlayButton.setOnClickListener(this);

		recordOkButton.setEnabled(false);
		recordOkButton.setVisibility(View.GONE);
		commentSwitch1.setVisibility(View.VISIBLE);
		commentSwitch1.setEnabled(true);
		commentSwitch2.setVisibility(View.GONE);
		commentSwitch2.setImageResource(R.drawable.comment_switch2x);

		recNoText.setEnabled(true);
		recNoText.setTextColor(Color.parseColor("#4c5466"));
		recOkText.setEnabled(true);
		recOkText.setTextColor(Color.parseColor("#4c5466"));
		// The tick runnable is removed here, so a completed playback cannot keep updating the time
		// label.
		uiHandler.removeCallbacks(playTimerTask2);
		playTick = 0;
		recConfirmLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 录音停止后的UI
	 */
	private void showRecordIdleUi() {
		// State after recording stops: close to `showRecordedUi`, except it cancels the recording
		// tick instead of the playback tick.
		recordProgressBar.setVisibility(View.GONE);
		recordProgressBar.setEnabled(false);
		recordPlayButton.setEnabled(true);

		recordPlayButton.setVisibility(View.VISIBLE);
		recordPlayButton.setOnClickListener(this);
		recordOkButton.setEnabled(false);
		recordOkButton.setVisibility(View.GONE);
		recordButton.setEnabled(false);
		recordButton.setVisibility(View.GONE);
		commentSwitch1.setEnabled(true);
		commentSwitch1.setVisibility(View.VISIBLE);
		recNoText.setEnabled(true);
		recNoText.setTextColor(Color.parseColor("#4c5466"));
		recOkText.setEnabled(true);
		recOkText.setTextColor(Color.parseColor("#4c5466"));

		uiHandler.removeCallbacks(recordTickRunnable);
		playTick = 0;
		recConfirmLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 停止评论录音
	 */
	final void stopRecording() {
		// Does nothing if the recorder was never created. The tick is removed before the recorder
		// stops, so no late tick runs against a stopped recorder.
		if(mp3Recorder != null) {
			uiHandler.removeCallbacks(recordTickRunnable);
			playTick = 0;
			mp3Recorder.stop();
			showRecordIdleUi();
			// `countTimer` and `recordTimerTask` are expected to be non-null here; they are set by
			// `startRecording`, which has to run before this is called.
			countTimer.cancel();
			recordTimerTask.cancel();
		}
	}

	/**
	 * 开始评论录音
	 */
	private void startRecording() {
		// Any exception from starting the recorder or the timers is logged and not rethrown.
		try {
			countdownStopped = false;
			playTick = 0;
			mp3Recorder.start();
			uiHandler.postDelayed(recordTickRunnable, 1000); // 启动计时器
			showRecordingUi();

			// Sets the limit to 2 × 60 = 120 seconds, the same value `setupRoundProgress` uses for
			// the ring's maximum and starting text.
			maxRecordSeconds = 2 * 60;
			recordedSeconds = 0;
			Log.i("record_time...", maxRecordSeconds + "");
			countTimer = new Timer();
			recordTimerTask = new RecordTimerTask2(this);
			// A delay of 0 and a period of 1000 ms fire the task immediately and then once a
			// second; the tick runnable posted above starts only after the first second.
			countTimer.schedule(recordTimerTask, 0, 1000); // 启动计时器
		} catch (Exception e) {
			Log.e("mRecorder", "start:" + e.toString());
		}
	}

	/**
	 * 播放评论的录音
	 */
	private void startPlayingComment() {
		// A new `MediaPlayer` is made for each playback and prepared synchronously from the one
		// recording file.
		commentPlayer = new MediaPlayer();
		showPlayingUi();
		try {
			commentPlayer.setDataSource(recordPath);
			commentPlayer.prepare();
			commentPlayer.start();
			// Records the clip length at the start of playback, so the playback timers can count
			// against it.
			playStartSeconds = recordedSeconds;
			playTick = 0;
			uiHandler.postDelayed(playTimerTask2, 1000);
			countTimer = new Timer();
			recordTimerTask = new PlayTimerTask2(this);
			countTimer.schedule(recordTimerTask, 0, 1000); // 播放时间
		} catch (IOException e) {
		}

	}

	/**
	 * 开始播放评论录音
	 */
	private void startPlayingRecord() {
		// Uses `recordPlayer` rather than `commentPlayer`, and the time label rather than the
		// progress ring; it is started from the recorded-clip row.
		recordPlayer = new MediaPlayer();
		try {
			recordPlayer.setDataSource(recordPath);
			recordPlayer.prepare();
			recordPlayer.start();
			playStartSeconds = recordedSeconds;
			playTick = 0;
			uiHandler.postDelayed(playTimerTask2, 1000);
			countTimer = new Timer();
			recordTimerTask = new PlaybackCounterTask(this);
			countTimer.schedule(recordTimerTask, 0, 1000); // 播放时间
		} catch (IOException e) {
		}

	}

	/**
	 * 评论播放结束
	 */
	final void stopCommentPlayback() {
		// Guarded on `commentPlayer`, so calling it again after the player has been released, as
		// `onDestroy` does, has no effect.
		if(commentPlayer != null) {
			uiHandler.removeCallbacks(playTimerTask2);
			playTick = 0;
			// The player is released and cleared before the UI switches back, so checks such as
			// `commentPlayer != null` in `onClick` see it as stopped.
			commentPlayer.release();
			commentPlayer = null;
			showRecordedUi();
			countTimer.cancel();
			recordTimerTask.cancel();
		}

	}

	/**
	 * 评论的播放完成
	 */
	final void stopRecordPlayback() {

		// Safe to call when nothing is playing: the send, image and modify paths call it
		// unconditionally, and it only acts when `recordPlayer` exists.
		if(recordPlayer != null) {
			uiHandler.removeCallbacks(playTimerTask2);
			playTick = 0;

			recordPlayer.release();
			recordPlayer = null;

			countTimer.cancel();
			recordTimerTask.cancel();

			// Puts back the full clip length, then flips the animation; because it is running it
			// stops and the icon background is reset.
			recordTimeText.setText(recordDurationText);
			toggleRecordAnimation();
		}
	}


	/**
	 * 重置加载状态
	 */
	final void refresh() {
		// Clears the upload flag first, so the next send goes through the delayed path again, then
		// posts to both handlers.
		isUploading = false;
		refreshHandler.sendEmptyMessage(0);
		readyHandler.sendEmptyMessage(0);
	}

	/**
	 * 重置图片数据
	 */
	final void refreshPhotoPreview() {
		// Removing the list from itself empties it; it is rebuilt below from `imagePathList`, so
		// the two lists stay in the same order.
		imageFileList.removeAll(imageFileList);
		// 隐藏录音布局
		recordingLayout.setVisibility(View.GONE);
		// 隐藏已录音布局
		recordedLayout.setVisibility(View.GONE);
		// 隐藏添加图片前布局
		picBeforeLayout.setVisibility(View.GONE);

		picLayout.setVisibility(View.VISIBLE);

		// Null or empty paths are skipped. A path with no cached file still shows its preview but
		// adds nothing to the upload list.
		for (int i = 0; i < imagePathList.size(); i++) {
			if (imagePathList.get(i)!=null && ((String) imagePathList.get(i)).length()!=0){
				BitmapUtils bitmapUtils = new BitmapUtils(this);

				tempImageFile = bitmapUtils.getBitmapFileFromDiskCache((String) imagePathList.get(i));
				if (tempImageFile != null)
					imageFileList.add(tempImageFile); // 多图列表，按顺序加入列表
				Log.i("list图片个数" , imageFileList.size()+ "");

				// Slot 0 goes to the first preview and any later index to the second. Since at
				// most two images can be added, index 1 is the only other case.
				if (i == 0) {
					bitmapUtils.display(firstPicImage, (String) imagePathList.get(i));
					picIcon.setImageResource(R.drawable.yixuantupian);
				} else {
					bitmapUtils.display(secondPicImage, (String) imagePathList.get(i));
					secondPicClean.setVisibility(View.VISIBLE);
				}


			}
		}
	}

	private void validateAndSubmit() {
		// Input is trimmed, so text made only of spaces counts as empty.
		commentText = commentEdit.getText().toString().trim();
		if (commentText.length() == 0) {
			// With no text but a clip or an image attached, a single space is sent as the comment
			// so the post can still go out; with none of the three, only a toast is shown.
			if (audioFile != null || imagePathList.size() != 0) {
				commentText = " ";
				uploadComment();
			}else {
				showToast("说点什么吧");
				return;
			}

		}else
			uploadComment();
	}


	void update(int message) {
	}

	/**
	 * 获取课程audio字段
	 */
	final void requestAudioUrl(String audioGuid) {
		prepareRequest();
		showLoading();
		apiAction = "globalaudiourl";
		com.loopj.android.http.RequestParams param = createParams(apiAction);
		param.put("audioguid", audioGuid);
		DeviceInfoLogger.reportDeviceInfo(param, new AudioUrlCallback(this));
	}

	/*
	 * 音频的播放
	 */
	final void togglePlayback(String path) {
		// The player is created on the first call only, and the path is used only then; later
		// calls just toggle between pause and play and update the icon.
		if (listeningPlayer == null) {
			listeningPlayer = new VoicePlayer(commentPlaySeekBar, playTimeText, listeningPlayIcon);
			listeningPlayIcon.setImageResource(R.drawable.listening_pause);
			listeningPlayer.load(path);
			listeningPlayer.play();
		} else {
			if (listeningPlayer.isPlaying()) {
				listeningPlayIcon.setImageResource(R.drawable.listening_play2x);
				listeningPlayer.pause();
			} else {
				listeningPlayIcon.setImageResource(R.drawable.listening_pause);
				listeningPlayer.play();
			}
		}
	}





	/**
	 * 图片 查看更大图
	 */
	private void openImageViewer(String uri) {
		// Request code 6 sends the result back to `onActivityResult`, which adds the current
		// `imagePath` to the image list.
		Intent intent = new Intent(ListenLectureActivity.this, ImageViewActivity.class);
		intent.putExtra("uri", uri);
		startActivityForResult(intent, 6);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Must run after `setContentView` and before any listener is set, because `onCreate`
		// registers listeners on the fields assigned here.
		recordedLayout = (LinearLayout) findViewById(R.id.listenlecture_comment_recorded); //组合控件，录音后
		recordPlayLayout = (LinearLayout) findViewById(R.id.ll_record_play);
		recordPlayIcon = (ImageView) findViewById(R.id.iv_record_play);
		recordTimeText = (TextView) findViewById(R.id.tv_record_time);
		recordModifyText = (TextView) findViewById(R.id.listenlecture_record_modify);
		recordDeleteText = (TextView) findViewById(R.id.listenlecture_record_delete);
		picBeforeLayout = (RelativeLayout) findViewById(R.id.listenlecture_photo_picbefore);
		picLayout = (RelativeLayout) findViewById(R.id.listenlecture_photo_pic);
		firstPicImage = (ImageView) findViewById(R.id.frist_pic_image);

		firstPicClean = (ImageView) findViewById(R.id.frist_pic_clean);
		secondPicImage = (ImageView) findViewById(R.id.second_pic_image);
		
		recIcon = (ImageView) findViewById(R.id.iv_rec);
		picIcon = (ImageView) findViewById(R.id.iv_pic);
		secondPicClean = (ImageView) findViewById(R.id.second_pic_clean);

		/*
		 * 顶部标题
		 */
		leftBackButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		searchButton.setVisibility(View.GONE);
		titleText.setText("微课堂");

		stopButton = (ImageView) findViewById(R.id.listenlecture_stop);
		playButton = (ImageView) findViewById(R.id.listenlecture_play);
		repeatButton = (ImageView) findViewById(R.id.listenlecture_repeat);
		lectureImage = (ImageView) findViewById(R.id.listenlecture_image);
		headImage = (ImageView) findViewById(R.id.listenlecture_head);
		nameText = (TextView) findViewById(R.id.listenlecture_name);
		timeText = (TextView) findViewById(R.id.listenlecture_time);
		commentCountText = (TextView) findViewById(R.id.listenlecture_comment);
		viewsText = (TextView) findViewById(R.id.listenlecture_views);
		likesText = (TextView) findViewById(R.id.listenlecture_likes);

		commentTabLayout = (RelativeLayout) findViewById(R.id.listenlecture_comment_button);
		commentButtonText = (TextView) findViewById(R.id.listenlecture_comment_button_text);
		commentButtonLine = (TextView) findViewById(R.id.listenlecture_comment_button_line);
		summaryTabLayout = (RelativeLayout) findViewById(R.id.listenlecture_zhaiyao_button);
		summaryButtonText = (TextView) findViewById(R.id.listenlecture_zhaiyao_button_text);
		summaryButtonLine = (TextView) findViewById(R.id.listenlecture_zhaiyao_button_line);
		commentList = (LinearLayout) findViewById(R.id.listenlecture_comment_list);
		moreText = (TextView) findViewById(R.id.listenlecture_more);
		summaryListText = (TextView) findViewById(R.id.listenlecture_zhaiyao_list);

		likeLayout = (RelativeLayout) findViewById(R.id.listenlecture_zank);
		likeImage = (ImageView) findViewById(R.id.listenlecture_zank_image);
		commentImageButton = (ImageView) findViewById(R.id.listenlecture_comment_image);
		shareLayout = (RelativeLayout) findViewById(R.id.listenlecture_share);
		//顶部状态以下---评论布局
		willCommentLayout = (RelativeLayout) findViewById(R.id.listenlecture_willcomment);

		lectureSeekBar = (MySeekBar) findViewById(R.id.listenlecture_seekbar); // 播放进度
		// With a maximum of 100, the lecture progress value is on a 0–100 scale.
		lectureSeekBar.setMax(100);

		exitText = (TextView) findViewById(R.id.listenlecture_exit);
		sendText = (TextView) findViewById(R.id.listenlecture_send);
		commentPlayButton = (ImageView) findViewById(R.id.listenlecture_comment_play); //评论
		commentSeekBar = (CommentSeekBar) findViewById(R.id.listenlecture_comment_myseekbar);
		commentEdit = (EditText) findViewById(R.id.listenlecture_comment_text);
		commentEdit.setOnClickListener(new HidePanelsClickListener(this));

		layoutRec = (LinearLayout) findViewById(R.id.listenlecture_layout_rec);
		layoutPic = (LinearLayout) findViewById(R.id.listenlecture_layout_pic);

		recordingLayout = (RelativeLayout) findViewById(R.id.listenlecture_comment_recording);
		recNoText = (TextView) findViewById(R.id.listenlecture_rec_no);
		recOkText = (TextView) findViewById(R.id.listenlecture_rec_ok);

		recordButton = (ImageView) findViewById(R.id.listenlecture_comment_record);
		recordPlayButton = (ImageView) findViewById(R.id.listenlecture_comment_record_play);
		recordOkButton = (ImageView) findViewById(R.id.listenlecture_comment_record_ok);
		recordProgressBar = (RoundProgressBar1) findViewById(R.id.listenlecture_roundProgressBar1);
		commentSwitch1 = (ImageView) findViewById(R.id.listenlecture_comment_switch1);
		commentSwitch2 = (ImageView) findViewById(R.id.listenlecture_comment_switch2);

		uploadLayout = (RelativeLayout) findViewById(R.id.listenlecture_upload);
		uploadExitLayout = (RelativeLayout) findViewById(R.id.listenlecture_upload_exit);
		uploadPhotoLayout = (RelativeLayout) findViewById(R.id.listenlecture_upload_photo);
		uploadLocationLayout = (RelativeLayout) findViewById(R.id.listenlecture_upload_location);
		playLayout = (LinearLayout) findViewById(R.id.listenlecture_playlayout);
		hintText = (TextView) findViewById(R.id.listenlecture_text2);

		shareOverlay = (RelativeLayout) findViewById(R.id.listenlecture_sharelayout);
		recConfirmLayout = (LinearLayout) findViewById(R.id.listenlecture_rec_queren);
	}

	/**
	 * 设置圆环
	 */
	private void setupRoundProgress() {
		// Resets the ring to a 120-second range with 120 as its text. The clip-play path then
		// overrides the maximum with the recorded length.
		recordProgressBar.setMax(2 * 60);
		recordProgressBar.setText(2 * 60);
		recordProgressBar.setCricleColor(Color.parseColor("#838589"));// 圆环颜色
		recordProgressBar.setCricleProgressColor(0xFFFF0000); // 进度条颜色
		recordProgressBar.setTextColor(0xFFFFFFFF); // 文字颜色
		// Text size is `scaledDensity` × 40 × 10 / 18; at a scaled density of 2.0 that gives 800 /
		// 18 ≈ 44.4 pixels.
		float newSize = getResources().getDisplayMetrics().scaledDensity * 40.0f * 10.0f / 18.0f;

		recordProgressBar.setTextSizeAt(2, newSize); // 设置字体大小
		recordProgressBar.setRoundWidth(10); // 圆环宽度
		recordProgressBar.setRoundWidth1(4);

	}

	/*
	 * 请求听课  加载微课堂下边的平台和评论的接口
	 */
	final void reloadLectureDetail() {
		// Called once from `onCreate` with page "1" to fill the screen.
		prepareRequest();
		showLoading();
		apiAction = "lectureinfo";
		com.loopj.android.http.RequestParams param = createParams(apiAction);
		param.put("lectureid", lectureId);
		param.put("page", pageNumber);
		DeviceInfoLogger.reportDeviceInfo(param, new LectureInfoHandler(this));
	}

	/*
	 * 隐藏键盘
	 */
	@Override
	public void hideKeyboard() {
		// If the window has no decor view yet, the method does nothing.
		View v = getWindow().peekDecorView();
		if (v != null)  {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}


	/*
	 * 拍照上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//本地上传
		if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
			// The picker result can come as a plain path, a file URI or a content URI. Content
			// URIs are resolved through the media store's data column to a file path.
			pickedUri = data.getData();
			Log.i("originUri", pickedUri.toString());
			String scheme = pickedUri.getScheme();
			if (scheme == null) {
				imagePath = pickedUri.getPath();//本地上传的图片地址
			} else if ("file".equals(scheme)) {
				imagePath = pickedUri.getPath();
			} else if ("content".equals(scheme)) {
				Cursor cursor = getContentResolver().query(pickedUri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (index > -1)
							imagePath = cursor.getString(index);
					}
					cursor.close();
				}
			}
			// The chosen image is not added yet; it goes through the image viewer first and is
			// added only when that screen returns OK with request code 6.
			openImageViewer(imagePath); //跳转定制的图片界面
		}

		//拍的照片
		if (requestCode == 4 && resultCode == RESULT_OK) {

			// For a photo, `imagePath` was already set to the output file before the camera
			// opened, so the same path is passed on here.
			openImageViewer(imagePath);

		}

		//图片界面返回
		if (requestCode == 6 && resultCode == RESULT_OK) {
			Log.i("crop", "crop....");


			// The added value is whatever `imagePath` holds when the viewer returns.
			imagePathList.add(imagePath);

			// Rebuilds the previews through `RefreshRunnable` on a new thread rather than inline.
			new Thread(new RefreshRunnable(this)).start();
		}
	}


	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every view registered with `this` in `onCreate` arrives here and is told apart by its
		// resource id.
		switch (v.getId()) {
		case R.id.title_leftback: 	//返回
			if (lectureAudioPlayer != null && lectureAudioPlayer.isPlaying()) {
				lectureAudioPlayer.stop();
				lectureAudioPlayer = null;
			}
			finish();
			break;
		case R.id.listenlecture_play: 	//听课的播放

			// A member id of "0" means signed out. Such a user can play only while the
			// application's page counter is below 5; for example, at 4 play works and the counter
			// becomes 5, and at 5 the login screen opens instead.
			if (getMemberId().equals("0")) { //未登录状态
				int page = ((MyApplication) getApplication()).getCurrentPage();
				if (page < 5) {
					playLecture();
					if (!coinGranted) {
						((MyApplication) getApplication()).resetCurrentPage(page+1);
						coinGranted = true;
					}
				}else {
					Intent i = new Intent(this,LoginActivity.class);
					startActivity(i);
				}
			}else {
				playLecture();
			}
			break;
		case R.id.listenlecture_stop: // 结束
			// The seek bar and icon are reset only if the lecture was actually playing; a paused
			// player is left as it is.
			if (lectureAudioPlayer != null && lectureAudioPlayer.isPlaying()) {
				lectureAudioPlayer.stop(); // 停止播放
				lectureAudioPlayer = null;
				lectureSeekBar.setProgress(0);
				lectureSeekBar.setText(0);
				playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);// 切换为播放圆钮
			}
			break;
		case R.id.listenlecture_repeat: // 重新播放

			// 点击重新播放, 如果正在播放, 停止播放
			if (lectureAudioPlayer != null) {
				// If the player was playing, it is cleared and `playLecture` runs, so the second
				// check below sees null and skips; a stopped, non-null player takes the second
				// branch instead.
				if (lectureAudioPlayer != null && lectureAudioPlayer.isPlaying()) {
					lectureAudioPlayer.stop(); // 停止播放
					lectureAudioPlayer = null;
					playLecture();
				}
				if (lectureAudioPlayer != null && !lectureAudioPlayer.isPlaying()) {
					lectureAudioPlayer = null;
					playLecture();
					playButton.setImageResource(R.drawable.answerofrecord_pause2x);
				}
			}
			break;
		case R.id.listenlecture_comment_button: // 评论
			// The two tab cases mirror each other: the active tab gets the orange text and
			// underline, and only its content list is shown.
			commentButtonText.setTextColor(Color.parseColor("#f9aa33"));
			commentButtonLine.setVisibility(View.VISIBLE);
			summaryButtonText.setTextColor(Color.parseColor("#4c5466"));
			summaryButtonLine.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			summaryListText.setVisibility(View.GONE);
			break;
		case R.id.listenlecture_zhaiyao_button: // 摘要
			commentButtonText.setTextColor(Color.parseColor("#4c5466"));
			commentButtonLine.setVisibility(View.GONE);
			summaryButtonText.setTextColor(Color.parseColor("#f9aa33"));
			summaryButtonLine.setVisibility(View.VISIBLE);

			commentList.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			summaryListText.setVisibility(View.VISIBLE);

			break;
		case R.id.listenlecture_zank: // 赞
			// Liking requires a signed-in member; otherwise a toast is shown and the login screen
			// opens.
			if (getMemberId().equals("0")) {
				showToast("请登录后再点赞");
				Intent i = new Intent(this,LoginActivity.class);
				startActivity(i);
			}else {
				likeLecture();
			}

			break;
		case R.id.listenlecture_share: { //点击分享  分享给朋友  分享到微信圈  分享到新浪微博
			shareOverlay.setVisibility(View.VISIBLE);
			// A new share panel is inflated on each click. All seven entries, including exit,
			// share one listener.
			RelativeLayout share = (RelativeLayout) View.inflate(this, R.layout.share_item, null);
			LinearLayout shareYiOu = (LinearLayout) share.findViewById(R.id.share_item_yiou);
			LinearLayout share_weixin = (LinearLayout) share.findViewById(R.id.share_item_wechat);
			LinearLayout share_weixinMon = (LinearLayout) share.findViewById(R.id.share_item_wechat_mon);
			LinearLayout share_sina = (LinearLayout) share.findViewById(R.id.share_item_sina);
			LinearLayout share_qq = (LinearLayout) share.findViewById(R.id.share_item_qq);
			LinearLayout share_qzone = (LinearLayout) share.findViewById(R.id.share_item_qzone);
			Button share_exit = (Button) share.findViewById(R.id.share_item_exit);


			shareYiOu.setOnClickListener(shareClickListener);
			share_weixin.setOnClickListener(shareClickListener);
			share_weixinMon.setOnClickListener(shareClickListener);
			share_sina.setOnClickListener(shareClickListener);
			share_qq.setOnClickListener(shareClickListener);
			share_qzone.setOnClickListener(shareClickListener);
			share_exit.setOnClickListener(shareClickListener);


			shareOverlay.addView(share);

		}

		break;
		/**
		 * 录制评论的按钮
		 */
		case R.id.listenlecture_comment_image: // 新评论
			// For a signed-in user, opens the comment panel, focuses the edit box and toggles the
			// soft keyboard.
			if (getMemberId().equals("0")) {
				showToast("请登录后再发表点评");
				Intent i = new Intent(this,LoginActivity.class);
				startActivity(i);
			}else {
				willCommentLayout.setVisibility(View.VISIBLE); //发表评论
				inCommentMode = true;

				playLayout.setVisibility(View.VISIBLE);

				hintText.setVisibility(View.VISIBLE);

				commentEdit.setFocusable(true);
				commentEdit.setFocusableInTouchMode(true);
				commentEdit.requestFocus(); // 获取焦点
				commentEdit.setHint("我也说一句");
				commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);

				InputMethodManager inm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 弹出键盘

			}
			break;
		case R.id.listenlecture_exit: //发表评论布局的 退出

			// Closing the panel hides all sub-layouts and clears the text, but keeps any recorded
			// clip and images for the next time it opens.
			recordedLayout.setVisibility(View.GONE);
			picBeforeLayout.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);

			willCommentLayout.setVisibility(View.GONE);
			inCommentMode = false;
			recordingLayout.setVisibility(View.GONE);
			/*
			 * 退出评论布局时 重置语音布局、并停止播放录音
			 */
			if (!isRecordingPaused) { // 没有暂停录音
				// Unless recording is paused, the record controls go back to their ready state
				// with the stop button greyed.
				recordButton.setVisibility(View.VISIBLE);
				recordOkButton.setVisibility(View.VISIBLE);
				recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
				recordButton.setEnabled(true);
				recordOkButton.setEnabled(false);
				recOkText.setTextColor(Color.parseColor("#674c5466"));
				recOkText.setEnabled(false);
			}
			if (hasRecording) { // 已录音
				recordPlayButton.setVisibility(View.GONE);
				commentSwitch1.setVisibility(View.GONE);
				commentSwitch2.setVisibility(View.GONE);
			}

			// When recording is not paused and there is no kept clip: a pending record switch
			// shows the record button, a pending play switch restores playback state, and with
			// neither pending the clip-play button is shown.
			if (isRecordingPaused || hasRecording || !pendingRecordSwitch) {
				if (isRecordingPaused || hasRecording || !pendingPlaySwitch) {
					// A paused recording or a kept clip hides both the record and the play button.
					if (isRecordingPaused || hasRecording) { // 隐藏录音和播放键
						recordButton.setVisibility(View.GONE);
						recordPlayButton.setVisibility(View.GONE);
					} else {
						recordButton.setVisibility(View.GONE); // 显示播放录音,隐藏录音键
						recordPlayButton.setVisibility(View.VISIBLE);
						recOkText.setTextColor(Color.parseColor("#4c5466"));
						recOkText.setEnabled(true);
					}
				} else {
					// If the comment player still exists and is not paused, the playback UI is
					// restored; otherwise the play button is shown and the pending flag is
					// cleared.
					Log.i("comment_playing", "隐藏后再显示");
					if (commentPlayer != null && !isCommentPaused) {
						showPlayingUi();
						recordPlayButton.setVisibility(View.GONE);

					} else { // 显示播放录音,隐藏录音键
						recordButton.setVisibility(View.GONE);
						recordPlayButton.setVisibility(View.VISIBLE);
						pendingPlaySwitch = false;
						recOkText.setTextColor(Color.parseColor("#4c5466"));
						recOkText.setEnabled(true);
					}
				}
			} else { // 显示录音键,隐藏播放键
				recordButton.setVisibility(View.VISIBLE);
				recordPlayButton.setVisibility(View.GONE);
				pendingRecordSwitch = false;
				recOkText.setTextColor(Color.parseColor("#4c5466"));
				recOkText.setEnabled(true);
			}

			commentEdit.setText("");
			hideKeyboard(willCommentLayout);
			// The lecture player is stopped only if it is currently playing.
			if (lectureAudioPlayer != null && lectureAudioPlayer.isPlaying()) {
				lectureAudioPlayer.stop();
				lectureAudioPlayer = null;
				commentPlayButton.setImageResource(R.drawable.comment_play2x);
				commentSeekBar.setProgress(0);
				commentSeekBar.setText(0); // 三角复位
			}

			break;
			
		case R.id.listenlecture_send: // 发送评论
			// Any clip playback is stopped before validation, so sending never happens while the
			// clip is still playing.
			stopRecordPlayback();
			validateAndSubmit();
			
			break;
		case R.id.listenlecture_comment_play: { // 评论播放
			playComment();
		}

		break;

		case R.id.listenlecture_layout_rec: // 评论录音
			hideKeyboard();
			picBeforeLayout.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);

			// With a confirmed clip, the recorded-clip row is shown; otherwise the recorder panel
			// is shown.
			if (hasRecording)
				recordedLayout.setVisibility(View.VISIBLE);
			else
				recordingLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.listenlecture_layout_pic: { // 评论图片
			hideKeyboard();
			recordedLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.GONE);
			stopRecordPlayback(); // 如果正在播放录音,停止播放

			Log.i("list_bitmap", imagePathList.size()+"");

			// With no images, the empty state and the add-image dialog open; otherwise the
			// existing previews are shown.
			if (imagePathList.size() == 0) { // 拍照
				picBeforeLayout.setVisibility(View.VISIBLE);
				uploadLayout.setVisibility(View.VISIBLE); // 添加评论图片弹出框
			} else {
				picLayout.setVisibility(View.VISIBLE);

				picBeforeLayout.setVisibility(View.GONE);
			}

		}

		break;

		case R.id.listenlecture_record_modify: // 更改录音

			// Discards the kept clip and goes back to the recorder with confirm disabled.
			// `record_delete` below does the same.
			stopRecordPlayback();

			recIcon.setImageResource(R.drawable.comment_rec2x);
			recordButton.setVisibility(View.VISIBLE);

			// Clearing `audioFile` keeps the old clip out of the post even though the file on disk
			// stays at `recordPath`.
			audioFile = null;
			recordedSeconds = 0;
			recordedLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.VISIBLE);
			recConfirmLayout.setVisibility(View.VISIBLE);
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			isRecordingPaused = false;
			hasRecording = false;

			break;
		case R.id.listenlecture_record_delete: // 删除录音

			stopRecordPlayback(); // 停止播放
			recIcon.setImageResource(R.drawable.comment_rec2x);
			audioFile = null;
			recordedSeconds = 0;
			recordButton.setVisibility(View.VISIBLE);
			recordedLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.VISIBLE);
			recConfirmLayout.setVisibility(View.VISIBLE);
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			isRecordingPaused = false;
			hasRecording = false;

			break;
		case R.id.listenlecture_comment_record: // 录音按钮
			// 检查外部存储状态(结果未使用)
			Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

			// The ring is reset to 120 seconds before recording, and the ring itself becomes the
			// pause/resume control.
			setupRoundProgress();

			recordProgressBar.setBackgroundResource(R.drawable.progress_bg2x);
			recordButton.setVisibility(View.GONE);
			recordProgressBar.setVisibility(View.VISIBLE);
			recordProgressBar.setEnabled(true);

			maxRecordSeconds = 2 * 60;
			recordedSeconds = 0;
			playTick = 0;
			startRecording();
			break;
			
		case R.id.listenlecture_roundProgressBar1: // 评论录音 暂停或继续
			// The ring toggles pause and resume. Resuming starts a new `Timer` with a different
			// task class from the first start; pausing cancels both the timer and the task.
			if (isRecordingPaused) {
				mp3Recorder.resume();

				setupRoundProgress();
				countTimer = new Timer();
				recordTimerTask = new RecordTimerTask(this);
				countTimer.schedule(recordTimerTask, 0, 1000);
				isRecordingPaused = false;

			} else {

				mp3Recorder.pause();
				countTimer.cancel();
				recordTimerTask.cancel();

				isRecordingPaused = true;

			}
			// If the ring is clicked while a clip is playing, that playback is stopped and the
			// pause flag is cleared again.
			if (commentPlayer != null && commentPlayer.isPlaying()) {
				isRecordingPaused = false;
				stopCommentPlayback();
				isCommentPaused = false;
			}

		break;

		case R.id.listenlecture_comment_record_play: //录音后点击播放键，即评论中的录音播放功能

			setupRoundProgress();

			// During playback the ring's range is the clip length; for example, a 45-second clip
			// gives a maximum of 45 starting from 0.
			recordProgressBar.setMax(recordedSeconds);
			recordProgressBar.setText(0);
			recordProgressBar.setProgress(0);

			recordPlayButton.setVisibility(View.GONE);
			recordProgressBar.setVisibility(View.VISIBLE);
			recordProgressBar.setEnabled(true);

			recordProgressBar.setBackgroundResource(R.drawable.play_roundprogress_bg);
			recordProgressBar.setCricleColor(Color.parseColor("#f4f4f6"));
			recordProgressBar.setCricleProgressColor(Color.parseColor("#A6ABB1"));

			startPlayingComment();

			// Marks playback as the pending mode, so closing the panel later can restore the
			// playback UI.
			pendingRecordSwitch = false;
			pendingPlaySwitch = true;
			if (commentPlayer != null)
				commentPlayer.setOnCompletionListener(new PlaybackCompletionListener3(this));

			break;
		case R.id.listenlecture_comment_record_ok: // 停止按钮
			// The same stop button serves both recording and clip playback; each branch acts only
			// when its activity is in progress.
			if (mp3Recorder.isRecording()) {
				stopRecording();
				isRecordingPaused = false;
			}

			if (commentPlayer != null && commentPlayer.isPlaying())
				stopCommentPlayback();

			break;
		case R.id.listenlecture_comment_switch1: // 录音,播放切换

			// The first switch shows the record button for a new take; the second switch below
			// goes back to the play button.
			recordButton.setEnabled(true);
			recordButton.setVisibility(View.VISIBLE);
			recordPlayButton.setEnabled(false);
			recordPlayButton.setVisibility(View.GONE);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.VISIBLE);
			commentSwitch2.setEnabled(true);
			pendingRecordSwitch = true;
			pendingPlaySwitch = false;

			break;
		case R.id.listenlecture_comment_switch2: // 播放录音切换

			recordButton.setEnabled(false);
			recordButton.setVisibility(View.GONE);
			recordPlayButton.setEnabled(true);
			recordPlayButton.setVisibility(View.VISIBLE);
			commentSwitch1.setVisibility(View.VISIBLE);
			commentSwitch2.setVisibility(View.GONE);
			pendingRecordSwitch = false;
			pendingPlaySwitch = true;

			break;
		case R.id.listenlecture_rec_no: // 放弃录音

			// Discards the current take: clears the clip, resets the length and returns the
			// controls to the ready state.
			hasRecording = false;
			recordingLayout.setVisibility(View.GONE);
			audioFile = null;
			recordedSeconds = 0;
			recordPlayButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			recordButton.setEnabled(true);

			recordOkButton.setEnabled(true);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.GONE);
			recordOkButton.setVisibility(View.VISIBLE);
			recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
			recOkText.setEnabled(false);
			recOkText.setTextColor(Color.parseColor("#7f4c5466"));

			isRecordingPaused = false;

			break;
		case R.id.listenlecture_rec_ok: // 完成录音

			// Keeps the take: the recording file becomes the comment clip and its formatted length
			// is stored for the recorded-clip row.
			recordedLayout.setVisibility(View.VISIBLE);

			recIcon.setImageResource(R.drawable.yiluyin2x);
			hasRecording = true;
			// The clip file is always the fixed `recordPath` file, so a later recording writes to
			// the same file.
			audioFile = new File(recordPath);
			recordingLayout.setVisibility(View.GONE);
			recordDurationText = TextUtil.formatDuration(recordedSeconds);
			recordTimeText.setText(recordDurationText);

			recordPlayButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			recordButton.setEnabled(true);
			recordOkButton.setEnabled(true);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.GONE);
			recordOkButton.setVisibility(View.VISIBLE);
			recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
			recOkText.setEnabled(false);
			recOkText.setTextColor(Color.parseColor("#7f4c5466"));
			recConfirmLayout.setVisibility(View.GONE);
			isRecordingPaused = false;

			break;
		case R.id.listenlecture_upload: // 添加图片对话框
			uploadLayout.setVisibility(View.GONE);
			break;
		case R.id.listenlecture_upload_exit: // 取消添加
			uploadLayout.setVisibility(View.GONE);
			// Cancelling the dialog hides the empty-image area only when no image has been added
			// yet.
			if (imagePathList.size() == 0)
				picBeforeLayout.setVisibility(View.GONE);
			break;

		case R.id.listenlecture_upload_location: {
			// Picks from the media store; the result comes back with request code 5.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/jpeg");
			startActivityForResult(intent, 5); // 本地选择图片
			uploadLayout.setVisibility(View.GONE);
		}

		break;
		case R.id.listenlecture_upload_photo: {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			DateFormat df = new DateFormat();
			String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			// `imagePath` is set before the camera opens so that the result with request code 4
			// can find the photo file.
			imagePath = getImageDir() + File.separator + name;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
			startActivityForResult(intent, 4);
			uploadLayout.setVisibility(View.GONE);
		}

		break;

		case R.id.second_pic_image: { // 再添加图片，如果不足两要弹出框
			// A new image can be added only while fewer than two are attached.
			if (imagePathList.size() < 2) {
				uploadLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.frist_pic_clean: { // 清除第一张图
			// With one image, clearing it returns to the no-image state. With two, the first is
			// removed and the preview rebuild moves the second into slot 0.
			if (imagePathList.size() == 1) { // 这时是单图状态，点清除将返回无图状态
				picLayout.setVisibility(View.GONE);
				picBeforeLayout.setVisibility(View.GONE);
				imagePathList.remove(0); // 移除一张图
				picIcon.setImageResource(R.drawable.comment_tupian2x);
			} else { // 这时为双图状态，点清除第一张图，第二张图将移至第一位
				secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
				secondPicClean.setVisibility(View.GONE);
				imagePathList.remove(0);
				refreshPhotoPreview(); // 重置图片
			}
			break;
		}
		case R.id.second_pic_clean: { // 清除第二张图
			secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
			secondPicClean.setVisibility(View.GONE);
			// Removes index 1, so this click is expected only when two images are present; the
			// rebuild then shows the single remaining image.
			imagePathList.remove(1);
			refreshPhotoPreview();
			break;
		}

		//微课堂详情---分享layout
		case R.id.listenlecture_sharelayout:
			// Clicking the overlay hides it.
			shareOverlay.setVisibility(View.GONE);
			break;
		case R.id.ll_record_play: // 评论播放触发动画
			// The background is reset to the animation list on every click, so
			// `toggleRecordAnimation` can cast it to `AnimationDrawable` even after a stop has
			// swapped the background.
			recordPlayIcon.setBackgroundResource(R.drawable.animation_list);
			if (recordPlayer != null) {
				stopRecordPlayback();
			}else {
				toggleRecordAnimation();
				startPlayingRecord();
			}
			// The completion listener is attached only when a clip has just started; after a stop,
			// `recordPlayer` is null and this is skipped.
			if (recordPlayer != null)
				recordPlayer.setOnCompletionListener(new StopCompletionListener(this));


			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar is removed before `setContentView`, as the platform requires.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_listenlecture);

		bindViews();

		apiAction = "lectureinfo";
		userId = getMemberId();
		userToken = getUserToken();
		

		Intent intent = getIntent();
		lectureId = intent.getStringExtra("lectureid");

		// The first load asks for comment page "1".
		pageNumber = "1";

		reloadLectureDetail();


		leftBackButton.setOnClickListener(this);


		commentTabLayout.setOnClickListener(this);
		summaryTabLayout.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		commentImageButton.setOnClickListener(this);

		recordButton.setOnClickListener(this);
		recordOkButton.setOnClickListener(this);
		recordPlayButton.setOnClickListener(this);
		shareOverlay.setOnClickListener(this);

		layoutRec.setOnClickListener(this);

		layoutPic.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		playButton.setOnClickListener(this);

		recNoText.setOnClickListener(this);
		recOkText.setOnClickListener(this);
		recordProgressBar.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		recordPlayButton.setOnClickListener(this);
		recordOkButton.setOnClickListener(this);
		commentSwitch1.setOnClickListener(this);
		commentSwitch2.setOnClickListener(this);
		uploadExitLayout.setOnClickListener(this);
		uploadPhotoLayout.setOnClickListener(this);
		uploadLocationLayout.setOnClickListener(this);
		commentPlayButton.setOnClickListener(this);
		recordProgressBar.setOnClickListener(this);
		exitText.setOnClickListener(this);
		sendText.setOnClickListener(this);
		recordPlayLayout.setOnClickListener(this);

		recordModifyText.setOnClickListener(this);
		recordDeleteText.setOnClickListener(this);
		firstPicClean.setOnClickListener(this);
		secondPicImage.setOnClickListener(this);
		secondPicClean.setOnClickListener(this);

		// The recorder, both clip players and the send step all read this one path.
		recordPath = getRecordDir() + "Recording.mp3"; // 录音路径
		// The recorder's handler receives its messages through `ControlMessageHandler`.
		mp3Recorder = new MP3Recorder(recordPath, 8000);
		mp3Recorder.setHandler(new ControlMessageHandler(this));

		lectureSeekBar.setOnSeekBarChangeListener(new LoggingSeekBarListener(this));

		commentSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));

	}

	/*
	 * 按返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		// Keys other than back are not consumed and return false.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// In comment mode, back only closes the panel; otherwise it stops the lecture and clip
			// players if they are playing and then finishes the screen.
			if (inCommentMode) {
				willCommentLayout.setVisibility(View.GONE);
				recordedLayout.setVisibility(View.GONE);
				picBeforeLayout.setVisibility(View.GONE);
				picLayout.setVisibility(View.GONE);
				recordingLayout.setVisibility(View.GONE);
				inCommentMode = false;
			} else {
				// 听课页面直接退出
				if (lectureAudioPlayer != null && lectureAudioPlayer.isPlaying()) {
					lectureAudioPlayer.stop();
					lectureAudioPlayer = null;
				}
				if (recordPlayer != null && recordPlayer.isPlaying()) {
					recordPlayer.stop();
					recordPlayer = null;
				}
				finish();
			}

			// Returning true for back stops the platform's default back handling.
			eventConsumed = true;
		}

		return eventConsumed;
	}

	@Override
	protected void onDestroy() {
		// However the screen ends, the comment recorder, its count timer and the comment player stop.
		if (mp3Recorder != null && mp3Recorder.isRecording())
			stopRecording();
		// Safe to call even if no clip ever played, because the method checks its own player
		// first.
		stopCommentPlayback();
		if (countTimer != null)
			countTimer.cancel();
		super.onDestroy();
	}


	/**
	 *  切换录音播放动画
	 */
	public void toggleRecordAnimation() {
		// The cast expects the background to be the animation list set by the row click. A running
		// animation is stopped and its background reset; otherwise it is stopped and started again
		// so it plays from the first frame.
		recordAnimation = (AnimationDrawable) recordPlayIcon.getBackground();
		// 判断是否开始播放动画
		if (recordAnimation.isRunning()) {
			// 停止播放动画
			recordAnimation.stop();
			recordPlayIcon.setBackgroundResource(R.drawable.yiluyin);
		} else {
			// 停止播放动画
			recordAnimation.stop();

			// 开始播放动画
			recordAnimation.start();
		}
	}

}
