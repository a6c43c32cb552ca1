/*
 * Runs the daily-tasks screen. onCreate sets up a white title bar and a tips banner, then loads
 * the user's assignments. The five request methods share one pattern and differ only in the action
 * name, the extra parameters and the callback class that receives the reply; requestAction keeps
 * only the most recent action. handleRecommendation turns a JSON command object into navigation by
 * matching its objtype against fixed strings. Some branches also change MyApplication's static
 * appFlavor or loggedIn before starting the target activity. onClick handles the back button and
 * the tips banner's two icons.
 */
package com.zenlenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EverydayTasksActivity extends BaseActivity implements OnClickListener{
    private ImageView backButton, searchIcon, tipsButtonIcon, tipsExitIcon;
    private TextView titleText;
    private RelativeLayout titleLayout;
    
    /**
     * These views are package-private, so other classes in com.zenlenor can reach them without
     * accessors.
     */
    RelativeLayout tipsLayout;
    TextView tipsRemarkText;
    TextView hintText, rewardText;
    
    LinearLayout taskList;
    Button submitButton;
    
    private String requestAction;
    
    /**
     * The listener is built once, when the activity object is constructed and before onCreate
     * runs, and it holds a reference to this activity.
     */
    View.OnClickListener clickListener = new EverydayTasksClickListener(this);
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_everydaytasks);
        
        // initViews runs first so that every view field is assigned before any request starts.
        initViews();
        loadAssignments();
    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        // This screen recolors the shared title bar: a white background, a black back icon and a
        // dark title color.
        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        backButton = (ImageView)findViewById(R.id.title_leftback);
        backButton.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
        
        searchIcon = (ImageView)findViewById(R.id.title_search);
        
        searchIcon.setVisibility(View.GONE);
        
        titleText=(TextView)findViewById(R.id.title_title);
        titleText.setText("每日做任务");
        titleText.setTextColor(Color.parseColor("#4c5466"));
        
        taskList = (LinearLayout)findViewById(R.id.everydaytasks_list);
        
        // The back button and both tips icons use this activity as their listener, and onClick
        // tells them apart by view id.
        backButton.setOnClickListener(this);
        
        tipsLayout = (RelativeLayout)findViewById(R.id.everydaytasks_tips);
        tipsRemarkText = (TextView)findViewById(R.id.everydaytasks_tips_remark);
        tipsButtonIcon = (ImageView)findViewById(R.id.everydaytasks_tips_button);
        tipsExitIcon = (ImageView)findViewById(R.id.everydaytasks_tips_exit);
        
        tipsButtonIcon.setOnClickListener(this);
        tipsExitIcon.setOnClickListener(this);
    }
    
    /**
     * Every request method follows the same order. prepareRequest and showLoading run first, then
     * requestAction names the action passed to createParams. A callback specific to that action
     * gets the result.
     */
    final void loadAssignments(){
        
        prepareRequest();
        showLoading();     
        // Each call overwrites requestAction, so it names whichever request ran last.
        requestAction = "userassignments";
        DeviceInfoLogger.reportDeviceInfo(createParams(requestAction),new AssignmentsCallback(this));
    }
    
    final void loadLocation(){
        
        prepareRequest();
        showLoading();     
        // This request uses the "mhere" action, sends no extra parameters and hands the reply to
        // SignInCallback.
        requestAction = "mhere";
        DeviceInfoLogger.reportDeviceInfo(createParams(requestAction),new SignInCallback(this));
    }
    
    final void exchangeCoins(){
        
        prepareRequest();
        showLoading();     
        requestAction = "userchangexbbyyb";
        RequestParams paras = createParams(requestAction);
        // The "yb" parameter is always the fixed string "100", so callers cannot pass a different
        // amount.
        paras.put("yb", "100");
        DeviceInfoLogger.reportDeviceInfo(paras,new ExchangeCoinsCallback(this));
    }
    
    final void openAssignment(String toid){
        
        prepareRequest();
        showLoading();     
        requestAction = "userassignment_open";
        RequestParams paras = createParams(requestAction);
        // toid goes into the "id" parameter unchanged, and null or empty values are not checked
        // here.
        paras.put("id",toid);
        
        DeviceInfoLogger.reportDeviceInfo(paras,new OpenAssignmentCallback(this));
    }
    
    final void rewardAssignment(String toid){
        
        prepareRequest();
        showLoading();     
        // This has the same shape as openAssignment, but uses the reward action and
        // RewardAssignmentCallback.
        requestAction = "userassignment_reward";
        RequestParams paras = createParams(requestAction);      
        paras.put("id", toid);
        DeviceInfoLogger.reportDeviceInfo(paras,new RewardAssignmentCallback(this));
    }
    
    /**
     * All three keys, objtype, obj_appointid and linkurl, are read up front with getString, so
     * each must be present even when the matching branch uses none of them. A missing key throws
     * JSONException, which is caught below, and then no activity starts. An objtype that matches
     * no branch also starts nothing. Each matching branch calls startActivity exactly once.
     */
    void handleRecommendation(JSONObject cmdObject){
        
        try {
            
            String objtype = cmdObject.getString("objtype");
            String obj_appointid = cmdObject.getString("obj_appointid");
            String linkurl = cmdObject.getString("linkurl");
            Intent msgIntent = new Intent();
            
            if (objtype.equals("teams")){
                
               msgIntent.setClass(EverydayTasksActivity.this, MoreCircleActivity.class);
               msgIntent.putExtra("whichmore", "recommendcircle");
               startActivity(msgIntent);
               
            }else if (objtype.equals("addRecTS_90")){
                
                msgIntent.setClass(EverydayTasksActivity.this, Yiou90Activity.class);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_60")){
                
                msgIntent.setClass(EverydayTasksActivity.this, YiouWriting40Activity.class);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_forcast")){
                
                msgIntent.setClass(EverydayTasksActivity.this, ForecastActivity.class);
                startActivity(msgIntent);
            }else if (objtype.equals("addRecTW_forcast")){
                
                msgIntent.setClass(EverydayTasksActivity.this, ForecastWritingActivity.class);
                startActivity(msgIntent);
            }else if (objtype.equals("addRecTS_TPO")){
                
                msgIntent.setClass(EverydayTasksActivity.this, TpoActivity.class);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_TPO")){
                
                msgIntent.setClass(EverydayTasksActivity.this, TpoWritingActivity.class);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_task12")){
                
                // The task12, task35 and task46 branches are identical: each opens
                // QuestionBankActivity with appFlavor set to "kouyu". appFlavor is static state
                // that other screens read; ExamTimeActivity, for example, picks its title
                // background from it. It is set before startActivity so the target screen sees the
                // new value.
                MyApplication.appFlavor = "kouyu";
    			msgIntent.setClass(EverydayTasksActivity.this, QuestionBankActivity.class);           
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_task35")){
                
                MyApplication.appFlavor = "kouyu";
    			msgIntent.setClass(EverydayTasksActivity.this, QuestionBankActivity.class);         
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_task46")){
                
                MyApplication.appFlavor = "kouyu";
    			msgIntent.setClass(EverydayTasksActivity.this, QuestionBankActivity.class);           
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_2014")){
                
    			// The 2014 and 2015 branches share a target and differ only in the "year" extra.
    			// The writing variants below use AllYearsQuestionWritingActivity the same way.
    			msgIntent.setClass(EverydayTasksActivity.this, AllYearsQuestionActivity.class);
                msgIntent.putExtra("year", "2014");
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_2015")){
                
                msgIntent.setClass(EverydayTasksActivity.this, AllYearsQuestionActivity.class);
                msgIntent.putExtra("year", "2015");
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_2014")){
                
                msgIntent.setClass(EverydayTasksActivity.this, AllYearsQuestionWritingActivity.class);
                msgIntent.putExtra("year", "2014");
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_2015")){
                
                msgIntent.setClass(EverydayTasksActivity.this, AllYearsQuestionWritingActivity.class);
                msgIntent.putExtra("year", "2015");
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTS_appoint")){
                
                // Both appoint branches open DoQuestionActivity with obj_appointid as "mapid".
                // Only appFlavor differs: "kouyu" for the TS variant and "xiezuo" for the TW
                // variant.
                MyApplication.appFlavor = "kouyu";
                msgIntent.setClass(EverydayTasksActivity.this, DoQuestionActivity.class);
                msgIntent.putExtra("mapid", obj_appointid);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_appoint")){
                
                MyApplication.appFlavor = "xiezuo";
                msgIntent.setClass(EverydayTasksActivity.this, DoQuestionActivity.class);
                msgIntent.putExtra("mapid", obj_appointid);
                startActivity(msgIntent);
                
            }else if (objtype.equals("addRecTW_DL")){
                
                msgIntent.setClass(EverydayTasksActivity.this, IndependentWritingActivity.class);
                
                startActivity(msgIntent);
            }else if (objtype.equals("addRecTW_ZH")){
                
                msgIntent.setClass(EverydayTasksActivity.this, ComprehensiveWritingActivity.class);
                
                startActivity(msgIntent);
            }else if (objtype.equals("addRecCmtTS_good")){
                // Both good-answer branches send identical extras, so the target screen cannot
                // tell a TS request from a TW request by its extras.
                msgIntent.setClass(EverydayTasksActivity.this, AllHighScorerecordActivity.class);
                msgIntent.putExtra("recommend", "1");
                msgIntent.putExtra("title", "精选的高分答案");
                startActivity(msgIntent);
            }else if (objtype.equals("addRecCmtTW_good")){
                msgIntent.setClass(EverydayTasksActivity.this, AllHighScorerecordActivity.class);
                msgIntent.putExtra("recommend", "1");
                msgIntent.putExtra("title", "精选的高分答案");
                startActivity(msgIntent);
            }else if (objtype.equals("myfriends")){
                msgIntent.setClass(EverydayTasksActivity.this, MyFriendsActivity.class);
              
                startActivity(msgIntent);
            }else if (objtype.equals("myteam")){                        
                                
                // An empty obj_appointid opens MoreCircleActivity with whichmore set to
                // "recommendcircle", the same as the teams branch. Any other value goes to
                // MyTeamsActivity as teamid.
                if((obj_appointid.equals("")))
                {
                    msgIntent.setClass(EverydayTasksActivity.this, MoreCircleActivity.class);
                    msgIntent.putExtra("whichmore", "recommendcircle");          
                }
                else
                {
                    msgIntent.setClass(EverydayTasksActivity.this, MyTeamsActivity.class);
                    msgIntent.putExtra("teamid", obj_appointid);
                    
                }

                startActivity(msgIntent);
            }else if (objtype.equals("newshare_tw")||objtype.equals("newshare_ts")){
           
                // The share branches and the plain comment branches all open TestCenterActivity
                // with task set to true.
                msgIntent.setClass(EverydayTasksActivity.this, TestCenterActivity.class);
                msgIntent.putExtra("task", true);
              
                startActivity(msgIntent);
            }else if (objtype.equals("addRecCmtTS")||objtype.equals("addRecCmtTW")){
                
                msgIntent.setClass(EverydayTasksActivity.this, TestCenterActivity.class);
                msgIntent.putExtra("task", true);
                startActivity(msgIntent);
            }else if (objtype.equals("addRecCmtTS_appoint")){
                
                // Both appoint comment branches pass obj_appointid as recordid to
                // RecordofAnswerActivity, for TS and TW alike.
                msgIntent.setClass(EverydayTasksActivity.this, RecordofAnswerActivity.class);
                msgIntent.putExtra("recordid", obj_appointid);
              
                startActivity(msgIntent);
            }else if (objtype.equals("addRecCmtTW_appoint")){
                
                msgIntent.setClass(EverydayTasksActivity.this, RecordofAnswerActivity.class);
                msgIntent.putExtra("recordid", obj_appointid);
              
                startActivity(msgIntent);
            }else if (objtype.equals("addTopic_appoint_boarder")){
                
                msgIntent.setClass(EverydayTasksActivity.this, PublishTopicActivity.class);
              
                startActivity(msgIntent);
            }else if (objtype.equals("addPost_appoint_topic")){
                
                msgIntent.setClass(EverydayTasksActivity.this, DetailsEssenceActivity.class);
                // This is the only branch that uses linkurl, and it sends imageUrl as an empty
                // string.
                msgIntent.putExtra("url", linkurl);
                msgIntent.putExtra("content", "帖子分享");
                msgIntent.putExtra("imageUrl", "");
                startActivity(msgIntent);
            }else if (objtype.equals("addPost_appoint_boarder")){
                
                msgIntent.setClass(EverydayTasksActivity.this, HappyTeamsActivity.class);
                msgIntent.putExtra("faqcid", obj_appointid);
                startActivity(msgIntent);
            }else if (objtype.equals("follow")||objtype.equals("find_friend")){
                msgIntent.setClass(EverydayTasksActivity.this, TestCenterActivity.class);
                msgIntent.putExtra("groupleave", true);
                // loggedIn is static on MyApplication and is set before the activity starts.
                // groupleave set to true is the only extra sent.
                MyApplication.loggedIn = true;
                startActivity(msgIntent);
            }
            
        } catch (JSONException e1) {
            // The stack trace is only printed, so the caller gets no signal that navigation did
            // not happen.
            e1.printStackTrace();
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch( v.getId() ) {        
            case R.id.title_leftback :
                finish();
                break;   
                
            case R.id.everydaytasks_tips_button :
                Intent intent = new Intent(EverydayTasksActivity.this, AllMedalsActivity.class);
                intent.putExtra("isAll", true);
                startActivity(intent);        
                break;
                
            case R.id.everydaytasks_tips_exit :
                // Hiding the tips banner lasts only for this activity instance, because nothing
                // here records that it was closed.
                tipsLayout.setVisibility(View.GONE);
                break;
                
            default: break;
        }
    }
}
