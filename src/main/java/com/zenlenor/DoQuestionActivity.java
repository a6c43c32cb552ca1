/*
 * Runs one practice question: it loads the task from the server, shows its reading or listening
 * material, records a spoken answer to an MP3 file against a countdown, plays it back, and uploads
 * it. Each server call sets the shared action field, builds parameters with createParams(action)
 * and sends them through DeviceInfoLogger.reportDeviceInfo with a response handler object that
 * receives this activity. The record button starts a chain of steps: initProgressBar, scheduling a
 * fresh recordTask on recordTimer, then startRecording. Recording ends in stopRecording, by a tap
 * on the progress bar or through finishRecording. Saving goes through saveRecording, after the
 * answer-mode chooser when answerModeCount is not zero. The busy flag, the static recordFilePath,
 * maxSeconds and limitSeconds, and the MediaPlayer fields are shared with the helper listener,
 * handler and thread classes.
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
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.RequestParams;
import com.kubility.demo.MP3Recorder;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundImageView;
import com.zenlenor.tools.RoundProgressBar1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most taps arrive at the single onClick below, which switches on the view id. Seek bar changes,
 * share items, record-list rows and layout events go to separate helper objects, each built with a
 * reference to this activity so it can reach the package-private fields and final methods.
 */
public class DoQuestionActivity extends BaseActivity implements View.OnClickListener
{
    // 录音文件路径
    private static String recordFilePath = null;

    private ImageView backButton;
    private ImageView moreButton;
    private TextView titleText;
    /**
     * These three handlers are assigned only in onCreate, to handler objects that receive this
     * activity, so they are null if used before onCreate runs.
     */
    protected Handler shareHandler;
    protected Handler statusHandler;
    protected Handler uploadHandler = null;

    // 首次加载听力音频时显示进度
    boolean firstListenLoad = true;

    // 阅读材料布局
    RelativeLayout readingLayout;
    // 阅读材料的展开按钮
    ImageView readingOpenButton;
    TextView nameText;
    TextView authorText;
    TextView personCountText;
    TextView readingContent;
    TextView readingContentLong;
    TextView lookOriginalText;
    // 查看原文窗口
    private RelativeLayout originalLayout;
    // 听力材料布局
    RelativeLayout listeningLayout;
    // 提示布局
    RelativeLayout toastLayout;
    // 底部布局
    RelativeLayout bottomLayout;
    private ImageView originalExitButton;
    private ImageView toastExitButton;

    TextView originalText;
    TextView toastText;
    TextView listeningTimeText;
    TextView questionText;
    TextView highScoreText;
    TextView ideaText;
    TextView lectureText;

    private ImageView writingIcon;
    // 白色布局
    RelativeLayout whiteLayout;
    ImageView listeningPlayButton;
    // 听力进度条
    SeekBar listeningSeekBar;
    // 标题布局
    private RelativeLayout titleLayout;

    ImageView popButton;

    ImageView recordPlayButton;
    ImageView collectionIcon;
    TextView collectionText;
    TextView hintText;
    ImageView toastImage;
    // 3个头像
    RoundImageView userImage1, userImage2, userImage3;
    // 分享
    RelativeLayout shareContainer;
    // 更多
    private RelativeLayout moreLayout;

    // 隐藏布局
    RelativeLayout hideLayout;
    // 录音和录音的进度条
    ImageView recordButton;
    RoundProgressBar1 recordProgressBar;
    // 播放
    ImageView playButton;
    // 保存
    ImageView saveButton;
    // 切换
    ImageView switchButton;

    // 开放和邀请的切换
    ImageView inviteSwitchButton;
    private boolean firstRecord = true;

    boolean recordOpened = false;
    // 公开
    TextView openText;
    // 邀请好友
    private TextView friendsText;
    // 邀请老师
    private TextView teacherText;
    // 回答方式列表
    LinearLayout answerStyleList;
    /**
     * Raw, untyped list; nothing in this class reads or writes it beyond creating it.
     */
    List answerStyles = new ArrayList();
    private ImageView answerStyleExitButton;
    private Button answerStyleOkButton;
    private RelativeLayout answerStyleLayout;

    // 播放录音
    MediaPlayer recordPlayer;
    /**
     * Three separate players: stopAllAudio checks each one on its own and only stops those that
     * report isPlaying, setting the reference to null afterwards.
     */
    MediaPlayer listeningPlayer;
    private MediaPlayer audioPlayer;
    // 听力mp3
    MediaPlayer mp3Player;

    /**
     * Read from the launching intent's "mapid" extra and sent as "resid" only by loadTaskInfo;
     * every later request and started activity uses resId instead.
     */
    private String mapId;
    String resId;
    String taskName;
    /**
     * Name of the latest server action. Each request method overwrites it just before
     * createParams(action), so after overlapping requests it only names the last one started.
     */
    String action;
    String ideas;

    private String favorType;
    private String favorContentId;
    // 不为0时保存前先选择回答方式
    String answerModeCount;
    // 回答方式编号
    String answerModeNum;
    String answerMode;
    String recordNum;
    String answers;
    String answerModeTitle;
    String sampleEssay;
    String readingMaterial;
    String listeningTxt;
    String taskContent;
    String askIdeas;
    // 答题纲
    private String outline;
    private String answerId;
    String taskType;
    // 任务信息
    JSONObject taskInfo;
    // 录音秒数
    private int recordSeconds;
    // 计时变量
    int elapsedSeconds;
    // 更多菜单是否显示
    private boolean moreShown;
    // 头部布局
    private RelativeLayout headLayout;
    // 是否已保存
    boolean isSaved;
    /**
     * maxSeconds is the length of one recording: it sets the progress bar's max and first text and
     * goes into offline rows as maxsec. limitSeconds is reset to maxSeconds + 1 when recording
     * starts, and maxSeconds - limitSeconds is both the saved duration and the analytics value.
     */
    int maxSeconds;
    int limitSeconds;
    int minSeconds;
    int countdownValue;
    // 录音计时
    private Timer recordTimer;
    /**
     * Cancelled in stopAllAudio only when mp3Player is playing at that moment.
     */
    Timer listeningTimer;
    /**
     * A cancelled TimerTask can never be scheduled again, so the record branch of onClick builds a
     * new one for every recording before scheduling it on recordTimer.
     */
    TimerTask recordTask;
    /**
     * Sent as "recordid" when toggling public state, inviting friends or teachers, and opening
     * recommended records.
     */
    String recordId;
    private OnekeyShare shareMenu;
    // 我的录音布局
    RelativeLayout myRecordLayout;
    private RelativeLayout moreRecordLayout;
    // 我的录音列表
    LinearLayout myRecordList;
    /**
     * Created once in onCreate with recordFilePath, so every recording overwrites the same file
     * that playRecording and saveRecording read back.
     */
    private MP3Recorder recorder;
    /**
     * Assigned in onCreate to a handler object built with this activity.
     */
    Handler recorderHandler;
    // 是否已收藏
    boolean isCollected;
    // 阅读材料是否展开
    private boolean readingExpanded;
    private float density;

    /**
     * These four measurements decide how far the result buttons slide and how wide and how low
     * hideLayout is placed. At their default of 0, the slides end at 0 and hideLayout gets zero
     * width.
     */
    float layoutOffsetX;
    float layoutOffsetY;
    float iconSpacing;
    float layoutHeight;
    /**
     * Guard read by finishRecording so the stop sequence runs once per recording. startRecording
     * clears it and markRecordStopped sets it.
     */
    boolean recordStopped = false;

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so recordTimeRunnable and playTimeRunnable run on the UI thread. releaseResources
     * clears everything still queued on it.
     */
    Handler timeHandler = new Handler();
    /**
     * These helper objects are created when the activity instance is constructed, before onCreate,
     * and each keeps a reference to this activity.
     */
    Handler taskHandler = new DoQuestionSaveHandler(this);
    Handler addHandler = new DoQuestionHideProgressHandler(this);
    View.OnClickListener itemClickListener = new AnswerOptionClickListener(this);
    private View.OnClickListener recordItemClickListener = new RecordOpenClickListener(this);
    private Runnable recordTimeRunnable = new CountdownTimerTask(this);
    Runnable playTimeRunnable = new ElapsedTimerTask(this);
    private View.OnClickListener recordPlayClickListener = new RecordPlayClickListener(this);
    private Handler shareResultHandler = new ShareResultHandler(this);
    private View.OnClickListener shareClickListener = new ShareMenuClickListener(this);

