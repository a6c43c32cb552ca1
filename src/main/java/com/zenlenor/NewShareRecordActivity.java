/*
 * Shows other users' shared recordings, or compositions in the "xiezuo" flavor, for one task named
 * by the "resid" intent extra, and plays one of them at a time. onCreate builds the views and
 * calls loadShares, which sends a "sharesoftask" request with resid and page through
 * DeviceInfoLogger.reportDeviceInfo; ShareRecordResponseHandler gets the reply. togglePlay reads
 * the tapped item's record id and sends a "listenrecord" request, whose reply goes to
 * ShareRecordCallback. Both handlers receive this activity, and its playback state sits in
 * package-visible fields. The back key and the title back button both stop audio before finishing.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewShareRecordActivity extends BaseActivity implements OnClickListener{
	protected RelativeLayout container;

	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleText;
	private TextView numText;
	TextView moreText;

	LinearLayout listLayout;

    MediaPlayer mediaPlayer;

	ImageView playIcon;

	String playingRecordId;
    private String resId;
    private String action;
	String page;

	private RelativeLayout titleLayout;

    String extraText;
    String extraValue;
    /**
     * Busy flag: togglePlay sets it when a play request starts and ignores further taps until it
     * is cleared again.
     */
    boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsharerecord);
        initViews();

        action = "sharesoftask";

        userId = getMemberId();
        userToken = getUserToken();

        // Task id used by every later "sharesoftask" request; it is read once here.
        resId = getIntent().getStringExtra("resid");

        // Paging starts at "1" and is sent as a string parameter.
        page = "1";

        loadShares();
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		} else {
			titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		}
		if (MyApplication.appFlavor.equals("xiezuo")) {
			titleText.setText("此题最新分享习作");
		} else {
			titleText.setText("此题最新分享录音");
		}

        backButton.setOnClickListener(NewShareRecordActivity.this);
    }

    OnClickListener clickListener = new ShareRecordClickListener(this);

    void togglePlay(View v) {
        // A tap while a previous play request is still pending does nothing.
        if (playing) {
            return;
        }
        showLoading();
        playing = true;
            Map<String, String> map = new HashMap<String, String>();

        map.put("recordid", playingRecordId);

        MobclickAgent.onEvent(this, "play_record", map);
		// Current audio stops first, so tapping the item that is already playing ends up only
		// stopping it.
		stopPlaying();

        // Each list item carries a JSONObject tag with a "recordid" key; if the key is missing,
        // tempRecordId stays null.
        JSONObject tagObject = (JSONObject) v.getTag();

		String tempRecordId = null;
		try {
			tempRecordId = tagObject.getString("recordid");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 再次点击正在播放的录音时只停止播放
		if (playingRecordId != null && playingRecordId == tempRecordId) {
			playingRecordId = null;
			playing = false;
			dismissLoading();
			return;
		}
        prepareRequest();
		playingRecordId = tempRecordId;
		// The icon is looked up inside the tapped item, so stopPlaying later resets the icon of
		// the item that was playing.
		playIcon = (ImageView) v.findViewById(R.id.recommend_play);

		playIcon.setImageResource(R.drawable.stop2x);

        action = "listenrecord";

        com.loopj.android.http.RequestParams params = createParams(action);

        params.put("recordid", playingRecordId);

        DeviceInfoLogger.reportDeviceInfo(params, new ShareRecordCallback(this));
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.title_leftback);
        searchButton = (ImageView) findViewById(R.id.title_search);
        titleText = (TextView) findViewById(R.id.title_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

        searchButton.setVisibility(View.GONE);

        numText = (TextView) findViewById(R.id.newsharerecord_num);
        listLayout = (LinearLayout) findViewById(R.id.newsharerecord_list);
        moreText = (TextView) findViewById(R.id.newsharerecord_more);

		if (MyApplication.appFlavor.equals("xiezuo")) {
			moreText.setText("点击加载更多分享习作");
		} else {
			moreText.setText("点击加载更多分享录音");
		}

        // The "num" extra is joined in as is; if it is absent, the text reads "null".
        numText.setText("共" + getIntent().getStringExtra("num") + "个人练习此题");
    }

    final void loadShares() {
        showLoading();

        prepareRequest();
        action = "sharesoftask";

        com.loopj.android.http.RequestParams params = createParams(action);

        params.put("resid", resId);
        params.put("page", page);

        // The list reply is handled by ShareRecordResponseHandler, which is given this activity.
        DeviceInfoLogger.reportDeviceInfo(params, new ShareRecordResponseHandler(this));
    }

    final void stopPlaying() {
        // Acts only on a player that is actually playing; a player that exists but is not playing
        // keeps its reference and icon.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // Dropping the reference means the next stopPlaying call does nothing until a new
            // player is set.
            mediaPlayer = null;
            playIcon.setImageResource(R.drawable.playing2x);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so audio stops first; other keys return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlaying();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_leftback:
                stopPlaying();
                finish();
                break;
            default:
                break;
        }
    }

}
