/*
 * Shows another member's profile page, chosen by the "showmid" intent extra, with three list tabs
 * (records, comments, lectures) and a pop-up menu for following, messaging and going to the test
 * center. Each load method builds a request from the shared fields requestAction, showMid,
 * listType, listened and page, and passes the reply to a handler object constructed with this
 * activity. onCreate binds the views, loads the records tab, then registers this class as the
 * click listener. onClick switches tabs by resetting the paging fields and reloading, and sends
 * follow and message actions to the login screen while the member id is "0".
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.HttpHelper;
import com.zenlenor.tools.RoundImageView;

public class UserhomeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView searchButton;
	private TextView titleText;
	RoundImageView headImage;
	TextView nameText, ageText, testedText, commentText, fansText,
			viewsText;
	LinearLayout tagsLayout, tagsList;
	
	private RelativeLayout userRecordTab, sendCommentTab;
	RelativeLayout lecturesTab;
	private TextView userRecordText, sendCommentText, lecturesText;
	private TextView userRecordLine, sendCommentLine, lecturesLine;
	TextView moreText;

	private LinearLayout rightMoreMenu, followButton, sendMsgButton,
			reportButton;
	RelativeLayout whiteOverlay;
	TextView followText;

	/**
	 * Index of the tab whose list is showing; it is compared with the clicked tab's string tag so
	 * that clicking the current tab does nothing. It starts at 1 while onCreate loads the records
	 * list.
	 */
	private int selectedTab = 1;
	/**
	 * Mirrors whether rightMoreMenu is visible; every place that shows or hides the menu also
	 * updates this flag, so the title button toggles correctly.
	 */
	private boolean rightMenuShown;
	/**
	 * loginUserId is the member id captured in onCreate; the title back button compares it with
	 * the current id to tell whether a login happened during this visit.
	 */
	private String loginUserId, loginName;

	MediaPlayer mediaPlayer;
	ImageView playIcon;

	String targetUserId, requestAction, page, extraData, extraOne,
			extraTwo, extraThree, extraFour, extraFive;
	/**
	 * Id of the member whose page is shown; it is sent as showmid in list requests and as fmid in
	 * follow requests, and it forms half of the conversation id.
	 */
	private String showMid;
	/**
	 * listType is set by each load method just before sending; followType is chosen in onClick
	 * from isFollowing before requestFollow runs.
	 */
	private String listType, listened, followType;
	boolean isFollowing;
	private String pairId;

	LinearLayout contentList;
	/**
	 * Binds every view field and sets the fixed title; the right title button reuses the search
	 * slot with another icon and opens the more menu.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		searchButton.setImageResource(R.drawable.doquestion_righticon2x);

		titleText.setText("用户主页");

		headImage = (RoundImageView) findViewById(R.id.userhome_head);
		nameText = (TextView) findViewById(R.id.userhome_name);
		ageText = (TextView) findViewById(R.id.userhome_age);
		testedText = (TextView) findViewById(R.id.userhome_tested);
		commentText = (TextView) findViewById(R.id.userhome_comment);
		fansText = (TextView) findViewById(R.id.userhome_fans);
		viewsText = (TextView) findViewById(R.id.userhome_views);
		tagsLayout = (LinearLayout) findViewById(R.id.userhome_layout_tags);
		tagsList = (LinearLayout) findViewById(R.id.userhome_tags);
		
		userRecordTab = (RelativeLayout) findViewById(R.id.userhome_userrecord);
		userRecordText = (TextView) findViewById(R.id.userhome_userrecord_text);
		userRecordLine = (TextView) findViewById(R.id.userhome_userrecord_line);		
		sendCommentTab = (RelativeLayout) findViewById(R.id.userhome_sendcomment);
		sendCommentText = (TextView) findViewById(R.id.userhome_sendcomment_text);
		sendCommentLine = (TextView) findViewById(R.id.userhome_sendcomment_line);
		lecturesTab = (RelativeLayout) findViewById(R.id.userhome_lectures);
		lecturesText = (TextView) findViewById(R.id.userhome_lectures_text);
		lecturesLine = (TextView) findViewById(R.id.userhome_lectures_line);
		contentList = (LinearLayout) findViewById(R.id.userhome_list);
		moreText = (TextView) findViewById(R.id.userhome_more);
		
		rightMoreMenu = (LinearLayout) findViewById(R.id.userhome_rightmore);
		followButton = (LinearLayout) findViewById(R.id.userhome_follow);
		sendMsgButton = (LinearLayout) findViewById(R.id.userhome_sendmsg);
		reportButton = (LinearLayout) findViewById(R.id.userhome_report);
		whiteOverlay = (RelativeLayout) findViewById(R.id.userhome_white);
		followText = (TextView) findViewById(R.id.userhome_follow_text);
	}

	TextView statusText, subtitleText, infoText, footerText, hintText;
	ImageView badgeImage, cornerImage;
	RatingBar ratingBar;

	View.OnClickListener tabClickListener = new UserhomeTabClickListener(this);
	
	/**
	 * Requests a page of the records list using whatever requestAction, listened and page
	 * currently hold, so callers set those first; the tab handlers reset requestAction to
	 * "userinfo" because requestFollow leaves it as "dofollow".
	 */
	final void loadRecords() {
		prepareRequest();
		showLoading();
		listType = "records";
		RequestParams jb = createParams(requestAction);
		jb.put("showmid", showMid);
		jb.put("listshow", listType);
		jb.put("listened", listened);
		jb.put("page", page);
		HttpHelper.request(jb, new UserhomeRecordsHandler(this));
	}

	/**
	 * Same request shape as loadRecords, with listshow "comments" and a comments handler.
	 */
	final void loadComments() {
		prepareRequest();
		showLoading();
		listType = "comments";
		RequestParams jb = createParams(requestAction);
		jb.put("showmid", showMid);
		jb.put("listshow", listType);
		jb.put("listened", listened);
		jb.put("page", page);
		HttpHelper.request(jb, new UserhomeCommentsHandler(this));
	}
	
	/**
	 * Same request shape again, for the lectures list.
	 */
	private void loadLectures() {
		prepareRequest();
		showLoading();
		listType = "lectures";
		RequestParams jb = createParams(requestAction);
		jb.put("showmid", showMid);
		jb.put("listshow", listType);
		jb.put("listened", listened);
		jb.put("page", page);
		HttpHelper.request(jb, new UserhomeLecturesHandler(this));
	}
	
	/**
	 * Sends a follow change for showMid; it overwrites requestAction, so a later list load must
	 * set it back to "userinfo" first.
	 */
	private void requestFollow() {
		prepareRequest();
		showLoading();
		requestAction = "dofollow";
		RequestParams jb = createParams(requestAction);
		jb.put("fmid", showMid);
		jb.put("type", followType);
		HttpHelper.request(jb, new UserhomeFollowHandler(this));
	}

	/**
	 * Acts only while audio is playing; a paused or finished player keeps its reference and icon.
	 * playIcon must be set whenever a playing mediaPlayer is, since it is dereferenced here.
	 */
	final void stopPlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer = null;
			playIcon.setImageResource(R.drawable.playing2x);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is acted on; the message button sends it when logged out, so that
		// after a successful login the requested conversation opens.
		switch (requestCode) {		
		case 2:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.setClass(getApplication(), MsgDetailsActivity.class);
				intent.putExtra("userid", targetUserId);
				// The id is read again after the login, so the new member's id is used. For
				// example, member 12 viewing member 7 gives "7-12", and viewing member 30 gives
				// "12-30"; both ids must be decimal integers or parseInt throws.
				String memberId = getMemberId();
				// the conversation id puts the smaller user id first
				if (Integer.parseInt(memberId) > Integer.parseInt(showMid)) {
					pairId = showMid + "-" + memberId;
				} else {
					pairId = memberId + "-" + showMid;
				}
				intent.putExtra("pid", pairId);
				startActivity(intent);
			}
			break;
		}
	}

	View.OnClickListener menuClickListener = new UserhomeMenuClickListener(this);

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.title_leftback:
			stopPlayback();
			// If the member id has changed since onCreate, a login happened on this page, so a
			// "loginsuccess" broadcast goes out before closing.
			if(loginUserId.equals(getMemberId())) {
				finish();
			} else {
				Intent intentAction = new Intent();
				intentAction.setAction("loginsuccess");
		        sendBroadcast(intentAction);
				finish();
			}
			break;
		case R.id.title_search:
			if (rightMenuShown) {
				rightMoreMenu.setVisibility(LinearLayout.GONE);
				rightMenuShown = false;
			} else {
				rightMoreMenu.setVisibility(LinearLayout.VISIBLE);
				rightMenuShown = true;
			}
			break;
		case R.id.userhome_userrecord:
			String tabStr = (String) view.getTag();
			int tabIndex = Integer.parseInt(tabStr);
			// Each tab carries its index as a string tag. A switch highlights the chosen tab,
			// hides the other underlines, hides the load-more text and restarts paging at page 1
			// before loading; selectedTab is updated only after the request is sent.
			if (tabIndex == selectedTab) {
				return;
			} else {
				stopPlayback();
				// Only the records tab clears tagsList; the other tabs leave it in place.
				tagsList.removeAllViews();
				contentList.removeAllViews();
				userRecordText
						.setTextColor(Color.parseColor("#f9aa33"));
				userRecordLine.setVisibility(View.VISIBLE);
				sendCommentText.setTextColor(Color
						.parseColor("#4c5466"));
				sendCommentLine.setVisibility(View.GONE);
				lecturesText.setTextColor(Color
						.parseColor("#4c5466"));
				lecturesLine.setVisibility(View.GONE);
				moreText.setText("加载更多");
				moreText.setVisibility(View.GONE);
				requestAction = "userinfo";
				listened = "-1";
				page = "1";
				loadRecords();
				selectedTab = Integer.parseInt(tabStr);
			}
			break;
			
		case R.id.userhome_sendcomment:
			// Unlike the records tab, this tab stops playback even when it is clicked while
			// already selected.
			stopPlayback();
			String tabString = (String) view.getTag();
			int tabInteger = Integer.parseInt(tabString);
			if (tabInteger == selectedTab) {
				return;
			} else {
				contentList.removeAllViews();
				sendCommentText.setTextColor(Color
						.parseColor("#f9aa33"));
				sendCommentLine.setVisibility(View.VISIBLE);
				userRecordText.setTextColor(getResources().getColor(
						R.color.textcolor));
				userRecordLine.setVisibility(View.GONE);
				lecturesText.setTextColor(Color
						.parseColor("#4c5466"));
				lecturesLine.setVisibility(View.GONE);
				moreText.setText("加载更多");
				moreText.setVisibility(View.GONE);
				requestAction = "userinfo";
				listened = "-1";
				page = "1";
				loadComments();
				selectedTab = Integer.parseInt(tabString);
			}	
			break;
			
		case R.id.userhome_lectures:
			stopPlayback();
			String tbString = (String) view.getTag();
			int tbInteger = Integer.parseInt(tbString);
			if (tbInteger == selectedTab) {
				return;
			} else {
				contentList.removeAllViews();
				lecturesText.setTextColor(Color
						.parseColor("#f9aa33"));
				lecturesLine.setVisibility(View.VISIBLE);
				userRecordText.setTextColor(getResources().getColor(
						R.color.textcolor));
				userRecordLine.setVisibility(View.GONE);
				sendCommentText.setTextColor(Color
						.parseColor("#4c5466"));
				sendCommentLine.setVisibility(View.GONE);
				moreText.setText("加载更多");
				moreText.setVisibility(View.GONE);
				requestAction = "userinfo";
				listened = "-1";
				page = "1";
				loadLectures();
				selectedTab = Integer.parseInt(tbString);
			}
			break;
			
		// Tapping the menu area itself closes the menu.
		case R.id.userhome_rightmore:
			rightMoreMenu.setVisibility(LinearLayout.GONE);
			rightMenuShown = false;
			break;
		case R.id.userhome_follow:
			// A member id of "0" means nobody is logged in, so the login screen opens with request
			// code 1, which onActivityResult does not act on.
			if (getMemberId().equals("0")) {
				intent.setClass(getApplication(), LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				if (isFollowing) {
					followType = "follow";
					requestFollow();
				} else {
					followType = "unfollow";
					requestFollow();
				}
			}
			// The menu closes whichever branch ran.
			rightMoreMenu.setVisibility(LinearLayout.GONE);
			rightMenuShown = false;
			break;
		case R.id.userhome_sendmsg:
			if (getMemberId().equals("0")) {
				showToast("请您先登录再发消息给您的小伙伴");
				intent.setClass(getApplication(), LoginActivity.class);
				// Request code 2 makes onActivityResult open the conversation once login succeeds.
				startActivityForResult(intent, 2);
			} else {
				intent.setClass(getApplication(), MsgDetailsActivity.class);
				intent.putExtra("userid", targetUserId);
				// the conversation id puts the smaller user id first
				if (Integer.parseInt(getMemberId()) > Integer.parseInt(showMid)) {
					pairId = showMid + "-" + getMemberId();
				} else {
					pairId = getMemberId() + "-" + showMid;
				}
				intent.putExtra("pid", pairId);
				startActivity(intent);
			}
			rightMoreMenu.setVisibility(LinearLayout.GONE);
			rightMenuShown = false;
			break;
		case R.id.userhome_report:
			stopPlayback();
			// FLAG_ACTIVITY_CLEAR_TOP reuses a TestCenterActivity already in the task and drops
			// the activities above it; this page then finishes too.
			intent.setClass(getApplication(), TestCenterActivity.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userhome);
		// Views are bound before the first request is sent, and click listeners are registered
		// only after it.
		initViews();
		requestAction = "userinfo";
		// Captured once here for the back-button comparison in onClick.
		loginUserId = getMemberId();
		loginName = getUserToken();
		showMid = getIntent().getStringExtra("showmid");
		listened = "-1";
		page = "1";
		
		loadRecords();
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		rightMoreMenu.setOnClickListener(this);
		userRecordTab.setOnClickListener(this);
		sendCommentTab.setOnClickListener(this);
		lecturesTab.setOnClickListener(this);
		followButton.setOnClickListener(this);
		sendMsgButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// The hardware back key stops audio and closes without the "loginsuccess" broadcast that
		// the title back button may send.
		case KeyEvent.KEYCODE_BACK:
			stopPlayback();
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
