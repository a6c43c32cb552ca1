/*
 * Shows a screen with two tabs, good comments and hot users, each filled by a paged request whose
 * answer goes to a separate callback object built with this activity. onCreate inflates the
 * layout, finds the views, routes four of them to onClick and loads page 1 of good comments.
 * Switching tabs swaps the highlight colour and underline, hides the other tab's layout, clears
 * the incoming list, resets page to "1" and sends that tab's request. The request methods share
 * the requestName, page and listType fields, so these must be set before each call.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class MoreGreateCommendActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Starting value of currentTab, so the good-comments tab counts as selected on entry; a tab view
   * whose parsed tag differs from this value triggers a reload when tapped.
   */
  private static final int COMMEND_LIST_TAB = 1;
  TextView commendMoreText;
  LinearLayout commendList;
  private ImageView backButton;
  private TextView greatecommendText;
  private TextView greatecommendLine;
  private RelativeLayout greatecommendLayout;
  private TextView titleText;
  private ImageView searchButton;
  private TextView hotusersText;
  private TextView hotusersLine;
  private RelativeLayout hotusersLayout;
  private LinearLayout commendTabLayout;
  private LinearLayout hotusersTabLayout;
  TextView hotusersMoreText;
  LinearLayout hotusersList;
  ImageView playButton;
  RelativeLayout shareLayout;
  ImageView toastImage;
  TextView toastText;
  RelativeLayout toastLayout;
  private ImageView toastExitButton;
  MediaPlayer mediaPlayer;
  /**
   * Parsed tag of the selected tab; onClick compares against it so tapping the tab already shown
   * sends no request.
   */
  private int currentTab = COMMEND_LIST_TAB;
  String requestName;
  SharedPreferences.Editor prefsEditor;
  String userId;
  private String listType;
  /**
   * Page number kept as a string and sent unchanged; every tab switch and onCreate set it back to
   * "1".
   */
  String page;
  private SharedPreferences clickStatePrefs = null;
  SeekBar playProgress;
  String sortOrder;
  String followId;
  String followType;

  TextView timeText;
  /**
   * The handler and every listener receive this activity during field initialisation, before
   * onCreate has found any view.
   */
  Handler handler = new CommentProgressHandler(this);
  View.OnClickListener headClickListener = new TutorInfoClickListener(this);
  View.OnClickListener tabHotusersListener = new AudioPlayClickListener(this);
  View.OnClickListener commendMoreListener = new ChapterClickListener(this);
  View.OnClickListener hotusersMoreListener = new ImagePreviewClickListener2(this);
  View.OnClickListener shareListener = new TutorProfileClickListener(this);
  View.OnClickListener toastExitListener = new FollowClickListener2(this);
  View.OnClickListener playListener = new TutorProfileAppClickListener(this);

  /**
   * Sets requestName before createParams so the params are built for "userslist", then adds
   * listType and page; onClick sets these to "hotusers" and "1" before calling.
   */
  final void loadUsersList()
  {
    prepareRequest();
    showLoading();

    requestName = "userslist";
    RequestParams localRequestParams = createParams(requestName);
    localRequestParams.put("listtype", listType);
    localRequestParams.put("page", page);

    DeviceInfoLogger.reportDeviceInfo(localRequestParams, new UsersListCallback(this));
  }

  /**
   * Sends followId and followType as "fmid" and "type"; nothing in this class assigns them, so
   * whoever calls this must set both first.
   */
  final void sendFollow()
  {
    prepareRequest();
    showLoading();

    requestName = "dofollow";
    RequestParams localRequestParams = createParams(requestName);
    localRequestParams.put("fmid", followId);
    localRequestParams.put("type", followType);

    DeviceInfoLogger.reportDeviceInfo(localRequestParams, new FollowCallback(this));
  }

  private void initViews()
  {
    backButton = ((ImageView)findViewById(R.id.title_leftback));
    searchButton = ((ImageView)findViewById(R.id.title_search));
    titleText = ((TextView)findViewById(R.id.title_title));
    searchButton.setVisibility(View.GONE);
    titleText.setText("他们正在帮小伙伴点评");

    greatecommendLayout = ((RelativeLayout)findViewById(R.id.moregreatecommend_greatecommend));
    greatecommendText = ((TextView)findViewById(R.id.greatecommend_text));
    greatecommendLine = ((TextView)findViewById(R.id.greatecommend_line));
    hotusersLayout = ((RelativeLayout)findViewById(R.id.moregreatecommend_hotusers));
    hotusersText = ((TextView)findViewById(R.id.hotusers_text));
    hotusersLine = ((TextView)findViewById(R.id.hotusers_line));

    commendTabLayout = ((LinearLayout)findViewById(R.id.moregreatecommend_commend_layout));
    hotusersTabLayout = ((LinearLayout)findViewById(R.id.moregreatecommend_hotusers_layout));
    commendList = ((LinearLayout)findViewById(R.id.moregreatecommend_commend_list));
    hotusersList = ((LinearLayout)findViewById(R.id.moregreatecommend_hotusers_list));

    commendMoreText = ((TextView)findViewById(R.id.moregreatecommend_commend_more));
    hotusersMoreText = ((TextView)findViewById(R.id.moregreatecommend_hotusers_more));
    shareLayout = ((RelativeLayout)findViewById(R.id.moregreatecommend_sharelayout));

    // The editor is created once and reused for the activity's lifetime.
    clickStatePrefs = getSharedPreferences("clickstate", Context.MODE_PRIVATE);
    prefsEditor = clickStatePrefs.edit();

    toastLayout = ((RelativeLayout)findViewById(R.id.moregreatecommend_toast));
    toastExitButton = ((ImageView)findViewById(R.id.acyionalert_toast_exit));
    toastImage = ((ImageView)findViewById(R.id.acyionalert_toast_image));
    toastText = ((TextView)findViewById(R.id.acyionalert_toast_text));
  }

  /**
   * Only these four views go to onClick; the listener fields above are not attached here.
   */
  private void bindClickListeners()
  {
    backButton.setOnClickListener(this);
    toastExitButton.setOnClickListener(this);
    greatecommendLayout.setOnClickListener(this);
    hotusersLayout.setOnClickListener(this);
  }

  /**
   * Sends page as the only extra parameter, so page must hold the wanted page before the call.
   */
  final void loadGoodComments()
  {
    prepareRequest();
    showLoading();

    requestName = "goodcomments";
    RequestParams localRequestParams = createParams(requestName);
    localRequestParams.put("page", page);

    DeviceInfoLogger.reportDeviceInfo(localRequestParams, new CommentsResponseHandler(this));
  }

  /**
   * Acts only while audio is playing: a paused or stopped player is neither released nor cleared,
   * and its row keeps its progress. After release the field is nulled so the next check sees no
   * player, and the row goes back to the play icon, 0 progress and "00:00".
   */
  final void stopPlayback()
  {
    if ((mediaPlayer != null) && (mediaPlayer.isPlaying()))
    {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
      playButton.setImageResource(R.drawable.listening_play2x);
      playProgress.setProgress(0);
      timeText.setText("00:00");
    }
  }

  /**
   * Puts the last played row's button, bar and time back to their start, playing or not.
   */
  final void resetProgressBar()
  {
    // Only playButton is null-checked, so playProgress and timeText are expected to be set
    // whenever playButton is.
    if (playButton != null)
    {
      playButton.setImageResource(R.drawable.listening_play2x);
      playProgress.setProgress(0);
      timeText.setText("00:00");
    }
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
      default:
        break;

      case R.id.title_leftback:
        finish();
        break;

      case R.id.moregreatecommend_greatecommend:
        // The tab view's tag must be a String holding an integer, or the cast or parseInt throws.
        int tag = Integer.parseInt((String)paramView.getTag());
        if (tag != currentTab)
        {
          greatecommendLine.setVisibility(View.VISIBLE);
          greatecommendText.setTextColor(Color.parseColor("#f9aa33"));
          hotusersLine.setVisibility(View.GONE);
          hotusersText.setTextColor(Color.parseColor("#4c5466"));
          commendTabLayout.setVisibility(View.VISIBLE);
          hotusersTabLayout.setVisibility(View.GONE);

          // Old rows are removed first so the page-1 answer does not land after the previous list.
          commendList.removeAllViews();
          page = "1";
          loadGoodComments();
          // currentTab changes only after the request is sent; a second tap on this tab then falls
          // through doing nothing.
          currentTab = tag;
        }
        break;

      case R.id.moregreatecommend_hotusers:
        int tag2 = Integer.parseInt((String)paramView.getTag());
        if (tag2 != currentTab)
        {
          greatecommendLine.setVisibility(View.GONE);
          greatecommendText.setTextColor(Color.parseColor("#4c5466"));
          hotusersLine.setVisibility(View.VISIBLE);
          hotusersText.setTextColor(Color.parseColor("#f9aa33"));
          commendTabLayout.setVisibility(View.GONE);
          hotusersTabLayout.setVisibility(View.VISIBLE);

          // listType is fixed to "hotusers" here, the only value this class gives it.
          hotusersList.removeAllViews();
          listType = "hotusers";
          page = "1";
          loadUsersList();
          currentTab = tag2;
        }
        break;

      // Hides the overlay only; being the last case it needs no break.
      case R.id.acyionalert_toast_exit:
        toastLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // This must come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_moregreatecommend);
    initViews();
    bindClickListeners();

    // onCreate always starts from page 1 of good comments, matching the initial currentTab.
    page = "1";
    loadGoodComments();
  }
}
