/*
 * Shows one recorded answer (a speaking or writing task) with its details and comments, plays it,
 * and lets the viewer like, favorite, share, report, delete, publish or invite people. It also
 * lets the viewer compose a comment from text, three star scores, an MP3 voice clip and up to two
 * pictures. Most server calls are built by createParams from an action name, then handed with a
 * response handler to DeviceInfoLogger.reportDeviceInfo; the comment itself is a multipart POST
 * sent with xUtils HttpUtils to ServerUrls.apiUrl. The comment panels are shown and hidden in
 * onClick according to the flags hasRecording, isRecordPaused, isSwitchedToRecord and
 * isCommentPlaying. Recording and both clip players share one progressTimer/progressTimerTask pair
 * and the uiHandler tick runnables, so each start replaces that pair and the stop paths cancel it.
 * Pictures pass through three lists kept at matching indexes: picked paths, cached files and
 * compressed upload files.
 */
package com.zenlenor;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kubility.demo.MP3Recorder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenlenor.tools.CommentSeekBar;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.MySeekBar;
import com.zenlenor.tools.RoundImageView;
import com.zenlenor.tools.RoundProgressBar1;
import com.zenlenor.tools.ServerUrls;
import com.zenlenor.tools.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the click listener for the views wired in onCreate and the rating listener for
 * the three score bars; the other listeners and handlers are separate classes, each built with
 * this activity.
 */
