/*
 * Runs a conversation screen with one other member. It loads pages of messages with "viewmessage"
 * requests and sends text, a recorded MP3 voice clip or one image with "sendmsg", both through
 * DeviceInfoLogger.reportDeviceInfo with a response-handler object. Voice input is a small state
 * machine driven by onClick: record starts the recorder and a one-second Timer, the progress ring
 * pauses and resumes, ok stops, play replays the local file, and confirm or cancel keeps or drops
 * it. The recording and playback loops share the fields timer, timerTask and progressCounter, and
 * helper Runnable and Handler classes take this activity and act on its package-visible fields.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kubility.demo.MP3Recorder;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundImageView;
import com.zenlenor.tools.RoundProgressBar1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.photoview.PhotoView;

public class MsgDetailsActivity extends BaseActivity implements View.OnClickListener {
    // 语音
    private static final int RECORD_DURATION_ms = 120000;// 最大录音时间(ms)
    /**
     * 120000 / 1000 gives 120 seconds; this is the ring's maximum and the starting value of each
     * recording countdown.
     */
    private static final int MAX_RECORD_TIME_s = RECORD_DURATION_ms / 1000;
    private TextView recordConfirmText;
    TextView detailText;
    TextView timeText;
    TextView hideLayoutText;
    private TextView savePicText;
    private TextView backPicText;
    LinearLayout msgListLayout;
    LinearLayout contentLayout;
    private LinearLayout recordLayout;
    private LinearLayout recordConfirmLayout;
    private LinearLayout pictureLayout;
    RelativeLayout selectLayout;
    RelativeLayout recordingLayout;// 录音界面
    RelativeLayout uploadLayout;
    private RelativeLayout uploadExitLayout;
    private RelativeLayout photoLayout;// 开启摄像头
    private RelativeLayout locationLayout;// 开启相册
    RelativeLayout picLayout;
    String userId;
    private String messageId;
    private String requestAction;
    String toUserId;
    private String inputText;
    String pageNumber;
    String imageUrl;
    String phoneText;
    /**
     * Cancelled in stopAllMedia when a message row's voice is stopped, together with the frame
     * animation it drives.
     */
    Timer flipTimer;
    // autoload reload timer, one per screen (MessageListResponseHandler)
    Timer autoLoadTimer;
    // 定时器
    private Timer timer;
    private TimerTask timerTask;
    private MediaPlayer mediaPlayer;
    /**
     * Plays the voice of a tapped message row; mediaPlayer is a separate player used only to
     * replay the local recording at recordPath.
     */
    MediaPlayer playingPlayer;
    /**
     * When non-null, the next sendMessage uploads this file as a voice message; confirming a clip
     * sets it and discarding one clears it.
     */
    File audioFile;
    // 图片
    private File imageFile;
    Uri imageUri;
    Bitmap unusedBitmap;
    Bitmap screenshotBitmap;
    Long lastTimestamp;
    ViewFlipper animationFlipper;
    PhotoView bigImageView;
    // 网络变量
    private com.loopj.android.http.RequestParams params;
    String nameText;
    String dateText;
    private String recordPath;
    String extraText;
    String imageNameSuffix;
    private ImageButton addButton;
    EditText inputEditText;
    ScrollView scrollView;
    RoundProgressBar1 recordProgressBar;
    int maxRecordSeconds;
    /**
     * Seconds recorded; sendMessage sends it as "audiotimelen", and the play button uses it as the
     * ring maximum and playbackSeconds as the playback countdown start.
     */
    int audioTimeLength;
    /**
     * Tick counter for the one-second loops; it is zeroed whenever a recording or playback loop
     * starts or is removed, so a new loop never resumes an old count.
     */
    int progressCounter;
    int playbackSeconds;
    boolean isRecordStopped;
    private boolean isRecordPaused;
    private boolean isSwitchedToRecord;// false为播放
    /**
     * Gates trySendMessage: when true the message goes out at once, otherwise sendTask is retried
     * one second later; saveScreenshot clears it.
     */
    boolean sendWhenReady;
    boolean isLoading;
    boolean isPictureShown;
    boolean isRecordDone;// 录音结束
    /**
     * Set by fetchAudioUrl by comparing the sender id with the member's own id; stopAllMedia reads
     * it to pick the resting icon.
     */
    boolean isSelfAudio;
    boolean isBusy;
    boolean isSent;
    // an audio request is under way; id of the message whose voice plays
    boolean isFetching;
    String addressText;
    // 录音
    private MP3Recorder recorder;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView recordButton;
    private ImageView okButton;
    private ImageView playButton;
    private ImageView switchButton;
    ImageView voiceIcon1;
    ImageView voiceIcon;
    RoundImageView avatarImage;
    private TextView titleText;
    TextView statusText;
    TextView subtitleText;
    TextView loadMoreText;
    private TextView recordCancelText;
    /**
     * Carries the one-second progress runnables and the scroll task; the send retry goes through
     * the separate handler field instead.
     */
    Handler mainHandler = new Handler();
    int flipperIndex = 0;
    /**
     * Raw list of image files waiting to be sent; sendMessage uploads only element 0, and only
     * when no voice file is set.
     */
    List imageFiles = new ArrayList();
    private Handler handler = new Handler();
    Runnable showLayoutTask = new ScrollToBottomRunnable(this);
    private Runnable sendTask = new ActivityTaskRunnable(this);
    Handler playProgressHandler = new ProgressHandler3(this);
    Handler stopRecordHandler = new SendErrorHandler(this);
    private Handler emptyMessageHandler = new ResetHandler(this);
    View.OnClickListener viewClickListener = new LinkClickListener(this);
    private Runnable recordProgressTask = new RecordTimerRunnable(this);
    Handler recordTimeHandler = new SendSuccessHandler(this);
    Handler playDoneHandler = new ProgressUpdateHandler(this);
    private Runnable playProgressTask = new PlayTimerRunnable(this);
    private Handler captureHandler = new PlayUpdateHandler(this);
    View.OnClickListener viewClickListener2 = new ImageItemClickListener(this);
    Handler captureResultHandler = new ImageScaleHandler(this);
    View.OnClickListener playClickListener = new AudioItemClickListener(this);
    Handler imageDownloadHandler = new RecordTimeHandler(this);
    private Handler downloadHandler = new SaveSuccessHandler(this);

    /**
     * Builds one "sendmsg" request addressed to toUserId, with the attachment chosen by priority:
     * voice first, then the first queued image, then the typed text. For example, with audioFile
     * set and one image queued, only the voice file is sent, with content "[语音]".
     */
    final void sendMessage() {
        requestAction = "sendmsg";
        inputText = inputEditText.getText().toString();
        params = createParams(requestAction);
        params.put("tomid", toUserId);
        try {
            if (audioFile != null) {
                params.put("audio", audioFile);
                params.put("audiotimelen", String.valueOf(audioTimeLength));
                params.put("content", "[语音]");
            } else if (imageFiles.size() != 0) {
                params.put("imgdata[0]", (File) imageFiles.get(0));
                params.put("content", "[图片]");
            } else {
                // With no attachment and an empty input box, arg1 0 is sent to emptyMessageHandler
                // and no "content" parameter is added.
                if (inputText.length() == 0) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    emptyMessageHandler.sendMessage(msg);
                } else {
                    params.put("content", inputText);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        DeviceInfoLogger.reportDeviceInfo(params, new SendMessageResponseHandler(this));
    }

    /**
     * Sets the ring up for a recording: the maximum and the shown number both start at 120, so the
     * text counts down from the full limit.
     */
    private void setupRecordProgress() {
        recordProgressBar.setMax(MAX_RECORD_TIME_s);
        recordProgressBar.setText(MAX_RECORD_TIME_s);
        recordProgressBar.setCricleColor(Color.parseColor("#838589"));
        recordProgressBar.setCricleProgressColor(Color.RED);
        recordProgressBar.setTextColor(Color.WHITE);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Scaled by the user's font density; for example, a scaledDensity of 2.0 gives 2.0 × 40 ×
        // 10 / 18 ≈ 44.4 pixels.
        float newTextSize = scaledDensity * 40.0F * 10.0F / 18.0F;// 新的字体大小
        recordProgressBar.setTextSizeAt(2, newTextSize);
        recordProgressBar.setRoundWidth(10);
        recordProgressBar.setRoundWidth1(4);
    }

    /**
     * Marks recording as stopped and removes recordProgressTask so the one-second loop cannot post
     * itself again; the record button stays disabled until another view enables it.
     */
    final void onRecordPaused() {
        isRecordStopped = true;
        recordButton.setEnabled(false);
        // 终止循环线程
        mainHandler.removeCallbacks(recordProgressTask);
    }

    /**
     * Layout while recording: only the stop button is shown and enabled, and cancel and confirm
     * are dimmed and disabled so a clip cannot be kept or sent half-recorded.
     */
    private void showRecordingControls() {
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        okButton.setEnabled(true);
        okButton.setImageResource(R.drawable.comment_stop_black2x);
        okButton.setOnClickListener(this);
        playButton.setEnabled(false);
        playButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);
        recordCancelText.setEnabled(false);
        recordCancelText.setTextColor(Color.parseColor("#7f4c5466"));
        recordConfirmText.setEnabled(false);
        recordConfirmText.setTextColor(Color.parseColor("#7f4c5466"));
        recordConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * Layout while the local clip replays: play, stop, cancel and confirm are all disabled and
     * only the switch icon is shown, so nothing can start a second player.
     */
    private void showPlaybackControls() {
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        playButton.setEnabled(false);
        playButton.setImageResource(R.drawable.comment_play_gray2x);
        okButton.setVisibility(View.GONE);
        okButton.setEnabled(false);
        okButton.setImageResource(R.drawable.comment_stop_black2x);
        okButton.setOnClickListener(this);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setImageResource(R.drawable.comment_switch_gray2x);
        recordCancelText.setEnabled(false);
        recordCancelText.setTextColor(Color.parseColor("#7f4c5466"));
        recordConfirmText.setEnabled(false);
        recordConfirmText.setTextColor(Color.parseColor("#7f4c5466"));
        recordConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * Layout after a replay ends: play is enabled again, cancel and confirm become active, and the
     * playback loop is removed with its counter reset.
     */
    private void showRecordedControls() {
        recordProgressBar.setVisibility(View.GONE);
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(true);
        playButton.setImageResource(R.drawable.comment_rec_play2x);
        playButton.setOnClickListener(this);
        okButton.setEnabled(false);
        okButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setEnabled(true);
        recordCancelText.setEnabled(true);
        recordCancelText.setTextColor(Color.parseColor("#4c5466"));
        recordConfirmText.setEnabled(true);
        recordConfirmText.setTextColor(Color.parseColor("#4c5466"));
        mainHandler.removeCallbacks(playProgressTask);
        progressCounter = 0;
        recordConfirmLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 还原录音控件
     */
    private void resetRecordingState() {
        // Matches showRecordedControls, but it also disables the ring and removes the recording
        // loop instead of the playback one.
        recordProgressBar.setVisibility(View.GONE);
        recordProgressBar.setEnabled(false);
        playButton.setEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(this);
        okButton.setEnabled(false);
        okButton.setVisibility(View.GONE);
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        switchButton.setEnabled(true);
        switchButton.setVisibility(View.VISIBLE);
        recordCancelText.setEnabled(true);
        recordCancelText.setTextColor(Color.parseColor("#4c5466"));
        recordConfirmText.setEnabled(true);
        recordConfirmText.setTextColor(Color.parseColor("#4c5466"));
        // 终止循环线程
        mainHandler.removeCallbacks(recordProgressTask);
        progressCounter = 0;
        recordConfirmLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when no recorder exists. The progress runnable is removed before recorder.stop
     * so no tick runs against a stopped recorder. timer and timerTask must already be set by
     * startRecording or a resume, or the cancel calls fail.
     */
    final void stopRecording() {
        if (recorder != null) {
            // 终止循环线程
            mainHandler.removeCallbacks(recordProgressTask);
            progressCounter = 0;
            recorder.stop();
            resetRecordingState();
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Everything after recorder.start sits inside the try, so if start throws, no loop is posted,
     * the controls do not change and no timer is created. The first tick runs after one second,
     * while the Timer task runs immediately and then every second on the Timer's own thread.
     */
    private void startRecording() {
        try {
            isRecordStopped = false;
            progressCounter = 0;
            recorder.start();
            mainHandler.postDelayed(recordProgressTask, 1000);
            showRecordingControls();
            maxRecordSeconds = MAX_RECORD_TIME_s;
            audioTimeLength = 0;
            Log.i("record_time...",maxRecordSeconds +"");
            // A fresh Timer replaces the field, so any earlier timer must already be cancelled by
            // stopRecording, stopPlayback or a pause, or it keeps running unreferenced.
            timer = new Timer();
            timerTask = new RecordTimerTask3(this);
            timer.schedule(timerTask, 0, 1000);

        } catch (Exception e) {
            Log.e("mRecorder", "start:" + e.toString());
        }
    }

    /**
     * Replays the recorded file synchronously: prepare blocks until the file is ready. The
     * countdown starts at audioTimeLength, so a 15-second clip counts 15 ticks. The controls
     * switch before the data source is set, so they change even when preparing fails.
     */
    private void startPlayback() {
        mediaPlayer = new MediaPlayer();
        showPlaybackControls();
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playbackSeconds = audioTimeLength;
            progressCounter = 0;
            mainHandler.postDelayed(playProgressTask, 1000);
            timer = new Timer();
            timerTask = new PlayTimeTask(this);
            timer.schedule(timerTask, 0, 1000);
        } catch (IOException e) {
        }
    }

    /**
     * 停止播放
     */
    final void stopPlayback() {
        if (mediaPlayer != null) {
            // 终止循环线程
            mainHandler.removeCallbacks(playProgressTask);
            progressCounter = 0;
            // Releasing and then nulling the player lets stopAllMedia and the pause branch of
            // onClick skip it afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
            showRecordedControls();
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * 将待发送的图片保存到本地，加入发送列表后通知发送
     */
    final void saveScreenshot() {
        // Writes screenshotBitmap to a new time-stamped file in getImageDir(), queues that file in
        // imageFiles, then notifies captureHandler. sendWhenReady is cleared first, so a send
        // attempted meanwhile keeps retrying.
        sendWhenReady = false;
        DateFormat df = new DateFormat();
        String img_name = df.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        // Overwrites imagePath, the same field the camera branch of onClick uses for its output
        // file.
        imagePath = getImageDir() + File.separator + img_name;
        imageFile = new File(imagePath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imageFile);
            screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The file is queued before the stream is flushed and closed; if flush or close
            // throws, the queued file may be incomplete and captureHandler is not notified.
            imageFiles.add(imageFile);
            fos.flush();
            fos.close();
            System.gc();
            captureHandler.sendEmptyMessage(0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the back key. Each part is handled only while actually active: a playing row
     * voice gets its icon restored (the record icon for the member's own voice, the voice icon
     * otherwise) and its animation stopped, the local replay is stopped, and an ongoing recording
     * goes through stopRecording.
     */
    final void stopAllMedia() {
        if (playingPlayer != null) {
            if (playingPlayer.isPlaying()) {
                playingPlayer.stop();
                playingPlayer = null;
                voiceIcon.setVisibility(View.VISIBLE);
                if (isSelfAudio) {
                    voiceIcon.setImageResource(R.drawable.msg_record_32x);
                } else {
                    voiceIcon.setImageResource(R.drawable.comment_voice2x);
                }
                flipTimer.cancel();
                flipperIndex = 0;
                animationFlipper.stopFlipping();
                animationFlipper.setVisibility(View.GONE);
            }
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer = null;
            }
        }

        if (recorder != null) {
            if (recorder.isRecording()) {
                stopRecording();
            }
        }
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap src, double dstWidth,
            double dstHeight) {
        // Scale factors are target size divided by source size; for example, 400×200 to 200×100
        // gives 0.5 on each axis. The full source rectangle is transformed with filtering, so the
        // result has the target size rounded by the matrix.
        float sw = (float) src.getWidth();
        float sh = (float) src.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) dstWidth / sw, (float) dstHeight / sh);
        return Bitmap.createBitmap(src, 0, 0, (int) sw, (int) sh, m, true);
    }

    /**
     * Request code 6 comes back in onActivityResult, where a confirmed image is loaded on a
     * background thread.
     */
    private void openImageViewer(Uri imageUri) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra("uri", imageUri);
        startActivityForResult(intent, 6);
    }

    void handleIndex(int index3) {

    }

    /**
     * Puts the voice views of the row tapped last back to rest: icon shown, frame animation
     * stopped and hidden, frame count at 0.
     */
    final void clearPlaybackViews() {
        // The guard covers a screen where no voice row has been tapped yet and the flipper is
        // still unset.
        if (animationFlipper != null) {
            animationFlipper.stopFlipping();
            animationFlipper.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.VISIBLE);
        }
        flipperIndex = 0;
    }

    /**
     * The member's own avatar address (userinfo "face"), "" while no member info is saved.
     */
    final String getAvatarUrl() {
        loadMember();
        return memberInfo == null ? "" : memberInfo.optString("face");
    }

    /**
     * Must be given a non-null aid. It records whether the voice belongs to the member before
     * asking for the clip's address, and the flag later decides which resting icon is restored.
     */
    void fetchAudioUrl(String audioguid,String aid) {
        if(aid.equals(getMemberId())){
            isSelfAudio=true;
        }else{
            isSelfAudio=false;
        }
        requestAction = "globalaudiourl";
        com.loopj.android.http.RequestParams requestParams = createParams(requestAction);
        requestParams.put("audioguid", audioguid);
        DeviceInfoLogger.reportDeviceInfo(requestParams, new AudioUrlResponseHandler2(this));
    }

    /**
     * Blocks on the network, so it is run from ImageDownloadThread rather than the UI thread. The
     * connection times out after 5 seconds. Only an HTTP 200 response writes the file and notifies
     * downloadHandler; any other code returns silently with no file and no message.
     */
    final void downloadImage(final String imageUrl) {
        String tag_name_url = getImageDir();
        String name = tag_name_url + imageNameSuffix + ".jpg";
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(name);
                // Copies in 1 MiB chunks until read returns -1 at end of stream; each chunk is
                // written only up to len, because the last read usually fills the buffer only in
                // part.
                int length = 1024 * 1024;
                byte[] buffer = new byte[length];
                int len = 0;
                while (true) {
                    len = is.read(buffer);
                    if (len == -1) {
                        break;
                    } else {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                }
                fos.close();
                is.close();
                downloadHandler.sendEmptyMessage(0);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        loadMoreText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        uploadExitLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordProgressBar.setOnClickListener(this);
        okButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordCancelText.setOnClickListener(this);
        recordConfirmText.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        savePicText.setOnClickListener(this);
        backPicText.setOnClickListener(this);
    }

    private void initViews() {
        // The intent's "userid" only sets the title text below; onCreate then overwrites userId
        // with the member's own id.
        userId = getIntent().getStringExtra("userid");
        // The "pid" extra identifies the conversation; loadMessages sends it as "pid" on every
        // page request.
        messageId  = getIntent().getStringExtra("pid");
        Log.i("pid",messageId);
        backButton = (ImageView) findViewById(R.id.title_leftback);
        searchButton = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title);
        searchButton.setVisibility(View.GONE);
        titleText.setText(userId);
        msgListLayout = (LinearLayout) findViewById(R.id.msgdetails_list);
        loadMoreText = (TextView) findViewById(R.id.msgdetails_more);
        inputEditText = (EditText) findViewById(R.id.msgdetails_write);
        //弹出键盘界面设置发送键
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setOnEditorActionListener(new EditorActionListener(this));

        addButton = (ImageButton) findViewById(R.id.msgdetails_add);
        scrollView = (ScrollView) findViewById(R.id.msgdetail_scrollView);
        selectLayout = (RelativeLayout) findViewById(R.id.msgdetails_selectlayout);
        recordLayout = (LinearLayout) findViewById(R.id.msgdetails_layout_rec);
        pictureLayout = (LinearLayout) findViewById(R.id.msgdetails_layout_pic);
        recordingLayout = (RelativeLayout) findViewById(R.id.msgdetails_recording);
        uploadLayout = (RelativeLayout) findViewById(R.id.msgdetails_upload);
        uploadExitLayout = (RelativeLayout) findViewById(R.id.msgdetails_upload_exit);
        photoLayout = (RelativeLayout) findViewById(R.id.msgdetails_upload_photo);
        locationLayout = (RelativeLayout) findViewById(R.id.msgdetails_upload_location);
        recordButton = (ImageView) findViewById(R.id.msgdetails_recording_record);
        recordProgressBar = (RoundProgressBar1) findViewById(R.id.msgdetails_recording_roundProgressBar1);
        playButton = (ImageView) findViewById(R.id.msgdetails_recording_play);
        recordCancelText = (TextView) findViewById(R.id.msgdetails_recording_rec_no);
        recordConfirmText = (TextView) findViewById(R.id.msgdetails_recording_rec_ok);
        switchButton = (ImageView) findViewById(R.id.msgdetails_recording_switch);
        recordConfirmLayout = (LinearLayout) findViewById(R.id.msgdetails_recording_rec_queren);
        okButton = (ImageView) findViewById(R.id.msgdetails_recording_ok);
        inputEditText.setOnClickListener(new InputFocusClickListener(this));
        inputEditText.setOnFocusChangeListener(new InputFocusChangeListener(this));
        bigImageView = (PhotoView) findViewById(R.id.msgdetails_bigimage);
        hideLayoutText = (TextView) findViewById(R.id.msgdetails_hidelayout);
        picLayout = (RelativeLayout) findViewById(R.id.msgdetails_piclayout);
        savePicText = (TextView) findViewById(R.id.msgdetails_save_pic);
        backPicText = (TextView) findViewById(R.id.msgdetails_back_pic);
    }

    /**
     * Requests page pageNumber of the conversation messageId; pageNumber must hold an integer
     * string, as onCreate sets "1" and "load more" increments it.
     */
    final void loadMessages() {
        prepareRequest();
        showLoading();
        requestAction = "viewmessage";
        com.loopj.android.http.RequestParams requestParams = createParams(requestAction);
        requestParams.put("pid", messageId);
        requestParams.put("page", pageNumber);
        DeviceInfoLogger.reportDeviceInfo(requestParams, new MessageListResponseHandler(this));
    }

    final void trySendMessage() {
        prepareRequest();
        showLoading();
        // 未就绪时一秒后再尝试发送
        if (sendWhenReady) {
            sendMessage();
        } else {
            handler.postDelayed(sendTask, 1000);
        }
    }

    /**
     * Request codes come from this class: 4 is the camera capture written to imagePath, 5 is a
     * gallery pick, and 6 is the image viewer opened for either.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The camera returns no data intent for EXTRA_OUTPUT captures, so the image is read
            // back from the path chosen before launching it.
            openImageViewer(Uri.fromFile(new File(imagePath)));
            imageUri = Uri.fromFile(new File(imagePath));
        }
        // 相册选取图片
        if (requestCode == 5 && resultCode == RESULT_OK) {
            imageUri = data.getData();
            openImageViewer(imageUri);
        }
        if (requestCode == 6 && resultCode == RESULT_OK) {
            prepareRequest();
            showLoading();
            // The image is loaded on a new thread, with the loading state shown first.
            new Thread(new ImageLoadRunnable(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 加载更多
        case R.id.msgdetails_more:
            // Page numbers are kept as strings, so "1" becomes "2" before the next page is
            // requested; a non-numeric pageNumber throws NumberFormatException here.
            pageNumber = String.valueOf(Integer.parseInt(pageNumber) + 1);
            loadMessages();
            break;
        // 底部弹出多媒体选择界面
        case R.id.msgdetails_add:
            View view = findViewById(R.id.msgdetails);
            hideKeyboard(view);
            // Focus is switched off so the keyboard does not reopen over the picker panel;
            // InputFocusClickListener and InputFocusChangeListener handle the input box from here.
            inputEditText.setFocusable(false);
            inputEditText.setFocusableInTouchMode(false);
            selectLayout.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            hideLayoutText.setVisibility(View.VISIBLE);
            mainHandler.post(showLayoutTask);
            break;
        // 语音
        case R.id.msgdetails_layout_rec:
            recordingLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            break;
        // 图片
        case R.id.msgdetails_layout_pic:
            selectLayout.setVisibility(View.GONE);
            recordingLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
            break;
        // Counters are reset here and again inside startRecording, so both paths start from 0 and
        // 120.
        case R.id.msgdetails_recording_record:
            String sdStatus = Environment.getExternalStorageState();
            sdStatus.equals(Environment.MEDIA_MOUNTED);
            setupRecordProgress();
            recordProgressBar.setBackgroundResource(R.drawable.progress_bg2x);
            recordButton.setVisibility(View.GONE);
            recordProgressBar.setVisibility(View.VISIBLE);
            recordProgressBar.setEnabled(true);
            maxRecordSeconds = MAX_RECORD_TIME_s;
            audioTimeLength = 0;
            progressCounter = 0;
            startRecording();
            break;
        // 暂停/继续录音
        case R.id.msgdetails_recording_roundProgressBar1:
            if (isRecordPaused) {
                recorder.resume();
                setupRecordProgress();
                timer = new Timer();
                timerTask = new RecordCountdownTask(this);
                timer.schedule(timerTask, 0, 1000);
                isRecordPaused = false;
            } else {
                recorder.pause();
                timer.cancel();
                timerTask.cancel();
                isRecordPaused = true;
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    stopPlayback();
                }
            }
            break;
        case R.id.msgdetails_recording_play:
            setupRecordProgress();
            // The ring is reused for replay: its maximum becomes the clip length, so a 15-second
            // clip fills over 15 ticks starting from 0.
            recordProgressBar.setMax(audioTimeLength);
            recordProgressBar.setText(0);
            recordProgressBar.setProgress(0);
            playButton.setVisibility(View.GONE);
            recordProgressBar.setVisibility(View.VISIBLE);
            recordProgressBar.setEnabled(true);
            recordProgressBar
                    .setBackgroundResource(R.drawable.play_roundprogress_bg);
            recordProgressBar.setCricleColor(Color.parseColor("#f4f4f6"));
            recordProgressBar.setCricleProgressColor(Color
                    .parseColor("#A6ABB1"));
            startPlayback();
            // startPlayback always creates the player, even when preparing fails, so the
            // completion listener is attached in both cases.
            if (mediaPlayer != null) {
                mediaPlayer
                        .setOnCompletionListener(new PlaybackCompletionListener6(this));
            }
            break;
        case R.id.msgdetails_recording_ok:
            if (recorder.isRecording()) {
                stopRecording();
            }
            break;
        case R.id.msgdetails_recording_switch:
            if (isSwitchedToRecord) {
                playButton.setVisibility(View.VISIBLE);
                playButton.setEnabled(true);
                recordButton.setVisibility(View.GONE);
                recordButton.setEnabled(false);
                isSwitchedToRecord = false;
            } else {
                playButton.setVisibility(View.GONE);
                playButton.setEnabled(false);
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setEnabled(true);
                isSwitchedToRecord = true;
            }
            break;
        // Discards the clip: clearing audioFile and the length keeps sendMessage from attaching
        // the voice, and the panel returns to its initial record state.
        case R.id.msgdetails_recording_rec_no:
            recordingLayout.setVisibility(View.GONE);
            audioFile = null;
            audioTimeLength = 0;
            playButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setEnabled(true);
            okButton.setEnabled(true);
            switchButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            okButton.setImageResource(R.drawable.comment_stop_gray2x);
            recordConfirmText.setEnabled(false);
            recordConfirmText.setTextColor(Color.parseColor("#7f4c5466"));
            recordConfirmLayout.setVisibility(View.GONE);
            isRecordPaused = false;
            break;
        case R.id.msgdetails_recording_rec_ok:
            // Keeps the clip: the file at recordPath becomes the pending attachment, and
            // trySendMessage sends it once sendWhenReady allows.
            audioFile = new File(recordPath);
            recordingLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setEnabled(true);
            okButton.setEnabled(true);
            switchButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            okButton.setImageResource(R.drawable.comment_stop_gray2x);
            recordConfirmText.setEnabled(false);
            recordConfirmText.setTextColor(Color.parseColor("#7f4c5466"));
            recordConfirmLayout.setVisibility(View.GONE);
            isRecordPaused = false;
            isRecordDone = true;
            trySendMessage();
            break;
        // 图片
        case R.id.msgdetails_upload_exit:
            uploadLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.msgdetails_upload_location:
         // 从相册选取图片
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // A pick intent limited to JPEG images; the result comes back with request code 5.
            pickIntent.setType("image/jpeg");
            startActivityForResult(pickIntent, 5);
            uploadLayout.setVisibility(View.GONE);
            break;
        // 照片
        case R.id.msgdetails_upload_photo:
            // 照相取图片
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Pre-computes the capture path so onActivityResult can find the photo under request
            // code 4.
            DateFormat df = new DateFormat();
            String img_name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            imagePath = getImageDir() + File.separator+ img_name;
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imagePath)));
            startActivityForResult(captureIntent, 4);
            uploadLayout.setVisibility(View.GONE);
            break;
        case R.id.title_leftback:
            // Returns isSent to the calling screen so it knows whether this conversation sent
            // anything.
            Intent data = new Intent();
            data.putExtra("isSend", isSent);
            setResult(RESULT_OK, data);
            finish();
            break;
        // 关闭大图
        case R.id.msgdetails_back_pic:
            picLayout.setVisibility(View.GONE);
            isPictureShown = false;
            // Resets the zoom view's scale type so the next image opens centred, matching the
            // back-key handling.
            bigImageView.setScaleType(ImageView.ScaleType.CENTER);
            break;
        // 保存图片
        case R.id.msgdetails_save_pic:
            prepareRequest();
            showLoading();
            new ImageDownloadThread(this).start();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msgdetails);
        // initViews must run before bindClickListeners, which sets listeners on the views it
        // finds.
        initViews();
        bindClickListeners();
        requestAction = "viewmessage";
        userId = getMemberId();
        userToken = getUserToken();
        // The first page must be set before loadMessages, which sends it as the "page" parameter.
        pageNumber = "1";
        loadMessages();
        recordPath = getRecordDir() + "Recording.mp3";
        // The recorder exists only from here on; the recording branches of onClick and
        // stopAllMedia depend on onCreate having run.
        recorder = new MP3Recorder(recordPath, 8000);
        recorder.setHandler(new ResultCodeHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reload timer so it does not keep firing requests for a finished screen.
        if (autoLoadTimer != null)
            autoLoadTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, not only back. Back first closes an open full-size
        // picture; otherwise it stops all media and finishes without setting the result intent
        // that the title back button sets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPictureShown) {
                picLayout.setVisibility(View.GONE);
                isPictureShown = false;
                bigImageView.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                stopAllMedia();
                finish();
            }
        }
        return true;
    }
}
