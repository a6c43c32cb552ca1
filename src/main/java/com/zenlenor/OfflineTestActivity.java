/*
 * Runs one stored offline practice question. It reads an OfflineItem from the launching intent and
 * lays the screen out by question type, plays the question's listening audio through VoicePlayer,
 * records an answer with MP3Recorder into a single shared temporary file, and replays that file
 * with MediaPlayer. Saving copies the temporary file to a per-record file named after the new row
 * id in the local "records" table, bumps recnum in task_res, and rebuilds the list of saved
 * recordings for this member and resid. Helper methods set the record, play and save buttons to
 * consistent enabled states and icons. Timing comes from a Timer task, uiHandler runnables and
 * helper threads and handlers that are each built with this activity.
 */
package com.zenlenor;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kubility.demo.MP3Recorder;
import com.zenlenor.model.OfflineItem;
import com.zenlenor.tools.RoundProgressBar1;
import com.zenlenor.tools.VoicePlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All clickable views registered in onCreate send their clicks to onClick, which switches on the
 * view id.
 */
public class OfflineTestActivity extends BaseActivity implements View.OnClickListener  {
	private TextView titleText;
	private TextView nameText;
	private TextView authorText;
	private TextView readingContentText;
	private TextView readingContentLongText;
	private TextView lookOriginalText;
	private TextView listeningTimeText;
	private TextView questionText;
	private TextView highScoreText;
	private TextView ideaText;
	private TextView lectureText;
	private TextView originalText;
	private TextView shareText;
	
	private ImageView leftBackImage;
	private ImageView searchImage;
	private ImageView listeningPlayImage;
	private ImageView answerExitImage;
	private ImageView shareImage;
	private ImageView originalExitImage;
	private ImageView readingOpenImage;

	private SeekBar listeningSeekBar;
	
	private RelativeLayout writingLayout;
	private RelativeLayout readingLayout;
	private RelativeLayout listeningLayout;
	private RelativeLayout translateLayout;
	private RelativeLayout answerStyleLayout;
	private RelativeLayout myRecordLayout;
	private RelativeLayout moreLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout headLayout;
	private RelativeLayout originalLayout;
	private RelativeLayout whiteLayout;
	RelativeLayout bottomLayout;
	private RelativeLayout deleteLayout;
	private RelativeLayout titleLayout;
	RelativeLayout hideLayout;

	private LinearLayout recordListLayout;
	private LinearLayout collectionLayout;
	private LinearLayout offlineDownLayout;
	private LinearLayout discussionLayout;
	private LinearLayout backHomeLayout;
	
	private Timer timer;		//定时器
	private String content;
	private String resId;		//题目的id
	/**
	 * Set to "-1" in onCreate.
	 */
	private String fallbackId;
	private boolean answerOpen;	//阅读文本是否展开
	
	private Button answerOkButton;
	private Button deleteNoButton;
	private Button deleteOkButton;
	
	/**
	 * Only stopped and nulled in releaseMedia.
	 */
	MediaPlayer streamPlayer;
	/**
	 * Plays back the temporary recording at recordPath. It is null whenever no playback is set up,
	 * and the play button handler uses that null to decide between starting fresh and toggling.
	 */
	MediaPlayer audioPlayer;
	/**
	 * Records into recordPath. It is created once in onCreate and reused for every take, so each
	 * new take replaces the temporary file.
	 */
	private MP3Recorder recorder;
	/**
	 * Created lazily on the first tap of the listening play button. It is handed the seek bar,
	 * time text, play icon and record button.
	 */
	private VoicePlayer voicePlayer;
	ImageView recordImage;
	RoundProgressBar1 recordProgressBar;
	ImageView playImage;
	ImageView saveImage;
	ImageView switchImage;
	Handler progressHandler;
	
	/**
	 * Both stage and reset handlers are created in onCreate, each with this activity.
	 */
	protected Handler stageHandler;
	protected Handler resetHandler;
	/**
	 * Cleared after the first record tap, so translateLayout slides aside only once per activity
	 * instance.
	 */
	private boolean slideNeeded = true;
	/**
	 * Set to true only after a successful save. While true, save stays disabled and
	 * startResultAnimations picks the stage-three threads instead of the stage-two ones.
	 */
	boolean saved;
	
	/**
	 * Set to maxSeconds + 1 in populateQuestion and reset to 0 on each record tap.
	 */
	int progressValue;
	/**
	 * Reset to maxSeconds + 1 on each record tap. saveRecordToLocal derives the stored length from
	 * it.
	 */
	int remainingValue;
	/**
	 * Maximum answer length in seconds, parsed from the item's max time. It is also the progress
	 * ring's max.
	 */
	int maxSeconds;
	/**
	 * Reset to 0 whenever recording or playback starts or stops.
	 */
	int tickCount;
	int startOffset;
	
