/*
 * Shows a member's personal page, picked by the "showmid" intent extra, with three list tabs
 * (practice records, comments, lectures) and actions to follow, send a message and view medals.
 * Each tab load sets listShow and sends the shared fields showMid, listened and page through
 * DeviceInfoLogger.reportDeviceInfo, along with a response handler that receives this activity and
 * so can fill the views bound in bindViews. onCreate must bind the views and attach the listeners
 * before it requests the first records page. currentTab, apiAction, page and listened are shared
 * state that every tab switch resets. stopPlaying silences any playing audio before the page is
 * left or a tab changes.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.model.MedalInfo;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorinfoActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout listContainer ;
    TextView loadMoreText;
    private String typeId;
    String page;
    private String showMid;
    ImageView playIcon;
    private LinearLayout followLayout;
    private LinearLayout sendMsgLayout;
    private LinearLayout backLayout;
    ImageView avatarFrame;
    ImageView coverImage;
	RoundImageView headImage;
	private TextView titleText;
	TextView nameText;
	TextView ageText;
	TextView testedText;
	TextView commentText;
	TextView fansText;
	TextView viewsText;
	TextView statText1,statText2,statText3,statText4,statText5;
	RatingBar ratingBar;
    private String userId;
    private String listShow;
    private String listened;
    /**
     * Mirrors whether rightMoreMenu is shown: title_search toggles both together, and each menu
     * action hides the menu and clears this flag.
     */
    private boolean menuVisible;
    private LinearLayout rightMoreMenu;
    TextView followText;
    private TextView userRecordText;
    private TextView userRecordLine;
    private TextView sendCommentText;
    private TextView sendCommentLine;
    private TextView lecturesText;
    private TextView lecturesLine;
    RelativeLayout lecturesLayout;
    RelativeLayout tagsLayout;
    RelativeLayout bigMedalLayout;
    boolean followed;
    private String chatId;
    String tutorUserId;
    private String followType;
    TextView shortInfoText;
    TextView longInfoText;
    TextView markTutorText;
    LinearLayout tutorTagLayout;
    LinearLayout medalLayout;
    LinearLayout planListLayout;
    LinearLayout planLayout;
    private RelativeLayout topLayout;
    private RelativeLayout titleLayout;
    private boolean tagExpanded;
    LinearLayout medalListLayout;
	TextView medalNumText;
	TextView medalAllText ;
	private RelativeLayout userRecordLayout;
	private RelativeLayout sendCommentLayout;
    RelativeLayout whiteLayout;
    TextView bigMedalName;
    TextView bigMedalRemark;
    ImageView bigMedalImage;
    private ImageView bigMedalExitIcon;
    private ImageView tagDownIcon ;
    private ImageView planExitIcon;
    MediaPlayer mediaPlayer;
    String pendingAction,draftContent;
    /**
     * Filled by addMedal with only the medals whose hastag is 1, then passed whole to
     * AllMedalsActivity as the "list" extra.
     */
    ArrayList medalList=new ArrayList();
    /**
     * Action name handed to createParams. It is "userinfo" for every list load and is "dofollow"
     * only while followTutor builds its request.
     */
    String apiAction,lastError;
  String remarkText;
  private int currentTab=1;//tag of the selected list tab
  private ImageView leftBackIcon ;
  private ImageView searchIcon;
  String sharedLink;
  String selectedTag;
    
    /**
     * Shows the loading indicator, then requests the records list. typeId is forced to "-1" here,
     * and loadComments later sends whatever typeId then holds. page and listened come from the
     * caller: "1" and "-1" on the first load and on each tab switch. UserInfoResponseHandler2
     * handles the reply.
     */
    final void loadUserRecords(){
		showLoading();
		prepareRequest();
		 listShow ="records";
	        typeId="-1";
        final RequestParams params = createParams(apiAction);
        Log.i("showmid", showMid);
        Log.i("typeid", typeId);
        params.put("typeid",typeId);
        params.put("showmid", showMid);
        params.put("listshow", listShow);
        params.put("listened", listened);
        params.put("page", page);
        DeviceInfoLogger.reportDeviceInfo(params,new UserInfoResponseHandler2(this));  
    }
    /**
     * A single instance, built with this activity when the activity object is constructed.
     */
    View.OnClickListener moreClickListener =new TutorPlayClickListener(this);
    
    /**
     * Same request shape as loadUserRecords but with listShow "lectures" and no typeid parameter.
     * TutorLecturesHandler handles the reply.
     */
    private void loadLectures() {
        showLoading();
        prepareRequest();
        listShow = "lectures";
        final RequestParams params = createParams(apiAction);
        params.put("showmid", showMid);
        params.put("listshow", listShow);
        params.put("listened", listened);
        params.put("page", page);
        DeviceInfoLogger.reportDeviceInfo(params, new TutorLecturesHandler(this));
    }
    View.OnClickListener itemClickListener=new TutorLectureClickListener(this);
    
    /**
     * typeId is sent as currently held, which is "-1" once loadUserRecords has run, as onCreate
     * makes it do first.
     */
    final void loadComments() {
        showLoading();
        prepareRequest();
        listShow ="comments";
        final RequestParams params = createParams(apiAction);
        params.put("typeid",typeId);
        params.put("showmid", showMid);
        params.put("listshow", listShow);
        params.put("listened", listened);
        params.put("page", page);
        DeviceInfoLogger.reportDeviceInfo(params,new UserCommentsResponseHandler(this));  
    }
    
    private void followTutor(){
		showLoading();
		prepareRequest();
		 // apiAction is switched before createParams so that this one request carries "dofollow".
		 // It is set back to "userinfo" right after the request is issued, not when it answers, so
		 // later tab loads still use "userinfo".
		 apiAction="dofollow";
		final RequestParams params = createParams(apiAction);
		 params.put("fmid", showMid);
		 params.put("type", followType);
		 DeviceInfoLogger.reportDeviceInfo(params,new FollowResponseHandler2(this));
		 apiAction="userinfo";
    }
    /**
     * Acts only when a player exists and is playing, so a paused player is left alone. It drops
     * the reference so the next check sees null, and resets playIcon to the idle image.
     */
    final void stopPlaying(){
    	if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
    		mediaPlayer.stop();
    		mediaPlayer=null;
    		  
    			playIcon.setImageResource(R.drawable.playing2x);
    		
    	}
    }
	
	 /**
	  * Appends one medal tile and a white spacer to medalListLayout. The image is read from the
	  * app assets, so a missing file throws IOException, and a missing "icon" or "name" key throws
	  * JSONException before anything is added.
	  */
	 void insertMedalItem(JSONObject medalObj) throws IOException, JSONException {
			LinearLayout medalLayout=(LinearLayout) View.inflate(getApplication(), R.layout.medal_item, null);
			ImageView icon=(ImageView) medalLayout.findViewById(R.id.medal_item_image);
			TextView name=(TextView) medalLayout.findViewById(R.id.medal_item_name);
			String hasTag=medalObj.getString("icon");
			icon.setImageBitmap(BitmapFactory.decodeStream(getResources().getAssets().open("90-color/90_"+hasTag+"@2x.png")));
			name.setText(medalObj.getString("name"));
			TextView textView=new TextView(getApplication());
			textView.setBackgroundColor(Color.parseColor("#ffffff"));
			// Converts dp to px with rounding: at density 2.0, 38*2+0.5 = 76.5 gives 76 px wide,
			// and 50*2+0.5 = 100.5 gives 100 px tall.
			int width=(int)(38*density+0.5f);
			int height=(int)(50*density+0.5f);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
			medalListLayout.addView(medalLayout);
			medalListLayout.addView(textView, params);
			// The JSON object becomes the tile's tag, and the listener built with this activity is
			// attached to the tile.
			medalLayout.setTag(medalObj);
			medalLayout.setOnClickListener(new TutorIconClickListener(this));
		 }
	/**
	 * Each key is read with getString or getInt, so a single absent key throws JSONException and
	 * no medal is added. Only medals whose hastag is 1 are kept in medalList.
	 */
	void addMedal(JSONObject medalObj)
				throws JSONException {

			MedalInfo mi=new MedalInfo();
			mi.setId(medalObj.getString("id"));
			mi.setName(medalObj.getString("name"));
			mi.setKeyword(medalObj.getString("keyword"));
			mi.setRemark(medalObj.getString("remark"));
			mi.setDemand(medalObj.getString("demand"));
			mi.setMsg(medalObj.getString("msg"));
			mi.setDeltag(medalObj.getString("deltag"));
			mi.setAddtime(medalObj.getString("addtime"));
			mi.setRemark2(medalObj.getString("remark2"));
			mi.setHasTag(medalObj.getInt("hastag"));
			mi.setIcon(medalObj.getString("icon"));
			mi.setSelectedIcon(medalObj.getString("selected_icon"));
			mi.setShareTitle(medalObj.getString("share_title"));
			mi.setShareContent(medalObj.getString("share_content"));
			mi.setShareImgurl(medalObj.getString("share_imgurl"));
			mi.setShareLink(medalObj.getString("share_link"));
			if(medalObj.getInt("hastag")==1)
				medalList.add(mi);
		}
 
