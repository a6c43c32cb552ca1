/*
 * Runs the app's home screen: it loads site and member data, asks for home data through
 * DeviceInfoLogger with several response handlers, and puts one content fragment into
 * R.id.fragmentlayout, picked from intent extras. Member statistics from memberInfo fill a sliding
 * side menu through bindUserInfo or bindUserInfoSimple. A VIEW intent's "type" and "id" query
 * values send the user to other screens. The back and menu keys drive the menu, a search panel and
 * a two-press exit. Two broadcast receivers are registered in onStart and unregistered in onStop,
 * so they only listen while the activity is started.
 */
package com.zenlenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zenlenor.fragment.SelectFragment;
import com.zenlenor.fragment.HelpFragment;
import com.zenlenor.fragment.OriginalityFragment;
import com.zenlenor.fragment.TestFragment;
import com.zenlenor.fragment.UsercenterFragment;
import com.zenlenor.fragment.WritingFragment;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.SlidingMenu;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Relies on BaseActivity for memberInfo, siteInfo, density, prepareRequest, showLoading,
 * createParams, getMemberId and showToast. All click handling goes through one
 * TestCenterClickListener shared by every clickable view set in onCreate.
 */
public class TestCenterActivity extends BaseActivity {

	/**
	 * Set by bindUserInfo from the "newmsg" value and cleared when request 12 returns RESULT_OK;
	 * bindUserInfoSimple leaves it unchanged.
	 */
	public boolean hasNewMessage;//首页后面是否显示消息图标
	/**
	 * First half of the two-press exit: handleBackPress sets it on the first press and exits on a
	 * press that finds it already true.
	 */
	boolean exitPending = false;
	ImageView testSearchIcon,testSearchWhiteIcon,friendsTixingIcon,messageNewIcon,testTixingIcon,leftBackIcon,searchIcon,myCenterIcon;
	RelativeLayout bottomTestLayout,bottomListenLayout,bottomFriendLayout,
	bottomMyCenterLayout;//底部TAB
	private RelativeLayout userInfoLayout;
	SlidingMenu slidingMenu;//左边
	private LinearLayout myFriendsLayout,offlineLayout,pointLayout,testedLayout,
	listenLayout,commendLayout,collectionsLayout,messageLayout,tutorLayout,settingLayout;
	private LinearLayout medalsLayout,taskLayout;//奖牌和任务列表
	LinearLayout markLayout,medalsListLayout;
	TextView titleText,hideLayoutText,tutorText,myCenterText,originalText,doQuestionText,helpText;
	private ImageView headImage;//头像
	
	RelativeLayout titleLayout;
	ImageView tutorSpokenIcon,tutorWritingIcon;//标题栏口语、写作模式的TUTOR图标
	ImageView doQuestionIcon,originalIcon,helpIcon;
	FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	public TestFragment testFragment;
	public SelectFragment centerFragment;
	OriginalityFragment originalityFragment;
	HelpFragment helpFragment;
	public WritingFragment writingFragment;
	UsercenterFragment usercenterFragment;
	private String pageKey;
	private TextView nameText,ageText,fansText,viewsText,favText,myFriendsNumText,testedNumText,listenNumText,commendNumText,collectionsNumText,honorText;
	/**
	 * Sum of the parsed "fansnum" and "follownum" values, shown in brackets beside the friends
	 * row.
	 */
	int fansAndFollowTotal;
	String userType;//"0"：未登录
	/**
	 * Only "0" (hide) and "1" (show) change the tutor row in the bind methods; any other value
	 * leaves its visibility as it was.
	 */
	protected String tutorFlag;
	/**
	 * Never set to true in this class; loadHomeData and reloadHomeData show the loading view only
	 * while it is true, then clear it.
	 */
	private boolean initialized;
	