    /**
     * resetPlayback checks it for null. The listening_play branch only touches it when
     * listeningPlayer exists and is playing.
     */
    ImageView listeningIcon;

    private LinearLayout collectionLayout;

    private LinearLayout offlineDownLayout;

    private LinearLayout discussionLayout;

    private LinearLayout backHomeLayout;

    private RelativeLayout translateLayout;
    private RelativeLayout shareLayout;

    /**
     * The ring counts whole seconds: its maximum and first label are both maxSeconds, so a
     * 60-second task starts as a full ring labelled 60.
     */
    private void initProgressBar()
    {
        recordProgressBar.setMax(maxSeconds);
        recordProgressBar.setText(maxSeconds);
        recordProgressBar.setCricleColor(Color.parseColor("#838589"));
        recordProgressBar.setCricleProgressColor(Color.RED);
        recordProgressBar.setTextColor(Color.WHITE);
        // Font size scales with the user's text scale: scaledDensity × 40 × 10 / 18 is about
        // scaledDensity × 22.2, so 3.0 gives roughly 66.7 pixels.
        float textSize = getResources().getDisplayMetrics().scaledDensity * 40.0F * 10.0F / 18.0F;
        recordProgressBar.setTextSizeAt(2, textSize);
        recordProgressBar.setRoundWidth(10.0F);
        recordProgressBar.setRoundWidth1(4.0f);
    }

    /**
     * Copies the loaded task into the local task_res table for the current member unless a row
     * with the same resid and mid exists, then always starts the audio download thread. It sets
     * busy and does not clear it. taskInfo must already be loaded; a missing JSON key throws, and
     * the exception is only logged.
     */
    private void addToOffline()
    {
        busy = true;
        SQLiteDatabase localSQLiteDatabase = openDatabase();
        // 添加题目到离线题库
        try
        {
            Log.i("123","123");
            Cursor localCursor = localSQLiteDatabase.rawQuery(
                "select count(*) as num from task_res where resid = ? and mid = ?",
                new String[] { resId, getMemberId() });
            // A count(*) query always returns exactly one row, so the cursor is read without
            // checking the result of moveToNext.
            localCursor.moveToNext();
            // 检测重复题目
            if (localCursor.getInt(localCursor.getColumnIndex("num")) == 0)
            {
                showToast("正在添加到离线题库...");
                // The handler receives only arg1 = 0, and only for a new insert; a duplicate shows
                // the other toast instead.
                Message msg = new Message();
                msg.arg1 = 0;
                addHandler.sendMessage(msg);
                ContentValues cv = new ContentValues();
                cv.put("resid", this.resId);
                cv.put("title", this.taskInfo.getString("title"));
                cv.put("addtitle", this.taskInfo.getString("addtitle"));
                cv.put("content", this.taskInfo.getString("org_content"));
                cv.put("tasktype", this.taskInfo.getString("tasktype"));
                cv.put("tasknum", this.taskInfo.getString("typeid"));
                cv.put("typename", this.taskInfo.getString("typename2"));
                cv.put("location", this.taskInfo.getString("location"));
                cv.put("answer", this.taskInfo.getString("org_answer"));
                cv.put("reading", this.taskInfo.getString("org_reading"));
                cv.put("listen_txt", this.taskInfo.getString("org_listen_txt"));
                cv.put("listen_audio", this.taskInfo.getString("listen_audio"));

                Log.i("qpu111", this.taskInfo.getString("postedby") + "..." + this.ideas + "..." + this.maxSeconds);
                cv.put("postedby", this.taskInfo.getString("postedby"));
                cv.put("ideas", this.ideas);
                cv.put("askideas", this.askIdeas);
                // ContentValues has no put for a primitive int, so the values are boxed
                // explicitly; status starts at 0 for every new offline row.
                cv.put("maxsec", Integer.valueOf(this.maxSeconds));
                cv.put("status", Integer.valueOf(0));
                cv.put("mid", getMemberId());

                 // Only the two named flavors set a chapter; for any other flavor the column is
                 // left out of the insert.
                 if(MyApplication.appFlavor.equals("xiezuo")){
                     cv.put("chapter", "xiezuo");
                  }else if(MyApplication.appFlavor.equals("kouyu")){
                      cv.put("chapter", "kouyu");
                  }

                localSQLiteDatabase.insert("task_res", null, cv);
            }
            else
            {
                showToast("此题目已经添加到离线练习");
            }
            localCursor.close();
            localSQLiteDatabase.close();

        }
        catch (Exception ex)
        {
            Log.e("addToOffline", ex.toString());
        }
        // Runs after the duplicate branch and after a caught exception too, not only after a fresh
        // insert.
        new AudioDownloadThread(this).start();
    }

    /**
     * paramString is the op value, "open" or "close", chosen in onClick from recordOpened. The
     * same string is also passed to the response handler.
     */
    private void setRecordPublic(String paramString)
    {
        prepareRequest();
        showLoading();
        action = "publicrecord";
        RequestParams params = createParams(action);
        params.put("recordid", recordId);
        params.put("op", paramString);
        DeviceInfoLogger.reportDeviceInfo(params, new ToggleOpenResponseHandler(this, paramString));
    }