/**
 * Builds a conversation id with the smaller numeric id first, so both members derive the same id.
 * For example, member "15" with showMid "7" gives "7-15", and member "3" gives "3-7". A
 * non-numeric id throws NumberFormatException. Equal ids take the else branch.
 */
private String chatIdWith(String memberId) {
	return Integer.parseInt(memberId)>Integer.parseInt(showMid) ? showMid+"-"+memberId : memberId+"-"+showMid;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 is the login started from send-message, so a successful login opens the chat
    // straight away. Request code 1, started from follow, gets no follow-up here.
    if(requestCode ==2){
    	 if(resultCode==RESULT_OK){
    		 Intent intent=new Intent();
    			intent.setClass(getApplication(), MsgDetailsActivity.class);
    			intent.putExtra("userid", tutorUserId);
    			intent.putExtra("pid", chatIdWith(getMemberId()));
    			startActivity(intent);
    	 }
    }
}
	@Override
	public void onClick(final View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		// Tapping the open menu itself closes it.
		case R.id.tutorinfo_rightmore:
		
			rightMoreMenu.setVisibility(View.GONE);
			menuVisible=false;
			break;
		case R.id.tutorinfo_follow:
		
			// A user id of "0" means nobody is logged in. It is read fresh, as for send-message.
			if(getMemberId().equals("0")){
				intent.setClass(getApplication(), LoginActivity.class);
				startActivityForResult(intent, 1);
			}else{
			// followType comes from followed: true sends "follow" and false sends "unfollow".
			if(followed){
				followType="follow";
				followTutor();
			}else{
				followType="unfollow";
				followTutor();
			}
			}
			rightMoreMenu.setVisibility(View.GONE);
			menuVisible=false;
			break;
		case R.id.tutorinfo_sendmsg:
		
			if(getMemberId().equals("0")){
				showToast("请您先登录再发消息给您的小伙伴");
				intent.setClass(getApplication(), LoginActivity.class);
				startActivityForResult(intent, 2);
			}else{
			// chatId is stored in the field as well as sent as the "pid" extra.
			intent.setClass(getApplication(), MsgDetailsActivity.class);
			intent.putExtra("userid", tutorUserId);
			chatId=chatIdWith(getMemberId());
			intent.putExtra("pid", chatId);
			startActivity(intent);
			}
			rightMoreMenu.setVisibility(View.GONE);
			menuVisible=false;
			break;
		case R.id.tutorinfo_back:
			stopPlaying();
			// CLEAR_TOP closes the activities above an existing TestCenterActivity in the task
			// instead of stacking a new one.
			intent.setClass(getApplication(), TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.tutorinfo_userrecord:
			String tag=(String) v.getTag();
			// The tab's view tag holds its number as a string, and it must parse as an int.
			// Clicking the tab already shown does nothing, so it sends no duplicate request.
			if(Integer.parseInt(tag)!=currentTab){
		       stopPlaying();
	             // Old rows are removed before the new request so that the two tabs' rows never
	             // mix.
	             listContainer.removeAllViews();
	           
	             userRecordText.setTextColor(Color.parseColor("#f9aa33"));
	            userRecordLine.setVisibility(View.VISIBLE);
	             sendCommentText.setTextColor(Color.parseColor("#4c5466"));
	             sendCommentLine.setVisibility(View.GONE);
	             lecturesText.setTextColor(Color.parseColor("#4c5466"));
	             lecturesLine.setVisibility(View.GONE);
	       
	         
	             loadMoreText.setText("加载更多");
	             loadMoreText.setVisibility(View.GONE);
	           
	              // Paging state is reset to the first page so the new tab starts from the
	              // beginning.
	              apiAction="userinfo";
	             listened="-1";
	             page="1";
	             loadUserRecords();
	             // currentTab changes only after the request has been issued.
	             currentTab=Integer.parseInt((String) v.getTag());
			}
			break;
		case R.id.tutorinfo_sendcomment:
			// In this tab and the lectures tab, audio stops on every click, even on the tab
			// already shown. The records tab stops audio only when it switches.
			stopPlaying();
			String tag1=(String) v.getTag();
			if(Integer.parseInt(tag1)!=currentTab){
	             listContainer.removeAllViews();
	           
	             sendCommentText.setTextColor(Color.parseColor("#f9aa33"));
	             sendCommentLine.setVisibility(View.VISIBLE);
	             userRecordText.setTextColor(getResources().getColor(R.color.textcolor));
	             userRecordLine.setVisibility(View.GONE);
	             lecturesText.setTextColor(Color.parseColor("#4c5466"));
	             lecturesLine.setVisibility(View.GONE);
	       
	         
	             loadMoreText.setText("加载更多");
	             loadMoreText.setVisibility(View.GONE);
	           
	              apiAction="userinfo";
	             listened="-1";
	             page="1";
	             loadComments();
	             currentTab=Integer.parseInt((String) v.getTag());
			}
			break;
		case R.id.tutorinfo_lectures:
			stopPlaying();
			String tag2=(String) v.getTag();
			if(Integer.parseInt(tag2)!=currentTab){
	             listContainer.removeAllViews();
	           
	             lecturesText.setTextColor(Color.parseColor("#f9aa33"));
	             lecturesLine.setVisibility(View.VISIBLE);
	             userRecordText.setTextColor(getResources().getColor(R.color.textcolor));
	             userRecordLine.setVisibility(View.GONE);
	             sendCommentText.setTextColor(Color.parseColor("#4c5466"));
	             sendCommentLine.setVisibility(View.GONE);
	       
	         
	             loadMoreText.setText("加载更多");
	             loadMoreText.setVisibility(View.GONE);
	           
	              apiAction="userinfo";
	             listened="-1";
	             page="1";
	             loadLectures();
	             currentTab=Integer.parseInt((String) v.getTag());
			}
			break;
		case R.id.tutorinfo_tutor_tag_down:
			// tagExpanded decides which of the short and long texts is visible. Only one is shown
			// at a time, and the arrow icon changes with it.
			if(tagExpanded){
				shortInfoText.setVisibility(View.VISIBLE);
				longInfoText.setVisibility(View.GONE);
				tagDownIcon.setImageResource(R.drawable.answerofrecord_openorclosecontent2x);
				tagExpanded=false;
			}else{
				shortInfoText.setVisibility(View.GONE);
				longInfoText.setVisibility(View.VISIBLE);
				tagDownIcon.setImageResource(R.drawable.down_icon2x);
				tagExpanded=true;
			}
			break;
	  	case R.id.tutorinfo_medal_all:
	  		intent.setClass(getApplication(), AllMedalsActivity.class);
	  		// Passes only the medals that addMedal kept, with isAll set to false.
	  		intent.putExtra("list",medalList);
	  		intent.putExtra("isAll",false);
	  		startActivity(intent);
			break;
		case R.id.tutorinfo_bigmedal_exit: 
			bigMedalLayout.setVisibility(View.GONE);
		break;
		case R.id.title_leftback:
			stopPlaying();
			// userId was copied from getMemberId() in onCreate. The broadcast therefore fires only
			// when the logged-in user changed while this page was open.
			if(userId.equals(getMemberId())){
			finish();
			}else{
				Intent loginBroadcast =new Intent();
				loginBroadcast.setAction("loginsuccess");
				sendBroadcast(loginBroadcast);
				finish();
			}
			break;
			case R.id.title_search:
				
				// title_search opens and closes rightMoreMenu and keeps menuVisible in step with
				// it.
				if(menuVisible){
					rightMoreMenu.setVisibility(View.GONE);
					menuVisible=false;
				}else{
					rightMoreMenu.setVisibility(View.VISIBLE);
					menuVisible=true;
				}
				break;
		default:
			break;
		
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	       // Must come before setContentView, because Android rejects window feature requests once
	       // content has been added.
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       setContentView(R.layout.activity_tutorinfo);
	 // Views must be bound before listeners are attached, and both must happen before loading,
	 // because the handlers write into these fields.
	 bindViews();
		setClickListeners();
		// Snapshot of the logged-in member, compared with getMemberId() when the title back arrow
		// is pressed.
		userId=getMemberId();
		apiAction="userinfo";
	
		// The "xiezuo" flavor sets a different background on both bars.
		if(MyApplication.appFlavor.equals("xiezuo")){
			topLayout.setBackgroundResource(R.drawable.dibudaohang);
			titleLayout.setBackgroundResource(R.drawable.dibudaohang);
		}else{
			titleLayout.setBackgroundResource(R.drawable.bottom_bg);
		}
		    // The profile to show. The first records page is then requested with listened "-1" and
		    // page "1".
		    showMid=getIntent().getStringExtra("showmid");
		    listened="-1";
		    page="1";
		    loadUserRecords();	
	}

	private void bindViews() {
		leftBackIcon=(ImageView)findViewById(R.id.title_leftback);
		searchIcon=(ImageView)findViewById(R.id.title_search);
		titleText=(TextView)findViewById(R.id.title_title);
		// This right title icon toggles the more menu in onClick.
		searchIcon.setImageResource(R.drawable.doquestion_righticon2x);
		titleText.setText("个人主页");
		rightMoreMenu=(LinearLayout)findViewById(R.id.tutorinfo_rightmore);
		   headImage=(RoundImageView) findViewById(R.id.tutorinfo_head);
		    	nameText=(TextView) findViewById(R.id.tutorinfo_name);
		    	ageText=(TextView) findViewById(R.id.tutorinfo_age);
		    	testedText=(TextView) findViewById(R.id.tutorinfo_tested);
		    	commentText=(TextView) findViewById(R.id.tutorinfo_comment);
		    	fansText=(TextView) findViewById(R.id.tutorinfo_fans);
		    	viewsText=(TextView) findViewById(R.id.tutorinfo_views);
		  
		    	tagsLayout=(RelativeLayout) findViewById(R.id.tutorinfo_layout_tags);
		    	userRecordLayout = (RelativeLayout) findViewById(R.id.tutorinfo_userrecord);
		        userRecordText=(TextView) findViewById(R.id.tutorinfo_userrecord_text);
		        userRecordText.setText("练习记录");
		        userRecordLine=(TextView) findViewById(R.id.tutorinfo_userrecord_line);
		        sendCommentLayout= (RelativeLayout) findViewById(R.id.tutorinfo_sendcomment);
		        sendCommentText=(TextView) findViewById(R.id.tutorinfo_sendcomment_text);
		        sendCommentLine=(TextView) findViewById(R.id.tutorinfo_sendcomment_line);
		        lecturesLayout=(RelativeLayout) findViewById(R.id.tutorinfo_lectures);
		        lecturesText=(TextView) findViewById(R.id.tutorinfo_lectures_text);
		        lecturesLine=(TextView) findViewById(R.id.tutorinfo_lectures_line);
		        listContainer=(LinearLayout) findViewById(R.id.tutorinfo_list);
		        loadMoreText=(TextView) findViewById(R.id.tutorinfo_more);
		       followLayout=(LinearLayout) findViewById(R.id.tutorinfo_follow);
		       sendMsgLayout=(LinearLayout) findViewById(R.id.tutorinfo_sendmsg);
		       backLayout=(LinearLayout) findViewById(R.id.tutorinfo_back);
		       whiteLayout=(RelativeLayout) findViewById(R.id.tutorinfo_white);
		      followText=(TextView) findViewById(R.id.tutorinfo_follow_text);
		      shortInfoText =(TextView) findViewById(R.id.tutorinfo_tutor_shortinfo);
		      longInfoText =(TextView) findViewById(R.id.tutorinfo_tutor_longinfo);
		      planListLayout =(LinearLayout) findViewById(R.id.tutorinfo_plan_list);
		      planLayout=(LinearLayout) findViewById(R.id.tutorinfo_plan);
		      markTutorText=(TextView) findViewById(R.id.tutorinfo_marktutor);
		      tutorTagLayout=(LinearLayout) findViewById(R.id.tutorinfo_tutor_tag);
		      tagDownIcon =(ImageView)findViewById(R.id.tutorinfo_tutor_tag_down);
		      planExitIcon=(ImageView)findViewById(R.id.tutorinfo_plan_look_exit);
		     topLayout =(RelativeLayout)findViewById(R.id.tutorinfo_layout1);
		      titleLayout =(RelativeLayout)findViewById(R.id.layout_title);
		      medalLayout=(LinearLayout) findViewById(R.id.tutorinfo_layout_medal);
		      medalListLayout =(LinearLayout) findViewById(R.id.tutorinfo_medal_list);
		      medalNumText=(TextView) findViewById(R.id.tutorinfo_medal_num);
		      medalAllText=(TextView) findViewById(R.id.tutorinfo_medal_all);
		      
		      bigMedalLayout=(RelativeLayout) findViewById(R.id.tutorinfo_bigmedal);
		      bigMedalImage=(ImageView) findViewById(R.id.tutorinfo_bigmedal_image);
		      bigMedalExitIcon = (ImageView) findViewById(R.id.tutorinfo_bigmedal_exit);
		      bigMedalName =(TextView) findViewById(R.id.tutorinfo_bigmedal_name);
		      bigMedalRemark =(TextView) findViewById(R.id.tutorinfo_bigmedal_remark);
	}

	private void setClickListeners() {
		leftBackIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		rightMoreMenu.setOnClickListener(this);
		 userRecordLayout.setOnClickListener(this);
		 sendCommentLayout.setOnClickListener(this);
		 lecturesLayout.setOnClickListener(this);
		 followLayout.setOnClickListener(this);
		 sendMsgLayout.setOnClickListener(this);
		 backLayout.setOnClickListener(this);
		 tagDownIcon.setOnClickListener(this);
		 planExitIcon.setOnClickListener(this);
		 medalAllText.setOnClickListener(this);
         bigMedalExitIcon.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stops audio, finishes and returns true to consume the event. Unlike the
		// title back arrow, it never sends the login broadcast. Other keys get the default
		// handling.
		boolean back=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopPlaying();
			this.finish();
			back=true;
		}else{
		back=super.onKeyDown(keyCode, event);
		}
		return back;
	}
	

}