	/**
	 * Tracks whether the "more" panel is showing, so the title's right icon can toggle it.
	 */
	private boolean moreOpen;
	Handler uiHandler = new Handler();
	/**
	 * Guard read by finishRecording. startRecording clears it and markRecordStopped sets it.
	 */
	boolean recordStopped = false;
	//展示弹窗
	ImageView popImage;
	/**
	 * Path of the temporary recording, built in onCreate. Because it is static, every instance of
	 * this activity shares the latest value.
	 */
	private static String recordPath = null;
	private String audioUrl;
	private String memberId;
	/**
	 * These four measurements are read by startResultAnimations and by the progress-ring click
	 * case to position views.
	 */
	float unitWidth;
	float baseWidth;
	float containerHeight;
	float topOffset;
	OfflineItem item;
	TimerTask progressTask;
	protected Handler handler = null;
	
	private String ideas;				//题目的解析
	private String answer;				//答案
	private String askIdeas;			//问题的解析
	/**
	 * 录音列表
	 */
	private List recordItems = new ArrayList();

	/**
	 * Only flags the take as stopped and cancels the per-second tick. The recorder itself keeps
	 * running until stopRecording is called.
	 */
	final void markRecordStopped() {
		recordStopped = true;
		recordImage.setEnabled(false);
		uiHandler.removeCallbacks(recordTickRunnable);
	}

	// 录音时间到
	final void finishRecording() {
		// Lets a second end-of-time signal for the same take do nothing, so the recorder is
		// stopped and the result animations start at most once per startRecording.
		if (recordStopped)
			return;
		markRecordStopped();
		stopRecording();
	}

	// 录音出错，恢复录音按钮
	final void clearStatus() {
		// Undoes a failed recording: cancels the tick runnable and the scheduled progress task,
		// re-enables all buttons, and swaps the progress ring back for the record button.
		uiHandler.removeCallbacks(recordTickRunnable);
		if (progressTask != null)
			progressTask.cancel();
		enableAllButtons();
		recordImage.setVisibility(View.VISIBLE);
		recordProgressBar.setVisibility(View.GONE);
	}

	// 操作提示的位置
	final void moveIndicator(View view, int x, int y) {
		// The offsets are translations relative to the view's laid-out position, not absolute
		// screen coordinates.
		view.setVisibility(View.VISIBLE);
		view.setTranslationX(x);
		view.setTranslationY(y);
	}

	// 隐藏操作提示
	final void resetUi() {
		popImage.setVisibility(View.GONE);
	}

