/*
 * Builds a home screen of recommended records, with a page flipper, dot indicators and playback of
 * spoken answers. onCreateView finds the views, wires the section buttons, clears blockType and
 * calls loadBroadcast. Replies arrive in callback objects that hold this fragment and build items
 * through createRecommendItem, which must be followed by bindRecommendItem because the two share
 * the per-item view fields. The help and listen buttons change blockType and reload with a
 * different callback. playingRecordId, currentPlayButton and the loaded flag together track which
 * record is playing and whether a play tap is accepted.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.AllHighScorerecordActivity;
import com.zenlenor.DoQuestionActivity;
import com.zenlenor.ListenLectureActivity;
import com.zenlenor.R;
import com.zenlenor.RecordofAnswerActivity;
import com.zenlenor.TutorinfoActivity;
import com.zenlenor.VoicePlayer;
import com.zenlenor.WritingActivity;
import com.zenlenor.model.RecordInfo;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessFragment extends BasicFragment implements View.OnClickListener {
	private String apiAction;
	private RelativeLayout helpChange;
	private RelativeLayout listenChange;
	private RelativeLayout introduceChange;
	private ImageView viewsIcon;

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	/**
	 * Sent as the "block" parameter: empty at startup, "randmp3s" after the listen button,
	 * "youcanhelp" after the help button.
	 */
	String blockType;
	 /**
	  * Id of the record now playing; openPlayCommon compares a tapped record against it to toggle
	  * playback off.
	  */
	 String playingRecordId;
	 String pendingRecordId;
	 boolean isPlaying;
	ImageView currentPlayButton;
	LinearLayout helpItem;
	LinearLayout listenItem;
	LinearLayout introduceItem;
	TextView addTimeView;
	private TextView viewsView;
	private ImageView playButton;
	private ImageView headImage;
	private TextView questionView;
	private TextView nameView;
	private TextView masterView;
	private RatingBar ratingBar;
	PullToRefreshScrollView scrollView;
	RelativeLayout whiteLayer;
	ViewFlipper flipper;
	/**
	 * buildPageDots creates one indicator dot per entry in this list.
	 */
	List<ImageView> pageItems;
	LinearLayout dotContainer;
	List dotViews;
	/**
	 * bindRecommendItem appends one RecordInfo, with mid and face, for each item it binds.
	 */
	private List records = new ArrayList();
	int recommendCount;
	private RelativeLayout recommendItem;
	private final long autoScrollDelay = 3000L;
	private final int initialPage = 0;
	/**
	 * scheduleAutoScroll posts this task on handler4.
	 */
	Runnable autoScrollTask = new GuessDelayThread(this);
	Handler handler4 = new GuessFlipHandler(this);
	private View.OnClickListener playClickListener;
	View.OnClickListener focusClickListener = new UrlInfoClickListener(this);
	private View.OnClickListener avatarClickListener;

	/**
	 * Uses the layouts found in initViews, so it must run after it.
	 */
	private void bindClickListeners() {
		helpChange.setOnClickListener(this);
		listenChange.setOnClickListener(this);
		introduceChange.setOnClickListener(this);
	}

	/**
	 * Sends block, restype "0" and typeid "-1". loadHelpList and loadListenList send the same
	 * parameters and differ only in the callback that receives the reply, and loadListenList also
	 * sets loaded.
	 */
	final void loadBroadcast() {
		dismissLoadingDialog();
		showLoadingDialog();
		apiAction = "broadcastv2";
		com.loopj.android.http.RequestParams params = buildRequest(apiAction);
		params.put("block", blockType);
		params.put("restype", "0");
		params.put("typeid", "-1");
		DeviceInfoLogger.reportDeviceInfo(params, new GuessHomeCallback(this));
	}

	private void initViews(View view) {
		whiteLayer = (RelativeLayout) view.findViewById(R.id.guess_white);
		whiteLayer.setVisibility(View.VISIBLE);
		flipper = (ViewFlipper) view.findViewById(R.id.guess_viewPager);
		dotContainer = (LinearLayout) view.findViewById(R.id.guess_dot);
		helpItem = (LinearLayout) view.findViewById(R.id.guess_help_item);
		listenItem = (LinearLayout) view.findViewById(R.id.guess_listen_item);
		helpChange = (RelativeLayout) view.findViewById(R.id.guess_help_change);
		listenChange = (RelativeLayout) view
				.findViewById(R.id.guess_listen_change);
		introduceItem = (LinearLayout) view.findViewById(R.id.guess_introduce_item);
		introduceChange = (RelativeLayout) view
				.findViewById(R.id.guess_introduce_change);
		scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.guess_scrollview);
		// Only pull-down is enabled. GuessRefreshListener handles the refresh.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		scrollView.setOnRefreshListener(new GuessRefreshListener(this));
	}

	/**
	 * Makes a fresh dotViews list with one dot per page item and marks the first as current. With
	 * no page items the size check skips the marking.
	 */
	final void buildPageDots() {
		dotViews = new ArrayList();
		for (int i = 0; i < pageItems.size(); i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so these spacings do not scale with screen
			// density.
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.topMargin = 0;
			params.bottomMargin = 10;
			dot.setLayoutParams(params);
			dot.setImageResource(R.drawable.page);
			dotContainer.addView(dot);
			dotViews.add(dot);
		}
		if (dotViews.size() != 0) {
			((ImageView) dotViews.get(0)).setImageResource(R.drawable.page_now);
		}
	}

	/**
	 * Posts the task once, 3000 ms from now.
	 */
	final void scheduleAutoScroll() {
		handler4.postDelayed(autoScrollTask, 3000L);
	}

	private void loadHelpList() {
		dismissLoadingDialog();
		showLoadingDialog();
		apiAction = "broadcastv2";
		com.loopj.android.http.RequestParams params = buildRequest(apiAction);
		params.put("block", blockType);
		params.put("restype", "0");
		params.put("typeid", "-1");
		DeviceInfoLogger.reportDeviceInfo(params, new GuessHelpResponse(this));
	}

	private void loadListenList() {
		dismissLoadingDialog();
		showLoadingDialog();
		// Sets the flag that openPlayCommon checks, so play taps are ignored until something
		// clears it again.
		loaded = true;
		apiAction = "broadcastv2";
		com.loopj.android.http.RequestParams params = buildRequest(apiAction);
		params.put("block", blockType);
		params.put("restype", "0");
		params.put("typeid", "-1");
		DeviceInfoLogger.reportDeviceInfo(params, new GuessRandomResponse(this));
	}

	/**
	 * Marks only the dot at position as current. For three dots and position 1, dot 1 gets
	 * page_now and dots 0 and 2 get page. A position outside the list leaves every dot plain.
	 */
	void highlightDot(int position) {
		for (int i = 0; i < dotViews.size(); i++) {
			if (i == position) {
				((ImageView) dotViews.get(i))
						.setImageResource(R.drawable.page_now);
			} else {
				((ImageView) dotViews.get(i))
						.setImageResource(R.drawable.page);
			}
		}
	}

	/**
	 * Runs only while loaded is false. It first ends the current playback, then reads the record
	 * id from the tapped view's JSON tag. Tapping the playing record, e.g. "42" while "42" plays,
	 * clears playingRecordId and loaded. Tapping another, e.g. "57", sets its button to the stop
	 * icon and sends "listenrecord" for 57, leaving loaded true for ListenRecordCallback.
	 */
	void openPlayCommon(View viewIn) {
		if (!loaded) {
			loaded = true;
			dismissLoadingDialog();
			// Passes the id from before this tap, which is null if nothing has played yet.
			VoicePlayer.recordPlayEvent(playingRecordId, getActivity());
			VoicePlayer.stopPlaying(currentPlayButton);
			JSONObject object = (JSONObject) viewIn.getTag();
			String recId = null;
			try {
				// If the tag lacks "recordid", recId stays null and the request below goes out
				// with a null id.
				recId = object.getString("recordid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// tapping the record that is already playing only stops it
			if (playingRecordId != null && playingRecordId.equals(recId)) {
				playingRecordId = null;
				loaded = false;
			} else {
				showLoadingDialog();
				playingRecordId = recId;
				currentPlayButton = (ImageView) viewIn
						.findViewById(R.id.recommend_play);
				currentPlayButton.setImageResource(R.drawable.stop2x);
				apiAction = "listenrecord";
				com.loopj.android.http.RequestParams params = buildRequest(apiAction);
				params.put("recordid", playingRecordId);
				DeviceInfoLogger.reportDeviceInfo(params, new ListenRecordCallback(this));
			}
		}
	}

	/**
	 * Picks the layout by chapter: "speak" uses recommend_item and sets viewsIcon, and any other
	 * chapter uses writing_item.
	 */
	RelativeLayout createRecommendItem(JSONObject object) {
		try {
			if (object.getString("chapter").equals("speak")) {
				recommendItem = (RelativeLayout) View.inflate(getActivity(),
						R.layout.recommend_item, null);
				viewsIcon = (ImageView) recommendItem
						.findViewById(R.id.recommend_views_image);
			} else {
				recommendItem = (RelativeLayout) View.inflate(getActivity(),
						R.layout.writing_item, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These lookups fill the fields that bindRecommendItem writes into, so each created item
		// must be bound with its own object before the next one is created.
		playButton = (ImageView) recommendItem
				.findViewById(R.id.recommend_play);
		headImage = (ImageView) recommendItem
				.findViewById(R.id.recommend_head);
		questionView = (TextView) recommendItem
				.findViewById(R.id.recommend_question);
		masterView = (TextView) recommendItem
				.findViewById(R.id.recommend_highMaster);
		nameView = (TextView) recommendItem.findViewById(R.id.recommend_name);
		addTimeView = (TextView) recommendItem
				.findViewById(R.id.recommend_addtime);
		viewsView = (TextView) recommendItem.findViewById(R.id.recommend_views);
		ratingBar = (RatingBar) recommendItem
				.findViewById(R.id.recommend_ratingbar);
		return recommendItem;
	}

	void bindRecommendItem(JSONObject object) {
		try {
			RecordInfo record = new RecordInfo();
			record.setMid(object.getString("mid"));
			questionView.setText(object.getJSONObject("taskinfo").getString("content"));
			nameView.setText(object.getJSONObject("userinfo").getString("userid"));
			viewsView.setText(object.getString("views"));
			String masterStr = object.getJSONObject("userinfo").getString(
					"medaltag");
			if (masterStr.length() == 0) {
				masterView.setVisibility(View.GONE);
			} else {
				masterView.setVisibility(View.VISIBLE);
				InputStream mIs = getResources().getAssets().open(
						"tag-color/tag_color_" + masterStr + "@2x.png");
				masterView.setBackgroundDrawable(BitmapDrawable.createFromStream(
						mIs, masterStr));
			}
			String listened = object.getString("listened");
			if(viewsIcon != null){
				// "0" shows the unviewed icon; any other value shows the listened icon.
				if(listened.equals("0")){
					viewsIcon.setImageResource(R.drawable.view2x);
				}else{
					viewsIcon.setImageResource(R.drawable.listened_icon2x);
				}
			}
			String faceUrl = object.getJSONObject("userinfo").getString("face");
			record.setFace(faceUrl);
			// The record is added before the later steps, so it stays in the list even if a later
			// step fails.
			records.add(record);
			ImageLoader loader = new ImageLoader();
			loader.displayImage(headImage, faceUrl, R.drawable.tmpavatar);
			// A score such as "3.5" shows 3.5 stars on a read-only bar. A non-numeric score throws
			// and skips the remaining steps, leaving the button and the listeners unset.
			float score = Float.parseFloat(object.getString("score"));
			ratingBar.setRating(score);
			ratingBar.setIsIndicator(true);
			String chapter = object.getString("chapter");
			// Only spoken records get an enabled play button carrying the record JSON. Others show
			// the writing icon and are disabled.
			if (chapter.equals("speak")) {
				playButton.setEnabled(true);
				playButton.setTag(object);
			} else {
				playButton.setImageResource(R.drawable.writing_icon);
				playButton.setEnabled(false);
			}
			recommendItem.setTag(object);
			playButton.setOnClickListener(playClickListener);
			headImage.setClickable(false);
			ImageView headImage1 = (ImageView) recommendItem
					.findViewById(R.id.recommend_head1);
			headImage1.setTag(object);
			headImage1.setOnClickListener(avatarClickListener);
			recommendItem.setOnClickListener(new RecordClickListener2(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a banner's target: a "linkurl" page, or for an "object" link the screen of its
	 * objectname (teachaudio, record, user, task, bestrecord). Other names open nothing.
	 */
	void openPushTarget(JSONObject urlInfo) throws JSONException {
		Intent intent = new Intent();
		if (urlInfo.getString("linktype").equals("linkurl")) {
			intent.setClass(getActivity(), WritingActivity.class);
			intent.putExtra("linkurl", urlInfo.getString("linkurl"));
		} else {
			String name = urlInfo.getString("objectname");
			String id = urlInfo.getString("objectid");
			if (name.equals("teachaudio")) {
				intent.setClass(getActivity(), ListenLectureActivity.class);
				intent.putExtra("lectureid", id);
			} else if (name.equals("record")) {
				intent.setClass(getActivity(), RecordofAnswerActivity.class);
				intent.putExtra("recordid", id);
			} else if (name.equals("user")) {
				intent.setClass(getActivity(), TutorinfoActivity.class);
				intent.putExtra("showmid", id);
			} else if (name.equals("task")) {
				intent.setClass(getActivity(), DoQuestionActivity.class);
				intent.putExtra("mapid", id);
			} else if (name.equals("bestrecord")) {
				intent.setClass(getActivity(), AllHighScorerecordActivity.class);
				intent.putExtra("recommend", "1");
				intent.putExtra("title", "精选的高分答案");
			} else {
				return;
			}
		}
		// Reached only when a target was chosen. Unknown object names return above without
		// stopping playback.
		VoicePlayer.stopPlaying(currentPlayButton);
		startActivity(intent);
	}

	/**
	 * Stops playback only when isPlaying is set.
	 */
	public void stopPlaying() {
		if (isPlaying)
			VoicePlayer.stopPlaying(currentPlayButton);
	}

	/**
	 * Creates the play and avatar listeners here, so bindRecommendItem can attach them when
	 * replies arrive.
	 */
	public GuessFragment() {
		playClickListener = new PlayCountClickListener(this);
		avatarClickListener = new TutorClickListener3(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guess, container, false);
		initViews(view);
		bindClickListeners();
		// The first load sends an empty block.
		blockType = "";
		loadBroadcast();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause().
		MobclickAgent.onPageStart("TestCenterActivity");
	}

	@Override
	public void onClick(View viewIn) {
		// Every branch stops current playback before leaving or reloading. The introduce branch
		// passes recommendCount as "recnum".
		switch (viewIn.getId()) {
		case R.id.guess_introduce_change: {
			VoicePlayer.stopPlaying(currentPlayButton);
			Intent intent = new Intent(getActivity(),
					AllHighScorerecordActivity.class);
			intent.putExtra("recommend", "1");
			intent.putExtra("title", "精选的高分答案");
			intent.putExtra("recnum", recommendCount);
			startActivity(intent);
			break;
		}
		case R.id.guess_listen_change: {
			VoicePlayer.stopPlaying(currentPlayButton);
			blockType = "randmp3s";
			loadListenList();
			break;
		}
		case R.id.guess_help_change:
			VoicePlayer.stopPlaying(currentPlayButton);
			blockType = "youcanhelp";
			loadHelpList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must use the same page name as onPageStart in onResume.
		MobclickAgent.onPageEnd("TestCenterActivity");
	}

}