    /**
     * findViewById can only find these views after setContentView, so onCreate calls this right
     * after it. Every later method assumes these fields are set.
     */
    private void bindViews()
    {
        backButton = ((ImageView)findViewById(R.id.title_leftback));
        // The shared title bar's right-hand icon is reused as the "more" menu button with this
        // activity's own image.
        moreButton = ((ImageView)findViewById(R.id.title_search));
        moreButton.setImageResource(R.drawable.doquestion_righticon2x);
        titleText = ((TextView)findViewById(R.id.title_title));
        titleText.setText("答题");
        nameText = ((TextView)findViewById(R.id.doquestion_name));
        authorText = ((TextView)findViewById(R.id.doquestion_author));
        personCountText = ((TextView)findViewById(R.id.doquestion_numberperson));
        readingContent = ((TextView)findViewById(R.id.doquestion_reading_content));
        lookOriginalText = ((TextView)findViewById(R.id.doquestion_lookoriginal));
        listeningTimeText = ((TextView)findViewById(R.id.listening_seekbar_time));
        questionText = ((TextView)findViewById(R.id.doquestion_question));
        highScoreText = ((TextView)findViewById(R.id.doquestion_highscore));
        ideaText = ((TextView)findViewById(R.id.doquestion_idea));
        lectureText = ((TextView)findViewById(R.id.doquestion_lecture));
        listeningPlayButton = ((ImageView)findViewById(R.id.listening_play));
        listeningSeekBar = ((SeekBar)findViewById(R.id.listening_seekbar));
        readingLayout = ((RelativeLayout)findViewById(R.id.doquestion_readinglayout));
        listeningLayout = ((RelativeLayout)findViewById(R.id.doquestion_listeninglayout));
        titleLayout = ((RelativeLayout)findViewById(R.id.layout_title));

        hideLayout = ((RelativeLayout)findViewById(R.id.doquestion_hidelayout));
        translateLayout = ((RelativeLayout)findViewById(R.id.doquestion_translatelayout));
        recordButton = ((ImageView)findViewById(R.id.doquestion_record));
        recordProgressBar = ((RoundProgressBar1)findViewById(R.id.doquestion_roundProgressBar1));
        playButton = ((ImageView)findViewById(R.id.doquestion_play));
        saveButton = ((ImageView)findViewById(R.id.doquestion_save));
        switchButton = ((ImageView)findViewById(R.id.doquestion_switch));
        answerStyleLayout = ((RelativeLayout)findViewById(R.id.doquestion_answerstyle));
        answerStyleExitButton = ((ImageView)findViewById(R.id.doquestion_answerstyle_exit));
        answerStyleList = ((LinearLayout)findViewById(R.id.doquestion_answerstyle_list));

        answerStyleOkButton = ((Button)findViewById(R.id.doquestion_answerstyle_ok));
        inviteSwitchButton = ((ImageView)findViewById(R.id.doquestion_invate_switch));
        openText = ((TextView)findViewById(R.id.doquestion_open));
        friendsText = ((TextView)findViewById(R.id.doquestion_friends));
        teacherText = ((TextView)findViewById(R.id.doquestion_teacher));
        myRecordLayout = ((RelativeLayout)findViewById(R.id.doquestion_myrecord));
        moreRecordLayout = ((RelativeLayout)findViewById(R.id.doquestion_morerecord));
        myRecordList = ((LinearLayout)findViewById(R.id.doquestion_myrecord_list));
        moreLayout = ((RelativeLayout)findViewById(R.id.doquestion_more));
        shareLayout = ((RelativeLayout)findViewById(R.id.doquestion_share));
        collectionLayout = ((LinearLayout)findViewById(R.id.doquestion_collection));
        offlineDownLayout = ((LinearLayout)findViewById(R.id.doquestion_offlinedown));

        discussionLayout = ((LinearLayout)findViewById(R.id.doquestion_discussion));
        backHomeLayout = ((LinearLayout)findViewById(R.id.doquestion_backhome));
        headLayout = ((RelativeLayout)findViewById(R.id.doquestion_headlayout));

        recordPlayButton = ((ImageView)findViewById(R.id.doquestion_record_play));

        collectionIcon = ((ImageView)findViewById(R.id.doquestion_collection_icon));
        collectionText = ((TextView)findViewById(R.id.doquestion_collection_text));
        originalLayout = ((RelativeLayout)findViewById(R.id.doquestion_original));
        originalExitButton = ((ImageView)findViewById(R.id.doquestion_original_exit));
        originalText = ((TextView)findViewById(R.id.doquestion_original_text));
        whiteLayout = ((RelativeLayout)findViewById(R.id.doquestion_white));
        bottomLayout = ((RelativeLayout)findViewById(R.id.doquestion_bottomlayout));

        writingIcon = ((ImageView)findViewById(R.id.iv_writing));
        popButton = ((ImageView)findViewById(R.id.doquestion_pop));

        userImage1 = ((RoundImageView)findViewById(R.id.doquestion_userimage1));
        userImage2 = ((RoundImageView)findViewById(R.id.doquestion_userimage2));
        userImage3 = ((RoundImageView)findViewById(R.id.doquestion_userimage3));

        shareContainer = ((RelativeLayout)findViewById(R.id.doquestion_sharelayout));
        toastLayout = ((RelativeLayout)findViewById(R.id.doquestion_toast));
        toastExitButton = ((ImageView)findViewById(R.id.acyionalert_toast_exit));
        toastImage = ((ImageView)findViewById(R.id.acyionalert_toast_image));
        toastText = ((TextView)findViewById(R.id.acyionalert_toast_text));
        readingContentLong = ((TextView)findViewById(R.id.doquestion_reading_content_long));
        readingOpenButton = ((ImageView)findViewById(R.id.doquestion_reading_open));
    }

    /**
     * First load of the task, keyed by the intent's mapId. reloadTaskInfo asks for the same action
     * by resId with a different response handler.
     */
    private void loadTaskInfo()
    {
        prepareRequest();
        showLoading();
        action = "taskinfo";
        RequestParams params = createParams(action);
        params.put("resid", mapId);
        DeviceInfoLogger.reportDeviceInfo(params, new TaskInfoResponseHandler(this));
    }

    /**
     * Only disables the button and cancels the pending countdown tick; finishRecording follows it
     * with stopRecording, which actually stops the recorder.
     */
    final void markRecordStopped()
    {
        recordStopped = true;
        recordButton.setEnabled(false);
        timeHandler.removeCallbacks(recordTimeRunnable);
    }

    // 录音时禁用其他按钮
    private void lockControls()
    {
        // A new recording has not been uploaded yet, so it starts as unsaved; resetButtons and the
        // play branch then leave save enabled.
        isSaved = false;
        playButton.setEnabled(false);
        saveButton.setEnabled(false);
        playButton.setImageResource(R.drawable.play_nopress2x);
        saveButton.setImageResource(R.drawable.save_gray2x);
        highScoreText.setEnabled(false);
        ideaText.setEnabled(false);
        lectureText.setEnabled(false);
        headLayout.setEnabled(false);
    }

    /**
     * Used while the fresh recording plays: only the play button, shown as a stop icon, stays
     * active.
     */
    private void setPlayingState()
    {
        saveButton.setEnabled(false);
        recordButton.setEnabled(false);
        playButton.setEnabled(true);
        recordButton.setImageResource(R.drawable.record_nopress2x);
        saveButton.setImageResource(R.drawable.save_gray2x);
        playButton.setImageResource(R.drawable.play_stop_black2x);
    }

    /**
     * Undoes lockControls, except the play and save images, which stopRecording sets. It also
     * drops any pending countdown tick, so every path that unlocks also stops the countdown.
     */
    private void unlockControls()
    {
        recordButton.setEnabled(true);
        saveButton.setEnabled(true);
        playButton.setEnabled(true);
        timeHandler.removeCallbacks(recordTimeRunnable);
        highScoreText.setEnabled(true);
        ideaText.setEnabled(true);
        lectureText.setEnabled(true);
        headLayout.setEnabled(true);
    }

    /**
     * Applied just before the upload is sent, so nothing can be re-recorded, replayed or saved
     * again while the save is in flight.
     */
    private void setSavingState()
    {
        recordButton.setEnabled(false);
        playButton.setEnabled(false);
        saveButton.setEnabled(false);
        recordButton.setImageResource(R.drawable.record_nopress2x);
        playButton.setImageResource(R.drawable.play_gray2x);
        saveButton.setImageResource(R.drawable.save_gray2x);
    }

    /**
     * Save stays disabled once the current recording is saved, so the same file is not uploaded
     * twice; record and play come back enabled.
     */
    final void resetButtons()
    {
        if (isSaved)
            saveButton.setEnabled(false);
        else
            saveButton.setEnabled(true);
        recordButton.setEnabled(true);
        playButton.setEnabled(true);
        recordButton.setImageResource(R.drawable.record2x);
        playButton.setImageResource(R.drawable.play_black2x);
    }

    // 录音停止
    final void stopRecording()
    {
        // With no recorder, only the button images and layout below are reset; the recorder,
        // countdown and task are left untouched.
        if (recorder != null)
        {
            timeHandler.removeCallbacks(recordTimeRunnable);
            recorder.stop();
            unlockControls();
            // Reset so the next countdown or playback timer starts from zero.
            elapsedSeconds = 0;
            recordTask.cancel();
        }

        playButton.setImageResource(R.drawable.play_black2x);
        saveButton.setImageResource(R.drawable.save_black2x);

        recordButton.setVisibility(View.VISIBLE);
        recordProgressBar.setVisibility(View.GONE);
        hideLayout.setVisibility(View.VISIBLE);
        // hideLayout fades in over two seconds; showRecordedButtons then starts a second, shorter
        // fade on the same view.
        ObjectAnimator.ofFloat(hideLayout, "alpha", new float[] {0.0F, 1.0F })
        .setDuration(2000L).start();
        showRecordedButtons();
    }

