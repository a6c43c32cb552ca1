/*
 * Shows the list of hard questions. onCreate finds the views, then sends one request with the
 * action "hardtasks" through DeviceInfoLogger.reportDeviceInfo, and DifficultQuestionsLoadHandler
 * receives the reply. The member id is stored in originType when the screen is created. The title
 * back button and the hardware back key both compare it with the current getMemberId() to choose
 * between simply finishing and reopening TestCenterActivity.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.ArrayList;
import java.util.List;

public class DifficultQuestionsActivity extends BaseActivity implements OnClickListener{
    private ImageView backButton, searchIcon;
    private TextView titleText;

    TextView emptyText;
    
    private PullToRefreshListView refreshListView;
    ListView questionList;
    ForecastListAdapter adapter;
    /**
     * These fields are package-private, like questionList and emptyText, so other classes in
     * com.zenlenor can reach them without accessors.
     */
    List questions = new ArrayList();
    private String taskType, originType;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_difficultquestions);
        
        // This runs before loadQuestions and the listener setup, because both use backButton and
        // questionList, which stay null until initViews assigns them.
        initViews();
        
        taskType = "hardtasks";
        // The member id is captured once here. If getMemberId() returns a different value by the
        // time the user goes back, navigation takes the TestCenterActivity branch instead of a
        // plain finish.
        originType = getMemberId();
        loadQuestions();
        
        backButton.setOnClickListener(this);
        questionList.setOnItemClickListener(new DifficultQuestionItemClickListener(this));
        
        backButton.setOnClickListener(this);

    }
    
    /**
     * initialize all views
     */
    private void initViews(){
        backButton = (ImageView)findViewById(R.id.title_leftback);
        searchIcon = (ImageView)findViewById(R.id.title_search);
        titleText=(TextView)findViewById(R.id.title_title);
        
        searchIcon.setVisibility(View.GONE);
        titleText.setText("挑战难题");
        
        emptyText = (TextView)findViewById(R.id.difficultquestions_text);
        
        refreshListView = (PullToRefreshListView)findViewById(R.id.difficultquestions_list);
        questionList = refreshListView.getRefreshableView();
        // With pull gestures disabled, the user cannot trigger a refresh from the list itself.
        refreshListView.setMode(Mode.DISABLED);
    }
    
    /**
     * load the difficult questions
     */
    private void loadQuestions(){
        // The order is prepareRequest, then showLoading, then the request carrying the action name
        // built by createParams.
        prepareRequest();
        showLoading();
        DeviceInfoLogger.reportDeviceInfo(createParams(taskType),new DifficultQuestionsLoadHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.title_leftback : {
                if(originType.equals(getMemberId()))
                {
                    finish();
                }
                else
                {
                  // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                  // TestCenterActivity in the task, so going back does not leave this screen
                  // sitting beneath it.
                  startActivity(new Intent(DifficultQuestionsActivity.this,TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                  finish();
                }
                
                break;          
            }
            default: break;
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(originType.equals(getMemberId()))
            {
                finish();
            }
            else
            {
              startActivity(new Intent(DifficultQuestionsActivity.this,TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
              finish();
            }
        }
        // The key event still reaches the base class after finish() has been called.
        return super.onKeyDown(keyCode, event);
    }
}
