/*
 * Shows one locally stored answer item from the "question" intent extra and lets the user play its
 * audio, practise it again, delete it from the local "records" table, or upload it. onCreate binds
 * the views, reads the extras and switches the screen between a note mode for type "xiezuo" and an
 * audio mode for every other type. onClick then sends each button to togglePlayback, deleteRecord,
 * uploadWriting or uploadRecord. Playback state is held in mediaPlayer and timer, which
 * togglePlayback, the repeat and stop handlers and onDestroy create or tear down. Delete and
 * upload run only after a second click on their own confirm overlay.
 */
package com.zenlenor;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.model.OfflineItem;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.MySeekBar;
import com.zenlenor.tools.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LocationRecordofAnswer extends BaseActivity implements View.OnClickListener {
	/**
	 * The item on screen, set from the "question" extra in onCreate and read by every action
	 * method. onCreate dereferences it with no null check, so the extra must be present.
	 */
	OfflineItem question;
	private ImageView backIcon, searchIcon;
	RelativeLayout uploadLayout;
	private RelativeLayout deleteLayout, deleteConfirmLayout, uploadConfirmLayout, playRecordLayout, titleLayout, contentLayout;

	/**
	 * Written by uploadRecord just before it builds its request. requestAction is also set by
	 * uploadWriting.
	 */
	private String audioPath, duration, resId, requestAction, answerModeNum;
	private File audioFile;
	private RoundImageView headImage;
	MediaPlayer mediaPlayer;
	private TextView nameText, contentText,writeNoteText,xmlText,titleText, deleteText, uploadConfirmText;
	TextView uploadText;
	private Bitmap headBitmap;
	private LinearLayout writeLayout;
	private Button practiceButton, deleteCancelButton, deleteConfirmButton,
			uploadCancelButton, uploadConfirmButton;
	MySeekBar seekBar;
	private ImageButton stopButton, repeatButton;
	ImageButton playButton;
	ImageView uploadIcon;
	/**
	 * Read from the "taskinfo" extra and only passed on to OfflineTestActivity by the practice
	 * button.
	 */
	private OfflineItem taskInfo;

	/**
	 * Sends a "saverecwrite" request for a "xiezuo" item. resid and note come from question,
	 * recordid is fixed at "0", and writing and point go out empty. SaveWritingResponseHandler
	 * receives the reply.
	 */
	private void uploadWriting() {
		showLoading();
		prepareRequest();
		requestAction = "saverecwrite";
		RequestParams params = createParams(requestAction);
		params.put("resid", question.getResId());
		params.put("recordid", "0");
		params.put("note", question.getNote());
		params.put("writing", "");
		params.put("point", "");
		DeviceInfoLogger.reportDeviceInfo(params,
				new SaveWritingResponseHandler(
						LocationRecordofAnswer.this));
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout. onCreate
	 * dereferences every field assigned here straight afterwards.
	 */
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.title_leftback);
		searchIcon = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchIcon.setVisibility(View.GONE);
		headImage = (RoundImageView) findViewById(R.id.location_head);
		nameText = (TextView) findViewById(R.id.location_name);
		stopButton = (ImageButton) findViewById(R.id.location_stop);
		playButton = (ImageButton) findViewById(R.id.location_play);
		repeatButton = (ImageButton) findViewById(R.id.location_repeat);
		seekBar = (MySeekBar) findViewById(R.id.location_seekbar);
		contentText = (TextView) findViewById(R.id.location_content);
		practiceButton = (Button) findViewById(R.id.location_button);
		deleteLayout = (RelativeLayout) findViewById(R.id.location_delete);
		uploadLayout = (RelativeLayout) findViewById(R.id.location_upload);
		uploadIcon = (ImageView) findViewById(R.id.location_upload_image);
		deleteConfirmLayout = (RelativeLayout) findViewById(R.id.location_delete_queren);
		deleteCancelButton = (Button) findViewById(R.id.delete_queren_no);
		deleteConfirmButton = (Button) findViewById(R.id.delete_queren_ok);
		uploadConfirmLayout = (RelativeLayout) findViewById(R.id.location_upload_queren);
		uploadCancelButton = (Button) findViewById(R.id.upload_queren_no);
		uploadConfirmButton = (Button) findViewById(R.id.upload_queren_ok);
		uploadText = (TextView) findViewById(R.id.location_upload_text);
		playRecordLayout = (RelativeLayout) findViewById(R.id.location_playrecord);
		
		writeLayout=(LinearLayout)findViewById(R.id.location_write);
		writeNoteText=(TextView)findViewById(R.id.location_write_note);
		xmlText=(TextView)findViewById(R.id.location_xml);
		
		titleLayout=(RelativeLayout)findViewById(R.id.layout_title);
		contentLayout=(RelativeLayout)findViewById(R.id.location_layout1);
		deleteText=(TextView)findViewById(R.id.location_delete_text);
		uploadConfirmText=(TextView)findViewById(R.id.location_upload_queren_text);
	}
	//播放录音
	private void togglePlayback(){
		// There are three states. With no player, it creates one, loads the item's audio path,
		// prepares it synchronously and starts it. Any exception here is only printed, and the
		// method still goes on to attach the listener and the timer.
		if (mediaPlayer==null) {
			mediaPlayer=new MediaPlayer();
			try {
				playButton.setImageResource(R.drawable.answerofrecord_pause2x);
				mediaPlayer.setDataSource(question.getAudioPath());
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if (mediaPlayer.isPlaying()) {
			playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
			mediaPlayer.pause();
		}else {
			playButton.setImageResource(R.drawable.answerofrecord_pause2x);
			mediaPlayer.start();
		}
		if(mediaPlayer!=null){
			// The completion listener is attached again on every call, in all three branches.
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener4(this));
		}
		// Each call replaces the Timer with one that runs PlaybackProgressTask every 1000 ms,
		// starting at once.
		if (timer != null) {
			timer.cancel();
		}
		timer=new java.util.Timer();
		timer.schedule(new PlaybackProgressTask(this),0,1000);
	}
	/**
	 * Shared with onDestroy, which cancels it. A cancelled java.util.Timer cannot be scheduled
	 * again, so togglePlayback has to build a new one every time.
	 */
	private java.util.Timer timer;
	Handler handler=new PlaybackProgressHandler(this);
	//删除本地录音
	private void deleteRecord(){
		// Removes the row whose id equals the item's record id, passed as a bound argument rather
		// than spliced into the SQL. It then closes the database, returns RESULT_OK with the
		// launching intent and finishes.
		SQLiteDatabase dataBase=openDatabase();
		Log.i("recordid", question.getRecordId());
		String sql="delete from records where id = ?";
		dataBase.execSQL(sql, new Object[] { question.getRecordId() });
		dataBase.close();
		Intent intent=getIntent();
		this.setResult(RESULT_OK, intent);
		finish();
	}
	//上传本地录音
	private void uploadRecord(){
		// Sends a "saverec" request with resid, the duration as text under "sec" (e.g. 12 becomes
		// "12"), answermodenum fixed at "-1", and the audio file.
		showLoading();
		prepareRequest();
		
		requestAction = "saverec";
		answerModeNum = "-1";
		audioPath = question.getAudioPath();
		audioFile = new File(audioPath);
		duration = String.valueOf(question.getDuration());
		resId = question.getResId();

		RequestParams params = createParams(requestAction);
		params.put("resid", resId);
		params.put("sec", duration);
		params.put("answermodenum", answerModeNum);
		// RequestParams.put(File) throws FileNotFoundException when the file is missing. That
		// exception is only printed, and the request still goes out without an "audio" part.
		try {
			params.put("audio", audioFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		DeviceInfoLogger.reportDeviceInfo(params,
				new OfflineUploadResponseHandler(
						LocationRecordofAnswer.this));
	}
		

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		//重新播放录音
		case R.id.location_repeat:
			// Both branches drop the current player and call togglePlayback with mediaPlayer null,
			// so repeat always starts from the beginning. Only a player that is playing gets
			// stop() before release().
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
				togglePlayback();
			}else {
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer=null;
				togglePlayback();
				playButton.setImageResource(R.drawable.answerofrecord_pause2x);
			}
			
			break;
		case R.id.title_leftback:
			Intent data=getIntent();
			this.setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.location_play:
			togglePlayback();
			break;
		case R.id.location_stop:
			// Releasing the player and setting it to null makes the next play click create a fresh
			// player from position zero. The seek bar value and its text are reset to 0 to match.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
			mediaPlayer=null;
			seekBar.setProgress(0);
			seekBar.setText(0);
			break;
		//练习此题
		case R.id.location_button:
			intent.setClass(LocationRecordofAnswer.this, OfflineTestActivity.class);
			intent.putExtra("question", taskInfo);
			startActivity(intent);
			break;
		//删除本地试题
		case R.id.location_delete:
			deleteConfirmLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.delete_queren_no:
			deleteConfirmLayout.setVisibility(View.GONE);
			break;
		// deleteRecord finishes the activity, so the confirm overlay is not hidden first.
		case R.id.delete_queren_ok:
			deleteRecord();
			break;
		//上传本地试题
		case R.id.location_upload:
			uploadConfirmLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.upload_queren_no:
			uploadConfirmLayout.setVisibility(View.GONE);
			break;
		case R.id.upload_queren_ok:
			// The overlay is hidden before the request starts. Type "xiezuo" goes to uploadWriting
			// and any other type to uploadRecord, which means getType() must not be null.
			uploadConfirmLayout.setVisibility(View.GONE);
			if (question.getType().equals("xiezuo")) {
				uploadWriting();
			}else {
				uploadRecord();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_locationrecordofanswer);

		bindViews();

		question = (OfflineItem) getIntent().getSerializableExtra("question");
		taskInfo = (OfflineItem) getIntent().getSerializableExtra("taskinfo");

		// Both branches set the same group of views and texts, so the screen layout depends only
		// on the item type, whatever the XML defaults are.
		if (question.getType().equals("xiezuo")) {
			//界面显示变化
			playRecordLayout.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			writeLayout.setVisibility(View.VISIBLE);
			Log.i("location_note", question.getNote());
			writeNoteText.setText(question.getNote());
			xmlText.setVisibility(View.VISIBLE);
			
			titleText.setText("本地习作");
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
			contentLayout.setBackgroundResource(R.drawable.dibudaohang);
			practiceButton.setBackgroundResource(R.drawable.write_lianxiciti);
			practiceButton.setText("");
			deleteText.setText("确定要删除这个习作吗？");
			uploadConfirmText.setText("确定要上传这个习作吗？");
		}else {
			playRecordLayout.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			writeLayout.setVisibility(View.GONE);
			
			xmlText.setVisibility(View.GONE);
			
			titleText.setText("本地答题录音");
			titleLayout.setBackgroundResource(R.drawable.daohangtiao2x);
			contentLayout.setBackgroundResource(R.drawable.daohangtiao2x);
			practiceButton.setBackgroundResource(R.drawable.da_but2x);
			practiceButton.setText("练习此题");
			deleteText.setText("确定要删除这个录音吗？");
			uploadConfirmText.setText("确定要上传这个录音吗？");
		}
		
		contentText.setText(question.getContent());
		MyApplication app = (MyApplication) getApplication();
		String name = app.getNickname();
		nameText.setText(name);
		// loadAvatar may return null, in which case the bundled placeholder is shown.
		headBitmap = loadAvatar();
		if (headBitmap != null) {
			headImage.setImageBitmap(headBitmap);
		} else {
			headImage.setImageResource(R.drawable.tmpavatar);
		}

		// Upload state 0 leaves upload available. Any other value disables uploadLayout, so its
		// click never reaches onClick and the upload confirm overlay cannot open.
		if (question.getUploadState() == 0) {
			uploadIcon.setImageResource(R.drawable.iconfont_upload2x);
			uploadLayout.setEnabled(true);
		} else {
			uploadIcon.setImageResource(R.drawable.iconfont_uploaded2x);
			uploadLayout.setEnabled(false);
			uploadText.setText("已上传");
		}

		backIcon.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		practiceButton.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		deleteCancelButton.setOnClickListener(this);
		deleteConfirmButton.setOnClickListener(this);
		uploadCancelButton.setOnClickListener(this);
		uploadConfirmButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer to stop further progress ticks, then releases the player and recycles
		// the avatar bitmap. Each field is set to null afterwards.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		}
	}
}