    private void startRecording()
    {
        try
        {
            // Cleared first so finishRecording acts on this recording; the countdown's first tick
            // is posted one second after start.
            recordStopped = false;
            elapsedSeconds = 0;
            recorder.start();
            timeHandler.postDelayed(recordTimeRunnable, 1000L);
            // Runs only if recorder.start returns normally, so a failed start leaves the play and
            // save buttons as they were.
            lockControls();

        }
        catch (Exception e)
        {

            Log.e("mRecorder", "start:" + e.toString());
        }
    }

    private void playRecording()
    {
        // A new player is built for every playback. prepare is synchronous, so start runs only
        // once the file is ready.
        recordPlayer = new MediaPlayer();

       // The playing UI is applied before the file is opened, and an IOException from
       // setDataSource or prepare is caught with nothing done.
       setPlayingState();

        try
        {
            recordPlayer.setDataSource(recordFilePath);
            recordPlayer.prepare();
            recordPlayer.start();
            elapsedSeconds = 0;
            // elapsedSeconds restarts at 0 and playTimeRunnable is first run one second later.
            timeHandler.postDelayed(playTimeRunnable, 1000L);
        }
        catch (IOException e)
        {

        }
    }

    /**
     * Same taskinfo action as loadTaskInfo, but keyed by resId and answered by
     * MyTestsResponseHandler; onActivityResult calls it after a save elsewhere.
     */
    final void reloadTaskInfo()
    {
        prepareRequest();
        showLoading();
        action = "taskinfo";
        RequestParams params = createParams(action);
        params.put("resid", resId);
        DeviceInfoLogger.reportDeviceInfo(params, new MyTestsResponseHandler(this));
    }

    /**
     * 听力音频
     */
    private void loadListeningMp3()
    {
        // busy blocks the guarded taps in onClick until something clears it. Only the first call
        // shows the loading indicator, because firstListenLoad is switched off right after.
        busy = true;
        prepareRequest();
        // 仅首次加载时显示进度
        if (firstListenLoad)
            showLoading();
        firstListenLoad = false;
        action = "gettasklistenmp3";
        RequestParams params = createParams(action);
        params.put("resid", resId);
        DeviceInfoLogger.reportDeviceInfo(params, new ListenMp3ResponseHandler(this));
    }