	/**
	 * Receives the delayed empty message that handleBackPress posts 2000 ms after the first back
	 * press.
	 */
	private Handler messageHandler = new ResetFlagHandler(this);
	private MyBroadcastReciver jpushReceiver = new MyBroadcastReciver(this);
	/**
	 * Static, so it is shared by every instance of this activity: true between onResume and
	 * onPause, and also cleared when request 12 returns RESULT_OK.
	 */
	public static boolean isResumed = false;
	/**
	 * Listens for the "loginsuccess" action; called from onStart and matched by the unregister
	 * call in onStop, so each start registers the receiver exactly once.
	 */
	private void registerLoginReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("loginsuccess");
		registerReceiver(loginReceiver, myIntentFilter);
	}
	private LoginSuccessReceiver loginReceiver = new LoginSuccessReceiver(this);
	/**
	 * Starts true; the "jpush" receiver clears it on its first broadcast, and request 12 sets it
	 * again from the "isOneReceiver" extra, false when absent.
	 */
	boolean jpushFlag = true;
	private View.OnClickListener clickListener = new TestCenterClickListener(this);
	
	/**
	 * Listens for the "jpush" action; paired with the unregister call in onStop the same way as
	 * the login receiver.
	 */
	private void registerJpushReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("jpush");
		registerReceiver(jpushReceiver, myIntentFilter);
	}

	
	
    /**
     * Always shows the loading view, and stores "mhere" in pageKey before building the request
     * parameters from it; the reply goes to MarkResponseHandler2.
     */
    final void loadMhereData(){
    	prepareRequest();
    	showLoading();
    	pageKey="mhere";
        
        DeviceInfoLogger.reportDeviceInfo(createParams(pageKey), new MarkResponseHandler2(this));
     }
    
    /**
     * Called from onCreate before initViews, so the view fields are still null when the request is
     * sent; the reply goes to UserInfoResponseHandler.
     */
    final void loadHomeData(){
    	prepareRequest();
    	if(initialized){
			showLoading();
			initialized=false;
		}
        DeviceInfoLogger.reportDeviceInfo(createParams("home"), new UserInfoResponseHandler(this));
     }
    
    
    
    /**
     * Fills the sliding menu from memberInfo. The first missing key, non-integer count or missing
     * tag image stops the method, and fields already set keep their new values.
     */
    final void bindUserInfo() {
		
		try {
			// The value read here is discarded, but a missing "examdate" key still throws
			// JSONException and skips the whole binding.
			memberInfo.getString("examdate");
			String avatarUrl=memberInfo.getString("avatar");
			new ImageLoader().displayImage(headImage, avatarUrl, R.drawable.tmpavatar);
			((MyApplication) this.getApplication()).setNickname(memberInfo.getString("userid"));
			saveAvatar(avatarUrl);
			
			nameText.setText(memberInfo.getString("userid"));
			ageText.setText(memberInfo.getString("age")+"  Y岁");
			viewsText.setText("被赞"+memberInfo.getString("gotlikenum")+"次");
			fansText.setText("粉丝"+memberInfo.getString("fansnum"));
			favText.setText("关注"+memberInfo.getString("follownum"));
			// Throws NumberFormatException when either value is not an integer, leaving the
			// friends count and every later field unchanged. Example: fansnum "12" and follownum
			// "5" give "(17)".
			fansAndFollowTotal=Integer.parseInt(memberInfo.getString("fansnum"))+Integer.parseInt(memberInfo.getString("follownum"));
			myFriendsNumText.setText("("+fansAndFollowTotal+")");
			testedNumText.setText("("+memberInfo.getString("recnum")+")");
			listenNumText.setText("("+memberInfo.getString("listenednum")+")");
			commendNumText.setText("("+memberInfo.getString("commentnum")+")");
			collectionsNumText.setText("("+memberInfo.getString("favnum")+")");
			String hasNew=memberInfo.getString("newmsg");
			// Only the exact string "true" shows the badges; any other value, including "TRUE",
			// hides both and clears hasNewMessage.
			if(hasNew.equals("true")){
				testTixingIcon.setVisibility(View.VISIBLE);
				messageNewIcon.setVisibility(View.VISIBLE);
				hasNewMessage=true;
			}else{
				testTixingIcon.setVisibility(View.GONE);
				messageNewIcon.setVisibility(View.GONE);
				hasNewMessage=false;
			}
			JSONArray medaltagsJSONsArray=memberInfo.getJSONArray("medaltags");
			// An empty array shows a fixed "no title yet" text in place of the icon row.
			if(medaltagsJSONsArray.length()==0){
				honorText.setVisibility(View.VISIBLE);
				medalsListLayout.setVisibility(View.GONE);
				honorText.setText("您还没有获得任何称号");
			}else{
				honorText.setVisibility(View.GONE);
				medalsListLayout.setVisibility(View.VISIBLE);
				AssetManager manager=getResources().getAssets();
				// Clears old icons first, so binding again replaces the row instead of adding to
				// it.
				medalsListLayout.removeAllViews();
		        for(int i=0;i<medaltagsJSONsArray.length();i++){
		        	String getId=medaltagsJSONsArray.getString(i);
		        	
		        	Bitmap bitmap=BitmapFactory.decodeStream(manager.open(("tag-color/tag_color_"+getId+"@2x.png")));
		        	ImageView imageView=new ImageView(getApplication());
		        	imageView.setImageBitmap(bitmap);
		        	// Converts dp to pixels, rounding by adding 0.5 before truncation. With
		        	// density 2.0 this gives a 90 x 30 px icon and a 20 px right margin.
		        	int imageMarHo=(int) (density * 10 + 0.5f);
		        	int imageWh=(int) (density * 45 + 0.5f);
		        	int imageHe=(int) (density * 15 + 0.5f);
		        	LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imageWh, imageHe);
		        	layoutParams.setMargins(0, 0, imageMarHo, 0);
		        	medalsListLayout.addView(imageView,layoutParams);
		        }
			}
			// Uses the "istutor2" key, while bindUserInfoSimple reads "istutor". The text is only
			// changed when the value is "1" and is never set back otherwise.
			String istutor2=memberInfo.getString("istutor2");
			if(istutor2.equals("1")){
				tutorText.setText("我的学生");
			}
			if(tutorFlag.equals("0")){
				tutorLayout.setVisibility(View.GONE);
			}else if (tutorFlag.equals("1")) {
				tutorLayout.setVisibility(View.VISIBLE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    /**
     * Refreshes the counts, medals and tutor row like bindUserInfo but leaves out the avatar,
     * nickname, name and new-message badges. The same exceptions stop it early, leaving earlier
     * fields updated.
     */
    final void bindUserInfoSimple() {
		
		try {
			ageText.setText(memberInfo.getString("age")+"  Y岁");
			viewsText.setText("被赞"+memberInfo.getString("gotlikenum")+"次");
			fansText.setText("粉丝"+memberInfo.getString("fansnum"));
			favText.setText("关注"+memberInfo.getString("follownum"));
			fansAndFollowTotal=Integer.parseInt(memberInfo.getString("fansnum"))+Integer.parseInt(memberInfo.getString("follownum"));
			myFriendsNumText.setText("("+fansAndFollowTotal+")");
			testedNumText.setText("("+memberInfo.getString("recnum")+")");
			listenNumText.setText("("+memberInfo.getString("listenednum")+")");
			commendNumText.setText("("+memberInfo.getString("commentnum")+")");
			collectionsNumText.setText("("+memberInfo.getString("favnum")+")");
			JSONArray medaltagsJSONsArray=memberInfo.getJSONArray("medaltags");
			if(medaltagsJSONsArray.length()==0){
				honorText.setVisibility(View.VISIBLE);
				medalsListLayout.setVisibility(View.GONE);
				honorText.setText("您还没有获得任何称号");
			}else{
				honorText.setVisibility(View.GONE);
				medalsListLayout.setVisibility(View.VISIBLE);
				AssetManager manager=getResources().getAssets();
				medalsListLayout.removeAllViews();
		        for(int i=0;i<medaltagsJSONsArray.length();i++){
		        	String getId=medaltagsJSONsArray.getString(i);
		        	
		        	Bitmap bitmap=BitmapFactory.decodeStream(manager.open(("tag-color/tag_color_"+getId+"@2x.png")));
		        	ImageView imageView=new ImageView(getApplication());
		        	imageView.setImageBitmap(bitmap);
		        	int imageMarHo=(int) (density * 10 + 0.5f);
		        	int imageWh=(int) (density * 45 + 0.5f);
		        	int imageHe=(int) (density * 15 + 0.5f);
		        	LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imageWh, imageHe);
		        	layoutParams.setMargins(0, 0, imageMarHo, 0);
		        	medalsListLayout.addView(imageView,layoutParams);
		        }
			}
			String istutor=memberInfo.getString("istutor");
			if(istutor.equals("1")){
				tutorText.setText("我的学生");
			}
			if(tutorFlag.equals("0")){
				tutorLayout.setVisibility(View.GONE);
			}else if (tutorFlag.equals("1")) {
				tutorLayout.setVisibility(View.VISIBLE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run after setContentView, since every findViewById here looks in activity_homepage;
	 * onCreate needs these fields before it sets the title and click listeners.
	 */
	private void initViews(){
		slidingMenu=(SlidingMenu)findViewById(R.id.id_menu);
		// Called with false; the menu is then opened and closed through toggle() in onKeyDown and
		// onActivityResult.
		slidingMenu.setAbleToSliding(false);
		leftBackIcon=(ImageView)findViewById(R.id.title_leftback);
		// The back icon gets the user-center image but stays hidden until some other code makes it
		// visible.
		leftBackIcon.setImageResource(R.drawable.testcenter_left_usercentericon2x);
		leftBackIcon.setVisibility(View.GONE);
		leftBackIcon.setEnabled(true);

		searchIcon=(ImageView) findViewById(R.id.title_search);
		searchIcon.setVisibility(View.GONE);
		titleText=(TextView) findViewById(R.id.title_title);
		titleText.setText("YEEAOO");
		titleText.setTextColor(Color.parseColor("#4c5466"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTypeface(Typeface.SANS_SERIF);//无衬线字体
		
		testSearchIcon=(ImageView) findViewById(R.id.testcenter_test_search);
		testSearchIcon.setVisibility(View.GONE);
		testSearchWhiteIcon=(ImageView)findViewById(R.id.testcenter_test_search_w);
		testSearchWhiteIcon.setVisibility(View.GONE);
		friendsTixingIcon=(ImageView)findViewById(R.id.testcenter_friends_tixing);
		friendsTixingIcon.setVisibility(View.GONE);
		bottomTestLayout=(RelativeLayout)findViewById(R.id.testcenter_bottomtest);
		bottomListenLayout=(RelativeLayout)findViewById(R.id.testcenter_bottomlisten);
		bottomFriendLayout=(RelativeLayout)findViewById(R.id.testcenter_bottomfriend);
		userInfoLayout=(RelativeLayout) findViewById(R.id.usercenter_info);
		myFriendsLayout=(LinearLayout) findViewById(R.id.usercenter_myfriends);
		offlineLayout=(LinearLayout) findViewById(R.id.usercenter_offline);
		pointLayout=(LinearLayout) findViewById(R.id.usercenter_point);
		testedLayout=(LinearLayout) findViewById(R.id.usercenter_tested);
		listenLayout=(LinearLayout) findViewById(R.id.usercenter_listen);
		commendLayout=(LinearLayout) findViewById(R.id.usercenter_commend);
		collectionsLayout=(LinearLayout) findViewById(R.id.usercenter_collections);
		messageLayout=(LinearLayout) findViewById(R.id.usercenter_message);
		tutorLayout=(LinearLayout)findViewById(R.id.usercenter_tutor);
		settingLayout=(LinearLayout) findViewById(R.id.usercenter_setting);
		
		markLayout=(LinearLayout) findViewById(R.id.usercenter_mark);
		messageNewIcon=(ImageView)findViewById(R.id.usercenter_message_new);
		testTixingIcon=(ImageView)findViewById(R.id.testcenter_test_tixing);
		hideLayoutText=(TextView)findViewById(R.id.activity_hidelayout);
		
		tutorText=(TextView)findViewById(R.id.usercenter_tutor_text);
		
		headImage=(ImageView)findViewById(R.id.usercenter_head);
		nameText=(TextView) findViewById(R.id.usercenter_name);
		ageText=(TextView) findViewById(R.id.usercenter_age);
		viewsText=(TextView) findViewById(R.id.usercenter_views);
		fansText=(TextView) findViewById(R.id.usercenter_fans);
		favText=(TextView) findViewById(R.id.usercenter_fav);
		honorText=(TextView) findViewById(R.id.usercenter_honor);
		
		myFriendsNumText=(TextView)findViewById(R.id.usercenter_myfriends_num);
		testedNumText=(TextView)findViewById(R.id.usercenter_tested_num);
		listenNumText=(TextView)findViewById(R.id.usercenter_listen_num);
		commendNumText=(TextView)findViewById(R.id.usercenter_commend_num);
		collectionsNumText=(TextView)findViewById(R.id.usercenter_collections_num);
		
		tutorLayout=(LinearLayout)findViewById(R.id.usercenter_tutor);
		
		titleLayout=(RelativeLayout)findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		
		medalsLayout=(LinearLayout)findViewById(R.id.usercenter_medals);
		taskLayout=(LinearLayout)findViewById(R.id.usercenter_task);
		medalsListLayout=(LinearLayout)findViewById(R.id.usercenter_medals_list);
		
		doQuestionIcon=(ImageView)findViewById(R.id.iv_doquestion);
		doQuestionText=(TextView)findViewById(R.id.tv_doquestionText);
		originalIcon=(ImageView)findViewById(R.id.iv_original);
		originalText=(TextView)findViewById(R.id.tv_originalText);
		helpIcon=(ImageView)findViewById(R.id.iv_hlep);
		helpText=(TextView)findViewById(R.id.tv_helpText);
		bottomMyCenterLayout=(RelativeLayout)findViewById(R.id.testcenter_bottommycenter);
		myCenterIcon=(ImageView)findViewById(R.id.iv_mycenter);
		myCenterText=(TextView)findViewById(R.id.tv_mycentertext);
		tutorSpokenIcon=(ImageView)findViewById(R.id.testcenter_tutor_spoken);
		tutorWritingIcon=(ImageView)findViewById(R.id.testcenter_tutor_writing);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("result", requestCode+"...."+resultCode);
		// Request 1 coming back OK flips the sliding menu's state.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			slidingMenu.toggle();
		}
		// Request 12 coming back OK clears both new-message badges, hasNewMessage, the static
		// isResumed flag and the fragment's own badge. It reads the extra from data without a null
		// check.
		if(requestCode==12&&resultCode==RESULT_OK){
			jpushFlag=data.getBooleanExtra("isOneReceiver", false);
			messageNewIcon.setVisibility(View.GONE);
			testTixingIcon.setVisibility(View.GONE);
			hasNewMessage=false;
			isResumed=false;
			usercenterFragment.clearNewMsgBadge();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homepage);
		loadSiteInfo();
		loadMember();
		loadHomeData();
		// The site and member data must be loaded first, since the userType check below reads
		// siteInfo and memberInfo.
		initViews();
		// userType is "0" only when both siteInfo and memberInfo are still null after
		// loadSiteInfo() and loadMember().
		if(siteInfo==null&&memberInfo==null){
			userType="0";
		}else {
			userType=getMemberId();
		}
		UmengUpdateAgent.update(this); 
		
		centerFragment=new SelectFragment();
		testFragment=new TestFragment();
		originalityFragment=new OriginalityFragment();
		helpFragment=new HelpFragment();
		writingFragment=new WritingFragment();
		usercenterFragment=new UsercenterFragment();
		fragmentManager=getSupportFragmentManager();
		fragmentTransaction=fragmentManager.beginTransaction();
		// Picks the first fragment: "groupleave" wins over "task" when both are true, and with
		// neither the SelectFragment is shown. Each branch resets MyApplication.launchCount to 0.
		boolean isIntentHelp=getIntent().getBooleanExtra("groupleave", false);
		boolean isIntentTask=getIntent().getBooleanExtra("task", false);
		// The help branch also restyles the title bar and marks the friend tab as selected by
		// giving it R.color.title_color.
		if(isIntentHelp){
			titleLayout.setBackgroundResource(R.drawable.navibg2);
			titleText.setText("互助");
			titleText.setTextColor(Color.parseColor("#4c5466"));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			titleText.getPaint().setFakeBoldText(false);
			titleText.setTypeface(Typeface.SANS_SERIF);
			searchIcon.setVisibility(View.VISIBLE);
			searchIcon.setImageResource(R.drawable.friends_dynamic2x);
			testSearchIcon.setVisibility(View.GONE);
			testSearchWhiteIcon.setVisibility(View.GONE);
			
			bottomTestLayout.setBackgroundColor(getResources().getColor(R.color.title_color_not));
			bottomListenLayout.setBackgroundColor(getResources().getColor(R.color.title_color_not));
			bottomFriendLayout.setBackgroundColor(getResources().getColor(R.color.title_color));
			fragmentTransaction.add(R.id.fragmentlayout, helpFragment);
			
			leftBackIcon.setImageResource(R.drawable.testcenter_left_usercentericon2x);
			MyApplication.launchCount = 0;
		}else{
			// The task branch shows OriginalityFragment and marks the listen tab as selected.
			if(isIntentTask){
				titleLayout.setBackgroundResource(R.drawable.navibg2);
				titleText.setText("原创精华");
				titleText.setTextColor(Color.parseColor("#4c5466"));
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				titleText.getPaint().setFakeBoldText(false);
				titleText.setTypeface(Typeface.SANS_SERIF);
				searchIcon.setVisibility(View.GONE);
				testSearchIcon.setVisibility(View.GONE);
				testSearchWhiteIcon.setVisibility(View.GONE);
				friendsTixingIcon.setVisibility(View.GONE);
				
				bottomTestLayout.setBackgroundColor(getResources().getColor(R.color.title_color_not));
				bottomListenLayout.setBackgroundColor(getResources().getColor(R.color.title_color));
				bottomFriendLayout.setBackgroundColor(getResources().getColor(R.color.title_color_not));
				leftBackIcon.setImageResource(R.drawable.testcenter_left_usercentericon2x);
				
				fragmentTransaction.add(R.id.fragmentlayout, originalityFragment);
				MyApplication.launchCount = 0;
			}else{
				fragmentTransaction.add(R.id.fragmentlayout, centerFragment);
				MyApplication.launchCount = 0;
			}
			}
		// A single commit adds only the fragment chosen above; the other fragment objects stay
		// unattached here.
		fragmentTransaction.commit();
		
		leftBackIcon.setOnClickListener(clickListener);
		searchIcon.setOnClickListener(clickListener);
		bottomTestLayout.setOnClickListener(clickListener);
		bottomListenLayout.setOnClickListener(clickListener);
		bottomFriendLayout.setOnClickListener(clickListener);
		bottomMyCenterLayout.setOnClickListener(clickListener);
		userInfoLayout.setOnClickListener(clickListener);
		myFriendsLayout.setOnClickListener(clickListener);
		offlineLayout.setOnClickListener(clickListener);
		pointLayout.setOnClickListener(clickListener);
		testedLayout.setOnClickListener(clickListener);
		listenLayout.setOnClickListener(clickListener);
		commendLayout.setOnClickListener(clickListener);
		collectionsLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		tutorLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		markLayout.setOnClickListener(clickListener);
		medalsLayout.setOnClickListener(clickListener);
		taskLayout.setOnClickListener(clickListener);
		
		Intent intent = getIntent();

		// 根据链接中的 type 和 id 参数跳转到对应页面
		if ("android.intent.action.VIEW".equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String type=uri.getQueryParameter("type");
			    String id=uri.getQueryParameter("id");
			    if(!TextUtils.isEmpty(type)){
			    	Intent intentTo=new Intent();
			    	// "record" and "writing" both open RecordofAnswerActivity with the id as
			    	// "recordid".
			    	if(type.equals("record")||type.equals("writing")){
			    		intentTo.setClass(this, RecordofAnswerActivity.class);
			    		intentTo.putExtra("recordid", id);
			    		startActivity(intentTo);
			    	}else if(type.equals("task")){
			    		MyApplication.appFlavor="kouyu";
			    		intentTo.setClass(getApplication(), DoQuestionActivity.class);
			    		intentTo.putExtra("mapid", id);
			    		startActivity(intentTo);
			    	}else if(type.equals("writingtest")){
			    		MyApplication.appFlavor="xiezuo";
			    		intentTo.setClass(getApplication(), DoQuestionActivity.class);
			    		intentTo.putExtra("mapid", id);
			    		startActivity(intentTo);
			    	}else if (type.equals("yeeaoo90")) {
						intentTo.setClass(this, Yiou90Activity.class);
						startActivity(intentTo);
					}else if(type.equals("sprediction")){
						MyApplication.appFlavor="kouyu";
						intentTo.setClass(this, ForecastActivity.class);
						startActivity(intentTo);
					}else if(type.equals("yeeaoow60")){
						intentTo.setClass(this, YiouWriting40Activity.class);
						startActivity(intentTo);
					}else if(type.equals("wprediction")){
						MyApplication.appFlavor="xiezuo";
						intentTo.setClass(this, ForecastWritingActivity.class);
						startActivity(intentTo);
					}else if(type.equals("topiclist")){
						intentTo.setClass(this, HappyTeamsActivity.class);
						intentTo.putExtra("faqcid", id);
						startActivity(intentTo);
					}else if(type.equals("viewtopic")){
						// Only this type reads a third query value, "url", passed on together with
						// the id as "topicid".
						String urlStr=uri.getQueryParameter("url");
						intentTo.setClass(this, DetailsEssenceActivity.class);
						intentTo.putExtra("url", urlStr);
						intentTo.putExtra("topicid", id);
						startActivity(intentTo);
					}
			    }
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu, then hides the test fragment's search panel, and only
		// then goes to the two-press exit. Each path returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isOpen()) {
				slidingMenu.toggle();
				hideLayoutText.setVisibility(View.GONE);
				return false;
			}else if (testFragment.isSearchVisible()) {
				testFragment.hideSearch();
				return false;
			} else {
				handleBackPress();
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// A member id of "0" sends the user to the login screen instead of opening the menu.
			String userid=getMemberId();
			if(userid.equals("0")){
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				slidingMenu.toggle();
				// The state is checked after toggling, so the full-screen hide text appears only
				// while the menu is open; tapping it is handled by PanelHideClickListener.
				if (slidingMenu.isOpen()) {
					hideLayoutText.setVisibility(View.VISIBLE);
					hideLayoutText.setOnClickListener(new PanelHideClickListener(this));
				}else{
					hideLayoutText.setVisibility(View.GONE);
				}
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		isResumed=false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		isResumed=true;
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		registerJpushReceiver();
		registerLoginReceiver();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(loginReceiver);
		unregisterReceiver(jpushReceiver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity hides the soft keyboard of the focused view; with no
		// focus nothing is hidden.
		InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView=getCurrentFocus();
		if(focusView!=null){
			inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Sets every bottom tab, including the my-center tab, to the grey unselected icon, text and
	 * background, so a caller can then highlight just one.
	 */
	public void resetBottomTabs() {
		
		doQuestionIcon.setImageResource(R.drawable.testcenter_bottomtesticon2x_not);
		doQuestionText.setTextColor(Color.parseColor("#808080"));
    	originalIcon.setImageResource(R.drawable.testcenter_bottomlistenicon2x_not);
    	originalText.setTextColor(Color.parseColor("#808080"));
    	helpIcon.setImageResource(R.drawable.icon_bottom_2x_not);
    	helpText.setTextColor(Color.parseColor("#808080"));
    	
    	bottomTestLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		bottomListenLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		bottomFriendLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		bottomMyCenterLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		myCenterText.setTextColor(Color.parseColor("#808080"));
		myCenterIcon.setImageResource(R.drawable.icon_bottom_2x_not);
	}
	
	public void handleBackPress(){
		// First press: show the hint, set exitPending and post message 0 with a 2000 ms delay. A
		// press made while exitPending is still true goes to the home screen, finishes the
		// activity, reports process end to MobclickAgent and ends the process.
		if (exitPending == false) {
			exitPending = true;
			showToast("再按一次退出程序");
			messageHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			finish();
			MobclickAgent.onKillProcess(this);
			System.exit(0);
		}
	}
	
	/**
	 * Sends the same "home" request as loadHomeData but hands the reply to TestCenterLoadCallback.
	 */
	public void reloadHomeData(){
		prepareRequest();
		if(initialized){
			showLoading();
			initialized=false;
		}
		DeviceInfoLogger.reportDeviceInfo(createParams("home"), new TestCenterLoadCallback(this));
	}

	/**
	 * Static nested class that keeps an explicit reference to the activity, created when the field
	 * is initialised.
	 */
	public static class MyBroadcastReciver extends BroadcastReceiver {
		final TestCenterActivity activity;

		public MyBroadcastReciver(TestCenterActivity paramTestCenterActivity) {
			activity = paramTestCenterActivity;
		}

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// Reacts only to the "jpush" action and only while jpushFlag is true, so later
			// broadcasts change nothing until request 12 sets the flag again.
			if ((paramIntent.getAction().equals("jpush")) && (activity.jpushFlag))
				activity.jpushFlag = false;
		}
	}
}