public class RecordofAnswerActivity extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	/**
	 * Server action for the current request. Most request methods set it just before createParams.
	 * likeRecord does not set it and relies on the like click having stored likethis first. It
	 * always holds the action of the last request made.
	 */
	String requestAction;
	String currentUserId;
	String recordId;
	/**
	 * Comment page sent with recordinfo. onCreate starts it at "1", and both loadRecordInfo and
	 * reloadRecordInfo send whatever value it holds at call time.
	 */
	String pageNo;
	String userName;
	String tutorId;
	String shareTitle;
	/**
	 * scoreA, scoreB and scoreC hold star scores as text built in onRatingChanged, such as 3.50.
	 * They stay null until a bar reports a change. submitComment leaves out only the null ones.
	 */
	String scoreA;
	String commentId;
	String scoreB;
	String scoreC;
	String recordUrl;
	String ownerId;
	String mapId;
	String questionTitle;
	String questionContent;
	String recordScore;
	String teacherStatus;
	String teacherCode;
	String teacherMessage;
	String teacherRecordId;
	String rewardStatus;
	String commentNum;
	String lastUserId;
	String listenUrl;
	String addTime;
	String shareUrl;
	String itemTitle;
	String taskTypeName;
	String taskContent;
	String isReward;
	String rewardCommentId;
	String commentPageCount;
	String totalPages;
	String extraValue;
	String faceUrl;
	String bufferValue;
	String playingAudioGuid;
	String shareText;
	String shareImageUrl;
	String shareLink;
	LinearLayout mineLayout;
	TextView titleText;
	TextView nameText;
	RoundImageView headImage;
	TextView highRecordText;
	RatingBar ratingBar;
	TextView commentText;
	TextView viewsText;
	TextView likeText;
	TextView addTimeText;
	TextView shortContentText;
	TextView longContentText;
	TextView commendScoreText;
	/**
	 * Whether the full question text is expanded; only the expand button flips it.
	 */
	private boolean isContentOpen;
	private ImageButton openCloseContentButton;
	private ImageButton stopButton;
	ImageButton playButton;
	private ImageButton repeatButton;
	/**
	 * Shown only while the question text is expanded, and hidden again when it is collapsed.
	 */
	Button testQuestionButton;// 测试一下这道题
	TextView rewardText;
	LinearLayout commendListLayout;
	ImageView commendImage;
	RelativeLayout willCommentLayout;
	private RelativeLayout zankLayout;
	private RelativeLayout shareLayout;
	private LinearLayout collectionLayout;
	private LinearLayout reportLayout;
	TextView openCloseText;
	TextView inviteFriendsText;
	TextView inviteTeacherText;
	private LinearLayout rightAddLayout;
	private LinearLayout rightAddMineLayout;
	/**
	 * One flag is shared by both overflow menus, the owner's and the visitor's, so the title
	 * button and the tap-outside areas of either menu flip the same value.
	 */
	private boolean isRightMenuShown;
	private LinearLayout deleteLayout;
	private LinearLayout backHomeLayout;
	ImageView collectionImage;
	TextView collectionText;
	RatingBar commentBarA;
	RatingBar commentBarB;
	RatingBar commentBarC;
	TextView commendMoreText;
	ImageView commentPlayImage;
	MySeekBar recordSeekBar;
	CommentSeekBar commentSeekBar;
	EditText commentEdit;
	private LinearLayout pictureLayout;
	LinearLayout rewardOfCommentLayout;
	TextView descText1;
	private TextView scoreModifyText;
	private TextView scoreDeleteText;
	private TextView recordModifyText;
	private TextView recordDeleteText;
	ImageView rewardImage;
	ImageView zankImage;
	private RelativeLayout deleteConfirmLayout;
	private Button deleteNoButton;
	private Button deleteOkButton;
	RelativeLayout answerConfirmLayout;
	private Button answerNoButton;
	private Button answerOkButton;
	RelativeLayout photoPicLayout;
	RelativeLayout photoBeforeLayout;
	private ImageView firstPicImage;
	ImageView secondPicImage;
	private ImageView firstPicClean;
	ImageView secondPicClean;
	private LinearLayout recordPlayLayout;
	private ImageView recordPlayIcon;
	TextView recordTimeText;
	/**
	 * Last album result; its scheme decides how imagePath is resolved in onActivityResult.
	 */
	private Uri pickedUri;
	private ImageView titleBackImage;
	ImageView titleSearchImage;

	/**
	 * Picked pictures as Files, kept at the same indexes as imagePathList. Index 0 is shown in the
	 * first slot and any later index in the second. Each entry is the BitmapUtils disk-cache file
	 * for the path returned from the viewer.
	 */
	List imageFileList = new ArrayList();
	/**
	 * Compressed copies of imageFileList, rebuilt by prepareUploadImages; submitComment reads its
	 * images from this list.
	 */
	List uploadFileList = new ArrayList();
	/**
	 * Paths of the pictures accepted in the viewer. Its size decides whether the picture icon
	 * opens the empty chooser or the thumbnails.
	 */
	List imagePathList = new ArrayList();// 裁剪完成需传入list的图片路径

	private AnimationDrawable playAnimation;

	LinearLayout layoutScore;
	private LinearLayout layoutRec;
	private LinearLayout layoutPic;
	private TextView scoreNoText;
	private TextView scoreOkText;
	private LinearLayout pingfenLayout;
	/**
	 * "已评分"的区域
	 */
	LinearLayout yipingfenLayout;
	/**
	 * "评分"的图标
	 */
	ImageView scoreImage;
	/**
	 * "语音"的图标
	 */
	ImageView recImage;
	/**
	 * "图片"的图标
	 */
	ImageView picImage;

	RelativeLayout commentRecordingLayout;
	LinearLayout commentRecordedLayout;
	private TextView recNoText;
	private TextView recOkText;
	ImageView commentRecordButton;
	ImageView commentRecordPlayImage;
	ImageView commentRecordOkImage;
	RoundProgressBar1 recordProgress;
	/**
	 * isCommentPlaying and isSwitchedToRecord record whether the clip panel was last left playing
	 * or switched back to recording. With isRecordPaused and hasRecording they decide which
	 * controls reappear when the comment box closes.
	 */
	private boolean isCommentPlaying;
	private boolean isSwitchedToRecord;
	ImageView commentSwitch1;
	ImageView commentSwitch2;
	private LinearLayout recConfirmLayout;

	private RelativeLayout uploadLayout;
	private RelativeLayout uploadExitLayout;
	private RelativeLayout uploadPhotoLayout;
	private RelativeLayout uploadLocationLayout;

	TextView descText2;
	LinearLayout playLayout;

	RelativeLayout shareContainer;
	RelativeLayout toastLayout;
	private ImageView toastExitImage;
	ImageView toastImage;
	TextView toastText;
	boolean isFavorited;
	private TextView exitText;
	private TextView sendText;
	RelativeLayout playRecordLayout;
	TextView xmlText;
	RelativeLayout layout1;
	RelativeLayout titleLayout;
	/**
	 * 写作layout
	 */
	LinearLayout writeLayout;
	/**
	 * 写作 修改图标
	 */
	ImageView writeModifyImage;
	TextView tigangText;
	TextView zuowenShortText;
	/**
	 * 写作 作文内容展开或收起文字
	 */
	TextView zuowenLongText;
	private ImageView zuowenOpenImage;
	private boolean isZuowenOpen;
	RelativeLayout whiteLayout;
	RelativeLayout writeTigangLayout;

	/**
	 * Read only before loading the clip excerpt; when true, the comment loading overlay is shown
	 * first.
	 */
	boolean showLoading = true;
	private MP3Recorder mp3Recorder;

	ImageView viewsImage;
	TextView deleteText;
	TextView deleteConfirmText;
	TextView starAText;
	TextView starBText;
	TextView starCText;
	boolean isPublic;
	boolean isCommentBoxShown;
	boolean isScoreSubmitted;

	ImageView sharelayoutExit;

	private MediaPlayer commentRecordPlayer;
	private MediaPlayer listenPlayer;
	/**
	 * Length of the current voice clip in seconds. It is zeroed when recording starts and when a
	 * clip is cancelled, redone or deleted. It sets the ring maximum for playback and the duration
	 * label. maxRecordSeconds is set to 120 at each start, the same as the ring maximum in
	 * setupRoundProgress.
	 */
	int recordedSeconds;
	int maxRecordSeconds;
	/**
	 * Copied from recordedSeconds whenever a clip player starts.
	 */
	int playbackStart;
	private String recordType;
	private String contentId;
	private String commentContent;
	/**
	 * Running number and text for appendCommentItem. Nothing in this class resets them, so
	 * numbering continues across calls on the same screen.
	 */
	private int commentIndex = 0;
	StringBuffer commentBuffer = new StringBuffer();

	/**
	 * Handlers constructed with this activity; each class receives this instance as its only
	 * argument.
	 */
	Handler recordInfoHandler = new PlaybackProgressHandler2(this);

	MediaPlayer recordPlayer;
	MediaPlayer listeningPlayer;
	SeekBar listeningSeekBar;

	Handler commentHandler = new RecordProgressHandler2(this);
	Handler photoHandler = new PlaybackProgressHandler3(this);
	Handler audioHandler = new ProgressHandler4(this);
	private Runnable recordTickRunnable = new RecordTimerRunnable2(this);
	/**
	 * Tick count for the ring. Each start and stop of recording or playback resets it to zero.
	 */
	int progressCounter;
	/**
	 * Single fixed file set in onCreate. Every new recording writes to it, both clip players read
	 * it, and confirming a clip wraps it in audioFile.
	 */
	private String recordFilePath;
	/**
	 * Voice clip attached to the comment. It is set only by confirming a clip and cleared by
	 * cancel, redo and delete.
	 */
	File audioFile;

	private Runnable playTickRunnable = new PlayTimerRunnable3(this);
	private boolean isPlaybackPaused;
	private boolean isRecordPaused;
	/**
	 * progressTimer and progressTimerTask are shared by recording, resumed recording and both clip
	 * players. Each start makes a new Timer, because a cancelled java.util.Timer cannot schedule
	 * again. The stop paths cancel both fields.
	 */
	Timer recordTimer;
	private Timer progressTimer;
	TimerTask recordTimerTask;
	private TimerTask progressTimerTask;
	String recordKind;
	/**
	 * Makes loadListenRecordOnce show the loading dialog only on its first call on this screen.
	 */
	boolean isFirstLoad = true;
	/**
	 * Ensures a guest's app-wide play counter rises at most once per screen, however often play is
	 * tapped.
	 */
	private boolean rewardDone;
	TextView listenTimeText;
	TextView pickStatusText;
	String rewardYb;
	String rewardExpireDate;
	InputMethodManager inputMethodManager;
	/**
	 * True after a clip is confirmed and false again after cancel, redo or delete. It decides
	 * whether the voice icon opens the recorded panel or the recording panel.
	 */
	boolean hasRecording;
	boolean isUploading;
	private String recordTimeStr;
	private File imageFile;
	private File[] imageFiles;
	/**
	 * Cleared when recording starts and set by requestStopRecord.
	 */
	boolean stopRequested = false;

	Handler uiHandler = new Handler();

	Handler listenHandler = new TimeTextHandler2(this);
	Handler favorHandler = new ResetProgressHandler(this);
	ImageView listeningImage;
	ImageView pickImage;
	/**
	 * uploadProgressHandler gets message 0 once all pictures are compressed; uploadResultHandler
	 * gets message 0 before compression starts.
	 */
	private Handler uploadProgressHandler = new ReadyFlagHandler(this);
	private Handler uploadResultHandler = new RefreshHandler4(this);
	RelativeLayout commentLoadingLayout;
	/**
	 * 每个题目的显示题目的描述
	 */
	RelativeLayout lookQuestionLayout;
	private Button lookNoButton;
	private Button lookOkButton;

	View.OnClickListener listenClickListener = new ThankClickListener(
			this);
	View.OnClickListener repeatClickListener = new ImageClickListener(
			this);
	View.OnClickListener stopClickListener = new ReplyClickListener2(this);
	View.OnClickListener pickClickListener = new AudioPlayClickListener2(this);
	View.OnClickListener shareClickListener = new TutorClickListener2(this);
	View.OnClickListener greatAnswerClickListener = new GreatAnswerClickListener(this);
	private View.OnClickListener shareItemClickListener = new ShareClickListener2(this);

	/**
	 * The cast needs the icon's background to be an AnimationDrawable. When the animation is
	 * running, it is stopped and the background is replaced by the static recorded image. For that
	 * reason the record-play row resets the background to the animation list before each toggle.
	 * When it is idle, it is stopped and started again so it runs afresh.
	 */
	public void toggleRecordAnimation() {
		playAnimation = (AnimationDrawable) recordPlayIcon.getBackground();
		if (playAnimation.isRunning()) {
			playAnimation.stop();
			recordPlayIcon.setBackgroundResource(R.drawable.yiluyin);
		} else {
			playAnimation.stop();
			playAnimation.start();
		}
	}

	/**
	 * Requests the record and the comment page in pageNo, with RecordInfoHandler taking the reply.
	 * It is called from onCreate and whenever login, teacher invitation, essay editing or request
	 * code 8 returns RESULT_OK. Any open loading dialog is dismissed before a new one is shown.
	 */
	final void loadRecordInfo() {
		dismissLoading();
		showLoading();
		requestAction = "recordinfo";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		params.put("page", pageNo);
		DeviceInfoLogger.reportDeviceInfo(params,new RecordInfoHandler(this));
	}

	/**
	 * 分页重新加载录音信息
	 */
	final void reloadRecordInfo() {
		dismissLoading();
		showLoading();
		requestAction = "recordinfo";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		params.put("page", pageNo);
		// Same request as loadRecordInfo; only the reply handler differs, CommentListHandler.
		DeviceInfoLogger.reportDeviceInfo(params,new CommentListHandler(this));
	}

	/**
	 * Sends whatever requestAction holds; the like click sets it to likethis immediately before
	 * calling. The record is identified by type record and recordId, and both are also kept in
	 * recordType and contentId.
	 */
	private void likeRecord() {
		dismissLoading();
		showLoading();
		recordType = "record";
		contentId = recordId;
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("rtype", recordType);
		params.put("contentid", contentId);
		DeviceInfoLogger.reportDeviceInfo(params,new LikeResponseHandler(this));
	}

	/**
	 * Shows the loading dialog on the UI thread, then leaves the rest to DelayedStartThread on a
	 * thread of its own.
	 */
	private void startCommentUpload() {
		dismissLoading();
		showLoading();
		new DelayedStartThread(this).start();
	}

	/**
	 * Builds the multipart POST directly because files are attached. The auth fields are the
	 * member id, the token, a 32-character random key, and a hash from makeHashKey over the
	 * action, member id, token and that key.
	 */
	final void submitComment() {
		// Reads the compressed files, so prepareUploadImages must have filled uploadFileList
		// first; if it is empty, no picture is sent.
		imageFiles = new File[uploadFileList.size()];
		for (int i = 0; i < imageFileList.size(); i++) {
			imageFiles[i] = (File) uploadFileList.get(i);
		}
		Log.i("image", String.valueOf(imageFiles.length));
		requestAction = "addrecordcomment";
		Log.i("测试", "发送点评" + scoreA + "..." + scoreB + "..." + scoreC + "上传图片个数:"
				+ imageFileList.size());
		String mid = getMemberId();
		String sid = getUserToken();
		String randKey = randomString(32);
		String hashKey = makeHashKey(requestAction, mid, sid, randKey);
		RequestParams params = new RequestParams();
		params.addBodyParameter("action", requestAction);
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("randkey", randKey);
		params.addBodyParameter("hashkey", hashKey);
		// When reached through sendComment, commentContent is never empty, because blank text with
		// a clip or picture becomes a single space.
		params.addBodyParameter("comment", commentContent);
		// A null score is left out. Any other value is sent as it stands, which after the
		// cancel-score button can be an empty string or 0.00.
		if (scoreA != null)
			params.addBodyParameter("scorea", scoreA);
		if (scoreB != null)
			params.addBodyParameter("scoreb", scoreB);
		if (scoreC != null)
			params.addBodyParameter("scorec", scoreC);
		params.addBodyParameter("recordid", recordId);
		params.addBodyParameter("ver", getVersion());
		// getPushToken is called twice: once for the null check and once for the value.
		if (getPushToken() != null) {
			params.addBodyParameter("iospushtoken", getPushToken());
		}
		// The clip is sent only when a confirmed clip set audioFile and the file has data.
		if (audioFile != null && audioFile.length() != 0) {
			params.addBodyParameter("audio", audioFile);
		}
		// Each picture uses the field imgdata[i], so two pictures send imgdata[0] and imgdata[1].
		// A missing or empty file is skipped with a console message, and its index is simply not
		// sent.
		if (imageFiles.length != 0) {
			for (int i = 0; i < imageFiles.length; i++) {
				Log.i("image" + i,"图片大小："+ imageFiles[i].length());
				if (imageFiles[i].exists()
						&& imageFiles[i].length() > 0) {
					params.addBodyParameter("imgdata[" + i + "]", imageFiles[i]);
				} else {
					System.out.println("文件不存在");
				}
			}
		}
		// The POST goes to ServerUrls.apiUrl, and CommentPostResponseHandler handles the reply.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ServerUrls.apiUrl, params,
				new CommentPostResponseHandler(this));
	}

	/**
	 * The score confirm button becomes active only when all three scores are present, non-empty
	 * and not 0.00. Example: bars at 4, 3 and 0 give 4.00, 3.00 and 0.00, so the button stays
	 * disabled with the translucent color. Once the third bar moves to 2 it reads 2.00 and the
	 * button is enabled. Inactive states use the same color with a lower alpha byte.
	 */
	private void updateScoreSubmitState() {
		if (scoreA != null && !scoreA.equals("0.00") && !scoreA.equals("")
				&& scoreB != null && !scoreB.equals("0.00")
				&& !scoreB.equals("") && scoreC != null
				&& !scoreC.equals("0.00") && !scoreC.equals("")) {
			scoreOkText.setTextColor(Color.parseColor("#4c5466"));
			scoreOkText.setEnabled(true);
		} else {
			scoreOkText.setTextColor(Color.parseColor("#674c5466"));
			scoreOkText.setEnabled(false);
		}

	}

	/**
	 * Marks the stop request, disables the record button at once and cancels the pending recording
	 * tick, so the UI handler counts no further second.
	 */
	final void requestStopRecord() {
		stopRequested = true;
		commentRecordButton.setEnabled(false);
		uiHandler.removeCallbacks(recordTickRunnable);
	}

	/**
	 * While recording, only the done image (the black stop icon) is visible and clickable. Play,
	 * both switches and the cancel/confirm row are hidden, and the text buttons are greyed with
	 * the half-transparent color.
	 */
	private void showRecordingState() {
		commentRecordButton.setEnabled(false);
		commentRecordButton.setVisibility(View.GONE);
		commentRecordOkImage.setVisibility(View.VISIBLE);
		commentRecordOkImage.setEnabled(true);
		commentRecordOkImage.setImageResource(R.drawable.comment_stop_black2x);
		commentRecordOkImage.setOnClickListener(this);
		commentRecordPlayImage.setEnabled(false);
		commentRecordPlayImage.setVisibility(View.GONE);
		commentSwitch1.setVisibility(View.GONE);
		commentSwitch2.setVisibility(View.GONE);
		recNoText.setEnabled(false);
		recNoText.setTextColor(Color.parseColor("#7f4c5466"));
		recOkText.setEnabled(false);
		recOkText.setTextColor(Color.parseColor("#7f4c5466"));
		recConfirmLayout.setVisibility(View.GONE);
	}

	/**
	 * During clip playback every control is disabled. Only a grey switch image stays visible, so
	 * the user can neither record nor confirm until playback ends.
	 */
	private void showPlaybackState() {
		commentRecordButton.setEnabled(false);
		commentRecordButton.setVisibility(View.GONE);
		commentRecordPlayImage.setEnabled(false);
		commentRecordPlayImage.setImageResource(R.drawable.comment_play_gray2x);
		commentRecordOkImage.setVisibility(View.GONE);
		commentRecordOkImage.setEnabled(false);
		commentRecordOkImage.setImageResource(R.drawable.comment_stop_black2x);
		commentRecordOkImage.setOnClickListener(this);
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
	 * Idle state after clip playback ends. The ring is hidden, the play image returns, switch1
	 * offers re-recording, and the cancel/confirm row is active again. The play tick is removed
	 * and the counter zeroed here.
	 */
	private void showRecordedState() {
		recordProgress.setVisibility(View.GONE);
		commentRecordButton.setEnabled(false);
		commentRecordButton.setVisibility(View.GONE);
		commentRecordPlayImage.setVisibility(View.VISIBLE);
		commentRecordPlayImage.setEnabled(true);
		commentRecordPlayImage
				.setImageResource(R.drawable.comment_rec_play2x);
		commentRecordPlayImage.setOnClickListener(this);
		commentRecordOkImage.setEnabled(false);
		commentRecordOkImage.setVisibility(View.GONE);
		commentSwitch1.setVisibility(View.VISIBLE);
		commentSwitch1.setEnabled(true);
		commentSwitch2.setVisibility(View.GONE);
		commentSwitch2.setImageResource(R.drawable.comment_switch2x);
		recNoText.setEnabled(true);
		recNoText.setTextColor(Color.parseColor("#4c5466"));
		recOkText.setEnabled(true);
		recOkText.setTextColor(Color.parseColor("#4c5466"));
		uiHandler.removeCallbacks(playTickRunnable);
		progressCounter = 0;
		recConfirmLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * State after recording stops. The buttons match the recorded state, but the record tick is
	 * removed instead of the play tick, and the ring is also disabled.
	 */
	private void showPausedState() {
		recordProgress.setVisibility(View.GONE);
		recordProgress.setEnabled(false);
		commentRecordPlayImage.setEnabled(true);
		commentRecordPlayImage.setVisibility(View.VISIBLE);
		commentRecordPlayImage.setOnClickListener(this);
		commentRecordOkImage.setEnabled(false);
		commentRecordOkImage.setVisibility(View.GONE);
		commentRecordButton.setEnabled(false);
		commentRecordButton.setVisibility(View.GONE);
		commentSwitch1.setEnabled(true);
		commentSwitch1.setVisibility(View.VISIBLE);
		recNoText.setEnabled(true);
		recNoText.setTextColor(Color.parseColor("#4c5466"));
		recOkText.setEnabled(true);
		recOkText.setTextColor(Color.parseColor("#4c5466"));
		uiHandler.removeCallbacks(recordTickRunnable);
		progressCounter = 0;
		recConfirmLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing until the recorder exists. It expects progressTimer and progressTimerTask to be
	 * set, which startRecording or a resume does. The tick is removed and the recorder stopped
	 * before the panel switches to the paused state.
	 */
	final void stopRecording() {
		if (mp3Recorder != null) {
			uiHandler.removeCallbacks(recordTickRunnable);
			progressCounter = 0;
			mp3Recorder.stop();
			showPausedState();
			progressTimer.cancel();
			progressTimerTask.cancel();
		}
	}

	/**
	 * Recording is started before any UI changes. If start() throws, the exception is logged and
	 * the record button is shown again. The first tick is posted after one second, while the
	 * timer task runs at once and then every second.
	 */
	private void startRecording() {
		try {
			stopRequested = false;
			mp3Recorder.start();
			uiHandler.postDelayed(recordTickRunnable, 1000);
			showRecordingState();
			Log.i("record_time...", String.valueOf(maxRecordSeconds));
			progressTimer = new Timer();
			progressTimerTask = new RecordTimerTask7(this);
			progressTimer.schedule(progressTimerTask, 0, 1000);
		} catch (Exception e) {
			Log.e("mRecorder", "start:" + e.toString());
			uiHandler.removeCallbacks(recordTickRunnable);
			recordProgress.setVisibility(View.GONE);
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordButton.setEnabled(true);
		}
	}

	/**
	 * Plays the recorded clip from recordFilePath in the comment panel. A new MediaPlayer is made
	 * on each call and kept in commentRecordPlayer, which stopCommentPlayback releases. prepare
	 * runs synchronously before start. playbackStart keeps the clip length, while a one-second
	 * play tick and PlayTimeTask2 on a new Timer drive the ring. An IOException is swallowed after
	 * the panel has already switched to playback.
	 */
	private void startCommentPlayback() {
		commentRecordPlayer = new MediaPlayer();
		showPlaybackState();
		try {
			commentRecordPlayer.setDataSource(recordFilePath);
			commentRecordPlayer.prepare();
			commentRecordPlayer.start();
			playbackStart = recordedSeconds;
			progressCounter = 0;
			uiHandler.postDelayed(playTickRunnable, 1000);
			progressTimer = new Timer();
			progressTimerTask = new PlayTimeTask2(this);
			progressTimer.schedule(progressTimerTask, 0, 1000);
		} catch (IOException e) {
		}
	}

	/**
	 * Same sequence as startCommentPlayback, but for the confirmed-clip row. It uses listenPlayer
	 * and RecordTimerTask8 and leaves the panel buttons alone.
	 */
	private void startRecordPlayback() {
		listenPlayer = new MediaPlayer();
		try {
			listenPlayer.setDataSource(recordFilePath);
			listenPlayer.prepare();
			listenPlayer.start();
			playbackStart = recordedSeconds;
			progressCounter = 0;
			uiHandler.postDelayed(playTickRunnable, 1000);
			progressTimer = new Timer();
			progressTimerTask = new RecordTimerTask8(this);
			progressTimer.schedule(progressTimerTask, 0, 1000);
		} catch (IOException e) {
		}
	}

	/**
	 * Releases and clears the player, then restores the recorded state. After that it cancels the
	 * shared timer pair and puts back the normal ring background that playback replaced.
	 */
	final void stopCommentPlayback() {
		if (commentRecordPlayer != null) {

			uiHandler.removeCallbacks(playTickRunnable);
			progressCounter = 0;
			commentRecordPlayer.release();
			commentRecordPlayer = null;
			showRecordedState();
			progressTimer.cancel();
			progressTimerTask.cancel();
			recordProgress.setBackgroundResource(R.drawable.progress_bg2x);
		}
	}

	/**
	 * Each branch checks its own player, so exit, send and the score and picture icons can call it
	 * whether or not anything plays. When the row player is released, the duration label is
	 * restored from recordTimeStr and toggleRecordAnimation stops the running icon animation.
	 */
	final void stopRecordPlayback() {
		if (listenPlayer != null) {
			uiHandler.removeCallbacks(playTickRunnable);
			progressCounter = 0;
			listenPlayer.release();
			listenPlayer = null;
			progressTimer.cancel();
			progressTimerTask.cancel();
			recordTimeText.setText(recordTimeStr);
			toggleRecordAnimation();
		}
		// A comment clip that is still playing is stopped here, and the shared timer pair is
		// cancelled.
		if (commentRecordPlayer != null && commentRecordPlayer.isPlaying()) {
			commentRecordPlayer.stop();
			progressTimer.cancel();
			progressTimerTask.cancel();
		}
	}

	/**
	 * Sends deleterec for this record with DeleteRecordCallback as the handler. The confirm button
	 * finishes the screen right after calling it.
	 */
	private void deleteRecord() {
		dismissLoading();
		showLoading();
		requestAction = "deleterec";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params,new DeleteRecordCallback(this));
	}

	/**
	 * Starts the picture pipeline: it clears isUploading, signals uploadResultHandler with 0, then
	 * compresses. The work runs on whichever thread calls this method.
	 */
	final void startUpload() {
		isUploading = false;
		uploadResultHandler.sendEmptyMessage(0);
		prepareUploadImages();
	}

	/**
	 * Rebuilds uploadFileList from nothing: removeAll on itself empties it, then each cached
	 * picture is compressed to imagePath with its index appended. Example: two pictures produce
	 * imagePath + "0" and imagePath + "1", in the same order as imageFileList. The sizes are
	 * logged before the handler is told.
	 */
	private void prepareUploadImages() {
		uploadFileList.removeAll(uploadFileList);
		for (int i = 0; i < imageFileList.size(); i++) {
			File file = compressImage(
					((File) imageFileList.get(i)).getAbsolutePath(),
					imagePath + i);
			uploadFileList.add(file);
		}
		for (int j = 0; j < uploadFileList.size(); j++) {
			Log.i("l_imageFile", j + ":" + ((File) uploadFileList.get(j)).length());
		}
		uploadProgressHandler.sendEmptyMessage(0);
	}

	/**
	 * Shows only the picture panel and draws each non-empty path. Index 0 goes into the first slot
	 * and switches the picture icon to its chosen image; any later index goes into the second slot
	 * and shows its clean button. A new BitmapUtils with disk cache is made for each picture. The
	 * second slot is not cleared here, so the clean handlers reset it before calling.
	 */
	final void refreshPhotoViews() {
		yipingfenLayout.setVisibility(View.GONE);
		pingfenLayout.setVisibility(View.GONE);
		commentRecordingLayout.setVisibility(View.GONE);
		commentRecordedLayout.setVisibility(View.GONE);
		photoBeforeLayout.setVisibility(View.GONE);
		photoPicLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < imagePathList.size(); i++) {
			if (imagePathList.get(i) != null
					&& ((String) imagePathList.get(i)).length() != 0) {// 显示裁剪完成的图片
				BitmapUtils fb = new BitmapUtils(this);
				fb.configDiskCacheEnabled(true);
				Log.i("list图片个数", String.valueOf(imageFileList.size()));
				if (i == 0) {
					fb.display(firstPicImage, (String) imagePathList.get(i));
					picImage.setImageResource(R.drawable.yixuantupian);

				} else {
					fb.display(secondPicImage, (String) imagePathList.get(i));
					secondPicClean.setVisibility(View.VISIBLE);

				}

			}
		}
	}

	/**
	 * Stops the players that are playing and resets their controls. It is used before leaving for
	 * another screen or finishing. A player that exists but is not playing is left untouched,
	 * because each branch tests isPlaying.
	 */
	final void stopAllMedia() {
		if (commentRecordPlayer != null && commentRecordPlayer.isPlaying()) {
			commentRecordPlayer.stop();
			commentRecordPlayer = null;
		}
		if (recordPlayer != null && recordPlayer.isPlaying()) {
			recordPlayer.stop();
			recordPlayer = null;
			recordSeekBar.setProgress(0);
			recordSeekBar.setText(0);
			playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
		}
		if (listeningPlayer != null && listeningPlayer.isPlaying()) {
			listeningPlayer.stop();
			listeningPlayer = null;
			listeningImage.setImageResource(R.drawable.listening_play2x);
			listeningSeekBar.setProgress(0);
			listenTimeText.setText("00:00");
		}
	}

	/**
	 * Adds the record to favorites with type record; recordType and contentId keep the values
	 * sent. AddFavorCallback handles the reply.
	 */
	private void addFavorite() {
		dismissLoading();
		showLoading();
		requestAction = "addfavor";
		recordType = "record";
		contentId = recordId;
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("rtype", recordType);
		params.put("contentid", contentId);
		DeviceInfoLogger.reportDeviceInfo(params,new AddFavorCallback(this));
	}

	/**
	 * Sends deletefavor for this record with DeleteFavorCallback. Unlike addFavorite, it leaves
	 * contentId unchanged.
	 */
	private void removeFavorite() {
		dismissLoading();
		showLoading();
		requestAction = "deletefavor";
		recordType = "record";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("rtype", recordType);
		params.put("contentid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params,new DeleteFavorCallback(this));
	}

	/**
	 * Example: blank text with a confirmed clip or a picture is replaced by a single space and
	 * sent. Blank text with neither shows a prompt and nothing is sent. Text is trimmed first, so
	 * spaces alone count as blank.
	 */
	private void sendComment() {
		commentContent = commentEdit.getText().toString().trim();
		if (commentContent.length() == 0) {
			if (audioFile == null && imageFileList.size() == 0) {
				showToast("说点什么吧");
				return;
			}
			commentContent = " ";
		}
		startCommentUpload();
	}

	/**
	 * Favorites the record under type goods, with sub-type record and itemTitle as the title,
	 * through AddFavorGoodsCallback.
	 */
	final void addGoodsFavorite() {
		dismissLoading();
		showLoading();
		requestAction = "addfavor";
		recordType = "goods";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("rtype", recordType);
		params.put("contentid", recordId);
		params.put("title", itemTitle);
		params.put("sonrtype", "record");
		DeviceInfoLogger.reportDeviceInfo(params,
				new AddFavorGoodsCallback(this));
	}

	/**
	 * 启用对TextView某段文字的选择
	 */
	private void enableTextSelection(TextView textView) {
		textView.setTextIsSelectable(true);

		// 自定义弹出的选择框
		textView.setCustomSelectionActionModeCallback(new TextSelectionActionCallback(this,textView));
	}

	/**
	 * Sends pickbsetcmt to adopt the comment with the given id. The row's status image and text
	 * are passed to PickBestCommentCallback together with this activity.
	 */
	private void setBestComment(String commentId, ImageView pickStatusImage,
			TextView pickStatusText) {
		dismissLoading();
		showLoading();
		requestAction = "pickbsetcmt";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("comid", commentId);
		DeviceInfoLogger.reportDeviceInfo(params,new PickBestCommentCallback(this, pickStatusImage,pickStatusText));
	}

	private void updateRecordSeconds(int recordTime) {
	}

	/** The comment clip's play tick (PlayTimerRunnable3). */
	static void updatePlayProgress(RecordofAnswerActivity activity, int seconds) {
		activity.updateRecordSeconds(seconds);
	}

	/** Lets the user select text of an essay or outline and collect it (RecordInfoHandler). */
	final void formatTextView(TextView textView) {
		enableTextSelection(textView);
	}

	/** Pause and resume around a seek of the record's player (PlaybackSeekListener2). */
	final void pausePlayer() {
		recordPlayer.pause();
	}

	final void resumePlayer() {
		recordPlayer.start();
	}

	/**
	 * Writes the picture at path as a JPEG of at most about 800 pixels a side to target, for the
	 * comment upload. An unreadable picture leaves an empty file, which submitComment skips.
	 */
	final File compressImage(String path, String target) {
		// The first decode pass only fills outWidth and outHeight and allocates no pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division picks the subsample factor. Example: 3200 by 2400 gives 4, decoding
		// about 800 by 600. 1000 by 700 gives 1, so that picture keeps its full size. A file that
		// cannot be decoded leaves both dimensions at -1 and the factor at 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		File file = new File(target);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (bitmap != null) {
				// Saved as JPEG at quality 80.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			out.close();
		} catch (IOException e) {
			Log.e("compressImage", e.toString());
		}
		return file;
	}

	/**
	 * Requests the play address of the record with action listenrecord, handled by
	 * PlaybackResponseHandler. Only the first call on this screen shows the loading dialog; later
	 * calls just dismiss one.
	 */
	private void loadListenRecordOnce(String recordId) {
		dismissLoading();
		if (isFirstLoad) {
			showLoading();
			isFirstLoad = false;
		}
		requestAction = "listenrecord";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params,new PlaybackResponseHandler(this));
	}

	/**
	 * Same listenrecord request for the comment panel's excerpt player, handled by
	 * AnswerPlaybackResponseHandler. It never shows the loading dialog; the caller shows the
	 * comment overlay instead.
	 */
	private void loadListenRecordNow(String recordId) {
		dismissLoading();
		requestAction = "listenrecord";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		DeviceInfoLogger.reportDeviceInfo(params,new AnswerPlaybackResponseHandler(this));
	}

	/**
	 * op is "open" or "close" as chosen by the toggle in onClick. The op is also handed to
	 * OpenRecordingCallback2.
	 */
	private void setRecordPublic(String op) {
		dismissLoading();
		showLoading();
		requestAction = "publicrecord";
		com.loopj.android.http.RequestParams params = createParams(requestAction);
		params.put("recordid", recordId);
		params.put("op", op);
		DeviceInfoLogger.reportDeviceInfo(params,new OpenRecordingCallback2(this, op));
	}

	/**
	 * Opens the picture in ImageViewActivity with request code 6. RESULT_OK from it adds the
	 * picture to the lists in onActivityResult.
	 */
	private void openImageViewer(String picturePath) {
		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putExtra("uri", picturePath);
		startActivityForResult(intent, 6);
	}

	/**
	 * Looks up every view once. It must run after setContentView and before onCreate wires
	 * listeners, since every later step uses these fields. The commented ids mark the panels of
	 * the comment box and the two overflow menus.
	 */
	private void bindViews() {
		yipingfenLayout = (LinearLayout) findViewById(R.id.answerofrecord_yipingfen);
		scoreImage = (ImageView) findViewById(R.id.answerofrecord_img_score);
		recImage = (ImageView) findViewById(R.id.answerofrecord_img_rec);
		picImage = (ImageView) findViewById(R.id.answerofrecord_img_pic);
		scoreModifyText = (TextView) findViewById(R.id.answerofrecord_pinfen_modify);
		scoreDeleteText = (TextView) findViewById(R.id.answerofrecord_pinfen_delete);
		commentRecordedLayout = (LinearLayout) findViewById(R.id.answerofrecord_comment_recorded);// 回复语音布局
		recordModifyText = (TextView) findViewById(R.id.answerofrecord_record_modify);
		recordDeleteText = (TextView) findViewById(R.id.answerofrecord_record_delete);
		recordPlayLayout = (LinearLayout) findViewById(R.id.ll_record_play);

		photoPicLayout = (RelativeLayout) findViewById(R.id.answerofrecord_photo_pic);
		photoBeforeLayout = (RelativeLayout) findViewById(R.id.answerofrecord_photo_picbefore);
		firstPicImage = (ImageView) findViewById(R.id.frist_pic_image);
		secondPicImage = (ImageView) findViewById(R.id.second_pic_image);
		firstPicClean = (ImageView) findViewById(R.id.frist_pic_clean);
		secondPicClean = (ImageView) findViewById(R.id.second_pic_clean);

		recordPlayIcon = (ImageView) findViewById(R.id.iv_record_play);
		recordTimeText = (TextView) findViewById(R.id.tv_record_time);
		titleBackImage = (ImageView) findViewById(R.id.title_leftback);
		titleSearchImage = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		titleSearchImage.setImageResource(R.drawable.doquestion_righticon2x);
		// 先禁用右上角按钮
		titleSearchImage.setEnabled(false);
		mineLayout = (LinearLayout) findViewById(R.id.answerofrecord_mine);
		openCloseText = (TextView) findViewById(R.id.answerofrecord_openorclose);
		inviteFriendsText = (TextView) findViewById(R.id.answerofrecord_invatefriends);
		inviteTeacherText = (TextView) findViewById(R.id.answerofrecord_invateteacher);

		headImage = (RoundImageView) findViewById(R.id.answerofrecord_head);
		nameText = (TextView) findViewById(R.id.answerofrecord_name);
		highRecordText = (TextView) findViewById(R.id.answerofrecord_highRecord);
		ratingBar = (RatingBar) findViewById(R.id.answerofrecord_ratingBar1);
		commentText = (TextView) findViewById(R.id.answerofrecord_commen_text);
		viewsText = (TextView) findViewById(R.id.answerofrecord_views_text);
		likeText = (TextView) findViewById(R.id.answerofrecord_like_text);
		addTimeText = (TextView) findViewById(R.id.answerofrecord_addtime);
		shortContentText = (TextView) findViewById(R.id.answerofrecord_shortcontent);
		longContentText = (TextView) findViewById(R.id.answerofrecord_longcontent);
		commendScoreText = (TextView) findViewById(R.id.answerofrecord_commend_score);// 已经点评多少次
		openCloseContentButton = (ImageButton) findViewById(R.id.answerofrecord_openorclosecontent);// 展开或者隐藏内容的按钮
		stopButton = (ImageButton) findViewById(R.id.answerofrecord_stop);
		playButton = (ImageButton) findViewById(R.id.answerofrecord_play);
		repeatButton = (ImageButton) findViewById(R.id.answerofrecord_repeat);
		testQuestionButton = (Button) findViewById(R.id.answerofrecord_testthisquestion);

		commendListLayout = (LinearLayout) findViewById(R.id.answerofrecord_commend_list);// 点评的录音列表
		rightAddLayout = (LinearLayout) findViewById(R.id.answerofrecord_rightadd);// 更多菜单，他人页面
		commendImage = (ImageView) findViewById(R.id.answerofrecord_commend);
		willCommentLayout = (RelativeLayout) findViewById(R.id.answerofrecord_willcomment);// 准备点评
		zankLayout = (RelativeLayout) findViewById(R.id.answerofrecord_zank);// 赞
		shareLayout = (RelativeLayout) findViewById(R.id.answerofrecord_share);// 分享
		collectionLayout = (LinearLayout) findViewById(R.id.answerofrecord_collection);// 收藏
		reportLayout = (LinearLayout) findViewById(R.id.answerofrecord_report);// 举报

		commentBarA = (RatingBar) findViewById(R.id.answerofrecord_comment_bar_a);
		commentBarB = (RatingBar) findViewById(R.id.answerofrecord_comment_bar_b);
		commentBarC = (RatingBar) findViewById(R.id.answerofrecord_comment_bar_c);
		commendMoreText = (TextView) findViewById(R.id.answerofrecord_commendmore);// 更多点评内容
		recordSeekBar = (MySeekBar) findViewById(R.id.answerofrecord_seekbar);// 录音进度条

		rightAddMineLayout = (LinearLayout) findViewById(R.id.answerofrecord_rightadd_mine);// 更多菜单，自己的页面
		deleteLayout = (LinearLayout) findViewById(R.id.answerofrecord_delet);// 删除
		backHomeLayout = (LinearLayout) findViewById(R.id.answerofrecord_backhome);// 回首页
		rewardOfCommentLayout = (LinearLayout) findViewById(R.id.answerofrecord_rewardofcomment);
		rewardText = (TextView) findViewById(R.id.answerofrecord_rewardofcomment_text);
		rewardImage = (ImageView) findViewById(R.id.answerofrecord_rewardofcomment_image);
		zankImage = (ImageView) findViewById(R.id.answerofrecord_zank_image);

		deleteConfirmLayout = (RelativeLayout) findViewById(R.id.answerofrecord_delete_queren);// 删除确认布局
		deleteNoButton = (Button) findViewById(R.id.delete_queren_no);
		deleteOkButton = (Button) findViewById(R.id.delete_queren_ok);

		answerConfirmLayout = (RelativeLayout) findViewById(R.id.answerofrecord_answer_queren);// 采纳确认布局
		answerNoButton = (Button) findViewById(R.id.answer_queren_no);
		answerOkButton = (Button) findViewById(R.id.answer_queren_ok);
		collectionImage = (ImageView) findViewById(R.id.answerofrecord_collection_image);
		collectionText = (TextView) findViewById(R.id.answerofrecord_collection_text);
		commentPlayImage = (ImageView) findViewById(R.id.answerofrecord_comment_play);
		commentSeekBar = (CommentSeekBar) findViewById(R.id.answerofrecord_comment_myseekbar);
		commentEdit = (EditText) findViewById(R.id.answerofrecord_comment_text);// 点评的文字部分
		commentEdit.setHorizontallyScrolling(true);

		pictureLayout = (LinearLayout) findViewById(R.id.answerofrecord_piclayout);
		layoutScore = (LinearLayout) findViewById(R.id.answerofrecord_layout_score);// 评分的图标
		layoutRec = (LinearLayout) findViewById(R.id.answerofrecord_layout_rec);// 录制的图标
		layoutPic = (LinearLayout) findViewById(R.id.answerofrecord_layout_pic);// 上传图片的图标
		pingfenLayout = (LinearLayout) findViewById(R.id.answerofrecord_pingfen);
		scoreNoText = (TextView) findViewById(R.id.answerofrecord_pinfen_no);
		scoreOkText = (TextView) findViewById(R.id.answerofrecord_pinfen_ok);
		commentRecordingLayout = (RelativeLayout) findViewById(R.id.answerofrecord_comment_recording);// 录制语音布局
		recNoText = (TextView) findViewById(R.id.answerofrecord_rec_no);
		recOkText = (TextView) findViewById(R.id.answerofrecord_rec_ok);

		commentRecordButton = (ImageView) findViewById(R.id.answerofrecord_comment_record);// 录制语音
		commentRecordPlayImage = (ImageView) findViewById(R.id.answerofrecord_comment_record_play);// 播放语音
		commentRecordOkImage = (ImageView) findViewById(R.id.answerofrecord_comment_record_ok);// 完成语音
		recordProgress = (RoundProgressBar1) findViewById(R.id.answerofrecord_roundProgressBar1);
		commentSwitch1 = (ImageView) findViewById(R.id.answerofrecord_comment_switch1);
		commentSwitch2 = (ImageView) findViewById(R.id.answerofrecord_comment_switch2);

		uploadLayout = (RelativeLayout) findViewById(R.id.answerofrecord_upload);
		uploadExitLayout = (RelativeLayout) findViewById(R.id.answerofrecord_upload_exit);
		uploadPhotoLayout = (RelativeLayout) findViewById(R.id.answerofrecord_upload_photo);
		uploadLocationLayout = (RelativeLayout) findViewById(R.id.answerofrecord_upload_location);
		
		playLayout = (LinearLayout) findViewById(R.id.answerofrecord_playlayout);
		descText1 = (TextView) findViewById(R.id.answerofrecord_text1);
		descText2 = (TextView) findViewById(R.id.answerofrecord_text2);
		
		shareContainer = (RelativeLayout) findViewById(R.id.answerofrecord_sharelayout);
		toastLayout = (RelativeLayout) findViewById(R.id.answerofrecord_toast);// 提交点评后的提示框
		toastExitImage = (ImageView) findViewById(R.id.acyionalert_toast_exit);
		toastImage = (ImageView) findViewById(R.id.acyionalert_toast_image);
		toastText = (TextView) findViewById(R.id.acyionalert_toast_text);

		recConfirmLayout = (LinearLayout) findViewById(R.id.answerofrecord_rec_queren);// 录音后确认布局
		exitText = (TextView) findViewById(R.id.answerofrecord_exit);
		sendText = (TextView) findViewById(R.id.answerofrecord_send);

		playRecordLayout = (RelativeLayout) findViewById(R.id.answerofrecord_playrecord);
		xmlText = (TextView) findViewById(R.id.answerofrecord_xml);
		layout1 = (RelativeLayout) findViewById(R.id.answerofrecord_layout1);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
		writeLayout = (LinearLayout) findViewById(R.id.answerofrecord_write);// 写作题目

		writeModifyImage = (ImageView) findViewById(R.id.answerofrecord_write_modify);
		tigangText = (TextView) findViewById(R.id.answerofrecord_write_tigang_text);
		zuowenShortText = (TextView) findViewById(R.id.answerofrecord_write_zuowen_text_short);
		zuowenLongText = (TextView) findViewById(R.id.answerofrecord_write_zuowen_text_long);
		zuowenOpenImage = (ImageView) findViewById(R.id.answerofrecord_write_zuowen_open);
		viewsImage = (ImageView) findViewById(R.id.answerofrecord_views_image);
		deleteText = (TextView) findViewById(R.id.answerofrecord_delet_text);

		deleteConfirmText = (TextView) findViewById(R.id.answerofrecord_delete_queren_content);
		writeTigangLayout = (RelativeLayout) findViewById(R.id.answerofrecord_write_tigang_layout);
		whiteLayout = (RelativeLayout) findViewById(R.id.answerofrecord_white);
		starAText = (TextView) findViewById(R.id.answerofrecord_comment_star_a);
		starBText = (TextView) findViewById(R.id.answerofrecord_comment_star_b);
		starCText = (TextView) findViewById(R.id.answerofrecord_comment_star_c);
		commentLoadingLayout = (RelativeLayout) findViewById(R.id.answerofrecord_comment_loadinglayout);
		lookQuestionLayout = (RelativeLayout) findViewById(R.id.answerofrecord_look_questionsentence);
		lookNoButton = (Button) findViewById(R.id.answerofrecord_look_questionsentence_no);
		lookOkButton = (Button) findViewById(R.id.answerofrecord_look_questionsentence_ok);
		sharelayoutExit = (ImageView) findViewById(R.id.sharelayout_exit);
	}

	/**
	 * Appends one numbered line with itemTitle and moves the cursor to the end. Example: titles A
	 * then B give "1、A\n2、B\n". The text color is set to the normal dark color.
	 */
	final void appendCommentItem() {
		commentIndex++;
		commentBuffer.append(commentIndex + "、" + itemTitle + "\n");
		commentEdit.setText(commentBuffer.toString());
		commentEdit.setTextColor(Color.parseColor("#4c5466"));
		commentEdit.setSelection(commentBuffer.toString().length());

	}

	/**
	 * Resets the ring to a 120-second recording dial, with red progress on grey and white text.
	 * Text size is scaledDensity × 40 × 10 / 18; at scaledDensity 2 that is about 44.4, passed
	 * with the SP unit. Clip playback calls this first and then overrides the maximum and colors.
	 */
	private void setupRoundProgress() {
		recordProgress.setMax(120);
		recordProgress.setText(120);
		recordProgress.setCricleColor(Color.parseColor("#838589"));
		recordProgress.setCricleProgressColor(Color.RED);
		recordProgress.setTextColor(Color.WHITE);
		float textDimension = getResources().getDisplayMetrics().scaledDensity * 40.0F * 10.0F / 18.0F;
		recordProgress.setTextSizeAt(TypedValue.COMPLEX_UNIT_SP,textDimension);
		recordProgress.setRoundWidth(10);
		recordProgress.setRoundWidth1(4);
	}

	/**
	 * Dispatches on request code. Codes 1, 3, 7 and 8 reload the record on RESULT_OK. Camera (4)
	 * and album (5) both open the viewer, which returns as 6. Code 100 resets the invite-friends
	 * label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {// 登录返回
			if (resultCode == RESULT_OK) {
				loadRecordInfo();
			}
		}
		if (requestCode == 3) {// 邀请老师返回
			if (resultCode == RESULT_OK) {
				loadRecordInfo();
			}
		}
		/**
		 * 打开相机
		 */
		if (requestCode == 4 && resultCode == RESULT_OK) {
			// imagePath still holds the file name chosen when the camera was launched.
			openImageViewer(imagePath);

		}

		/**
		 * 从相册中选择
		 */

		if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
			pickedUri = data.getData();
			Log.i("originUri", pickedUri.toString());
			String scheme = pickedUri.getScheme();
			// A missing scheme or a file URI is used as a path directly. A content URI is resolved
			// through the media store DATA column. If the cursor is null, empty or lacks the
			// column, imagePath keeps its previous value, and that value opens in the viewer.
			if (scheme == null)
				imagePath = pickedUri.getPath();
			else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				imagePath = pickedUri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = getContentResolver().query(pickedUri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (columnIndex > -1) {
							imagePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
			openImageViewer(imagePath);
		}

		/**
		 * 预览完后
		 */
		if (requestCode == 6 && resultCode == RESULT_OK) {
			Log.i("crop", "crop....");
			// Path and cached file are appended together so both lists keep matching indexes.
			// uploadFileList is rebuilt from imageFileList by prepareUploadImages.
			imagePathList.add(imagePath);
			imageFile = new BitmapUtils(this).getBitmapFileFromDiskCache(imagePath);
			imageFileList.add(imageFile);
			// RefreshRunnable2 is started on a new thread with this activity.
			new Thread(new RefreshRunnable2(this)).start();
		}

		if (requestCode == 7) {// 编辑返回
			if (resultCode == RESULT_OK) {
				loadRecordInfo();
			}
		}
		if (requestCode == 8) {
			if (resultCode == RESULT_OK) {
				loadRecordInfo();
			}
		}
		if (requestCode == 100 && resultCode == RESULT_OK) {
			inviteFriendsText.setText("邀请好友");
		}
	}

	/**
	 * Handles clicks from views wired in onCreate and from the delete and adopt dialogs, told
	 * apart by view id. Most cases only change panel visibility and the comment-box flags.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.answerofrecord_head:
			intent = new Intent(this, TutorinfoActivity.class);
			intent.putExtra("showmid", tutorId);
			startActivity(intent);
			break;
		case R.id.answerofrecord_play:// 播放
			// A play event is recorded only when lastUserId differs from the current member.
			// lastUserId must be set from the record reply before play is tapped.
			if (!lastUserId.equals(getMemberId()))
				VoicePlayer.recordPlayEvent(recordId, this);
			if (commentRecordPlayer != null && commentRecordPlayer.isPlaying()) {
				commentRecordPlayer.stop();
				commentRecordPlayer = null;
			}
			if (listeningPlayer != null && listeningPlayer.isPlaying()) {
				listeningPlayer.stop();
				listeningPlayer = null;
				listeningImage.setImageResource(R.drawable.listening_play2x);
				listeningSeekBar.setProgress(0);
				listenTimeText.setText("00:00");
			}
			playButton.setImageResource(R.drawable.answerofrecord_pause2x);
			// Guests (member id "0") may play while the app-wide counter from getCurrentPage is
			// below 5. rewardDone lets it rise only once per screen. Example: at 4, playback loads
			// and the counter becomes 5. On a later screen the tap stops any playback and opens
			// login.
			if (getMemberId().equals("0")) {
				int currentPage = ((MyApplication) getApplication())
						.getCurrentPage();
				if (currentPage < 5) {
					loadListenRecordOnce(recordId);
					if (!rewardDone) {
						((MyApplication) getApplication())
								.setCurrentPage(currentPage + 1);
						rewardDone = true;
					}
				} else {
					if (recordPlayer != null && recordPlayer.isPlaying()) {
						recordPlayer.stop();
						recordPlayer = null;
						playButton
								.setImageResource(R.drawable.answerofrecord_playbutton2x);
					}
					Intent loginIntent = new Intent(this, LoginActivity.class);
					startActivity(loginIntent);
				}
			} else {
				loadListenRecordOnce(recordId);
			}
			break;
		case R.id.answerofrecord_stop:// 停止播放
			if (recordPlayer != null && recordPlayer.isPlaying()) {
				recordPlayer.stop();
				playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
				recordPlayer = null;
				recordSeekBar.setProgress(0);
				recordSeekBar.setText(0);
			}
			break;
		case R.id.answerofrecord_repeat://重播
			// Replay always asks the server for the play address again. A playing player is
			// stopped first. A paused or finished one is dropped, and the pause icon is shown
			// while it reloads.
			if (recordPlayer != null) {
				if (recordPlayer != null && recordPlayer.isPlaying()) {
					recordPlayer.stop();
					recordPlayer = null;
					loadListenRecordOnce(recordId);
				}
				if (recordPlayer != null && !recordPlayer.isPlaying()) {
					recordPlayer = null;
					loadListenRecordOnce(recordId);
					playButton
							.setImageResource(R.drawable.answerofrecord_pause2x);
				}
			}
			break;

		case R.id.answerofrecord_openorclose:// 录音公开或不公开
			// isPublic flips as soon as the request is sent, before any reply.
			if (isPublic) {
				setRecordPublic("close");
				isPublic = false;
			} else {
				setRecordPublic("open");
				isPublic = true;
			}
			break;
		case R.id.answerofrecord_invatefriends:// 邀请好友
			intent = new Intent();
			intent.setClass(getApplication(), InvateFriendsActivity.class);
			intent.putExtra("recordid", recordId);
			// The reward extras are added only when rewardYb parses to a non-zero integer;
			// Integer.parseInt throws on non-numeric text. The screen opens with code 100.
			if (rewardYb != null && Integer.parseInt(rewardYb) != 0) {
				Log.i("reward", rewardYb);
				intent.putExtra("reward_yb", rewardYb);
				intent.putExtra("reward_expiredate", rewardExpireDate);
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.answerofrecord_invateteacher://邀请老师
			// teacherStatus "1" means a teacher was already invited. Code "-3" shows the server's
			// message, code "2" opens the teacher's comment via teacherRecordId, and any other
			// code shows a wait notice. Not yet invited opens the invitation with code 3.
			if (teacherStatus.equals("1")) {// 邀请过老师
				if (teacherCode.equals("-3")) {
					showToast(teacherMessage);
				} else if (teacherCode.equals("2")) {
					intent = new Intent(this, TeacherCommentActivity.class);
					intent.putExtra("recordid", teacherRecordId);
					startActivity(intent);
				} else {
					showToast("老师正在帮你点评，请耐心等待");
				}
			} else {// 未邀请过老师
				intent = new Intent(getApplication(),
						InvateTeacherActivity.class);
				intent.putExtra("recordid", recordId);
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.answerofrecord_testthisquestion://测试一下这道题
			stopAllMedia();
			intent = new Intent(getApplication(), DoQuestionActivity.class);
			// Sets the global MyApplication.appFlavor before opening DoQuestionActivity: speak
			// records use "kouyu", all others "xiezuo".
			if (recordKind.equals("speak")) {
				MyApplication.appFlavor = "kouyu";
			} else {
				MyApplication.appFlavor = "xiezuo";
			}
			intent.putExtra("mapid", mapId);
			startActivity(intent);
			break;
		case R.id.answerofrecord_openorclosecontent:// 展开或收起内容
			if (isContentOpen) {
				openCloseContentButton
						.setImageResource(R.drawable.answerofrecord_openorclosecontent2x);
				shortContentText.setVisibility(View.VISIBLE);
				longContentText.setVisibility(View.GONE);
				testQuestionButton.setVisibility(View.GONE);
				isContentOpen = false;
			} else {
				openCloseContentButton.setImageResource(R.drawable.down_icon2x);
				longContentText.setVisibility(View.VISIBLE);
				shortContentText.setVisibility(View.GONE);
				testQuestionButton.setVisibility(View.VISIBLE);
				isContentOpen = true;
			}
			break;
		case R.id.answerofrecord_write_modify:// 修改（写作）
			intent = new Intent();
			intent.setClass(getApplication(), ModifyWriteActivity.class);
			intent.putExtra("recordid", recordId);
			startActivityForResult(intent, 7);

			break;
		case R.id.answerofrecord_write_zuowen_open:// 作文展开或者收起
			if (isZuowenOpen) {
				zuowenLongText.setVisibility(View.GONE);
				zuowenShortText.setVisibility(View.VISIBLE);
				zuowenOpenImage
						.setImageResource(R.drawable.answerofrecord_openorclosecontent2x);
				isZuowenOpen = false;
			} else {
				zuowenLongText.setVisibility(View.VISIBLE);
				zuowenShortText.setVisibility(View.GONE);
				zuowenOpenImage.setImageResource(R.drawable.down_icon2x);
				isZuowenOpen = true;
			}
			break;
		case R.id.answerofrecord_zank:// 点赞
			// likeRecord reads requestAction, so it must be set here first.
			requestAction = "likethis";
			likeRecord();
			break;
		case R.id.answerofrecord_share ://分享
			// The panel is cleared and inflated anew on each tap, so repeated taps never stack
			// copies. All seven items, exit included, share shareItemClickListener.
			shareContainer.removeAllViews();
			shareContainer.setVisibility(View.VISIBLE);
			RelativeLayout share = (RelativeLayout) View.inflate(this,R.layout.share_item, null);
			LinearLayout yiou = (LinearLayout) share.findViewById(R.id.share_item_yiou);
			LinearLayout wechat = (LinearLayout) share.findViewById(R.id.share_item_wechat);
			LinearLayout wechatMon = (LinearLayout) share.findViewById(R.id.share_item_wechat_mon);
			LinearLayout sina = (LinearLayout) share.findViewById(R.id.share_item_sina);
			LinearLayout qq = (LinearLayout) share.findViewById(R.id.share_item_qq);
			LinearLayout qzone = (LinearLayout) share.findViewById(R.id.share_item_qzone);
			Button exit = (Button) share.findViewById(R.id.share_item_exit);
			yiou.setOnClickListener(shareItemClickListener);
			wechat.setOnClickListener(shareItemClickListener);
			wechatMon.setOnClickListener(shareItemClickListener);
			sina.setOnClickListener(shareItemClickListener);
			qq.setOnClickListener(shareItemClickListener);
			qzone.setOnClickListener(shareItemClickListener);
			exit.setOnClickListener(shareItemClickListener);
			shareContainer.addView(share);
			break;
		case R.id.answerofrecord_commend:// 评论图标
			// Guests go to login with code 1, and RESULT_OK from it reloads the record. Members
			// get the comment box with focus and keyboard. The excerpt player row is hidden for
			// write records.
			if (getMemberId().equals("0")) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, 1);
				break;
			} else {
				pictureLayout.setVisibility(View.VISIBLE);
				willCommentLayout.setVisibility(View.VISIBLE);

				layoutScore.setVisibility(View.VISIBLE);
				if (recordKind.equals("write")) {
					playLayout.setVisibility(View.GONE);
				} else {
					playLayout.setVisibility(View.VISIBLE);
				}
				descText2.setVisibility(View.VISIBLE);
				isCommentBoxShown = true;
				commentEdit.setFocusable(true);
				commentEdit.setFocusableInTouchMode(true);
				commentEdit.requestFocus();
				commentEdit.setHint("我也说一句");
				commentEdit.setHintTextColor(Color.parseColor("#674c5466"));
				commentEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				commentEdit.setSingleLine(false);
				inputMethodManager.toggleSoftInput(
						InputMethodManager.RESULT_UNCHANGED_SHOWN,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.answerofrecord_rightadd://点击空白隐藏弹出框
			rightAddLayout.setVisibility(View.GONE);
			isRightMenuShown = false;
			break;
		case R.id.answerofrecord_collection: // 他人的收藏
			if (getMemberId().equals("0")) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, 1);
				break;
			} else {
				// isFavorited chooses between remove and add and is not changed in this method.
				// The menu closes right after the request.
				if (isFavorited) {
					removeFavorite();
				} else {
					addFavorite();
				}
				rightAddLayout.setVisibility(View.GONE);
				isRightMenuShown = false;
			}
			break;
		case R.id.answerofrecord_report:// 他人的举报
			rightAddLayout.setVisibility(View.GONE);
			stopAllMedia();
			// Reporting leaves for TestCenterActivity with CLEAR_TOP after stopping media; this
			// screen is not finished here.
			startActivity(new Intent(this, TestCenterActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		case R.id.answerofrecord_rightadd_mine://点击空白隐藏弹出框
			rightAddMineLayout.setVisibility(View.GONE);
			isRightMenuShown = false;
			break;
		case R.id.answerofrecord_delet://自己的删除
			rightAddMineLayout.setVisibility(View.GONE);
			deleteConfirmLayout.setVisibility(View.VISIBLE);
			isRightMenuShown = false;
			break;
		case R.id.answerofrecord_backhome://自己的回首页
			stopAllMedia();
			startActivity(new Intent(this, TestCenterActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			break;
		// Closes the comment box but keeps the drafts: scores, clip and pictures stay. If
		// recording is not paused, the record and grey stop images return with confirm disabled.
		// Then one control is chosen. A confirmed clip hides play and both switches. A switch back
		// to recording shows the record button. A clip still playing keeps the playback state, and
		// a stopped one shows its play image. Otherwise, with no confirmed clip, the play image
		// shows. A paused recording hides both.
		case R.id.answerofrecord_exit://点评页面的退出按钮
			stopRecordPlayback();
			isCommentBoxShown = false;
			commentRecordedLayout.setVisibility(View.GONE);
			photoPicLayout.setVisibility(View.GONE);
			photoBeforeLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.GONE);
			pingfenLayout.setVisibility(View.GONE);
			willCommentLayout.setVisibility(View.GONE);
			commentRecordingLayout.setVisibility(View.GONE);
			if (!isRecordPaused) {
				commentRecordButton.setVisibility(View.VISIBLE);
				commentRecordOkImage.setVisibility(View.VISIBLE);
				commentRecordOkImage
						.setImageResource(R.drawable.comment_stop_gray2x);
				commentRecordButton.setEnabled(true);
				commentRecordOkImage.setEnabled(false);
				recOkText.setTextColor(Color.parseColor("#674c5466"));
				recOkText.setEnabled(false);
			}

			if (hasRecording) {
				commentRecordPlayImage.setVisibility(View.GONE);
				commentSwitch1.setVisibility(View.GONE);
				commentSwitch2.setVisibility(View.GONE);
			}
			if (!isRecordPaused && !hasRecording && isSwitchedToRecord) {
				commentRecordButton.setVisibility(View.VISIBLE);
				commentRecordPlayImage.setVisibility(View.GONE);
				isSwitchedToRecord = false;
				recOkText.setTextColor(Color.parseColor("#4c5466"));
				recOkText.setEnabled(true);
			} else if (!isRecordPaused && !hasRecording && isCommentPlaying) {
				if (commentRecordPlayer != null && !isPlaybackPaused) {
					Log.i("comment_playing", "隐藏后再显示");
					showPlaybackState();
					commentRecordPlayImage.setVisibility(View.GONE);
				} else {
					commentRecordButton.setVisibility(View.GONE);
					commentRecordPlayImage.setVisibility(View.VISIBLE);
					isCommentPlaying = false;
					recOkText.setTextColor(Color.parseColor("#4c5466"));
					recOkText.setEnabled(true);
				}
			} else if ((!isRecordPaused) && !hasRecording) {
				commentRecordButton.setVisibility(View.GONE);
				commentRecordPlayImage.setVisibility(View.VISIBLE);
				recOkText.setTextColor(Color.parseColor("#4c5466"));
				recOkText.setEnabled(true);
			} else {
				commentRecordButton.setVisibility(View.GONE);
				commentRecordPlayImage.setVisibility(View.GONE);
			}
			hideKeyboard(willCommentLayout);
			break;
		case R.id.answerofrecord_send://发送
			stopRecordPlayback();
			sendComment();
			break;
		case R.id.answerofrecord_comment_play://听听片段
			// Shows the comment loading overlay only when showLoading is true, then requests the
			// excerpt without a dialog.
			if (showLoading) {
				commentLoadingLayout.setVisibility(View.VISIBLE);
			}
			loadListenRecordNow(recordId);
			break;
		case R.id.answerofrecord_comment_text://文字点评
			commentRecordedLayout.setVisibility(View.GONE);
			commentRecordingLayout.setVisibility(View.GONE);
			photoPicLayout.setVisibility(View.GONE);
			photoBeforeLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.GONE);
			pingfenLayout.setVisibility(View.GONE);
			break;
		case R.id.answerofrecord_layout_score://评分图标
			stopRecordPlayback();
			hideKeyboard();
			commentRecordedLayout.setVisibility(View.GONE);
			commentRecordingLayout.setVisibility(View.GONE);
			photoPicLayout.setVisibility(View.GONE);
			photoBeforeLayout.setVisibility(View.GONE);
			// Shows the submitted-score summary when scores were confirmed, otherwise the editable
			// bars.
			if (isScoreSubmitted) {
				yipingfenLayout.setVisibility(View.VISIBLE);
			} else {
				pingfenLayout.setVisibility(View.VISIBLE);
				commentRecordingLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.answerofrecord_layout_rec://录音图标
			hideKeyboard();
			yipingfenLayout.setVisibility(View.GONE);
			photoPicLayout.setVisibility(View.GONE);
			photoBeforeLayout.setVisibility(View.GONE);
			// A confirmed clip opens its playback row; otherwise the recorder panel opens and the
			// score bars are hidden.
			if (hasRecording) {
				commentRecordedLayout.setVisibility(View.VISIBLE);
			} else {
				commentRecordingLayout.setVisibility(View.VISIBLE);
				pingfenLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.answerofrecord_layout_pic://图片
			hideKeyboard();
			commentRecordedLayout.setVisibility(View.GONE);
			commentRecordingLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.GONE);
			pingfenLayout.setVisibility(View.GONE);
			stopRecordPlayback();
			Log.i("list_bitmap", String.valueOf(imagePathList.size()));
			// With no picture yet, the empty panel and the camera/album chooser open; otherwise
			// the thumbnails show.
			if (imagePathList.size() == 0) {
				photoBeforeLayout.setVisibility(View.VISIBLE);
				uploadLayout.setVisibility(View.VISIBLE);
			} else {
				photoPicLayout.setVisibility(View.VISIBLE);
				photoBeforeLayout.setVisibility(View.GONE);
			}
			break;
		// Reopens the bars with their current values for editing, and clears isScoreSubmitted so
		// the score icon reopens the bars.
		case R.id.answerofrecord_pinfen_modify://重新评分
			pingfenLayout.setVisibility(View.VISIBLE);
			commentRecordingLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.GONE);
			scoreImage.setImageResource(R.drawable.comment_pingfen2x);
			isScoreSubmitted = false;
			break;
		case R.id.answerofrecord_pinfen_delete://清除评分
			pingfenLayout.setVisibility(View.VISIBLE);
			commentRecordingLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.GONE);
			scoreImage.setImageResource(R.drawable.comment_pingfen2x);
			// setRating also reaches onRatingChanged whenever the value actually changes, so
			// non-zero bars reset their scores to 0.00.
			commentBarA.setRating(0);
			commentBarB.setRating(0);
			commentBarC.setRating(0);
			isScoreSubmitted = false;
			break;
		case R.id.answerofrecord_pinfen_no://取消评分
			pingfenLayout.setVisibility(View.GONE);
			// Blanks the scores first. The following setRating(0) calls then rewrite a score to
			// 0.00 for any bar that was not already zero.
			scoreA = "";
			scoreB = "";
			scoreC = "";
			commentBarA.setRating(0);
			commentBarB.setRating(0);
			commentBarC.setRating(0);
			scoreOkText.setTextColor(Color.parseColor("#674c5466"));
			scoreOkText.setEnabled(false);
			break;
		case R.id.answerofrecord_pinfen_ok://确认评分
			// The scores stay in their fields for submitComment. The confirm button is disabled
			// until a bar changes again.
			isScoreSubmitted = true;
			pingfenLayout.setVisibility(View.GONE);
			yipingfenLayout.setVisibility(View.VISIBLE);
			scoreImage.setImageResource(R.drawable.yipingfen2x);
			scoreOkText.setTextColor(Color.parseColor("#674c5466"));
			scoreOkText.setEnabled(false);
			break;
		case R.id.ll_record_play://录音播放
			// The background is reset to the animation list first, because stopping swaps it for a
			// static image. A live listenPlayer is stopped; otherwise the animation starts and the
			// clip plays. The completion listener is attached after start, only when a player
			// exists.
			recordPlayIcon
					.setBackgroundResource(R.drawable.animation_list);
			if (listenPlayer != null) {
				stopRecordPlayback();
			} else {
				toggleRecordAnimation();
				startRecordPlayback();
			}

			if (listenPlayer != null) {
				listenPlayer
						.setOnCompletionListener(new RecordStopListener(this));
			}
			break;
		// Redo and delete have the same effect. The row playback stops, audioFile is cleared so no
		// clip is sent, the length is zeroed and the recorder panel returns with confirm disabled.
		case R.id.answerofrecord_record_modify://重新录制
			stopRecordPlayback();
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordedLayout.setVisibility(View.GONE);
			recImage.setImageResource(R.drawable.comment_rec2x);
			audioFile = null;
			recordedSeconds = 0;
			commentRecordingLayout.setVisibility(View.VISIBLE);// 录制语音布局
			recConfirmLayout.setVisibility(View.VISIBLE);// 录音后确认布局
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			isRecordPaused = false;
			hasRecording = false;
			break;
		case R.id.answerofrecord_record_delete://删除录音
			stopRecordPlayback();
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordedLayout.setVisibility(View.GONE);
			recImage.setImageResource(R.drawable.comment_rec2x);
			audioFile = null;
			recordedSeconds = 0;
			commentRecordingLayout.setVisibility(View.VISIBLE);
			recConfirmLayout.setVisibility(View.VISIBLE);
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			isRecordPaused = false;
			hasRecording = false;
			break;
		case R.id.answerofrecord_comment_record://录制，点击后开始录制
			Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			// The ring becomes a fresh 120-second dial. The limit and both counters are zeroed
			// before startRecording, which restores the record button if the recorder fails to
			// start.
			setupRoundProgress();
			commentRecordButton.setVisibility(View.GONE);
			recordProgress.setVisibility(View.VISIBLE);
			recordProgress.setEnabled(true);
			maxRecordSeconds = 120;
			recordedSeconds = 0;
			progressCounter = 0;
			startRecording();
			isRecordPaused = false;

			break;
		case R.id.answerofrecord_roundProgressBar1://暂停或继续录制
			// Tapping the ring pauses or resumes. Resume makes a new Timer and RecordTimerTask6,
			// because a cancelled Timer cannot be rescheduled. When the comment clip player
			// exists, isRecordPaused is forced back to false, and a playing clip is stopped and
			// returned to the recorded state.
			if (isRecordPaused) {
				mp3Recorder.resume();
				setupRoundProgress();
				progressTimer = new Timer();
				progressTimerTask = new RecordTimerTask6(this);
				progressTimer.schedule(progressTimerTask, 0, 1000);
				isRecordPaused = false;
			} else {
				mp3Recorder.pause();
				progressTimer.cancel();
				progressTimerTask.cancel();
				isRecordPaused = true;
			}
			if (commentRecordPlayer != null) {
				isRecordPaused = false;
				if (commentRecordPlayer.isPlaying()) {
					stopCommentPlayback();
					isPlaybackPaused = false;
				}
			}
			break;
		case R.id.answerofrecord_comment_record_play:// 点击播放录制的语音
			// The ring becomes a playback dial sized to the clip: a 15-second clip gets maximum
			// 15, with text and progress at 0, and lighter colors and background. Completion is
			// hooked after start, only when the player exists.
			setupRoundProgress();
			recordProgress.setMax(recordedSeconds);
			recordProgress.setText(0);
			recordProgress.setProgress(0);
			commentRecordPlayImage.setVisibility(View.GONE);
			recordProgress.setVisibility(View.VISIBLE);
			recordProgress.setEnabled(true);
			recordProgress
					.setBackgroundResource(R.drawable.play_roundprogress_bg);
			recordProgress.setCricleColor(Color.parseColor("#f4f4f6"));
			recordProgress.setCricleProgressColor(Color.parseColor("#A6ABB1"));
			startCommentPlayback();
			isSwitchedToRecord = false;
			isCommentPlaying = true;

			if (commentRecordPlayer != null) {
				commentRecordPlayer
						.setOnCompletionListener(new PlayStopListener(this));
			}
			break;
		case R.id.answerofrecord_comment_record_ok://录制完成
			// Stops only a recorder that is still running. The confirm text is enabled either way.
			if (mp3Recorder.isRecording()) {
				stopRecording();
			}
			isRecordPaused = false;
			recOkText.setTextColor(Color.parseColor("#4c5466"));
			recOkText.setEnabled(true);
			break;
		case R.id.answerofrecord_comment_switch1://切换为录制
			// Hides play and shows record so the clip can be replaced. switch2 then leads back to
			// the play image.
			commentRecordButton.setEnabled(true);
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordPlayImage.setEnabled(false);
			commentRecordPlayImage.setVisibility(View.GONE);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.VISIBLE);
			commentSwitch2.setEnabled(true);
			isSwitchedToRecord = true;
			isCommentPlaying = false;
			break;
		case R.id.answerofrecord_comment_switch2:
			commentRecordButton.setEnabled(false);
			commentRecordButton.setVisibility(View.GONE);
			commentRecordPlayImage.setEnabled(true);
			commentRecordPlayImage.setVisibility(View.VISIBLE);
			commentSwitch1.setVisibility(View.VISIBLE);
			commentSwitch2.setVisibility(View.GONE);
			isSwitchedToRecord = false;
			isCommentPlaying = true;
			break;
		case R.id.answerofrecord_rec_no://录音后的取消
			// Discards the clip: audioFile is cleared, the length zeroed, and the panel reset to a
			// fresh record button with confirm disabled.
			hasRecording = false;
			commentRecordingLayout.setVisibility(View.GONE);
			audioFile = null;
			recordedSeconds = 0;
			commentRecordPlayImage.setVisibility(View.GONE);
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordButton.setEnabled(true);
			commentRecordOkImage.setEnabled(true);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.GONE);
			commentRecordOkImage.setVisibility(View.VISIBLE);
			commentRecordOkImage
					.setImageResource(R.drawable.comment_stop_gray2x);
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			isRecordPaused = false;
			break;
		case R.id.answerofrecord_rec_ok://录音后的完成
			// Confirms the clip. audioFile now points at recordFilePath, the duration is formatted
			// from recordedSeconds into the row label, and the recorder panel is reset for a later
			// redo.
			hasRecording = true;
			commentRecordedLayout.setVisibility(View.VISIBLE);
			recImage.setImageResource(R.drawable.yiluyin2x);
			audioFile = new File(recordFilePath);
			commentRecordingLayout.setVisibility(View.GONE);
			recordTimeStr = TextUtil.formatDuration(recordedSeconds);
			commentRecordPlayImage.setVisibility(View.GONE);
			commentRecordButton.setVisibility(View.VISIBLE);
			commentRecordButton.setEnabled(true);
			commentRecordOkImage.setEnabled(true);
			commentSwitch1.setVisibility(View.GONE);
			commentSwitch2.setVisibility(View.GONE);
			commentRecordOkImage.setVisibility(View.VISIBLE);
			commentRecordOkImage
					.setImageResource(R.drawable.comment_stop_gray2x);
			recOkText.setTextColor(Color.parseColor("#674c5466"));
			recOkText.setEnabled(false);
			recordTimeText.setText(recordTimeStr);
			isRecordPaused = false;
			break;
		case R.id.frist_pic_clean://清除照片
			// With one picture, index 0 is dropped from all three lists and the empty panel
			// returns. With two, dropping index 0 moves the second picture to the front. The
			// second slot is reset and refreshPhotoViews redraws the remaining picture in slot
			// one.
			if (imagePathList.size() == 1) {
				photoPicLayout.setVisibility(View.GONE);
				photoBeforeLayout.setVisibility(View.VISIBLE);
				imagePathList.remove(0);
				imageFileList.remove(0);
				uploadFileList.remove(0);
				picImage.setImageResource(R.drawable.comment_tupian2x);
			} else {

				secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
				secondPicClean.setVisibility(View.GONE);
				imagePathList.remove(0);
				imageFileList.remove(0);
				uploadFileList.remove(0);
				refreshPhotoViews();
			}

			break;
		case R.id.second_pic_image:
			// Opens the chooser only while fewer than two pictures exist, which keeps the total at
			// two.
			if (imagePathList.size() < 2) {
				uploadLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.second_pic_clean:
			secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
			secondPicClean.setVisibility(View.GONE);
			imagePathList.remove(1);
			imageFileList.remove(1);
			uploadFileList.remove(1);
			refreshPhotoViews();
			break;
		case R.id.answerofrecord_upload://点击屏幕以外处隐藏上传布局
			uploadLayout.setVisibility(View.GONE);
			break;
		case R.id.answerofrecord_upload_exit://点击x关闭
			uploadLayout.setVisibility(View.GONE);
			// Closing the chooser with no picture also hides the empty picture panel.
			if (imagePathList.size() == 0)
			{
				photoBeforeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.answerofrecord_upload_location://相册
			// Asks the media store for JPEG pictures; the result returns as request code 5.
			Intent listIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			listIntent.setType("image/jpeg");
			listIntent.putExtra("return-data", true);
			startActivityForResult(listIntent, 5);
			uploadLayout.setVisibility(View.GONE);
			break;
		case R.id.answerofrecord_upload_photo://拍照
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the current time in pattern yyyyMMdd_hhmmss inside getImageDir. It
			// is stored in imagePath and passed as the output Uri, so request code 4 can open that
			// same file.
			new DateFormat();
			String date = DateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			imagePath = getImageDir() + File.separator + date;
			openCameraIntent.putExtra("output",
					Uri.fromFile(new File(imagePath)));
			startActivityForResult(openCameraIntent, 4);
			uploadLayout.setVisibility(View.GONE);
			break;
		case R.id.delete_queren_no:// 取消删除
			deleteConfirmLayout.setVisibility(View.GONE);
			break;
		case R.id.delete_queren_ok:// 确认删除
			// Sends the delete request, then returns RESULT_OK with isSaved true and finishes
			// without waiting for the reply.
			deleteRecord();
			intent = new Intent();
			intent.putExtra("isSaved", true);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.answer_queren_no:// 取消采纳
			answerConfirmLayout.setVisibility(View.GONE);
			break;
		case R.id.answer_queren_ok:// 采纳
			answerConfirmLayout.setVisibility(View.GONE);
			// Adopts the comment whose id, status image and status text were stored when the adopt
			// dialog opened.
			setBestComment(commentId, pickImage,pickStatusText);
			break;
		case R.id.answerofrecord_sharelayout:
			shareContainer.setVisibility(View.GONE);
			sharelayoutExit.setVisibility(View.GONE);
			break;
		case R.id.answerofrecord_look_questionsentence_no:
			lookQuestionLayout.setVisibility(View.GONE);
			willCommentLayout.setVisibility(View.VISIBLE);
			layoutScore.setVisibility(View.VISIBLE);
			playLayout.setVisibility(View.GONE);
			descText2.setVisibility(View.VISIBLE);
			isCommentBoxShown = true;
			commentEdit.setFocusable(true);
			commentEdit.setFocusableInTouchMode(true);
			commentEdit.requestFocus();
			commentEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			inputMethodManager.toggleSoftInput(
					InputMethodManager.RESULT_UNCHANGED_SHOWN,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.answerofrecord_look_questionsentence_ok:
			lookQuestionLayout.setVisibility(View.GONE);
			break;
		case R.id.userinfo_toast_exit:
			toastLayout.setVisibility(View.GONE);
			break;
		case R.id.acyionalert_toast_exit:
			toastLayout.setVisibility(View.GONE);
			break;
		case R.id.title_leftback:
			stopAllMedia();
			finish();
			break;
		case R.id.title_search:// 更多
			// The owner sees the delete/home menu and others see the favorite/report menu. Both
			// toggle the shared isRightMenuShown.
			if (ownerId.equals(currentUserId)) {// 查看自己的
				if (isRightMenuShown) {
					rightAddMineLayout.setVisibility(View.GONE);
					isRightMenuShown = false;
				} else {
					rightAddMineLayout.setVisibility(View.VISIBLE);
					isRightMenuShown = true;
				}
			} else {
				if (isRightMenuShown) {
					rightAddLayout.setVisibility(View.GONE);
					isRightMenuShown = false;
				} else {
					rightAddLayout.setVisibility(View.VISIBLE);
					isRightMenuShown = true;
				}
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_answerofrecord);

		// Setup order: views are bound, then identity, record id and page are read so
		// loadRecordInfo can fire, then listeners are wired. The recorder is created last, writing
		// to recordFilePath, with RecordMessageHandler receiving its messages.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		bindViews();
		requestAction = "recordinfo";
		currentUserId = getMemberId();
		userToken = getUserToken();
		recordId = getIntent().getStringExtra("recordid");
		pageNo = "1";
		loadRecordInfo();
		titleBackImage.setOnClickListener(this);
		titleSearchImage.setOnClickListener(this);
		headImage.setOnClickListener(this);
		openCloseContentButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		commendImage.setOnClickListener(this);
		zankLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		commentBarA.setOnRatingBarChangeListener(this);
		commentBarB.setOnRatingBarChangeListener(this);
		commentBarC.setOnRatingBarChangeListener(this);
		openCloseText.setOnClickListener(this);
		inviteFriendsText.setOnClickListener(this);
		inviteTeacherText.setOnClickListener(this);
		rightAddLayout.setOnClickListener(this);
		rightAddMineLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		backHomeLayout.setOnClickListener(this);
		testQuestionButton.setOnClickListener(this);
		deleteNoButton.setOnClickListener(this);
		deleteOkButton.setOnClickListener(this);
		answerNoButton.setOnClickListener(this);
		answerOkButton.setOnClickListener(this);
		layoutScore.setOnClickListener(this);
		layoutRec.setOnClickListener(this);
		layoutPic.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		commentPlayImage.setOnClickListener(this);
		scoreNoText.setOnClickListener(this);
		scoreOkText.setOnClickListener(this);
		recNoText.setOnClickListener(this);
		recOkText.setOnClickListener(this);
		recordProgress.setOnClickListener(this);
		commentRecordButton.setOnClickListener(this);
		commentRecordPlayImage.setOnClickListener(this);
		commentRecordOkImage.setOnClickListener(this);
		commentSwitch1.setOnClickListener(this);
		commentSwitch2.setOnClickListener(this);
		uploadExitLayout.setOnClickListener(this);
		uploadPhotoLayout.setOnClickListener(this);
		uploadLocationLayout.setOnClickListener(this);
		shareContainer.setOnClickListener(this);
		toastExitImage.setOnClickListener(this);
		recordProgress.setOnClickListener(this);
		exitText.setOnClickListener(this);
		sendText.setOnClickListener(this);
		writeModifyImage.setOnClickListener(this);
		zuowenOpenImage.setOnClickListener(this);
		lookNoButton.setOnClickListener(this);
		lookOkButton.setOnClickListener(this);
		scoreModifyText.setOnClickListener(this);
		scoreDeleteText.setOnClickListener(this);
		recordModifyText.setOnClickListener(this);
		recordDeleteText.setOnClickListener(this);
		firstPicClean.setOnClickListener(this);
		secondPicClean.setOnClickListener(this);
		secondPicImage.setOnClickListener(this);
		recordPlayLayout.setOnClickListener(this);
		commentEdit.setOnClickListener(this);
		recordFilePath = getRecordDir() + "Recording.mp3";
		// MP3Recorder gets the clip path and 8000; the play-position listener on the record's seek
		// bar is attached after it.
		mp3Recorder = new MP3Recorder(recordFilePath, 8000);
		mp3Recorder.setHandler(new RecordMessageHandler(this));
		recordSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener2(this));
	}

	/**
	 * Back first closes an open comment box. Otherwise it releases any player, stops recording and
	 * finishes.
	 * The key is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCommentBoxShown) {
				pingfenLayout.setVisibility(View.GONE);
				yipingfenLayout.setVisibility(View.GONE);
				photoPicLayout.setVisibility(View.GONE);
				photoBeforeLayout.setVisibility(View.GONE);
				commentRecordingLayout.setVisibility(View.GONE);
				commentRecordedLayout.setVisibility(View.GONE);
				willCommentLayout.setVisibility(View.GONE);
				isCommentBoxShown = false;
			} else {
				// Releases all four players and removes both ticks. The timer is checked for null
				// because it exists only once a recording or playback has started.
				if (commentRecordPlayer != null) {
					commentRecordPlayer.release();
					commentRecordPlayer = null;
				}
				if (recordPlayer != null) {
					recordPlayer.release();
					recordPlayer = null;
				}
				if (listenPlayer != null) {
					listenPlayer.release();
					listenPlayer = null;
				}
				if (listeningPlayer != null) {
					listeningPlayer.release();
					listeningPlayer = null;
				}
				uiHandler.removeCallbacks(recordTickRunnable);
				uiHandler.removeCallbacks(playTickRunnable);
				if (progressTimer != null) {
					progressTimer.cancel();
				}
				// A recorder still running is stopped before the screen finishes.
				if (mp3Recorder.isRecording()) {
					mp3Recorder.stop();
				}
				finish();
			}
			return true;
		}
		return false;
	}

	/**
	 * Each bar stores Float.toString of its value plus "0". So 3.5 becomes 3.50, 4.0 becomes 4.00
	 * and 0 becomes 0.00, the value updateScoreSubmitState treats as unset. The method also runs
	 * for programmatic setRating changes, with fromUser false.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float f, boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.answerofrecord_comment_bar_a:// 评分a
			Log.i("ratingbar", "f=" + f);
			scoreA = f + "0";
			updateScoreSubmitState();
			break;
		case R.id.answerofrecord_comment_bar_b:// 评分b
			scoreB = f + "0";
			updateScoreSubmitState();
			break;
		case R.id.answerofrecord_comment_bar_c:// 评分c
			scoreC = f + "0";
			updateScoreSubmitState();
			break;
		}
	}
}