    private void saveRecording()
    {
        prepareRequest();
        showLoading();
        action = "saverec";
        // Duration actually recorded. If limitSeconds has dropped from 61 to 41 with maxSeconds
        // 60, sec is 60 - 41 = 19; if limitSeconds is still 61, the value is -1.
        recordSeconds = maxSeconds - limitSeconds;
        File recFile = new File(recordFilePath);
        Log.i("recFile", recordFilePath);
        RequestParams params = createParams(action);
        params.put("resid", resId);
        params.put("answermodenum", answerModeNum);
        try
        {
            // If the file is missing, only a log line is written and the request is still sent,
            // without the audio part.
            params.put("audio", recFile);
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
            Log.i("FileNotFoundException", "can not open");
        }
        params.put("sec", String.valueOf(recordSeconds));
        Log.i("sec", recordSeconds + "秒");
        // Buttons are locked before the request goes out; SaveAnswerResponseHandler receives this
        // activity.
        setSavingState();
        showToast("正在保存....");
        DeviceInfoLogger.reportDeviceInfo(params, new SaveAnswerResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Request 1 comes from MyNotesActivity, WriteOutlineActivity, or the login screen opened
        // from the more menu.
        if (paramInt1 == 1 && paramInt2 == RESULT_OK)
        {
            // Request code 1 is used by the notes screen, the outline writer and the login screen
            // started from the more menu. Only a true "isSaved" extra clears and reloads the
            // record list.
            boolean saved = paramIntent.getBooleanExtra("isSaved", false);
            Log.i("save", saved + "");
            if (saved)
            {
                // addMyRecordItem only appends rows, so the list is emptied before the reload
                // fills it again.
                myRecordList.removeAllViews();
                reloadTaskInfo();
                isSaved = saved;
            }
            // Overwritten on every OK result for request 1; a missing extra turns outline or
            // answerId into null.
            outline = paramIntent.getStringExtra("datigang");
            answerId = paramIntent.getStringExtra("answerId");
        }
        // 登录成功后发送广播
        if (paramInt1 == 2 && paramInt2 == RESULT_OK)
        {
            // Request 2 is the login started by the record button; success is announced with a
            // "loginsuccess" broadcast.
            Intent localIntent = new Intent();
            localIntent.setAction("loginsuccess");
            sendBroadcast(localIntent);
        }
        if (paramInt1 == 100 && paramInt2 == RESULT_OK)
        {
            // Request 100 is the friend invitation screen; on success the label is set back to its
            // default text.
            friendsText.setText("邀请好友");
        }
    }

    @Override
    public void onClick(View v)
    {
        // One Intent is built up front and filled in only by the branches that start another
        // screen.
        Intent i = new Intent();

        switch (v.getId())
        {
            case R.id.title_leftback:
                // Leaving clears the debug flag and the session id, stops every player, and hands
                // the caller the isSaved state under the "isSave" key.
                MyApplication.debugMode = false;
                ((MyApplication)getApplication()).setSessionId("");
                stopAllAudio();
                Intent backIntent = getIntent();
                backIntent.putExtra("isSave", isSaved);
                setResult(RESULT_OK, backIntent);
                finish();
                break;
            case R.id.title_search:
                // moreShown tracks the menu's visibility, so the title icon toggles it and every
                // menu action hides it and resets the flag.
                if (moreShown)
                {
                    moreLayout.setVisibility(View.GONE);
                    moreShown = false;
                }
                else
                {
                    moreLayout.setVisibility(View.VISIBLE);
                    moreShown = true;
                }
                break;
            case R.id.doquestion_more:
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                break;
            case R.id.doquestion_morerecord:
                // Guarded branches open their screen only while no request holds busy. They reset
                // busy to false straight after starting it.
                if (!busy)
                {
                    stopAllAudio();
                    i.setClass(getApplication(), MyNotesActivity.class);
                    i.putExtra("resid", resId);
                    startActivityForResult(i, 1);
                    busy = false;
                }
                break;
            case R.id.doquestion_headlayout:
                if (!busy)
                {
                    stopAllAudio();
                    i.setClass(getApplication(), NewShareRecordActivity.class);
                    i.putExtra("resid", resId);
                    i.putExtra("num", recordNum);
                    startActivityForResult(i, 20);
                    busy = false;
                }
                break;
            case R.id.doquestion_share:
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                // A fresh share_item layout is inflated and added to shareContainer on each tap;
                // the six targets and the exit button all use the same shareClickListener.
                shareContainer.setVisibility(View.VISIBLE);
                RelativeLayout shareLayout1 = (RelativeLayout)View.inflate(this, R.layout.share_item, null);
                LinearLayout yiouShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_yiou);
                LinearLayout wechatShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_wechat);
                LinearLayout wechat_monShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_wechat_mon);
                LinearLayout sinaShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_sina);
                LinearLayout qqShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_qq);
                LinearLayout qzoneShare = (LinearLayout)shareLayout1.findViewById(R.id.share_item_qzone);
                Button shareExitButton = (Button)shareLayout1.findViewById(R.id.share_item_exit);
                yiouShare.setOnClickListener(this.shareClickListener);
                wechatShare.setOnClickListener(this.shareClickListener);
                wechat_monShare.setOnClickListener(this.shareClickListener);
                sinaShare.setOnClickListener(this.shareClickListener);
                qqShare.setOnClickListener(this.shareClickListener);
                qzoneShare.setOnClickListener(this.shareClickListener);
                shareExitButton.setOnClickListener(this.shareClickListener);
                shareContainer.addView(shareLayout1);
                break;
            case R.id.doquestion_collection:
            	// A member id of "0" sends the user to LoginActivity with request code 1. The
            	// break skips the favorite call and leaves the more menu open.
            	if ( getMemberId().equals("0"))
                {
                  i.setClass(this.getApplication(), LoginActivity.class);
                  this.startActivityForResult(i,1);
                  break;
                }
                // isCollected chooses the call: addFavor when not collected, deleteFavor when
                // already collected.
                if (isCollected)
                    deleteFavor();
                else
                    addFavor();
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                break;
            case R.id.doquestion_offlinedown:
            	// Same login check as the favorite branch, but here the menu is closed in both
            	// cases.
            	if ( getMemberId().equals("0"))
                {
                    i.setClass(this.getApplication(), LoginActivity.class);
                    this.startActivityForResult(i, 1);
                }
            	else {
                addToOffline();
            	}
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                break;
            case R.id.doquestion_discussion:
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                i.setClass(getApplication(), ToDiscussionActivity.class);
                i.putExtra("resid", resId);
                startActivity(i);
                break;
            case R.id.doquestion_backhome:
                moreLayout.setVisibility(View.GONE);
                moreShown = false;
                stopAllAudio();
                // With CLEAR_TOP, if TestCenterActivity is already in the back stack, the
                // activities above it are finished instead of stacking a new copy.
                i.setClass(getApplication(), TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case R.id.doquestion_lookoriginal:
                originalLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.doquestion_original_exit:
                originalLayout.setVisibility(View.GONE);
                break;
            case R.id.doquestion_highscore:
                if (!busy)
                {
                    stopAllAudio();
                    i.setClass(getApplication(), RecommendActivity.class);
                    i.putExtra("resid", resId);
                    i.putExtra("recordid", recordId);

                    // The writing flavor asks the recommendation screen for "goodrecords"; every
                    // other flavor asks for "taskrecommendrec".
                    if (MyApplication.appFlavor.equals("xiezuo"))
                        i.putExtra("action", "goodrecords");
                    else
                        i.putExtra("action", "taskrecommendrec");

                    i.putExtra("recordid", recordId);
                    startActivityForResult(i, 20);
                    busy = false;
                }
                break;
            case R.id.doquestion_idea:

                stopAllAudio();
                i.setClass(getApplication(), IdeasActivity.class);
                i.putExtra("ideas", ideas);
                i.putExtra("answers", answers);
                i.putExtra("askideas", askIdeas);
                startActivityForResult(i, 20);

                break;
            case R.id.doquestion_lecture:
                if (!busy)
                {
                    stopAllAudio();
                    i.setClass(getApplication(), LecturesActivity.class);
                    i.putExtra("resid", resId);
                    startActivityForResult(i, 20);
                    busy = false;
                }
                break;
            case R.id.doquestion_reading_open:
                // Swaps the short and long reading text views; readingExpanded remembers which one
                // is showing and picks the arrow image.
                if (readingExpanded)
                {
                    readingOpenButton.setImageResource(R.drawable.answerofrecord_openorclosecontent2x);
                    readingContent.setVisibility(View.VISIBLE);
                    readingContentLong.setVisibility(View.GONE);
                    readingOpenButton.setVisibility(View.VISIBLE);
                    readingExpanded = false;
                }
                else
                {
                    readingOpenButton.setImageResource(R.drawable.down_icon2x);
                    readingContent.setVisibility(View.GONE);
                    readingContentLong.setVisibility(View.VISIBLE);
                    readingOpenButton.setVisibility(View.VISIBLE);
                    readingExpanded = true;
                }
                break;
            case R.id.listening_play:
                if (!busy)
                {
                    // A running listeningPlayer is stopped first. The record button stays disabled
                    // while the listening audio loads; stopAllAudio enables it again when it stops
                    // a playing mp3Player.
                    if (listeningPlayer != null && listeningPlayer.isPlaying())
                    {
                        listeningPlayer.stop();
                        listeningPlayer = null;
                        listeningIcon.setImageResource(R.drawable.playing2x);
                    }
                    recordButton.setEnabled(false);
                    listeningPlayButton.setImageResource(R.drawable.listening_pause);
                    loadListeningMp3();
                }
                break;
            case R.id.doquestion_open:
                // recordOpened selects the op, so the same control closes a public record and
                // opens a private one.
                if (recordOpened)
                {
                    setRecordPublic("close");
                }
                else
                {
                    setRecordPublic("open");
                }
                break;
            case R.id.doquestion_friends:
                i.setClass(getApplication(), InvateFriendsActivity.class);
                i.putExtra("recordid", recordId);
                startActivityForResult(i, 100);
                break;
            case R.id.doquestion_teacher:
                i.setClass(getApplication(), InvateTeacherActivity.class);
                i.putExtra("recordid", recordId);
                startActivity(i);
                break;
            // 答题纲
            case R.id.iv_writing:
                stopAllAudio();
                i.setClass(getApplication(), WriteOutlineActivity.class);
                i.putExtra("resid", resId);
                i.putExtra("content", taskContent);
                i.putExtra("datigang", outline);
                i.putExtra("answerId", answerId);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
                break;
            case R.id.doquestion_record:

                // The member id is parsed as a number here, unlike the string compare in the menu
                // branches, so a non-numeric id throws NumberFormatException.
                if (Integer.parseInt(getMemberId()) == 0) {
                    i = new Intent(this, LoginActivity.class);
                    startActivityForResult(i, 2);
                    return;
                }

                // Every player is stopped before the recorder starts, so no playback keeps running
                // during the recording.
                stopAllAudio();

                // 首次录音时移动布局
                if (firstRecord)
                {

                    // getLeft is the layout's left edge in its parent. Sliding by -left + 15 puts
                    // it 15 px from the parent's left, so a left of 300 gives translationX -285.
                    float f = translateLayout.getLeft();

                    ObjectAnimator.ofFloat(translateLayout, "translationX", 0.0F, -f + 15.0F).setDuration(1000L).start();
                    firstRecord = false;
                }

                // The limit starts one above the maximum, so with maxSeconds 60 limitSeconds
                // begins at 61.
                minSeconds = 0;
                limitSeconds = maxSeconds + 1;
                // 录音时钟
                initProgressBar();
                // A zero-by-zero layout collapses hideLayout while recording; the stop and switch
                // branches give it real size and margins again.
                RelativeLayout.LayoutParams hideLayoutParams = new RelativeLayout.LayoutParams(0,0);
                hideLayout.setLayoutParams(hideLayoutParams);

                recordButton.setVisibility(View.GONE);
                recordProgressBar.setVisibility(View.VISIBLE);

                recordTask = new DoQuestionProgressTask(this);
                // The first run is immediate, then every 1000 ms on the Timer's own background
                // thread, not on the UI thread.
                recordTimer.schedule(recordTask, 0L, 1000L);

                // The recorder starts after the ring is shown and the task is scheduled; the two
                // helper threads start after it.
                startRecording();

                new DoQuestionDelayThread(this).start();

                new DoQuestionTimeoutThread(this).start();

                break;

                // 播放
            case R.id.doquestion_play:

                // Three cases: a playing player is stopped and released, an idle one is started
                // again, and a missing one is created by playRecording.
                if (recordPlayer != null)
                {
                    if (recordPlayer.isPlaying())
                    {
                        recordPlayer.stop();
                        recordPlayer = null;
                        timeHandler.removeCallbacks(playTimeRunnable);
                        elapsedSeconds = 0;
                        playButton.setEnabled(true);
                        recordButton.setEnabled(true);
                        switchButton.setEnabled(true);


                        // Save is offered again only if the current recording has not been
                        // uploaded.
                        if (isSaved){
                            saveButton.setEnabled(false);
                            saveButton.setImageResource(R.drawable.save_gray2x);
                        }
                        else{
                            saveButton.setEnabled(true);
                            saveButton.setImageResource(R.drawable.save_black2x);
                        }
                        playButton.setImageResource(R.drawable.play_black2x);
                        recordButton.setImageResource(R.drawable.record2x);
                        switchButton.setImageResource(R.drawable.qiehuan2x);
                    }
                    else
                    {
                        recordPlayer.start();
                        switchButton.setEnabled(false);
                        switchButton.setImageResource(R.drawable.qiehuan_gray2x);
                    }
                }
                else
                {
                    playRecording();
                    switchButton.setEnabled(false);
                    switchButton.setImageResource(R.drawable.qiehuan_gray2x);
                }
                // The completion listener is set again on each tap, on whatever player exists
                // after the branch above.
                if (recordPlayer != null)
                    recordPlayer.setOnCompletionListener(new DoQuestionCompletionListener(this));
                break;

                // 录音播放
            case R.id.doquestion_record_play:
                // Plays the fresh recording from the invite panel. An idle player that still
                // exists is neither started nor released here; only its completion listener is set
                // again.
                if (recordPlayer != null)
                {
                    if (recordPlayer.isPlaying())
                    {
                        recordPlayer.stop();
                        recordPlayer = null;
                        timeHandler.removeCallbacks(playTimeRunnable);
                        elapsedSeconds = 0;
                        recordPlayButton.setImageResource(R.drawable.play_green_play);
                        inviteSwitchButton.setEnabled(true);
                        inviteSwitchButton.setImageResource(R.drawable.qiehuan2x);
                    }
                }
                else
                {
                    playRecording();
                    recordPlayButton.setImageResource(R.drawable.play_green_stop);
                    // 播放时切换按钮置灰
                    inviteSwitchButton.setEnabled(false);
                    inviteSwitchButton.setImageResource(R.drawable.qiehuan_gray2x);
                }
                if (recordPlayer != null)
                    recordPlayer.setOnCompletionListener(new DoQuestionPlaybackCompletionListener(this));
                break;

            // 保存
            case R.id.doquestion_save:
                // A non-zero answerModeCount means the user picks an answer mode first; the upload
                // then starts from the chooser's OK or exit button.
                if (Integer.parseInt(answerModeCount) != 0)
                {
                    answerStyleLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    answerStyleLayout.setVisibility(View.GONE);
                    saveRecording();
                }
                break;

            // Returns from the invite panel to the result buttons: invite controls slide back and
            // the play, save and switch buttons slide out again.
            case R.id.doquestion_invate_switch:
                recordPlayButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setImageResource(R.drawable.record2x);
                recordButton.setEnabled(true);
                recordProgressBar.setVisibility(View.GONE);
                playButton.setImageResource(R.drawable.play_black2x);
                playButton.setEnabled(true);

                hideInviteButtons();
                hideLayout.setVisibility(View.VISIBLE);
                showRecordedButtons();
                // Width is layoutOffsetX + 3 × iconSpacing and the top margin is layoutHeight / 2
                // - layoutOffsetY / 3. For example, offset 20, spacing 70, height 300 and offsetY
                // 90 give 230 px wide and 120 px down.
                RelativeLayout.LayoutParams hideLayoutParams3 = new RelativeLayout.LayoutParams(
                (int)(layoutOffsetX + iconSpacing * 12.0F / 4.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                int hideLayoutY = (int)(layoutHeight / 2.0F - layoutOffsetY / 3.0F);
                hideLayoutParams3.setMargins(40,hideLayoutY, 0, 0);
                hideLayout.setLayoutParams(hideLayoutParams3);
                hideLayout.setPadding(0, 2, 0, 2);

                switchButton.setVisibility(View.VISIBLE);
                switchButton.setImageResource(R.drawable.qiehuan2x);
                switchButton.setEnabled(true);

                break;

            case R.id.doquestion_switch:
                // Switches to the invite panel, using the same hideLayout size and position as the
                // branch above.
                recordPlayButton.setVisibility(View.VISIBLE);
                recordPlayButton.setEnabled(true);
                recordButton.setVisibility(View.GONE);
                recordProgressBar.setVisibility(View.GONE);
                hideRecordedButtons();
                showInviteButtons();

                RelativeLayout.LayoutParams hideLayoutParams2 = new RelativeLayout.LayoutParams(
                (int)(layoutOffsetX + iconSpacing * 12.0F / 4.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                int hideLayoutY2 = (int)(layoutHeight / 2.0F - layoutOffsetY / 3.0F);
                hideLayoutParams2.setMargins(40,hideLayoutY2, 0, 0);
                hideLayout.setLayoutParams(hideLayoutParams2);
                hideLayout.setPadding(0, 2, 0, 2);


                break;

            case R.id.doquestion_roundProgressBar1:
                // 点击进度条停止录音
                stopRecording();

                recordTask.cancel();

                recordButton.setVisibility(View.VISIBLE);
                recordProgressBar.setVisibility(View.GONE);

                hideLayout.setVisibility(View.VISIBLE);
                // Narrower than the switch branches: 1.9 × iconSpacing instead of 3, because the
                // switch button is hidden here. Offset 20 and spacing 70 give 20 + 133 = 153 px.
                RelativeLayout.LayoutParams hideLayoutParams1 = new RelativeLayout.LayoutParams(
                (int)(layoutOffsetX + iconSpacing * 1.9), RelativeLayout.LayoutParams.WRAP_CONTENT);
                int hideLayoutY1 = (int)(layoutHeight / 2.0F - layoutOffsetY / 3.0F);
                hideLayoutParams1.setMargins(40,hideLayoutY1, 0, 0);
                hideLayout.setLayoutParams(hideLayoutParams1);
                hideLayout.setPadding(0, 2, 0, 2);

                switchButton.setVisibility(View.GONE);

                Map<String, String> values = new HashMap<String, String>();
                values.put("resid", resId);
                // Records a "do_record" analytics event for this task, with the recorded seconds
                // as its value, using the same formula as saveRecording.
                MobclickAgent.onEventValue(this, "do_record", values, maxSeconds - limitSeconds);

                break;
            case R.id.doquestion_answerstyle_exit:
                answerStyleLayout.setVisibility(View.GONE);
                // Closing the chooser also uploads, with whatever answerModeNum holds. That is
                // "-1" from onCreate unless an answer option set it.
                saveRecording();
                break;
            // 回答方式的确定按钮
            case R.id.doquestion_answerstyle_ok:
                answerStyleLayout.setVisibility(View.GONE);
                saveRecording();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Order matters: the window feature comes before setContentView, views are bound before
        // anything touches them, and the recorder is built after loadTaskInfo has only queued its
        // request.
        super.onCreate(bundle);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doquestion);
        // Share setup runs on every create; the OnekeyShare menu is kept in shareMenu.
        ShareSDK.initSDK(getApplication());
        shareMenu = new OnekeyShare();
        shareMenu.disableSSOWhenAuthorize();
        bindViews();
        density = getResources().getDisplayMetrics().density;
        Log.i("d", density + "");
        userId = getMemberId();
        userToken = getUserToken();
        mapId = getIntent().getStringExtra("mapid");
        // The writing flavor hides the recording slide area and swaps labels and backgrounds.
        // Other flavors hide the outline icon instead.
        if (MyApplication.appFlavor.equals("xiezuo"))
        {
            translateLayout.setVisibility(View.INVISIBLE);
            highScoreText.setText("高分文章");
            titleLayout.setBackgroundResource(R.drawable.dibudaohang);
            shareLayout.setBackgroundResource(R.drawable.share_bg2x_writing);
            collectionLayout.setBackgroundResource(R.drawable.collection_offlinedown_bg2x_writing);
            offlineDownLayout.setBackgroundResource(R.drawable.collection_offlinedown_bg2x_writing);
            discussionLayout.setBackgroundResource(R.drawable.collection_offlinedown_bg2x_writing);
            backHomeLayout.setBackgroundResource(R.drawable.collection_offlinedown_bg2x_writing);
        }
        else
        {
            writingIcon.setVisibility(View.GONE);
            titleLayout.setBackgroundResource(R.drawable.bottom_bg);
        }
        isSaved = false;
        // "-1" is the answer mode sent when no mode is chosen before saving.
        answerModeNum = "-1";
        loadTaskInfo();
        // One fixed file name under getRecordDir, so each new recording replaces the last.
        recordFilePath = getRecordDir() + "/Recording.mp3";
        recorder = new MP3Recorder(recordFilePath, 8000);
        recorder.setCallback(new DoQuestionToastHandler(this));
        recorderHandler = new DoQuestionProgressHandler(this);
        recordTimer = new Timer();
        shareHandler = new DoQuestionFinishHandler(this);
        statusHandler = new DoQuestionCountdownHandler(this);
        uploadHandler = new DoQuestionControlHandler(this);
        // Every tappable control in the activity layout points at this same onClick.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        lookOriginalText.setOnClickListener(this);
        highScoreText.setOnClickListener(this);
        ideaText.setOnClickListener(this);
        lectureText.setOnClickListener(this);
        listeningPlayButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordProgressBar.setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        inviteSwitchButton.setOnClickListener(this);
        answerStyleExitButton.setOnClickListener(this);
        answerStyleOkButton.setOnClickListener(this);
        openText.setOnClickListener(this);
        friendsText.setOnClickListener(this);
        teacherText.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        offlineDownLayout.setOnClickListener(this);
        discussionLayout.setOnClickListener(this);
        backHomeLayout.setOnClickListener(this);
        moreRecordLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        recordPlayButton.setOnClickListener(this);
        originalExitButton.setOnClickListener(this);
        toastExitButton.setOnClickListener(this);
        writingIcon.setOnClickListener(this);
        readingOpenButton.setOnClickListener(this);
        // The listening seek bar has its own listener object rather than a branch in onClick.
        listeningSeekBar.setOnSeekBarChangeListener(new DoQuestionSeekBarListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // mp3Player is released here, before releaseResources, so stopAllAudio then sees it as
        // null and skips it.
        super.onDestroy();
        if (mp3Player != null)
        {
            mp3Player.release();
            mp3Player = null;
        }
        releaseResources();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back stops all audio and finishes without setResult, unlike the title back button, which
        // returns isSaved. For every other key it returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            stopAllAudio();
            finish();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onResume()
    {
        // Layout listeners are added on each resume, and each is built with this activity, so a
        // resumed screen carries one more of each.
        super.onResume();
        recordProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(
            new DoQuestionPlayerLayoutListener(this));
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new DoQuestionHeightLayoutListener(this));
        playButton.getViewTreeObserver().addOnGlobalLayoutListener(
            new DoQuestionWidthLayoutListener(this));
    }

    // 停止所有播放和录音
    final void stopAllAudio()
    {
        // Each player is stopped only if it is playing at that moment; a paused or idle player
        // keeps its reference.
        if ((mp3Player != null) && (mp3Player.isPlaying()))
        {
            listeningTimer.cancel();
            mp3Player.stop();
            mp3Player = null;
            listeningSeekBar.setProgress(0);
            listeningTimeText.setText("00:00");
            listeningPlayButton.setImageResource(R.drawable.listening_play2x);
            recordButton.setEnabled(true);
        }
        if ((audioPlayer != null) && (audioPlayer.isPlaying()))
        {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if ((recordPlayer != null) && (recordPlayer.isPlaying()))
        {
            recordPlayer.stop();
            recordPlayer = null;
        }
        if ((listeningPlayer != null) && (listeningPlayer.isPlaying()))
        {
            listeningPlayer.stop();
            listeningPlayer = null;
        }
        // The recorder branch repeats stopRecording's cleanup without touching the buttons' images
        // or layout.
        if (recorder.isRecording())
            if ((recorder != null))
            {
                timeHandler.removeCallbacks(recordTimeRunnable);
                recorder.stop();
                unlockControls();
                elapsedSeconds = 0;
                recordTask.cancel();
            }
    }

    /**
     * favorContentId is set only here; deleteFavor sends resId directly.
     */
    private void addFavor()
    {
        prepareRequest();
        showLoading();
        action = "addfavor";
        favorType = "task";
        favorContentId = resId;
        RequestParams params = createParams(action);
        params.put("rtype", favorType);
        params.put("contentid", favorContentId);
        DeviceInfoLogger.reportDeviceInfo(params, new AddFavorResponseHandler(this));
    }

    private void deleteFavor()
    {
        prepareRequest();
        showLoading();
        action = "deletefavor";
        favorType = "task";
        RequestParams params = createParams(action);
        params.put("rtype", favorType);
        params.put("contentid", resId);
        DeviceInfoLogger.reportDeviceInfo(params, new DeleteFavorResponseHandler(this));
    }

    // 录音结束后展开播放、保存和切换按钮
    private void showRecordedButtons()
    {
        // The fade runs alongside the three slides, all over 1.5 seconds.
        ObjectAnimator.ofFloat(hideLayout, "alpha", new float[] { 0.0F, 1.0F })
            .setDuration(1500L).start();

        float offsetX = layoutOffsetX;
        // End offsets in units of iconSpacing are: play offsetX + 3/14, save offsetX + 13/10,
        // switch offsetX + 12/5. For example, spacing 70 and offsetX 0 give 15, 91 and 168 px.
        // hideRecordedButtons starts from these same values, so change both together.
        ObjectAnimator.ofFloat(playButton, "translationX", new float[] { 0.0F, iconSpacing * 3.0F / 14.0F + offsetX })
            .setDuration(1500L).start();
        ObjectAnimator.ofFloat(saveButton, "translationX", new float[] { 0.0F, iconSpacing * 13.0F / 10.0F + offsetX })
            .setDuration(1500L).start();
        ObjectAnimator.ofFloat(switchButton, "translationX", new float[] { 0.0F, offsetX + iconSpacing * 12.0F / 5.0F })
            .setDuration(1500L).start();

        // Which pair of delayed threads starts depends on whether the current recording is already
        // saved.
        if (!isSaved)
        {
            new FirstDelayedMessageThread(this).start();
            new SecondDelayedMessageThread(this).start();
        }
        if (isSaved)
        {
            new ThirdDelayedMessageThread(this).start();
            new DelayedSignalThread(this).start();
        }
    }

    /**
     * Runs the slides of showRecordedButtons in reverse, from the same end offsets back to 0, in
     * one second.
     */
    final void hideRecordedButtons()
    {
        float offsetX = layoutOffsetX;

        ObjectAnimator.ofFloat(playButton, "translationX", new float[] { iconSpacing * 3.0F / 14.0F + offsetX, 0.0F })
            .setDuration(1000L).start();
        ObjectAnimator.ofFloat(saveButton, "translationX", new float[] { iconSpacing * 13.0F / 10.0F + offsetX, 0.0F })
            .setDuration(1000L).start();
        ObjectAnimator.ofFloat(switchButton, "translationX", new float[] { offsetX + iconSpacing * 12.0F / 5.0F, 0.0F })
            .setDuration(1000L).start();
    }

    // 展开公开和邀请按钮
    final void showInviteButtons()
    {
        // Slides start at 1 rather than 0. Durations step down from 2.5 s to 1 s across the four
        // controls, so they arrive one after another.
        ObjectAnimator.ofFloat(hideLayout, "alpha", new float[] { 0.0F, 1.0F })
            .setDuration(2000L).start();
        float offsetX = layoutOffsetX;
        // With spacing 70 and offset 0 the end positions are open -10, friends 50.4, teacher 110.8
        // and switch 168 px.
        ObjectAnimator.ofFloat(openText, "translationX", new float[] { 1.0F, offsetX - iconSpacing * 1.0F / 7.0F })
            .setDuration(2500L).start();
        ObjectAnimator.ofFloat(friendsText, "translationX", new float[] { 1.0F, iconSpacing * 18.0F / 25.0F + offsetX })
            .setDuration(2000L).start();
        ObjectAnimator.ofFloat(teacherText, "translationX", new float[] { 1.0F, iconSpacing * 19.0F / 12.0F + offsetX })
            .setDuration(1500L).start();
        ObjectAnimator.ofFloat(inviteSwitchButton, "translationX", new float[] { 1.0F, offsetX + iconSpacing * 12.0F / 5.0F })
            .setDuration(1000L).start();
        new DelayedStatusThread(this).start();
        new LongDelayedSignalThread(this).start();
    }

    /**
     * Reverses showInviteButtons from the same end offsets; every slide takes one second here.
     */
    private void hideInviteButtons()
    {
        float offsetX = layoutOffsetX;
        ObjectAnimator.ofFloat(openText, "translationX", new float[] { offsetX - iconSpacing * 1.0F / 7.0F, 0.0F })
            .setDuration(1000L).start();
        ObjectAnimator.ofFloat(friendsText, "translationX", new float[] { iconSpacing * 18.0F / 25.0F + offsetX, 0.0F })
            .setDuration(1000L).start();
        ObjectAnimator.ofFloat(teacherText, "translationX", new float[] { iconSpacing * 19.0F / 12.0F + offsetX, 0.0F })
            .setDuration(1000L).start();
        ObjectAnimator.ofFloat(inviteSwitchButton, "translationX", new float[] { offsetX + iconSpacing * 12.0F / 5.0F, 0.0F })
            .setDuration(1000L).start();
    }

    /**
     * Inflates one row per record JSON and appends it to myRecordList. A missing key throws
     * JSONException to the caller, and a non-numeric score or isrecommendrec throws
     * NumberFormatException.
     */
    void addMyRecordItem(RelativeLayout.LayoutParams rlp, JSONObject record) throws JSONException
    {
        RelativeLayout myRecordLayout1 = (RelativeLayout)View.inflate(getApplication(),
            R.layout.mytest_item, null);
        TextView addTime = (TextView)myRecordLayout1.findViewById(R.id.mytest_title);
        addTime.setText(record.getString("addtime"));

        TextView commentNumber = (TextView)myRecordLayout1.findViewById(R.id.mytest_commen);
        commentNumber.setText(record.getString("commentnum"));

        ImageView viewNumberPic = (ImageView)myRecordLayout1.findViewById(R.id.mytest_image2);

        TextView viewNumber = (TextView)myRecordLayout1.findViewById(R.id.mytest_view);
        viewNumber.setText(record.getString("views"));

        TextView likeNumber = (TextView)myRecordLayout1.findViewById(R.id.mytest_like);
        likeNumber.setText(record.getString("likenum"));

        RatingBar starNumber = (RatingBar)myRecordLayout1.findViewById(R.id.mytest_star);
        starNumber.setRating(Float.parseFloat(record.getString("score")));

        TextView isHighScore = (TextView)myRecordLayout1.findViewById(R.id.mytest_ishighscore);
        // 是否推荐
        int isRecommend = Integer.parseInt(record.getString("isrecommendrec"));

        // The high-score badge is hidden only when isrecommendrec is exactly 0.
        if (isRecommend == 0)
            isHighScore.setVisibility(View.GONE);

        TextView myTestWriteContent = (TextView)myRecordLayout1.findViewById(R.id.mytest_write);
        ImageView myTestPlay = (ImageView)myRecordLayout1.findViewById(R.id.mytest_play);
        // This heading lives in the activity layout, not the row, so every row sets it again to
        // the same text.
        TextView myRecordText = (TextView)findViewById(R.id.doquestion_myrecord_text);

        // The writing flavor shows the answer text and a disabled writing icon. Other flavors show
        // an enabled play icon and hide the text.
        if (MyApplication.appFlavor.equals("xiezuo")){
            myTestWriteContent.setVisibility(View.VISIBLE);
            myTestPlay.setImageResource(R.drawable.writing_icon);
            myTestPlay.setEnabled(false);
            myRecordText.setText("我的答题");
            myTestWriteContent.setText(record.getString("content_type"));
            viewNumberPic.setImageResource(R.drawable.eyes);
        } else {
            myTestPlay.setImageResource(R.drawable.playing2x);
            myTestPlay.setEnabled(true);
            myRecordText.setText("我的录音");
            myTestWriteContent.setVisibility(View.GONE);
        }

        // Both the play icon and the row carry the record JSON as their tag, and every row shares
        // the same two listener objects.
        myTestPlay.setTag(record);
        myTestPlay.setOnClickListener(this.recordPlayClickListener);
        myRecordLayout1.setTag(record);
        myRecordLayout1.setOnClickListener(this.recordItemClickListener);
        myRecordList.addView(myRecordLayout1, rlp);
    }


    // 题目信息（TaskInfoResponseHandler填写）
    String pageType;
    /**
     * Filled in by response handlers; this class only declares them.
     */
    String answerTitle;
    String answerType;
    String taskTypeName;
    // 最新分享的头像
    List itemList = new ArrayList();
    // 听力mp3地址、我的录音mp3地址
    String taskTitle;
    String numText;
    boolean isLoading;
    int startSeconds;

    // 录音时间到
    final void finishRecording()
    {
        // Returns at once if the recording has already been stopped, so the stop sequence runs
        // once.
        if (recordStopped)
            return;
        markRecordStopped();
        stopRecording();
    }

    // 录音出错，恢复录音按钮
    final void onRecordCancelled()
    {
        // recordTask is null-checked here because this can run before any task is scheduled. The
        // record button comes back in place of the ring.
        timeHandler.removeCallbacks(recordTimeRunnable);
        if (recordTask != null)
            recordTask.cancel();
        unlockControls();
        recordButton.setVisibility(View.VISIBLE);
        recordProgressBar.setVisibility(View.GONE);
    }

    // 操作提示
    final void showTip(String tip)
    {
        // The pop button appears with the toast; onRecordTimeout hides it again.
        showToast(tip);
        popButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets absolute translations, replacing any offset earlier animations left on the view.
     */
    final void setViewOffset(View view, int x, int y)
    {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    // 隐藏操作提示
    final void onRecordTimeout()
    {
        popButton.setVisibility(View.GONE);
    }

    // 开始离线下载时显示进度
    final void resetProgress()
    {
        showLoading();
    }

    // 我的录音列表的播放图标复原
    final void resetPlayback()
    {
        // Sets the list's play icon back to its idle image; does nothing before listeningIcon is
        // assigned.
        if (listeningIcon != null)
            listeningIcon.setImageResource(R.drawable.playing2x);
    }

    // 停止播放刚录的录音
    final void clearPlayState()
    {
        // Acts only while the fresh recording is playing. It resets both play icons, the bottom
        // one and the invite panel one.
        if (recordPlayer != null && recordPlayer.isPlaying())
        {
            recordPlayer.stop();
            recordPlayer = null;
            timeHandler.removeCallbacks(playTimeRunnable);
            elapsedSeconds = 0;
            playButton.setImageResource(R.drawable.play_black2x);
            recordPlayButton.setImageResource(R.drawable.play_green_play);
        }
    }

    final void releaseResources()
    {
        // Stops audio, the countdown timer thread and every queued runnable or message on
        // timeHandler. recordTimer cannot schedule again after this.
        stopAllAudio();
        if (recordTimer != null)
            recordTimer.cancel();
        timeHandler.removeCallbacksAndMessages(null);
    }

    // 离线听力文件的目录：相对外部存储（下载用）和完整路径（保存到数据库）
    final String getDownloadDir()
    {
        // Path relative to external storage, ending in a slash so a file name can be appended
        // directly.
        return "zenlenor/offline/";
    }

    final String getStoragePath()
    {
        // Full path for the same folder: the external storage root, a slash, then getDownloadDir.
        return android.os.Environment.getExternalStorageDirectory() + "/" + getDownloadDir();
    }
}