	// 停止听力原音和刚录的录音
	final void stopAllPlayback() {
		// The listening audio is paused rather than released, so the next tap resumes it.
		// Recording is re-enabled because it was disabled while that audio played.
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.pause();
			listeningPlayImage.setImageResource(R.drawable.listening_play2x);
			recordImage.setEnabled(true);
		}
		if (audioPlayer != null && audioPlayer.isPlaying())
			stopPlayback();
	}

	private void disablePlayAndSave() {
		playImage.setEnabled(false);
		saveImage.setEnabled(false);
		playImage.setImageResource(R.drawable.play_nopress2x);
		saveImage.setImageResource(R.drawable.save_gray2x);
	}

	private void setPlayingButtons() {

		saveImage.setEnabled(false);
		recordImage.setEnabled(false);
		playImage.setEnabled(true);
		recordImage.setImageResource(R.drawable.record_nopress2x);
		saveImage.setImageResource(R.drawable.save_gray2x);
		playImage.setImageResource(R.drawable.play_stop_black2x);

	}

	/**
	 * Returns the buttons to idle after playback ends. Save is offered only if this take has not
	 * been saved, and the playback tick runnable is cancelled.
	 */
	private void setIdleButtons() {
		if (saved) {
			saveImage.setEnabled(false);
			saveImage.setImageResource(R.drawable.save_gray2x);
		} else {
			saveImage.setEnabled(true);
			saveImage.setImageResource(R.drawable.save_black2x);

		}
		recordImage.setEnabled(true);

		recordImage.setImageResource(R.drawable.record2x);

		uiHandler.removeCallbacks(playTimerRunnable);
		tickCount = 0;
	}

	/**
	 * Enables the buttons without changing any icons. Callers set the icons afterwards.
	 */
	private void enableAllButtons() {

		recordImage.setEnabled(true);
		saveImage.setEnabled(true);
		playImage.setEnabled(true);
		uiHandler.removeCallbacks(recordTickRunnable);

		tickCount = 0;
	}

	private void disableAllButtons() {
		recordImage.setEnabled(false);
		playImage.setEnabled(false);
		saveImage.setEnabled(false);

		recordImage.setImageResource(R.drawable.record_nopress2x);
		playImage.setImageResource(R.drawable.play_nopress2x);
		saveImage.setImageResource(R.drawable.save_gray2x);

	}

	/**
	 * Save stays disabled once this take has been saved. Record and play are enabled with their
	 * active icons.
	 */
	private void setStoppedButtons() {

		if (saved) {
			saveImage.setEnabled(false);
		} else {
			saveImage.setEnabled(true);

		}
		recordImage.setEnabled(true);
		playImage.setEnabled(true);

		recordImage.setImageResource(R.drawable.record2x);
		playImage.setImageResource(R.drawable.play_black2x);

	}

	// 停止录音
	final void stopRecording() {
		// The recorder, tick and progress-task teardown is skipped when recorder is null, but the
		// button icons and the result layout below are still updated. progressTask here is the
		// task scheduled by the record tap.
		if (recorder != null) {

			uiHandler.removeCallbacks(recordTickRunnable);

			recorder.stop();
			enableAllButtons();
			progressTask.cancel();
		}
		playImage.setImageResource(R.drawable.play_black2x);
		saveImage.setImageResource(R.drawable.save_black2x);
		recordImage.setVisibility(View.VISIBLE);
		recordProgressBar.setVisibility(View.GONE);
		hideLayout.setVisibility(View.VISIBLE);
		// This 2000 ms fade and the 1500 ms fade started in startResultAnimations both animate
		// hideLayout's alpha.
		ObjectAnimator.ofFloat(hideLayout, "alpha", 0f, 1f).setDuration(2000)
				.start();
		
		startResultAnimations();
	}

	// 开始录音
	private void startRecording() {
		try {
			// Clearing the flag first lets finishRecording act again for this new take.
			recordStopped = false;
			tickCount = 0;
			recorder.start();
			// The first tick fires one second after recording starts.
			uiHandler.postDelayed(recordTickRunnable, 1000);

			disablePlayAndSave();

		} catch (Exception e) {
			// If recorder.start throws, the error is only logged. The tick posted above and the
			// disabled play and save buttons remain.
			Log.e("mRecorder", "start:" + e.toString());
		}
	}

	// 开始播放
	private void startPlayback() {
		// A new MediaPlayer is built for each playback. It is assigned before the try block, so
		// audioPlayer is non-null even if preparing fails.
		audioPlayer = new MediaPlayer();

		// Buttons switch to the playing state before the file is prepared. An IOException from
		// setDataSource or prepare is ignored, and the buttons keep that state.
		setPlayingButtons();

		try {
			audioPlayer.setDataSource(recordPath);
			audioPlayer.prepare();
			audioPlayer.start();
			tickCount = 0;
			uiHandler.postDelayed(playTimerRunnable, 1000);

			// onClick replaces this completion listener with a PlayResetListener right after
			// startPlayback returns.
			audioPlayer
					.setOnCompletionListener(new PlayCompletionListener2(this));
		} catch (IOException e) {
		}
	}

	// 停止播放
	final void stopPlayback() {
		// Does nothing when no player exists. Otherwise it releases the player, nulls it so the
		// next play tap starts fresh, and restores the idle buttons.
		if (audioPlayer != null) {
			uiHandler.removeCallbacks(playTimerRunnable);
			audioPlayer.release();
			audioPlayer = null;
			setIdleButtons();
			recordImage.setVisibility(View.VISIBLE);
		}
	}

	private void configureRecordProgress() {

		// The ring's max equals maxSeconds, so one unit of progress stands for one second.
		recordProgressBar.setMax(maxSeconds);
		recordProgressBar.setCricleColor(Color.parseColor("#838589"));// 设置外圆的颜色
		recordProgressBar.setCricleProgressColor(Color.RED); // 设置圆弧的颜色
		recordProgressBar.setTextColor(Color.WHITE);// 设置字体的颜色
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: with scaledDensity 3.0 this gives 3 × 40 × 10 / 18 ≈ 66.7. That value is then
		// passed with the SP unit.
		float textSize = metrics.scaledDensity * 40f * 10f / 18f;
		recordProgressBar.setTextSizeAt(TypedValue.COMPLEX_UNIT_SP, textSize);// 设置字体大小
		recordProgressBar.setRoundWidth(10f);// 设置外圆环的宽度
		recordProgressBar.setRoundWidth1(4f);// 内圆的宽度

	}

	/**
	 * Steps run in a set order. The row is inserted first to get its id, the id names the copied
	 * file, and the row is then updated with that file path. Example: if insert returns 7, the
	 * temporary file is copied to getRecordDir() + "record_7.mp3". Any exception shows the failure
	 * toast and leaves saved false. In both cases the buttons return to the stopped state and the
	 * list is rebuilt.
	 */
	private void saveRecordToLocal() {
		disableAllButtons();

		SQLiteDatabase db = openDatabase();


		ContentValues values = new ContentValues();

		try {
	        Date recordDate =new Date();
	        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(recordDate);
			values.put("content", item.getContent());
			values.put("mid", getMemberId());
			// parseInt runs here, before the insert. A non-numeric resId throws into the catch
			// block and no row is written.
			Log.i("resid", "resid = " + Integer.parseInt(resId));
			values.put("resid",Integer.parseInt(resId));
			values.put("addtime", dateString);
			// Recorded length in seconds: maxSeconds 45 with remainingValue 15 stores 30.
			values.put("reclen", (maxSeconds - remainingValue));
			values.put("state", 0);
			values.put("chapter", item.getChapter());
			
			
			long newRecId = db.insert("records", null, values);
			
			Log.i("saveRecToLocal","newrecid:" + String.valueOf(newRecId) + "...." +resId);			
			
			String recFileName = "record_" + String.valueOf(newRecId)	+ ".mp3";
			
			String newAddr = getRecordDir() + recFileName;

			File srcFile = new File(recordPath);
			FileInputStream fis = new FileInputStream(srcFile);
			// The whole temporary file is read into one buffer sized by available() and written
			// out in a single call.
			byte[] buffer = new byte[fis.available()];			
			fis.read(buffer);
			fis.close();

			// 生成新文件
			File sdFile = new File(newAddr);

			// 新文件字节流
			FileOutputStream outStr = new FileOutputStream(sdFile);
			outStr.write(buffer);
			outStr.close();
			
			ContentValues cv = new ContentValues();
			cv.put("mp3url", newAddr);
			
			db.update("records", cv, "id = ?", new String[]{String.valueOf(newRecId)});
			
			// Increments the record count on this member's task_res row for the same resid.
			db.execSQL("update task_res set recnum = recnum + 1 where resid = ? and mid = ?",
					new Object[] { resId, getMemberId() });
			
			showToast("保存成功");
			saved = true;
		} catch (Exception e) {
			Log.e("saveRecToLocal", e.toString());
			Toast.makeText(getApplication(), "保存失败",
					Toast.LENGTH_SHORT).show();

		}

		setStoppedButtons();
		db.close();
		// The panel is hidden here, and refreshRecordList shows it again when at least one row
		// exists.
		myRecordLayout.setVisibility(View.GONE);
		recordListLayout.removeAllViews();
		
		refreshRecordList();
	}

	private void startResultAnimations() {

		ObjectAnimator.ofFloat(hideLayout, "alpha", 0f, 1f)
				.setDuration(1500).start();

		// Target offsets scale with unitWidth. Example: baseWidth 0 and unitWidth 140 give play
		// 30, save 182 and switch 336 px.
		float startX = baseWidth;
		float startPlayX = startX + unitWidth * 3f / 14f;

		float startSaveX = startX + unitWidth * 13f / 10f;

		float startswichX = startX + unitWidth * 12f / 5f;

		ObjectAnimator.ofFloat(playImage, "translationX", 0, startPlayX)
				.setDuration(1500).start();

		ObjectAnimator.ofFloat(saveImage, "translationX", 0, startSaveX)
				.setDuration(1500).start();
		ObjectAnimator.ofFloat(switchImage, "translationX", 0, startswichX)
				.setDuration(1500).start();

		// The two branches are exclusive: an unsaved take starts the stage-two and long-delay
		// threads, and a saved take starts the stage-three and short-delay threads.
		if (!saved) {
			StageTwoThread stageTwoThread = new StageTwoThread(this);
			stageTwoThread.start();
			ResetAfterLongDelayThread tson = new ResetAfterLongDelayThread(this);
			tson.start();
		}
		if (saved) {
			StageThreeThread t3 = new StageThreeThread(this);
			t3.start();
			ResetAfterDelayThread t5 = new ResetAfterDelayThread(this);
			t5.start();
		}

	}

	/**
	 * These field initializers run at construction, so the runnables and list listeners exist
	 * before onCreate wires any click.
	 */
	private Runnable recordTickRunnable = new RecordTickRunnable2(this);

	Runnable playTimerRunnable = new PlayTimerRunnable2(this);

	/**
	 * Shared by every playable row in the recordings list. The row's OfflineItem is attached as
	 * the view tag.
	 */
	private View.OnClickListener itemPlayListener = new PlayToggleClickListener(this);// 我的
																				// 录音
																				// 播放图片和文字
	private View.OnClickListener itemClickListener = new AnswerOpenClickListener(
			this);// 点击我的练习栏目

	/**
	 * Must run after setContentView and before any method that touches these view fields. It also
	 * sets the fixed title text and the title's right icon.
	 */
	private void bindViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		
		leftBackImage = (ImageView) findViewById(R.id.title_leftback);
		searchImage = (ImageView) findViewById(R.id.title_search);		
		searchImage.setImageResource(R.drawable.doquestion_righticon2x);
		titleText = (TextView) findViewById(R.id.title_title);
		titleText.setText("离线答题");

		nameText = (TextView) findViewById(R.id.doquestion_name);
		authorText = (TextView) findViewById(R.id.doquestion_author);
		readingContentText = (TextView) findViewById(R.id.doquestion_reading_content);
		lookOriginalText = (TextView) findViewById(R.id.doquestion_lookoriginal);
		listeningTimeText = (TextView) findViewById(R.id.listening_seekbar_time);
		questionText = (TextView) findViewById(R.id.doquestion_question);
		highScoreText = (TextView) findViewById(R.id.doquestion_highscore);
		ideaText = (TextView) findViewById(R.id.doquestion_idea);
		lectureText = (TextView) findViewById(R.id.doquestion_lecture);

		listeningPlayImage = (ImageView) findViewById(R.id.listening_play);
		listeningSeekBar = (SeekBar) findViewById(R.id.listening_seekbar);

		readingLayout = (RelativeLayout) findViewById(R.id.doquestion_readinglayout);
		listeningLayout = (RelativeLayout) findViewById(R.id.doquestion_listeninglayout);
		hideLayout = (RelativeLayout) findViewById(R.id.doquestion_hidelayout);
		translateLayout = (RelativeLayout) findViewById(R.id.doquestion_translatelayout);
		recordImage = (ImageView) findViewById(R.id.doquestion_record);
		recordProgressBar = (RoundProgressBar1) findViewById(R.id.doquestion_roundProgressBar1);
		playImage = (ImageView) findViewById(R.id.doquestion_play);
		saveImage = (ImageView) findViewById(R.id.doquestion_save);
		switchImage = (ImageView) findViewById(R.id.doquestion_switch);

		answerStyleLayout = (RelativeLayout) findViewById(R.id.doquestion_answerstyle);
		answerExitImage = (ImageView) findViewById(R.id.doquestion_answerstyle_exit);
		answerOkButton = (Button) findViewById(R.id.doquestion_answerstyle_ok);

		myRecordLayout = (RelativeLayout) findViewById(R.id.doquestion_myrecord);
		recordListLayout = (LinearLayout) findViewById(R.id.doquestion_myrecord_list);
		moreLayout = (RelativeLayout) findViewById(R.id.doquestion_more);
		shareLayout = (RelativeLayout) findViewById(R.id.doquestion_share);
		collectionLayout = (LinearLayout) findViewById(R.id.doquestion_collection);
		offlineDownLayout = (LinearLayout) findViewById(R.id.doquestion_offlinedown);
		discussionLayout = (LinearLayout) findViewById(R.id.doquestion_discussion);
		backHomeLayout = (LinearLayout) findViewById(R.id.doquestion_backhome);
		headLayout = (RelativeLayout) findViewById(R.id.doquestion_headlayout);
		shareImage = (ImageView) findViewById(R.id.doquestion_share_image);
		shareText = (TextView) findViewById(R.id.doquestion_share_text);
		originalLayout = (RelativeLayout) findViewById(R.id.doquestion_original);
		originalExitImage = (ImageView) findViewById(R.id.doquestion_original_exit);
		originalText = (TextView) findViewById(R.id.doquestion_original_text);
		whiteLayout = (RelativeLayout) findViewById(R.id.doquestion_white);
		bottomLayout = (RelativeLayout) findViewById(R.id.doquestion_bottomlayout);
		popImage = (ImageView) findViewById(R.id.doquestion_pop);
		deleteLayout = (RelativeLayout) findViewById(R.id.doquestion_delete_layout);
		deleteNoButton = (Button) findViewById(R.id.delete_no);
		deleteOkButton = (Button) findViewById(R.id.delete_ok);
		writingLayout = (RelativeLayout) findViewById(R.id.writing_layout);
		readingContentLongText = (TextView) findViewById(R.id.doquestion_reading_content_long);
		readingOpenImage = (ImageView) findViewById(R.id.doquestion_reading_open);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases media and finishes, then still passes the event on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// 如果正在播放聲音並且退出本Activity，停止聲音播放
			releaseMedia();

			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	// 释放音频
	private void releaseMedia() {
		// Each player is released or stopped only if it is playing at that moment. A paused
		// voicePlayer or audioPlayer is left as is.
		if (voicePlayer != null && voicePlayer.isPlaying()) {

			voicePlayer.release();
			voicePlayer = null;

		}

		if (streamPlayer != null && streamPlayer.isPlaying()) {

			streamPlayer.stop();
			streamPlayer = null;
		}
		
		if(audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
			audioPlayer = null;
		}
		// Only an active recording is stopped. Its tick runnable and the scheduled progress task
		// are cancelled along with it.
		if(recorder.isRecording()&&recorder!=null){

			uiHandler.removeCallbacks(recordTickRunnable);

			recorder.stop();

			enableAllButtons();
			tickCount = 0;
			progressTask.cancel();

		}
	}

	private void populateQuestion() {

		Intent intentBase = getIntent();
		// The question arrives as a Serializable extra under "question". populateQuestion reads it
		// immediately without a null check.
		item = (OfflineItem) intentBase
				.getSerializableExtra("question");

		nameText.setText(item.getSourceName() + "  " 
				+ item.getSectionName() + "  "
				+ item.getTypeName());

		authorText.setText("By  " + item.getAuthor());

		// 题目的种类
		String typeName = item.getTypeName();
		Log.i("typename", typeName);
		// Type dispatch: the Task1, Task2 and 独立写作 types hide both reading and listening, Task5
		// and Task6 show only listening, and every other type shows both.
		if (typeName.equals("task1") || typeName.equals("Task1")
				|| typeName.equals("Task2") || typeName.equals("task2")
				|| typeName.equals("独立写作")) {
			readingLayout.setVisibility(View.GONE);
			listeningLayout.setVisibility(View.GONE);

		} else if (typeName.equals("task5") || typeName.equals("Task5")
				|| typeName.equals("Task6") || typeName.equals("task6")) {
			readingLayout.setVisibility(View.GONE);
			listeningLayout.setVisibility(View.VISIBLE);
			
		} else {
			readingLayout.setVisibility(View.VISIBLE);
			listeningLayout.setVisibility(View.VISIBLE);
		}

		// 原文
		String origianl_text = item.getOriginalText();		
		// An empty original text hides the "look original" link. Otherwise the text is loaded into
		// the original-text overlay.
		if(origianl_text.length() == 0){
			lookOriginalText.setVisibility(View.GONE);		
		}else {
			lookOriginalText.setVisibility(View.VISIBLE);
			originalText.setText(origianl_text);
		}

		// 阅读文本
		String reading_text = item.getReadingText();
		// Texts over 240 characters get the expand arrow. Either way the collapsed view shows
		// first, and both views hold the full text.
		if(reading_text.length() > 240){
			readingContentText.setVisibility(View.VISIBLE);
			readingContentLongText.setVisibility(View.GONE);
			readingOpenImage.setVisibility(View.VISIBLE);			
		}
		else {
			readingContentText.setVisibility(View.VISIBLE);
			readingContentLongText.setVisibility(View.GONE);
			readingOpenImage.setVisibility(View.GONE);
		}
		readingContentText.setText(reading_text);
		readingContentLongText.setText(reading_text);

		content = item.getContent();
		questionText.setText(content);

		// 高分文章系列

		highScoreText.setVisibility(View.GONE);
		lectureText.setVisibility(View.GONE);

		// 解析

		ideas = item.getIdeas();		
		askIdeas = item.getAskIdeas();
		answer = item.getAnswer();
		// With no analysis text, the ideas entry is greyed with a semi-transparent color and
		// disabled, so IdeasActivity cannot be opened.
		if(ideas.length() == 0) {
			ideaText.setTextColor(Color.parseColor("#7f4c5466"));
			ideaText.setEnabled(false);
		}
		else {
			ideaText.setTextColor(Color.parseColor("#4c5466"));
			ideaText.setEnabled(true);
		}

		// 头部
		headLayout.setVisibility(View.GONE);

		collectionLayout.setVisibility(View.GONE);
		offlineDownLayout.setVisibility(View.GONE);
		discussionLayout.setVisibility(View.GONE);
		backHomeLayout.setVisibility(View.GONE);
		shareImage.setImageResource(R.drawable.delete_icon2x);
		shareText.setText("删除本题");

		audioUrl = item.getAudioUrl();	
		// The max time must be a decimal integer string, because parseInt throws otherwise.
		// Example: "45" gives maxSeconds 45 and progressValue 46.
		maxSeconds = Integer.parseInt(item.getMaxTime());
		progressValue = maxSeconds + 1;

		// resId must be set before refreshRecordList, because that query filters on it.
		resId = item.getResId();
		Log.i("resid","resid = " + item.getResId());
		refreshRecordList();

		whiteLayout.setVisibility(View.GONE);

	}

	/**
	 * Loads every saved recording for the current member and this resid into recordItems, then
	 * rebuilds the list views. Rows are added from the last cursor row to the first.
	 */
	private void refreshRecordList() {

		SQLiteDatabase db = openDatabase();

		Cursor cursor = db.rawQuery("select * from records where mid = ? and resid = ?",
				new String[] { String.valueOf(getMemberId()), String.valueOf(resId) });
		Log.i("dkfjr",cursor.moveToFirst()+"...."+getMemberId()+"...." + resId);
		// Removing the list from itself clears it, so repeated refreshes never duplicate entries.
		recordItems.removeAll(recordItems);
		recordListLayout.removeAllViews();

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			OfflineItem recordItem = new OfflineItem();
			int int1 = cursor.getInt(cursor.getColumnIndex("resid"));
			recordItem.setResId(cursor.getString(cursor.getColumnIndex("resid")));
			Log.i("int1", "int1= " + int1);

			recordItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
			recordItem.setMemberId(cursor.getString(cursor.getColumnIndex("mid")));
			recordItem.setAddTime(cursor.getString(cursor.getColumnIndex("addtime")));
			recordItem.setMp3Url(cursor.getString(cursor.getColumnIndex("mp3url")));
			// The row's upload status is read from the "status" column.
			recordItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			recordItem.setId(cursor.getString(cursor.getColumnIndex("id")));
			recordItem.setNote(cursor.getString(cursor.getColumnIndex("note")));	
			recordItem.setChapter(cursor.getString(cursor.getColumnIndex("chapter")));
			recordItem.setDuration(cursor.getInt(cursor.getColumnIndex("reclen")));
			recordItems.add(recordItem);

		}
		Log.i("list_test", recordItems.size() + "");
		cursor.close();
		db.close();

		Log.i("dhjehfuef", "jdnhcn");
		if (recordItems.size() == 0) {
			myRecordLayout.setVisibility(View.GONE);
		}

		if (recordItems.size() != 0) {

			myRecordLayout.setVisibility(View.VISIBLE);

			// 设置显示录音列表
			recordListLayout.removeAllViews();

			// The loop runs backwards, so rows appear in reverse query order.
			for (int i = recordItems.size() - 1; i >= 0; i--) {
				RelativeLayout itemLayout = (RelativeLayout) View.inflate(getApplication(),
						R.layout.offlinetest_item, null);

				TextView titleTextView = (TextView) itemLayout
						.findViewById(R.id.offlinetest_item_title);
				titleTextView.setText(((OfflineItem) recordItems.get(i)).getAddTime());

				TextView stateTextView = (TextView) itemLayout
						.findViewById(R.id.offlinetest_item_state);
				int statu = ((OfflineItem) recordItems.get(i)).getStatus();
				Log.i("status", statu + "");
				// A status of 0 shows as not uploaded, and any other value shows as uploaded.
				if (statu == 0) {
					stateTextView.setText("未上传");
				} else {
					stateTextView.setText("已上传");
				}
				// 播放录音
				ImageView playImageView = (ImageView) itemLayout
						.findViewById(R.id.offlinetest_item_play);
				// Rows with the chapter "xiezuo" get a disabled writing icon instead of a play
				// control.
				if (((OfflineItem) recordItems.get(i)).getChapter().equals("xiezuo")) {
					playImageView.setImageResource(R.drawable.writing_icon);
					playImageView.setEnabled(false);

				} else {
					playImageView.setEnabled(true);
					playImageView.setTag(recordItems.get(i));
					playImageView.setOnClickListener(itemPlayListener);
				}

				// Tapping anywhere on a row goes to itemClickListener, which receives the same
				// OfflineItem as its tag.
				itemLayout.setTag(recordItems.get(i));
				itemLayout.setOnClickListener(itemClickListener);
				recordListLayout.addView(itemLayout);
			}

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			super.onActivityResult(requestCode, resultCode, data);
		
			// Request code 4 matches the WriteOutlineActivity launch in onClick. Only an OK result
			// refreshes the list.
			if (requestCode == 4 && resultCode == RESULT_OK) {
				Log.i("forresult","activityforresult");
				refreshRecordList();
			}

	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			releaseMedia();
			finish();
			break;
		case R.id.title_search:
			// The title's right icon toggles the "more" panel, and tapping the panel itself closes
			// it.
			if (moreOpen) {
				moreLayout.setVisibility(View.GONE);
				moreOpen = false;
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				moreOpen = true;
			}
			break;
		case R.id.doquestion_more:
			moreLayout.setVisibility(View.GONE);
			moreOpen = false;
			break;
		case R.id.doquestion_share:
			// The share entry was relabelled "delete this question" in populateQuestion, so it
			// opens the delete confirmation.
			deleteLayout.setVisibility(View.VISIBLE);
			
			break;
		case R.id.doquestion_idea:
			intent.setClass(getApplication(), IdeasActivity.class);
			intent.putExtra("ideas", ideas);
			intent.putExtra("askideas", askIdeas);
			intent.putExtra("answers", answer);
			startActivity(intent);
			break;
		case R.id.doquestion_original_exit:
			originalLayout.setVisibility(View.GONE);
			break;
		case R.id.doquestion_save:
			saveRecordToLocal();
			break;
		case R.id.doquestion_lookoriginal:
			originalLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.doquestion_play:
			// There are three cases. A playing player is stopped, dropped and the buttons are
			// restored. An existing idle player is restarted. With no player, startPlayback
			// creates one.
			if (audioPlayer != null) {
				if (audioPlayer.isPlaying()) {
					audioPlayer.stop();
					audioPlayer = null;
					uiHandler.removeCallbacks(playTimerRunnable);
					tickCount = 0;
					playImage.setEnabled(true);
					recordImage.setEnabled(true);
					switchImage.setEnabled(true);
					if (saved) {
						saveImage.setEnabled(false);
						saveImage.setImageResource(R.drawable.save_gray2x);
					} else {
						saveImage.setEnabled(true);
						saveImage.setImageResource(R.drawable.save_black2x);
					}

					playImage.setImageResource(R.drawable.play_black2x);
					recordImage.setImageResource(R.drawable.record2x);

				} else {
					audioPlayer.start();
				}

			} else {
				startPlayback();
			}
			// Any player left over gets a PlayResetListener, replacing the listener set in
			// startPlayback.
			if (audioPlayer != null) {
				audioPlayer
						.setOnCompletionListener(new PlayResetListener(this));
			}
			break;
		case R.id.delete_no:
			deleteLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			moreOpen = false;
			break;
		case R.id.delete_ok:

			SQLiteDatabase db = openDatabase();

			// Removes this member's task_res row for the question. It then finishes with RESULT_OK
			// and the original intent, so the caller can refresh.
			db.execSQL("delete from task_res where mid = ? and resid = ?",
					new Object[] { getMemberId(), resId });
			db.close();
			setResult(RESULT_OK,getIntent());
			finish();

			break;
		case R.id.doquestion_record:
			if (slideNeeded) {
				// Slides translateLayout left by its left edge minus 15. Example: a left of 300
				// gives translationX -285.
				float startX = translateLayout.getLeft();				
				ObjectAnimator anim = ObjectAnimator.ofFloat(translateLayout,
						"translationX", 0, -startX + 15).setDuration(1000);
				anim.start();
				slideNeeded = false;
			}
			progressValue = 0;
			// This setup happens before startRecording: the counters are reset, the ring is
			// configured, and hideLayout is collapsed to 0×0.
			remainingValue = maxSeconds + 1;
			configureRecordProgress();
			RelativeLayout.LayoutParams hidelp = new RelativeLayout.LayoutParams(0, 0);
			hideLayout.setLayoutParams(hidelp);
			recordImage.setVisibility(View.GONE);
			recordProgressBar.setVisibility(View.VISIBLE);

			progressTask = new ProgressTimerTask3(this);
			// The progress task starts at once and repeats every 1000 ms on the Timer's own
			// thread.
			timer.schedule(progressTask, 0, 1000); 
			startRecording();

			StageOneThread stageOneThread = new StageOneThread(this);
			stageOneThread.start();
			ResetAfterTwoSecondsThread tso = new ResetAfterTwoSecondsThread(
					this);
			tso.start();
			break;
		case R.id.doquestion_roundProgressBar1:
			Log.i(".....", "click.....");
			stopRecording();
			progressTask.cancel();
			recordImage.setVisibility(View.VISIBLE);
			recordProgressBar.setVisibility(View.GONE);
			hideLayout.setVisibility(View.VISIBLE);

			// The result layout width grows with unitWidth. Example: baseWidth 0 and unitWidth 100
			// give 190 px. Its top margin is containerHeight / 2 − topOffset / 3, for example 1200
			// and 90 give 570.
			int hide2LWth = (int) (baseWidth + unitWidth * 1.9);

			RelativeLayout.LayoutParams hide2lp = new RelativeLayout.LayoutParams(hide2LWth,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			hide2lp.setMargins(40, (int) (containerHeight / 2 - topOffset / 3),
					0, 0);
			hideLayout.setLayoutParams(hide2lp);

			hideLayout.setPadding(0, 2, 0, 2);
			switchImage.setVisibility(View.GONE);
			break;
		case R.id.listening_play:
			listeningPlayImage.setImageResource(R.drawable.listening_pause);
			// The first tap builds the player, loads audioUrl and plays, with recording disabled.
			// Later taps toggle pause and play, and pausing re-enables recording.
			if (voicePlayer == null) {
				recordImage.setEnabled(false);
				showToast("正在缓冲...");
				voicePlayer = new VoicePlayer(listeningSeekBar,
						listeningTimeText, listeningPlayImage, recordImage);
				listeningPlayImage.setImageResource(R.drawable.listening_pause);
				voicePlayer.load(audioUrl);
				voicePlayer.play();
			} else if (voicePlayer.isPlaying()) {
				listeningPlayImage.setImageResource(R.drawable.listening_play2x);
				showToast("暂停");
				voicePlayer.pause();
				recordImage.setEnabled(true);
			} else {
				listeningPlayImage.setImageResource(R.drawable.listening_pause);
				showToast("开始播放");
				voicePlayer.play();
			}
			break;
		case R.id.writing_layout:
			intent.setClass(getApplication(), WriteOutlineActivity.class);	
			intent.putExtra("resid", resId);
			intent.putExtra("content", content);
			intent.putExtra("isOffline", true);
			intent.putExtra("chapter", item.getChapter());
			// Request code 4 makes the result come back through onActivityResult, which refreshes
			// the list.
			startActivityForResult(intent, 4);
			overridePendingTransition(R.anim.activity_open_anim,R.anim.activity_close_anim);
			break;
		case R.id.doquestion_reading_open:
			// answerOpen picks which reading view shows. The arrow icon flips to match.
			if(answerOpen){
				readingOpenImage.setImageResource(R.drawable.answerofrecord_openorclosecontent2x);
				readingContentText.setVisibility(View.VISIBLE);
				readingContentLongText.setVisibility(View.GONE);
				readingOpenImage.setVisibility(View.VISIBLE);
				answerOpen = false;				
			} else {
				readingOpenImage.setImageResource(R.drawable.down_icon2x);
				readingContentText.setVisibility(View.GONE);
				readingContentLongText.setVisibility(View.VISIBLE);		
				readingOpenImage.setVisibility(View.VISIBLE);
				answerOpen = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, and bindViews must follow it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doquestion);
		bindViews();
		
		// The app-wide flavor decides the look. "xiezuo" hides the translate area and uses the
		// writing backgrounds, while any other flavor hides the writing entry.
		if(MyApplication.appFlavor.equals("xiezuo")) {
			  translateLayout.setVisibility(View.INVISIBLE);
			  titleLayout.setBackgroundResource(R.drawable.dibudaohang);
			  shareLayout.setBackgroundResource(R.drawable.share_bg2x_writing);			  
		  }else{
			  writingLayout.setVisibility(View.GONE);
			  titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		  }
		
		
		

		// populateQuestion runs before the recorder, timer and handlers exist, and it uses none of
		// them.
		populateQuestion();
		saved = false;
		fallbackId = "-1";

		recordPath = getRecordDir() + "/Recording.mp3";
		// The recorder is bound to the temporary path built above. The handler set on it is built
		// with this activity.
		recorder = new MP3Recorder(recordPath,8000);
		recorder.setHandler(new OfflineErrorHandler(this));
		progressHandler = new OfflineProgressHandler(this);

		timer = new Timer();
		stageHandler = new OfflineStageHandler(this);
		resetHandler = new OfflineResetHandler(this);

		leftBackImage.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		lookOriginalText.setOnClickListener(this);
		ideaText.setOnClickListener(this);
		listeningPlayImage.setOnClickListener(this);
		recordImage.setOnClickListener(this);
		recordProgressBar.setOnClickListener(this);
		playImage.setOnClickListener(this);
		saveImage.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		originalExitImage.setOnClickListener(this);
		deleteNoButton.setOnClickListener(this);
		deleteOkButton.setOnClickListener(this);
		writingLayout.setOnClickListener(this);
		readingOpenImage.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are added to the view tree observers of the progress ring, the bottom layout
		// and the play button, and a new set is added each time onResume runs.
		recordProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(
				new ProgressLayoutListener(this));

		bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new RecordLayoutListener(this));

		playImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new WidthLayoutListener(this));
	}

}
