/*
 * Hosts a web page for one topic, with a bottom bar where the user can report the topic, share it,
 * or write a comment with optional voice and up to two images. onCreate builds the page URL from
 * the intent, loads it into the WebView and routes every button through onClick. onClick moves the
 * comment panels between states using the shared flags hasRecording, recordPaused,
 * pendingRecordMode and pendingPlayMode. Recording and both playback paths share one file path,
 * one Timer slot and the mainHandler tickers, so each start must be paired with its stop. Send
 * copies the chosen files and posts everything to the server in uploadComment.
 */
package com.zenlenor;

import android.content.Context;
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
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kubility.demo.MP3Recorder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundProgressBar1;
import com.zenlenor.tools.ServerUrls;
import com.zenlenor.tools.TextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DetailsEssenceActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    private TextView titleText,recNoText,recOkText,exitText,sendText,recordModifyText,recordDeleteText;
    private RelativeLayout zankLayout;
    RelativeLayout shareLayout, willCommentLayout,recordingLayout, photoPicBeforeLayout,photoPicLayout,reportLayout;
    private RelativeLayout shareButton,uploadLayout, uploadExitLayout,uploadLocationLayout, uploadPhotoLayout;
    private LinearLayout recLayout, picLayout,recConfirmLayout;
    LinearLayout recordedLayout;
    private ImageView picImage,recImage,commentIcon,leftBackIcon, searchIcon,firstPicImage,secondPicImage,firstPicClean,secondPicClean;
    ImageView recordIcon,recordOkIcon,recordPlayIcon, switchToRecordIcon, switchToPlayIcon;
    private ImageView recordPlayImage;
    private LinearLayout recordPlayLayout;
    EditText commentEdit;
    /**
     * Refilled on every uploadComment call, so they always hold the current login's values, not
     * those from activity creation.
     */
    private String memberId, sessionId, randKey, hashKey, actionName;
    /**
     * Member id captured in onCreate; the back button compares it with the current id to tell
     * whether the login changed while this screen was open.
     */
    private String originalUserId;
    private String commentContent;
    RoundProgressBar1 roundProgressBar;
    /**
     * recordPath is the single file that the recorder writes and both players read; durationText
     * is the formatted length shown in the saved-clip panel and restored when its playback stops.
     */
    private String recordPath, durationText;
    private Button reportNoButton, reportOkButton;
    private MP3Recorder mp3Recorder;
    private File tempImageFile;
    /**
     * Non-null only after the user accepts a take with the confirm text; Send uses it to decide
     * whether an empty comment may still be posted.
     */
    File audioFile;
    /**
     * Snapshot of picFiles built by the Send case just before uploadComment, which reads it
     * without a null check.
     */
    private File[] imageFiles;
    /**
     * showUrl is the loaded address with the token parameters; shareUrl keeps the address from the
     * intent without them.
     */
    String showUrl, shareTitle, shareUrl, shareImageUrl, shareContent;
    TextView recordTimeText;
    /**
     * recordPaused is true while a take is paused; pendingPlayMode and pendingRecordMode remember
     * which switch icon was last chosen so the exit case can rebuild the right controls.
     */
    private boolean recordPaused, pendingPlayMode, pendingRecordMode;
    /**
     * True once a take is accepted and until it is modified, deleted or rejected; it picks which
     * comment panel the voice button opens.
     */
    boolean hasRecording;
    boolean recordStopped = false;
    /**
     * recordPlayer previews a take inside the recording panel, while mediaPlayer plays the
     * accepted clip in the saved-clip panel; each is null whenever it is not playing.
     */
    private MediaPlayer recordPlayer,mediaPlayer;;
    /**
     * recordedDuration is reset to 0 for each new take and becomes the progress maximum for
     * preview; remainingSeconds starts at 120 when recording begins; playRemaining is copied from
     * recordedDuration when playback starts.
     */
    int recordedDuration, elapsedSeconds, playRemaining,remainingSeconds;
    private String topicId;
    /**
     * Only one Timer and task live at a time; every start method replaces them and every stop
     * method cancels them, so a start without its stop leaves the old timer running.
     */
    private Timer timer;
    private TimerTask timerTask;
    private boolean playPaused;
    private Uri imageUri;
    /**
     * Rebuilt from picUrls by updatePicViews; holds File objects in the same order as picUrls.
     */
    List picFiles = new ArrayList();
    /**
     * Paths of the chosen images in order; the first goes to firstPicImage and the second to
     * secondPicImage, and the add-image tile only opens while fewer than two are held.
     */
    List picUrls = new ArrayList();
    private AnimationDrawable playAnimation;
    /**
     * Created during field initialisation, when the activity is built on the main thread, so the
     * tickers posted to it run on the UI thread.
     */
    Handler mainHandler = new Handler();
    /**
     * One listener instance serves every share item and the share exit button.
     */
    private View.OnClickListener shareClickListener = new EssenceShareClickListener(this);

    /**
     * Looks up every view used by onClick, so it must run after setContentView and before any
     * listener is attached.
     */
    private void bindViews() {
        recordedLayout = (LinearLayout) findViewById(R.id.detailsessence_comment_recorded);
        recordPlayLayout = (LinearLayout) findViewById(R.id.ll_record_play);
        recordPlayImage = (ImageView) findViewById(R.id.iv_record_play);
        recordTimeText = (TextView) findViewById(R.id.tv_record_time);
        recordModifyText = (TextView) findViewById(R.id.detailsessence_record_modify);
        recordDeleteText = (TextView) findViewById(R.id.detailsessence_record_delete);
        photoPicBeforeLayout = (RelativeLayout) findViewById(R.id.detailsessence_photo_picbefore);
        photoPicLayout = (RelativeLayout) findViewById(R.id.detailsessence_photo_pic);
        firstPicImage = (ImageView)findViewById(R.id.frist_pic_image);
        firstPicClean = (ImageView)findViewById(R.id.frist_pic_clean);
        secondPicImage = (ImageView)findViewById(R.id.second_pic_image);
		recImage = (ImageView)findViewById(R.id.iv_rec);
		picImage = (ImageView)findViewById(R.id.iv_pic);
        secondPicClean = (ImageView)findViewById(R.id.second_pic_clean);
        leftBackIcon = (ImageView) findViewById(R.id.title_leftback);
        searchIcon = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title);
        titleText.setText("内容");
        searchIcon.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.detailsessence_web);
		// Shows the loading indicator as soon as the WebView is found, before any URL is loaded.
		showLoading();

		// topicId is sent with both reports and comments, so the starting intent must carry the
		// "topicid" extra.
		topicId = getIntent().getStringExtra("topicid");

        shareButton = (RelativeLayout) findViewById(R.id.detailsessence_share);
        shareLayout = (RelativeLayout) findViewById(R.id.detailsessence_sharelayout);
        zankLayout = (RelativeLayout) findViewById(R.id.detailsessence_zank);
        commentIcon = (ImageView) findViewById(R.id.detailsessence_commend);
        willCommentLayout = (RelativeLayout) findViewById(R.id.detailsessence_willcomment);
        exitText = (TextView) findViewById(R.id.detailsessence_exit);
        sendText = (TextView) findViewById(R.id.detailsessence_send);
        recLayout = (LinearLayout) findViewById(R.id.detailsessence_layout_rec);
        recordingLayout = (RelativeLayout) findViewById(R.id.detailsessence_comment_recording);
        recNoText = (TextView) findViewById(R.id.detailsessence_rec_no);
        recOkText = (TextView) findViewById(R.id.detailsessence_rec_ok);
        recordIcon = (ImageView) findViewById(R.id.detailsessence_comment_record);
        roundProgressBar = (RoundProgressBar1) findViewById(R.id.detailsessence_roundProgressBar1);
        recordPlayIcon = (ImageView) findViewById(R.id.detailsessence_comment_record_play);
        recordOkIcon = (ImageView) findViewById(R.id.detailsessence_comment_record_ok);
        switchToRecordIcon = (ImageView) findViewById(R.id.detailsessence_comment_switch1);
        switchToPlayIcon = (ImageView) findViewById(R.id.detailsessence_comment_switch2);
        picLayout = (LinearLayout) findViewById(R.id.detailsessence_layout_pic);
        uploadLayout = (RelativeLayout) findViewById(R.id.detailsessence_upload);
        uploadExitLayout = (RelativeLayout) findViewById(R.id.detailsessence_upload_exit);
        uploadLocationLayout = (RelativeLayout) findViewById(R.id.detailsessence_upload_location);
        uploadPhotoLayout = (RelativeLayout) findViewById(R.id.detailsessence_upload_photo);
        reportLayout = (RelativeLayout) findViewById(R.id.detailsessence_report);
        reportNoButton = (Button) findViewById(R.id.detailsessence_report_no);
        reportOkButton = (Button) findViewById(R.id.detailsessence_report_ok);
        recConfirmLayout = (LinearLayout) findViewById(R.id.detailsessence_rec_queren);


        commentEdit = (EditText) findViewById(R.id.detailsessence_comment_text);
        // Starts single-line and scrolling sideways; showCommentKeyboard later switches it to
        // multi-line input.
        commentEdit.setHorizontallyScrolling(true);
        commentEdit.setHint("我也说一句");
        commentEdit.setOnClickListener(new EssenceCommentEditClickListener(this));
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detailsessence);
        bindViews();
        
        // A member id that differs from this one when the back button is pressed triggers the
        // login broadcasts.
        originalUserId = getMemberId();
        String url = getIntent().getStringExtra("url");
        Log.i("url", url);
        shareContent = getIntent().getStringExtra("content");
        shareImageUrl = getIntent().getStringExtra("imageUrl");
        // The starting intent must carry "url"; the fixed parameters are joined with "&" if the
        // address already has a query and with "?" otherwise, so "page?id=3" becomes
        // "page?id=3&fromyeeaoobox=1&fromhash=" plus the token.
        if (url.contains("?")) {
            showUrl = url + "&fromyeeaoobox=1&fromhash=" + getUserToken();
        } else {
            showUrl = url + "?fromyeeaoobox=1&fromhash=" + getUserToken();
        }
        // 不记录带会话参数的地址
        Log.i("showurl",url);
        shareUrl = url;
        // Only showUrl, with the token, is loaded; shareUrl stays without it.
        webView.loadUrl(showUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded in this WebView can call the EssenceJsInterface methods through a
        // JavaScript object named "android".
        webView.addJavascriptInterface(new EssenceJsInterface(this), "android");
        webView.setWebViewClient(new EssenceWebViewClient(this));
        webView.setWebChromeClient(new EssenceWebChromeClient(this));
        
        leftBackIcon.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        exitText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        recLayout.setOnClickListener(this);
        recNoText.setOnClickListener(this);
        recOkText.setOnClickListener(this);
        picLayout.setOnClickListener(this);
        uploadExitLayout.setOnClickListener(this);
        uploadLocationLayout.setOnClickListener(this);
        uploadPhotoLayout.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        recordPlayIcon.setOnClickListener(this);
        recordOkIcon.setOnClickListener(this);
        switchToRecordIcon.setOnClickListener(this);
        switchToPlayIcon.setOnClickListener(this);
        zankLayout.setOnClickListener(this);
        roundProgressBar.setOnClickListener(this);
        reportNoButton.setOnClickListener(this);
        reportOkButton.setOnClickListener(this);
        recordPlayLayout.setOnClickListener(this);
        recordModifyText.setOnClickListener(this);
        recordDeleteText.setOnClickListener(this);
        firstPicClean.setOnClickListener(this);
        secondPicImage.setOnClickListener(this);
        firstPicClean.setOnClickListener(this);
        secondPicClean.setOnClickListener(this);
    
        // The file name is appended directly to getRecordDir with no separator added, and every
        // take reuses this same path.
        recordPath = getRecordDir() + "Recording.mp3";
        // The recorder gets its handler immediately so it can report back to this activity during
        // recording.
        mp3Recorder = new MP3Recorder(recordPath, 8000);
        mp3Recorder.setHandler(new EssenceMp3RecorderHandler(this));
    }

    @Override
    protected void onDestroy() {
        // Removes pending tickers and cancels the timer first so no callback touches views or
        // players after they are released.
        mainHandler.removeCallbacks(recordTicker);
        mainHandler.removeCallbacks(playTicker);
        if (timer != null) {
            timer.cancel();
        }
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The WebView is destroyed before super.onDestroy so its page and JavaScript bridge stop
        // while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Marks the take as finished, disables the record button so a new take cannot start, and stops
     * the per-second recording ticker.
     */
    final void onRecordStopped(){
        recordStopped = true;
        recordIcon.setEnabled(false);
        mainHandler.removeCallbacks(recordTicker);
    }

   Handler showCommentHandler = new EssenceShowCommentHandler(this);

    /**
     * Makes the comment box focusable, turns it multi-line and toggles the soft keyboard open;
     * called when a logged-in user taps the comment icon.
     */
    final void showCommentKeyboard() {
         commentEdit.setFocusable(true);
         commentEdit.setFocusableInTouchMode(true);
         commentEdit.requestFocus();
         commentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
         commentEdit.setSingleLine(false);
         InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
         inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void hideKeyboard() {
        // peekDecorView returns null before the window has a decor view, in which case there is no
        // keyboard to hide.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * Posted one second after recording starts and removed by every path that ends or stops a
     * take.
     */
    private Runnable recordTicker = new EssenceRecordTickRunnable(this);
// 录音时
   Handler recordHandler = new EssenceRecordHandler(this);
    Handler playHandler = new EssencePlayHandler(this);

    Handler playCountHandler = new EssencePlayCountHandler(this);
    /**
     * Recording state: only the stop button stays usable, and both confirm texts are greyed out
     * and disabled so a take cannot be accepted or rejected mid-recording.
     */
    private void showRecordingUi() {
        recordIcon.setEnabled(false);
        recordIcon.setVisibility(View.GONE);
        recordOkIcon.setVisibility(View.VISIBLE);
        recordOkIcon.setEnabled(true);
        recordOkIcon.setImageResource(R.drawable.comment_stop_black2x);
        recordOkIcon.setOnClickListener(this);
        recordPlayIcon.setEnabled(false);
        recordPlayIcon.setVisibility(View.GONE);
        switchToRecordIcon.setVisibility(View.GONE);
        switchToPlayIcon.setVisibility(View.GONE);
        recNoText.setEnabled(false);
        // The disabled colour uses the same RGB as the enabled "#4c5466" with an added alpha byte,
        // which makes it look faded.
        recNoText.setTextColor(Color.parseColor("#7f4c5466"));
        recOkText.setEnabled(false);
        recOkText.setTextColor(Color.parseColor("#7f4c5466"));
        recConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * Preview state: everything is greyed out and disabled, including the switch icon, so the only
     * way out is the progress ring or the stop button.
     */
    private void showPlayingUi() {
        recordIcon.setEnabled(false);
        recordIcon.setVisibility(View.GONE);
        recordPlayIcon.setEnabled(false);
        recordPlayIcon.setImageResource(R.drawable.comment_play_gray2x);
        recordOkIcon.setVisibility(View.GONE);
        recordOkIcon.setEnabled(false);
        recordOkIcon.setImageResource(R.drawable.comment_stop_black2x);
        recordOkIcon.setOnClickListener(this);
        switchToRecordIcon.setVisibility(View.GONE);
        switchToPlayIcon.setVisibility(View.VISIBLE);
        switchToPlayIcon.setImageResource(R.drawable.comment_switch_gray2x);
        switchToPlayIcon.setEnabled(false);
        recNoText.setEnabled(false);
        recNoText.setTextColor(Color.parseColor("#7f4c5466"));
        recOkText.setEnabled(false);
        recOkText.setTextColor(Color.parseColor("#7f4c5466"));
        recConfirmLayout.setVisibility(View.GONE);

    }

    /**
     * Shown after preview playback stops: the play and switch-to-record icons come back, both
     * confirm texts are enabled, and the playback ticker and counter are reset.
     */
    private void showRecordedUi() {
        roundProgressBar.setVisibility(View.GONE);
        recordIcon.setEnabled(false);
        recordIcon.setVisibility(View.GONE);
        recordPlayIcon.setVisibility(View.VISIBLE);
        recordPlayIcon.setEnabled(true);
        recordPlayIcon.setImageResource(R.drawable.comment_rec_play2x);
        recordPlayIcon.setOnClickListener(this);
        recordOkIcon.setEnabled(false);
        recordOkIcon.setVisibility(View.GONE);
        switchToRecordIcon.setVisibility(View.VISIBLE);
        switchToRecordIcon.setEnabled(true);
        switchToPlayIcon.setVisibility(View.GONE);
        switchToPlayIcon.setImageResource(R.drawable.comment_switch2x);
        recNoText.setEnabled(true);
        recNoText.setTextColor(Color.parseColor("#4c5466"));
        recOkText.setEnabled(true);
        recOkText.setTextColor(Color.parseColor("#4c5466"));
        mainHandler.removeCallbacks(playTicker);
        elapsedSeconds = 0;
        recConfirmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 录音停止后的界面
     */
    private void showRecordReadyUi() {
        // Shown after a take stops; the same end state as showRecordedUi but it cancels the
        // recording ticker instead of the playback ticker.
        roundProgressBar.setVisibility(View.GONE);
        roundProgressBar.setEnabled(false);
        recordPlayIcon.setEnabled(true);
        recordPlayIcon.setVisibility(View.VISIBLE);
        recordPlayIcon.setOnClickListener(this);
        recordOkIcon.setEnabled(false);
        recordOkIcon.setVisibility(View.GONE);
        recordIcon.setEnabled(false);
        recordIcon.setVisibility(View.GONE);
        switchToRecordIcon.setEnabled(true);
        switchToRecordIcon.setVisibility(View.VISIBLE);
        recNoText.setEnabled(true);
        recNoText.setTextColor(Color.parseColor("#4c5466"));
        recOkText.setEnabled(true);
        recOkText.setTextColor(Color.parseColor("#4c5466"));
        mainHandler.removeCallbacks(recordTicker);
        elapsedSeconds = 0;
        recConfirmLayout.setVisibility(View.VISIBLE);

    }

    /**
     * The view background must be an AnimationDrawable at call time or the cast fails; after
     * stopping, the background is swapped for the static image, so the next start needs the
     * animation list set again, which the ll_record_play case does first.
     */
    public void toggleRecordPlayAnimation() {
        playAnimation = (AnimationDrawable) recordPlayImage.getBackground();
        if (playAnimation.isRunning()) {
            playAnimation.stop();
            recordPlayImage.setBackgroundResource(R.drawable.yiluyin);
        } else {
            // Stopping first makes start restart the animation from its first frame.
            playAnimation.stop();
            playAnimation.start();
        }
    }

    /**
     * Does nothing if the recorder was never created; it also assumes startRecording has already
     * set timer and timerTask.
     */
    final void stopRecording() {
        if (mp3Recorder != null) {
            mainHandler.removeCallbacks(recordTicker);
           elapsedSeconds = 0;
            mp3Recorder.stop();
            showRecordReadyUi();
            // The timer is cancelled after the UI switch, so the ready UI is in place before the
            // countdown task stops.
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Resets recordStopped for the new take; if start throws, the exception is only logged and the
     * UI stays in its idle state because showRecordingUi comes after start.
     */
    private void startRecording() {
        try {
            recordStopped = false;
            mp3Recorder.start();
            // The ticker first fires after one second, while the timer task below first runs at
            // once and then once per second.
            mainHandler.postDelayed(recordTicker, 1000);
            showRecordingUi();
            Log.i("record_time...",remainingSeconds + "");
            timer = new Timer();
            timerTask = new EssenceRecordTimerTask(this);
            // A fresh Timer is needed for every take because a cancelled java.util.Timer cannot
            // accept new tasks.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e) {
            Log.e("mRecorder", "start:" + e.toString());
        }
    }

    /**
     * 播放录音
     */
    private void startRecordPlayback() {
        // Switches to the preview UI before preparing, so the controls are already locked while
        // the file loads.
        recordPlayer = new MediaPlayer();
        showPlayingUi();
        try {
            recordPlayer.setDataSource(recordPath);
            // prepare is synchronous and blocks the UI thread until the file is ready.
            recordPlayer.prepare();
            recordPlayer.start();
            // The preview counts down from the length of the recorded take, for example 15 seconds
            // for a 15-second take.
            playRemaining = recordedDuration;
            elapsedSeconds = 0;
            mainHandler.postDelayed(playTicker, 1000);
            timer = new Timer();
            timerTask = new EssenceRecordPlaybackTimerTask(this);
            timer.schedule(timerTask, 0, 1000);
        } catch (IOException e) {
        }
    }

    /**
     * 停止播放录音
     */
    final void stopRecordPlayback() {
        // Safe to call when no preview is playing; otherwise it releases the player, clears it to
        // null and returns to the recorded-take UI.
        if (recordPlayer != null) {
            mainHandler.removeCallbacks(playTicker);
            elapsedSeconds = 0;
            recordPlayer.release();
            recordPlayer = null;
            showRecordedUi();
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Plays the accepted clip from the saved-clip panel with its own MediaPlayer, ticker and
     * timer, separate from the preview player.
     */
    private void startPlayRecorded(){
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playRemaining = recordedDuration;
            elapsedSeconds = 0;
            mainHandler.postDelayed(playTicker, 1000);
            timer = new Timer();
            timerTask = new EssencePlayRecordedTimerTask(this);
            timer.schedule(timerTask, 0, 1000);
        }catch (IOException e){}
    }

    /**
     * A no-op when mediaPlayer is null, which lets Send, exit, the image button, modify and delete
     * call it unconditionally.
     */
    final void stopPlayRecorded(){
        if (mediaPlayer!= null) {
            mainHandler.removeCallbacks(playTicker);
            elapsedSeconds = 0;
            mediaPlayer.release();
            mediaPlayer = null;
            timer.cancel();
            timerTask.cancel();
            // Puts back the full clip length, replacing whatever the countdown last showed.
            recordTimeText.setText(durationText);
            toggleRecordPlayAnimation();
        }
    }
    void updatePlayProgress(int time) {
    }

    private Runnable playTicker = new EssencePlayTickRunnable(this);

    private Handler refreshHandler = new EssenceRefreshHandler(this);

    private Handler refreshPicHandler = new EssenceRefreshPicHandler(this);

   /**
    * Sends an empty message with code 0 to both refresh handlers so the picture views are updated
    * on their thread rather than on the caller's.
    */
   void refreshPicList() {
       refreshPicHandler.sendEmptyMessage(0);

       refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Rebuilds picFiles from picUrls and redraws the thumbnails, hiding the voice panels and the
     * empty-image panel; empty or null paths are skipped.
     */
    void updatePicViews() {
        // Removing a list from itself empties it, so picFiles always matches the current picUrls
        // after this method.
        picFiles.removeAll(picFiles);
        recordingLayout.setVisibility(View.GONE);
        recordedLayout.setVisibility(View.GONE);
        photoPicBeforeLayout.setVisibility(View.GONE);
        photoPicLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < picUrls.size(); i++) {
            if (picUrls.get(i) != null && ((String) picUrls.get(i)).length() != 0) {
                BitmapUtils bitmapUtils = new BitmapUtils(DetailsEssenceActivity.this);
                // Uses the BitmapUtils disk-cache file when there is one and otherwise treats the
                // stored string as a local file path.
                tempImageFile = bitmapUtils.getBitmapFileFromDiskCache((String) picUrls.get(i));
                if (tempImageFile == null) {
                    tempImageFile = new File((String) picUrls.get(i));
                }
                picFiles.add(tempImageFile);
                Log.i("list图片个数", picFiles.size() + "");
                // Index 0 fills the first slot and marks the picture button as selected; any later
                // index draws into the second slot and shows its remove icon.
                if (i == 0) {
                    bitmapUtils.display(firstPicImage, (String) picUrls.get(i));
                    picImage.setImageResource(R.drawable.yixuantupian);

                } else {
                    bitmapUtils.display(secondPicImage, (String) picUrls.get(i));
                    secondPicClean.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 4 returns from the camera, which wrote to the imagePath chosen before launch, so
        // the path is already known and goes straight to the image viewer.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            openImageViewer(imagePath);
            imageUri = Uri.fromFile(new File(imagePath));

        }

        // Request 5 returns from the gallery picker; the picked URI must be turned into a file
        // path before it can be shown and uploaded.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {

            // 得到图片的uri
            imageUri = data.getData();
            Log.i("originUri", imageUri.toString());

            // A URI with no scheme or a "file" scheme already carries the path; a "content" URI is
            // looked up in MediaStore.
            String scheme = imageUri.getScheme();
            if (scheme == null) {
                imagePath = imageUri.getPath();
            } else if ("file".equals(scheme)) {
                imagePath = imageUri.getPath();
            } else if ("content".equals(scheme)) {
                // 如果是"content"，表明是图库等中的图片地址
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // If the cursor is null, empty or has no DATA column, imagePath keeps the value it
                // had before this result.
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex > -1) {
                            imagePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }

            }
            openImageViewer(imagePath);
        }
        // Request 6 returns from ImageViewActivity; only after that viewer returns OK is the path
        // added to the list of images to upload.
        if(requestCode == 6 && resultCode == RESULT_OK){
            Log.i("crop","crop....");
          picUrls.add(imagePath);
          // The list refresh runs on a new thread, so it reaches the views through the handlers
          // used by refreshPicList.
          new Thread(new EssenceRefreshPicListRunnable(this)).start();

        }

    }

    /**
     * Both the camera and gallery paths pass through this viewer with request code 6 before an
     * image is accepted.
     */
    private void openImageViewer(String fileName) {
        Intent intent = new Intent(DetailsEssenceActivity.this, ImageViewActivity.class);
        intent.putExtra("uri", fileName);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        @SuppressWarnings("deprecation")
        DateFormat df;
        // Each case changes the shared panel flags and view states, so cases depend on the flags
        // that earlier clicks left behind.
        switch (v.getId()) {
            case R.id.title_leftback:
                // If the login did not change, the screen just closes; otherwise it broadcasts
                // "loginsuccess" and "Refresh" and returns RESULT_OK with login set to false so
                // other screens reload for the new user.
                if (getMemberId().equals(originalUserId)) {
                    DetailsEssenceActivity.this.finish();
                } else {
                    Intent loginSuccessIntent = new Intent();
                    loginSuccessIntent.setAction("loginsuccess");
                    sendBroadcast(loginSuccessIntent);
                    Intent intentRefresh = new Intent();
                    intentRefresh.setAction("Refresh");
                    intentRefresh.putExtra("who", true);
                    sendBroadcast(intentRefresh);
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("login", false);
                    setResult(RESULT_OK, resultIntent);
                    DetailsEssenceActivity.this.finish();
                }
                break;
            case R.id.detailsessence_share:
                // Each tap inflates a new share_item view and appends it to shareLayout.
                shareLayout.setVisibility(View.VISIBLE);
                RelativeLayout shareLayout2 = (RelativeLayout) View.inflate(DetailsEssenceActivity.this, R.layout.share_item, null);
                LinearLayout yiouShareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_yiou);
                LinearLayout wechatShareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_wechat);
                LinearLayout wechatmomentsShareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_wechat_mon);
                LinearLayout sinashareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_sina);
                LinearLayout qqshareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_qq);
                LinearLayout qqzoneshareItem = (LinearLayout) shareLayout2.findViewById(R.id.share_item_qzone);

                Button exitItem = (Button) shareLayout2.findViewById(R.id.share_item_exit);
                yiouShareItem.setOnClickListener(shareClickListener);
                wechatShareItem.setOnClickListener(shareClickListener);
                wechatmomentsShareItem.setOnClickListener(shareClickListener);
                sinashareItem.setOnClickListener(shareClickListener);
                qqshareItem.setOnClickListener(shareClickListener);
                qqzoneshareItem.setOnClickListener(shareClickListener);
                exitItem.setOnClickListener(shareClickListener);

                shareLayout.addView(shareLayout2);
                break;
            case R.id.detailsessence_zank:
              // A member id of "0" sends the user to LoginActivity instead of opening the report
              // dialog.
              if (getMemberId().equals("0")) {
                  intent = new Intent(DetailsEssenceActivity.this, LoginActivity.class);
                  startActivity(intent);
              }
                else {
                  reportLayout.setVisibility(View.VISIBLE);

              }
                break;
            case R.id.detailsessence_report_no:
                reportLayout.setVisibility(View.GONE);
                break;
            case R.id.detailsessence_report_ok:
                reportDiscuss();
                break;
            // Logged-out users are sent to login; otherwise the comment bar opens and the keyboard
            // is shown.
            case R.id.detailsessence_commend:
                if (getMemberId().equals("0")) {
                    intent = new Intent(DetailsEssenceActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    willCommentLayout.setVisibility(View.VISIBLE);
                    showCommentKeyboard();
                }
                break;
            case R.id.detailsessence_send:
                // Stops any clip playback before sending so the audio file is not being read
                // during upload.
                stopPlayRecorded();
                // Copies the raw list into the File array that uploadComment reads.
                imageFiles = new File[picFiles.size()];
                for (int i = 0; i < picFiles.size(); i++) {
                    imageFiles[i] = (File) picFiles.get(i);
                }
                Log.i("image", imageFiles.length + "");
                commentContent = commentEdit.getText().toString().trim();
                if (commentContent.length() == 0) {
                    // An empty text is replaced by a single space when audio or images exist, so
                    // uploadComment still sends a content field; with nothing at all, a toast asks
                    // for input.
                    if (audioFile != null || picUrls.size() != 0) {
                        commentContent = " ";
                        uploadComment();
                    } else {
                        showToast("说点什么吧");
                    }
                } else {

                    uploadComment();
                }
                break;
            case R.id.detailsessence_exit:
                // Closing the comment bar hides every panel, then rebuilds the voice controls from
                // recordPaused, hasRecording and the pending switch flags so they look right when
                // the bar reopens.
                stopPlayRecorded();
                recordedLayout.setVisibility(View.GONE);
                photoPicBeforeLayout.setVisibility(View.GONE);
                photoPicLayout.setVisibility(View.GONE);
                willCommentLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.GONE);
                // Without a paused take, the record and stop buttons return to their idle state
                // and the confirm text is disabled.
                if (recordPaused == false) {
                    recordIcon.setVisibility(View.VISIBLE);
                    recordOkIcon.setVisibility(View.VISIBLE);
                    recordOkIcon.setImageResource(R.drawable.comment_stop_gray2x);
                    recordIcon.setEnabled(true);
                    recordOkIcon.setEnabled(false);
                    recOkText.setTextColor(Color.parseColor("#674c5466"));
                    recOkText.setEnabled(false);
                }
                 // An accepted take hides the play and switch icons, since the saved clip has its
                 // own panel.
                 if(hasRecording){
                     recordPlayIcon.setVisibility(View.GONE);
                    switchToRecordIcon.setVisibility(View.GONE);
                    switchToPlayIcon.setVisibility(View.GONE);
                }
                // With no accepted take, the last switch choice decides which button shows:
                // record, the preview controls if a preview is still playing, or the play button.
                if (recordPaused == false && hasRecording == false && pendingRecordMode == true) {
                    recordIcon.setVisibility(View.VISIBLE);
                    recordPlayIcon.setVisibility(View.GONE);
                    pendingRecordMode = false;
                    recOkText.setTextColor(Color.parseColor("#4c5466"));
                    recOkText.setEnabled(true);
                } else if(recordPaused == false && hasRecording == false && pendingPlayMode == true){
                    // A preview still playing keeps its locked preview controls; otherwise the
                    // play button returns and the pending-play flag is cleared.
                    if(recordPlayer!= null && playPaused == false){
                        Log.i("comment_playing", "隐藏后再显示");
                        showPlayingUi();
                        recordPlayIcon.setVisibility(View.GONE);
                    }
                    else {
                        recordIcon.setVisibility(View.GONE);
                        recordPlayIcon.setVisibility(View.VISIBLE);
                        pendingPlayMode = false;
                        recOkText.setTextColor(Color.parseColor("#4c5466"));
                        recOkText.setEnabled(true);
                    }
                }
                else if (recordPaused == false && hasRecording == false) {
                    recordIcon.setVisibility(View.GONE);
                    recordPlayIcon.setVisibility(View.VISIBLE);
                    recOkText.setTextColor(Color.parseColor("#4c5466"));
                    recOkText.setEnabled(true);
                } else {
                    recordIcon.setVisibility(View.GONE);
                    recordPlayIcon.setVisibility(View.GONE);

                }

                // Any typed text is discarded on exit.
                commentEdit.setText("");
                hideKeyboard(willCommentLayout);
                break;
            case R.id.detailsessence_layout_rec:
                hideKeyboard();
                photoPicBeforeLayout.setVisibility(View.GONE);
                photoPicLayout.setVisibility(View.GONE);
                // An accepted take opens the saved-clip panel; otherwise the recording panel
                // opens.
                if (hasRecording == true) {
                    recordedLayout.setVisibility(View.VISIBLE);
                } else {
                    recordingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.detailsessence_layout_pic:
                hideKeyboard();
                recordedLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.GONE);
                stopPlayRecorded();
                Log.i("list_bitmap", picUrls.size() + "");
                // With no images the empty panel and the camera/gallery chooser appear; with some,
                // the thumbnail panel is shown.
                if (picUrls.size() == 0) {
                    photoPicBeforeLayout.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.VISIBLE);
                } else if (picUrls.size() != 0) {
                    photoPicLayout.setVisibility(View.VISIBLE);
                    photoPicBeforeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.detailsessence_upload_location:
                Intent locationIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
                locationIntent.setType("image/jpeg");
                // The gallery result comes back as request 5 in onActivityResult.
                startActivityForResult(locationIntent, 5);
                uploadLayout.setVisibility(View.GONE);
                break;
            case R.id.detailsessence_upload_photo:
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                df = new DateFormat();
                // Names the photo from the current time, so each capture gets a new file in
                // getImageDir; the camera then writes to imagePath and returns as request 4.
                String fileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                imagePath = getImageDir() + File.separator + fileName;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                startActivityForResult(captureIntent, 4);
                uploadLayout.setVisibility(View.GONE);
                break;
            case R.id.detailsessence_upload_exit:
                photoPicBeforeLayout.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.GONE);
                break;
            case R.id.second_pic_image:
                // The second slot opens the chooser only while fewer than two images are held,
                // which keeps the list at two at most.
                if (picUrls.size() < 2) {
                    uploadLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.second_pic_clean:
                secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
                secondPicClean.setVisibility(View.GONE);
                // Removes the second path and redraws, so picFiles shrinks with it.
                picUrls.remove(1);
                updatePicViews();
                break;
            case R.id.frist_pic_clean:
                // With one image, removing it also hides the thumbnail panel and restores the
                // plain picture icon; with two, the second moves into the first slot after the
                // redraw.
                if (picUrls.size() == 1) {
                    photoPicLayout.setVisibility(View.GONE);
                    photoPicBeforeLayout.setVisibility(View.GONE);
                    picUrls.remove(0);
                   picImage.setImageResource(R.drawable.comment_tupian2x);
                } else {
                    secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
                    secondPicClean.setVisibility(View.GONE);
                    picUrls.remove(0);
                    updatePicViews();
                }
                break;
            case R.id.detailsessence_rec_no:
                // Rejects the current take: clears the clip, zeroes its length and resets the
                // record controls to idle.
                hasRecording = false;
                recordingLayout.setVisibility(View.GONE);
                audioFile = null;
                //设置录音实际时长为0
                recordedDuration = 0;
                recordPlayIcon.setVisibility(View.GONE);
                recordIcon.setVisibility(View.VISIBLE);
                recordIcon.setEnabled(true);
                recordOkIcon.setEnabled(true);
                switchToRecordIcon.setVisibility(View.GONE);
                switchToPlayIcon.setVisibility(View.GONE);
                recordOkIcon.setVisibility(View.VISIBLE);
                recordOkIcon.setImageResource(R.drawable.comment_stop_gray2x);
                recOkText.setTextColor(Color.parseColor("#674c5466"));
                recordPaused = false;
                break;
            case R.id.detailsessence_rec_ok:
                // Accepts the take: the clip at recordPath becomes audioFile, its length is
                // formatted for display and the saved-clip panel opens, while the record controls
                // are reset for a later take.
                recordedLayout.setVisibility(View.VISIBLE);
                recImage.setImageResource(R.drawable.yiluyin2x);
                hasRecording = true;
                audioFile = new File(recordPath);
                recordingLayout.setVisibility(View.GONE);
                // recordedDuration here is the length reached by the take that was just accepted.
                durationText = TextUtil.formatDuration(recordedDuration);
                recordTimeText.setText(durationText);
                recordPlayIcon.setVisibility(View.GONE);
                recordIcon.setVisibility(View.VISIBLE);
                recordIcon.setEnabled(true);
                recordOkIcon.setEnabled(true);
                switchToRecordIcon.setVisibility(View.GONE);
                switchToPlayIcon.setVisibility(View.GONE);
                recordOkIcon.setVisibility(View.VISIBLE);
                recordOkIcon.setImageResource(R.drawable.comment_stop_gray2x);
                recOkText.setTextColor(Color.parseColor("#674c5466"));
                recConfirmLayout.setVisibility(View.GONE);
                recordPaused = false;
                break;
            case R.id.detailsessence_comment_record:
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                // Configures the progress ring for a new take, then resets all counters;
                // remainingSeconds starts at 120, the same value setupRoundProgress uses as the
                // ring maximum.
                setupRoundProgress();
                recordIcon.setVisibility(View.GONE);
                roundProgressBar.setVisibility(View.VISIBLE);
                roundProgressBar.setBackgroundResource(R.drawable.progress_bg2x);
                roundProgressBar.setCricleProgressColor(0xffff0000);
                roundProgressBar.setEnabled(true);
                elapsedSeconds = 0;
                remainingSeconds = 120;
                recordedDuration = 0;
                startRecording();
                break;
            case R.id.detailsessence_roundProgressBar1:
                // 暂停
                if (recordPaused == false) {
                    // Pausing cancels the timer and task so the countdown stops while the recorder
                    // is paused.
                    mp3Recorder.pause();
                    timer.cancel();
                    timerTask.cancel();
                    recordPaused = true;
                } else {  // 继续
                    mp3Recorder.resume();
                    setupRoundProgress();
                    // Resuming needs a new Timer because the paused one was cancelled, and it uses
                    // a separate resume task.
                    timer = new Timer();
                    timerTask = new EssenceRecordResumeTimerTask(this);
                    timer.schedule(timerTask, 0, 1000);
                    recordPaused = false;
                }
                // If a preview is playing, a tap on the ring stops it instead and clears the
                // paused flags.
                if (recordPlayer != null && recordPlayer.isPlaying() == true) {
                    recordPaused = false;
                    stopRecordPlayback();
                    playPaused = false;
                }
                break;
            case R.id.detailsessence_comment_switch1:
                // Shows the record button in place of play and sets pendingRecordMode, which the
                // exit case reads to restore this choice.
                recordIcon.setEnabled(true);
                recordIcon.setVisibility(View.VISIBLE);
                recordPlayIcon.setEnabled(false);
                recordPlayIcon.setVisibility(View.GONE);
                switchToRecordIcon.setVisibility(View.GONE);
                switchToPlayIcon.setVisibility(View.VISIBLE);
                switchToPlayIcon.setEnabled(true);
                pendingRecordMode = true;
                pendingPlayMode = false;
                break;
            case R.id.detailsessence_comment_switch2:
                // Shows the play button in place of record and sets pendingPlayMode for the exit
                // case.
                recordIcon.setEnabled(false);
                recordIcon.setVisibility(View.GONE);
                recordPlayIcon.setEnabled(true);
                recordPlayIcon.setVisibility(View.VISIBLE);
                switchToRecordIcon.setVisibility(View.VISIBLE);
                switchToPlayIcon.setVisibility(View.GONE);
                pendingRecordMode = false;
                pendingPlayMode = true;
                break;
            case R.id.detailsessence_comment_record_play:
               setupRoundProgress();
                // During preview the ring maximum is the take length, so with a 15-second take it
                // fills over 15 one-second steps.
                roundProgressBar.setMax(recordedDuration);
                roundProgressBar.setText(0);
                roundProgressBar.setProgress(0);
                recordPlayIcon.setVisibility(View.GONE);
                roundProgressBar.setVisibility(View.VISIBLE);
                roundProgressBar.setEnabled(true);

                roundProgressBar.setBackgroundResource(R.drawable.play_roundprogress_bg);
                roundProgressBar.setCricleColor(Color.parseColor("#f4f4f6"));
                roundProgressBar.setCricleProgressColor(Color.parseColor("#A6ABB1"));

                startRecordPlayback();
                pendingRecordMode = false;
                pendingPlayMode = true;
                // recordPlayer is assigned before startRecordPlayback tries to prepare it, so the
                // completion listener is attached whenever that method ran.
                if (recordPlayer != null) {
                    recordPlayer
                            .setOnCompletionListener(new EssenceRecordPlaybackCompletionListener(this));
                }
                break;
            case R.id.ll_record_play:
                // The animation list must be set before toggleRecordPlayAnimation casts the
                // background; a tap then stops the clip if it is playing or starts it with the
                // animation.
                recordPlayImage.setBackgroundResource(R.drawable.animation_list);
                if (mediaPlayer != null) {
                    stopPlayRecorded();
                } else {
                    toggleRecordPlayAnimation();
                    startPlayRecorded();
                }
                // mediaPlayer is non-null only when playback just started here, so only a new
                // player gets the completion listener.
                if(mediaPlayer != null){
                    mediaPlayer.setOnCompletionListener(new EssencePlayRecordedCompletionListener(this));
                }
                break;
            case R.id.detailsessence_record_modify:
                // Modify and delete do the same thing: stop the clip, drop audioFile and its
                // length, and reopen the recording panel for a new take.
                stopPlayRecorded();
                recImage.setImageResource(R.drawable.comment_rec2x);
                recordIcon.setVisibility(View.VISIBLE);
                audioFile = null;
                recordedDuration = 0;
                recordedLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                recConfirmLayout.setVisibility(View.VISIBLE);
                recOkText.setTextColor(Color.parseColor("#674c5466"));
                recOkText.setEnabled(false);
                recordPaused = false;
                hasRecording = false;
                break;
            case R.id.detailsessence_record_delete:
                stopPlayRecorded();
                recImage.setImageResource(R.drawable.comment_rec2x);
                audioFile = null;
                recordedDuration = 0;
                recordIcon.setVisibility(View.VISIBLE);
                recordedLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                recConfirmLayout.setVisibility(View.VISIBLE);
                recOkText.setTextColor(Color.parseColor("#674c5466"));
                recOkText.setEnabled(false);
                recordPaused = false;
                hasRecording = false;
                break;
            case R.id.detailsessence_comment_record_ok:

                // The stop button ends either a running take or a running preview, whichever is
                // active.
                if (mp3Recorder.isRecording()) {
                    stopRecording();
                    recordPaused = false;
                }

                if (recordPlayer != null && recordPlayer.isPlaying() == true) {
                    stopRecordPlayback();
                }

            // Missing a break, the record-ok case falls into default, which only breaks.
            default:
                break;
        }
    }
    /**
     * Reports the current topic by sending a "reportdiscuss" action with topicId as "forid"
     * through DeviceInfoLogger.
     */
    private void reportDiscuss(){
        actionName = "reportdiscuss";
        com.loopj.android.http.RequestParams params = createParams(actionName);
        params.put("forid", topicId);
        DeviceInfoLogger.reportDeviceInfo(params, new EssenceReportDiscussResponseHandler(this));
    }
    /**
     * Resets the ring to the 120-step recording layout: grey track, red progress, white text and
     * ring widths of 10 and 4.
     */
    private void setupRoundProgress() {
        roundProgressBar.setMax(120);
        roundProgressBar.setText(120);
        roundProgressBar.setCricleColor(Color.parseColor("#838589"));
        roundProgressBar.setCricleProgressColor(0xffff0000);
        roundProgressBar.setTextColor(0xffffffff);
        // scaledDensity is a float, so the whole expression is float; at scaledDensity 2.0 this
        // gives 2 × 40 × 10 / 18 ≈ 44.4.
        float roundProcessNumSize = getResources().getDisplayMetrics().scaledDensity * 40 * 10 / 18;
        roundProgressBar.setTextSizeAt(2, roundProcessNumSize);
        roundProgressBar.setRoundWidth(10);
        roundProgressBar.setRoundWidth1(4);
    }

    /**
     * Needs imageFiles and commentContent set first, which the Send case does; it signs the
     * request and posts text, audio and images in one multipart body.
     */
    private void uploadComment() {
        // Dismissing first means a repeat send does not stack a second loading indicator.
        dismissLoading();
        showLoading();
        actionName = "addpost";
        memberId = getMemberId();
        sessionId = getUserToken();
        randKey = randomString(32);
        // The hash is built from the action, member, session and a new 32-character random key,
        // all of which are also sent so the server can check it.
        hashKey = makeHashKey(actionName, memberId, sessionId, randKey);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        //传递给服务器的参数
        params.addBodyParameter("action", actionName);
        params.addBodyParameter("mid", memberId);
        params.addBodyParameter("sid", sessionId);
        params.addBodyParameter("randkey", randKey);
        params.addBodyParameter("hashkey", hashKey);
        params.addBodyParameter("ver", getVersion());
        params.addBodyParameter("topicid", topicId);
        if (getPushToken() != null) {
            params.addBodyParameter("iospushtoken", getPushToken());
        }
        // The single space from the Send case passes this check, so an audio- or image-only post
        // still sends a content field.
        if (commentContent != null && commentContent.length() != 0) {
            params.addBodyParameter("content", commentContent);
        }
        // File.length returns 0 for a missing file, so a deleted or empty clip is left out.
        if (audioFile != null && audioFile.length() != 0) {
            params.addBodyParameter("audio", audioFile);
        }
        // Keys keep the array index, so if the first file is missing only "imgdata[1]" is sent.
        if (imageFiles.length != 0) {
            for (int i = 0; i < imageFiles.length; i++) {
                Log.i("image"+ i, "图片大小：" + imageFiles[i].length());
                if (imageFiles[i].exists() && imageFiles[i].length() > 0) {
                    params.addBodyParameter("imgdata[" + i + "]", imageFiles[i]);
                } else {// 文件不存在时只打印提示
                    System.out.println("文件不存在");
                }
            }
        }

        HttpUtils httpUtils = new HttpUtils();
        // The callback gets this activity, so the server reply is handled by
        // EssenceUploadCommentCallback.
        httpUtils.send(HttpRequest.HttpMethod.POST, ServerUrls.apiUrl, params, new EssenceUploadCommentCallback(this));
    }
}
