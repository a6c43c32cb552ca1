/*
 * Lets a member compose a topic with a required title, optional text, at most one voice clip and
 * up to two pictures, and posts it as an "addtopic" multipart request. The single onClick
 * dispatcher drives the recording panel: record, pause or resume, stop, play back, then confirm or
 * discard. The show*State methods set which panel buttons are visible at each step. Pictures come
 * from the camera (request 4) or the gallery (5), pass through ImageViewActivity (6), and end up
 * as Files in pictureFiles. Recording and playback share the handler, timer and timerTask fields,
 * so each start replaces the previous Timer pair; on submit pictureFiles is copied into imageFiles
 * before publishTopic reads it.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kubility.demo.MP3Recorder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenlenor.tools.RoundProgressBar1;
import com.zenlenor.tools.ServerUrls;
import com.zenlenor.tools.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 话题发布
 */
public class PublishTopicActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request fields for the last publish attempt: the action, the member and session ids, and the
     * random key with the hash built from them; they are rebuilt on every publishTopic call.
     */
    private String topicAction;
    private String memberId;
    private String sessionId;
    private String randKey;
    private String hashKey;
    /**
     * Title and content are trimmed copies of the two edit fields, taken when submit is tapped.
     */
    private String title;
    private String content;
    private RelativeLayout bigLayout;
    // 布局
    private RelativeLayout selectLayout;

    // 图片
    Bitmap captureBitmap;
    /**
     * Bitmaps shown in the picture strip; its size, not pictureFiles, is what the two-picture
     * limit checks.
     */
    List pictureBitmaps = new ArrayList();
    /**
     * Picture Files that saveCapturedBitmap wrote; on submit they are copied, in order, into
     * imageFiles.
     */
    List pictureFiles = new ArrayList();
    LinearLayout topPicLayout;
    private RelativeLayout topConfirmLayout;
    private RelativeLayout uploadLayout;
    Bitmap cropBitmap;
    /**
     * Non-null only after a clip is confirmed with rec_ok; the discard paths set it back to null,
     * and publishTopic sends audio only when it is set.
     */
    File audioFile;
    /**
     * Fixed path of the single recording; each new recording uses this same path.
     */
    private String recordPath;
    private TextView backButton;
    private TextView submitButton;
    private ImageView addButton;
    EditText titleEdit;
    EditText contentEdit;
    RelativeLayout topRecLayout;
    private TextView topRecTimeText;
    private ImageView topRecCleanButton;
    private LinearLayout recordingLayout;
    LinearLayout pictureLayout;
    private RelativeLayout uploadExitLayout;
    private RelativeLayout uploadPhotoLayout;
    private RelativeLayout uploadLocationLayout;

    private Button confirmNoButton;
    private Button confirmOkButton;

    // 录音
    private RelativeLayout commentRecordingLayout;
    private LinearLayout recConfirmLayout;
    private TextView recNoText;
    private TextView recOkText;
    ImageView recordButton;
    ImageView recordOkButton;
    ImageView playButton;
    ImageView switchRecordButton;
    ImageView switchPlayButton;
    RoundProgressBar1 progressBar;
    private MP3Recorder recorder;
    /**
     * Set when the progress bar is tapped during recording; the next tap resumes instead of
     * pausing.
     */
    private boolean recordPaused;
    /**
     * True once a clip is confirmed; it makes the record entry ask before replacing the clip
     * instead of opening the panel directly.
     */
    private boolean hasRecording;
    private MediaPlayer mediaPlayer;
    private File photoFile;
    /**
     * Built from pictureFiles in the submit branch of onClick; publishTopic reads its length, so
     * it must be built before publishTopic runs.
     */
    private File[] imageFiles;
    boolean photoPending;
    Uri pickedUri;
    /**
     * Set to recordedSeconds when playback starts, so playback counts from the recorded length.
     */
    int playSeconds;
    // 判断录音时长
    int progressTicks;
    /**
     * Limit of 120 seconds, matching the progress bar maximum set in initProgressBar.
     */
    int maxSeconds;
    /**
     * Zeroed when recording starts and on every discard; its value sets the playback bar maximum
     * and the duration label shown after confirming.
     */
    int recordedSeconds;
    Handler handler = new Handler();
    /**
     * Raised by requestStopRecording and cleared again when startRecording begins.
     */
    boolean stopRequested = false;
    boolean recordingActive;
    /**
     * One Timer and task pair shared by recording, resume and playback; stopRecording and
     * stopPlaying cancel whichever pair was created last.
     */
    private TimerTask timerTask;
    private Timer timer;
    // 录音
    private Runnable recordTick = new PublishTimerRunnable(this);
    Handler completionHandler = new PublishProgressHandler(this);
    Handler errorHandler = new PublishSimpleProgressHandler(this);
    /**
     * Posted one second after playback starts and removed by showPlaybackStoppedState and
     * stopPlaying.
     */
    private Runnable playTick = new PlayTimerTask3(this);

    // 添加图片部分
    private Handler photoHandler = new ListLoadHandler(this);
    Handler audioHandler = new RefreshHandler3(this);

    /**
     * Request code 6 marks the result that onActivityResult turns into a new picture row.
     */
    private void openImageView(Uri uri) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra("uri", uri);
        startActivityForResult(intent, 6);
    }

    // Intentionally empty.
    void changePlayProgress(int progress) {
    }

    /**
     * Flags the stop and blocks the record button at once, and cancels the pending tick; the
     * recorder itself keeps running until stopRecording is called.
     */
    final void requestStopRecording() {
        stopRequested = true;
        recordButton.setEnabled(false);
        handler.removeCallbacks(recordTick);
    }

    /**
     * While recording, the record button is swapped for the black stop icon and play and both
     * switches are hidden. The confirm texts are disabled and drawn at half alpha (the 7f in
     * #7f4c5466), so a clip cannot be confirmed mid-recording.
     */
    private void showRecordingState() {
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        recordOkButton.setVisibility(View.VISIBLE);
        recordOkButton.setEnabled(true);
        recordOkButton.setImageResource(R.drawable.comment_stop_black2x);
        recordOkButton.setOnClickListener(this);
        playButton.setEnabled(false);
        playButton.setVisibility(View.GONE);
        switchRecordButton.setVisibility(View.GONE);
        switchPlayButton.setVisibility(View.GONE);
        recNoText.setEnabled(false);
        recNoText.setTextColor(Color.parseColor("#7f4c5466"));
        recOkText.setEnabled(false);
        recOkText.setTextColor(Color.parseColor("#7f4c5466"));
        recConfirmLayout.setVisibility(View.GONE);

    }

    /**
     * During playback, record and stop are hidden and play is greyed. Only the grey switch icon
     * stays visible, and the confirm texts stay disabled.
     */
    private void showPlayingState() {
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        playButton.setEnabled(false);
        playButton.setImageResource(R.drawable.comment_play_gray2x);
        recordOkButton.setVisibility(View.GONE);
        recordOkButton.setEnabled(false);
        recordOkButton.setImageResource(R.drawable.comment_stop_black2x);
        recordOkButton.setOnClickListener(this);
        switchRecordButton.setVisibility(View.GONE);
        switchPlayButton.setVisibility(View.VISIBLE);
        switchPlayButton.setImageResource(R.drawable.comment_switch_gray2x);
        recNoText.setEnabled(false);
        recNoText.setTextColor(Color.parseColor("#7f4c5466"));
        recOkText.setEnabled(false);
        recOkText.setTextColor(Color.parseColor("#7f4c5466"));
        recConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the panel to the ready state after playback: the play button and the
     * switch-to-record button come back, the confirm row reappears with full-colour texts, and
     * playTick is removed.
     */
    private void showPlaybackStoppedState() {
        progressBar.setVisibility(View.GONE);
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(true);
        playButton.setImageResource(R.drawable.comment_rec_play2x);
        playButton.setOnClickListener(this);
        recordOkButton.setEnabled(false);
        recordOkButton.setVisibility(View.GONE);
        switchRecordButton.setVisibility(View.VISIBLE);
        switchRecordButton.setEnabled(true);
        switchPlayButton.setVisibility(View.GONE);
        switchPlayButton.setImageResource(R.drawable.comment_switch2x);
        recNoText.setEnabled(true);
        recNoText.setTextColor(Color.parseColor("#4c5466"));
        recOkText.setEnabled(true);
        recOkText.setTextColor(Color.parseColor("#4c5466"));
        handler.removeCallbacks(playTick);
        progressTicks = 0;
        recConfirmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same ready layout as after playback, reached when recording stops; it removes recordTick
     * instead of playTick.
     */
    private void showRecordStoppedState() {
        progressBar.setVisibility(View.GONE);
        progressBar.setEnabled(false);
        playButton.setEnabled(true);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(this);
        recordOkButton.setEnabled(false);
        recordOkButton.setVisibility(View.GONE);
        recordButton.setEnabled(false);
        recordButton.setVisibility(View.GONE);
        switchRecordButton.setEnabled(true);
        switchRecordButton.setVisibility(View.VISIBLE);
        recNoText.setEnabled(true);
        recNoText.setTextColor(Color.parseColor("#4c5466"));
        recOkText.setEnabled(true);
        recOkText.setTextColor(Color.parseColor("#4c5466"));
        handler.removeCallbacks(recordTick);
        progressTicks = 0;
        recConfirmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No-op when no recorder was created. Otherwise the ticks are removed and the recorder stopped
     * before the layout changes, then the Timer pair from the last start is cancelled.
     */
    final void stopRecording() {
        if (recorder != null) {
            handler.removeCallbacks(recordTick);
            progressTicks = 0;
            recorder.stop();
            showRecordStoppedState();
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * The order matters: if recorder.start throws, the catch only logs, so no tick, no layout
     * change and no Timer is created, and the panel stays as the click handler left it.
     */
    private void startRecording() {
        try {
            stopRequested = false;
            progressTicks = 0;
            recorder.start();
            handler.postDelayed(recordTick, 1000L);
            showRecordingState();
            // The 120-second limit and the zeroed count are set here as well as in the click
            // handler, so every start begins from the same values.
            maxSeconds = 120;
            recordedSeconds = 0;
            Log.i("record_time...", maxSeconds + "");
            timer = new Timer();
            timerTask = new PublishRecordTimerTask(this);
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception exception) {
            Log.e("mRecorder", "start:" + exception.toString());
        }
    }

    /**
     * The playing layout is shown before the data source is opened. An IOException from
     * setDataSource or prepare returns before any tick or Timer is scheduled.
     */
    private void startPlaying() {
        mediaPlayer = new MediaPlayer();
        showPlayingState();
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playSeconds = recordedSeconds;
            progressTicks = 0;
            handler.postDelayed(playTick, 1000L);
            timer = new Timer();
            timerTask = new PublishPlayTimerTask(this);
            timer.schedule(timerTask, 0, 1000);
        } catch (IOException ioexception) {
            return;
        }
    }

    /**
     * Does nothing when no player exists, so onDestroy can call it unconditionally. The player is
     * released and nulled before the layout resets, so a second call is a no-op.
     */
    final void stopPlaying() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(playTick);
            progressTicks = 0;
            mediaPlayer.release();
            mediaPlayer = null;
            showPlaybackStoppedState();
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Shrinks a picture above about 90 KB (as JPEG at full quality) so its area drops by size/90,
     * the rule the chat screen uses for its pictures; a smaller one comes back as a copy.
     */
    Bitmap scaleBitmap(Bitmap src) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The byte count is divided by 1024 with integer division before the divide by 90, e.g.
        // 450 KB gives 5.0, so each side shrinks by sqrt(5), about 2.24, and the area by 5.
        double field = (baos.size() / 1024) / 90.0;
        // At exactly 90 KB the ratio is 1.0 and a copy is returned, while 91 KB gives about 1.011
        // and is scaled.
        if (field <= 1)
            return src.copy(src.getConfig(), false);
        return MsgDetailsActivity.scaleBitmap(src, src.getWidth() / Math.sqrt(field), src.getHeight() / Math.sqrt(field));
    }

    // 图片部分
    final void saveCapturedBitmap() {
        // Cleared first, whether or not the write that follows succeeds.
        photoPending = false;
        DateFormat dateformat = new DateFormat();
        String fileName = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // imagePath is the shared field that the camera branch also sets before launching the
        // capture.
        imagePath = getImageDir() + File.separator + fileName;
        photoFile = new File(imagePath);
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(photoFile);
            captureBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG,
                    100, fileoutputstream);
            pictureFiles.add(photoFile);
            fileoutputstream.flush();
            fileoutputstream.close();
            System.gc();
            // Message 0 is sent only after the stream is closed; an exception skips it, and the
            // stack trace is printed.
            photoHandler.sendEmptyMessage(0);
        } catch (FileNotFoundException filenotfoundexception) {
            filenotfoundexception.printStackTrace();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole strip from pictureBitmaps on each call. Each row's tag is its boxed index
     * in that list, so after any change the tags match the current list order.
     */
    final void refreshPictureViews() {
        topPicLayout.removeAllViews();
        for (int i = 0; i < pictureBitmaps.size(); i++) {
            RelativeLayout view = (RelativeLayout) View.inflate(getApplication(),R.layout.item_fillpic, null);
            ImageView image = (ImageView) view.findViewById(R.id.top_pic_image);
            ImageView remove = (ImageView) view.findViewById(R.id.top_pic_clean);
            image.setImageBitmap((Bitmap) pictureBitmaps.get(i));
            topPicLayout.addView(view);
            hideKeyboard(bigLayout);
            view.setTag(i);
            view.setOnClickListener(new ImageRemoveClickListener(this));
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the activity_publishtopic layout.
     */
    private void initViews() {
        PublishTopicActivity parent = this;
        parent.bigLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_big);
        parent.backButton = (TextView) this
                .findViewById(R.id.publishtopic_leftback);
        parent.submitButton = (TextView) this
                .findViewById(R.id.publishtopic_right);
        parent.titleEdit = (EditText) this
                .findViewById(R.id.publishtopic_title);
        parent.contentEdit = (EditText) this
                .findViewById(R.id.publishtopic_content);
        parent.addButton = (ImageView) this
                .findViewById(R.id.publishtopic_add);

        parent.topRecLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_top_rec);
        parent.topRecTimeText = (TextView) this
                .findViewById(R.id.publishtopic_top_rec_time);
        parent.topRecCleanButton = (ImageView) this
                .findViewById(R.id.publishtopic_top_rec_clean);
        parent.topPicLayout = (LinearLayout) this
                .findViewById(R.id.publishtopic_top_pic_layout);

        parent.selectLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_selectlayout);
        parent.recordingLayout = (LinearLayout) this
                .findViewById(R.id.publishtopic_layout_rec);
        parent.pictureLayout = (LinearLayout) this
                .findViewById(R.id.publishtopic_layout_pic);

        parent.commentRecordingLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_comment_recording);
        parent.recNoText = (TextView) this
                .findViewById(R.id.publishtopic_rec_no);
        parent.recOkText = (TextView) this
                .findViewById(R.id.publishtopic_rec_ok);
        parent.recordButton = (ImageView) this
                .findViewById(R.id.publishtopic_comment_record);
        parent.recordOkButton = (ImageView) this
                .findViewById(R.id.publishtopic_comment_record_ok);
        parent.playButton = (ImageView) this
                .findViewById(R.id.publishtopic_comment_record_play);
        parent.switchRecordButton = (ImageView) this
                .findViewById(R.id.publishtopic_comment_switch1);
        parent.switchPlayButton = (ImageView) this
                .findViewById(R.id.publishtopic_comment_switch2);
        parent.progressBar = (RoundProgressBar1) this
                .findViewById(R.id.publishtopic_roundProgressBar1);

        parent.uploadLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_upload);
        parent.uploadExitLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_upload_exit);
        parent.uploadPhotoLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_upload_photo);
        parent.uploadLocationLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_upload_location);
        parent.topConfirmLayout = (RelativeLayout) this
                .findViewById(R.id.publishtopic_rec_topqueren);
        parent.confirmNoButton = (Button) this
                .findViewById(R.id.publishtopic_rec_topqueren_no);
        parent.confirmOkButton = (Button) this
                .findViewById(R.id.publishtopic_rec_topqueren_ok);

        // Keeps the soft keyboard shown when the screen opens, so typing the title can start at
        // once.
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        parent.recConfirmLayout = (LinearLayout) this
                .findViewById(R.id.publishtopic_rec_queren);
    }

    /**
     * Routes every control to onClick, so it has to run after initViews has filled the fields.
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        topRecCleanButton.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);
        recNoText.setOnClickListener(this);
        recOkText.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordOkButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        switchRecordButton.setOnClickListener(this);
        switchPlayButton.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        uploadExitLayout.setOnClickListener(this);
        uploadPhotoLayout.setOnClickListener(this);
        uploadLocationLayout.setOnClickListener(this);
        confirmNoButton.setOnClickListener(this);
        confirmOkButton.setOnClickListener(this);
    }

    // 发起请求
    private void publishTopic() {
        prepareRequest();
        showLoading();
        topicAction = "addtopic";
        memberId = getMemberId();
        sessionId = getUserToken();
        // The 32-character random key and the hash computed from action, member, session and that
        // key travel together in the same request.
        randKey = randomString(32);
        hashKey = makeHashKey(topicAction, memberId, sessionId, randKey);

        RequestParams requestparams = new RequestParams();
        requestparams.addBodyParameter("action", topicAction);
        requestparams.addBodyParameter("mid", memberId);
        requestparams.addBodyParameter("sid", sessionId);
        requestparams.addBodyParameter("randkey", randKey);
        requestparams.addBodyParameter("hashkey", hashKey);
        requestparams.addBodyParameter("ver", getPackageName());

        if (getPushToken() != null) {
            requestparams.addBodyParameter("iospushtoken", getPushToken());
        }
        requestparams.addBodyParameter("title", title);
        // Empty content is replaced by a single space, so the content field is always present.
        if (content != null && content.length() != 0) {
            requestparams.addBodyParameter("content", content);
        } else {
            requestparams.addBodyParameter("content", " ");
        }
        // File.length is 0 for a missing file, so a confirmed clip whose file is gone is not sent.
        if (audioFile != null && audioFile.length() != 0) {
            requestparams.addBodyParameter("audio", audioFile);
        }
        // Part names keep their list index even when an earlier file is skipped; if file 0 is
        // missing, only imgdata[1] is sent.
        if (imageFiles.length != 0) {
            for (int i = 0; i < imageFiles.length; i++) {
                Log.i("image" + i, "图片大小：" + imageFiles[i].length());
                if (imageFiles[i].exists() && imageFiles[i].length() > 0) {
                    requestparams.addBodyParameter("imgdata[" + i + "]", imageFiles[i]);
                } else {
                    System.out.println("文件不存在");
                }
            }
        }
        (new HttpUtils())
                .send(HttpRequest.HttpMethod.POST, ServerUrls.apiUrl, requestparams,
                        new PublishResponseCallback(this));
    }

    /**
     * Sets up the bar for recording, with a maximum and a starting text of 120 to match the
     * two-minute limit. The play branch then overrides the maximum, text and colours.
     */
    private void initProgressBar() {

        progressBar.setMax(120);// 设置最大值
        progressBar.setText(120);// 设置当前剩余时间
        progressBar.setCricleColor(Color.parseColor("#838589")); // 设置外圆的颜色
        progressBar.setCricleProgressColor(0xffff0000); // 设置圆环的颜色
        progressBar.setTextColor(0xffffffff); // 设置中间文字颜色
        // For example, a scaledDensity of 3 gives 3 × 40 × 10 / 18, about 66.7.
        float textSized = (getResources().getDisplayMetrics().scaledDensity * 40 * 10) / 18;// 文字大小
        progressBar.setTextSizeAt(TypedValue.COMPLEX_UNIT_SP, textSized); // 设置中间文字大小
        progressBar.setRoundWidth(10);// 设置外圆宽度
        progressBar.setRoundWidth1(4);// 设置内圆宽度


    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Request 4 is the camera, which wrote to the imagePath chosen
        // before launch. Request 5 is the gallery, whose result Uri is the picked picture.
        if (i == 4 && j == RESULT_OK) {
            openImageView(Uri.fromFile(new File(imagePath)));
            // Both sources leave pickedUri holding the Uri of the chosen picture.
            pickedUri = Uri.fromFile(new File(imagePath));
        }
        if (i == 5 && j == RESULT_OK) {
            pickedUri = intent.getData();
            openImageView(pickedUri);
        }

        // 图片部分
        if (i == 6 && j == RESULT_OK) {
            Log.i("crop", "crop....");
            RelativeLayout view = (RelativeLayout) View.inflate(getApplication(),R.layout.item_fillpic, null);
            ImageView image = (ImageView) view.findViewById(R.id.top_pic_image);
            image.setImageResource(R.drawable.tmpavatar);
            image.setBackgroundResource(R.drawable.pic_corners_bg);
            topPicLayout.addView(view);
            new Thread(new ImageLoadRunnable2(this)).start();
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Every listener set in initListeners arrives here, keyed by view id.
        switch (v.getId()) {
            case R.id.publishtopic_leftback:
                Intent intent = getIntent();
                intent.putExtra("back", false);
                // The caller is told with back=false.
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.publishtopic_right:
                // The array is copied before the title check, so a rejected submit still rebuilds
                // it, and publishTopic always sees the current list.
                imageFiles = new File[pictureFiles.size()];
                for (int i = 0; i < pictureFiles.size(); i++) {
                    imageFiles[i] = (File) pictureFiles.get(i);
                }
                Log.i("image", imageFiles.length + "");
                title = titleEdit.getText().toString().trim();
                content = contentEdit.getText().toString().trim();

                // A blank or whitespace-only title stops the submit with a toast; empty content is
                // allowed.
                if (title.length() == 0) {
                    showToast("标题一定要填哦");
                    break;
                }
                publishTopic();
                break;
            // 语音相关按钮
            case R.id.publishtopic_top_rec_clean:
                // Drops the confirmed clip from the topic and resets the pause flag; the file at
                // recordPath stays on disk.
                topRecLayout.setVisibility(View.GONE);
                audioFile = null;
                recordedSeconds = 0;
                hasRecording = false;
                recordPaused = false;
                break;
            case R.id.publishtopic_add:
                selectLayout.setVisibility(View.VISIBLE);
                hideKeyboard(bigLayout);
                break;
            case R.id.publishtopic_layout_rec:
                // With a clip already confirmed, this asks before replacing it; otherwise the
                // recording panel opens directly.
                if (hasRecording) {
                    topConfirmLayout.setVisibility(View.VISIBLE);
                } else {
                    commentRecordingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.publishtopic_layout_pic:
                if (pictureBitmaps.size() < 2) {
                	uploadLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast("每次只能上传2张图片");
                }
                break;
            // Resets the bar and all counters before startRecording. startRecording sets the limit
            // and count again, so both paths agree.
            case R.id.publishtopic_comment_record:
                initProgressBar();
                recordButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setBackgroundResource(R.drawable.progress_bg2x);
                progressBar.setEnabled(true);
                maxSeconds = 120;
                recordedSeconds = 0;
                progressTicks = 0;
                startRecording();
                break;
            // Tapping the bar toggles pause and resume. A fresh Timer is built on resume, because
            // a cancelled java.util.Timer cannot schedule again.
            case R.id.publishtopic_roundProgressBar1:
                if (recordPaused) {
                    recorder.resume();
                    initProgressBar();
                    timer = new Timer();
                    timerTask = new RecordTimerTask5(this);
                    timer.schedule(timerTask, 0, 1000);
                    recordPaused = false;
                } else if (recorder.isRecording()) {
                    recorder.pause();
                    timer.cancel();
                    timerTask.cancel();
                    recordPaused = true;
                }
                // 如果在播放录音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlaying();
                }
                break;
            // Gives the bar the playback look, with the maximum set to the recorded seconds and
            // the progress at 0. startPlaying then runs, and a completion listener is attached to
            // the player.
            case R.id.publishtopic_comment_record_play:
                initProgressBar();
                playButton.setVisibility(View.GONE);
                progressBar.setMax(recordedSeconds);
                progressBar.setText(0);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setEnabled(true);
                progressBar
                        .setBackgroundResource(R.drawable.play_roundprogress_bg);
                progressBar.setCricleColor(Color.parseColor("#f4f4f6"));
                progressBar.setCricleProgressColor(Color.parseColor("#A6ABB1"));
                startPlaying();
                if (mediaPlayer != null) {
                    mediaPlayer
                            .setOnCompletionListener(new PlaybackCompletionListener7(
                                    this));
                }
                break;
            // The single stop button ends recording or playback, whichever is active.
            case R.id.publishtopic_comment_record_ok:
                if (recorder.isRecording()) {
                    stopRecording();
                }
                // 如果在播放录音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlaying();
                }
                break;
            // The two switch buttons flip the panel between record mode and play mode without
            // touching the clip.
            case R.id.publishtopic_comment_switch1:
                recordButton.setEnabled(true);
                recordButton.setVisibility(View.VISIBLE);
                playButton.setEnabled(false);
                playButton.setVisibility(View.GONE);
                switchRecordButton.setVisibility(View.GONE);
                switchPlayButton.setVisibility(View.VISIBLE);
                break;
            case R.id.publishtopic_comment_switch2:
                recordButton.setEnabled(false);
                recordButton.setVisibility(View.GONE);
                playButton.setEnabled(true);
                playButton.setVisibility(View.VISIBLE);
                switchRecordButton.setVisibility(View.VISIBLE);
                switchPlayButton.setVisibility(View.GONE);
                break;
            // Discards the unconfirmed clip and restores the panel's initial look, with the grey
            // stop icon and a disabled confirm text.
            case R.id.publishtopic_rec_no:
                hasRecording = false;
                commentRecordingLayout.setVisibility(View.GONE);
                audioFile = null;
                recordedSeconds = 0;
                playButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setEnabled(true);
                recordOkButton.setEnabled(true);
                switchRecordButton.setVisibility(View.GONE);
                switchPlayButton.setVisibility(View.GONE);
                recordOkButton.setVisibility(View.VISIBLE);
                recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
                recOkText.setEnabled(false);
                recOkText.setTextColor(Color.parseColor("#7f4c5466"));
                recConfirmLayout.setVisibility(View.GONE);
                recordPaused = false;
                break;
            // Confirms the clip: audioFile is pointed at recordPath, the panel closes, and the top
            // label shows recordedSeconds formatted by TextUtil.formatDuration.
            case R.id.publishtopic_rec_ok:
                hasRecording = true;
                audioFile = new File(recordPath);
                commentRecordingLayout.setVisibility(View.GONE);
                String durationText = TextUtil.formatDuration(recordedSeconds);
                topRecLayout.setVisibility(View.VISIBLE);
                topRecTimeText.setText(durationText);
                playButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setEnabled(true);
                recordOkButton.setEnabled(true);
                switchRecordButton.setVisibility(View.GONE);
                switchPlayButton.setVisibility(View.GONE);
                recordOkButton.setVisibility(View.VISIBLE);
                recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
                recOkText.setEnabled(false);
                recOkText.setTextColor(Color.parseColor("#7f4c5466"));
                recConfirmLayout.setVisibility(View.GONE);
                recordPaused = false;
                break;
            // 拍照部分
            case R.id.publishtopic_upload_exit:
            	uploadLayout.setVisibility(View.GONE);
                break;
            // The target path is chosen and passed as the "output" extra (MediaStore's
            // EXTRA_OUTPUT key) before launch, so the request-4 result can read the same
            // imagePath.
            case R.id.publishtopic_upload_photo:
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                DateFormat dateformat = new DateFormat();
                String fileName = DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg";
                imagePath = getImageDir() + File.separator + fileName;
                captureIntent.putExtra("output", Uri.fromFile(new File(imagePath)));
                startActivityForResult(captureIntent, 4);
                uploadLayout.setVisibility(View.GONE);
                break;
            case R.id.publishtopic_upload_location:
                // Asks a picker for external-storage images, with the type set to image/jpeg; the
                // result arrives as request 5.
                Intent pickIntent = new Intent("android.intent.action.PICK",android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/jpeg");
                startActivityForResult(pickIntent, 5);
                uploadLayout.setVisibility(View.GONE);
                break;
            case R.id.publishtopic_rec_topqueren_no:
                topConfirmLayout.setVisibility(View.GONE);
                break;
            // Confirms replacement: the old clip is dropped and the recording panel reopens with
            // confirm disabled until a new clip is made.
            case R.id.publishtopic_rec_topqueren_ok:
                topConfirmLayout.setVisibility(View.GONE);
                audioFile = null;
                recordedSeconds = 0;
                topRecLayout.setVisibility(View.GONE);
                commentRecordingLayout.setVisibility(View.VISIBLE);
                recOkText.setEnabled(false);
                recOkText.setTextColor(Color.parseColor("#7f4c5466"));
                break;
            default:
                break;

        }
    }

    /**
     * 初始化话题发布的参数
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publishtopic);

        initViews();
        initListeners();
        // The name is appended to getRecordDir() with no separator added here.
        recordPath = getRecordDir() + "Recording.mp3";
        // The recorder is bound once to recordPath, so every take overwrites the same file.
        recorder = new MP3Recorder(recordPath, 8000);
        // Recorder errors are delivered through RecordErrorHandler.
        recorder.setHandler(new RecordErrorHandler(this));
    }

    // Every way out (title back, system Back, publishing) ends recording and playback.
    @Override
    protected void onDestroy() {
        // Checked first because stopRecording also cancels the Timer pair, which exists only after
        // a recording has started.
        if (recorder != null && recorder.isRecording()) {
            stopRecording();
        }
        stopPlaying();
        super.onDestroy();
    }
}
